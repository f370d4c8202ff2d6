package com.ralrinor.faceshadow.common.customview.captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import app.util.DensityUtils;

import java.util.Random;

/**
 * Slider picture check. A square piece is cut out of the picture at a random place; the user drags
 * the slider below the picture to move the piece sideways into its gap. Dropped within a few
 * pixels of the gap, the check passes and the listener is told. Dropped elsewhere, the slider
 * returns to the start and the gap moves to a new random place.
 */
public class Captcha extends View {

    public Bitmap sourceBitmap;
    public Bitmap picture;
    public CaptchaListener captchaListener;
    public Random random = new Random();

    public int pictureHeight;
    public int sliderHeight;
    public int sliderGap;
    public int blockSize;
    public int tolerance;
    /**
     * Left edge of the gap and top of gap and piece, in picture pixels.
     */
    public int gapX = -1;
    public int gapY = -1;
    /**
     * Left edge of the piece and of the slider thumb.
     */
    public float sliderX = 0.0F;
    public float touchOffset;
    public boolean dragging = false;
    public boolean passed = false;

    public Paint gapPaint;
    public Paint outlinePaint;
    public Paint trackPaint;
    public Paint thumbPaint;
    public Paint textPaint;
    public Rect pieceSource = new Rect();
    public RectF pieceTarget = new RectF();
    public RectF trackRect = new RectF();
    public RectF thumbRect = new RectF();

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Captcha(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sliderHeight = DensityUtils.dpToPx(context, 40.0F);
        sliderGap = DensityUtils.dpToPx(context, 10.0F);
        tolerance = DensityUtils.dpToPx(context, 4.0F);

        gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gapPaint.setColor(Color.argb(160, 0, 0, 0));
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1.5F));
        outlinePaint.setColor(Color.WHITE);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.parseColor("#FF4A6B"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.spToPx(context, 13.0F));
    }

    /**
     * Shows the picture with the given drawable id and starts a new check.
     */
    public void setBitmap(int drawableId) {
        sourceBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        picture = null;
        passed = false;
        requestLayout();
        reset();
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    /**
     * Puts the slider back to the start. The gap gets a new random place at the next draw, once
     * the picture size is known.
     */
    public void reset() {
        sliderX = 0.0F;
        dragging = false;
        gapX = -1;
        gapY = -1;
        invalidate();
    }

    public final void placeGap() {
        int width = getWidth();
        if (width <= 0 || pictureHeight <= 0) {
            return;
        }
        blockSize = Math.min(width, pictureHeight) / 4;
        // The gap keeps at least one and a half pieces from the start, so the piece never starts
        // in or next to it.
        int minX = blockSize * 3 / 2;
        int maxX = width - Math.max(blockSize, sliderHeight) - blockSize / 4;
        gapX = maxX > minX ? minX + random.nextInt(maxX - minX) : Math.max(0, maxX);
        int maxY = pictureHeight - blockSize;
        gapY = maxY > 0 ? random.nextInt(maxY) : 0;
    }

    /**
     * True when the piece's left edge is within the tolerance of the gap's.
     */
    public boolean isInPlace() {
        return gapX >= 0 && Math.abs(sliderX - gapX) <= tolerance;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? DensityUtils.dpToPx(getContext(), 280.0F) : MeasureSpec.getSize(widthMeasureSpec);
        // The picture keeps its aspect ratio at the full width; without one it is half as tall as
        // it is wide.
        if (sourceBitmap != null && sourceBitmap.getWidth() > 0) {
            pictureHeight = width * sourceBitmap.getHeight() / sourceBitmap.getWidth();
        } else {
            pictureHeight = width / 2;
        }
        setMeasuredDimension(width, resolveSize(pictureHeight + sliderGap + sliderHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        picture = null;
        reset();
    }

    /**
     * The picture scaled to the view; a plain gradient while none has been set.
     */
    public final Bitmap getPicture() {
        if (picture == null && getWidth() > 0 && pictureHeight > 0) {
            if (sourceBitmap != null) {
                picture = Bitmap.createScaledBitmap(sourceBitmap, getWidth(), pictureHeight, true);
            } else {
                picture = Bitmap.createBitmap(getWidth(), pictureHeight, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint();
                paint.setShader(new LinearGradient(0, 0, getWidth(), pictureHeight,
                        Color.parseColor("#6A8CAF"), Color.parseColor("#E6B980"), Shader.TileMode.CLAMP));
                new Canvas(picture).drawRect(0, 0, getWidth(), pictureHeight, paint);
            }
        }
        return picture;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = getPicture();
        if (bitmap == null) {
            return;
        }
        if (gapX < 0) {
            placeGap();
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
        if (!passed) {
            canvas.drawRect(gapX, gapY, gapX + blockSize, gapY + blockSize, gapPaint);
        }
        pieceSource.set(gapX, gapY, gapX + blockSize, gapY + blockSize);
        pieceTarget.set(sliderX, gapY, sliderX + blockSize, gapY + blockSize);
        canvas.drawBitmap(bitmap, pieceSource, pieceTarget, null);
        if (!passed) {
            canvas.drawRect(pieceTarget, outlinePaint);
        }

        float trackTop = pictureHeight + sliderGap;
        trackRect.set(0, trackTop, getWidth(), trackTop + sliderHeight);
        float corner = sliderHeight / 2.0F;
        canvas.drawRoundRect(trackRect, corner, corner, trackPaint);
        if (sliderX == 0 && !passed) {
            float baseline = trackRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText("向右拖动滑块完成拼图", trackRect.centerX(), baseline, textPaint);
        }
        thumbRect.set(sliderX, trackTop, sliderX + Math.max(blockSize, sliderHeight), trackTop + sliderHeight);
        canvas.drawRoundRect(thumbRect, corner, corner, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (passed || gapX < 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch on the thumb starts a drag.
                if (!thumbRect.contains(event.getX(), event.getY())) {
                    return false;
                }
                dragging = true;
                touchOffset = event.getX() - sliderX;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float maxX = getWidth() - Math.max(blockSize, sliderHeight);
                    sliderX = Math.max(0, Math.min(maxX, event.getX() - touchOffset));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    checkPosition();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                sliderX = 0.0F;
                invalidate();
                return true;
            default:
                return dragging;
        }
    }

    /**
     * Called when the slider is let go. A pass snaps the piece into the gap and tells the listener
     * where the piece ended, in percent of the picture width; a text the listener returns is
     * shown as a toast. A miss starts over.
     */
    public final void checkPosition() {
        if (isInPlace()) {
            passed = true;
            sliderX = gapX;
            invalidate();
            if (captchaListener != null) {
                String message = captchaListener.onPassed(gapX * 100L / Math.max(1, getWidth()));
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            reset();
        }
    }

    public interface CaptchaListener {
        String onPassed(long percent);
    }
}
