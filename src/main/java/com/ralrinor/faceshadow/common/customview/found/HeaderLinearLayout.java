/*
 * A LinearLayout that acts as a nested-scrolling child: it turns its own drags into nested
 * pre-scrolls and its release velocity into a nested pre-fling for an enclosing parent.
 * initTouchConfig runs from every constructor to create and enable the NestedScrollingChildHelper,
 * which the pre-scroll, scroll, pre-fling and start/stop calls use. onTouchEvent carries the
 * active pointer and the last rounded position from down through move to up or cancel. It feeds a
 * reused VelocityTracker with a copy of each event. It returns true for every event except a move
 * whose tracked pointer has gone.
 */
package com.ralrinor.faceshadow.common.customview.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;


import app.imagecache.LogUtil;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewConfigurationCompat;

public class HeaderLinearLayout extends LinearLayout implements NestedScrollingChild2 {
    /**
     * Id of the tracked pointer, taken from pointer 0 on down and from the action pointer on up;
     * -1 until the first down.
     */
    public int activePointerId = -1;
    public Context context;
    /**
     * Created lazily, but startNestedScroll and stopNestedScroll read this field directly, so they
     * depend on initTouchConfig having created it.
     */
    public NestedScrollingChildHelper scrollingChildHelper = null;
    /**
     * The last touch position is rounded to the nearest pixel by adding 0.5 before truncating; on
     * move it is also shifted by the parent's window offset.
     */
    public int lastTouchX;
    public int lastTouchY;
    /**
     * Filled by the parent during dispatchNestedPreScroll with the x and y it consumed.
     */
    public final int[] nestedScrollConsumed = new int[2];
    /**
     * Window offset the parent reported for the latest pre-scroll; it shifts both the copied event
     * and the stored last position.
     */
    public final int[] scrollOffset = new int[2];
    /**
     * Running sum of every reported window offset; nothing here resets it.
     */
    public final int[] totalScrollOffset = new int[2];
    public VelocityTracker velocityTracker;
    /**
     * Upper bound, in pixels per second, for the velocity computed on release.
     */
    public int maxFlingVelocity;
    public int touchSlop;


    public HeaderLinearLayout(Context context) {
        super(context);
        this.context = context;
        initTouchConfig();
    }

