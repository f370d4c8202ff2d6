/*
 * Draws a horizontal progress bar as two round-capped lines: a full-length track, then a progress
 * segment whose length is progress percent of the track. The stroke width equals the view height,
 * so both ends are inset by half the height to keep the round caps inside the view. onSizeChanged
 * caches the size that onDraw uses, and setProgress stores the value and requests a redraw.
 */
package com.ralrinor.faceshadow.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralrinor.faceshadow.R;

import app.util.DensityUtils;

public class LineProgressView extends View {

    public Paint paint;
    public int viewHeight;
    public int viewWidth;
    public int progress = 0;
    /**
     * Both colours hold resource IDs, resolved through getResources at each draw.
     */
    public int trackColor = R.color.black_a30;
    public int progressColor = R.color.white;

    public LineProgressView(Context context) {
        super(context);
        DensityUtils.dpToPx(5.0F);
        initPaint();
    }

    public LineProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DensityUtils.dpToPx(5.0F);
        initPaint();
    }

    public LineProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtils.dpToPx(5.0F);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingStart = 0;
        int paddingRight = 0;

        paint.setStrokeWidth(viewHeight);
        paint.setColor(getResources().getColor(trackColor));
        int startX = paddingStart + viewHeight / 2;
        int startY = viewHeight / 2;
        int stopX = viewWidth - paddingRight - viewHeight / 2;
        int stopY = viewHeight / 2;
        canvas.drawLine(startX, startY, stopX, stopY, paint);


        paint.setColor(getResources().getColor(progressColor));
        paddingStart = 0;
        paddingRight = 0;

        startX = paddingStart + viewHeight / 2;
        startY = viewHeight / 2;
        int progressMax = viewWidth - paddingRight - viewHeight / 2;

        // progress is a percent of progressMax; width 200 and height 10 give a track of 5..195,
        // and at 50 a bar ending at 100.
        stopX = startX + (progressMax - startX) * progress / 100;
        stopY = viewHeight / 2;
        // At 0 the progress line is skipped so only the track shows.
        if (progress > 0) {
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever their mode, so wrap_content gets the full size offered by
        // the parent.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * The value is not clamped and goes straight into the percent formula, where 0 to 100 spans
     * the track.
     */
    public void setProgress(int precent) {
        progress = precent;
        invalidate();
    }


}
