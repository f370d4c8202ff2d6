package app.videoeditor.track.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.imagecache.LogUtil;
import app.model.callback.Equality;
import app.model.manager.EditorData;

import com.bilibili.studio.videoeditor.widgets.track.cover.BaseRelative;
import com.bilibili.studio.videoeditor.widgets.track.cover.BiliEditorTrackCoverEditView;

/**
 * Responds to simple tap gestures on the cover timeline.
 *
 * <ol>
 *   <li><b>Child-view dispatch</b>: if the tap lands on a child view other
 *       than the indicator, the media track and the cover draw view, the
 *       click is forwarded to it.</li>
 *   <li><b>Selection</b>: when enabled via
 *       {@link BaseRelative#getMScroll2HitClipExcludeSelect()}, a tap left
 *       or right of the current range updates the trim offsets.</li>
 * </ol>
 */
public class CoverGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BaseRelative baseRelative;

    public CoverGestureListener(BaseRelative baseRelative) {
        this.baseRelative = baseRelative;
    }

    /**
     * Stores the pair offsets in {@link EditorData}, redraws the cover
     * view and passes the offsets to the edit view.
     */
    public void applyScroll(int left, int right) {
        // The model is written before invalidating because drawing reads the offsets from
        // EditorData. The cast requires baseRelative to be a BiliEditorTrackCoverEditView.
        EditorData.getInstance().getPair().setFirst(left);
        EditorData.getInstance().getPair().setSecond(right);
        baseRelative.getCoverDrawView().invalidate();
        ((BiliEditorTrackCoverEditView) baseRelative).setDragScrollRange(left, right);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Early-out: tap happened above the track band
        if (event.getY() < 0) {
            // Not handled, so other detectors may still act.
            return false;
        }

        /* --- 1. Forward to any interactive child view ------------ */
        for (int i = 0, n = baseRelative.getChildCount(); i < n; i++) {
            View child = baseRelative.getChildAt(i);
            if (child == baseRelative.getIvIndicator()
                    || Equality.equal(child, baseRelative.getMMediaTrackView())
                    || Equality.equal(child, baseRelative.getCoverDrawView())) {
                continue;
            }
            float left  = child.getX();
            float right = child.getX() + child.getWidth();
            float x     = event.getX();
            if (x < left || x > right) continue;

            float top    = child.getY();
            float bottom = child.getY() + child.getHeight();
            float y      = event.getY();
            if (y < top || y > bottom) continue;

            child.callOnClick();   // Forward click & swallow gesture
            return true;
        }

// If the feature flag is disabled, do nothing else
        if (!baseRelative.getMScroll2HitClipExcludeSelect()) {
            // With the flag off, taps never change the selection.
            return false;
        }

        float rawX = event.getX();

        /* ----- Session model values ----- */
        EditorData model = EditorData.getInstance();
        int viewport = model.getStepRange().getStart();
        int leftTrim = model.getPair().getFirst();
        int rightTrim = model.getPair().getSecond();
        int pivotX = model.getStepRange().getEnd();

// Decide whether to use single-frame width or full clip span
        int stepWidth = model.getSeekState().getIndex();
        final boolean entireClip = model.getStepRange().getStep() == 2;
        if (entireClip)
            stepWidth = model.getVideoSettings().getWidth();

        /* ----- Derived boundaries ----- */
        int leftEdgeWhenScrolledRight = leftTrim + (pivotX - viewport);
        int rightSpan = stepWidth + rightTrim;
        int rightEdgeWhenScrolledRight = rightSpan - viewport + pivotX;

        LogUtil.info("MyVideoGestureListener---onSingleTapUp--newLeftPoint:"
                + leftEdgeWhenScrolledRight
                + " newRightPoint:" + rightEdgeWhenScrolledRight
                + " currentScroll:" + viewport
                + " eventX:" + rawX
                + " ccDragLeftOffset:" + leftTrim
                + " ccDragRightOffset:" + rightTrim);

// Ignore taps out-of-bounds relative to current pivot mapping
        if (viewport < pivotX) {
            // Taps left of the track start are ignored; with pivot 540 and scroll 200, that is x ≤
            // 340. The right-end test below runs only when scroll ≥ pivot.
            if (rawX <= (pivotX - viewport)) {
                LogUtil.info("MyVideoGestureListener--select-超过最左边无效");
                return false;
            }
        } else if ((stepWidth - viewport) < pivotX &&
                rawX > ((stepWidth - viewport) + pivotX)) {
            // Ignores taps right of the track end at stepWidth - scroll + pivot.
            LogUtil.info("MyVideoGestureListener--select-超过最右边无效");
            return false;
        }

/* ----- Selection logic: 3 permutations (left, right, neither) ----- */

        if (leftTrim == 0) {
            // With no trim on either side, a tap changes nothing.
            if (rightTrim == 0) {
                // Neither edge trimmed
                LogUtil.info("MyVideoGestureListener--select->All");
                // No scroll changes required
            } else {
                // Right edge trimmed only
                if (rawX > rightEdgeWhenScrolledRight) {
                    LogUtil.info("MyVideoGestureListener--select->Right");
                    // Selects what lies right of the range; with rightSpan 550 the pair becomes
                    // (550, 0).
                    applyScroll(rightSpan, 0);
                }
                LogUtil.info("MyVideoGestureListener--001eventX:" + rawX
                        + " newRightPoint:" + rightEdgeWhenScrolledRight
                        + " 左边靠边；右边不靠边");
            }
        } else {   // leftTrim != 0

            if (rightTrim == 0) {
                // Left edge trimmed only
                if (rawX < leftEdgeWhenScrolledRight) {
                    LogUtil.info("MyVideoGestureListener--select->Left");
                    // Selects what lies left of the range; stepWidth 600 and leftTrim 100 give (0,
                    // -500).
                    applyScroll(0, -(stepWidth - leftTrim));
                } else {
                    LogUtil.info("MyVideoGestureListener--select->self");
                }
                LogUtil.info("MyVideoGestureListener--leftPoint:" + rightEdgeWhenScrolledRight
                        + " 左边不靠边：右边靠边");
            } else {
                // Both edges trimmed
                if (rawX > rightEdgeWhenScrolledRight) {
                    LogUtil.info("MyVideoGestureListener--select->Right");
                    applyScroll(rightSpan, 0);
                } else if (rawX < leftEdgeWhenScrolledRight) {
                    LogUtil.info("MyVideoGestureListener--select->Left");
                    applyScroll(0, -(stepWidth - leftTrim));
                } else {
                    LogUtil.info("MyVideoGestureListener--select->self");
                }
                LogUtil.info("MyVideoGestureListener--newLeftPoint:" + leftEdgeWhenScrolledRight
                        + " newRightPoint" + rightEdgeWhenScrolledRight
                        + " 左右都不靠边");
            }
        }
        // Returns false even after a selection change, so the tap stays unconsumed.
        return false;     // The tap is not consumed here
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
