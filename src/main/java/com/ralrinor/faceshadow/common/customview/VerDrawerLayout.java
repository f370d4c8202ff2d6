/*
 * Hosts exactly two children: a content view that fills the layout within its margins, and a
 * drawer that is laid out above the top edge and pulled down over the content. A ViewDragHelper
 * moves the drawer, and DragCallback turns its top into an offset from 0 (hidden) to 1 (fully
 * shown) stored in the drawer's LayoutParams. onLayout places the drawer from that offset,
 * computeScroll copies it into scrimProgress, and drawChild uses it to dim the content and fade
 * the drawer's shadow. When dragging ends, onDragStateChanged raises opened or closed callbacks
 * and updates accessibility. firstLayout decides whether closeDrawerView sets the offset directly
 * or animates the drawer.
 */
package com.ralrinor.faceshadow.common.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A drawer that slides down from the top over the content view.
 * The first child is the content view, the second one the drawer.
 */

public class VerDrawerLayout extends ViewGroup {

    /**
     * Receives slide progress, open and close transitions, and drag state changes (0 idle, 1
     * dragging, 2 settling).
     */
    public interface DrawerListener {
        public void onDrawerSlide(View drawerView, float slideOffset);

        public void onDrawerOpened(View drawerView);

        public void onDrawerClosed(View drawerView);

        public void onDrawerStateChanged(int newState);
    }

    public View contentView;
    public float scrimProgress;
    /**
     * Its alpha byte 0x99 (153) is the scrim's strongest alpha and is scaled by scrimProgress; the
     * low 24 bits give the colour.
     */
    public int scrimColor = 0x99000000;
    public final Paint scrimPaint = new Paint();
    public ViewDragHelper dragHelper;
    public View drawerView;
    /**
     * Last state sent to onDrawerStateChanged, so the listener only hears about changes.
     */
    public int drawerState;
    /**
     * True until the first onLayout after creation, attach or detach; while true, closeDrawerView
     * writes the offset instead of animating a view that has no position yet.
     */
    public boolean firstLayout = true;
    public boolean inLayout;
    public DrawerListener drawerListener;
    /**
     * 64dp in pixels, taken out of the drawer's height limit in onMeasure so the drawer can leave
     * part of the content uncovered.
     */
    public int drawerMargin;
    public Drawable shadowDrawable;

    /**
     * Only android:layout_gravity is read, so LayoutParams reads it at index 0.
     */
    public static final int[] layoutGravityAttrs = {
            android.R.attr.layout_gravity
    };

    public VerDrawerLayout(Context context) {
        this(context, null);
    }

