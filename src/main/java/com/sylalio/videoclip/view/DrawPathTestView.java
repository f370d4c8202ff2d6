/*
 * Draws a circular fill gauge: an outlined, filled circle, a wave filled up to the level set by
 * percent, and the percentage as centered text. onMeasure stores the view size, and onDraw takes
 * all its geometry from it. setPercent starts a repeating animator that moves waveOffset across
 * one wavelength and invalidates on each step, so the wave scrolls sideways. Attaching the view
 * restarts that animator and detaching cancels it. The wave is drawn with SRC_IN inside an
 * offscreen layer, so it shows only where the circle is already painted.
 */
package com.sylalio.videoclip.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.imagecache.LogUtil;

public class DrawPathTestView extends View {

    public int outlineColor = Color.parseColor("#FD6F5C");
    public Paint outlinePaint;

    public int backgroundColor = Color.parseColor("#F4F4F4");
    public Paint backgroundPaint;

    public int waveColor = Color.parseColor("#FD6F5C");
    public Paint wavePaint;
    public Path wavePath;

    public int textColor = Color.parseColor("#ffffff");
    public Paint textPaint;

    /**
     * Fill level as a fraction of the height. For example, 0.3 puts the wave's baseline at 70% of
     * the height, measured from the top.
     */
    public float percent = 0.3f;
    /**
     * Length in pixels of one full wave period (crest plus trough). It is also the animator's
     * range, so the offset loops over exactly one period.
     */
    public int waveLength = 300;
    public int waveOffset;
    public int layoutWidth;
    public int layoutHeight;


    public int currentWidth;
    public int currentHeight;
    /**
     * With SRC_IN, the wave's pixels are kept only where the layer already has coverage, which is
     * inside the circle.
     */
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private ValueAnimator waveAnimator;

    public DrawPathTestView(Context context) {
        super(context);
        init(context);
    }

    public DrawPathTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawPathTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        wavePaint = new Paint();
        wavePaint.setAntiAlias(true);
        wavePaint.setColor(waveColor);
        wavePaint.setStyle(Paint.Style.FILL);

        wavePath = new Path();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextSize(100f);
        textPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.info("DrawTestView---mCurrentWidth:"+currentWidth+" mCurrentHeigt:"+currentHeight);

        // The offscreen layer limits the blend to what is drawn inside it. SRC_IN then tests
        // against the circle alone, not against whatever lies behind the view.
        int layout = canvas.saveLayer(0, 0, layoutWidth, layoutHeight, null, Canvas.ALL_SAVE_FLAG);

        // The outline is drawn at radius width/2-2 with a 3 px stroke, and the background fill
        // sits one pixel further in. Both circles take their radius from the width.
        canvas.drawCircle(layoutWidth/2, layoutHeight/2, layoutWidth/2-2, outlinePaint);
        canvas.drawCircle(layoutWidth/2, layoutHeight/2, layoutWidth/2-3, backgroundPaint);

        wavePath.reset();
        // The wave starts one wavelength left of the view plus the animated offset, so the left
        // edge stays covered while the offset runs from 0 to waveLength. With waveLength 300 and
        // offset 150, it starts at x=-150.
        wavePath.moveTo(-waveLength+waveOffset, (1f-percent)*layoutHeight);
        // Each pass adds one period: a half-wave with its control point 20 px up, then one 20 px
        // down. With width 600 and waveLength 300, i takes -300, 0, 300 and 600, giving four
        // periods (1200 px) from -300+offset to 900+offset.
        for (int i = -waveLength; i < getWidth()+waveLength; i+=waveLength) {
            wavePath.rQuadTo(waveLength/4, -20, waveLength/2, 0);
            wavePath.rQuadTo(waveLength/4, 20, waveLength/2, 0);
        }
        // Dropping to the bottom corners and closing the path turns the wave line into a region
        // filled below it.
        wavePath.lineTo(layoutWidth, layoutHeight);
        wavePath.lineTo(0, layoutHeight);
        wavePath.close();

        wavePaint.setXfermode(xfermode);
        canvas.drawPath(wavePath, wavePaint);
        // Clears the transfer mode so any later drawing with this paint blends normally.
        wavePaint.setXfermode(null);

        Rect rect = new Rect();
        // The cast truncates toward zero, so 0.305 gives "30%".
        String text = (int)(percent*100)+"%";
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // x subtracts half the text bounds' width. The baseline is placed half the bounds' height
        // below the center, which roughly centers the glyphs.
        canvas.drawText(text, layoutWidth/2-rect.width()/2, layoutHeight/2+rect.height()/2, textPaint);

        // Restoring to the saved count composites the layer, circle, wave and text, onto the
        // view's canvas.
        canvas.restoreToCount(layout);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        currentWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        currentHeight = getDefaultSize(getSuggestedMinimumWidth(), heightMeasureSpec);
        layoutWidth = currentWidth;
        layoutHeight = currentHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only restarts an animator that setPercent has already created. Before the first
        // setPercent call there is none, and the wave stays still.
        if (waveAnimator != null && !waveAnimator.isStarted()) {
            waveAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the update callbacks, so no invalidate calls reach a detached view.
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Each call stores the new level and replaces the animator. The old one is cancelled so two
     * animators never update waveOffset at once. The new level shows on the next animation frame.
     */
    public void setPercent(float percent) {
        this.percent = percent;
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }

        // Runs for 2 seconds, repeats forever and is linear, so the wave moves at a steady 150 px
        // per second with the default waveLength.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, waveLength);
        waveAnimator = valueAnimator;
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animated int becomes the horizontal shift that onDraw adds to the wave's
                // start point.
                waveOffset = (int) valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }
}
