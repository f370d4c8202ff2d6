package com.ralrinor.faceshadow.activities.screenhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.activities.videoedit.VideoInfoEditActivity;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.ui.dialog2.BottomOptionDialog;
import app.user.UserSession;
import app.util.PermissionChecker;
import app.video.hall.VideoUploadManager;

import java.io.File;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerActivityTest {

    private ActivityController<VideoManagerActivity> manager;
    private ActivityController<?> other;

    @Before
    public void setUp() throws Exception {
        VideoHallAccounts.start();
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(PermissionChecker.getDangerousPermissions(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        if (other != null) {
            other.pause().stop().destroy();
        }
        if (manager != null) {
            manager.pause().stop().destroy();
        }
    }

    private RecyclerView openManager() {
        manager = Robolectric.buildActivity(VideoManagerActivity.class).setup();
        return manager.get().findViewById(R.id.rvList);
    }

    /** A video file on disk as the album hands it over, with the metadata and frame the player reads. */
    private static AlbumData pickedVideo() throws Exception {
        File file = File.createTempFile("picked", ".mp4");
        String path = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "125900");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        return new AlbumData(path, file.getName(), 0, 3, file.length(), 1, "Camera", 125900, null);
    }

    @Test
    public void myVideosListWhatIUploadedAndTheUploadFormQueuesANewOne() throws Exception {
        SignedInApp.register("片主");
        VideoHallAccounts.openHall("片主的放映厅", 1);
        VideoHallAccounts.addVideo("旧片", 1, 0, 0, null);
        RecyclerView list = openManager();
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(VideoHallAccounts.rowText(list, 0).contains("旧片"));

        // 添加: a video from the album, uploaded without clipping
        manager.get().findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult album = shadowOf(manager.get()).getNextStartedActivityForResult();
        assertEquals(AlbumDialogActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(manager.get()).receiveResult(album.intent, 1008, new Intent().putExtra("mediaPath", pickedVideo()));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_sure).performClick();
        Intent form = shadowOf(manager.get()).getNextStartedActivity();
        assertEquals(VideoInfoEditActivity.class.getName(), form.getComponent().getClassName());

        other = Robolectric.buildActivity(VideoInfoEditActivity.class, form).setup();
        VideoInfoEditActivity edit = (VideoInfoEditActivity) other.get();
        // An empty form can't be sent.
        assertFalse(edit.findViewById(R.id.add).isEnabled());
        ((EditText) edit.findViewById(R.id.et_title)).setText("新片");
        VideoHallAccounts.pickYear(edit, R.id.et_year, 2020);
        VideoHallAccounts.pickTypes(edit, R.id.et_type, "科幻");
        ((CheckBox) edit.findViewById(R.id.cb_privacy)).setChecked(true);
        edit.findViewById(R.id.add).performClick();

        assertTrue(VideoHallAccounts.await(edit::isFinishing));
        assertEquals(2, list.getAdapter().getItemCount());
        UploadVideoInfo queued = edit.getUploadVideoInfo();
        assertEquals("新片", queued.title);
        assertTrue(VideoUploadManager.isWaiting(queued.objectKey));
        String row = VideoHallAccounts.rowText(list, 0);
        assertTrue(row, row.contains("新片") && row.contains("2020 科幻") && row.contains("等待上传...0%"));
    }

    @Test
    public void aFilmPassedByTheReviewCanBeDeleted() throws Exception {
        SignedInApp.register("片主");
        VideoHallAccounts.openHall("片主的放映厅", 1);
        VideoHallAccounts.addVideo("旧片", 1, 0, 0, null);
        // The backend's review passes an upload a moment after it.
        assertTrue(VideoHallAccounts.await(() -> managed().get(0).getVideoStatus() == 2));
        RecyclerView list = openManager();
        assertTrue(VideoHallAccounts.await(() -> list.findViewHolderForAdapterPosition(0) != null));
        assertFalse(VideoHallAccounts.texts(list).contains("审核中"));

        Screens.tapAt(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_option));
        assertTrue(VideoHallAccounts.await(() -> manager.get().getSupportFragmentManager().findFragmentByTag("del") != null));
        View sheet = Screens.latestDialogView();
        assertTrue(Screens.texts(sheet).contains("删除"));
        Screens.tapAt(sheet, ((BottomOptionDialog) manager.get().getSupportFragmentManager().findFragmentByTag("del"))
                .getView().findViewById(R.id.icon));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() == 0));
        assertTrue(managed().isEmpty());
    }

    /** The stored user's videos as the backend's video management lists them. */
    private static List<UploadVideoInfo> managed() {
        return Network.getFaceShadowApi().videoManage(UserSession.getUserId(), "20", new HashMap<>())
                .blockingFirst().getData().getInfo();
    }

    @Test
    public void aSeriesOpensItsEpisodesWhereOneCanBeDeleted() throws Exception {
        SignedInApp.register("剧主");
        VideoHallAccounts.openHall("剧主的放映厅", 2);
        UploadVideoInfo first = VideoHallAccounts.addVideo("长剧", 2, 0, 1, null);
        VideoHallAccounts.addVideo("长剧", 2, first.getGroupId(), 2, null);
        RecyclerView list = openManager();
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() == 1));
        assertTrue(VideoHallAccounts.rowText(list, 0).contains("2 视频"));

        VideoHallAccounts.row(list, 0).itemView.performClick();
        Intent next = shadowOf(manager.get()).getNextStartedActivity();
        assertEquals(VideoCollectionManageActivity.class.getName(), next.getComponent().getClassName());
        other = Robolectric.buildActivity(VideoCollectionManageActivity.class, next).setup();
        RecyclerView episodes = other.get().findViewById(R.id.rvList);
        assertTrue(VideoHallAccounts.await(() -> episodes.getAdapter().getItemCount() == 2));
        // The header names the series, its year and type, and tags it 剧集.
        String head = VideoHallAccounts.texts((View) other.get().findViewById(R.id.tv_num).getParent().getParent());
        assertTrue(head, head.contains("|长剧|2019 科幻|剧集|共2集|添加|"));
        assertTrue(VideoHallAccounts.rowText(episodes, 1).contains("第2集"));

        // A new episode's form keeps the series' year, type and post rows out of sight.
        other.get().findViewById(R.id.tv_add).performClick();
        ShadowActivity.IntentForResult album = shadowOf(other.get()).getNextStartedActivityForResult();
        shadowOf(other.get()).receiveResult(album.intent, 1008, new Intent().putExtra("mediaPath", pickedVideo()));
        ActivityController<VideoInfoEditActivity> form = Robolectric.buildActivity(VideoInfoEditActivity.class,
                Screens.started(other.get(), VideoInfoEditActivity.class)).setup();
        assertFalse(form.get().findViewById(R.id.et_year).isShown());
        assertFalse(form.get().findViewById(R.id.edit_dynamic).isShown());
        form.pause().stop().destroy();

        VideoHallAccounts.row(episodes, 1).itemView.findViewById(R.id.iv_option).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_sure).performClick();
        assertTrue(VideoHallAccounts.await(() -> episodes.getAdapter().getItemCount() == 1));
        assertTrue(VideoHallAccounts.rowText(list, 0).contains("1 视频"));
    }

    @Test
    public void deletingASeriesLeavesTheOtherSeriesListed() throws Exception {
        SignedInApp.register("剧主");
        VideoHallAccounts.openHall("剧主的放映厅", 2);
        VideoHallAccounts.addVideo("甲剧", 2, 0, 1, null);
        VideoHallAccounts.addVideo("乙剧", 2, 0, 1, null);
        assertTrue(VideoHallAccounts.await(() -> managed().stream().allMatch(video -> video.getVideoStatus() == 2)));
        RecyclerView list = openManager();
        assertTrue(VideoHallAccounts.await(() -> list.findViewHolderForAdapterPosition(1) != null));
        assertTrue(VideoHallAccounts.rowText(list, 0).contains("乙剧"));

        Screens.tapAt(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_option));
        assertTrue(VideoHallAccounts.await(() -> manager.get().getSupportFragmentManager().findFragmentByTag("del") != null));
        View sheet = Screens.latestDialogView();
        Screens.tapAt(sheet, ((BottomOptionDialog) manager.get().getSupportFragmentManager().findFragmentByTag("del"))
                .getView().findViewById(R.id.icon));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();
        assertTrue(VideoHallAccounts.await(() -> managed().size() == 1 && list.getAdapter().getItemCount() == 1));
        // The row stays once the server's answer to the delete is in.
        assertFalse(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() != 1));
        assertTrue(VideoHallAccounts.rowText(list, 0).contains("甲剧"));
        assertEquals("甲剧", managed().get(0).getTitle());
    }

    @Test
    public void deletingAllLoadedEpisodesOfALongSeriesShowsTheEpisodeStillLeft() throws Exception {
        SignedInApp.register("剧主");
        VideoHallAccounts.openHall("剧主的放映厅", 2);
        UploadVideoInfo first = VideoHallAccounts.addVideo("长剧", 2, 0, 1, null);
        for (int episode = 2; episode <= 21; episode++) {
            VideoHallAccounts.addVideo("长剧", 2, first.getGroupId(), episode, null);
        }
        RecyclerView list = openManager();
        assertTrue(VideoHallAccounts.await(() -> list.getAdapter().getItemCount() == 1));
        VideoHallAccounts.row(list, 0).itemView.performClick();
        other = Robolectric.buildActivity(VideoCollectionManageActivity.class,
                Screens.started(manager.get(), VideoCollectionManageActivity.class)).setup();
        RecyclerView episodes = other.get().findViewById(R.id.rvList);
        // 剧集管理 loads the first page of 20 episodes.
        assertTrue(VideoHallAccounts.await(() -> episodes.getAdapter().getItemCount() == 20));

        for (int left = 19; left >= 0; left--) {
            int shown = left; // the last deletion empties the page; what then shows is checked below
            VideoHallAccounts.row(episodes, 0).itemView.findViewById(R.id.iv_option).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.text_sure).performClick();
            assertTrue(VideoHallAccounts.await(() -> shown == 0 || episodes.getAdapter().getItemCount() == shown));
        }
        // The 21st episode is still on the server: the screen stays and shows it, and the series stays.
        assertTrue(VideoHallAccounts.await(() -> episodes.getAdapter().getItemCount() == 1
                && VideoHallAccounts.rowText(episodes, 0).contains("第21集")));
        assertFalse(other.get().isFinishing());
        assertTrue(VideoHallAccounts.rowText(list, 0).contains("1 视频"));
    }
}