    public VerDrawerLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public VerDrawerLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        float density = this.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. density 3 gives 192.5
        // and then 192.
        drawerMargin = (int) (64 * density + 0.5f);
        dragHelper = ViewDragHelper.create(this, 1.f, new DragCallback());
        // A fling must be at least 400dp per second for the helper to treat it as a fling.
        dragHelper.setMinVelocity(400 * density);
        // A closed drawer lies above the layout, so it is pulled down from the top edge.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);
        setFocusableInTouchMode(true);
    }



    /**
     * Every child must carry this class's LayoutParams, because layout, drawing and dragging cast
     * to it to read offset and isOpen.
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return (params instanceof LayoutParams) && super.checkLayoutParams(params);
    }

    @Override
    public void computeScroll() {
        // Called on each frame; the content's offset stays 0, so in practice the scrim follows the
        // drawer.
        final int childCount = getChildCount();
        float scrim = 0.f;
        // the scrim follows the most opened child
        for (int i = 0; i < childCount; i++) {
            scrim = Math.max(scrim, ((LayoutParams) getChildAt(i).getLayoutParams()).offset);
        }
        scrimProgress = scrim;
        // While the helper is still settling, ask for another animation frame, which calls
        // computeScroll again until the drawer reaches its target.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attr) {
        return new LayoutParams(getContext(), attr);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Copies keep margins, and gravity when the source is already this type; offset and isOpen
        // always start at 0 and false.
        return p instanceof LayoutParams
                ? new LayoutParams((LayoutParams) p)
                : p instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) p)
                : new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The view has no valid position again until the next layout, so a close request before it
        // must not animate.
        firstLayout = true;
    }

    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        firstLayout = true;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 becomes the content and index 1 the drawer, and any other
        // count fails inflation.
        if (getChildCount() != 2) {
            throw new IllegalArgumentException("There must be 2 child in VerticalDrawerLayout");
        }
        contentView = getChildAt(0);
        drawerView = getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every event goes to the helper first, even when the tap check below decides, so it keeps
        // tracking the gesture and the top edge.
        final boolean interceptForDrag = dragHelper.shouldInterceptTouchEvent(event);
        final int action = MotionEventCompat.getActionMasked(event);
        boolean interceptForTap = false;
        if (action == MotionEvent.ACTION_DOWN) {
            final float x = event.getX();
            final float y = event.getY();
            // a tap on the dimmed content closes the drawer
            if (isContentView(dragHelper.findTopChildUnder((int) x, (int) y)) && scrimProgress > 0.f) {
                interceptForTap = true;
            }
        }
        return interceptForDrag || interceptForTap;
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    public void setDrawerShadow(Drawable shadowDrawable) {
        this.shadowDrawable = shadowDrawable;
        invalidate();
    }

    public void closeDrawer() {
        this.closeDrawerView(drawerView);
    }


    public final boolean isDrawerOpen() {
        // Any positive offset counts as open, including a drawer that is only partly pulled down.
        return ((LayoutParams) drawerView.getLayoutParams()).offset > 0.f;
    }

    public final void closeDrawerView(View drawerView) {
        float slideOffset = 0.f;
        // Before the first layout the drawer cannot be animated, so it is marked closed directly
        // and onLayout places it above the top edge.
        if (firstLayout) {
            LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
            lp.offset = slideOffset;
            lp.isOpen = false;
        } else {
            // Animates the drawer until its top is minus its height, which is fully above the
            // layout; computeScroll advances the animation frame by frame.
            dragHelper.smoothSlideViewTo(drawerView, drawerView.getLeft(), -drawerView.getHeight());
        }
        invalidate();
    }

    public void dispatchOnDrawerOpened(View drawerView) {
        final LayoutParams lp = (LayoutParams)drawerView.getLayoutParams();
        // The isOpen guard sends the opened callback once per opening, even if the idle state is
        // reported more than once at offset 1.
        if (!lp.isOpen) {
            lp.isOpen = true;
            if (drawerListener != null) {
                drawerListener.onDrawerOpened(drawerView);
            }
            updateChildrenAccessibility(drawerView, true);
            // Only send WINDOW_STATE_CHANGE if the host has window focus.
            if (hasWindowFocus()) {
                sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            }
            drawerView.requestFocus();
        }
    }


    /**
     * Open: only the open drawer stays exposed to accessibility and the rest hide their
     * descendants; closed: every child except the drawer is exposed.
     */
    public final void updateChildrenAccessibility(View openDrawer, boolean isDrawerOpen) {
        final int childrenCount = getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            final View child = getChildAt(i);
            if ((!isDrawerOpen && child != drawerView) || (isDrawerOpen && child == openDrawer)) {
                // Drawer is closed and this is a content view OR this is an
                // open drawer view, so it should be visible.
                ViewCompat.setImportantForAccessibility(child, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                ViewCompat.setImportantForAccessibility(child, View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }


    public void dispatchOnDrawerSlide(View drawerView, float slideOffset) {
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(drawerView, slideOffset);
        }
    }

    public void setDrawerOffset(View drawerView, float slideOffset) {
        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        // An unchanged offset returns early, so listeners do not get repeated onDrawerSlide calls
        // for the same position.
        if (slideOffset == lp.offset) {
            return;
        }
        lp.offset = slideOffset;
        dispatchOnDrawerSlide(drawerView, slideOffset);

    }

    public static boolean hasOpaqueBackground(View v) {
        final Drawable bg = v.getBackground();
        return bg != null && bg.getOpacity() == PixelFormat.OPAQUE;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final int width = getWidth();
        final int height = getHeight();
        final boolean drawingContent = isContentView(child);
        int clipTop = 0;
        final int restoreCount = canvas.save();
        // The content is clipped below an opaque, visible drawer at least as wide as the layout,
        // so pixels the drawer covers are not drawn twice.
        if (drawingContent) {
            // child 为 contentView 的时候
            final int childCount = getChildCount();
            // 遍历所有的 childview
            for (int i = 0; i < childCount; i++) {
                final View v = getChildAt(i);
                if (v == child || v.getVisibility() != VISIBLE
                        || !hasOpaqueBackground(v) ) {
                    continue;
                }
                if (v == drawerView) {
                    if (v.getWidth() < width) {
                        continue;
                    }
                    final int vBottom = v.getBottom();
                    // clipTop becomes the drawer's bottom; e.g. a drawer with bottom 300 leaves
                    // only y from 300 down to be drawn and dimmed.
                    if (vBottom > clipTop) {
                        clipTop = vBottom;
                    }
                }
            }
            canvas.clipRect(0, clipTop, getWidth(), height);
        }

        final boolean result = super.drawChild(canvas, child, drawingTime);

        // The clip is removed before the scrim and shadow, and the scrim uses clipTop itself to
        // cover only the visible content.
        canvas.restoreToCount(restoreCount);

        if (scrimProgress > 0.f && drawingContent) {
            // The colour's alpha is scaled by progress, e.g. 153 times 0.5 is 76.5, cast to 76
            // (0x4C), giving 0x4C000000 with the default colour.
            final int imag = (int) (((scrimColor & 0xFF000000) >>> 24) * scrimProgress);
            final int color = imag << 24 | (scrimColor & 0xffffff);
            scrimPaint.setColor(color);
            canvas.drawRect(0, clipTop, getWidth(), height, scrimPaint);
        } else if (shadowDrawable != null && !drawingContent) {
            final int shadowHeight = shadowDrawable.getIntrinsicHeight();
            final int bottom = child.getBottom();
            final float alpha = Math.max(0, Math.min((float) bottom / dragHelper.getEdgeSize(), 1.f));
            shadowDrawable.setBounds(child.getLeft(), bottom,
                    child.getRight(), bottom + shadowHeight);
            shadowDrawable.setAlpha((int) (0xFF * alpha));
            shadowDrawable.draw(canvas);
        }

        return result;

    }

    public final boolean isContentView(View child) {
        return child == contentView;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // inLayout makes requestLayout ignore calls made by the children's layout or by
        // setVisibility below.
        inLayout = true;
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // this contentView, drawerView
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams)child.getLayoutParams();
            if (isContentView(child)) {
                final int left = lp.leftMargin;
                final int top = lp.topMargin;
                child.layout(left, top,
                        left + child.getMeasuredWidth(),
                        top + child.getMeasuredHeight());
                // When the drawer is fully open and exactly as tall as the layout, the content is
                // fully covered and is hidden.
                if ( (drawerView != null) && (((LayoutParams)drawerView.getLayoutParams()).offset == 1.f) &&
                        (drawerView.getMeasuredHeight() == getMeasuredHeight()) ) {
                    child.setVisibility(INVISIBLE);
                }
            } else {
                // Offset 0 puts the drawer entirely above the layout, with its bottom on the top
                // edge.
                if (lp.offset == 0.f) {
                    child.layout(lp.leftMargin, - child.getMeasuredHeight(), lp.leftMargin + child.getMeasuredWidth(), 0);
                } else {
                    // The drawer moves down by its height times the offset, e.g. height 800 at
                    // offset 0.25 gives top -600 and bottom 200.
                    final int newTop = - child.getMeasuredHeight() +  (int)(child.getMeasuredHeight() * lp.offset);
                    child.layout(lp.leftMargin,  newTop , lp.leftMargin + child.getMeasuredWidth(),
                            (int) (child.getMeasuredHeight() * lp.offset));
                }
            }
        }
        inLayout = false;
        firstLayout = false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper gets every event first, so drags and edge pulls work when this view handles
        // the gesture itself.
        dragHelper.processTouchEvent(event);
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // Returning true for the down keeps the rest of the gesture coming to this view.
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                return false;
            }
            case MotionEvent.ACTION_UP: {
                final float x = event.getX();
                final float y = event.getY();
                View child = dragHelper.findTopChildUnder((int)x, (int)y);
                if (child == null) {
                    return false;
                }
                // An up over the dimmed content closes the drawer, finishing the tap taken in
                // onInterceptTouchEvent.
                if (isContentView(child) && scrimProgress > 0) {
                    closeDrawer();
                }
            }
        }

        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes the size offered in the specs, whatever their mode.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            if (isContentView(child)) {
                // The content is measured exactly to the layout's size minus its own margins.
                final int contentWidthSpec = MeasureSpec.makeMeasureSpec(
                        widthSize - layoutParams.leftMargin - layoutParams.rightMargin,
                        MeasureSpec.EXACTLY);
                final int contentHeightSpec = MeasureSpec.makeMeasureSpec(
                        heightSize - layoutParams.topMargin - layoutParams.bottomMargin,
                        MeasureSpec.EXACTLY);
                child.measure(contentWidthSpec, contentHeightSpec);
            } else {
                // drawerMargin is counted as extra padding, so a MATCH_PARENT drawer gets the
                // height minus 64dp, e.g. 2000 minus 192 is 1808 at density 3.
                final int drawerWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        layoutParams.leftMargin + layoutParams.rightMargin,
                        layoutParams.width);
                final int drawerHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        layoutParams.topMargin + layoutParams.bottomMargin + drawerMargin,
                        layoutParams.height);
                child.measure(drawerWidthSpec, drawerHeightSpec);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // startTracking claims the back key so the matching onKeyUp comes here; the drawer closes
        // on the up, not the down.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDrawerOpen()) {
            event.startTracking();
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDrawerOpen()) {
                closeDrawer();
                return true;
            }
            // A back press while the drawer is closed returns false and is not handled here.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /** Layout requests made while the children are being laid out are ignored. */
    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    /**
     * call the method when the view has state change
     * @param offset the drag state reported by the drag helper
     * @param child the captured view, may be null
     */
    public void onDragStateChanged(int offset, View child) {
        // Maps the helper's state onto the listener's 0, 1 and 2; the helper's own state is read,
        // while the first argument is only checked for idle.
        final int helperState = dragHelper.getViewDragState();
        final int state;
        // dragging (1) and settling (2) are passed on, anything else counts as idle (0)
        switch (helperState) {
            case 1:
                state = 1;
                break;
            case 2:
                state = 2;
                break;
            default:
                state = 0;
                break;
        }

        // Only when dragging stops and a view was captured: offset 0 reports closed, 1 reports
        // opened, and anything in between reports neither.
        if (child != null && offset == 0) {
            final float ofs = ((LayoutParams)child.getLayoutParams()).offset;
            if (ofs == 0.f) {
                dispatchOnDrawerClosed(child);
            } else if (ofs == 1.f) {
                dispatchOnDrawerOpened(child);
            }
        }
        // notify the listener only when the state changes
        if (state != drawerState) {
            drawerState = state;
            if (drawerListener != null) {
                drawerListener.onDrawerStateChanged(state);
            }
        }

    }

    /**
     * call the dragView have Closed
     * 当view 被关闭的时候
     * @param drawerView the drawer that was closed
     */
    public void dispatchOnDrawerClosed(View drawerView) {
        final LayoutParams lp = (LayoutParams)drawerView.getLayoutParams();
        // The isOpen guard sends the closed callback and accessibility update once per closing.
        if (lp.isOpen) {
            lp.isOpen = false;
            if (drawerListener != null) {
                drawerListener.onDrawerClosed(drawerView);
            }

            updateChildrenAccessibility(drawerView, false);
            if (hasWindowFocus()) {
                final View rootView = getRootView();
                if (rootView != null) {
                    // The window state event is sent from the root view rather than this layout.
                    rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                }

            }
        }
    }

    /**
     * Per-child data kept by the layout; offset runs from 0 (drawer hidden) to 1 (fully shown) and
     * isOpen holds the last state reported to the listener.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public int gravity = Gravity.NO_GRAVITY;
        public float offset;
        public boolean isOpen;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            final TypedArray a = c.obtainStyledAttributes(attrs, VerDrawerLayout.getLayoutAttrs());
            this.gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(LayoutParams source) {
            // Only margins and gravity are copied; offset and isOpen start fresh.
            super( (android.view.ViewGroup.MarginLayoutParams) source);
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

    }

    public static int[] getLayoutAttrs() {
        return layoutGravityAttrs;
    }


    /**
     * Tracks the drawer's slide offset while it is moved by the drag helper.
     */
    public class DragCallback extends ViewDragHelper.Callback{

        @Override
        public void onViewDragStateChanged(int state) {
            // The helper's state is forwarded with the captured view, so opened and closed can be
            // worked out when dragging stops.
            onDragStateChanged(state, dragHelper.getCapturedView());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            final int heightHelf = changedView.getHeight();
            // Offset is one minus the hidden share of the height, e.g. height 800 and top -200
            // give 1 - 200/800 = 0.75.
            final float offset = 1 - (float) (-top) / heightHelf;
            setDrawerOffset(changedView, offset);
            // The content is hidden only when the drawer is fully down and as tall as the layout,
            // otherwise shown again.
            final int visibility = offset == 1.f &&
                    changedView.getMeasuredHeight() == getMeasuredHeight() ? INVISIBLE : VISIBLE;

            contentView.setVisibility(visibility);

            invalidate();

        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the drawer can be dragged; the content is never captured.
            return child == drawerView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The drawer's top stays between minus its height (closed) and 0 (fully open).
            return Math.max(-child.getHeight(), Math.min(top, 0));
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            // A pull from the top edge starts where the drawer isn't, since it sits off screen, so
            // the drawer is captured by hand.
            dragHelper.captureChildView(drawerView, pointerId);
        }
    }

}
