package com.ralrinor.faceshadow.activities.videoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The upload form's field checks, for a hall of series (season and episode asked). */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoEditActivityTest {

    private ActivityController<VideoInfoEditActivity> controller;

    @Before
    public void setUp() throws Exception {
        VideoHallAccounts.start();
        SignedInApp.register("剧主");
        VideoHallAccounts.openHall("剧主的放映厅", 2);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The form as the video manager opens it for a picked file (sourceFrom 1). */
    private VideoInfoEditActivity openForm() throws Exception {
        String path = File.createTempFile("picked", ".mp4").getPath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        Bundle bundle = new Bundle();
        bundle.putInt("sourceFrom", 1);
        bundle.putParcelable("data", new AlbumData(path, "a.mp4", 0, 3, 0, 1, "Camera", 60000, null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoInfoEditActivity.class)
                .putExtra("activity_bundle", bundle);
        controller = Robolectric.buildActivity(VideoInfoEditActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void seasonAndEpisodeAreKeptAsNumbersAndSubmitNeedsEveryFieldAndTheAgreement() throws Exception {
        VideoInfoEditActivity form = openForm();
        EditText episode = form.findViewById(R.id.et_collection);
        EditText season = form.findViewById(R.id.et_season);
        TextView submit = form.findViewById(R.id.add);
        CheckBox agreement = form.findViewById(R.id.cb_privacy);

        episode.setText("5");
        assertEquals("第5集", episode.getText().toString());
        episode.setText("集第5集");
        assertEquals("第5集", episode.getText().toString());
        episode.setText("第12345集");
        assertEquals("第1234集", episode.getText().toString());
        episode.setText("第12");
        assertEquals("第1集", episode.getText().toString());
        episode.setText("0");
        assertEquals("", episode.getText().toString());
        season.setText("2");
        assertEquals("第2季", season.getText().toString());

        ((EditText) form.findViewById(R.id.et_title)).setText("长剧");
        VideoHallAccounts.pickYear(form, R.id.et_year, 2020);
        VideoHallAccounts.pickTypes(form, R.id.et_type, "悬疑", "剧情");
        agreement.setChecked(true);
        assertFalse(submit.isEnabled());
        episode.setText("7");
        assertTrue(submit.isEnabled());
        agreement.setChecked(false);
        assertFalse(submit.isEnabled());
        agreement.setChecked(true);

        submit.performClick();
        assertTrue(VideoHallAccounts.await(form::isFinishing));
        assertEquals(Integer.valueOf(7), form.getUploadVideoInfo().episode);
        assertEquals("2", form.getUploadVideoInfo().subtitle);
        assertEquals(Integer.valueOf(2020), form.getUploadVideoInfo().releaseDate);
        assertEquals("悬疑 剧情", form.getUploadVideoInfo().videoType);
        // The rotated 1280x720 frame is recorded upright.
        assertEquals(Integer.valueOf(720), form.getUploadVideoInfo().videoWidth);
        assertTrue(form.getUploadVideoInfo().coverPath.endsWith("-thumb_img.jpg"));
    }

    @Test
    public void anEpisodeFieldWithoutANumberAsksForTheEpisodeAndKeepsTheFormOpen() throws Exception {
        VideoInfoEditActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_title)).setText("长剧");
        VideoHallAccounts.pickYear(form, R.id.et_year, 2020);
        VideoHallAccounts.pickTypes(form, R.id.et_type, "悬疑");
        ((CheckBox) form.findViewById(R.id.cb_privacy)).setChecked(true);
        // A letter leaves only the frame of the number, which the form still takes as filled in.
        Screens.type(form, R.id.et_collection, "a");
        assertEquals("第集", ((EditText) form.findViewById(R.id.et_collection)).getText().toString());

        Screens.tap(form, R.id.add);
        assertEquals("请填写集数", Screens.toastText());
        assertFalse(form.isFinishing());
    }
}
