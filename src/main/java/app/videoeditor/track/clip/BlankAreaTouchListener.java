package app.videoeditor.track.clip;

import android.view.MotionEvent;

/**
 * A tap on the media track that hit no clip.
 */
public interface BlankAreaTouchListener {

    void onBlankAreaTouched(MotionEvent event);
}
