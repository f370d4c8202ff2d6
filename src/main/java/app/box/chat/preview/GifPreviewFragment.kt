/*
 * Shows one GIF chat message full-screen with Glide, plus close and download buttons. The message
 * arrives in one of two ways. The one-argument constructor stores it in the arguments bundle, and
 * after a re-creation onCreate reads it back from that bundle. onViewCreated depends on gifMessage
 * being set by that point. Close taps go to the listener given through setListener, which returns
 * the fragment so calls can be chained, and the lifecycle callbacks log index.
 */
package app.box.chat.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ui.EmptyCallbacks
import app.share.CdnUrls
import app.ui.adapter.MessageFragmentAdapter.VideoActionListener
import app.util.ImageFiles
import app.util.ToastUtils
import com.ralrinor.faceshadow.R
import com.cjt2325.cameralibrary.util.LogUtil
import io.rong.imlib.model.Message
import io.rong.message.GIFMessage
import java.util.HashMap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class GifPreviewFragment : Fragment {
    /**
     * The same placeholder image is shown while the GIF loads and if loading fails.
     */
    private val placeholderOptions: RequestOptions = RequestOptions()
        .placeholder(R.mipmap.icon_dynamic_pic_place_holder)
        .error(R.mipmap.icon_dynamic_pic_place_holder)
    lateinit var gifMessage: GIFMessage
    private var cache: HashMap<*, *>? = null

    /**
     * Stays null until setListener is called, and until then close taps are dropped by the safe
     * call.
     */
    private var listener: VideoActionListener? = null
    /**
     * Read only by the log lines; -1 means no position was assigned.
     */
    var index = -1
    lateinit var message: Message

    fun setListener(listener: VideoActionListener): GifPreviewFragment {
        this.listener = listener
        return this
    }

    /**
     * The fragment manager re-creates a restored fragment through this; onCreate then takes the
     * message back from the arguments.
     */
    constructor() : super()

    /**
     * msg.content must be a GIFMessage, or the cast throws ClassCastException.
     */
    constructor(msg: Message) : super() {
        this.message = msg
        gifMessage = msg.content as GIFMessage
        arguments = Bundle().apply { putParcelable("message", msg) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after either constructor. If the fragment was built with no arguments,
        // requireArguments throws IllegalStateException, and the !! throws if the "message" key is
        // missing.
        message = requireArguments().getParcelable("message")!!
        gifMessage = message.content as GIFMessage
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtil.i("xhh---BoxDialogPreviewGifFragment--onAttach--$index")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            group: ViewGroup?,
            bundle: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(
                R.layout.item_box_hall_chat_media_preview_gif,
                group, false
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

    override fun onViewCreated(rootView: View, bundle: Bundle?) {
        super.onViewCreated(rootView, bundle)
        // The local mediaUrl wins over remoteUri. If both are null, the empty string is passed on
        // both to CdnUrls and to the save call.
        val uri: String = if (gifMessage.mediaUrl != null) {
            gifMessage.mediaUrl.toString()
        } else if (gifMessage.remoteUri != null) {
            gifMessage.remoteUri.toString()
        } else {
            ""
        }
        // requireContext cannot fail here, because a view exists only while the fragment is
        // attached.
        val previewImageBuilder = Glide.with(requireContext())
                .load(CdnUrls.toSyncCacheUrl(uri))
        previewImageBuilder.apply(placeholderOptions)
        // into starts the request, so the options have to be applied before this line.
        previewImageBuilder.into(rootView.findViewById(R.id.img_preview_gif) as ImageView)

        rootView.findViewById<ImageView>(R.id.btn_box_hall_chat_image_close).setOnClickListener {
            listener?.onPrimaryAction(null)
        }
        // Saves from the raw uri, not the CDN-mapped address that Glide displayed.
        rootView.findViewById<ImageView>(R.id.btn_box_hall_chat_image_download).setOnClickListener {
            ImageFiles.saveImage(uri, object : EmptyCallbacks(){
                override fun onFailure() {
                    rootView.findViewById<ImageView>(R.id.btn_box_hall_chat_image_download)?.post(SaveSuccessRunnable.instance)
                }
            })
        }
    }

    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Holds no state, so the single shared instance can be posted as often as needed; running it
     * shows a toast.
     */
    class SaveSuccessRunnable :Runnable{
        companion object{
            val instance = SaveSuccessRunnable()
        }
        override fun run() {
            ToastUtils.show("图片已保存")
        }
    }
}
