package app.videoeditor.track.listener;

import android.content.Context;

import app.imagecache.HapticFeedbackHelper;

/**
 * Lets a dragged edge latch onto a target position when it comes within
 * the snap threshold, with haptic feedback on locking.
 */
public class EdgeSnapper {

    // Snap threshold (inclusive)
    private static final int SNAP_PERCENT = 10;

    public final Context context;
    public int endPos;
    public int startPos;
    public boolean snapped;
    public int accumulatedOffset;  // 拖动带来的累积偏移量(区别增量)

    public EdgeSnapper(Context context) {
        this.context = context;
    }

    // -------------------------------------------------------------------------
    //  Position helpers
    // -------------------------------------------------------------------------

    /**
     * @return {@code current} if it is near {@code target}, else {@code target}
     */
    public final int snapValue(int current, int target) {
        // Used as snapValue(startPos, raw): a raw end within 10 px of startPos returns startPos.
        // With startPos 200, 207 gives 200 and 215 stays 215.
        return isNear(current, target) ? current : target;
    }

    /**
     * {@code Math.abs} threshold test (inclusive).
     */
    public final boolean isNear(int a, int b) {
        return Math.abs(b - a) <= SNAP_PERCENT;
    }

    // Stores both positions and whether they are within the snap threshold
    public final void setPositions(int startX, int endX) {
        startPos = startX;
        endPos = endX;
        // Starting inside the zone counts as already snapped, so no haptic fires until the edge
        // leaves and re-enters.
        snapped = isNear(startPos, endPos);
    }

    /**
     * Applies a raw delta from the gesture to the current “endPos”, then
     * returns a possibly snapped value.
     *
     * @return  The delta actually applied (0 if the validator rejects both).
     */
    public final int dragBy(int delta, ValueCallback validator) {
        // Short-circuit no-op
        if (delta == 0) {
            return 0;
        }

        // 1. Compute exact-absolute candidate position from gesture delta  计算絶対位置
        int rawNextEnd = EdgeSnapper.this.endPos - EdgeSnapper.this.accumulatedOffset + delta;

        // 2. Try to snap raw candidate toward startPos
        int nextEnd = snapValue(EdgeSnapper.this.startPos, rawNextEnd);   // 取得Edge Snap后的 endpos 绝对位置

        // 3. Delta from the current endPos to the snapped position
        int deltaTmp = nextEnd - EdgeSnapper.this.endPos;   // 确定拖动操作最终想要expand要增加的offse

        // 4. Path A – validator accepts the snapped delta
        if ((boolean) validator.invoke(deltaTmp)) {
            EdgeSnapper.this.updateSnapState(startPos, nextEnd);            //根据startPos与nextEnd是否属于Near状态判断是否要产生feedback
            // Stores how far snapping moved the edge from the finger. endPos 190, start 200, delta
            // 7 gives raw 197, snapped 200, returned 10 and offset +3.
            EdgeSnapper.this.accumulatedOffset += (deltaTmp - delta);
            return deltaTmp;
        }

        // 5. Path B – fallback: validator accepts original (un-snapped) delta
        int rawDelta = rawNextEnd - EdgeSnapper.this.endPos;
        if ((boolean) validator.invoke(rawDelta)) {
            // The unsnapped move keeps the edge with the finger, so the offset resets and the snap
            // state is left unchanged.
            EdgeSnapper.this.accumulatedOffset = 0;
            return rawDelta;
        }

        // 6. Vetoed completely – return 0 as “no movement”
        return 0;
    }

    // -------------------------------------------------------------------------
    //  Edge-snap “feedback” state machine
    // -------------------------------------------------------------------------

    /**
     * Lock / unlock edge-snap state depending on real-time distance.
     */
    public final void updateSnapState(int startPos, int endPos) {
        // Left the snap zone → unlock
        if (EdgeSnapper.this.snapped && !EdgeSnapper.this.isNear(startPos, endPos)) {
            EdgeSnapper.this.snapped = false;
        }
        // Entered the snap zone → haptic feedback and lock
        if (!EdgeSnapper.this.snapped && isNear(startPos, endPos)) {
            HapticFeedbackHelper.performHaptic(EdgeSnapper.this.context);
            EdgeSnapper.this.snapped = true;
        }
    }

    public final void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public final void setStartPos(int startPos) {
        this.startPos = startPos;
    }
}
