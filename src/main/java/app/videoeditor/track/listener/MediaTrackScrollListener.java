/*
 * Passes ScrollZoomGestureHelper callbacks to the media track view. A scroll change sets the
 * view's scroll, refreshes its track range and redraws it; a fling start starts the view's
 * animator; zoom deltas are only logged.
 */
package app.videoeditor.track.listener;

import com.bilibili.studio.videoeditor.widgets.track.media.BiliEditorMediaTrackView;

import app.imagecache.LogUtil;
import app.videoeditor.scroll.ScrollZoomGestureHelper;

public class MediaTrackScrollListener implements ScrollZoomGestureHelper.ScrollListener {
    public final BiliEditorMediaTrackView trackView;

    public MediaTrackScrollListener(BiliEditorMediaTrackView trackView) {
        this.trackView = trackView;
    }

    @Override
    public void onZoom(int zoomLevel) {
        LogUtil.info("OnMediaTrackListenerHelper---c--arg3:" + zoomLevel);
    }

    @Override
    public void onFlingStart() {
        BiliEditorMediaTrackView.startAnimatorOf(trackView);
    }

    @Override
    public void onScrollChanged(long scrollX) {
        LogUtil.info("OnMediaTrackListenerHelper---setScrollXandChangeView--arg2:" + scrollX);
        // The long is truncated to int.
        trackView.setMXScrolled((int) scrollX);
        BiliEditorMediaTrackView.refreshTrackRange(trackView);
        trackView.invalidate();
    }
}
