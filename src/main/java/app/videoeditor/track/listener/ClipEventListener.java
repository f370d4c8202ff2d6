/*
 * Callbacks for a clip's preview, selection and tap events; change callbacks also carry a byUser
 * flag.
 */
package app.videoeditor.track.listener;

import app.videoeditor.track.clip.MediaClip;

public interface ClipEventListener {
    void onClipPreviewChanged(MediaClip clip, boolean byUser);

    void onClipTapped(MediaClip clip);

    void onClipSelectChanged(MediaClip clip, boolean byUser);
}
