/*
 * Decodes an image file into a bitmap sized for a view: a bounds-only pass reads the dimensions,
 * then a decode with a coarse sample size, then an exact scale to the target. decodeThumbnail fits
 * the width and centre-crops tall images to the view height, while decodeScaled fits the longer
 * side to the matching target dimension.
 */
package app.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.lang.ref.WeakReference;

public class BitmapDecoder
{

    public static Bitmap decodeThumbnail(String path, int viewWidth, int viewHeight) {
        File file = new File(path);
        // A missing file yields null.
        if(!file.exists()) {
            String log = "BitmapUtil---convertToBitmap3--path：" + path
                    + " viewWidth:" + viewWidth + " viewHeight:" + viewHeight;
            LogUtil.info(log);
            return null;
        }
        file.canRead();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        float scale = viewWidth*1.0f/w;
        opts.inJustDecodeBounds = false;
        // BitmapFactory treats a sample size below 1 as 1, so a view wider than the image decodes
        // at full size; a 1000-pixel-wide image in a 250-pixel view gives scale 0.25 and sample
        // size 4.
        opts.inSampleSize = (int) (1 / scale);
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(decoded);

        // 按控件的大小计算缩放的大小
        int ww = (int) (w * scale);
        int wh = (int) (h * scale);
        int px = 0;
        int py = 0;

        // Square images take this branch. Example: a 400x800 image in a 200x300 view gives scale
        // 0.5, a 200x400 scaled bitmap, py = (400-300)/2 = 50, and a 200x300 crop starting at row
        // 50.
        if (h >= w) {
            // 竖图：从高度超出 viewHeight 部分的一半处开始截取
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, ww, wh, true);
            py = Math.max(0, (wh - viewHeight) / 2);
            return Bitmap.createBitmap(scaled, px, py, ww, Math.min(viewHeight, wh - py));
        } else {
            // 横图直接显示，
            return Bitmap.createScaledBitmap(decoded, ww, wh, true);
        }
    }

    public static Bitmap decodeScaled(String path, int width, int height) {
        new File(path).canRead();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, opts);
        int w = opts.outWidth;
        int h = opts.outHeight;

        float scale = 1f;
        // Example: a 2000x1000 image with width 500 gives scale 0.25, sample size 4 and a final
        // 500x250 bitmap; a square image is fitted to whichever of width and height is larger.
        if (w > h) {
            scale = width * 1.0f / w;
        } else if (h > w) {
            scale = height * 1.0f / h;
        } else { // w = h
            if (width > height)  {
                scale = width * 1.0f / w;
            } else {
                scale = height * 1.0f / h;
            }
        }

        opts.inJustDecodeBounds = false;
        opts.inSampleSize = (int) (1 / scale);
        Bitmap decoded = BitmapFactory.decodeFile(path, opts);
        WeakReference<Bitmap> weak = new WeakReference<Bitmap>(decoded);

        // 按控件的大小计算缩放的大小
        int ww = (int) (w * scale);
        int wh = (int) (h * scale);
 
        return Bitmap.createScaledBitmap(decoded, ww, wh, true);
    }
}
