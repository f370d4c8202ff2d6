/*
 * Base fragment for a media picker that loads the device's albums on a background thread and shows
 * them in a spaced grid. The flow runs in a fixed order. onAttach requires the host to implement
 * OnMediaSelectedListener. onViewCreated binds the RecyclerView and starts loadAlbumData. That
 * load writes the shared MediaConfig filter settings, scans, fills albumList and posts to the
 * handler, which passes albumList to the adapter and calls onAlbumLoaded. Subclasses supply the
 * grid shape, the limits and the item callbacks. checkVideoFormat can sit between a selection and
 * the listener, so a video is handed on only if its codec passes.
 */
package app.camera

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.hiteshsondhi88.libffmpeg.FFmpeg
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.home.publish.AlbumAdapter
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import app.media.scan.AlbumScanner
import app.media.scan.MediaConfig
import app.share.FfmpegCommands
import app.ui.dialog2.LoadingDialog
import app.user.UserSession
import app.util.ToastUtils

abstract class BaseMediaAlbumFragment : Fragment() {

    enum class MediaType {
        PIC,
        VIDEO,
        PIC_AND_VIDEO
    }

    enum class VideoFilterType {
        NO_FILTER,
        FOR_SORT_VIDEO_1,
        FOR_SORT_VIDEO,
        FOR_LAGER_VIDEO
    }

    /**
     * Set by bindViews and used by setupRecyclerView, so bindViews must run before any adapter
     * access.
     */
    var recyclerView: RecyclerView? = null
    var adapter: AlbumAdapter? = null
    var loadThread:Thread? = null
    var listener: OnMediaSelectedListener? = null

    abstract fun getSpanCount(): Int

    abstract fun getItemSpacing(): Int

    abstract fun getLayoutId(): Int

    abstract fun getMaxPickCount(): Int

    abstract fun getFilterVideoType(): VideoFilterType

    abstract fun getMediaType(): MediaType

    /**
     * Shared between the loading thread, which refills it, and the handler, which hands the same
     * instance to the adapter. Subclasses read it after onAlbumLoaded.
     */
    var albumList = ArrayList<AlbumData>()

