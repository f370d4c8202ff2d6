/*
 * Maps single taps on the media track to clips. The tap x is converted by offsetByScroll to a
 * track coordinate and matched against each clip's startX..endX. A found clip goes to the primary
 * touch listener and then to every listener in the track's list; a tap on no clip goes to the
 * blank-area listener. Long presses do nothing.
 */
package app.videoeditor.track.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bilibili.studio.videoeditor.widgets.track.media.BiliEditorMediaTrackView;

import app.videoeditor.track.clip.BlankAreaTouchListener;
import app.videoeditor.track.clip.MediaClip;
import app.videoeditor.track.clip.MediaTrackTouchListener;

import java.util.ArrayList;

public class MediaTrackGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final BiliEditorMediaTrackView trackView;

    public MediaTrackGestureListener(BiliEditorMediaTrackView trackView) {
        this.trackView = trackView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Top strip above the track is ignored.
        if (event.getY() < 0) {
            return false;
        }

        // Track coordinate of the tap
        int absX = trackView.offsetByScroll((int) event.getX());

        MediaClip tappedClip = null;
        // The loop does not stop at the first hit, so at a shared boundary the later clip in the
        // list wins: clips 0..100 and 100..200 with x 100 select the second.
        for (MediaClip clip : BiliEditorMediaTrackView.getMediaClips(trackView)) {
            if (absX >= clip.getStartX() && absX <= clip.getEndX()) {
                tappedClip = clip;
            }
        }

        if (tappedClip == null) {
            BlankAreaTouchListener blankListener = trackView.getOnBlankAreaTouchListener();
            if (blankListener != null) {
                blankListener.onBlankAreaTouched(event);
            }
        } else {
            MediaTrackTouchListener clipListener = trackView.getOnMediaTrackTouchListener();
            if (clipListener != null) {
                clipListener.onClipTap(tappedClip);
            }
            ArrayList<MediaTrackTouchListener> listeners = (ArrayList<MediaTrackTouchListener>) BiliEditorMediaTrackView.getMediaTrackListeners(trackView);
            for (MediaTrackTouchListener listener : listeners) {
                listener.onClipTap(tappedClip);
            }
        }

        // Taps on blank areas are also consumed; only taps above the track return false.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }
}
