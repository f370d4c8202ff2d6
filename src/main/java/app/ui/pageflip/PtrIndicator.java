package app.ui.pageflip;

import android.graphics.PointF;

/**
 * Header offset of a PtrFrameLayout with drag tracking.
 */
public class PtrIndicator {

    // ── Core position state ───────────────────────────────────────────────────
    /** Current position */
    public int position        = 0;
    /** Position before the most recent moveTo() */
    public int previousPosition = 0;
    /** Snapshot taken by startDrag() */
    public int pressedPosition  = 0;

    // ── Dimensions / limits ───────────────────────────────────────────────────
    public int pageCount;
    public int pageCountOverride = -1;

    /**
     * Threshold position, derived as scaleFactor * pageCount.
     */
    public int threshold = 0;
    public float scaleFactor = 1.2f;    // threshold / pageCount
    public float dampingFactor = 1.7f;  // divides the vertical drag delta
    public float offsetX;
    public float offsetY;

    // ── Touch tracking ────────────────────────────────────────────────────────
    /** Last known finger position */
    public PointF touchPoint  = new PointF();
    /** True while user is dragging */
    public boolean      dragging     = false;

    /** Position saved by saveMark() — used by isPastMark() */
    public int markPosition = 0;

    // ── Constructor ───────────────────────────────────────────────────────────

    public PtrIndicator() {}

    // ── Direct position manipulation ──────────────────────────────────────────

    /**
     * Apply a drag delta: stores the horizontal delta and the damped vertical delta as offsets.
     */
    public void applyDragDelta(float eventX, float eventY, float deltaX, float deltaY) {
        setOffset(deltaX, deltaY / dampingFactor);
    }

    /** Set position and fire the callback with new/old. */
    public final void moveTo(int newPos) {
        previousPosition = position;
        position         = newPos;
        onPositionChanged(newPos, previousPosition);
    }

    /** Override to react after the position changes. */
    public void onPositionChanged(int newPos, int oldPos) {}

    // ── Page count management ─────────────────────────────────────────────────

    public void setPageCount(int count) {
        this.pageCount = count;
        recalcThreshold();
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setPageCountOverride  (int count) { this.pageCountOverride = count; }

    public void setThreshold(int n) {
        this.scaleFactor = (1.0f * n) / pageCount;
        this.threshold = n;
    }

    public void setScaleFactor(float t) {
        this.scaleFactor = t;
        this.threshold = (int)(pageCount * scaleFactor);
    }

    public void setDampingFactor(float t) {
        this.dampingFactor = t;
    }

    public void recalcThreshold() {
        this.threshold   = (int)(scaleFactor * pageCount);
    }

    // ── Snapshot / restore ────────────────────────────────────────────────────

    /** Copy position fields from another state. */
    public void copyFrom(PtrIndicator other) {
        this.position         = other.position;
        this.previousPosition = other.previousPosition;
        this.pageCount        = other.pageCount;
    }

    // ── Threshold check ───────────────────────────────────────────────────────

    public boolean isNegativeIndex(int pos) { return pos < 0; }

    /**
     * Returns true when the last move took `position` from below the threshold to ≥ threshold.
     */
    public boolean crossedThreshold() {
        return  previousPosition < getThreshold() &&
                (position >= getThreshold());
    }

    // ── Progress (derived) ────────────────────────────────────────────────────

    /**
     * Return position relative to the page count.
     */
    public float getProgress() {

        if (pageCount == 0) return 0.0f;
        float progress = (1.0f * position) / (pageCount);
        return progress;
    }

    // ── Raw position / count accessors ────────────────────────────────────────

    public int  getPosition()          { return position; }
    public int  getPreviousPosition()  { return previousPosition; }
    public int  getEffectiveCount()  {
        return pageCountOverride < 0 ? pageCount : pageCountOverride;
    }
    public int  getThreshold()   { return threshold; }
    public float getOffsetX()   { return offsetX; }
    public float getOffsetY()   { return offsetY; }
    public float getScaleFactor()   { return scaleFactor; }
    public float getDampingFactor()   { return dampingFactor; }

    // ── Convenience predicates ────────────────────────────────────────────────

    public boolean isPastMark()         { return position >= markPosition; }
    public boolean isReturningToStart() { return previousPosition != 0  && isAtStart(); }
    public boolean isLeavingStart()     { return previousPosition == 0  && isPastStart(); }
    public boolean crossedEnd() {
        return previousPosition < pageCount && position >= pageCount;
    }
    public boolean isPastStart() { return position > 0; }
    public boolean hasMoved()    { return position != pressedPosition; }
    public boolean isAt(int pos) { return position == pos; }
    public boolean isAtStart()   { return position == 0; }
    public boolean isPastEnd()   { return position > getEffectiveCount(); }
    public boolean isAtThreshold() { return position >= getThreshold(); }

    // ── Touch lifecycle ───────────────────────────────────────────────────────

    public boolean isDragging() { return dragging; }

    /**
     * Update state when the finger moves to (x, y): applies the delta from the
     * last touch point, then stores the new touch point.
     */
    public final void dragTo(float eventX, float eventY) {
        applyDragDelta(eventX, eventY, eventX - touchPoint.x, eventY - touchPoint.y);
        touchPoint.set(eventX, eventY);
    }

    /**
     * Begins drag tracking: remembers the current position and the touch point.
     */
    public void startDrag(float x, float y) {
        dragging       = true;
        pressedPosition = position;
        touchPoint.set(x, y);
    }

    /**
     * Ends drag tracking.
     */
    public void endDrag() {
        dragging = false;
    }

    public void saveMark() {
        this.markPosition = position;
    }
}
