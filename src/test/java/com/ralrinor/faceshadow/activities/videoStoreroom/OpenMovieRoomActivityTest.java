package com.ralrinor.faceshadow.activities.videoStoreroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.activities.screenhall.BoxHallActivity;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.user.UserSession;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpenMovieRoomActivityTest {

    private ActivityController<OpenMovieRoomActivity> controller;
    private ArrayList<VideoHallInfo> movies;

    @Before
    public void setUp() throws Exception {
        VideoHallAccounts.start();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** 观众 opens a room for 片主's newest movie, the one just added, as VideoNavigator.openMovieRoom does. */
    private OpenMovieRoomActivity openForTheNewestMovie() throws Exception {
        SignedInApp.register("片主");
        VideoHallAccounts.openHall("片主的放映厅", 1);
        VideoHallAccounts.addVideo("星际穿越", 1, 0, 0, null);
        SignedInApp.register("观众");
        movies = new ArrayList<>(Network.getFaceShadowApi()
                .getAllMovieResource(UserSession.getUserId(), 1, "20", new HashMap<>()).blockingFirst().getData().getInfo().subList(0, 1));

        // The intent VideoNavigator.openMovieRoom builds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMovieRoomActivity.class)
                .putExtra("playList", JsonUtils.toJson(movies))
                .putExtra("queueType", 1);
        controller = Robolectric.buildActivity(OpenMovieRoomActivity.class, intent).setup();
        return controller.get();
    }

    private static DialogFragment openFilter(OpenMovieRoomActivity open) throws InterruptedException {
        open.findViewById(R.id.textView_filter).performClick();
        VideoHallAccounts.await(() -> open.getSupportFragmentManager().findFragmentByTag("filter") != null);
        return (DialogFragment) open.getSupportFragmentManager().findFragmentByTag("filter");
    }

    @Test
    public void anInviteOnlyRoomIsOpenedForThePickedMovieAndEntered() throws Exception {
        OpenMovieRoomActivity open = openForTheNewestMovie();
        assertEquals("星际穿越", ((TextView) open.findViewById(R.id.textView_video_info)).getText().toString());
        assertEquals("观众", ((TextView) open.findViewById(R.id.textView_nickName)).getText().toString());
        TextView filter = open.findViewById(R.id.textView_filter);
        assertEquals("公开 · 多人", filter.getText().toString());

        DialogFragment dialog = openFilter(open);
        dialog.getDialog().findViewById(R.id.radio_private).performClick();
        dialog.getDialog().findViewById(R.id.button_ok).performClick();
        assertEquals("仅邀请 · 多人", filter.getText().toString());

        open.findViewById(R.id.text_open_video_room).performClick();
        assertTrue(VideoHallAccounts.await(open::isFinishing));
        Intent room = shadowOf(open).getNextStartedActivity();
        assertEquals(BoxHallActivity.class.getName(), room.getComponent().getClassName());
        BoxBaseInfo box = (BoxBaseInfo) room.getSerializableExtra("argument_box_base_info");
        assertEquals(2, box.boxType);
        assertEquals(String.valueOf(movies.get(0).id), box.linkIds);
        assertEquals(UserSession.getUserId(), box.belongUserId);
    }

    @Test
    public void onlyOppositeSexStaysTickedWhenTheRoomSizeIsChangedBackAndForth() throws Exception {
        OpenMovieRoomActivity open = openForTheNewestMovie();
        DialogFragment dialog = openFilter(open);
        // 只看异性 is offered for an open room for two: pick 双人, tick it, then try 多人 and go back to 双人.
        dialog.getDialog().findViewById(R.id.radio_two).performClick();
        dialog.getDialog().findViewById(R.id.text_only_diff_sex).performClick();
        dialog.getDialog().findViewById(R.id.radio_many).performClick();
        dialog.getDialog().findViewById(R.id.radio_two).performClick();
        dialog.getDialog().findViewById(R.id.button_ok).performClick();
        assertEquals("公开 · 双人 · 只看异性", ((TextView) open.findViewById(R.id.textView_filter)).getText().toString());
    }
}
