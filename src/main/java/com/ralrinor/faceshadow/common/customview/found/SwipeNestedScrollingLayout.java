/*
 * A CoordinatorLayout that slides a main content panel vertically over a bottom view, between the
 * status-bar height (fitTopHeight) and a 210 dp offset (slideRange), in response to nested scrolls
 * from a child list. onMeasureChild records heights by view id; onLayoutChild and the animators
 * then place the first child at the top and the last child below it. The pre-scroll and scroll
 * callbacks move the panel with offsetTopAndBottom and report the part of dy they used. About 30
 * ms after a scroll stops or after the last fling step, a posted runnable snaps the panel to
 * whichever edge is nearer. The map button and ScrollStateListener follow each change. Tapping the
 * button animates the panel down and sets locked, which makes fling steps and the snap do nothing
 * until a new touch scroll starts.
 */
package com.ralrinor.faceshadow.common.customview.found;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;


import com.ralrinor.faceshadow.R;

import app.imagecache.LogUtil;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import androidx.core.view.ViewCompat;

public class SwipeNestedScrollingLayout extends CoordinatorLayout {
    public static String TAG = "SwipeNestedScrollingLayout";
    /**
     * Created by animateTo for every snap, toward either edge; it is cancelled before any new snap
     * or open.
     */
    public ValueAnimator closeAnimator;
    /**
     * Measured heights keyed by view id, filled in onMeasureChild; layout and both animators look
     * up the surface and bottom views here, so those views need ids and a measure pass first.
     */
    public ArrayMap<Integer, Integer> childHeights;
    /**
     * While this is 2, onNestedPreScroll leaves the panel in place so the list scrolls first;
     * other values let pre-scroll move the panel.
     */
    public int scrollState;
    /**
     * Bottom view height, used as the surface top until currentTop has been set.
     */
    public int bottomTop;
    /**
     * Stays at -1 until a scroll or animation records a top; afterwards onLayoutChild keeps the
     * surface at this top so a relayout does not undo the slide.
     */
    public int currentTop;
    /**
     * Highest position the panel may reach (smallest top), set to the status bar height in
     * initLayout.
     */
    public int fitTopHeight;
    /**
     * Main-thread handler used only to post and remove stopRunnable.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Widest child measured so far; it only grows, and both positioned children and the animated
     * panel use this width.
     */
    public int maxChildWidth;
    public ValueAnimator openAnimator;
    /**
     * Looked up by id in a posted runnable; the nested-scroll callbacks do nothing while it is
     * still null.
     */
    public LinearLayout mainContent = null;
    /**
     * Minimum |dy| for a fling step to move the panel; it starts at 2 dp and becomes 1 px once the
     * button is wired.
     */
    public int scrollThreshold;
    /**
     * Lowest panel top; it is also the base for the snap midpoint and for animation durations.
     */
    public int slideRange;
    /**
     * Set by the map button and cleared by a touch-type scroll start; while set, fling steps and
     * the snap runnable do nothing.
     */
    public boolean locked = false;
    /**
     * Delay in ms before the snap; every fling step and every stop pushes it back.
     */
    public int stopDelay = 30;
    // Settles the content to the nearest edge once scrolling has stopped
    public Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.info(TAG + "--doStopRunnable_____realy");
            if (SwipeNestedScrollingLayout.this.locked) {
                return;
            }
            int top = mainContent.getTop();
            int range = slideRange;
            // Lower half, top >= range / 2: with slideRange 630 px, a top of 400 animates down to
            // 630 over (230 / 630) * 300 ≈ 109 ms.
            if (top >= range / 2) {
                scrollState = 0;
                int remaining = range - top;
                // If the panel is within 5 px above the lower edge, or already past it (remaining
                // is negative), it is shifted exactly onto slideRange without an animation.
                if (top > fitTopHeight && remaining < 5) {
                    if (remaining != 0) {
                        ViewCompat.offsetTopAndBottom(mainContent, remaining);
                    }
                    onCollapsed();
                    return;
                }
                animateTo(top, slideRange, true);
                return;
            }
            // In the upper half the panel normally animates up to fitTopHeight.
            scrollState = 2;
            if (top < range - 5) {
                animateTo(top, fitTopHeight + 0, false);
                return;
            }
            int offset = range - top;
            if (offset != 0) {
                ViewCompat.offsetTopAndBottom(mainContent, -offset);
            }
            onExpanded();
        }
    };
    /**
     * onShown and onHidden fire once for every animation frame of a snap, not only once per
     * change.
     */
    public List<ScrollStateListener> listeners;

    /**
     * Animates the panel top from top to target, with a duration proportional to distance: moving
     * 315 px with slideRange 630 takes 150 ms. Each frame lays out mainContent at the animated
     * top, uses the surface view's recorded height, and calls onCollapsed when isOpen is true and
     * onExpanded otherwise. Any running snap or open animation is cancelled first, so only one
     * animator drives the layout.
     */
    public void animateTo(int top, int target, boolean isOpen) {
        ValueAnimator valueAnimator = this.closeAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.closeAnimator.cancel();
        }
        this.closeAnimator = ValueAnimator.ofInt(top, target);
        this.closeAnimator.setDuration((long) ((((float) Math.abs(top - target)) / ((float) this.slideRange)) * 300.0f));
        this.closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                currentTop = (Integer) valueAnimator.getAnimatedValue();
                LogUtil.info("_initAnimator_doAutoAnimator:" + valueAnimator.getAnimatedValue() + "---layout_main_content_top:" + mainContent.getTop() + "----isOpen:" + isOpen);
                mainContent.layout(0, (Integer) valueAnimator.getAnimatedValue(), maxChildWidth, ((Integer) valueAnimator.getAnimatedValue()).intValue() + childHeights.get(Integer.valueOf(getSurfaceView().getId())).intValue());
                if (isOpen) {
                    onCollapsed();
                } else {
                    onExpanded();
                }
            }
        });
        ValueAnimator valueAnimator2 = this.openAnimator;
        if (valueAnimator2 != null && valueAnimator2.isRunning()) {
            this.openAnimator.cancel();
        }
        this.closeAnimator.start();
    }

    /**
     * Shows and enables the map button and calls onShown on each listener; it does not change
     * scrollState.
     */
    public void onExpanded() {
        View findViewById = findViewById(R.id.btn_show_map);
        findViewById.setVisibility(View.VISIBLE);
        findViewById.setEnabled(true);
        for (ScrollStateListener listener : this.listeners) {
            listener.onShown();
        }
    }

    /**
     * Besides hiding and disabling the button, this sets scrollState to 1, overwriting a 0 a
     * caller may have just set, and calls onHidden on each listener.
     */
    public void onCollapsed() {
        findViewById(R.id.btn_show_map).setVisibility(View.INVISIBLE);
        findViewById(R.id.btn_show_map).setEnabled(false);
        this.scrollState = 1;
        for (ScrollStateListener listener : this.listeners) {
            listener.onHidden();
        }
    }

    /**
     * All three constructors set the same defaults: sizes converted from dp at the display
     * density, currentTop -1, then initLayout.
     */
    public SwipeNestedScrollingLayout(Context context) {
        super(context);
        this.maxChildWidth = 0;
        this.childHeights = new ArrayMap<>();
        this.currentTop = -1;
        this.bottomTop = 0;
        this.fitTopHeight = 0;
        this.listeners = new ArrayList<>();
        this.slideRange = dpToPx(210.0f);
        this.scrollThreshold = dpToPx(2.0f);
        initLayout();
    }

    /**
     * Rounds to the nearest pixel: 210 dp at density 3.0 gives 630.5, which truncates to 630.
     */
    public final int dpToPx(float dp) {
        return (int) ((dp * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }

    public String resourceNameOf(View view, int resId) {
        return view.getResources().getResourceName(resId);
    }

    /**
     * Posting defers the view lookups until after construction, when children inflated from XML
     * have been added.
     */
    public void initLayout() {
        setFitTopHeight(DensityUtils.getStatusBarHeight(getContext()));
        post(new Runnable() {
            @Override
            public void run() {
                mainContent = (LinearLayout) SwipeNestedScrollingLayout.this.findViewById(R.id.layout_main_content);
                initMapButton();
            }
        });
    }

    /**
     * A click starts the downward open animation, hides the button, then locks the panel so fling
     * steps cannot move it until onStartNestedScroll sees a touch start.
     */
    public void initMapButton() {
        this.scrollThreshold = 1;
        findViewById(R.id.btn_show_map).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openMapPanel();
                onCollapsed();
                locked = true;
                for (ScrollStateListener listener : SwipeNestedScrollingLayout.this.listeners) {
                    listener.onLocked();
                }
            }
        });
    }

    /**
     * Stops the list's own scrolling first, so it does not keep sending nested scrolls while the
     * panel animates.
     */
    public void openMapPanel() {
        ((RecyclerView) findViewById(R.id.recycler_view)).stopScroll();
        LogUtil.info("--doOpenUI:---getTop:" + this.mainContent.getTop());
        animateOpen();
    }

    /**
     * Always animates from 0, not from the current top, to slideRange over 300 ms at a linear
     * rate, building a new animator on each call. Each frame hides the button, lays out
     * mainContent at the animated value, rereads currentTop from the surface view and sets
     * scrollState to 0 once the top reaches slideRange.
     */
    public void animateOpen() {
        this.openAnimator = ValueAnimator.ofInt(new int[]{0, this.slideRange});
        this.openAnimator.setInterpolator(new LinearInterpolator());
        this.openAnimator.setDuration(300);
        this.openAnimator.pause();
        this.openAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                onCollapsed();
                currentTop = (Integer) valueAnimator.getAnimatedValue();
                LogUtil.info("--initAnimator_doOpenAnimator:" + valueAnimator.getAnimatedValue() + "---layout_main_content_top:" + mainContent.getTop() + "---currentPlayTime:" + openAnimator.getCurrentPlayTime());
                mainContent.layout(0, (Integer) valueAnimator.getAnimatedValue(), maxChildWidth, ((Integer) valueAnimator.getAnimatedValue()).intValue() + childHeights.get(Integer.valueOf(getSurfaceView().getId())).intValue());
                currentTop = getSurfaceView().getTop();
                if (currentTop >= slideRange) {
                    scrollState = 0;
                }
            }
        });
        if (!this.openAnimator.isRunning()) {
            ValueAnimator valueAnimator = this.closeAnimator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                this.closeAnimator.cancel();
            }
            this.openAnimator.start();
        }
    }

    /**
     * Makes the same button changes as onCollapsed, without touching scrollState or the listeners.
     */
    public void hideMapButton() {
        findViewById(R.id.btn_show_map).setEnabled(false);
        findViewById(R.id.btn_show_map).setVisibility(View.INVISIBLE);
    }

    /**
     * Places the first and last child itself after the coordinator's pass. The bottom view goes at
     * the top at its measured height. The surface view starts at currentTop, or at the bottom
     * view's height before any movement, and is made taller by slideRange - fitTopHeight. For
     * example, with a measured height of 1800, slideRange 630 and fitTopHeight 72, it spans 2358
     * px.
     */
    @Override
    public void onLayoutChild(View view, int layoutDirection) {
        super.onLayoutChild(view, layoutDirection);
        LogUtil.logTagged(TAG, "onLayoutChild__:" + view);
        if (view == getSurfaceView()) {
            this.bottomTop = this.childHeights.get(Integer.valueOf(getBottomView().getId())).intValue() + 0;
            int top = this.currentTop;
            if (top != -1) {
                view.layout(0, top, this.maxChildWidth, top + this.childHeights.get(Integer.valueOf(view.getId())).intValue() + this.slideRange - this.fitTopHeight);
            } else {
                int bottomViewHeight = this.bottomTop;
                view.layout(0, bottomViewHeight, this.maxChildWidth, bottomViewHeight + this.childHeights.get(Integer.valueOf(view.getId())).intValue() + this.slideRange - this.fitTopHeight);
            }
        } else if (view == getBottomView()) {
            view.layout(0, 0, this.maxChildWidth, this.childHeights.get(Integer.valueOf(view.getId())).intValue());
        }
    }

    @Override
    public void onMeasureChild(View view, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The surface view reserves the fit-top height instead of the given used height
        int childHeightUsed;
        if (view == getSurfaceView()) {
            childHeightUsed = this.fitTopHeight;
        } else {
            childHeightUsed = heightUsed;
        }
        super.onMeasureChild(view, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, childHeightUsed);
        int childCount = getChildCount();
        int measuredHeight = view.getMeasuredHeight();
        LogUtil.logTagged(TAG, "onMeasureChild__childHeight:" + measuredHeight);
        // Recording the height on every measure keeps later layouts and animations on the latest
        // size.
        this.childHeights.put(Integer.valueOf(view.getId()), Integer.valueOf(measuredHeight));
        int measuredWidth = view.getMeasuredWidth();
        if (measuredWidth > this.maxChildWidth) {
            this.maxChildWidth = measuredWidth;
        }
    }

    /**
     * This override and the three below it only log, then defer to CoordinatorLayout.
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        LogUtil.info(TAG + "--dispatchNestedPreScroll");
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        LogUtil.info(TAG + "--dispatchNestedScroll");
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean onNestedFling(View view, float velocityX, float velocityY, boolean consumed) {
        LogUtil.info(TAG + "--onNestedFling");
        return super.onNestedFling(view, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View view, float velocityX, float velocityY) {
        LogUtil.info(TAG + "--onNestedPreFling");
        return super.onNestedPreFling(view, velocityX, velocityY);
    }

    /**
     * Moves the panel before the list scrolls, unless scrollState is 2. A drag with dy > 0 raises
     * the panel toward fitTopHeight, and a drag with dy <= 0 lowers it toward slideRange. The part
     * of dy used goes into consumed[1], so the list scrolls only by the rest.
     */
    @Override
    public void onNestedPreScroll(View view, int dx, int dy, int[] consumed, int type) {
        int top;
        if (this.mainContent != null) {
            // Each fling step postpones the snap, so it runs 30 ms after the last step.
            if (type == 1) {
                resetStopTimer();
            }
            // Fling steps below the threshold skip the panel logic and are consumed whole at the
            // end.
            if (type != 1 || Math.abs(dy) >= this.scrollThreshold) {
                top = this.mainContent.getTop();
                this.currentTop = top;
                if (!this.locked || type != 1) {
                    LogUtil.info(TAG + "--onNestedPreScroll-----dy:" + dy + "---consumed[1]:" + consumed[1] + "---type:" + type + "---valueTop:" + top + "---scrollState:" + this.scrollState);
                    if (this.scrollState != 2) {
                        if (dy <= 0) {
                            int range = this.slideRange;
                            if (top >= range) {
                                this.scrollState = 0;
                                onCollapsed();
                            } else {
                                this.scrollState = 1;
                                // Clamp at the lower edge: with slideRange 630, top 600 and dy
                                // -50, only -30 is consumed and the panel moves down 30 to 630.
                                if (top - dy >= range) {
                                    dy = -(range - top);
                                    consumed[1] = dy;
                                } else {
                                    consumed[1] = dy;
                                }
                                ViewCompat.offsetTopAndBottom(this.mainContent, -dy);
                            }
                        } else {
                            this.scrollState = 1;
                            int fitTop = this.fitTopHeight;
                            if (top <= fitTop) {
                                this.scrollState = 2;
                                onExpanded();
                            } else {
                                // Clamp at the upper edge: with fitTopHeight 72, top 100 and dy
                                // 50, only 28 is consumed, the panel stops at 72, and scrollState
                                // becomes 2.
                                if (top - dy <= fitTop) {
                                    dy = top - fitTop;
                                    consumed[1] = dy;
                                    this.scrollState = 2;
                                } else {
                                    consumed[1] = dy;
                                }
                                if (Math.abs(dy) <= top) {
                                    ViewCompat.offsetTopAndBottom(this.mainContent, -dy);
                                } else {
                                    ViewCompat.offsetTopAndBottom(this.mainContent, -this.fitTopHeight);
                                }
                            }
                        }
                        return;
                    }
                    // In state 2 nothing moves here; the list gets the whole dy, and
                    // onNestedScroll handles any overscroll.
                    onExpanded();
                    return;
                }
                // A locked fling step is consumed whole, the snap is rescheduled, and the list's
                // fling is stopped.
                consumed[1] = dy;
                onStopNestedScroll(view, 1);
                if (view instanceof RecyclerView) {
                    ((RecyclerView) view).stopScroll();
                    return;
                }
                return;
            }
            consumed[1] = dy;
        }
    }

    /**
     * Handles what the list could not consume. A negative dyUnconsumed, a pull past the list top,
     * lowers the panel toward slideRange; a positive one raises it toward fitTopHeight. At an
     * edge, the state is updated and the values pass to CoordinatorLayout unchanged. On a clamp,
     * only the part beyond the edge is forwarded to super as unconsumed.
     */
    @Override
    public void onNestedScroll(View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        int top;
        if (this.mainContent != null && (type != 1 || Math.abs(dyUnconsumed) >= this.scrollThreshold)) {
            if (!this.locked || type != 1) {
                top = this.mainContent.getTop();
                this.currentTop = top;
                LogUtil.info(TAG + "--onNestedScroll__dyConsumed:" + dyConsumed + "__dyUnconsumed:" + dyUnconsumed + "_type:" + type + "__valueTop:" + top);
                if (dyUnconsumed <= 0) {
                    if (top <= this.fitTopHeight) {
                        this.scrollState = 2;
                        super.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                        onExpanded();
                    } else if (top >= this.slideRange) {
                        this.scrollState = 0;
                        onCollapsed();
                        super.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                    } else {
                        hideMapButton();
                        this.scrollState = 1;
                        int range = this.slideRange;
                        int offset = dyUnconsumed;
                        // With slideRange 630, top 600 and dyUnconsumed -50, the offset becomes
                        // -30: the panel moves down 30, and super sees 30 consumed and -20 left.
                        if (top - dyUnconsumed >= range) {
                            offset = top - range;
                            super.onNestedScroll(view, dxConsumed, -offset, dxUnconsumed, dyUnconsumed - offset, type);
                        }
                        // A step larger than slideRange is not applied to the panel.
                        if (Math.abs(offset) <= this.slideRange) {
                            ViewCompat.offsetTopAndBottom(this.mainContent, -offset);
                            return;
                        }
                        return;
                    }
                } else if (top <= this.fitTopHeight) {
                    this.scrollState = 2;
                    super.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                    onExpanded();
                } else {
                    hideMapButton();
                    this.scrollState = 1;
                    int fitTop = this.fitTopHeight;
                    int offset = dyUnconsumed;
                    // With fitTopHeight 72, top 100 and dyUnconsumed 50, the panel rises 28 to 72,
                    // super sees 28 consumed and 22 left, and scrollState becomes 2.
                    if (top - dyUnconsumed <= fitTop) {
                        int consumedToTop = top - fitTop;
                        this.scrollState = 2;
                        super.onNestedScroll(view, dxConsumed, consumedToTop, dxUnconsumed, dyUnconsumed - consumedToTop, type);
                        onExpanded();
                        offset = consumedToTop;
                    }
                    ViewCompat.offsetTopAndBottom(this.mainContent, -offset);
                }
                return;
            }
            // Locked fling steps only reschedule the snap.
            onStopNestedScroll(view, 1);
            return;
        }
        // Reached when there is no content or for fling steps below the threshold;
        // onStopNestedScroll reschedules the snap only once mainContent exists.
        onStopNestedScroll(view, 1);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        LogUtil.info(TAG + "--onNestedScrollAccepted");
        super.onNestedScrollAccepted(child, target, axes, type);
    }

    /**
     * Accepts every nested scroll. A new scroll stops the list, any open or snap animation and any
     * pending snap, so the finger takes over at once; a touch-type start (type 0) also clears the
     * lock set by the map button.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        int id = target.getId();
        LogUtil.info(TAG + "--onStartNestedScroll_" + resourceNameOf(target, id) + "___type:" + type);
        ((RecyclerView) findViewById(R.id.recycler_view)).stopScroll();
        ValueAnimator valueAnimator = this.openAnimator;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            this.openAnimator.cancel();
        }
        ValueAnimator valueAnimator2 = this.closeAnimator;
        if (valueAnimator2 != null && valueAnimator2.isRunning()) {
            this.closeAnimator.cancel();
        }
        cancelStopRunnable();
        if (type == 0) {
            this.locked = false;
        }
        return true;
    }

    /**
     * Every stop, of either type, restarts the 30 ms snap timer once the content exists.
     */
    @Override
    public void onStopNestedScroll(View view, int type) {
        super.onStopNestedScroll(view, type);
        LogUtil.info(TAG + "--onStopNestedScroll__type:" + type);
        if (this.mainContent == null) {
            return;
        }
        resetStopTimer();
    }

    public void cancelStopRunnable() {
        this.handler.removeCallbacks(this.stopRunnable);
    }

    /**
     * Removing before posting leaves at most one snap pending.
     */
    public void resetStopTimer() {
        cancelStopRunnable();
        scheduleStop();
    }

    public void scheduleStop() {
        this.handler.postDelayed(this.stopRunnable, (long) this.stopDelay);
    }

    /**
     * The last child is the sliding surface; returns null when there are no children.
     */
    public View getSurfaceView() {
        if (getChildCount() == 0) {
            return null;
        }
        return getChildAt(getChildCount() - 1);
    }

    /**
     * The first child is the bottom view laid out at the top; returns null when there are no
     * children.
     */
    public View getBottomView() {
        if (getChildCount() == 0) {
            return null;
        }
        return getChildAt(0);
    }

    /**
     * Listeners are kept for the life of the layout, and one added twice is notified twice.
     */
    public void addScrollListener(ScrollStateListener scrollStateListener) {
        this.listeners.add(scrollStateListener);
    }

    /**
     * Changes the upper stop for later scrolls and snaps; it does not move the panel by itself.
     */
    public void setFitTopHeight(int fitTopHeight) {
        this.fitTopHeight = fitTopHeight;
        LogUtil.info(TAG + "---setFitTopHeight_____mFitTopHeight:" + this.fitTopHeight);
    }

    public SwipeNestedScrollingLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maxChildWidth = 0;
        this.childHeights = new ArrayMap<>();
        this.currentTop = -1;
        this.bottomTop = 0;
        this.fitTopHeight = 0;
        this.listeners = new ArrayList<>();
        this.slideRange = dpToPx(210.0f);
        this.scrollThreshold = dpToPx(2.0f);
        initLayout();
    }

    public SwipeNestedScrollingLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.maxChildWidth = 0;
        this.childHeights = new ArrayMap<>();
        this.currentTop = -1;
        this.bottomTop = 0;
        this.fitTopHeight = 0;
        this.listeners = new ArrayList<>();
        this.slideRange = dpToPx(210.0f);
        this.scrollThreshold = dpToPx(2.0f);
        initLayout();
    }

    /**
     * onHidden and onShown follow button hides and shows, so they can repeat on every animation
     * frame; onLocked fires when the map button locks the panel.
     */
    public interface ScrollStateListener {
        void onHidden();

        void onShown();

        void onLocked();


    }
}
