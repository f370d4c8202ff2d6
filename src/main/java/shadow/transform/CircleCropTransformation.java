package shadow.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import g.t.d.j_2;

import java.security.MessageDigest;

public final class CircleCropTransformation  extends e.c.a.n.q.c.f_2 {


  public CircleCropTransformation() {
        super();
  }

  /*
      * 实现转换方法
      * */
  @Override
  public Bitmap c(e.c.a.n.o.x.e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
    j_2.c(pool, "pool");
    j_2.c(toTransform, "toTransform");
    Bitmap bitmap = this.cropCircle(pool, toTransform);
    if (bitmap == null) {
        j_2.h();
        throw null;
    }
    return bitmap;
  }

  /*
      * 进行圆形裁剪
      * */

  public final Bitmap cropCircle(e.c.a.n.o.x.e_2 pool, Bitmap source) {
    j_2.c(pool, "pool");
    if (source == null) {
      return null;
    } else {
      int x;
      int y;
      int size = g.v.e_2.b(source.getWidth(), source.getHeight());
      x = (source.getWidth() - size)/2;
      y = (source.getHeight() - size)/2;
      Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
      // If the pool returns null, a fresh ARGB_8888 bitmap of the same size is used instead.
      Bitmap result = pool.d(size, size, Bitmap.Config.ARGB_8888);
      if (result == null) {
        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(result);
      Paint paint = new Paint();
      paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      // A circle of radius size/2 centred at (r, r) touches all four edges. Only that disc is
      // painted, and the corners are left untouched.
      float r = (float)size / 2.0F;
      canvas.drawCircle(r, r, r, paint);
      return result;
    }
  }


  @Override
  public void a(MessageDigest messageDigest) {
    j_2.c(messageDigest, "messageDigest");
  }
}
