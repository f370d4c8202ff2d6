// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.CaptureButton (cjt2325.cameralibrary,
// the app's fork; not served here): a round button; a tap takes a picture, holding it records
// with a ring that fills over the maximum duration, and letting go ends the recording (too short
// under 1.5 s).
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cjt2325.cameralibrary.listener.CaptureListener;

public class CaptureButton extends View {
    private static final long LONG_PRESS_MILLIS = 500;
    private static final long MIN_DURATION = 1500;
    private static final long FRAME_MILLIS = 30;

    private final int buttonSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int progressColor = 0xEE16AE16;
    private int duration = 10 * 1000;
    private CaptureListener captureListener;
    private boolean recording;
    private boolean pressed;
    private long recordStart;

    private final Runnable longPressTask = new Runnable() {
        @Override
        public void run() {
            if (pressed && captureListener != null) {
                recording = true;
                recordStart = SystemClock.uptimeMillis();
                captureListener.recordStart();
                handler.post(progressTask);
            }
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - recordStart;
            if (captureListener != null) {
                captureListener.recordProgress(elapsed);
            }
            invalidate();
            if (elapsed >= duration) {
                endRecord();
            } else {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public CaptureButton(Context context, int size) {
        super(context);
        this.buttonSize = size;
    }

    public void setCaptureLisenter(CaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress_color(int progressColor) {
        this.progressColor = progressColor;
    }

    /** Back to the idle button, ready for the next capture. */
    public void reset() {
        handler.removeCallbacks(longPressTask);
        handler.removeCallbacks(progressTask);
        recording = false;
        pressed = false;
        invalidate();
    }

    private void endRecord() {
        recording = false;
        handler.removeCallbacks(progressTask);
        long elapsed = SystemClock.uptimeMillis() - recordStart;
        if (captureListener != null) {
            if (elapsed < MIN_DURATION) {
                captureListener.recordShort(elapsed);
            } else {
                captureListener.recordEnd(elapsed);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = buttonSize + buttonSize / 5;
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                handler.postDelayed(longPressTask, LONG_PRESS_MILLIS);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                handler.removeCallbacks(longPressTask);
                if (recording) {
                    endRecord();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && captureListener != null) {
                    captureListener.takePictures();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        float outer = buttonSize / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xEECCCCCC);
        canvas.drawCircle(center, center, recording ? outer * 1.1f : outer, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(center, center, recording ? outer * 0.5f : outer * 0.75f, paint);
        if (recording) {
            float stroke = buttonSize / 15f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(progressColor);
            float radius = outer * 1.1f - stroke / 2;
            ringBounds.set(center - radius, center - radius, center + radius, center + radius);
            float sweep = 360f * (SystemClock.uptimeMillis() - recordStart) / Math.max(1, duration);
            canvas.drawArc(ringBounds, -90, Math.min(360f, sweep), false, paint);
        }
    }
}