    /**
     * Spacing and span count come from the subclass. The adapter also receives getMaxPickCount(),
     * so the subclass's pick limit must already be set when this runs (in onCreate or earlier).
     */
    fun setupRecyclerView() {
        recyclerView?.layoutManager = GridLayoutManager(context, getSpanCount())
        recyclerView?.addItemDecoration(ItemSpacingDecoration())
        adapter = AlbumAdapter(context, getMaxPickCount(), getSpanCount())
        recyclerView?.adapter = adapter

        adapter?.setOnItemClickListener(object : AlbumAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, data: AlbumData?) {
                onItemClicked(position,data)
            }
        })
    }

    open fun onItemClicked(position: Int, data: AlbumData?){}

    open fun onAlbumLoaded(){}

    fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)
        setupRecyclerView()
    }

    /**
     * The host context becomes the listener. Attaching to a context that does not implement
     * OnMediaSelectedListener throws immediately.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnMediaSelectedListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroy() {
        // Requests an interrupt of the loading thread and dismisses the loading dialog shown by
        // loadAlbumData, so the dialog does not outlive the fragment.
        loadThread?.interrupt()
        LoadingDialog.dismissLoading()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        loadAlbumData()
    }

    private val LOAD_FAILED_MESSAGE = 0x10
    private val LOAD_SUCCESS_MESSAGE = 0x11
    /**
     * Built with the looper of the thread that constructs the fragment, so handleMessage runs
     * there and not on the loading thread. Both branches end by dismissing the dialog. Returning
     * false means the message is not marked as handled.
     */
    private val handler: Handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                LOAD_SUCCESS_MESSAGE -> {
                    adapter?.addAlbumData(albumList)
                    adapter?.notifyDataSetChanged()
                    onAlbumLoaded()
                }
                LOAD_FAILED_MESSAGE -> {
                    ToastUtils.show("相册资源加载失败")
                }
            }
            LoadingDialog.dismissLoading()
            return false
        }
    })

    /**
     * The loading dialog is shown on the calling thread. Everything else, from the configuration
     * to the scan and the list update, happens on loadThread, and the handler message is the only
     * hand-back.
     */
    fun loadAlbumData() {
        LoadingDialog.showLoading(context)
        loadThread = Thread(Runnable {
            // reset() runs first, and the fields below are written after it, before scanAlbums is
            // called. With NO_FILTER, only checkVideoRatio (false) is set after the reset.
            MediaConfig.reset()
            when (getMediaType()) {
                MediaType.PIC -> MediaConfig.filterType = 2
                MediaType.VIDEO -> MediaConfig.filterType = 3
                MediaType.PIC_AND_VIDEO -> MediaConfig.filterType = 1
            }
            var filterVideoType = getFilterVideoType()
            MediaConfig.checkVideoRatio = false
            if (filterVideoType == VideoFilterType.FOR_SORT_VIDEO) {
                MediaConfig.limitVideoSize = true
                MediaConfig.checkVideoRatio = true
                MediaConfig.minVideoDuration = 1000L
                MediaConfig.maxVideoDuration = 61 * 1000L
                // (0.5 * 32).toInt() is 16, so the size limit is 16 * 1024 * 1024 = 16,777,216
                // bytes, with a duration range of 1000 to 61000 ms.
                MediaConfig.maxVideoSize = (0.5 * 32).toInt() * 1024 * 1024.toLong()
                // When fansCountMoreThanHundred() is true, the limits are raised to 180000 ms and
                // 36 * 1024 * 1024 = 37,748,736 bytes.
                if (UserSession.getUser().fansCountMoreThanHundred()) {
                    MediaConfig.maxVideoDuration = 180000L
                    MediaConfig.maxVideoSize = 36 * 1024 * 1024.toLong()
                }
            } else if (filterVideoType == VideoFilterType.FOR_SORT_VIDEO_1) {
                MediaConfig.limitVideoSize = true
                MediaConfig.checkVideoRatio = true
                MediaConfig.minVideoDuration = 1000L
                MediaConfig.maxVideoDuration = 31 * 1000L
                MediaConfig.maxVideoSize = (0.5 * 32).toInt() * 1024 * 1024.toLong()
            } else if (filterVideoType == VideoFilterType.FOR_LAGER_VIDEO) {
                MediaConfig.limitVideoSize = true
                MediaConfig.checkVideoRatio = false
                // Only a minimum duration of 60 s is set here. maxVideoDuration keeps whatever
                // reset() left. The size limit 2048 * 1024 is an Int (2,097,152), and the final *
                // 1024L turns the result into a Long of 2,147,483,648 bytes.
                MediaConfig.minVideoDuration = 60 * 1000L
                MediaConfig.maxVideoSize = 2048 * 1024 * 1024.toLong()
            }

            var scanner = AlbumScanner()
            var tempList = scanner.scanAlbums(context)
            // Replaces the contents of the shared list. The handler then hands that same list to
            // the adapter on the handler's thread.
            albumList.clear()
            albumList.addAll(tempList)
            handler.sendEmptyMessage(LOAD_SUCCESS_MESSAGE)
        })
        loadThread?.start()
    }

    /**
     * Gives every cell a bottom gap and a left gap of getItemSpacing(), except the first column.
     * With 4 spans, positions 0, 4, 8 and so on get left = 0, and positions 1 to 3 keep the gap.
     */
    inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.left = getItemSpacing()
            outRect.bottom = getItemSpacing()

            val adapterPosition = parent.getChildAdapterPosition(view)
            if (adapterPosition == 0 || adapterPosition % getSpanCount() == 0) {
                outRect.left = 0
            }
        }
    }

    /**
     * Runs FFmpeg on the video and decides from its output whether to pass checkedItemList to the
     * listener. The listener is called only from onFailure. The other callbacks do nothing, and an
     * FFmpegCommandAlreadyRunningException is only printed, so in both those cases no selection is
     * delivered.
     */
    fun checkVideoFormat(videoPath: String, checkedItemList: java.util.ArrayList<AlbumData>) {
        try {
            FFmpeg.getInstance(FaceShadowApplication.getAppContext())
                .execute(FfmpegCommands.imageInputArgs(videoPath), object : FFmpegExecuteResponseHandler {
                    override fun onFailure(message: String) {
                        // 从 ffmpeg 输出信息中解析视频编码
                        var prefix = "Video:"
                        var messageTemp: String = message.trim { it <= ' ' }
                        // Takes the text after the first "Video:" up to the next comma. For "...
                        // Video: hevc (Main), yuv420p ...", sp2[0] is " hevc (Main)", which
                        // matches. If there is no "Video:", or no comma after it, the check is
                        // skipped and the list is delivered.
                        var sp1 = messageTemp.split(prefix).toTypedArray()
                        if (sp1.size >= 2) {
                            var sp2 = sp1[1].split(",").toTypedArray()
                            if (sp2.size > 1) {
                                var infoIputVideo1 = sp2[0]
                                println("视频编码信息 ==  " + infoIputVideo1)
                                if (infoIputVideo1.contains("hevc")) {
                                    ToastUtils.show("暂不支持该视频格式上传，选择其他视频吧")
                                    return
                                }
                            }
                        }
                        listener?.onMediaSelected(checkedItemList)
                    }

                    override fun onProgress(message: String) {
                    }

                    override fun onStart() {
                    }

                    override fun onSuccess(message: String) {
                    }

                    override fun onFinish() {

                    }
                })
        } catch (e: FFmpegCommandAlreadyRunningException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the subclass's clearCache when the view goes away, so cached views from the old
     * hierarchy are not reused.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    abstract fun clearCache()

    /**
     * Implemented by the host (checked in onAttach). It receives the chosen items from either the
     * subclass's submit logic or checkVideoFormat.
     */
    interface OnMediaSelectedListener {
        fun onMediaSelected(checkedItemList: ArrayList<AlbumData>?)
    }
}
