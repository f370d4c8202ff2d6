package app.videoeditor.track.listener;

import com.bilibili.studio.videoeditor.widgets.track.cover.BaseRelative;

import app.videoeditor.track.clip.MediaClip;
import app.videoeditor.track.clip.MediaTrackTouchListener;

/**
 * Forwards tap and scroll-range callbacks coming from the media
 * timeline to {@link BaseRelative}.
 *
 * <ul>
 *   <li>{@link #onClipTap(MediaClip)} → the view's
 *       {@code OnTrackTapListener}</li>
 *   <li>{@link #onTrackScrolled(int, int, int)} → the view's scroll range</li>
 * </ul>
 */
public class CoverTapForwarder implements MediaTrackTouchListener {

    public final BaseRelative baseRelative;

    public CoverTapForwarder(BaseRelative baseRelative) {
        this.baseRelative = baseRelative;
    }

    @Override
    public void onClipTap(MediaClip clip) {
        // Without a tap listener the tap is dropped.
        OnTrackTapListener tapListener = baseRelative.getMOnTackTapListener();
        if (tapListener != null) {
            tapListener.onClipTapped(clip);
        }
    }

    @Override
    public void onTrackScrolled(int scrollX, int start, int end) {
        // The three values are passed unchanged.
        baseRelative.setScrollRange(scrollX, start, end);
    }
}
