package app.face.shadow.ui.banner.video;

import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo;

/**
 * Wraps hideTint in a Runnable so it can be posted after a delay.
 */
public final class VideoStartTask implements Runnable {
    public final EmptyControlVideo video;

    public VideoStartTask(EmptyControlVideo emptyControlVideo) {
        this.video = emptyControlVideo;
    }

    public final void run() {
        this.video.hideTint();
    }
}
