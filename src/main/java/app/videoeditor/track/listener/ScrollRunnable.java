package app.videoeditor.track.listener;

import com.bilibili.studio.videoeditor.widgets.track.cover.BaseRelative;

/**
 * Scrolls the media track so that the target offset lines up with the
 * middle of the screen.
 */
public class ScrollRunnable implements Runnable {

    /**
     * The enclosing composite view.
     */
    public final BaseRelative view;

    /**
     * Pixel position inside the track to bring to the screen middle.
     */
    public final int targetOffset;

    public ScrollRunnable(BaseRelative view, int targetPx) {
        this.view = view;
        this.targetOffset = targetPx;
    }

    @Override
    public final void run() {
        int halfWidth = view.getMHalfScreenWidth();      // Width of half-screen area
        // Target 1500 with half width 540 gives 960, which puts the target at the screen middle.
        // The result is negative when the target is under half the width and is passed on as is.
        int scrollDelta = targetOffset - halfWidth;        // How far to shift view

        view.getMMediaTrackView().setXScrolled(scrollDelta);
    }
}
