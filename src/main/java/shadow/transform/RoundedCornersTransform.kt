/*
 * Glide transformation that center-crops a bitmap to the requested size and then rounds its
 * corners by radius pixels, using Glide's TransformationUtils for both steps. equals, hashCode and
 * the disk cache key all depend only on radius, so two instances with the same radius share cached
 * results.
 */
package shadow.transform

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.security.MessageDigest
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Util

class RoundedCornersTransform(private val radius: Int=0) : BitmapTransformation() {

    private val cacheId = "com.ralrinor.faceshadow.customer.banner.view"
    private val cacheIdBytes = cacheId.toByteArray(Key.CHARSET)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheIdBytes)
        // Example: radius 12 adds the four big-endian bytes 00 00 00 0C after the id bytes.
        val radiusData = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(radius).array()
        messageDigest.update(radiusData)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val originBitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, originBitmap, outWidth, outHeight, radius)
    }

    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransform && radius == other.radius
    }

    override fun hashCode(): Int = Util.hashCode(cacheId.hashCode(), Util.hashCode(radius))
}
