package app.share;

import static com.ralrinor.faceshadow.activities.screenhall.Rooms.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.screenhall.BoxHallActivity;
import com.ralrinor.faceshadow.activities.screenhall.Rooms;
import com.ralrinor.faceshadow.activities.videoStoreroom.VideoStoreroomActivity;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.Network;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserSession;

/** Joining, switching and leaving rooms through BoxRoomController against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BoxRoomControllerTest {

    private FragmentActivity screen;
    private User member;
    private BoxBaseInfo room;

    @Before
    public void setUp() throws Exception {
        Rooms.setUp();
        User owner = Rooms.logInNewUser("厢主");
        room = Rooms.openRoom("厅" + owner.getUserId());
        member = Rooms.logInNewUser("观众");
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Rooms.tearDown();
    }

    private BoxBaseInfo enteredRoom() {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(BoxHallActivity.class.getName(), next.getComponent().getClassName());
        return (BoxBaseInfo) next.getSerializableExtra("argument_box_base_info");
    }

    private int audience(long roomId) {
        return Network.getFaceShadowApi().queryOnlineAudiences(UserSession.getUserId(), roomId, 0, 19)
                .blockingFirst().getData().getViewsNumber();
    }

    @Test
    public void joiningOpensTheRoomWithItsPlayListAndAudience() {
        BoxRoomController.INSTANCE.joinBoxRoom(room.getId(), screen);
        idle();

        Intent next = shadowOf(screen).peekNextStartedActivity();
        assertTrue(next.getBooleanExtra("ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM", false));
        BoxBaseInfo entered = enteredRoom();
        assertEquals(room.getId(), entered.getId());
        assertEquals(room.getLinkIds(), entered.getLinkIds());
        assertEquals(2, entered.getViewsNumber());
        assertEquals(2, audience(room.getId()));
    }

    @Test
    public void aClosedRoomLeadsToTheVideoLibrary() {
        BoxRoomController.INSTANCE.joinBoxRoom(room.getId() + 100000, screen);
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_submit).performClick();
        idle();
        assertEquals(VideoStoreroomActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberStillInARoomChoosesBetweenItAndTheNewOne() throws Exception {
        // A user opens one room at a time: another owner opens the new one.
        User otherOwner = Rooms.logInNewUser("新厢主");
        BoxBaseInfo other = Rooms.openRoom("新厅" + otherOwner.getUserId());
        Rooms.become(member);
        Network.getFaceShadowApi().enterBoxRoom(member.getToken(), room.getId()).blockingFirst();

        BoxRoomController.INSTANCE.joinBoxRoom(other.getId(), screen);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您有包厢尚未退出", ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        assertEquals("加入原包厢", ((TextView) dialog.findViewById(R.id.text_sure)).getText().toString());
        // rejoining the first room sends no join notice
        dialog.findViewById(R.id.text_sure).performClick();
        idle();
        Intent rejoin = shadowOf(screen).peekNextStartedActivity();
        assertEquals(false, rejoin.getBooleanExtra("ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM", true));
        assertEquals(room.getId(), enteredRoom().getId());

        BoxRoomController.INSTANCE.joinBoxRoom(other.getId(), screen);
        idle();
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.text_cancel)).performClick();
        idle();
        assertEquals(other.getId(), enteredRoom().getId());
        assertEquals(1, audience(room.getId()));
        assertEquals(2, audience(other.getId()));
    }

    @Test
    public void leavingTellsTheServerAndForgetsTheLastRoom() {
        Network.getFaceShadowApi().enterBoxRoom(member.getToken(), room.getId()).blockingFirst();
        UserSession.saveBoxLastInfo(30, 1, String.valueOf(room.getId()));

        BoxRoomController.INSTANCE.leaveBoxRoom(room.getId(), screen);
        idle();

        assertEquals(1, audience(room.getId()));
        assertEquals("0", UserSession.getLastPlayer().getBoxId());
    }
}
