package com.ralrinor.faceshadow.common.customview.utrl_ptr.header;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

/**
 * One line segment of a StoreHouseHeader. point is the segment's middle; the segment is drawn
 * around it. While the header is pulled, the item flies in from offsetBase pixels to the side.
 * While it loads, the item is an animation that fades its line from one opacity to another, the
 * range being set with setScaleRange.
 */
public class StoreHouseBarItem extends Animation {

    public PointF point;
    /**
     * Horizontal distance the item starts from before it flies into place.
     */
    public float offsetBase;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float fromAlpha = 1.0F;
    public float toAlpha = 0.4F;
    public Random random = new Random();

    /**
     * A segment from start to end, in header content pixels.
     */
    public StoreHouseBarItem(PointF start, PointF end, int color, int lineWidth) {
        point = new PointF((start.x + end.x) / 2, (start.y + end.y) / 2);
        startX = start.x - point.x;
        startY = start.y - point.y;
        endX = end.x - point.x;
        endY = end.y - point.y;
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
    }

    /**
     * Picks a new random start for the fly-in, anywhere across a width of twice centerX.
     */
    public void setCenterX(int centerX) {
        offsetBase = -point.x + random.nextInt(Math.max(1, centerX * 2));
    }

    /**
     * Opacity of the line, from 0 to 1.
     */
    public void setScale(float scale) {
        paint.setAlpha((int) (255 * Math.max(0.0F, Math.min(1.0F, scale))));
    }

    /**
     * Restarts the fade from fromAlpha to toAlpha; it runs as the header asks for transformations.
     */
    public void setScaleRange(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        start();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        setScale(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
    }

    public void draw(Canvas canvas) {
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
