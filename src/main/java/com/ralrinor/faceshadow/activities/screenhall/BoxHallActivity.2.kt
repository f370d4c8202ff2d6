package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b.h.e.b_2
import b.o.l_2
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.customview.ExTextView
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.PlaySeekBar
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.boxroom.BoxChatManager
import app.util.ToastUtils
import app.share.BoxRoomController
import app.share.CdnUrls
import app.share.DimensionUtils
import app.share.OwnerLiveData
import app.share.VideoLinkHelper
import app.base.core.user.UserSession
import e.c.a.c_2
import sj.keyboard.widget.FuncLayout

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b_2 {
    var playerVolume = false
    lateinit var chatRoomAdapter: BoxHallChatRoomMessageAdapter
    lateinit var layoutManager: LinearLayoutManager
    var currentTab = 0
    lateinit var viewModel: BoxChatManager
    var disposables = f.a.r.a()
    var dialogHelper = e.d.a.i.d()
    var autoScroll = false
    var isSending = false
    var autoPlayEnabled = true
    var pendingCount = 0
    var videoListLiveData: l_2<List<VideoHallInfo>> = OwnerLiveData<List<VideoHallInfo>>()
    fun requestOverlayPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        // The request code lets onActivityResult match the return from the overlay settings
        // screen.
        startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION)
    }
    companion object {
        private const val REQUEST_OVERLAY_PERMISSION = 1010
    }

    fun startPlayback(videoInfo: VideoHallInfo, progress: Long) {
        d()
        showCoverThumbnail(videoInfo)
        // This must run before the seek bar progress is set below, because a changed max resets
        // progress to 0 first.
        updateSeekBarMax(videoInfo)
        updateCurrentVideoInfo(videoInfo)
        findViewById<EmptyControlVideo>(R.id.player)?.setSeekOnStart(progress * 1000L)
        findViewById<PlaySeekBar>(R.id.normal_progress).progress = progress.toInt()
        // The player works in milliseconds while the seek bars count seconds; a 75 s resume point
        // becomes 75000 ms here and in the seek above.
        findViewById<EmptyControlVideo>(R.id.player)?.m2(progress * 1000, videoInfo.duration * 1000)
        findViewById<EmptyControlVideo>(R.id.player)?.D0(CdnUrls.presignVideoUrl(videoInfo.linkUrl, 2, videoInfo.duration), false, "")
        // Room states 0 and 1 both start playback, and 0 is promoted to 1. Every other state
        // leaves the player non-owner.
        when (viewModel.roomState) {
            1, 0 -> {
                findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(true)
                //处于播放状态
                findViewById<EmptyControlVideo>(R.id.player)?.a0()
                viewModel.roomState = 1
            }
            else -> {
                findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(false)
            }
        }
    }
    fun fetchHallVideos(musicIDs: String) {
        // Only the "-1" check trims, so a blank string that is not empty still reaches the
        // request.
        if ("" == musicIDs || "-1" == musicIDs.trim()) {
            resetPlayerState()
            return
        }
        BoxRoomController.fetchPlayList2(
            viewModel.getBoxInfo()!!.id, musicIDs, object : ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {
                override fun onFailed() {}
                override fun onSuccess(response: HttpResult<ArrayList<VideoHallInfo>>) {
                    if (response.data.size == 1) {
                        // With exactly one result, musicIDs is used as a single numeric key, so
                        // toLong() throws if it is not one number. Any other count, including
                        // zero, goes through removeLinks.
                        viewModel.videoHallMap.put(musicIDs.toLong(), response.data.get(0))
                    } else {
                        viewModel.removeLinks(response.data, musicIDs)
                        updatePlayListCount()
                        // The playlist is synced and the 202 message sent only when the view model
                        // is enabled.
                        if (viewModel.enabled) {
                            viewModel.syncPlayList()
                            sendProgressMessage(202, "")
                        }
                    }
                }
            })
    }
    fun updateSeekBarMax(videoInfo: VideoHallInfo) {
        val duration = videoInfo.duration.toInt()
        if(DimensionUtils.isLandscape(this)){
            // Progress is reset only when the max actually changes, so binding the same video
            // again keeps the current position. The duration is truncated to Int.
            if (findViewById<PlaySeekBar>(R.id.progress_land).max != duration) {
                findViewById<PlaySeekBar>(R.id.progress_land).progress = 0
                findViewById<PlaySeekBar>(R.id.progress_land).max = duration
            }
        }else{
            if (findViewById<PlaySeekBar>(R.id.normal_progress).max != duration) {
                findViewById<PlaySeekBar>(R.id.normal_progress).progress = 0
                findViewById<PlaySeekBar>(R.id.normal_progress).max = duration
            }
        }
    }
    fun fetchAndAddVideo(musicIDs: String) {
        if ("" == musicIDs || "-1" == musicIDs.trim()) {
            resetPlayerState()
            return
        }
        BoxRoomController.fetchPlayList2(
            viewModel.getBoxInfo()!!.id,
            musicIDs,
            object : ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {

                override fun onFailed() {}

                override fun onSuccess(response: HttpResult<ArrayList<VideoHallInfo>>) {
                    if (response.data.size == 1) {
                        val firstMusicId = VideoLinkHelper.getFirstLinkId(viewModel.linkIds)
                        // If the requested video is already first in linkIds, nothing is rebound,
                        // reordered or synced.
                        if(musicIDs == firstMusicId){
                            return
                        }
                        bindVideoInfo(response.data.get(0))
                        onVideoPlayStarted(response.data.get(0))
                        //调整播放顺序
                        viewModel.linkIds = VideoLinkHelper.reorderLinkIds(viewModel.linkIds, musicIDs)
                        //同步更新老房间数据
                        viewModel.getBoxInfo()?.linkIds = viewModel.linkIds
                        viewModel.videoHallMap.put(musicIDs.toLong(), response.data.get(0))
                        val filteredVideoHallList = ArrayList<VideoHallInfo>()
                        filteredVideoHallList.addAll(
                            VideoLinkHelper.filterVideoHallsByLinkIds(
                                viewModel.linkIds,
                                viewModel.videoHallMap.values.toList(),
                                false,
                                -1
                            )
                        )
                        videoListLiveData.j(filteredVideoHallList)
                        if (viewModel.enabled) {
                            viewModel.syncPlayList()
                            updateVideoProgress(
                                202,
                                true,
                                0,
                                viewModel.linkIds
                            )
                        }
                    } else {
                        viewModel.removeLinks(response.data, musicIDs)
                        updatePlayListCount()
                        if (viewModel.enabled) {
                            viewModel.syncPlayList()
                            sendProgressMessage(202, "")
                        }
                        // Exact match, no trim. An emptied playlist resets the player instead of
                        // picking a next video.
                        if ("" == viewModel.linkIds || "-1" == viewModel.linkIds) {
                            //播放列表为空，重置播放状态；
                            resetPlayerState()
                            return
                        }
                        val updatedIdList= viewModel.linkIds.split(",")
                        // 取最前视频播放
                        if(updatedIdList.size>0){
                            // After removal, the first remaining id becomes the shared video.
                            setSharedVideoIds(updatedIdList[0])
                        }
                    }
                }
            })
    }
    fun showCoverThumbnail(video: VideoHallInfo) {
        // A new ImageView is built on every call and replaces the player's thumbnail.
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.adjustViewBounds = true
        c_2.u(this).q(CdnUrls.toSyncCacheUrl(video.coverPic)).h(imageView)
        findViewById<EmptyControlVideo>(R.id.player)?.setThumbImageView(imageView)
        // 5: the player's paused state
        if (findViewById<EmptyControlVideo>(R.id.player)?.currentState == 5 || viewModel.roomState != 1){
            val thumbImageViewLayout = findViewById<EmptyControlVideo>(R.id.player).thumbImageViewLayout
            thumbImageViewLayout.visibility = View.VISIBLE
        }
        //加载视频背景
        val coverPic = video.coverPic
        viewModel.loadBackground(coverPic, findViewById<ImageView>(R.id.iv_bg),this)
    }
    fun isCurrentUserId(videoUserId:String?):Boolean{
        // A null id gives false.
        return videoUserId?.equals(UserSession.getUserId())?:false
    }
    fun updateCurrentVideoInfo(videoInfo: VideoHallInfo) {
        // Live mode labels the video as upcoming ("即将") rather than current ("正在").
        val statusText = if (viewModel.isLiveMode()) "即将" else "正在"
        val updatedText = "$statusText放映："+viewModel.getVideoName(videoInfo)
        findViewById<ExTextView>(R.id.tv_curr_video_info).setContent(updatedText)
        findViewById<ExTextView>(R.id.tv_curr_video_info).setTextColor(b_2.b(this, R.color.color_current_video_text))
    }
    fun scrollChatToBottomDelayed() {
        val layoutManager = findViewById<RecyclerView>(R.id.rv_chat_list)?.layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(R.id.rv_chat_list)?.scrollToPosition(chatRoomAdapter.itemCount - 1)
        // Jumps first, then checks again after 8 ms and, if needed, once more after another 8 ms.
        findViewById<RecyclerView>(R.id.rv_chat_list)?.postDelayed({
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (lastVisibleItem == layoutManager.itemCount) {
                moveToLastMessage()
            } else {
                findViewById<RecyclerView>(R.id.rv_chat_list).postDelayed({
                    moveToLastMessage()
                },8)
            }
        },8)
    }
    fun setProgressDraggable(draggable: Boolean) {
        findViewById<EmptyControlVideo>(R.id.player)?.setCanDragProgress(draggable)
        findViewById<PlaySeekBar>(R.id.normal_progress)?.let {
            it.isFocusable = draggable
            it.isClickable = draggable
            it.isEnabled = draggable
        }
    }
    fun scrollChatToLatest() {
        val messageList = viewModel.messageList
        if (messageList == null || messageList.isEmpty()) return
        // Needs at least two adapter items before it scrolls.
        if (chatRoomAdapter.itemCount <= 1) return

        findViewById<RecyclerView>(R.id.rv_chat_list)?.post {
            // Auto scroll jumps straight to the last item. Otherwise it scrolls smoothly.
            if (isAutoScroll()) {
                findViewById<RecyclerView>(R.id.rv_chat_list)?.scrollToPosition(chatRoomAdapter.itemCount - 1)
            } else {
                findViewById<RecyclerView>(R.id.rv_chat_list)?.smoothScrollToPosition(chatRoomAdapter.itemCount - 1)
            }
            moveToLastMessage()
        }
    }
    fun resetPlayerState() {
        // "-1" marks an empty playlist. It is written to both the view model and the box info so
        // the empty checks in the fetch paths see the same value.
        viewModel.linkIds = "-1"
        viewModel.getBoxInfo()?.linkIds = "-1"
        viewModel.videoHallMap?.clear()
        videoListLiveData.j(ArrayList<VideoHallInfo>())
        if (findViewById<EmptyControlVideo>(R.id.player) != null) {
            // The UI reset is posted to the player's queue, so it runs after any work already
            // queued there.
            findViewById<EmptyControlVideo>(R.id.player).post(Runnable {
                findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(false)
                findViewById<ExTextView>(R.id.tv_curr_video_info).setContent("视频资源不存在")
                findViewById<TextView>(R.id.tv_play_list_count).text = 0.toString()
                findViewById<EmptyControlVideo>(R.id.player)?.W1(false)
                findViewById<EmptyControlVideo>(R.id.player)?.m2(0, 0)
                findViewById<EmptyControlVideo>(R.id.player)?.setCanClickFull(false)
                findViewById<PlaySeekBar>(R.id.normal_progress).progress = 0
                findViewById<PlaySeekBar>(R.id.normal_progress).max = 0
                findViewById<PlaySeekBar>(R.id.progress_land).progress = 0
                findViewById<PlaySeekBar>(R.id.progress_land).max = 0
                setProgressDraggable(false)
                findViewById<ExTextView>(R.id.tv_curr_video_info).setTextColor(b_2.b(getActivity(), R.color.color_current_video_text))
                ToastUtils.showToast("视频资源不存在")
                findViewById<EmptyControlVideo>(R.id.player)?.V("", false, null, "")
                findViewById<EmptyControlVideo>(R.id.player)?.d()
                // Nested in the posted runnable, so this is already on the UI thread and
                // runOnUiThread runs it at once. The loading views are hidden after the player
                // calls above.
                runOnUiThread(Runnable {
                    val playerContainer = findViewById<EmptyControlVideo>(R.id.player)
                    if (playerContainer != null) {
                        val loadingView = playerContainer.findViewById<View>(R.id.loading)
                        if (loadingView != null) {
                            loadingView.visibility = View.GONE
                        }
                        val ivLoadingView = playerContainer.findViewById<View>(R.id.iv_loading)
                        if (ivLoadingView != null) {
                            ivLoadingView.visibility = View.GONE
                        }
                    }
                })
            })
        }
    }

}
