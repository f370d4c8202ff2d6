/*
 * Concrete picker with a four-column grid and 1 dp spacing, plus a preview area above the grid.
 * onCreate reads the options written by newInstance. Tapping an item, or finishing the album load,
 * calls showPreview. That either sets up a JzvdStd player or a zoomable SubsamplingScaleImageView,
 * and remembers the item and its position. The submit button delivers a single remembered item or
 * the adapter's multi-selection to the listener, and sends a lone video through checkVideoFormat
 * first. View lookups go through findCachedViewById, whose map is emptied when the view is
 * destroyed.
 */
package app.camera

import android.graphics.BitmapFactory
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.jzvd.JZDataSource
import cn.jzvd.JZMediaManager
import cn.jzvd.Jzvd
import cn.jzvd.JzvdMgr
import cn.jzvd.JzvdStd
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.home.publish.AlbumPreviewActivity
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import app.util.DensityUtils
import app.util.ImageUtils
import app.util.ToastUtils
import java.io.FileNotFoundException
import java.io.InputStream
import com.bumptech.glide.Glide

// 从系统媒体库选取
class MediaAlbumFragment : BaseMediaAlbumFragment() {

    private var maxPickCount: Int = 0 // 最大可选取数量 1为单选; >1 多选
    private var filterVideoType: VideoFilterType = VideoFilterType.NO_FILTER // 视频过滤类型
    private var mediaType: MediaType = MediaType.PIC_AND_VIDEO
    private var requestCode: Int = 0
    /**
     * The item last shown in the preview. Single-pick submit delivers this item.
     */
    private var selectedData: AlbumData? = null
    /**
     * Position of the last tapped item, passed to AlbumPreviewActivity as the starting index.
     */
    private var currentPosition:Int = 0
    private var needBigView = true
    /**
     * Created on first lookup. Cleared by clearCache so lookups after a view rebuild query the new
     * hierarchy.
     */
    private var viewCache:HashMap<Int,View?>? = null

    override fun getSpanCount(): Int {
        return 4
    }

    override fun getItemSpacing(): Int {
        return DensityUtils.dpToPx(1f)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_media_album
    }

    override fun getMaxPickCount(): Int {
        return maxPickCount
    }

    override fun getFilterVideoType(): VideoFilterType {
        return filterVideoType
    }

    override fun getMediaType(): MediaType {
        return mediaType
    }

