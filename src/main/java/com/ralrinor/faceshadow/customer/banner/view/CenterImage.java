/*
 * An image view that can draw an icon centered over its image, optionally on a filled mask circle.
 * setCenterImgBitmap and setMasking only store state. setCenterImgShow(true) loads a default icon
 * if none is set and invalidates. onDraw draws the circle and icon after the normal image whenever
 * the icon is shown and present.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralrinor.faceshadow.R;

/**
 * 在图片中心显示图标
 */
public final class CenterImage extends AppCompatImageView {

    public Bitmap centerImgBitmap;
    public Paint paint;

    /**
     * While false, or while the bitmap is null, onDraw draws only the normal image.
     */
    public boolean centerImgShow = false;

    public final void setNeedMask(boolean needMask) {
        this.needMask = needMask;
    }

    public boolean needMask = false;


    public final int getMMaskColor() {
        return maskColor;
    }

    public final void setMMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * -1 means no mask, so onDraw skips the circle while it holds that value.
     */
    public int maskColor = -1;

    public final void initPaint() {
        this.paint = new Paint();
    }

    @Override
    public void onDraw( Canvas canvas) {
        super.onDraw(canvas);
        if (this.centerImgShow && this.centerImgBitmap != null) {
            int size = this.getMeasuredWidth();

            //需要遮罩时先用遮罩色画一个圆
            if (this.needMask && this.maskColor != -1) {
                // Each masked draw also forces the view's alpha to fully opaque.
                this.setAlpha(1.0F);
                if (this.paint != null) {
                    this.paint.setColor(this.maskColor);
                }

                if (this.paint != null) {
                    this.paint.setAntiAlias(true);
                }

                if (this.paint != null) {
                    this.paint.setStyle(Paint.Style.FILL);
                }

                // The circle's diameter is the measured width and its center is (size/2, size/2);
                // e.g. width 100 gives radius 50 at (50, 50).
                float radius = size / 2.0F;
                canvas.drawCircle(radius, radius, radius, this.paint);
                if (this.paint != null) {
                    // Reset clears the color, anti-alias and style, so the icon below is drawn
                    // with a default paint.
                    this.paint.reset();
                }
            }

            // Integer division centers the icon; e.g. width 100 and icon 24 give left 38.
            float left = (float) (size / 2 - this.centerImgBitmap.getWidth() / 2);
            float top = (float) (this.getMeasuredHeight() / 2 - this.centerImgBitmap.getHeight() / 2);
            canvas.drawBitmap(this.centerImgBitmap, left, top, this.paint);
        }

    }

    /**
     * Does not invalidate, so the icon appears on the next redraw.
     */
    public final void setCenterImgBitmap( Bitmap bitmap) {
        this.centerImgShow = true;
        this.centerImgBitmap = bitmap;
    }
    public final void setCenterImgShow(boolean show) {
        this.centerImgShow = show;
        if (show) {
            if (this.centerImgBitmap == null) {
                this.centerImgBitmap = BitmapFactory.decodeResource(this
                        .getResources(), R.mipmap.icon_three_dots_gray);
            }

            this.invalidate();
        }

    }

    /**
     * Sets the color and enables the mask; no redraw is requested.
     */
    public final void setMasking( int color) {

        this.maskColor = color;
        this.needMask = true;


    }
    public CenterImage( Context context) {
        super(context);
        this.initPaint();
    }



    public CenterImage( Context context,  AttributeSet atts) {
        super(context, atts);

        this.initPaint();
    }

    public CenterImage( Context context,  AttributeSet attri, int d) {
        super(context, attri, d);

        this.initPaint();
    }
}
