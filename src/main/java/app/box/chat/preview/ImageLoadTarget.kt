/*
 * Glide target that receives the downloaded image as a File and hands its path to a
 * SubsamplingScaleImageView, which decodes, pans and zooms the image itself. The view is reached
 * through a Ref holder that PreviewImageFragment fills before the request starts. A failed
 * download (onLoadFailed) and a failed decode (the event listener) both end on the same
 * placeholder resource.
 */
package app.box.chat.preview

import android.graphics.drawable.Drawable
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ralrinor.faceshadow.R
import com.cjt2325.cameralibrary.util.LogUtil
import java.io.File
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ImageLoadTarget(private val imageView: Ref.ObjectRef<SubsamplingScaleImageView>) : SimpleTarget<File>() {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        resource ?: return
        imageView.element.setImage(ImageSource.uri(resource.absolutePath))
        // Decode errors from the view fall back to the placeholder, the same as load failures in
        // onLoadFailed.
        imageView.element.setOnImageEventListener(object :
            SubsamplingScaleImageView.DefaultOnImageEventListener() {
            override fun onImageLoadError(e: Exception?) {
                super.onImageLoadError(e)
                imageView.element.setImage(ImageSource.resource(R.mipmap.icon_dynamic_pic_place_holder))
            }
        })
        // Caps pinch zoom at ten screen pixels per source pixel.
        imageView.element.maxScale = 10f
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        LogUtil.i("-----LoadError")
        imageView.element.setImage(ImageSource.resource(R.mipmap.icon_dynamic_pic_place_holder))
    }
}
