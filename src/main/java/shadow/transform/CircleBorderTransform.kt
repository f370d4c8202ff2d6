/*
 * Glide transformation that crops a bitmap into a circle inside a solid ring of borderColor, on a
 * square canvas whose side is the smaller of the requested width and height. The image is scaled
 * to cover the inner circle and clipped to it with SRC_IN. The full-size circle is then drawn
 * beneath with DST_OVER, so only the outer band, borderWidth wide, shows the border color. The
 * disk cache key mixes a fixed id with the border width and color.
 */
package shadow.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.max
import kotlin.math.min
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

class CircleBorderTransform(// 圆环的宽度
    var borderWidth: Float, var borderColor: Int
) :
    BitmapTransformation() {
    private val cacheKeyId: String = "CircleTransformWithBorder"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyId.toByteArray(Key.CHARSET))
        messageDigest.update(
            ByteBuffer.allocate(8).putFloat(borderWidth.toFloat()).putFloat(borderColor.toFloat())
                .array()
        )
    }

    override fun transform(
        pool: BitmapPool,
        source: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Example: outWidth 200, outHeight 100, borderWidth 5 and a 300x150 source give minSize
        // 100 and scales max(90/300, 90/150) = 0.6. That yields a 180x90 image placed at x -40, y
        // 5, an inner circle of radius 45 and a ring 5 wide.
        val minSize = min(outWidth, outHeight).toFloat()
        val cx = minSize / 2f
        val cy = minSize / 2f

        val width = source.width
        val height = source.height

        //scales是宽高缩放比例,取宽或者高中缩放比例较大的那个 保証圆能够尽量填满然后做裁切
        val scales =
            max((minSize - borderWidth * 2) / width, (minSize - borderWidth * 2) / height)
        val temWidth = width * scales
        val temHeight = height * scales

        //原图居中
        val x = (minSize - temWidth) / 2f
        val y = (minSize - temHeight) / 2f

        val bitmap = pool.get(
            minSize.toInt(),
            minSize.toInt(),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap!!)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG);
        paint.color = borderColor;

        val srcRectF = RectF(x, y, x + temWidth, y + temHeight)

        canvas.drawCircle(cx, cy, cx - borderWidth, paint)

        //SRC_IN：取两层绘制交集。显示上层。
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        canvas.drawBitmap(source, null, srcRectF, paint)

        val paint1 = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        paint1.color = borderColor
        paint1.style = Paint.Style.FILL
        //DST_OVER：在已有的内容下方绘制当前内容
        paint1.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        canvas.drawCircle(cx, cy, cx, paint1)

        return bitmap
    }
}
