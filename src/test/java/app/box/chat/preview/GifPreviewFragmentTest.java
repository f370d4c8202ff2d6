package app.box.chat.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralrinor.faceshadow.IM.bean.CustomGifMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.SightMessage;

/** The preview pages of GIFs and videos sent in a room's chat. */
@RunWith(RobolectricTestRunner.class)
public class GifPreviewFragmentTest {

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
}
