package com.ralrinor.faceshadow.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtils;

/**
 * Round check box, as used for the agreement boxes on the login and register screens. A tap
 * toggles it. Unchecked it draws a grey ring; checked, a filled circle with a white tick.
 */
public class CircleCheckBox extends View {

    public boolean checked = false;
    public Paint ringPaint;
    public Paint fillPaint;
    public Paint tickPaint;
    public Path tickPath = new Path();

    public CircleCheckBox(Context context) {
        this(context, null);
    }

    public CircleCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.0F));
        ringPaint.setColor(Color.parseColor("#999999"));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#FF4A6B"));

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5F));
        tickPaint.setColor(Color.WHITE);

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16dp across when wrap_content.
        int defaultSize = DensityUtils.dpToPx(getContext(), 16.0F);
        setMeasuredDimension(resolveSize(defaultSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2.0F;
        float cy = getPaddingTop() + height / 2.0F;
        float radius = size / 2.0F - ringPaint.getStrokeWidth() / 2.0F;
        if (!checked) {
            canvas.drawCircle(cx, cy, radius, ringPaint);
            return;
        }
        canvas.drawCircle(cx, cy, size / 2.0F, fillPaint);
        // The tick runs from the left middle down to the bottom centre and up to the right.
        tickPath.reset();
        tickPath.moveTo(cx - size * 0.25F, cy);
        tickPath.lineTo(cx - size * 0.05F, cy + size * 0.2F);
        tickPath.lineTo(cx + size * 0.27F, cy - size * 0.17F);
        canvas.drawPath(tickPath, tickPaint);
    }
}
