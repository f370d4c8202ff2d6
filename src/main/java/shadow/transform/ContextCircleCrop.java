package shadow.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import g.t.d.j_2;

import java.security.MessageDigest;

/**
 * Performs the same centred circle crop as CircleCropTransformation, routed through the shared
 * Companion. The context only goes to the superclass.
 */
public final class ContextCircleCrop  extends e.c.a.n.q.c.f_2 {
  /**
   * Companion holds no state, so this single instance serves every transform.
   */
  public static final ContextCircleCrop.Companion companion = new ContextCircleCrop.Companion((g.t.d.g_2)null);

  public ContextCircleCrop(Context context) {
    super(context);
  }

  @Override
  public Bitmap c(e.c.a.n.o.x.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
    j_2.c(pool, "pool");
    j_2.c(toTransform, "toTransform");
    Bitmap bitmap = ContextCircleCrop.Companion.transformWith(companion, pool, toTransform);
    if (bitmap == null) {
        j_2.h();
        throw null;
    }
        return bitmap;
  }

  @Override
  public void a(MessageDigest messageDigest) {
    j_2.c(messageDigest, "messageDigest");
  }

  public  static final class Companion {
    public Companion() {
    }

    /**
     * Static entry point that simply forwards to circleCrop on the given instance.
     */
    public static final Bitmap transformWith(ContextCircleCrop.Companion instance, e.c.a.n.o.x.e_2 pool, Bitmap toTransform) {
      return instance.circleCrop(pool, toTransform);
    }

    /**
     * A null source returns null. If the pool returns null, a new ARGB_8888 bitmap is made. For a
     * 80×120 source with size 80, the crop starts at x=0, y=20.
     */
    public final Bitmap circleCrop(e.c.a.n.o.x.e_2 pool, Bitmap source) {
      if (source == null) {
        return null;
      } else {
        int x;
        int y;
        int size = g.v.e_2.b(source.getWidth(), source.getHeight());
        x = (source.getWidth() - size)/2;
        y = (source.getHeight() - size)/2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.d(size, size, Bitmap.Config.ARGB_8888);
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
     * The marker argument is ignored. This only delegates to the no-arg constructor.
     */
    public  Companion(g.t.d.g_2 constructorMarker) {
      this();
    }

  }
}
