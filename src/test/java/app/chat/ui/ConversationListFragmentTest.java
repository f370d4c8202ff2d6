package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.activities.WebViewActivity;
import com.ralrinor.faceshadow.getui.GeTuiBean;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.message.ChatActivity;
import com.ralrinor.faceshadow.home.message.ConversationListAdapter;
import com.ralrinor.faceshadow.home.message.SystemNotificationActivity;
import com.ralrinor.faceshadow.user.login.LoginData;

import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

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

/**
 * The 消息 tab's chat list: a friend's messages reach it with their unread count, and a row opens
 * the private chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListFragmentTest {

    private ActivityController<HomeActivity> home;
    private LoginData friend;
    private LoginData me;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        friend = SignedInApp.register("小林");
        me = SignedInApp.register("阿杰");
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        SignedInApp.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message tab of the home screen, as a tap on 消息 shows it. */
    private ConversationListFragment openChatList() {
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("normalStart", true)).setup();
        idle();
        home.get().findViewById(R.id.layout_message).performClick();
        idle();
        for (Fragment page : home.get().fragments[HomeActivity.TAB_MESSAGE].getChildFragmentManager().getFragments()) {
            if (page instanceof ConversationListFragment) {
                return (ConversationListFragment) page;
            }
        }
        throw new AssertionError("no chat list in the 消息 tab");
    }

    private static View row(ConversationListFragment chats, int position) {
        RecyclerView list = chats.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aFriendsMessagesShowWithTheirUnreadCountAndTheRowOpensTheChat() {
        ConversationListFragment chats = openChatList();

        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("在吗"));
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("一起看电影吧"));
        idle();

        View row = row(chats, 0);
        assertEquals("小林", text(row, R.id.user_name));
        assertEquals("一起看电影吧", text(row, R.id.text_description));
        assertEquals("2", text(row, R.id.text_unread));

        row.findViewById(R.id.swipe_layout).performClick();
        Intent open = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(friend.getUserId(), open.getStringExtra("toChatUserId"));

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        idle();
        assertEquals(2, chat.get().adapter.getMessages().size());
        chat.pause().stop().destroy();
        idle();

        // Leaving the chat reloads the list: the messages are read now.
        assertEquals(View.GONE, row(chats, 0).findViewById(R.id.text_unread).getVisibility());
    }

    @Test
    public void aSharedUserCardInTheChatOpensThatUsersPage() {
        ConversationListFragment chats = openChatList();
        CustomShareMessage card = new CustomShareMessage();
        card.setMsgType("1");
        card.setShareUserId(me.getUserId());
        card.setShareUserNickName("阿杰");
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), card);
        idle();

        row(chats, 0).findViewById(R.id.swipe_layout).performClick();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        idle();
        RecyclerView messages = chat.get().mMessageRecyclerView;
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1920);
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_share_left).performClick();

        Intent started = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(me.getUserId(), started.getStringExtra("userId"));
        chat.pause().stop().destroy();
    }

    @Test
    public void anActivityNoticeAmongTheNoticesOpensItsPage() {
        GeTuiBean notice = new GeTuiBean();
        notice.setId(8);
        notice.setOpenJumpType(2);
        notice.setMessage("周末观影节");
        notice.setActiveUrl("http://activity.example/film");
        notice.setImgUrl("/activity/film.jpg");
        notice.setPushTime(String.valueOf(System.currentTimeMillis()));
        FaceShadowApplication.daoSession.getGeTuiBeanDao().save(notice);
        ConversationListFragment chats = openChatList();
        row(chats, 0).findViewById(R.id.swipe_layout).performClick();
        ActivityController<SystemNotificationActivity> notices = Robolectric.buildActivity(SystemNotificationActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        RecyclerView list = notices.get().mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View card = list.findViewHolderForAdapterPosition(0).itemView;

        Screens.tapAt(card, card.findViewById(R.id.text_content));
        Intent page = shadowOf(notices.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://activity.example/film", page.getStringExtra("url"));
        notices.pause().stop().destroy();
    }

    @Test
    public void storedNoticesAreTheFirstRowWhichOpensThemAndMarksThemRead() {
        GeTuiBean notice = new GeTuiBean();
        notice.setId(5);
        notice.setOpenJumpType(1);
        notice.setMessage("你的放映厅已通过审核");
        notice.setPushTime(String.valueOf(System.currentTimeMillis()));
        FaceShadowApplication.daoSession.getGeTuiBeanDao().save(notice);
        ConversationListFragment chats = openChatList();
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("在吗"));
        idle();

        View row = row(chats, 0);
        assertEquals("系统通知", text(row, R.id.user_name));
        assertEquals("你的放映厅已通过审核", text(row, R.id.text_description));
        assertEquals("1", text(row, R.id.text_unread));
        assertEquals("小林", text(row(chats, 1), R.id.user_name));

        row.findViewById(R.id.swipe_layout).performClick();
        assertEquals(SystemNotificationActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, row(chats, 0).findViewById(R.id.text_unread).getVisibility());
        assertEquals(0, PushMessageUtils.countUnreadPushMessages());
    }

    @Test
    public void theNoticeRowsDeleteDialogNamesIt() {
        GeTuiBean notice = new GeTuiBean();
        notice.setId(6);
        notice.setOpenJumpType(1);
        notice.setMessage("新的活动开始了");
        notice.setPushTime(String.valueOf(System.currentTimeMillis()));
        FaceShadowApplication.daoSession.getGeTuiBeanDao().save(notice);
        ConversationListFragment chats = openChatList();

        row(chats, 0).findViewById(R.id.button_delete).performClick();
        assertEquals("删除与系统通知的聊天？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void aDeletedChatLeavesTheListAndTheImClient() {
        ConversationListFragment chats = openChatList();
        ImCloud.sendAs(friend.getUserId(), Conversation.ConversationType.PRIVATE, me.getUserId(), TextMessage.obtain("在吗"));
        idle();

        row(chats, 0).findViewById(R.id.button_delete).performClick();
        assertEquals("删除与小林的聊天？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        idle();

        assertEquals(1, chats.adapter.getItemCount());
        assertEquals(ConversationListAdapter.viewTypeEmpty, chats.adapter.getItemViewType(0));
        List<Conversation> left = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                left.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE);
        idle();
        assertEquals(0, left.size());
    }
}
