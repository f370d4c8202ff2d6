package shadow.transform

import android.graphics.Bitmap
import e.c.a.n.h_2
import e.c.a.n.o.x.e_2
import e.c.a.n.q.c.f_2
import e.c.a.n.q.c.r
import e.c.a.t.i_2
import java.nio.ByteBuffer
import java.security.MessageDigest

class RoundedCornersTransform(private val radius: Int=0) : f_2() {

    private val cacheId = "com.ralrinor.faceshadow.customer.banner.view"
    private val cacheIdBytes = cacheId.toByteArray(h_2.a_4)

    /**
     * The digest holds the fixed id bytes and the 4-byte radius. It matches equals and hashCode,
     * so transforms with equal radii share cache entries.
     */
    override fun a(messageDigest: MessageDigest) {
        messageDigest.update(cacheIdBytes)
        val radiusData = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(radius).array()
        messageDigest.update(radiusData)
    }

    override fun c(
        pool: e_2,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val originBitmap = r.b(pool, toTransform, outWidth, outHeight)
        return r.m(pool, originBitmap, outWidth, outHeight, radius)
    }

    /**
     * Equality depends only on radius, the same value the digest and hashCode use.
     */
    override fun equals(other: Any?): Boolean {
        return other is RoundedCornersTransform && radius == other.radius
    }

    override fun hashCode(): Int = i_2.l(cacheId.hashCode(), i_2.k(radius))
}
