/*
 * Fragment page that previews one chat image message at full resolution. The Message travels in
 * the arguments and is read in onCreate. onViewCreated casts its content to ImageMessage and picks
 * the local file when there is one, or the remote URL otherwise. It then downloads that source
 * with Glide to a File and shows it in a SubsamplingScaleImageView through ImageLoadTarget. The
 * chosen Uri sits in a Ref shared with the download button's listener, so the saved source matches
 * the shown one. View creation and close are reported to the VideoActionListener from setCallback,
 * which is not kept across re-creation.
 */
package app.box.chat.preview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ui.adapter.MessageFragmentAdapter.VideoActionListener
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ralrinor.faceshadow.R
import com.cjt2325.cameralibrary.util.LogUtil
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import kotlin.jvm.internal.Ref
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 大厅房间图片预览
 */
class PreviewImageFragment() : Fragment() {
    /**
     * Set from the arguments in onCreate and never null after that, but the field is nullable.
     * parseImageMessage checks it anyway.
     */
    private var message: Message? = null
    private var imageMessage: ImageMessage? = null
    /**
     * Fixed at -1, so every lifecycle log line shows -1.
     */
    private val index = -1
    private val options = RequestOptions()
        .placeholder(R.mipmap.icon_dynamic_pic_place_holder)
        .error(R.mipmap.icon_dynamic_pic_place_holder)

    private var callback: VideoActionListener? = null

    /**
     * Must be called before the view is created, or the onSecondaryAction call in onViewCreated is
     * missed.
     */
    fun setCallback(callback: VideoActionListener?) =
        apply { this.callback = callback }

    /**
     * The message goes into the arguments, so the fragment manager can re-create the fragment on
     * restore through the no-arg constructor.
     */
    constructor(msg: Message) : this() {
        arguments = Bundle().apply { putParcelable("message", msg) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        message = requireArguments().getParcelable("message")
    }

    private fun parseImageMessage() {
        if (message != null) {
            // Throws ClassCastException if the message content is not an ImageMessage.
            imageMessage = message!!.content as ImageMessage
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.i("xhh---BoxDialogPreviewImageFragment--onCreateView--$index")
        return layoutInflater.inflate(
            R.layout.item_box_hall_chat_media_preview_image,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i("xhh---BoxDialogPreviewImageFragment--onDestroy--$index")
    }

    override fun onDetach() {
        super.onDetach()
        LogUtil.i("xhh---BoxDialogPreviewImageFragment--onDetach--$index")
    }

    override fun onPause() {
        super.onPause()
        LogUtil.i("xhh---BoxDialogPreviewImageFragment--onPause--$index")
    }

    override fun onResume() {
        super.onResume()
        LogUtil.i("xhh---BoxDialogPreviewImageFragment--onResume--$index")
    }

    override fun onStart() {
        super.onStart()
        LogUtil.i("xhh---BoxDialogPreviewImageFragment--onStart--$index")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.i("xhh---BoxDialogPreviewImageFragment--onStop--$index")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.i("xhh---BoxDialogPreviewImageFragment--onViewCreated--$index")
        // Fired each time the view is created, before the image starts loading.
        callback?.onSecondaryAction(null)
        parseImageMessage()

        val uriRef: Ref.ObjectRef<Uri?> = Ref.ObjectRef()

        // The local file is used whenever it is set, and only a null localPath falls back to
        // mediaUrl; if both are null, the Ref holds null.
        if (imageMessage?.localPath != null) {
            uriRef.element = imageMessage?.localPath
        } else {
            uriRef.element = imageMessage?.mediaUrl
        }

        val imageViewRef: Ref.ObjectRef<SubsamplingScaleImageView> = Ref.ObjectRef()
        imageViewRef.element = view.findViewById<SubsamplingScaleImageView>(R.id.img_preview_pic_scale)
        // download() fetches the source into Glide's disk cache and delivers a File, which the
        // scale view decodes itself instead of taking a Bitmap from Glide.
        val requestBuilder = Glide.with(requireContext()).download(uriRef.element)
        requestBuilder.apply(options)
        requestBuilder.into(ImageLoadTarget(imageViewRef))


        view.findViewById<ImageView>(R.id.btn_box_hall_chat_image_close).setOnClickListener {
            callback?.onPrimaryAction(null)
        }

        // The listener reads uriRef when clicked, so it saves the same source that was loaded
        // above.
        view.findViewById<ImageView>(R.id.btn_box_hall_chat_image_download)
            .setOnClickListener(ImageDownloadClickListener(uriRef, view))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
