package app.face.shadow.ui.banner.video;

import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo;

/**
 * Wraps startVideo in a Runnable so the start can be handed to anything that runs one.
 */
public final class VideoStartTask implements Runnable {
    public final EmptyControlVideo video;

    public VideoStartTask(EmptyControlVideo emptyControlVideo) {
        this.video = emptyControlVideo;
    }

    public final void run() {
        this.video.startVideo();
    }
}
