package app.videoeditor.track.listener;

import app.videoeditor.track.clip.MediaClip;

/**
 * Tap callback of the cover editor.
 */
public interface OnTrackTapListener {

    /**
     * Fired after a tap gesture resolves to {@code clip}.
     *
     * @param clip the media segment at the tap coordinates
     */
    void onClipTapped(MediaClip clip);
}
