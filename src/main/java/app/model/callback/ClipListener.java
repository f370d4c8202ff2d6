/*
 * Single-method callback that passes a changed MediaClip to its listener.
 */
package app.model.callback;

import app.videoeditor.track.clip.MediaClip;

public interface ClipListener {
    void onClipChanged(MediaClip mediaClip);
}
