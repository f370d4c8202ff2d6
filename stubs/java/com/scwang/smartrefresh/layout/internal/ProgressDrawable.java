// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.internal.ProgressDrawable
// (com.scwang.smartrefresh:SmartRefreshLayout:1.1.0, not served here): a turning spinner of twelve
// spokes that fade behind the leading one.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class ProgressDrawable extends Drawable implements Animatable, Runnable {
    private static final int SPOKES = 12;
    private static final long FRAME_MILLIS = 1000 / SPOKES;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rotateStep;
    private boolean running;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        if (size <= 0) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        paint.setStrokeWidth(size / 12f);
        int color = paint.getColor();
        int alpha = paint.getAlpha();
        canvas.save();
        canvas.rotate(rotateStep * 360f / SPOKES, cx, cy);
        for (int i = 0; i < SPOKES; i++) {
            paint.setAlpha(alpha * (i + 5) / (SPOKES + 4));
            canvas.drawLine(cx, cy - size / 4, cx, cy - size / 2 + paint.getStrokeWidth(), paint);
            canvas.rotate(360f / SPOKES, cx, cy);
        }
        canvas.restore();
        paint.setColor(color);
    }

    @Override
    public void run() {
        if (running) {
            rotateStep = (rotateStep + 1) % SPOKES;
            invalidateSelf();
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MILLIS);
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MILLIS);
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            unscheduleSelf(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
