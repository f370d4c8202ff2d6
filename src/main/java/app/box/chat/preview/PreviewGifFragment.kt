/*
 * Fragment page that previews one chat GIF message. The Message is stored in the arguments and
 * unpacked to its CustomGifMessage in onCreate. onViewCreated loads the GIF with Glide into the
 * preview ImageView, using a CDN URL built from the message path, and wires the close and download
 * buttons. Close goes to the VideoActionListener given to setCallback, and download saves the path
 * through ImageFiles. The callback lives only in a field, so it must be set after construction and
 * is lost when the system re-creates the fragment; the other lifecycle overrides only log.
 */
package app.box.chat.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ui.adapter.MessageFragmentAdapter.VideoActionListener
import app.share.CdnUrls
import app.ui.EmptyCallbacks
import app.util.ImageFiles
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage
import com.ralrinor.faceshadow.R
import com.cjt2325.cameralibrary.util.LogUtil
import io.rong.imlib.model.Message
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 大厅房间图片预览
 */
class PreviewGifFragment() : Fragment() {
    private lateinit var message: Message
    /**
     * This cast runs at construction (and again in onCreate). A null content, or content that is
     * not a CustomGifMessage, throws before the fragment is attached.
     */
    private var gifMessage: CustomGifMessage? = null
    /**
     * Only read in this class, so each lifecycle log shows -1.
     */
    private var index = -1
    /**
     * Shown while the GIF loads and also when it fails.
     */
    private val options = RequestOptions()
        .placeholder(R.mipmap.icon_dynamic_pic_place_holder)
        .error(R.mipmap.icon_dynamic_pic_place_holder)

    private var callback: VideoActionListener? = null

    /**
     * Returns the fragment itself, so the call can be chained right after the constructor.
     */
    fun setCallback(callback: VideoActionListener?) =
        apply { this.callback = callback }

    /**
     * The message goes into the arguments too, so the fragment manager can re-create the fragment
     * on restore through the no-arg constructor; onCreate then takes it back.
     */
    constructor(msg: Message) : this() {
        message = msg
        gifMessage = msg.content as CustomGifMessage
        arguments = Bundle().apply { putParcelable("message", msg) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was built through the no-arg constructor without a
        // "message" argument.
        message = requireArguments().getParcelable("message")!!
        gifMessage = message.content as CustomGifMessage
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtil.i("xhh---BoxDialogPreviewGifFragment--onAttach--$index")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(
            R.layout.item_box_hall_chat_media_preview_gif,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i("xhh---BoxDialogPreviewGifFragment--onDestroy--$index")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtil.i("xhh---BoxDialogPreviewGifFragment--onDetach--$index")
    }

    override fun onPause() {
        super.onPause()
        LogUtil.i("xhh---BoxDialogPreviewGifFragment--onPause--$index")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.i("xhh---BoxDialogPreviewGifFragment--onResume--$index")
    }

    override fun onStart() {
        super.onStart()
        LogUtil.i("xhh---BoxDialogPreviewGifFragment--onStart--$index")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.i("xhh---BoxDialogPreviewGifFragment--onStop--$index")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requestBuilder = Glide.with(requireContext())
            .load(CdnUrls.toSyncCacheUrl(gifMessage!!.path))
        requestBuilder.apply(options)
        requestBuilder.into(view.findViewById<ImageView>(R.id.img_preview_gif))

        view.findViewById<ImageView>(R.id.btn_box_hall_chat_image_close).setOnClickListener {
            // Passes null, and does nothing if no callback was set.
            callback?.onPrimaryAction(null)
        }

        view.findViewById<ImageView>(R.id.btn_box_hall_chat_image_download).setOnClickListener {
            // The result is posted through the download button so the toast runs on the UI thread,
            // and the ?. skips the post if the button is not found.
            ImageFiles.saveImage(gifMessage?.path, object : EmptyCallbacks() {
                override fun onFailure() {
                    view.findViewById<ImageView>(R.id.btn_box_hall_chat_image_download)
                        ?.post(GifSavedRunnable)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
