package com.ralrinor.faceshadow.activities.videoStoreroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.ui.adapter.TypedListAdapter;
import app.user.UserSession;
import app.util.JsonUtils;

import java.util.HashMap;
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
public class VideoListPickActivityTest {

    private ActivityController<VideoListPickActivity> controller;

    @Before
    public void setUp() throws Exception {
        VideoHallAccounts.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void pickedEpisodesOpenAMovieRoomInPickOrder() throws Exception {
        SignedInApp.register("剧主");
        VideoHallAccounts.openHall("剧主的放映厅", 2);
        UploadVideoInfo first = VideoHallAccounts.addVideo("长剧", 2, 0, 1, null);
        VideoHallAccounts.addVideo("长剧", 2, first.getGroupId(), 2, null);
        VideoHallAccounts.addVideo("长剧", 2, first.getGroupId(), 3, null);
        SignedInApp.register("观众");
        VideoHallInfo series = Network.getFaceShadowApi() // as the 片库 剧集 tab asks
                .getAllMovieResource(UserSession.getUserId(), 3, "20", new HashMap<>()).blockingFirst().getData().getInfo().get(0);

        // The intent VideoNavigator.openVideoListPicker builds (pickType 1).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListPickActivity.class)
                .putExtra("videoHallInfo", series)
                .putExtra("pickType", 1);
        controller = Robolectric.buildActivity(VideoListPickActivity.class, intent).setup();
        VideoListPickActivity pick = controller.get();
        RecyclerView list = pick.findViewById(R.id.recycler_view);
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() == 3));
        // Newest episode first.
        assertEquals(3, ((VideoHallInfo) ((TypedListAdapter) list.getAdapter()).items.get(0)).episode);

        VideoHallAccounts.row(list, 0).itemView.performClick();
        VideoHallAccounts.row(list, 2).itemView.performClick();
        assertEquals("1", ((TextView) VideoHallAccounts.row(list, 0).itemView.findViewById(R.id.text_check_index)).getText().toString());
        assertEquals("2", ((TextView) VideoHallAccounts.row(list, 2).itemView.findViewById(R.id.text_check_index)).getText().toString());
        TextView submit = pick.findViewById(R.id.button_submit);
        assertEquals("(2)放映", submit.getText().toString());
        submit.performClick();

        Intent room = shadowOf(pick).getNextStartedActivity();
        assertEquals(OpenMovieRoomActivity.class.getName(), room.getComponent().getClassName());
        List<VideoHallInfo> playList = JsonUtils.parseList(room.getStringExtra("playList"), VideoHallInfo.class);
        assertEquals(2, playList.size());
        assertEquals(3, playList.get(0).episode);
        assertEquals(1, playList.get(1).episode);
        assertTrue(pick.isFinishing());
    }
}
