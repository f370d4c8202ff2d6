package com.ralrinor.faceshadow.common.customview.test;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout whose content can be pulled down past its top edge, or up past its bottom edge, to show
 * an edge view. Children with layout_gravity top or bottom are the edge views; the other child is
 * the content. The pull follows the finger at half speed. Its fraction is the pulled distance over
 * the edge view's height, at most 1. Letting go at fraction 1 triggers: the edge view stays shown
 * until stop() is called. Letting go earlier slides the content back.
 */
public class EasyPullLayoutJ extends FrameLayout {

    public static final int TYPE_EDGE_TOP = 0;
    public static final int TYPE_EDGE_BOTTOM = 1;

    public View contentView;
    public View topView;
    public View bottomView;
    public List<PullListener> pullListeners = new ArrayList<>();

    /**
     * Content offset: positive while pulled down from the top, negative while pulled up from the
     * bottom.
     */
    public float offset = 0.0F;
    public float lastFraction = 0.0F;
    public int currentType = -1;
    public boolean triggered = false;
    public boolean dragging = false;
    public ValueAnimator animator;

    public int touchSlop;
    public float downX;
    public float downY;
    public float lastY;

    public EasyPullLayoutJ(Context context) {
        this(context, null);
    }

    public EasyPullLayoutJ(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyPullLayoutJ(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addOnPullListener(PullListener listener) {
        pullListeners.add(listener);
    }

    /**
     * Ends a triggered pull: the content slides back and the edge view hides.
     */
    public void stop() {
        triggered = false;
        animateOffsetTo(0.0F, false);
    }

    public final void findChildren() {
        contentView = null;
        topView = null;
        bottomView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            int vertical = gravity == LayoutParams.UNSPECIFIED_GRAVITY ? 0 : gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.TOP && topView == null) {
                topView = child;
            } else if (vertical == Gravity.BOTTOM && bottomView == null) {
                bottomView = child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findChildren();
        applyOffset();
    }

    public final int edgeHeight(int type) {
        View edge = type == TYPE_EDGE_TOP ? topView : bottomView;
        return edge == null ? 0 : edge.getHeight();
    }

    /**
     * Moves the content by the offset and keeps each edge view just outside the content.
     */
    public final void applyOffset() {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        if (topView != null) {
            topView.setTranslationY(offset - topView.getHeight());
        }
        if (bottomView != null) {
            bottomView.setTranslationY(offset + bottomView.getHeight());
        }
    }

    public final void setOffset(float value) {
        offset = value;
        applyOffset();
        if (currentType < 0) {
            return;
        }
        int height = edgeHeight(currentType);
        float fraction = height == 0 ? 0.0F : Math.min(1.0F, Math.abs(offset) / height);
        // changed is true when the pull reaches or leaves the trigger point.
        boolean changed = (fraction >= 1.0F) != (lastFraction >= 1.0F);
        lastFraction = fraction;
        for (PullListener listener : pullListeners) {
            listener.onPull(currentType, fraction, changed);
        }
    }

    public final void animateOffsetTo(final float target, final boolean triggerAtEnd) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            finishAnimation(target, triggerAtEnd);
            return;
        }
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finishAnimation(target, triggerAtEnd);
                }
            }
        });
        animator.start();
    }

    public final void finishAnimation(float target, boolean triggerAtEnd) {
        if (triggerAtEnd) {
            triggered = true;
            for (PullListener listener : pullListeners) {
                listener.onTriggered(currentType);
            }
        } else if (target == 0.0F) {
            currentType = -1;
            lastFraction = 0.0F;
        }
    }

    /**
     * Starts a pull when the finger has moved further up or down than the touch slop and than
     * sideways, there is an edge view on that side, and the content cannot scroll that way.
     */
    public final boolean startPullIfVertical(MotionEvent ev) {
        if (triggered || contentView == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        if (dy > 0 && edgeHeight(TYPE_EDGE_TOP) > 0 && !contentView.canScrollVertically(-1)) {
            currentType = TYPE_EDGE_TOP;
        } else if (dy < 0 && edgeHeight(TYPE_EDGE_BOTTOM) > 0 && !contentView.canScrollVertically(1)) {
            currentType = TYPE_EDGE_BOTTOM;
        } else {
            return false;
        }
        if (animator != null) {
            animator.cancel();
        }
        dragging = true;
        lastY = ev.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startPullIfVertical(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                return !triggered;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startPullIfVertical(ev)) {
                    return true;
                }
                int height = edgeHeight(currentType);
                float value = offset + (ev.getY() - lastY) / 2;
                // The content can be pulled up to twice the edge view's height, and never past
                // its resting place towards the other side.
                if (currentType == TYPE_EDGE_TOP) {
                    value = Math.max(0.0F, Math.min(height * 2.0F, value));
                } else {
                    value = Math.min(0.0F, Math.max(-height * 2.0F, value));
                }
                lastY = ev.getY();
                setOffset(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (lastFraction >= 1.0F) {
                        int edge = edgeHeight(currentType);
                        animateOffsetTo(currentType == TYPE_EDGE_TOP ? edge : -edge, true);
                    } else {
                        animateOffsetTo(0.0F, false);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Callbacks of a pull. type is TYPE_EDGE_TOP or TYPE_EDGE_BOTTOM. Both do nothing unless
     * overridden.
     */
    public static class PullListener {
        /**
         * The pull moved. fraction runs from 0 to 1; changed is true when it has just reached
         * or just left 1.
         */
        public void onPull(int type, float fraction, boolean changed) {
        }

        /**
         * The pull was let go at fraction 1 and has settled with the edge view shown.
         */
        public void onTriggered(int type) {
        }
    }
}
