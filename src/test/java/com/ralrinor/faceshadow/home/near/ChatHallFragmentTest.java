package com.ralrinor.faceshadow.home.near;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.home.FragmentMessage;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.user.login.LoginData;

import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The public chat room 62786522 on the 消息 tab: its history, and what I send to it. */
@RunWith(RobolectricTestRunner.class)
public class ChatHallFragmentTest {

    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        SignedInApp.stop();
    }

    private static String text(Message message) {
        return ((TextMessage) message.getContent()).getContent();
    }

    @Test
    public void theRoomShowsItsHistoryAndOthersGetWhatISendWithPhoneNumbersMasked() throws Exception {
        LoginData friend = SignedInApp.register("小林");
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.CHATROOM, "62786522", TextMessage.obtain("大家好"));
        SignedInApp.register("阿杰");

        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("normalStart", true)).setup();
        home.get().findViewById(R.id.layout_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMessage message = (FragmentMessage) home.get().fragments[HomeActivity.TAB_MESSAGE];
        message.mViewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        ChatHallFragment hall = null;
        for (Fragment page : message.getChildFragmentManager().getFragments()) {
            if (page instanceof ChatHallFragment) {
                hall = (ChatHallFragment) page;
            }
        }

        assertEquals("大家好", text(hall.messages.get(hall.messages.size() - 1)));

        hall.sendTextMessage("加我 13812345678");
        shadowOf(Looper.getMainLooper()).idle();

        // The friend, joining the room, reads the masked number.
        SignedInApp.useSession(friend);
        SignedInApp.connectIm();
        RongIMClient.getInstance().joinChatRoom("62786522", 30, null);
        List<Message> history = SignedInApp.history(Conversation.ConversationType.CHATROOM, "62786522", 10);
        assertEquals("加我 ******", text(history.get(0)));
    }
}
