package com.ralrinor.faceshadow.common.customview.utrl_ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.ui.pageflip.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame with two children: a header and the content below it. A downward drag
 * that the PtrHandler allows pulls the content down and shows the header above it. Let go past
 * the refresh threshold (1.2 header heights), the header stays shown, the handler's
 * onRefreshBegin runs, and refreshComplete() hides it again. Let go earlier, it slides back.
 * The header offset and the drag are kept in a PtrIndicator: its position is the offset, its
 * page count the header height and its threshold the refresh threshold.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    public byte status = PTR_STATUS_INIT;
    public View headerView;
    public View contentView;
    public PtrHandler ptrHandler;
    public List<PtrUIHandler> uiHandlers = new ArrayList<>();
    public PtrIndicator state = new PtrIndicator();
    public ValueAnimator animator;
    public int durationToClose = 200;
    public int touchSlop;
    public float downX;
    public float downY;
    public boolean pulling = false;
    /**
     * Fraction of a pixel left over from the damped drag, carried to the next move.
     */
    public float pendingOffset = 0.0F;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    /**
     * Makes the view the header, in place of any earlier one.
     */
    public void setHeaderView(View header) {
        if (headerView != null && headerView != header) {
            removeView(headerView);
        }
        headerView = header;
        if (header.getParent() == null) {
            addView(header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Ends a running refresh: the header slides back up and the UI handlers are reset once it is
     * hidden.
     */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIRefreshComplete(this);
        }
        if (state.isAtStart()) {
            tryToReset();
        } else if (!state.isDragging()) {
            animateTo(0);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    public final void findChildren() {
        if (headerView == null && getChildCount() >= 2) {
            headerView = getChildAt(0);
        }
        contentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                contentView = child;
                break;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (contentView == null || contentView.getParent() != this) {
            findChildren();
        }
        int contentWidth = 0;
        int contentHeight = 0;
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            state.setPageCount(headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            contentWidth = contentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = contentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = state.getPosition();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            // The header sits just above the content, so it is out of sight at offset 0.
            int top = getPaddingTop() + lp.topMargin + offset - state.pageCount;
            headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin + offset;
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
        }
    }

    /**
     * Moves header and content to the offset and tells the UI handlers.
     */
    public final void movePos(int to) {
        to = Math.max(0, to);
        if (to == state.getPosition()) {
            return;
        }
        state.moveTo(to);
        int change = state.getPosition() - state.getPreviousPosition();
        if (headerView != null) {
            headerView.offsetTopAndBottom(change);
        }
        if (contentView != null) {
            contentView.offsetTopAndBottom(change);
        }
        invalidate();

        if (state.isLeavingStart() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        if (state.isReturningToStart()) {
            tryToReset();
        }
        for (PtrUIHandler handler : uiHandlers) {
            handler.onUIPositionChange(this, state.isDragging(), status, state);
        }
    }

    /**
     * Back at the start after a finished or abandoned pull, the frame is ready for the next one.
     */
    public final void tryToReset() {
        if ((status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) && state.isAtStart()) {
            status = PTR_STATUS_INIT;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    public final void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (target == state.getPosition()) {
            return;
        }
        animator = ValueAnimator.ofInt(state.getPosition(), target);
        animator.setDuration(durationToClose);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                movePos((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Called when the finger lifts after a pull.
     */
    public final void onRelease() {
        if (status == PTR_STATUS_PREPARE && state.isAtThreshold()) {
            status = PTR_STATUS_LOADING;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (ptrHandler != null) {
                ptrHandler.onRefreshBegin(this);
            }
        }
        // While refreshing the header stays fully shown; otherwise it hides.
        animateTo(status == PTR_STATUS_LOADING ? state.pageCount : 0);
    }

    /**
     * A vertical drag becomes a pull while the header shows, or when it goes down and the handler
     * agrees.
     */
    public final boolean startPullIfVertical(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx) || headerView == null) {
            return false;
        }
        if (state.isPastStart()
                || (dy > 0 && ptrHandler != null && ptrHandler.checkCanDoRefresh(this, contentView, headerView))) {
            pulling = true;
            pendingOffset = 0.0F;
            state.startDrag(ev.getX(), ev.getY());
            if (animator != null) {
                animator.cancel();
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return pulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return pulling || startPullIfVertical(ev);
            default:
                return pulling;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !startPullIfVertical(ev)) {
                    return true;
                }
                // dragTo stores the drag delta damped by the state's damping factor.
                state.dragTo(ev.getX(), ev.getY());
                pendingOffset += state.getOffsetY();
                int step = (int) pendingOffset;
                pendingOffset -= step;
                movePos(state.getPosition() + step);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    state.endDrag();
                    getParent().requestDisallowInterceptTouchEvent(false);
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
