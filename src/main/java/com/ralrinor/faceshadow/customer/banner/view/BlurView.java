/*
 * Shows a blurred, oval-cropped snapshot of whatever the activity content view draws behind this
 * view. Each layout with blurRadius strictly between 0 and 25 runs refreshBlur. refreshBlur
 * briefly removes this view and three sibling views from the parent, has captureView render the
 * content view into a downsampled bitmap of this view's rectangle, and re-adds the views. It then
 * blurs the bitmap with RenderScript and crops it to an oval. onDraw stretches the result over the
 * view, with optional rounded-corner clipping, a custom paint alpha and a mask color on top.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralrinor.faceshadow.R;


public class BlurView extends View {

    /**
     * Final cropped snapshot that onDraw draws; null until a layout with an in-range blurRadius,
     * and set back to null whenever the radius is out of range.
     */
    public Bitmap blurredBitmap = null;

    public Paint paint = null;

    // 截图时的降采样比例
    public float downsampleFactor = 0.8f;
    /**
     * Pixel radius; above zero, onDraw clips the canvas to a rounded rectangle of the view's size.
     */
    public float cornerRadius = 0;
    /**
     * Drawn over the whole view after the bitmap; the fully transparent value 0 skips that pass.
     */
    public int maskColor = 0x00000000;
    /**
     * Only values strictly between 0 and 25 make onLayout capture and blur, so the default 0 turns
     * the effect off.
     */
    public float blurRadius = 0;

    // 使用RenderScript 进行高斯模糊
    public RenderScript renderScript = null;
    // blur renderscript worker
    public ScriptIntrinsicBlur blurScript = null;

    /**
     * Paint alpha from 0 to 255 for the bitmap; setAlpha(int) only stores it, so it applies at the
     * next draw.
     */
    public int alpha = 255;

    public BlurView(Context context) {
        super(context);
        init();
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // init runs first so the Paint and RenderScript exist; readAttributes then overwrites the
        // field defaults with XML values.
        init();
        readAttributes(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
        readAttributes(context, attrs);
    }

    /**
     * Stores only; the new radius takes effect at the next layout pass.
     */
    public void setBlurRadius(int blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int[] location = new int[2];
        // Screen coordinates are passed on; refreshBlur makes them relative to the content view,
        // and captureView shifts the root's drawing by that rectangle's top-left corner.
        this.getLocationOnScreen(location);

        int l = location[0];
        int t = location[1];

        // E.g. a view at screen (100, 300) measuring 200x200 gives the rectangle (100, 300, 300,
        // 500).
        int r = l + this.getMeasuredWidth();
        int b = t + this.getMeasuredHeight();
        long start = System.currentTimeMillis();
        if (this.blurRadius>0 && this.blurRadius<25) {
            refreshBlur(l,t,r,b);
        } else {
            blurredBitmap = null;
        }
    }

    /**
     * An opaque oval the size of the bitmap is drawn first, and SRC_IN keeps source pixels only
     * inside it, so a non-square input becomes an ellipse with transparent corners; the input
     * itself is left untouched.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // 创建一个与原图同大小的bitmap
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建一个以该bitmap为图像的canvas
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // 去锯齿
        paint.setAntiAlias(true);
        // 设置背景色为透明色
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // 绘制一个与图片同大小的椭圆
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Returns null when init() could not create RenderScript. Otherwise it recycles the input, so
     * the caller must not touch the input afterwards.
     */
    public Bitmap blurBitmap(Bitmap bitmap, float blurRadius) {
        Bitmap outBitmap = null;

        if (this.blurScript == null || this.renderScript == null) {
            return outBitmap;
        }

        outBitmap = Bitmap.createBitmap(bitmap);

        // Both allocations wrap ARGB_8888 bitmaps, which matches the U8_4 element the script was
        // created with in init.
        Allocation tmpIn = Allocation.createFromBitmap(this.renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(this.renderScript, outBitmap);

        blurScript.setRadius(blurRadius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);

        // The blurred pixels are copied back before the input is recycled and the allocations are
        // destroyed.
        tmpOut.copyTo(outBitmap);
        bitmap.recycle();
        tmpIn.destroy();
        tmpOut.destroy();
        return outBitmap;
    }

    /**
     * Reads by raw index: 0 blur radius, 1 corner radius, 2 downsample factor, 3 mask color, so it
     * depends on the styleable's attribute order.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlurView);

        this.downsampleFactor = typedArray.getFloat(2, 0.8f);
        this.cornerRadius = typedArray.getDimensionPixelSize(1, 0);
        this.maskColor = typedArray.getColor(3, 0x00000000);
        this.blurRadius = typedArray.getFloat(0, 0f);

        typedArray.recycle();

    }

    /**
     * Scales by the factor, then shifts so the rectangle's top-left lands at the origin; e.g.
     * position (40, 100, 240, 300) at 0.8 gives a 160x160 bitmap translated by (-32, -80). Returns
     * null if the source is unmeasured or the scaled size rounds to zero.
     */
    public final Bitmap captureView(View view, Rect position, float downSampleFactor) {

        int width = Math.round(position.width() * downSampleFactor);
        int height = Math.round(position.height() * downSampleFactor);

        float scaleX = -position.left * downSampleFactor;
        float scaleY = -position.top * downSampleFactor;

        if (
                view.getMeasuredWidth() <= 0 ||
                view.getMeasuredHeight() <= 0 ||
                width <= 0 ||
                height <= 0
        ) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new android.graphics.Matrix();
        matrix.preScale(downSampleFactor, downSampleFactor);
        matrix.postTranslate(scaleX, scaleY);
        canvas.setMatrix(matrix);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Initialize objects for blur rendering
     * 渲染图片初始化
     */
    public final void init() {
        this.setLayerType(LAYER_TYPE_HARDWARE, null);
        this.paint = new Paint();

        BitmapFactory.Options opt = new BitmapFactory.Options();

        // If creation throws, the fields may stay null; blurBitmap then returns null and the sharp
        // capture is used.
        try {
            this.renderScript = RenderScript.create(getContext());
            this.blurScript = ScriptIntrinsicBlur.create(this.renderScript, Element.U8_4(this.renderScript));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshBlur(int originX, int originY, int right, int bottom) {
        ViewGroup parent = ((ViewGroup) this.getParent());
        if (parent == null) {
            return;
        }
        View root = parent.getRootView().findViewById(android.R.id.content);
        if (root == null) {
            return;
        }

        Rect position = new Rect(originX, originY, right, bottom);
        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        // Turns screen coordinates into coordinates relative to the content view, which
        // captureView draws from.
        position.offset(-rootLocation[0], -rootLocation[1]);
        // 截图前先移除这些子View，截图后再按顺序加回
        View viewInput = parent.findViewById(R.id.image_input);
        View viewShadow = parent.findViewById(R.id.img_shadow);
        View viewBg = parent.findViewById(R.id.img_blur_bg);
        // Removing these siblings and this view keeps them out of the snapshot, so only what lies
        // beneath is captured.
        parent.removeView(viewInput);
        parent.removeView(viewShadow);
        parent.removeView(viewBg);

        parent.removeView(this);
        this.blurredBitmap = captureView(root, position, this.downsampleFactor);

        // They are appended after any remaining children in this order, so image_input ends up
        // drawn on top.
        parent.addView(this);
        parent.addView(viewShadow);
        parent.addView(viewBg);
        parent.addView(viewInput);

        if (this.blurredBitmap == null) {
            return;
        }
        try {
            Bitmap blurred = blurBitmap(this.blurredBitmap, this.blurRadius);
            // When no RenderScript exists, the unblurred capture is kept and still cropped below.
            if (blurred != null) {
                this.blurredBitmap = blurred;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //把模糊处理过的图片剪成圆
        this.blurredBitmap = toCircleBitmap(this.blurredBitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();
        this.paint.setAntiAlias(true);
        //自定义透明度
        this.paint.setAlpha(alpha);

        // 用圆角path对画布进行裁剪
        if (this.cornerRadius > 0) {
            RectF rect = new RectF(
                    0,0,
                    this.getWidth(), this.getHeight()
            );
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            // Clipping comes before the bitmap and mask so both follow the rounded corners.
            canvas.clipPath(path);
        }

        if (blurredBitmap != null) {
            Rect dst = new Rect(0, 0, this.getWidth(), this.getHeight());

            // A null source rect stretches the whole downsampled bitmap back to the view's full
            // size.
            canvas.drawBitmap(blurredBitmap, null, dst, this.paint);
        }

        if (this.maskColor != 0x00000000) {
            canvas.drawColor(this.maskColor);
        }
    }

}
