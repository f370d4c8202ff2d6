package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 给图片加文字水印
 */
public class BitmapWatermarker {

    /**
     * Draws the text in white with a dark shadow in the bottom right corner, on a copy of the
     * bitmap; the text height is a thirtieth of the shorter side, at least 12dp.
     */
    public static Bitmap addWatermark(Context context, Bitmap bitmap, String text) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(DensityUtils.dpToPx(context, 12), Math.min(result.getWidth(), result.getHeight()) / 30f));
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(128, 0, 0, 0));
        float margin = paint.getTextSize() / 2;
        float x = result.getWidth() - paint.measureText(text) - margin;
        float y = result.getHeight() - margin - paint.descent();
        canvas.drawText(text, x, y, paint);
        return result;
    }
}
