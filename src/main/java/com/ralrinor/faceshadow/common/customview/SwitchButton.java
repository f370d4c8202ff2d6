package com.ralrinor.faceshadow.common.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtils;

/**
 * On/off switch: a rounded track with a round thumb, on the right and coloured when checked. A tap
 * toggles it with a short slide and reports the new state to the OnCheckListener. setChecked and
 * setCheckState only show a state and report nothing, so screens can show a stored setting
 * without sending it again. A disabled switch is drawn faded and ignores taps.
 */
public class SwitchButton extends View {

    public boolean checked = false;
    /**
     * Thumb position from 0 (off, left) to 1 (on, right).
     */
    public float thumbFraction = 0.0F;
    public ValueAnimator animator;
    public OnCheckListener onCheckListener;

    public Paint trackPaint;
    public Paint thumbPaint;
    public RectF trackRect = new RectF();
    public int onColor = Color.parseColor("#FF4A6B");
    public int offColor = Color.parseColor("#DDDDDD");

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.WHITE);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked, true);
                if (onCheckListener != null) {
                    onCheckListener.onCheckChanged(checked);
                }
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Shows the state, sliding the thumb when animate is true. The listener is not called.
     */
    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1.0F : 0.0F;
        if (!animate) {
            thumbFraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(thumbFraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Shows the state at once, without animation or listener call.
     */
    public void setCheckState(boolean checked) {
        setChecked(checked, false);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 x 28 dp when wrap_content.
        int width = DensityUtils.dpToPx(getContext(), 48.0F) + getPaddingLeft() + getPaddingRight();
        int height = DensityUtils.dpToPx(getContext(), 28.0F) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (height <= 0 || right <= left) {
            return;
        }
        trackRect.set(left, top, right, bottom);
        trackPaint.setColor(blend(offColor, onColor, thumbFraction));
        int alpha = isEnabled() ? 255 : 110;
        trackPaint.setAlpha(alpha);
        thumbPaint.setAlpha(alpha);
        canvas.drawRoundRect(trackRect, height / 2, height / 2, trackPaint);

        float inset = height * 0.1F;
        float radius = height / 2 - inset;
        float startX = left + inset + radius;
        float endX = right - inset - radius;
        canvas.drawCircle(startX + (endX - startX) * thumbFraction, top + height / 2, radius, thumbPaint);
    }

    public static int blend(int from, int to, float fraction) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.rgb(r, g, b);
    }

    public interface OnCheckListener {
        void onCheckChanged(boolean isChecked);
    }
}