    public HeaderLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initTouchConfig();
    }

    public HeaderLinearLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;
        initTouchConfig();
    }

    /**
     * Creates the helper on the first call and returns the same instance afterwards.
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (this.scrollingChildHelper == null) {
            this.scrollingChildHelper = new NestedScrollingChildHelper(this);
        }
        return this.scrollingChildHelper;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getScrollingChildHelper().hasNestedScrollingParent(type);
    }

    /**
     * Widens the integer velocities to floats; the result tells whether the parent took the fling.
     */
    public boolean dispatchPreFlingNested(int velocityX, int velocityY) {
        return dispatchNestedPreFling((float) velocityX, (float) velocityY);
    }

    /**
     * Goes to the framework View implementation instead of the compat helper that the other
     * dispatch methods use.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * The type-0 calls here mark a touch-driven nested scroll.
     */
    @Override
    public boolean startNestedScroll(int axes, int type) {
        return this.scrollingChildHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        this.scrollingChildHelper.stopNestedScroll(type);
    }

    /**
     * Creates and enables the helper, then caches the display-scaled touch slop and maximum fling
     * velocity from the view configuration.
     */
    public void initTouchConfig() {
        getScrollingChildHelper();
        this.scrollingChildHelper.setNestedScrollingEnabled(true);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this.context);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        ViewConfigurationCompat.getScaledVerticalScrollFactor(viewConfiguration, this.context);
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    /**
     * Clears the recorded samples so the next gesture starts fresh, then ends the touch-type
     * nested scroll; this works even when no tracker has been obtained yet.
     */
    public final void resetVelocityTracker() {
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.clear();
        }
        stopNestedScroll(0);
    }

    public int getMaxFlingVelocity() {
        return this.maxFlingVelocity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The tracker records the copy, and the copy is shifted by the parent's offset, so the
        // original event stays untouched; the copy is recycled on every return path.
        MotionEvent eventCopy = MotionEvent.obtain(motionEvent);
        int actionMasked = motionEvent.getActionMasked();
        int actionIndex = motionEvent.getActionIndex();
        // The tracker is obtained once and reused for all gestures; resetVelocityTracker only
        // clears it.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        LogUtil.info("---onTouchEvent:" + motionEvent.getAction());
        int action = motionEvent.getAction();
        // Down: remembers the pointer and its rounded position, then starts a vertical (axis value
        // 2) touch-type nested scroll so the parent can take part.
        if (action == 0) {
            this.activePointerId = motionEvent.getPointerId(0);
            this.lastTouchX = (int) (motionEvent.getX() + 0.5f);
            this.lastTouchY = (int) (motionEvent.getY() + 0.5f);
            startNestedScroll(2, 0);
            this.velocityTracker.addMovement(eventCopy);
        } else if (action == 1) {
            // Hand the release velocity to the nested scrolling parent as a pre-fling
            this.velocityTracker.addMovement(eventCopy);
            // Velocity is computed in pixels per second (unit 1000 ms) and clamped to
            // maxFlingVelocity.
            this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
            this.activePointerId = motionEvent.getPointerId(actionIndex);
            this.lastTouchX = (int) (motionEvent.getX(actionIndex) + 0.5f);
            this.lastTouchY = (int) (motionEvent.getY(actionIndex) + 0.5f);
            // The vertical velocity is negated so that an upward swipe, which the tracker reports
            // as negative, becomes positive, matching the sign of the move deltas; horizontal
            // velocity is always sent as 0.
            dispatchPreFlingNested(0, (int) (-this.velocityTracker.getYVelocity(this.activePointerId)));
            resetVelocityTracker();
            resetVelocityTracker();
        } else if (action == 2) {
            // A missing pointer index means the tracked pointer is no longer in the event, so the
            // move is refused and the copy is recycled.
            int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
            if (findPointerIndex < 0) {
                eventCopy.recycle();
                return false;
            }
            int touchX = (int) (motionEvent.getX(findPointerIndex) + 0.5f);
            int touchY = (int) (motionEvent.getY(findPointerIndex) + 0.5f);
            // Deltas are previous minus current, so dragging the finger up by 10 px gives dy = 10.
            int dx = this.lastTouchX - touchX;
            int dy = this.lastTouchY - touchY;
            // When the parent took part, the copy is moved by the window offset the parent caused,
            // and that offset is added to totalScrollOffset.
            if (dispatchNestedPreScroll(dx, dy, this.nestedScrollConsumed, this.scrollOffset, 0)) {
                int[] consumed = this.nestedScrollConsumed;
                int consumedX = consumed[0];
                int remainingDy = dy - consumed[1];
                int[] offset = this.scrollOffset;
                eventCopy.offsetLocation((float) offset[0], (float) offset[1]);
                int[] total = this.totalScrollOffset;
                int totalX = total[0];
                int[] offsetInWindow = this.scrollOffset;
                total[0] = totalX + offsetInWindow[0];
                total[1] = total[1] + offsetInWindow[1];
            }
            // Subtracting the offset cancels out view movement. If the parent moved this view up
            // 10 px (offset -10), lastTouchY becomes touchY + 10, which is where a still finger
            // will read next, so the shift does not count as a new delta.
            int[] lastOffset = this.scrollOffset;
            this.lastTouchX = touchX - lastOffset[0];
            this.lastTouchY = touchY - lastOffset[1];
            this.velocityTracker.addMovement(eventCopy);
        } else if (action == 3) {
            resetVelocityTracker();
        }
        eventCopy.recycle();
        // True for down, up, cancel and unhandled actions too, so this view keeps receiving the
        // rest of the gesture.
        return true;
    }
}
