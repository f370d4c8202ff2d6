package app.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.IM.bean.CustomNotificationMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.common.customview.SwipeMenuLayout;
import com.ralrinor.faceshadow.dynamic.DynamicCommentInfo;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshHeader;
import com.ralrinor.faceshadow.home.FragmentMessage;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.user.login.LoginData;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.HashMap;

import io.rong.imlib.ImCloud;
import io.rong.imlib.model.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The 通知 page of the 消息 tab: comment and reply notices from the system account 552280987. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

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

    private static void notice(String toUserId, String nickName) {
        CustomNotificationMessage notice = new CustomNotificationMessage();
        notice.extra = "{\"type\":3,\"dynamicType\":1,\"nickName\":\"" + nickName + "\",\"fromUserId\":\"100\","
                + "\"contentObj\":\"今天的晚霞\",\"commentContent\":\"好看\",\"pushTime\":\"2026-12-01 10:00:00\"}";
        ImCloud.sendAs("552280987", Conversation.ConversationType.PRIVATE, toUserId, notice);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_who_name)).getText().toString();
    }

    /** Opens the 通知 page of the 消息 tab and lays its list out. */
    private RecyclerView openNotices() {
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("normalStart", true)).setup();
        home.get().findViewById(R.id.layout_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMessage message = (FragmentMessage) home.get().fragments[HomeActivity.TAB_MESSAGE];
        message.mViewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationFragment notices = null;
        for (Fragment page : message.getChildFragmentManager().getFragments()) {
            if (page instanceof NotificationFragment) {
                notices = (NotificationFragment) page;
            }
        }
        return notices.getView().findViewById(R.id.recycler_view_notification_list);
    }

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void storedAndNewNoticesAreListedNewestFirst() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        notice(me.getUserId(), "小林");
        RecyclerView list = openNotices();
        notice(me.getUserId(), "小美");
        shadowOf(Looper.getMainLooper()).idle();

        layOut(list);
        assertEquals("小美", name(list, 0));
        assertEquals("小林", name(list, 1));
    }

    /** Types the text into the input dialog shown last and taps its send button. */
    private static void typeAndSend(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_text_content)).setText(text);
        input.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Publishes a post as me; a friend's app opens its detail and comments 好看; then I am signed in again. */
    private static String postCommentedByAFriend(LoginData me) throws Exception {
        String post = DynamicsSession.publish("今天的晚霞");
        SignedInApp.register("小林");
        DynamicsSession.openImageText(post).findViewById(R.id.btn_common).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        typeAndSend("好看");
        SignedInApp.useSession(me);
        return post;
    }

    private static DynamicCommentInfo firstComment(LoginData me, String post) {
        return Network.getFaceShadowApi().dynamicComments(me.getUserId(), post, "20", new HashMap<>())
                .blockingFirst().getData().getDynamicCommentInfos().get(0);
    }

    @Test
    public void aFriendsCommentOnMyPostIsListedAndAnsweredFromThere() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        String post = postCommentedByAFriend(me);
        RecyclerView list = openNotices();
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小林", name(list, 0));
        assertEquals(" 评论了你的动态", ((TextView) row.findViewById(R.id.text_behavior)).getText().toString());
        assertEquals("好看", ((TextView) row.findViewById(R.id.text_dynamic_description)).getText().toString());
        row.findViewById(R.id.text_reply).performClick();
        typeAndSend("谢谢");

        DynamicCommentInfo comment = firstComment(me, post);
        assertEquals("谢谢", comment.getInfo().get(0).getMessage());
    }

    @Test
    public void aReplyGoesToTheTappedCommentsPostEvenIfANewNoticeArrivesWhileTyping() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        String post = postCommentedByAFriend(me);
        RecyclerView list = openNotices();
        layOut(list);
        assertEquals("小林", name(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_reply).performClick();
        notice(me.getUserId(), "小美");
        shadowOf(Looper.getMainLooper()).idle();
        typeAndSend("谢谢");

        DynamicCommentInfo comment = firstComment(me, post);
        assertEquals(1, comment.getInfo().size());
        assertEquals("谢谢", comment.getInfo().get(0).getMessage());
    }

    @Test
    public void aNoticeSwipedOpenIsDeletedByItsButton() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        notice(me.getUserId(), "小林");
        notice(me.getUserId(), "小美");
        RecyclerView list = openNotices();
        layOut(list);

        SwipeMenuLayout row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipe_layout);
        assertFalse(row.isMenuOpen());
        Screens.touch(row, MotionEvent.ACTION_DOWN, 900, 20);
        Screens.touch(row, MotionEvent.ACTION_MOVE, 600, 20);
        Screens.touch(row, MotionEvent.ACTION_MOVE, 300, 20);
        Screens.touch(row, MotionEvent.ACTION_UP, 300, 20);
        assertTrue(row.isMenuOpen());

        row.findViewById(R.id.button_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("小林", name(list, 0));
    }

    /** Drags a finger from y to y + dy over the view's middle, in steps, and lifts it. */
    private static void drag(View view, float y, float dy) {
        float x = view.getWidth() / 2f;
        Screens.touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 4; step++) {
            Screens.touch(view, MotionEvent.ACTION_MOVE, x, y + dy * step / 4);
        }
        Screens.touch(view, MotionEvent.ACTION_UP, x, y + dy);
        // The layout springs back (300 ms) before it takes the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullingUpAtTheEndLoadsTheOlderPageAndPullingDownReloads() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        for (int i = 0; i <= 30; i++) {
            notice(me.getUserId(), "小" + i);
        }
        RecyclerView list = openNotices();
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        View root = (View) refresh.getParent();
        layOut(root);
        assertEquals(30, list.getAdapter().getItemCount());

        list.scrollToPosition(29);
        layOut(root);
        drag(refresh, refresh.getHeight() * 0.8f, -refresh.getHeight() * 0.6f);
        assertEquals(31, list.getAdapter().getItemCount());
        assertFalse(refresh.isEnableLoadMore());

        list.scrollToPosition(0);
        layOut(root);
        SimpleRefreshHeader header = (SimpleRefreshHeader) refresh.getRefreshHeader();
        float x = refresh.getWidth() / 2f;
        float h = refresh.getHeight();
        Screens.touch(refresh, MotionEvent.ACTION_DOWN, x, h * 0.1f);
        Screens.touch(refresh, MotionEvent.ACTION_MOVE, x, h * 0.3f);
        Screens.touch(refresh, MotionEvent.ACTION_MOVE, x, h * 0.7f);
        assertEquals(View.GONE, header.progressView.getVisibility());
        Screens.touch(refresh, MotionEvent.ACTION_UP, x, h * 0.7f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, header.progressView.getVisibility());
        assertEquals(30, list.getAdapter().getItemCount());
        assertTrue(refresh.isEnableLoadMore());
    }
}
