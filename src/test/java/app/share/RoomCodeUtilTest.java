package app.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room codes and invitation texts that a shared room travels in. */
@RunWith(RobolectricTestRunner.class)
public class RoomCodeUtilTest {

    @Test
    public void aRoomIdIsWrittenAsEightCharactersAndReadBack() {
        assertEquals("w3atgsgh", RoomCodeUtil.encodeRoomId(45));
        assertEquals(45, RoomCodeUtil.decodeRoomId("w3atgsgh"));
        assertEquals(0, RoomCodeUtil.decodeRoomId(RoomCodeUtil.encodeRoomId(0)));
        for (long id : new long[]{1, 29, 30, 123456, 987654321L, 40000000000L}) {
            String code = RoomCodeUtil.encodeRoomId(id);
            assertTrue(code, code.length() >= 8);
            assertEquals(id, RoomCodeUtil.decodeRoomId(code));
        }
    }

    @Test
    public void anInvitationTextCarriesTheSharersCodeAndTheRoom() {
        String text = RoomCodeUtil.buildShareText("小明", "一起看电影", "4321", "1234");
        assertTrue(text.startsWith("你的好友小明邀请你一起看\n一起看电影\n"));
        assertTrue(text.contains("#" + RoomCodeUtil.encodeRoomId(4321) + "#"));
        assertArrayEquals(new long[]{1234, 4321}, RoomCodeUtil.parseShareCode(text));
        // a text pasted in front of the invitation does not hide who sent it
        assertEquals("小明", EmojiUtils.INSTANCE.extractFriendInvite("邀请你一起看吗？" + text));
        // the same code is written with other emoji each time, and still reads back the same
        String again = RoomCodeUtil.buildShareText("小明", "一起看电影", "4321", "1234");
        assertArrayEquals(new long[]{1234, 4321}, RoomCodeUtil.parseShareCode(again));
        // each digit has ten emoji picked at random; every one of them must read back as that digit
        for (int i = 0; i < 100; i++) {
            assertArrayEquals(new long[]{123456789, 7}, RoomCodeUtil.parseShareCode(
                    RoomCodeUtil.buildShareText("a", "b", "7", "0123456789")));
        }
    }

    @Test
    public void textThatIsNoInvitationGivesNoRoom() {
        assertArrayEquals(new long[]{0, 0}, RoomCodeUtil.parseShareCode(null));
        assertArrayEquals(new long[]{0, 0}, RoomCodeUtil.parseShareCode(""));
        assertArrayEquals(new long[]{0, 0}, RoomCodeUtil.parseShareCode("see you at #8 = 9"));
        assertArrayEquals(new long[]{0, 0}, RoomCodeUtil.parseShareCode("#w3atgsgh#\n=ab=\n"));
        assertEquals("", RoomCodeUtil.buildShareText("a", "b", "room", "1234"));
        assertEquals("", RoomCodeUtil.buildShareText("a", "b", "7", "code"));
        assertNotEquals("", RoomCodeUtil.buildShareText("a", "b", "7", "1"));
    }
}
