package app.box.chat.preview

import android.graphics.drawable.Drawable
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ralrinor.faceshadow.R
import e.c.a.r.i.b_2
import e.d.a.i.g_2
import java.io.File
import kotlin.jvm.internal.Ref

class ImageLoadTarget(private val imageView: Ref.ObjectRef<SubsamplingScaleImageView>) : e.c.a.r.h.g_2<File>() {
    override fun b(resource: File?, transition: b_2<in File>?) {
        // A null file leaves the view unchanged.
        resource ?: return
        imageView.element.setImage(ImageSource.uri(resource.absolutePath))
        // Decode errors from the view fall back to the placeholder, the same as load failures in
        // d.
        imageView.element.setOnImageEventListener(object :
            SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onImageLoadError(e: Exception?) {
                super.onImageLoadError(e)
                imageView.element.setImage(ImageSource.resource(R.mipmap.icon_dynamic_pic_place_holder))
            }
        })
        // This allows zooming up to ten times.
        imageView.element.maxScale = 10f
    }

    /**
     * A failed load shows the placeholder resource instead of the error drawable.
     */
    override fun d(errorDrawable: Drawable?) {
        super.d(errorDrawable)
        g_2.c("-----LoadError")
        imageView.element.setImage(ImageSource.resource(R.mipmap.icon_dynamic_pic_place_holder))
    }
}