    /**
     * A mediaType of 3 takes the video branch, and any other value takes the image branch. Each
     * branch hides the other preview view, so only one is visible at a time.
     */
    fun showPreview(albumData: AlbumData?) {
        if(albumData == null) return
        if (albumData!!.mediaType == 3) {
            findCachedViewById(R.id.preview_video)!!.visibility = View.VISIBLE
            findCachedViewById(R.id.preview_image)!!.visibility =
                View.GONE
            var videoPath = albumData!!.path
            selectedData = albumData
            JZMediaManager.setDataSource(JZDataSource(videoPath,""))
            (findCachedViewById(R.id.preview_video) as JzvdStd).setUp(
                albumData.path,
                "",
                0
            )
            Glide.with(activity!!)
                .load(albumData.uri)
                .into((findCachedViewById(R.id.preview_video) as JzvdStd).thumbImageView)
        } else {
            // Stops any playing preview video before the image replaces it.
            Jzvd.releaseAllVideos()
            var videoPath: String? = albumData.path
            selectedData = albumData
            findCachedViewById(R.id.preview_video)?.visibility = View.GONE

            findCachedViewById(R.id.preview_image)?.visibility =
                View.VISIBLE
            // The image starts at calculateScale, centred on getImageSize's half-size point, and
            // rotated as read from the file. For a 1080 px wide screen and a 4000 x 3000 image,
            // that gives scale 0.27 and centre (2000, 1500), so the image fills the width.
            var rotation = ImageUtils.getImageRotation(videoPath)
            (findCachedViewById(R.id.preview_image) as SubsamplingScaleImageView?)?.setImage(
                ImageSource.uri(albumData.uri),
                ImageViewState(calculateScale(albumData.uri), getImageSize(albumData.uri)!!, rotation)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys must match those written in newInstance. The two getSerializable casts are
        // non-null, so the fragment needs to be created through newInstance.
        maxPickCount = arguments!!.getInt("maxPickCount")
        filterVideoType = arguments?.getSerializable("needFilterBigVideo") as VideoFilterType
        requestCode = arguments!!.getInt("requestCode", -1)
        mediaType = arguments?.getSerializable("loadMediaType") as MediaType
        needBigView = arguments!!.getBoolean("needBigView",true)
    }

    override fun onPause() {
        super.onPause()
        // Stops preview playback whenever the fragment is paused.
        Jzvd.releaseAllVideos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super binds the grid and starts the album load before the preview controls below are
        // wired.
        super.onViewCreated(view, savedInstanceState)

        findCachedViewById(R.id.fill_view)!!.layoutParams.height = DensityUtils.getScreenHeight(context)
        findCachedViewById(R.id.image_preview)!!.visibility = if(needBigView) View.VISIBLE else View.GONE

        (findCachedViewById(R.id.image_preview) as ImageView).setOnClickListener {
            var videoView = JzvdMgr.getCurrentJzvd()
            // 播放中则暂停
            if(videoView != null && videoView.currentState == Jzvd.CURRENT_STATE_PLAYING){
                Jzvd.goOnPlayOnPause()
            }
            AlbumPreviewActivity.start(activity, requestCode, albumList, maxPickCount,currentPosition)
        }

        (findCachedViewById(R.id.text_cancel) as TextView).setOnClickListener {
            activity?.finish()
        }

        (findCachedViewById(R.id.text_submit) as TextView).setOnClickListener {
            // Single-pick mode uses selectedData, which onAlbumLoaded pre-fills with the first
            // item. If it is still null, the adapter's first item is used. Multi-pick mode uses
            // the adapter's selectedItems.
            if (maxPickCount == 1) {
                if (albumList.size <= 0) {
                    ToastUtils.show("暂无选择内容")
                    return@setOnClickListener
                }

                if (selectedData == null) {
                    selectedData = adapter?.albumList?.get(0) as AlbumData
                }
                var temp = ArrayList<AlbumData>()
                temp.add(selectedData!!)
                listener?.onMediaSelected(temp)
            } else {
                var selectTempList = adapter?.selectedItems
                // Only a selection of exactly one item with mediaType 3 goes through the FFmpeg
                // codec check. Any other selection, including several videos, goes straight to the
                // listener.
                if (selectTempList != null && selectTempList.size == 1 && selectTempList.get(0)?.mediaType == 3) {
                    selectTempList.get(0)?.path?.let { checkVideoFormat(it, selectTempList) }
                } else {
                    listener!!.onMediaSelected(selectTempList)
                }
            }
        }
    }

    override fun onItemClicked(position: Int, data: AlbumData?) {
        super.onItemClicked(position, data)
        showPreview(data)
        // Recorded after the preview so the open-preview button starts AlbumPreviewActivity at
        // this item.
        currentPosition = position
    }

    override fun onAlbumLoaded() {
        super.onAlbumLoaded()
        // An empty album shows no preview and leaves selectedData null.
        if(albumList.size <= 0) return
        showPreview(albumList.get(0))
        if(maxPickCount == 1) selectedData = albumList.get(0)
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    // 按 id 查找视图并缓存
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!!.get(id)
        // A miss, including a stored null, triggers a fresh findViewById. Without a root view, the
        // method returns null and nothing is cached.
        if (cachedView == null) {
            val rootView = getView() ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!!.put(id, cachedView)
        }
        return cachedView
    }


    fun calculateScale(uri: Uri): Float {
        var iis: InputStream? = null
        try {
            iis = context!!.getContentResolver().openInputStream(uri)
            val o = BitmapFactory.Options()
            // inJustDecodeBounds fills outWidth and outHeight without decoding pixels. The scale
            // is screen width divided by image width, and it is 0 if the URI cannot be opened.
            o.inJustDecodeBounds = true
            BitmapFactory.decodeStream(iis, null, o)
            val screenWidth: Int = DensityUtils.getScreenWidth(context)
            val scale  = screenWidth.toFloat() / o.outWidth;
            return scale;
        } catch (e: FileNotFoundException) {
            return  0f;
        } finally {
            if (iis != null) {
                iis!!.close()
            }
        }
    }

    fun getImageSize(uri: Uri): PointF? {
        var iis: InputStream? = null
        try {
            iis = context!!.getContentResolver().openInputStream(uri)
            val o = BitmapFactory.Options()
            o.inJustDecodeBounds = true
            BitmapFactory.decodeStream(iis, null, o)
            // Half the width and height give the image's centre point, used as the initial centre
            // of the preview. If the URI cannot be opened, the result is (0, 0).
            return PointF((o.outWidth/2).toFloat(),(o.outHeight/2).toFloat()); // 留一半大小
        } catch (e: FileNotFoundException) {
            return PointF(0f,0f);
        } finally {
            if (iis != null) {
                iis!!.close()
            }
        }
    }


    companion object {
        /**
         * @param maxPickCount  最大可选取数量 maxPickCount=1时单选 maxPickCount>1时多选
         * @param filterVideoType   视频过滤类型
         */
        fun newInstance(maxPickCount: Int,
                        requestCode: Int,
                        loadMediaType: MediaType,
                        filterVideoType: VideoFilterType,
                        needBigView : Boolean): MediaAlbumFragment {
            val fragment = MediaAlbumFragment()
            val args = Bundle()
            args.putInt("maxPickCount", maxPickCount)
            // Stored under "needFilterBigVideo". onCreate reads the filter type back with that
            // same key.
            args.putSerializable("needFilterBigVideo", filterVideoType)
            args.putInt("requestCode", requestCode)
            args.putSerializable("loadMediaType", loadMediaType)
            args.putBoolean("needBigView", needBigView)
            fragment.arguments = args
            return fragment
        }
    }
}
