package com.ralrinor.faceshadow.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Forwarding a post to a friend (the 好友 share channel): pick the friend, confirm, and it arrives. */
@RunWith(RobolectricTestRunner.class)
public class RelayFriendsListActivityTest {

    private LoginData friend;
    private LoginData me;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        friend = SignedInApp.register("小林");
        me = SignedInApp.register("阿杰");
        // Friends follow each other.
        Network.getFaceShadowApi().addFollow(me.getUserId(), friend.getUserId(), "1").blockingFirst();
        SignedInApp.useSession(friend);
        Network.getFaceShadowApi().addFollow(friend.getUserId(), me.getUserId(), "1").blockingFirst();
        SignedInApp.useSession(me);
        SignedInApp.connectIm();
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    @Test
    public void aPostForwardedToAFriendArrivesInTheirChats() {
        CustomShareMessage post = new CustomShareMessage();
        post.setMsgType("2");
        post.setDynamicId("9");
        post.setDynamicTextContent("今天的晚霞");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RelayFriendsListActivity.class)
                .putExtra("messageContent", post);
        ActivityController<RelayFriendsListActivity> relay = Robolectric.buildActivity(RelayFriendsListActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView friends = relay.get().findViewById(R.id.recycler_view);
        friends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        friends.layout(0, 0, 1080, 1920);
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tapped friend shows its check mark.
        friends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        friends.layout(0, 0, 1080, 1920);
        assertTrue(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_index).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(relay.get().isFinishing());

        // The friend, signing in, finds the post unread in the chat with me.
        SignedInApp.useSession(friend);
        SignedInApp.connectIm();
        List<Conversation> chats = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                chats.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        shadowOf(Looper.getMainLooper()).idle();
        // Beside the notice account's conversation (my follow), the chat with me.
        Conversation chat = chats.stream().filter(c -> me.getUserId().equals(c.getTargetId())).findFirst().get();
        assertEquals(1, chat.getUnreadMessageCount());
        assertEquals("今天的晚霞", ((CustomShareMessage) chat.getLatestMessage()).getDynamicTextContent());
        relay.pause().stop().destroy();
    }
}
