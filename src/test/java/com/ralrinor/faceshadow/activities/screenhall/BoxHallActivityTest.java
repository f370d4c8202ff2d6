package com.ralrinor.faceshadow.activities.screenhall;

import static com.ralrinor.faceshadow.activities.screenhall.Rooms.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrinor.faceshadow.IM.bean.VideoHallInfoMessage;
import com.ralrinor.faceshadow.IM.bean.VideoProgressChangeInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.boxroom.BoxChatManager;
import app.share.BoxRoomController;
import app.user.UserSession;
import app.util.JsonUtils;

import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A member joins a room from a movie card, chats in it and follows the owner's screening. */
@RunWith(RobolectricTestRunner.class)
public class BoxHallActivityTest {

    private User owner;
    private BoxBaseInfo room;
    private ActivityController<BoxHallActivity> controller;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        owner = Rooms.logInNewUser("厢主");
        room = Rooms.openRoom("厅" + owner.getUserId());
        ImCloud.joinGroup(room.getChatGroupId(), owner.getUserId());
        Rooms.logInNewUser("观众");
        SignedInApp.connectIm();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        Rooms.tearDown();
    }

    /** Joins the room as BoxRoomController does from a movie card, and shows it. */
    private BoxHallActivity enterRoom() {
        FragmentActivity card = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BoxRoomController.INSTANCE.joinBoxRoom(room.getId(), card);
        idle();
        Intent intent = shadowOf(card).getNextStartedActivity();
        controller = Robolectric.buildActivity(BoxHallActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** What the owner's client holds of the room's group chat, newest first. */
    private List<Message> ownerSees() {
        String token = Network.getFaceShadowApi().getIMToken(owner.getUserId()).blockingFirst().getData();
        RongIMClient.connect(token, null);
        List<Message> seen = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, room.getChatGroupId(), -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        seen.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return seen;
    }

    @Test
    public void joiningShowsThePlayListAndAudienceAndTellsTheRoom() {
        BoxHallActivity hall = enterRoom();

        assertEquals("2", ((TextView) hall.findViewById(R.id.tv_play_list_count)).getText().toString());
        assertEquals("2", ((TextView) hall.findViewById(R.id.tv_audience_online)).getText().toString());
        Message notice = ownerSees().get(0);
        assertEquals("观众进入了包厢", ((InformationNotificationMessage) notice.getContent()).getMessage());
    }

    @Test
    public void aChatMessageAndAnEmoticonReachTheRoom() {
        BoxHallActivity hall = enterRoom();
        BoxEmoticonsKeyBoard keyBoard = hall.findViewById(R.id.box_key_board);
        keyBoard.getEtChat().setText("一起看吧");
        keyBoard.getEtChat().onEditorAction(EditorInfo.IME_ACTION_SEND);
        keyBoard.getEtChat().setText("😀");
        keyBoard.getEtChat().onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();

        List<Message> seen = ownerSees();
        assertEquals("😀", ((TextMessage) seen.get(0).getContent()).getContent());
        assertTrue(seen.get(0).getExtra().contains("\"contentType\":1"));
        assertEquals("一起看吧", ((TextMessage) seen.get(1).getContent()).getContent());
        assertTrue(seen.get(1).getExtra().contains("\"contentType\":2"));
    }

    @Test
    public void theOwnersScreeningReachesTheMember() {
        enterRoom();
        VideoHallInfo movie = Network.getFaceShadowApi().fetchPlayList(UserSession.getUserId(), room.getId(), room.getLinkIds())
                .blockingFirst().getData().get(0);
        VideoProgressChangeInfo state = new VideoProgressChangeInfo();
        state.playState = true;
        state.videoIds = room.getLinkIds();
        state.videoInfoList = new ArrayList<>();
        state.videoInfoList.add(movie);
        VideoHallInfoMessage playing = VideoHallInfoMessage.obtain();
        playing.msgType = 2;
        playing.progressType = 202;
        playing.extra = JsonUtils.toJson2(state);
        ImCloud.sendAs(owner.getUserId(), Conversation.ConversationType.GROUP, room.getChatGroupId(), playing);
        idle();

        // The chat list shows the room's messages, the screening notice last.
        List<Message> shown = BoxChatManager.getInstance().getMessageList();
        InformationNotificationMessage notice = (InformationNotificationMessage) shown.get(shown.size() - 1).getContent();
        assertEquals("厢主开始放映：" + movie.title, notice.getMessage());
    }
}
