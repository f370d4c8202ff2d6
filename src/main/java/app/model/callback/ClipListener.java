package app.model.callback;

import app.model.editor.timeline.media.MediaClip;

public interface ClipListener {
    /**
     * Receives the clip that changed.
     */
    void onClipChanged(MediaClip mediaClip);
}
