/*
 * Glide bitmap transformation that keeps the centred square of a bitmap and paints it through a
 * circle, so the corners outside the circle are not drawn in the square result. transform hands
 * the bitmap to cropCircle, which reuses a pooled bitmap of the right size when one exists.
 */
package shadow.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;


import java.security.MessageDigest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class CircleCropTransformation  extends BitmapTransformation {


  public CircleCropTransformation() {
        super();
  }

  /*
      * 实现转换方法
      * */
  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Intrinsics.checkParameterIsNotNull(pool, "pool");
    Intrinsics.checkParameterIsNotNull(toTransform, "toTransform");
    Bitmap bitmap = this.cropCircle(pool, toTransform);
    if (bitmap == null) {
        Intrinsics.throwNpe();
        throw null;
    }
    return bitmap;
  }

  /*
      * 进行圆形裁剪
      * */

  public final Bitmap cropCircle(BitmapPool pool, Bitmap source) {
    Intrinsics.checkParameterIsNotNull(pool, "pool");
    if (source == null) {
      return null;
    } else {
      int x;
      int y;
      // Side is the shorter dimension. For 120x90 the size is 90 with x 15 and y 0, so the middle
      // square is kept.
      int size = RangesKt.coerceAtMost(source.getWidth(), source.getHeight());
      x = (source.getWidth() - size)/2;
      y = (source.getHeight() - size)/2;
      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
      Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
      if (result == null) {
        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      float r = (float)size / 2.0F;
      // A circle of radius size/2 centred in the square touches all four edges.
      canvas.drawCircle(r, r, r, paint);
      return result;
    }
  }


  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Nothing is added to the digest, so this transformation contributes nothing to Glide's cache
    // key.
    Intrinsics.checkParameterIsNotNull(messageDigest, "messageDigest");
  }
}
