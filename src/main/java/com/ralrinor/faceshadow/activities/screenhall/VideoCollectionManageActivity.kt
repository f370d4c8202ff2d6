package com.ralrinor.faceshadow.activities.screenhall

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.camera.BaseMediaAlbumFragment
import app.databinding.CollectionListBinding
import app.databinding.VideoItemBaseBinding
import app.navigation.ActivityNavigatorKt.openVideoInfoEdit
import app.share.CdnUrls
import app.ui.adapter.video.AdapterHelper
import app.ui.dialog2.ConfirmDialog
import app.user.UserSession
import app.util.DateUtils
import app.util.DensityUtils
import app.util.PermissionChecker
import app.util.StatusBarUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.UploadVideoInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.bean.VideoDeletedEvent
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import shadow.transform.ImageLoader

/**
 * 剧集管理: the episodes of one uploaded series ("videoInfo", a group entry of VideoManagerActivity).
 * An episode can be deleted; "添加" picks a video and opens the upload form for a new episode of
 * the series, which VideoManagerActivity then queues.
 */
class VideoCollectionManageActivity : BaseActivity() {
    private var binding: CollectionListBinding? = null
    private var videoInfo: UploadVideoInfo? = null
    private val adapter = AdapterHelper.create()
    private val episodes = mutableListOf<UploadVideoInfo>()
    private var lastIndicate = ""
    private var hasMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_collection_manage)
        StatusBarUtils.setLightStatusBar(this, true)
        videoInfo = intent.getParcelableExtra("videoInfo")
        if (videoInfo == null) {
            finish()
            return
        }
        binding?.backButton?.setOnClickListener { finish() }
        binding?.titleView?.text = "剧集管理"
        binding?.subtitleView?.visibility = View.GONE
        bindHead()
        binding?.includedHead?.addText?.setOnClickListener { pickVideo() }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.setOnRefreshListener {
            lastIndicate = ""
            loadEpisodes()
        }
        binding?.refreshLayout?.setOnLoadMoreListener { loadEpisodes() }
        loadEpisodes()
    }

    private fun bindHead() {
        val info = videoInfo ?: return
        val head = binding?.includedHead?.itemVideoCommon ?: return
        // The item's binding writes the name, the year and type, and the kind's tag.
        head.videoHallInfo = VideoHallInfo().apply {
            title = if (TextUtils.isEmpty(info.subtitle)) info.title else info.title + " 第" + info.subtitle + "季"
            releaseDate = info.releaseDate ?: 0
            videoType = info.videoType
        }
        head.status = info.videoKind
        head.tvVideoDuration.text = info.amount.toString() + " 视频"
        ImageLoader.instance.loadRoundedImage(this, CdnUrls.getQuality60Url(info.coverPic), head.img,
                DensityUtils.dpToPx(8f), R.mipmap.icon_dynamic_pic_place_holder)
        binding?.includedHead?.numText?.text = "共" + episodes.size + "集"
    }

    private fun loadEpisodes() {
        val options = HashMap<String, String>()
        if (!TextUtils.isEmpty(lastIndicate)) {
            options["lastindicate"] = lastIndicate
        }
        Network.getFaceShadowApi().getEpisodesList(UserSession.getUserId(), videoInfo?.id, "20", 1, 1, options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<HttpResult<HttpListInfoResult<UploadVideoInfo>>>() {
                    override fun onFailed() {
                        binding?.refreshLayout?.finishRefresh(false)
                        binding?.refreshLayout?.finishLoadMore(false)
                    }

                    override fun onSuccess(result: HttpResult<HttpListInfoResult<UploadVideoInfo>>) {
                        binding?.refreshLayout?.finishRefresh(true)
                        binding?.refreshLayout?.finishLoadMore(true)
                        // A first page (no cursor sent) replaces the list.
                        if (TextUtils.isEmpty(lastIndicate)) {
                            episodes.clear()
                        }
                        val info = result.data?.info ?: ArrayList()
                        episodes.addAll(info)
                        lastIndicate = result.data?.lastindicate ?: ""
                        hasMore = info.size == 20
                        binding?.refreshLayout?.setEnableLoadMore(hasMore)
                        refreshItems()
                    }
                })
    }

    private fun refreshItems() {
        binding?.includedHead?.numText?.text = "共" + episodes.size + "集"
        AdapterHelper.setup(adapter) {
            add(R.layout.item_video_collection_manager, null, { vb: ViewDataBinding, position: Int, item: UploadVideoInfo ->
                if (vb is VideoItemBaseBinding) {
                    vb.index.text = (position + 1).toString()
                    vb.etCollection.text = "第" + item.episode + "集"
                    vb.etSubTitle.text = item.episodeTitle
                    vb.tvVideoDuration.text = DateUtils.formatDuration((item.duration ?: 0L) * 1000L)
                    vb.tvTime.text = "创建时间 " + DateUtils.formatDate(item.createTime ?: 0L)
                    ImageLoader.instance.loadRoundedImage(this@VideoCollectionManageActivity, CdnUrls.getQuality60Url(item.coverPic),
                            vb.img, DensityUtils.dpToPx(8f), R.mipmap.icon_dynamic_pic_place_holder)
                    vb.ivOption.setOnClickListener { confirmDelete(item) }
                }
            }, *episodes.toTypedArray())
        }
    }

    private fun confirmDelete(item: UploadVideoInfo) {
        val dialog = ConfirmDialog(this)
        dialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onSure() {
                deleteEpisode(item)
            }

            override fun onCancel() {}
        })
        dialog.showMessageCancelable("删除此集？", false)
    }

    /**
     * VideoManagerActivity hears of it through VideoDeletedEvent: the group loses one video, or the
     * whole group goes with its last episode.
     */
    private fun deleteEpisode(item: UploadVideoInfo) {
        Network.getFaceShadowApi().delVideo(UserSession.getUserId(), item.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<HttpResult<Boolean>>() {
                    override fun onFailed() {}

                    override fun onSuccess(result: HttpResult<Boolean>) {
                        episodes.remove(item)
                        refreshItems()
                        val event = VideoDeletedEvent()
                        event.groupId = videoInfo?.id ?: 0L
                        event.deleteAllGroup = episodes.isEmpty() && !hasMore
                        EventBus.getDefault().post(event)
                        if (episodes.isEmpty() && !hasMore) {
                            finish()
                        } else if (episodes.isEmpty()) {
                            // From the first page again: the cursor still counts the deleted episodes.
                            lastIndicate = ""
                            loadEpisodes()
                        }
                    }
                })
    }

    private fun pickVideo() {
        PermissionChecker.check(this, object : PermissionChecker.PermissionCallback {
            override fun onResult(granted: Boolean) {
                if (granted) {
                    AlbumDialogActivity.start(this@VideoCollectionManageActivity, BaseMediaAlbumFragment.MediaType.VIDEO, REQUEST_CODE_PICK)
                }
            }
        })
    }

    /**
     * The new episode joins this series: the upload form shows the series' title, season, year and
     * type read-only.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val info = videoInfo ?: return
        if (requestCode != REQUEST_CODE_PICK || resultCode != 1008) {
            return
        }
        val album = data?.getParcelableExtra<AlbumData>("mediaPath") ?: return
        val bundle = Bundle()
        bundle.putInt("sourceFrom", 1)
        bundle.putParcelable("data", album)
        bundle.putLong("groupId", info.id ?: 0L)
        bundle.putString("videoTitle", info.title)
        bundle.putString("videoSubtitle", info.subtitle)
        bundle.putInt("videoReleaseDate", info.releaseDate ?: 0)
        bundle.putString("videoType", info.videoType)
        openVideoInfoEdit(this, bundle)
    }

    companion object {
        const val REQUEST_CODE_PICK = 112
    }
}
