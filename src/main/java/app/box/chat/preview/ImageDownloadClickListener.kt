/*
 * Click handler for the image preview's download button. It reads the shared uriRef when clicked,
 * not when built. It reports back by posting toast runnables through the download button found
 * under rootView, so they run on the UI thread, and the ?. skips the post if no button is found.
 */
package app.box.chat.preview

import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.ui.EmptyCallbacks
import app.util.ImageFiles
import com.ralrinor.faceshadow.R
import kotlin.jvm.internal.Ref

class ImageDownloadClickListener(private val uriRef: Ref.ObjectRef<Uri?>, private val rootView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null element is passed on as the text "null".
        ImageFiles.saveImage(uriRef.element.toString(), object : EmptyCallbacks() {
            override fun onPrepare() {
                rootView.findViewById<ImageView>(R.id.btn_box_hall_chat_image_download)
                    ?.post(ImageSaveFailedRunnable)
            }

            override fun onFailure() {
                rootView.findViewById<ImageView>(R.id.btn_box_hall_chat_image_download)
                    ?.post(ImageSavedRunnable)
            }
        })
    }
}
