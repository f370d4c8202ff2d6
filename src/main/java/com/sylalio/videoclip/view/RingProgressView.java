/*
 * Draws a circular progress ring: a full track circle, an arc running clockwise from the top sized
 * by currentProgress/maxProgress, and the percentage as centered text. init loads the colors and
 * the dp-based stroke width and text size, overriding the field defaults. onMeasure records only
 * the measured width, and onDraw uses it for both dimensions, so the ring fits a square of that
 * width. The setters only store values; nothing here calls invalidate.
 */
package com.sylalio.videoclip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.imagecache.DensityUtil2;
import app.imagecache.LogUtil;
import com.sylalio.videoclip.R;

import java.text.DecimalFormat;

public class RingProgressView extends View {

    public int fontColor                   = 0xFF00FF00;
    public int progressColor               = 0xFFFF0000;
    public int strokeWidth                 = 10;
    public int textSize                    = 20;
    public int textColor                   = 0xFF0000FF;
    public float currentProgress           = 60;
    public int maxProgress                 = 100;
    public Paint paint;
    public int measuredWidth;

    public RingProgressView(Context context) {
        super(context);
        init(context);
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Exactly 0 and exactly 100 print with no decimal; any other value gets one decimal digit. For
     * example, 42.37 gives "42.4" and 99.99 gives "100.0".
     */
    public String formatProgress(float progress) {
        String value = "";
        if (progress == 0) {
            value = "0";
        } else {
            if (progress == 100f) {
                value = "100";
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                value = decimalFormat.format(progress);
            }
        }
        return value;
    }

    public void init(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        fontColor = ContextCompat.getColor(context, R.color.progress_font_color);
        progressColor = ContextCompat.getColor(context, R.color.blue_7af);
        // The percentage text uses the same color as the progress arc.
        textColor = progressColor;
        strokeWidth = DensityUtil2.dp2px(5f);
        textSize = DensityUtil2.dp2px(18f);
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This uses integer division before the float conversion. With width 100 and stroke 10,
        // the center is 50 and the radius 45, so the stroke spans 40 to 50 and touches the edge.
        float xc = measuredWidth / 2;
        float yc = measuredWidth / 2;
        float radius = measuredWidth / 2 - strokeWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(fontColor);
        canvas.drawCircle(xc, yc, radius, paint);

        // The bounds are inset by half the stroke, so the arc lies on the same circle as the
        // track.
        RectF rectF = new RectF(strokeWidth/2, strokeWidth/2, measuredWidth-strokeWidth/2, measuredWidth-strokeWidth/2);
        paint.setColor(progressColor);
        // A start angle of -90 is the top of the ring. Progress 60 of 100 sweeps 216 degrees
        // clockwise.
        canvas.drawArc(rectF, -90, 360 * currentProgress / maxProgress,false, paint);

        // Progress is scaled to a percent of max. For example, 30 of 200 gives 15, shown as
        // "15.0%".
        String strPrcent = formatProgress(currentProgress * 100f / maxProgress) + "%";

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // Setting stroke width 0 and FILL style keeps the text from being outlined with the ring's
        // wide stroke.
        paint.setStrokeWidth(0);
        Rect bounds = new Rect();
        paint.getTextBounds(strPrcent, 0, strPrcent.length(), bounds);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(strPrcent, measuredWidth/2-bounds.width()/2, measuredWidth/2+bounds.height()/2, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    public void setCurrentProgress(float progress) {
        this.currentProgress = progress;
        LogUtil.info("RingProgressView---setProgress:"+progress);
    }
    public void setMaxProgress(int progress) {
        this.maxProgress = progress;
    }

}
