package app.box.chat.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;

import java.io.File;

import app.ResourceIds;
import app.util.StorageDirs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

/** The preview pages of pictures, GIFs and videos sent in a room's chat. */
@RunWith(RobolectricTestRunner.class)
public class GifPreviewFragmentTest {

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    @Test
    public void aRecreatedScreenShowsTheSameGifAgain() {
        GIFMessage gif = new GIFMessage();
        gif.setMediaUrl(Uri.parse("http://localhost/image/room.gif"));
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(new GifPreviewFragment(Message.obtain("room", Conversation.ConversationType.GROUP, gif)), "gif").commitNow();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        GifPreviewFragment shown = (GifPreviewFragment) screen.get().getSupportFragmentManager().findFragmentByTag("gif");
        assertEquals(gif.getMediaUrl(), shown.getGifMessage().getMediaUrl());
        screen.pause().stop().destroy();
    }

    @Test
    public void aRecreatedScreenShowsTheSameGifAndVideoPagesAgain() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(new PreviewGifFragment(Message.obtain("room", Conversation.ConversationType.GROUP,
                        CustomGifMessage.obtain(1, "/gif/room.gif", 0, 0))), "gif")
                .add(new ChatVideoPreviewFragment(Message.obtain("room", Conversation.ConversationType.GROUP,
                        SightMessage.obtain(Uri.parse("http://localhost/video/room.mp4"), 15))), "video").commitNow();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("gif").getView());
        // The player is taken only for a message that holds a video.
        assertNotNull(((ChatVideoPreviewFragment) screen.get().getSupportFragmentManager().findFragmentByTag("video")).getVideoPlayer());
        screen.pause().stop().destroy();
    }

    @Test
    public void aDownloadThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        // The device's shared storage, where the app keeps its pictures and videos.
        File sdcard = ShadowEnvironment.addExternalDir("sdcard");
        SignedInApp.start();
        DynamicsSession.logInNewUser();
        DynamicsSession.placeObject("image/room.jpg", "stand-in picture bytes".getBytes("UTF-8"));
        DynamicsSession.placeObject("video/room.mp4", "stand-in video bytes".getBytes("UTF-8"));
        // Files stand where the picture and video folders go, so no download can be written there.
        String media = StorageDirs.getMediaDir(RuntimeEnvironment.getApplication());
        assertTrue(media.startsWith(sdcard.getPath()));
        new File(media, "images").createNewFile();
        new File(media, "video").createNewFile();
        Uri picture = Uri.parse(Backend.start() + "/image/room.jpg");
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        PreviewImageFragment picturePage = new PreviewImageFragment(Message.obtain("room", Conversation.ConversationType.GROUP,
                ImageMessage.obtain(picture, picture, false)));
        ChatVideoPreviewFragment videoPage = new ChatVideoPreviewFragment(Message.obtain("room", Conversation.ConversationType.GROUP,
                SightMessage.obtain(Uri.parse(Backend.start() + "/video/room.mp4"), 15)));
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, picturePage).add(android.R.id.content, videoPage).commitNow();

        picturePage.requireView().findViewById(R.id.btn_box_hall_chat_image_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片保存失败", Screens.toastText());
        // The video page tells nothing of a failed save, and no 视频已保存 follows.
        videoPage.requireView().findViewById(ResourceIds.include_preview_video).findViewById(ResourceIds.btn_box_hall_chat_video_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片保存失败", Screens.toastText());
        screen.pause().stop().destroy();
    }
}
