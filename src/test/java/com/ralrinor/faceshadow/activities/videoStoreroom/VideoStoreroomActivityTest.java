package com.ralrinor.faceshadow.activities.videoStoreroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.bean.VideoHallInfo;

import app.util.JsonUtils;
import video.storeroom.StoreroomListFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoStoreroomActivityTest {

    private ActivityController<VideoStoreroomActivity> controller;

    @Before
    public void setUp() throws Exception {
        VideoHallAccounts.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theSeriesTabListsASeriesAndNoMovie() throws Exception {
        SignedInApp.register("剧主");
        VideoHallAccounts.openHall("剧主的放映厅", 2);
        String series = "漫长的季节" + System.nanoTime();
        VideoHallAccounts.addVideo(series, 2, 0, 1, null);
        String movie = "星际穿越" + System.nanoTime();
        VideoHallAccounts.addVideo(movie, 1, 0, 0, null);
        SignedInApp.register("观众");

        controller = Robolectric.buildActivity(VideoStoreroomActivity.class).setup();
        TabLayout tabs = controller.get().findViewById(R.id.tab_layout);
        assertEquals("剧集", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.text_tab)).getText().toString());
        tabs.getTabAt(2).select();
        RecyclerView list = ((StoreroomListFragment) controller.get().fragments.get(2)).getView().findViewById(R.id.recycler_view);
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() >= 2));
        assertTrue(VideoHallAccounts.rowText(list, 0).contains(series));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertFalse(VideoHallAccounts.rowText(list, i).contains(movie));
        }
    }

    @Test
    public void theLibraryTabsListMoviesAndAPickOpensAMovieRoom() throws Exception {
        SignedInApp.register("片主");
        VideoHallAccounts.openHall("片主的放映厅", 1);
        String title = "星际穿越" + System.nanoTime();
        VideoHallAccounts.addVideo(title, 1, 0, 0, null);
        SignedInApp.register("观众");

        controller = Robolectric.buildActivity(VideoStoreroomActivity.class).setup();
        VideoStoreroomActivity library = controller.get();
        TabLayout tabs = library.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("推荐", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.text_tab)).getText().toString());
        assertEquals("动漫", ((TextView) tabs.getTabAt(3).getCustomView().findViewById(R.id.text_tab)).getText().toString());

        StoreroomListFragment first = null;
        for (Fragment fragment : library.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StoreroomListFragment && ((StoreroomListFragment) fragment).tabType == 1) {
                first = (StoreroomListFragment) fragment;
            }
        }
        RecyclerView list = first.getView().findViewById(R.id.recycler_view);
        // The newest movie comes first, above the rows of earlier uploads and the no-more footer.
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() >= 2));
        assertTrue(VideoHallAccounts.rowText(list, 0).contains(title));

        VideoHallAccounts.row(list, 0).itemView.performClick();
        Intent room = shadowOf(library).getNextStartedActivity();
        assertEquals(OpenMovieRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(1, room.getIntExtra("queueType", 0));
        List<VideoHallInfo> playList = JsonUtils.parseList(room.getStringExtra("playList"), VideoHallInfo.class);
        assertEquals(1, playList.size());
        assertEquals(title, playList.get(0).title);
    }
}
