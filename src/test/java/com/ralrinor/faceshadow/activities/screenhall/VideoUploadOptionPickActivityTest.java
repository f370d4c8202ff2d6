package com.ralrinor.faceshadow.activities.screenhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import app.camera.BaseMediaAlbumFragment;
import app.ui.dialog2.VideoUrlInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The upload options page: its fragment's options ask for a link or pick a local video from the album. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadOptionPickActivityTest {

    @Test
    public void theOptionsAskForALinkOrHandBackAVideoPickedFromTheAlbum() {
        VideoUploadOptionPickActivity screen = Robolectric.buildActivity(VideoUploadOptionPickActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_upload_local).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.text_hint).getVisibility());

        // The options are tapped where a finger would land on their words.
        Screens.tapAt(screen.getWindow().getDecorView(), screen.findViewById(R.id.button_upload_url));
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("input") instanceof VideoUrlInputDialog);

        Screens.tapAt(screen.getWindow().getDecorView(), screen.findViewById(R.id.button_upload_local));
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AlbumDialogActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(11, album.requestCode);
        assertEquals(BaseMediaAlbumFragment.MediaType.VIDEO, album.intent.getSerializableExtra("loadMediaType"));
        AlbumData clip = new AlbumData("/sdcard/DCIM/clip.mp4", "clip.mp4", 1, 3, 1000000, 1, "", 10000, "");
        shadowOf(screen).receiveResult(album.intent, 1008, new Intent().putExtra("mediaPath", clip));

        assertTrue(screen.isFinishing());
        assertEquals(121, shadowOf(screen).getResultCode());
        assertEquals("/sdcard/DCIM/clip.mp4", ((AlbumData) shadowOf(screen).getResultIntent().getParcelableExtra("pickedVideo")).path);
    }
}
