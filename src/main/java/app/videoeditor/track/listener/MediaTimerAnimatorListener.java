package app.videoeditor.track.listener;

import android.animation.ValueAnimator;

import app.imagecache.LogUtil;

import com.bilibili.studio.videoeditor.widgets.track.media.BiliEditorMediaTrackView;

/**
 * Advances the track's scroll on every animator frame and cancels the
 * animator once the scroll has finished.
 */
public class MediaTimerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BiliEditorMediaTrackView trackView;

    public MediaTimerAnimatorListener(BiliEditorMediaTrackView trackView) {
        this.trackView = trackView;
    }

    /**
     * Fired on every animation-frame.
     *
     * @param ignored the {@link ValueAnimator} (unused but required by interface)
     */
    @Override
    public void onAnimationUpdate(ValueAnimator ignored) {
        LogUtil.info("TimerValueAnimatorUpdataListener--onAnimationUpdate");

        // Stop the animator once the scroll has finished.
        if (!BiliEditorMediaTrackView.getScroller(trackView).computeScroll()) {
            BiliEditorMediaTrackView.getFadeAnimator(trackView).cancel();

        }
    }
}
