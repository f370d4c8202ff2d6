/*
 * Turns raw touch events into a horizontal scroll position kept within 0..maxScrollX, a pinch zoom
 * delta and flings. While a drag is under way, onTouchEvent updates scrollX, reports it to the
 * ScrollListener and records velocity. On up or cancel it may start an OverScroller fling; the
 * caller then calls computeScroll each frame until it returns false, which copies the scroller
 * position into scrollX. The flags, last x positions and scrollX carry state between events of a
 * gesture.
 */
package app.videoeditor.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import app.imagecache.LogUtil;

public class ScrollZoomGestureHelper {
    public VelocityTracker velocityTracker;
    public boolean pinching;
    public boolean scrolling;
    /**
     * When true, a fling starts only if the x velocity exceeds minFlingVelocity in magnitude; when
     * false, every release while scrolling flings.
     */
    public boolean flingAlways = true;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public int lastRawX;
    public int lastSecondRawX;
    public ScrollListener scrollListener;
    public OverScroller scroller;
    public long maxScrollX;
    /**
     * Drag moves clamp this to 0..maxScrollX, while setScrollX stores any value unchecked.
     */
    public long scrollX;

    public ScrollZoomGestureHelper(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.scroller = new OverScroller(context);
        // Upper scroll bound until setMaxScrollX replaces it.
        this.maxScrollX = 1800L;
    }

    /**
     * Returns true while the scroller is still moving, even on frames whose position falls outside
     * 0..maxScrollX; those frames leave scrollX unchanged and send no callback.
     */
    public final boolean computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            long currX = (long) this.scroller.getCurrX();
            if (0L <= currX && this.maxScrollX >= currX) {
                this.scrollX = (long) this.scroller.getCurrX();
                ScrollListener listener = this.scrollListener;
                if (listener != null) {
                    listener.onScrollChanged(this.scrollX);
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onTouchEvent(MotionEvent event) {
        // Samples are only recorded once a drag is under way, so the first move of a drag, which
        // just sets the anchor, is not tracked.
        if (this.scrolling) {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(event);
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.pinching = false;
            this.scrolling = false;
            // forceFinished makes computeScroll return false until a new fling starts.
            this.stopScroll();
        } else {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (event.getPointerCount() >= 2) {
                        if (this.pinching) {
                            // Zoom delta is the change in finger spread since the last two-finger
                            // move: fingers at 100 and 300 after 120 and 280 give 200 - 160 = 40,
                            // positive when spreading. The first two-finger move only records
                            // positions.
                            int distance = Math.abs((int) event.getX(0) - (int) event.getX(1));
                            int lastDistance = Math.abs(this.lastRawX - this.lastSecondRawX);
                            ScrollListener listener = this.scrollListener;
                            if (listener != null) {
                                listener.onZoom(distance - lastDistance);
                            }
                        }

                        this.pinching = true;
                        this.scrolling = false;
                        this.lastRawX = (int) event.getX(0);
                        this.lastSecondRawX = (int) event.getX(1);
                        return true;
                    }

                    int rawX = (int) event.getX(0);
                    // Scroll runs opposite to the finger: last x 500, now 470 gives dx 30, so
                    // scrollX 100 becomes 130 before clamping. The first one-finger move after a
                    // down or a pinch only sets the anchor, so there is no jump.
                    if (this.scrolling) {
                        int dx = this.lastRawX - rawX;
                        long newScrollX = this.scrollX + dx;
                        LogUtil.info("ScrollZoomGestureHelper_doDealEvent_ACTION_MOVE: mRawXLastMove:" + this.lastRawX + " mRawXMove:" + rawX + " getFinalX:" + this.scroller.getFinalX() + " preSX:" + (this.scroller.getFinalX() + dx) + " dx:" + dx + " startScrollX:" + this.scrollX);
                        this.scrollX = newScrollX;
                        if (newScrollX < 0L) {
                            newScrollX = 0L;
                        }

                        this.scrollX = newScrollX;
                        long max = this.maxScrollX;
                        if (newScrollX > max) {
                            newScrollX = max;
                        }

                        this.scrollX = newScrollX;
                        ScrollListener listener = this.scrollListener;
                        if (listener != null) {
                            listener.onScrollChanged(newScrollX);
                        }
                    }

                    // Going from a pinch back to one finger drops recorded velocity samples.
                    if (this.pinching && !this.scrolling) {
                        VelocityTracker tracker = this.velocityTracker;
                        if (tracker != null) {
                            tracker.clear();
                        }
                    }

                    this.scrolling = true;
                    this.pinching = false;
                    this.lastRawX = rawX;
                    return true;
                }

                // Other action codes, including multi-touch pointer down and up, are consumed with
                // no state change.
                if (action != MotionEvent.ACTION_CANCEL) {
                    return true;
                }
            }

            // Up or cancel: fling with the measured velocity
            if (this.scrolling) {
                VelocityTracker tracker = this.velocityTracker;
                if (tracker != null) {
                    // Velocity is in pixels per second, capped at maxFlingVelocity; it is negated
                    // for the fling because scroll runs opposite to the finger, and the fling
                    // stays within 0..maxScrollX.
                    tracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    int velocityX = (int) this.velocityTracker.getXVelocity(event.getPointerId(0));
                    if (!this.flingAlways || Math.abs(velocityX) > Math.abs(this.minFlingVelocity)) {
                        // The tracker is recycled only when a fling starts; otherwise it is kept.
                        this.releaseVelocityTracker();
                        this.scroller.fling((int) this.scrollX, 0, -velocityX, 0, 0, (int) this.maxScrollX, 0, 0, 0, 0);
                        ScrollListener listener = this.scrollListener;
                        if (listener != null) {
                            listener.onFlingStart();
                        }
                    }
                }
            }
        }

        return true;
    }

    public final void stopScroll() {
        this.scroller.forceFinished(true);
    }

    public final void releaseVelocityTracker() {
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.recycle();
        }

        // A null field makes onTouchEvent obtain a fresh tracker.
        this.velocityTracker = null;
    }

    public final void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public final void setMaxScrollX(long maxScrollX) {
        // Does not re-clamp the current scrollX.
        this.maxScrollX = maxScrollX;
    }

    /**
     * Neither clamps nor notifies the listener.
     */
    public final void setScrollX(long scrollX) {
        this.scrollX = scrollX;
    }

    public interface ScrollListener {
        void onFlingStart();

        void onScrollChanged(long scrollX);

        void onZoom(int delta);
    }
}
