/*
 * Recomputes the cover track's selection rectangle on every draw from the shared EditorData
 * singleton: trim offsets and a pivot, plus the video width in step 2 or the seek-state index
 * otherwise, mapped to view pixels by toTrackX. It then writes the rectangle edges into the edit
 * view, moves both handles to those edges and paints the mask and stroke clipped to the rectangle.
 */
package app.videoeditor.track.listener;

import android.graphics.Canvas;

import app.imagecache.LogUtil;
import app.model.manager.EditorData;

import com.bilibili.studio.videoeditor.widgets.track.cover.BiEditorView;
import com.bilibili.studio.videoeditor.widgets.track.cover.BiliEditorTrackCoverEditView;

/**
 * Draws the selection rectangle of the cover edit track and places the
 * left/right handles at its edges.
 */
public class CoverEditDrawer implements BiEditorView.OnDrawListener {

    public final BiliEditorTrackCoverEditView editView;

    public CoverEditDrawer(BiliEditorTrackCoverEditView view) {
        editView = view;
    }

    /**
     * Positions and paints the selection rectangle.
     */
    @Override
    public void draw(Canvas canvas) {
        // With no canvas, neither the rectangle nor the handles are updated.
        if (canvas == null) {
            return;
        }

        /* ----- Gather state ------------------------------------------- */
        EditorData modelRoot = EditorData.getInstance();

        // Mode 2 == clip selection
        final boolean isClipMode = modelRoot.getStepRange().getStep() == 2;

        // Trim offsets
        int leftTrim  = modelRoot.getPair().getFirst();
        int rightTrim = modelRoot.getPair().getSecond();

        // Default pivot
        int defaultX  = modelRoot.getStepRange().getEnd();

        // Default width
        int defaultSframeWidth = modelRoot.getSeekState().getIndex();

        // Video width in clip mode, default width otherwise
        int clipSpanWidth = isClipMode
                ? modelRoot.getVideoSettings().getWidth() // full clip span
                : defaultSframeWidth;                     // single-frame width

        /* ----- Convert model coordinates to view pixels ---------------- */
        float leftPixels  = editView.toTrackX(leftTrim  + defaultX);
        // Right edge is rightTrim + pivot + span: rightTrim -200, pivot 540 and span 1000 give
        // toTrackX(1340), while leftTrim 0 gives toTrackX(540).
        float rightPixels = editView.toTrackX(rightTrim + defaultX + clipSpanWidth);

        // Values for the debug log
        int mustLeft  = rightTrim;
        // These three copies only feed the second log line; mustLeft holds rightTrim and mustRight
        // the pivot.
        int mustRight = defaultX;
        int mustWidth = clipSpanWidth;

        LogUtil.info("DrawRectTextBackImpTest2---callDraw-lastIsClip:" + isClipMode
                + " userLeft:" + leftPixels + " userRight:" + rightPixels);

        LogUtil.info("DrawRectTextBackImpTest2--must--lastIsClip:" + isClipMode
                + " testDragRight:" + mustLeft
                + " testDefaultInitX:" + mustRight
                + " testVideoWidth:" + mustWidth
                + " scrollX:" + editView.toTrackX(0));

        /* ----- Update the rectangle geometry -------------------------- */
        BiliEditorTrackCoverEditView.getTrackRect(editView).left  = leftPixels;
        // Edges must be written before the handles move, because the handle positions are read
        // back from the rectangle.
        BiliEditorTrackCoverEditView.getTrackRect(editView).right = rightPixels;

        // The left handle sits just outside the rectangle, its right side at rect.left; the right
        // handle starts at rect.right.
        BiliEditorTrackCoverEditView.getLeftHandle(editView).setX(
                BiliEditorTrackCoverEditView.getTrackRect(editView).left - BiliEditorTrackCoverEditView.getLeftHandle(editView).getWidth());
        BiliEditorTrackCoverEditView.getRightHandle(editView).setX(BiliEditorTrackCoverEditView.getTrackRect(editView).right);

        /* ----- Paint ---------------------------------------------------- */
        canvas.save();
        // The clip, undone by restore, cuts off any stroke outside the rectangle; the mask is
        // drawn first so the outline lies on top.
        canvas.clipRect(BiliEditorTrackCoverEditView.getTrackRect(editView));
        canvas.drawRect(BiliEditorTrackCoverEditView.getTrackRect(editView), BiliEditorTrackCoverEditView.getMaskPaint(editView));
        canvas.drawRect(BiliEditorTrackCoverEditView.getTrackRect(editView), BiliEditorTrackCoverEditView.getStrokePaint(editView));
        canvas.restore();
    }
}
