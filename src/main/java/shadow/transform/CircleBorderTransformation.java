/*
 * Glide bitmap transformation that crops a bitmap to a centred circle and strokes a coloured ring
 * along its edge. The constructor turns the border width from dp into pixels with the system
 * display density and builds the stroke paint. transform hands the bitmap to cropCircleWithBorder,
 * which draws the circle and then the ring on a square result.
 */
package shadow.transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;


import java.security.MessageDigest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 用于图片添加圆形边框
 */
public final class CircleBorderTransformation extends BitmapTransformation {
  /**
   * Border width in pixels: a border of 2 at density 3.0 gives 6.
   */
  public float borderWidth;
  public  Paint borderPaint;


  // 初始化参数
  public CircleBorderTransformation(Context context, int border, int borderColor) {
    super();
      Resources system = Resources.getSystem();
      Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
    DisplayMetrics metrics  = system.getDisplayMetrics();
    this.borderWidth = border * metrics.density;
    borderPaint = new Paint();
    if (this.borderPaint == null) {
        Intrinsics.throwNpe();
              throw null;
      }

      this.borderPaint.setDither(true);
    if (this.borderPaint == null) {
        Intrinsics.throwNpe();
          throw null;
      }

      this.borderPaint.setAntiAlias(true);
    if (this.borderPaint == null) {
        Intrinsics.throwNpe();
              throw null;
      }

      this.borderPaint.setColor(borderColor);
    if (this.borderPaint == null) {
        Intrinsics.throwNpe();
              throw null;
      }

      this.borderPaint.setStyle(Paint.Style.STROKE);
    if (this.borderPaint == null) {
        Intrinsics.throwNpe();
              throw null;
      }

      this.borderPaint.setStrokeWidth(this.borderWidth);
  }


   // 实现转换方法

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Intrinsics.checkParameterIsNotNull(pool, "pool");
    Intrinsics.checkParameterIsNotNull(toTransform, "toTransform");
    Bitmap bitmap = this.cropCircleWithBorder(pool, toTransform);
    if (bitmap == null) {
        Intrinsics.throwNpe();
          throw null;
      }
        return bitmap;
  }


   // 裁剪成圆形并绘制边框
  public final Bitmap cropCircleWithBorder(BitmapPool pool, Bitmap source) {
    if (source == null) {
      return null;
    } else {

      float x;
      float y;
      float size = (float)RangesKt.coerceAtMost(source.getWidth(), source.getHeight());
      // Output side is the shorter side minus half the border, truncated. A 100x80 source with a 6
      // px border gives 77, and the crop starts at x 11, y 1.
      int newsize = (int)(size - this.borderWidth / (float)2);
      x = (float)(source.getWidth() - newsize) / 2.0F;
      y = (float)(source.getHeight() - newsize) / 2.0F;
      Bitmap squared = Bitmap.createBitmap(source, (int) x, (int) y, newsize, newsize);
      // Uses a pooled ARGB_8888 bitmap of the output size when Glide has one, and otherwise
      // allocates a new one.
      Bitmap result = pool.get(newsize, newsize, Bitmap.Config.ARGB_8888);
      if (result == null) {
        result = Bitmap.createBitmap(newsize, newsize, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      float r = (float)newsize / 2.0F;
      canvas.drawCircle(r, r, r, paint);
      if (this.borderPaint != null) {
        // A stroke is centred on its path, so a radius of r minus half the width keeps the ring
        // inside the bitmap. With r 38.5 and width 6, the ring covers 32.5 to 38.5 and ends at the
        // edge.
        canvas.drawCircle(r, r, r - this.borderWidth / (float)2, borderPaint);
      }

      return result;
    }
  }


  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Nothing is added to the digest, so border width and colour play no part in Glide's cache
    // key.
    Intrinsics.checkParameterIsNotNull(messageDigest, "messageDigest");
  }
}
