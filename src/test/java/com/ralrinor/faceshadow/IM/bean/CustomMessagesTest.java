package com.ralrinor.faceshadow.IM.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's own IM message types as a receiver rebuilds them: from the bytes of encode(), and
 * from a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMessagesTest {

    private static CustomShareMessage movieCard() {
        CustomShareMessage card = new CustomShareMessage();
        card.setMsgType("5");
        card.setShareUserId("100001");
        card.setShareUserNickName("小林");
        card.setBoxId(42L);
        card.setVideoName("海上钢琴师");
        card.setCoverImgUrl("/cover/1.jpg");
        card.setVideoDuration(7200L);
        card.vhKind = 2;
        return card;
    }

    private static void assertSameCard(CustomShareMessage expected, CustomShareMessage actual) {
        assertEquals(expected.getMsgType(), actual.getMsgType());
        assertEquals(expected.getShareUserId(), actual.getShareUserId());
        assertEquals(expected.getShareUserNickName(), actual.getShareUserNickName());
        assertEquals(expected.getBoxId(), actual.getBoxId());
        assertEquals(expected.getVideoName(), actual.getVideoName());
        assertEquals(expected.getCoverImgUrl(), actual.getCoverImgUrl());
        assertEquals(expected.getVideoDuration(), actual.getVideoDuration());
        assertEquals(expected.vhKind, actual.vhKind);
        assertNull(actual.getDynamicId());
    }

    @Test
    public void aShareCardSurvivesEncodeAndParcel() {
        CustomShareMessage card = movieCard();
        assertSameCard(card, new CustomShareMessage(card.encode()));

        Parcel parcel = Parcel.obtain();
        card.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertSameCard(card, CustomShareMessage.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void noticesAndAlertsSurviveEncode() {
        CustomNotificationMessage notice = new CustomNotificationMessage();
        notice.content = "评论";
        notice.extra = "{\"type\":7,\"pushContent\":\"小林回复了你\"}";
        CustomNotificationMessage received = new CustomNotificationMessage(notice.encode());
        assertEquals("评论", received.content);
        assertEquals(notice.extra, received.extra);

        VideoHallNotifyMessage hall = new VideoHallNotifyMessage();
        hall.setTitle("你关注的放映厅开播了");
        hall.setObjId("42");
        hall.setDate(1700000000000L);
        hall.setStatus(1);
        VideoHallNotifyMessage hallReceived = new VideoHallNotifyMessage(hall.encode());
        assertEquals("你关注的放映厅开播了", hallReceived.getTitle());
        assertEquals("42", hallReceived.getObjId());
        assertEquals(1700000000000L, hallReceived.getDate());
        assertEquals(1, hallReceived.getStatus());

        GoldAwardNotification gold = new GoldAwardNotification(
                "{\"content\":\"签到成功\",\"goldCount\":\"10\",\"type\":\"1\"}".getBytes(StandardCharsets.UTF_8));
        GoldAwardNotification goldReceived = new GoldAwardNotification(gold.encode());
        assertEquals("签到成功", goldReceived.getContent());
        assertEquals("10", goldReceived.getGoldCount());
    }

    @Test
    public void bytesThatAreNotJsonLeaveTheFieldsEmpty() {
        byte[] garbage = "<html>".getBytes(StandardCharsets.UTF_8);
        assertNull(new CustomShareMessage(garbage).getMsgType());
        assertNull(new CustomNotificationMessage(garbage).extra);
        assertNull(new VideoHallNotifyMessage(garbage).getTitle());
    }
}
