package com.sylalio.videoclip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.activities.screenhall.VideoManagerActivity;
import com.ralrinor.faceshadow.activities.videoedit.VideoInfoEditActivity;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity;
import com.ralrinor.faceshadow.home.publish.PublishTest;
import com.ralrinor.faceshadow.home.publish.TestMediaStore;

import app.resources.AppConfig;
import app.util.PermissionChecker;
import app.video.hall.VideoUploadManager;
import app.videoloader.VideoImageLoader;
import clip.VideoClipper;
import util.StoragePaths;

import java.io.File;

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

/**
 * The video clipper, as 我的视频 opens it (添加, a video from the album, 需要剪辑 → 需要), on a
 * 65-second clip made by ffmpeg: FFmpeg draws its frames, cuts it and hands it to the upload form.
 */
@RunWith(RobolectricTestRunner.class)
public class BilibiliActivityTest {

    private Application app;
    private String video;
    private ActivityController<VideoManagerActivity> manager;
    private ActivityController<BilibiliActivity> clipper;
    private ActivityController<VideoInfoEditActivity> form;
    private int track;

    @Before
    public void setUp() throws Exception {
        VideoHallAccounts.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PermissionChecker.getDangerousPermissions(app));
        SignedInApp.register("剪辑者");
        VideoHallAccounts.openHall("剪辑者的放映厅", 1);
        video = TestMediaStore.install().addClip("holiday.mp4", "libx264", 65);
        AppConfig.frames = null;
        AppConfig.lastPathExtract = null;
        clipper = openClipper();
        track = AppConfig.frames.size() * VideoImageLoader.helper.obtain(app).getThumbSize();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : new ActivityController<?>[]{form, clipper, manager}) {
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
    }

    /** 添加 on 我的视频, the clip picked in the album, 需要 剪辑; waits for FFmpeg's frames. */
    private ActivityController<BilibiliActivity> openClipper() throws Exception {
        manager = Robolectric.buildActivity(VideoManagerActivity.class).setup();
        manager.get().findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult albumIntent = shadowOf(manager.get()).getNextStartedActivityForResult();
        AlbumDialogActivity album = Robolectric.buildActivity(AlbumDialogActivity.class, albumIntent.intent).setup().get();
        PublishTest.pick(PublishTest.albumOf(album), 0);
        album.findViewById(R.id.text_submit).performClick();
        assertTrue(VideoHallAccounts.await(album::isFinishing));
        shadowOf(manager.get()).receiveResult(albumIntent.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();

        ActivityController<BilibiliActivity> screen = Robolectric.buildActivity(BilibiliActivity.class,
                Screens.started(manager.get(), BilibiliActivity.class)).setup();
        assertTrue(VideoHallAccounts.await(() -> video.equals(AppConfig.lastPathExtract)));
        return screen;
    }

    /** The user scrolls the timeline to {@code x}, cuts there and deletes what follows. */
    private void cutAt(BilibiliActivity screen, int x) {
        screen.trackCoverView.setScrollRange(x, 0, track);
        Screens.idle();
        screen.clipButton.performClick();
        screen.deleteButton.performClick();
        Screens.tapText(Screens.latestDialogView(), "删除");
        Screens.idle();
    }

    @Test
    public void theCutPartOfThePickedClipGoesToTheUploadForm() throws Exception {
        BilibiliActivity screen = clipper.get();
        assertEquals("01:05", screen.allTimeText.getText().toString());
        assertFalse(AppConfig.frames.isEmpty());
        assertTrue(new File(AppConfig.frames.get(0).first).length() > 0);

        int x = track * 62 / 65;
        cutAt(screen, x);
        screen.findViewById(R.id.tv_do_next).performClick();
        Intent next = Screens.awaitStarted(screen, VideoInfoEditActivity.class);
        String cut = next.getBundleExtra("activity_bundle").getString("VIDEO_CLIP_PATH");
        assertEquals(65000.0 * x / track, TestMediaStore.decodable(cut), 250);

        form = Robolectric.buildActivity(VideoInfoEditActivity.class, next).setup();
        VideoInfoEditActivity edit = form.get();
        ((EditText) edit.findViewById(R.id.et_title)).setText("假日");
        VideoHallAccounts.pickYear(edit, R.id.et_year, 2021);
        VideoHallAccounts.pickTypes(edit, R.id.et_type, "科幻");
        ((CheckBox) edit.findViewById(R.id.cb_privacy)).setChecked(true);
        edit.findViewById(R.id.add).performClick();
        assertTrue(VideoHallAccounts.await(edit::isFinishing));
        UploadVideoInfo queued = edit.getUploadVideoInfo();
        assertEquals(cut, queued.filePath);
        assertTrue(VideoUploadManager.isWaiting(queued.objectKey));
    }

    @Test
    public void anUncutVideoGoesOnToTheUploadFormAsItIs() {
        BilibiliActivity screen = clipper.get();
        screen.findViewById(R.id.tv_do_next).performClick();

        Intent next = Screens.started(screen, VideoInfoEditActivity.class);
        assertFalse(next.getBundleExtra("activity_bundle").containsKey("VIDEO_CLIP_PATH"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooShortCutsAndClipsAreRefusedAndTheCommandCopiesTheChosenRange() {
        BilibiliActivity screen = clipper.get();
        // Under the 3 s a cut must keep.
        cutAt(screen, Math.max(1, track * 2 / 65));
        assertEquals("裁剪时间太短了", Screens.toastText());
        assertEquals(65000, screen.videoClipper.getEndTime());
        assertEquals("01:05", screen.allTimeText.getText().toString());

        // 50 s kept is under the minute an upload needs.
        cutAt(screen, track * 50 / 65);
        screen.findViewById(R.id.tv_do_next).performClick();
        assertEquals("请上传时长大于一分钟的视频", Screens.toastText());
        assertFalse(screen.isFinishing());

        // From 1:15.05 for 1:30.5, to the millisecond.
        String[] command = new VideoClipper().buildClipCommand(app, video, 75050, 90500);
        assertArrayEquals(new String[]{"-ss", "00:01:15.050", "-i", video, "-c", "copy", "-t", "00:01:30.500",
                StoragePaths.getClipDir(app) + "result.mp4"}, command);
    }
}
