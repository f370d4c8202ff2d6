/*
 * Stacks its first child (content) and second child (dragView) top to bottom and lets the dragView
 * slide up over the content. A ViewDragHelper moves the dragView between top 0, where it is open
 * and covers the content, and dragRange, the content's height, where it sits closed below it.
 * onLayout sets dragRange and places the children; the drag callback clamps the drag and snaps to
 * the nearer end on release. Touches are intercepted for dragging only while closed and outside
 * the content.
 */
package com.ralrinor.faceshadow.common.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.customview.widget.ViewDragHelper;


/**
 * 是实现竖直滑动出现一个上部Menu的效果。
 */
public class VerticalSwipeLayout extends FrameLayout {
    public View contentView, dragView;
    /**
     * Set when a release settles the view; onLayout uses it to keep an open dragView at the top.
     */
    public boolean isOpen = false;
    /**
     * The content's measured height, set in onLayout; it is the dragView's top when closed.
     */
    public int dragRange;
    public Rect hitRect;
    public float lastTouchY;
    public ViewDragHelper dragHelper;

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, dragCallback);

    }

    public VerticalSwipeLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public VerticalSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public VerticalSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @Override
    public void computeScroll() {
        // Keeps the release animation running frame by frame until the helper reaches its target.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == dragView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // The top is held between 0 (open) and dragRange (closed).
            if (top < 0) return 0;
            if (top > dragRange) return dragRange;

            return top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // The view snaps to the nearer end, e.g. with dragRange 400 a top of 250 is past 200,
            // so it settles closed at 400.
            if (dragView.getTop() > dragRange / 2) {
                dragHelper.settleCapturedViewAt(0,dragRange);
                isOpen = false;
            } else {
                dragHelper.settleCapturedViewAt(0,0);
                isOpen = true;
            }
            invalidate();
        }
    };


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        dragView = getChildAt(1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Being clickable makes FrameLayout's onTouchEvent consume the gesture, so move and up
        // events keep reaching the drag helper.
        setClickable(true);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            // Children are measured again after the frame layout's pass; the height is their sum
            // and the width the widest, e.g. 400 and 600 give 1000.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int h = child.getMeasuredHeight();
            int w = child.getMeasuredWidth();
            maxHeight += h;
            maxWidth = Math.max(maxWidth, w);
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int cummulativeHeight = 0;
        for (int i = 0, len = getChildCount(); i < len; i++) {
            View child = getChildAt(i);
            // Children are stacked top to bottom at cumulative heights, spanning the full width;
            // an open dragView stays at the top.
            int top = (child == dragView && isOpen) ? 0 : cummulativeHeight;
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            if (i == 0) {
                // The first child is the content, so its height is how far the dragView travels.
                dragRange = child.getMeasuredHeight();
            }
            cummulativeHeight += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果当前已经被打开,返回false,不拦截交给子View处理事件
        if (isOpen) {
            return false;
        }
        // Touches that start on the content go to its children.
        if (isTouchInContent(ev)) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //计算y轴的偏移量，如果向上滑动，return false
                int dy = (int) (ev.getY() - lastTouchY);
                String s = "onInterceptTouchEvent: dy:   " + dy;
                if (dy < 0) {
                    //向上滑动
                    if (!isOpen) {
                        return false;
                    }
                }
                break;
        }
        // Any other gesture is intercepted and goes through onTouchEvent to the drag helper.
        return true;
    }

    /**
     * 是否是在contentView 触摸区域
     * @param ev touch event
     * @return true, touch in contentView region
     */
    public final boolean isTouchInContent(MotionEvent ev) {
        // One Rect is reused for each event; the hit rect is in this layout's coordinates, like
        // the event.
        if (hitRect == null) hitRect = new Rect();
        contentView.getHitRect(hitRect);
        return hitRect.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return super.onTouchEvent(event);
    }


}
