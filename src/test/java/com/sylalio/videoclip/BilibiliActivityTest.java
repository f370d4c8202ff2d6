package com.sylalio.videoclip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.activities.videoedit.VideoInfoEditActivity;

import app.model.data.SyncTimes;
import app.model.data.TextPair;
import app.resources.AppConfig;
import app.videoloader.TimeUtil;
import app.videoloader.VideoImageLoader;
import clip.VideoClipper;
import util.StoragePaths;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The video clipper: a 4-minute video on a 16-frame timeline, cut, and handed to FFmpeg or the upload form. */
@RunWith(RobolectricTestRunner.class)
public class BilibiliActivityTest {

    private Application app;
    private String video;
    private ActivityController<BilibiliActivity> clipper;
    private int track;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // FFmpegAndroid's first getInstance clears the app's ApplicationInfo flags (see SignedInApp.start),
        // after which no activity resolves under Robolectric; they are put back.
        int applicationFlags = app.getApplicationInfo().flags;
        FFmpeg.getInstance(app);
        app.getApplicationInfo().flags = applicationFlags;
        File file = new File(app.getFilesDir(), "holiday.mp4");
        Files.write(file.toPath(), new byte[]{0});
        video = file.getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(240000, 0));
        AppConfig.frames = null;
        AppConfig.lastPathExtract = null;
        // Opened first, the clipper reads the video and extracts a frame every 15 s with FFmpeg,
        // which cannot run here; the frames that extraction leaves are put in its place.
        open().pause().stop().destroy();
        waitForFFmpeg();
        String dir = StoragePaths.getCompressDir(app);
        for (int i = 1; i <= 16; i++) {
            TextPair frame = new TextPair();
            frame.first = dir + String.format("temp%03d.png", i);
            frame.second = TimeUtil.formatHmsHundredths((i - 1) * 15000L);
            AppConfig.frames.add(frame);
        }
        AppConfig.lastPathExtract = video;
        track = 16 * VideoImageLoader.helper.obtain(app).getThumbSize();
        clipper = open();
    }

    @After
    public void tearDown() {
        clipper.pause().stop().destroy();
        waitForFFmpeg();
    }

    private ActivityController<BilibiliActivity> open() {
        ActivityController<BilibiliActivity> screen = Robolectric.buildActivity(BilibiliActivity.class,
                new Intent(app, BilibiliActivity.class).putExtra("filePath", video).putExtra("data", new Bundle())).setup();
        Screens.idle();
        return screen;
    }

    private void waitForFFmpeg() {
        for (int i = 0; i < 100; i++) {
            Screens.idle();
            if (i > 5 && !FFmpeg.getInstance(app).isFFmpegCommandRunning()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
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
    public void anUncutVideoGoesOnToTheUploadFormAsItIs() {
        BilibiliActivity screen = clipper.get();
        assertEquals("04:00", screen.allTimeText.getText().toString());
        screen.findViewById(R.id.tv_do_next).performClick();

        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoInfoEditActivity.class.getName(), form.getComponent().getClassName());
        assertFalse(form.getBundleExtra("activity_bundle").containsKey("VIDEO_CLIP_PATH"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTimelineMapsToTimeAndACutKeepsTheMinuteBeforeItForFFmpeg() {
        BilibiliActivity screen = clipper.get();
        // A quarter of the timeline is a quarter of the 4 minutes.
        screen.trackCoverView.setScrollRange(track / 4, 0, track);
        Screens.idle();
        assertEquals("01:00", screen.currentTimeText.getText().toString());
        assertTrue(screen.clipButton.isEnabled());

        cutAt(screen, track / 4);
        assertEquals("01:00", screen.allTimeText.getText().toString());

        screen.findViewById(R.id.tv_do_next).performClick();
        waitForFFmpeg();
        assertEquals(0, SyncTimes.lastSyncTime);
        assertEquals(60000, SyncTimes.lastPlayTime);
        // FFmpeg cannot run here: the app reports it and closes on 确定.
        assertEquals("视频生成失败", screen.messageText.getText().toString());
        screen.messageView.findViewById(R.id.button_sure).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tooShortCutsAndClipsAreRefusedAndTheCommandCopiesTheChosenRange() {
        BilibiliActivity screen = clipper.get();
        // 10 px of 4 minutes is under the 3 s a cut must keep.
        cutAt(screen, 10);
        assertEquals("裁剪时间太短了", Screens.toastText());
        assertEquals(240000, screen.videoClipper.getEndTime());

        // 45 s kept is under the minute an upload needs.
        cutAt(screen, track * 3 / 16);
        screen.findViewById(R.id.tv_do_next).performClick();
        assertEquals("请上传时长大于一分钟的视频", Screens.toastText());
        assertFalse(screen.isFinishing());

        // From 1:15.05 for 1:30.5, to the millisecond.
        String[] command = new VideoClipper().buildClipCommand(app, video, 75050, 90500);
        assertArrayEquals(new String[]{"-ss", "00:01:15.050", "-i", video, "-c", "copy", "-t", "00:01:30.500",
                StoragePaths.getClipDir(app) + "result.mp4"}, command);
    }
}
