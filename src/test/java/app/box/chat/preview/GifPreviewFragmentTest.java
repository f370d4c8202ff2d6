package app.box.chat.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;

/** The preview page of a GIF sent in a room's chat. */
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
}
