/*
 * Decodes a launcher drawable once. On each draw it copies the image into a fresh ARGB_8888 bitmap
 * and paints a cropped, enlarged part of the copy. The copy's position comes from the size that
 * onMeasure stores.
 */
package com.sylalio.videoclip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.imagecache.LogUtil;
import app.resources.DrawableIds;

public class DrawTestView extends View {
    public Bitmap bitmap;
    public Paint paint;
    public int bitmapWidth;
    public int bitmapHeight;
    public int currentWidth;
    public int currentHeight;

    public DrawTestView(Context context) {
        super(context);
        init(context);
    }

    public DrawTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // The bitmap's size is cached here. If the resource cannot be decoded, decodeResource
        // returns null and the getWidth call below throws.
        bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_launcher_desktop);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.info("DrawTestView---mCurrentWidth:"+currentWidth+" mCurrentHeigt:"+currentHeight);

        // The source rectangle drops 20 pixels from the bitmap's top and from its bottom.
        Rect src1  = new Rect(0, 20, bitmapWidth, bitmapHeight-20);
        // dx and dy would center a bitmap of the original size. The destination is twice the
        // bitmap's width and 80 px short of twice its height. Example: a 400x400 view and a
        // 100x100 bitmap give src (0,20,100,80) and dst (150,150,350,270).
        int dx =currentWidth/2-bitmapWidth/2;
        int dy = currentHeight/2-bitmapHeight/2;
        Rect dst1 = new Rect( dx, dy, bitmapWidth*2+dx, (bitmapHeight*2+dy)-80);

        // A mutable bitmap of the same size gets the original drawn into it. The canvas then draws
        // from this copy.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap1);
        canvas1.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawBitmap(bitmap1, src1, dst1, paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        currentWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        currentHeight = getDefaultSize(getSuggestedMinimumWidth(), heightMeasureSpec);

    }

}
