package com.ralrinor.faceshadow.activities.screenhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.user.UserSession;
import app.video.hall.VideoHallFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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

@RunWith(RobolectricTestRunner.class)
public class ScreenHallActivityTest {

    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        VideoHallAccounts.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    private ScreenHallActivity openHall(String toUserId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("toUserId", toUserId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenHallActivity.class)
                .putExtra("activity_bundle", bundle);
        ActivityController<ScreenHallActivity> hall = Robolectric.buildActivity(ScreenHallActivity.class, intent).setup();
        controller = hall;
        return hall.get();
    }

    /** The list of the hall's first tab (首页). */
    private static RecyclerView firstTabList(ScreenHallActivity hall) {
        return tabList(hall, 1);
    }

    /** The list of the hall's tab at this position (1 首页, 2 动态, 3 视频). */
    private static RecyclerView tabList(ScreenHallActivity hall, int tab) {
        for (Fragment fragment : hall.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoHallFragment && fragment.getArguments().getInt("fragment_argument") == tab) {
                return fragment.getView().findViewById(R.id.rvList);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void anotherUsersHallListsTheOwnersVideosAndCanBeFollowed() throws Exception {
        LoginData owner = SignedInApp.register("片主");
        VideoHallAccounts.openHall("片主的放映厅", 1);
        VideoHallAccounts.addVideo("星际穿越", 1, 0, 0, "周末一起看");
        SignedInApp.register("观众");

        ScreenHallActivity hall = openHall(owner.getUserId());
        TextView follow = hall.findViewById(R.id.button_focus);
        assertTrue(VideoHallAccounts.await(() -> "关注".equals(follow.getText().toString())));
        RecyclerView list = firstTabList(hall);
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() > 0));
        String row = VideoHallAccounts.rowText(list, 0);
        assertTrue(row, row.contains("星际穿越") && row.contains("周末一起看"));

        follow.performClick();
        assertTrue(VideoHallAccounts.await(() -> "已关注".equals(follow.getText().toString())));

        // Turned, the hall is made again and lists the owner's videos again.
        ScreenHallActivity turned = (ScreenHallActivity) controller.recreate().get();
        assertTrue(VideoHallAccounts.await(() -> firstTabList(turned).getAdapter().getItemCount() > 0
                && VideoHallAccounts.rowText(firstTabList(turned), 0).contains("星际穿越")));
    }

    @Test
    public void leavingTheHallWhileItsListIsOnItsWayKeepsTheAppRunning() throws Exception {
        LoginData owner = SignedInApp.register("片主");
        VideoHallAccounts.openHall("片主的放映厅", 1);
        VideoHallAccounts.addVideo("星际穿越", 1, 0, 0, "周末一起看");
        SignedInApp.register("观众");
        // An error no subscriber handles ends up here; on a device it kills the app.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        TestScheduler network = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> network);

        ScreenHallActivity hall = openHall(owner.getUserId());
        network.triggerActions();
        Screens.idle(); // the hall's header has come; the first tab asks for its list
        hall.findViewById(R.id.iv_back).performClick();
        controller.pause().stop().destroy();
        controller = null;
        network.triggerActions();
        Screens.idle();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void aSeriesHallsVideoTabListsItsSeries() throws Exception {
        LoginData owner = SignedInApp.register("剧主");
        VideoHallAccounts.openHall("剧主的放映厅", 2);
        VideoHallAccounts.addVideo("长剧", 2, 0, 1, null);
        SignedInApp.register("观众");

        ScreenHallActivity hall = openHall(owner.getUserId());
        TextView follow = hall.findViewById(R.id.button_focus);
        assertTrue(VideoHallAccounts.await(() -> "关注".equals(follow.getText().toString())));
        ((TabLayout) hall.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView videos = tabList(hall, 3);
        assertTrue(VideoHallAccounts.await(() -> videos.getAdapter().getItemCount() > 0));
        assertTrue(VideoHallAccounts.rowText(videos, 0).contains("1 视频"));
    }

    @Test
    public void ownHallOpensItsNoticesWhichListTheHallMessages() throws Exception {
        SignedInApp.register("片主");
        VideoHallAccounts.openHall("片主的放映厅", 1);
        SignedInApp.connectIm();

        ScreenHallActivity hall = openHall("");
        assertEquals(View.VISIBLE, hall.findViewById(R.id.container).getVisibility());
        hall.findViewById(R.id.icon_notice).performClick();
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(ScreenHallNotificationActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserSession.hasRedPoint());

        ActivityController<ScreenHallNotificationActivity> notices = Robolectric.buildActivity(ScreenHallNotificationActivity.class, next).setup();
        controller.pause().stop().destroy();
        controller = notices;
        RecyclerView list = notices.get().findViewById(R.id.rvList);
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(VideoHallAccounts.rowText(list, 0).contains("您的放映厅「" + UserSession.getUser().getVideoHallName() + "」已开通"));
    }
}
