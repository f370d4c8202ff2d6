/*
 * Glide bitmap transformation that crops to a centred circle through a shared Companion object.
 * transform calls the static transformWith, which calls circleCrop on the companion passed in.
 * circleCrop takes the centred square of the shorter side, draws it through a circle onto a pooled
 * or new ARGB_8888 bitmap, and returns null only for a null source.
 */
package shadow.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;


import java.security.MessageDigest;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Performs the same centred circle crop as CircleCropTransformation, routed through the shared
 * Companion. The context is not used: Glide 4.11 takes none.
 */
public final class ContextCircleCrop  extends BitmapTransformation {
  /**
   * Single companion shared by every instance; it has no fields.
   */
  public static final ContextCircleCrop.Companion companion = new ContextCircleCrop.Companion((DefaultConstructorMarker)null);

  public ContextCircleCrop(Context context) {
    super();
  }

  @Override
  public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Intrinsics.checkParameterIsNotNull(pool, "pool");
    Intrinsics.checkParameterIsNotNull(toTransform, "toTransform");
    Bitmap bitmap = ContextCircleCrop.Companion.transformWith(companion, pool, toTransform);
    if (bitmap == null) {
        Intrinsics.throwNpe();
        throw null;
    }
        return bitmap;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Nothing is added to the digest, so the cache key carries no data from this class.
    Intrinsics.checkParameterIsNotNull(messageDigest, "messageDigest");
  }

  public  static final class Companion {
    public Companion() {
    }

    /**
     * Static entry point that only forwards to circleCrop on the given instance, which must be
     * non-null.
     */
    public static final Bitmap transformWith(ContextCircleCrop.Companion instance, BitmapPool pool, Bitmap toTransform) {
      return instance.circleCrop(pool, toTransform);
    }

    public final Bitmap circleCrop(BitmapPool pool, Bitmap source) {
      if (source == null) {
        return null;
      } else {
        int x;
        int y;
        // For a 60x100 source the size is 60 with x 0 and y 20, which keeps the middle of the
        // taller image.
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
        canvas.drawCircle(r, r, r, paint);
        return result;
      }
    }

    /**
     * The marker argument is ignored; this forwards to the no-argument constructor.
     */
    public  Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }

  }
}
