package com.ralrinor.faceshadow.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.activities.ApplyScreenRoomOwnerActivity;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.activities.mine.userTaskCenter.UserAssignmentActivity;
import com.ralrinor.faceshadow.activities.screenhall.BoxHallActivity;
import com.ralrinor.faceshadow.activities.screenhall.Rooms;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.bean.BoxInfo;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.ralrinor.faceshadow.home.publish.VideoRecordActivity;
import com.ralrinor.faceshadow.user.setting.SessionSupport;
import com.ralrinor.faceshadow.user.setting.SettingActivity;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;
import com.ralrinor.faceshadow.getui.GeTuiBean;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.home.message.RelayFriendsListActivity;
import com.ralrinor.faceshadow.home.message.SystemNotificationActivity;
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.home.near.ChatHallFragment;

import app.ui.adapter.FragmentTabAdapter;
import app.ResourceIds;
import app.anim.DynamicContentFragment;
import app.home.lazy.MultiMovieFragment;
import app.user.UserSession;

import io.rong.imlib.ImCloud;
import io.rong.imlib.model.Message;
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

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ActivityController<HomeActivity> controller;
    private LoginData me;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        me = SignedInApp.register("小周");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SignedInApp.stop();
    }

    private HomeActivity start(Intent intent) {
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Intent homeIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    private static boolean shown(HomeActivity home, int tab) {
        return home.fragments[tab] != null && home.fragments[tab].isVisible();
    }

    @Test
    public void loggedInStartShowsTheHomeTab() {
        DynamicsSession.publish("刚登录就看到");
        HomeActivity home = start(homeIntent().putExtra("normalStart", true));

        assertEquals(HomeActivity.TAB_HOME, home.currentTab);
        assertTrue(shown(home, HomeActivity.TAB_HOME));
        assertTrue(home.mTvHomepage.isSelected());
        // 主页 opens on the 新鲜 feed, which lists the post.
        FragmentHome main = (FragmentHome) home.fragments[HomeActivity.TAB_HOME];
        assertEquals(FragmentHome.PAGE_FRESH, main.mViewPager.getCurrentItem());
        DynamicContentFragment fresh = (DynamicContentFragment) ((FragmentTabAdapter) main.mViewPager.getAdapter()).getItem(FragmentHome.PAGE_FRESH);
        assertEquals("刚登录就看到", ((DynamicInfo) fresh.adapter.getItem(0)).getMessage());
        // The cinema page loads lazily once shown: its three category tabs are there.
        main.mViewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((FragmentTabAdapter) main.mViewPager.getAdapter()).getItem(0).getView();
        assertEquals(3, ((TabLayout) page.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void theCinemaPageListsTheOpenRoomsAndATapJoinsOne() throws Exception {
        SignedInApp.register("放映员");
        BoxBaseInfo room = Rooms.openRoom("周末影院");
        SignedInApp.useSession(me);
        HomeActivity home = start(homeIntent().putExtra("normalStart", true));
        MultiMovieFragment movies = showMovies(home);
        RecyclerView list = movies.getView().findViewById(ResourceIds.rvList);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // Rooms other tests opened may be listed too: tap this one's row.
        int row = 0;
        while (!(movies.adapter.getItems().get(row) instanceof BoxInfo)
                || ((BoxInfo) movies.adapter.getItems().get(row)).getId() != room.getId()) {
            row++;
        }
        list.scrollToPosition(row);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(ResourceIds.rootParent).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent hall = shadowOf(home).getNextStartedActivity();
        assertEquals(BoxHallActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals(room.getId(), ((BoxBaseInfo) hall.getSerializableExtra("argument_box_base_info")).getId());
    }

    /** The 电影 list of the home tab's cinema page, as a swipe to that page shows it. */
    private static MultiMovieFragment showMovies(HomeActivity home) {
        FragmentHome main = (FragmentHome) home.fragments[HomeActivity.TAB_HOME];
        main.mViewPager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : ((FragmentTabAdapter) main.mViewPager.getAdapter()).getItem(0).getChildFragmentManager().getFragments()) {
            if (page instanceof MultiMovieFragment && ((MultiMovieFragment) page).type == 1) {
                return (MultiMovieFragment) page;
            }
        }
        throw new AssertionError("no 电影 list");
    }

    @Test
    public void theCinemaPagePagesThroughMoreThanTwentyOpenRooms() throws Exception {
        List<Long> opened = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            LoginData owner = SignedInApp.register("放映员");
            opened.add(Rooms.openRoom("连映厅" + owner.getUserId()).getId());
        }
        SignedInApp.useSession(me);
        MultiMovieFragment movies = showMovies(start(homeIntent().putExtra("normalStart", true)));
        // The first page of 20 doesn't end the list.
        assertEquals(20, movies.adapter.getItemCount());
        for (int page = 0; page < 10 && !movies.adapter.getItems().contains("TYPE_NO_MORE"); page++) {
            // what the refresh layout's load-more listener does
            movies.refreshing = false;
            movies.requestMovies();
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Long> listed = new ArrayList<>();
        for (Object item : movies.adapter.getItems()) {
            if (item instanceof BoxInfo) {
                listed.add(((BoxInfo) item).getId());
            }
        }
        assertTrue(listed.containsAll(opened));
    }

    @Test
    public void eachIntentTypeOpensItsTabOrPage() {
        HomeActivity home = start(homeIntent().putExtra("normalStart", true));

        controller.newIntent(homeIntent().putExtra("intentType", 103).putExtra("tabPosition", 3));
        assertTrue(home.fragments[HomeActivity.TAB_MINE] instanceof FragmentMine);
        assertTrue(shown(home, HomeActivity.TAB_MINE));
        assertFalse(shown(home, HomeActivity.TAB_HOME));

        controller.newIntent(homeIntent().putExtra("intentType", 102).putExtra("fragmentIndex", 1));
        assertTrue(home.fragments[HomeActivity.TAB_FIND] instanceof FragmentFind);
        assertTrue(shown(home, HomeActivity.TAB_FIND));

        // A chat room notification (category 3) opens the chat room page of 消息.
        controller.newIntent(homeIntent().putExtra("intentType", 101).putExtra("receiverMsg", true).putExtra("index", 3));
        shadowOf(Looper.getMainLooper()).idle();
        FragmentMessage message = (FragmentMessage) home.fragments[HomeActivity.TAB_MESSAGE];
        assertTrue(shown(home, HomeActivity.TAB_MESSAGE));
        assertEquals(2, message.mViewPager.getCurrentItem());
        assertTrue(((ChatHallFragment) ((FragmentTabAdapter) message.mViewPager.getAdapter()).getItem(2)).joinedRoom);

        // The push receiver's link carries the category in "what": 2 is a system notice.
        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.ralrinor.faceshadow/homeactivity?isFromPush=true")).putExtra("what", 2));
        assertEquals(1, message.mViewPager.getCurrentItem());

        GeTuiBean notice = new GeTuiBean();
        notice.setOpenJumpType(1);
        controller.newIntent(homeIntent().putExtra("intentType", 100).putExtra("geTuiBean", notice));
        assertTrue(startedActivities(home).contains(SystemNotificationActivity.class.getName()));
    }

    private static List<String> startedActivities(HomeActivity home) {
        List<String> names = new ArrayList<>();
        for (Intent intent = shadowOf(home).getNextStartedActivity(); intent != null;
             intent = shadowOf(home).getNextStartedActivity()) {
            if (intent.getComponent() != null) {
                names.add(intent.getComponent().getClassName());
            }
        }
        return names;
    }

    @Test
    public void drawerShowsTheUserAndItsEntriesAndThePublishButtonOpenTheirScreens() {
        HomeActivity home = start(homeIntent().putExtra("normalStart", true));
        assertEquals("小周", home.mTextViewUserName.getText().toString());

        int[] taps = {R.id.text_view_user_name, R.id.layout_cinema, R.id.layout_setting, R.id.imageView_publish};
        for (int id : taps) {
            home.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Newest first. 放映厅 offers a user without a granted hall the application for one.
        assertEquals(List.of(VideoRecordActivity.class.getName(), SettingActivity.class.getName(),
                ApplyScreenRoomOwnerActivity.class.getName(), UserHomePageActivity.class.getName()), startedActivities(home));
    }

    @Test
    public void theSettingsShareSendsMyCardToAFriendWithMeNeverOpened() throws Exception {
        LoginData friend = SignedInApp.register("小林");
        Network.getFaceShadowApi().addFollow(friend.getUserId(), me.getUserId(), "1").blockingFirst();
        SignedInApp.useSession(me);
        Network.getFaceShadowApi().addFollow(me.getUserId(), friend.getUserId(), "1").blockingFirst();
        SignedInApp.connectIm();
        HomeActivity home = start(homeIntent().putExtra("normalStart", true));
        Screens.tap(home, R.id.layout_setting);
        SettingActivity settings = Screens.follow(home, SettingActivity.class);
        Screens.tapText(settings.getWindow().getDecorView(), "分享");
        Screens.tapText(Screens.latestDialogView(), "好友");

        RelayFriendsListActivity relay = Screens.follow(settings, RelayFriendsListActivity.class);
        RecyclerView friends = relay.findViewById(R.id.recycler_view);
        friends.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        friends.layout(0, 0, 1080, 1920);
        Screens.tap(friends.findViewHolderForAdapterPosition(0).itemView);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_send));
        assertTrue(relay.isFinishing());
        List<Message> sent = SignedInApp.history(Conversation.ConversationType.PRIVATE, friend.getUserId(), 1);
        assertEquals("[小周的个人主页]", ((CustomShareMessage) sent.get(0).getContent()).getContent());
        assertFalse(home.fragments[HomeActivity.TAB_MINE].isVisible());
    }

    @Test
    public void theDrawersTaskEntryShowsOnceTheTaskCentreIsOnAndOpensIt() {
        HomeActivity home = start(homeIntent().putExtra("normalStart", true));
        assertEquals(View.GONE, home.mLayoutAssignment.getVisibility());

        // The login answer switches the task centre on, as LoginActivity stores it.
        SessionSupport.logIn(me);
        controller.pause().resume();
        assertEquals(View.VISIBLE, home.mLayoutAssignment.getVisibility());
        assertEquals(View.VISIBLE, home.mRedUserAssignmentPointView.getVisibility());
        home.mLayoutAssignment.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, home.mRedUserAssignmentPointView.getVisibility());
        assertEquals(List.of(UserAssignmentActivity.class.getName()), startedActivities(home));
    }

    @Test
    public void filterPanelChoiceReachesFragmentFind() {
        HomeActivity home = start(homeIntent().putExtra("normalStart", true));
        home.findViewById(R.id.layout_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentFind find = (FragmentFind) home.fragments[HomeActivity.TAB_FIND];

        Screens.tapAt(find.getView(), find.mButtonFilter);
        assertEquals(View.VISIBLE, home.mLayoutPeopleFilter.getVisibility());

        check(home.mRgSex, 2);   // 女
        check(home.mRgTime, 2);  // 1小时
        home.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, find.sex);
        assertEquals(2, find.sortType);
        assertEquals("不限", find.constellation);
    }

    private static void check(RadioGroup group, int index) {
        group.check(group.getChildAt(index).getId());
    }

    @Test
    public void unreadCountShowsWhatImReports() {
        // Two friends wrote while the user was away; home connects IM and shows what it reports.
        ImCloud.sendAs("friend-1", Conversation.ConversationType.PRIVATE, UserSession.getUserId(), TextMessage.obtain("在吗"));
        ImCloud.sendAs("friend-2", Conversation.ConversationType.PRIVATE, UserSession.getUserId(), TextMessage.obtain("看电影吗"));

        HomeActivity home = start(homeIntent().putExtra("normalStart", true));

        assertEquals(View.VISIBLE, home.mTextViewUnreadCount.getVisibility());
        assertEquals("2", home.mTextViewUnreadCount.getText().toString());
    }
}
