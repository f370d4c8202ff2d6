package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.dialog.InviteFriendDialog
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.home.HomeActivity
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo
import ext.devtools.app.utils.DateFormatUtil
import ext.devtools.app.utils.Logger
import ext.project.app.ResourceIds
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.videocache.VideoHallCache
import ext.project.app.prefs.UserSession
import ext.project.app.ui.common.BoxLabelBuilder
import app.util.ToastUtils
import app.ui.dialog2.AudienceDialog
import app.ui.dialog2.EmptyDialogController
import app.ui.dialog2.FunctionDirectDialog
import app.ui.dialog2.VideoPlaylistDialog
import ext.project.app.util.AppMutableLiveData
import app.share.BoxRoomController
import app.share.DimensionUtils
import app.share.OverlayPermissionChecker
import ext.project.app.util.ShareHelper
import app.share.VideoLinkHelper
import app.boxroom.BoxChatManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Message
import sj.keyboard.widget.FuncLayout
import java.util.concurrent.TimeUnit

/**
 * 放映大厅主Activity
 * 负责放映大厅的主要逻辑，包括视频播放、聊天、用户管理等功能
 */
@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b_2 {

    var enterFromSmallWindow: Boolean = false
    var inviteDialog: InviteFriendDialog? = null
    var hashCache: HashMap<*, *>? = null
    var currentDialog: BoxChatManager.ChatListener? = null
    var pendingCount: Int = 0
    var isFullScreen: Boolean = false

    var isSending: Boolean = false
    var isFirstLoad: Boolean = false
    var layoutManager: LinearLayoutManager? = null
    var chatRoomAdapter: BoxHallChatRoomMessageAdapter? = null
    var autoScroll: Boolean = false
    var isPaused: Boolean = false
    var viewModel: BoxChatManager? = null
    var currentTab: Int = 0
    var callback: EmptyDialogController? = null
    var unreadCount: Int = 0
    var lastPlayTimes: MutableMap<String, Long> = LinkedHashMap()
    var disposables: CompositeDisposable = CompositeDisposable()
    var isFirstShow: Boolean = true
    var videoListLiveData: MutableLiveData<List<VideoHallInfo>> = AppMutableLiveData()
    var dateFormat: DateFormatUtil = DateFormatUtil()

    fun shareBoxToDynamic(i: Int) {

        if (viewModel!!.getBoxInfo() != null) {

            val random = (viewModel!!.getBoxInfo()!!.id)

            val dynamicInfo = DynamicInfo()
            dynamicInfo.id = (viewModel!!.getBoxInfo()!!.id).toString()
            dynamicInfo.dynamicType = "6"
            dynamicInfo.nickName = viewModel!!.getBoxInfo()!!.nickName
            dynamicInfo.boxId = (viewModel!!.getBoxInfo()!!.id)

            val helper = VideoLinkHelper.instance
            val linkIds = helper.getFirstLinkId(viewModel!!.linkIds)

            val playingInfo: VideoHallInfo? =
                helper.findVideoHallInMap(linkIds, viewModel!!.videoHallMap)

            // Box kind 1 shares the plain title. Any other kind shares a label built from title,
            // subtitle, episode number and episode title.
            if (viewModel!!.getBoxInfo()?.boxKind == 1) {
                dynamicInfo.title = playingInfo?.title
            } else {
                dynamicInfo.title = BoxLabelBuilder.buildEpisodeLabel(
                    playingInfo?.title, playingInfo?.subtitle.toString(),
                    playingInfo?.episode ?: 0, playingInfo?.episodeTitle
                )
            }

            // A video must exist in videoHallMap for the first link id. Otherwise playingInfo is
            // null and this throws NullPointerException.
            dynamicInfo.vId = playingInfo?.id!!

            dynamicInfo.message = ""

            // The raw option i picks the share target in sendDynamic, while the mapped value goes
            // into the link.
            sendDynamic(dynamicInfo, viewModel!!.mapProgressType(i))
        } else {
            Logger.log("-------InviteFriendDialog---------分享数据为空")
        }
    }

    fun sendDynamic(data: DynamicInfo?, i: Int) {
        if (data != null) {
            ShareHelper.buildShareLink(data, i, object : ShareHelper.ResultCallback<String?> {
                override fun onSuccess(result: String?) {
                    ShareHelper.shareTo(this@BoxHallActivity, i, data, result)
                }
            })
        }
    }

    fun showFriendSelector() {
        BoxRoomController.showAudienceDialog(
            this.supportFragmentManager,
            viewModel!!.getBoxInfo()!!.id,
            object : AudienceDialog.AudienceListener {
                override fun onInviteClick(
                    position: Int,
                    info: UserFriendsInfo,
                    binding: ViewDataBinding
                ) {
                }

                override fun onUserClick(
                    position: Int,
                    userId: String
                ) {
                    showUserInfoDialog(userId)
                }
            },
            (getCachedView(ResourceIds.player) as EmptyControlVideo).measuredHeight
        )
    }

    fun sendChatMessage(msg: String) {
        val textMessage: Message = sendTextMessage(msg.trim())
        // The list is created on first send so the add below never hits null.
        if (viewModel!!.messageList == null) {
            viewModel!!.messageList = ArrayList<Message>()
        }
        viewModel!!.messageList.add(textMessage)
        autoScroll = false

        //新增数据
        refreshChatList()

        if (chatRoomAdapter!!.getItemCount() >= viewModel!!.messageList.size) {
            chatRoomAdapter!!.notifyItemInserted(chatRoomAdapter!!.getItemCount())
            scrollChatToLatest()
        }
    }

    fun showLoadingDialog() {
        // The timestamp is refreshed before the early return, so a repeated call while the dialog
        // is showing pushes its auto-dismiss back. For example, calls at t=0 ms and t=1500 ms
        // close it on the first timer tick at or after 3500 ms.
        lastPlayTimes.put("doVideoBadWaite", System.currentTimeMillis())
        if (callback != null && callback!!.isDialogShowing()) {
            return
        }
        hideLoading()
        callback = EmptyDialogController(this)
        callback!!.showDialog(true)

    }

    fun startProgressTimer() {
        // This disposes any earlier interval, so calling this again never leaves two timers
        // ticking. It also disposes anything else held in disposables.
        disposables.clear()
        val disposableObserver: DisposableObserver<Long> = object : DisposableObserver<Long>() {
            override fun onComplete() {
                Logger.log("doSendVideoPlayerProgress--disposableObserver--onComplete")
            }

            override fun onError(e: Throwable) {}
            override fun onNext(aLong: Long) {
                val currentTime = System.currentTimeMillis()
                if (viewModel!!.isEnabled) {

                    // Progress is sent from here only while this key exists in lastPlayTimes. For
                    // example, with the key at 10000 a tick at 12500 skips (2500 < 3000) and a
                    // tick at 13000 sends and stores 13000.
                    if (lastPlayTimes.containsKey("doMasterRoomSendProgressMsg")) {
                        val timeTemp =
                            if (lastPlayTimes.get("doMasterRoomSendProgressMsg") == null) 0L else lastPlayTimes.get(
                                "doMasterRoomSendProgressMsg"
                            )!!
                        if ((currentTime - timeTemp) >= 3000) {

                            sendVideoPlayerProgress()
                            lastPlayTimes.put("doMasterRoomSendProgressMsg", currentTime)
                        }
                    }


                    if (lastPlayTimes.containsKey("doSaveBoxLastInfo")) {
                        // Unlike the progress key, a null value here skips the save entirely
                        // instead of saving at once.
                        if (lastPlayTimes.get("doSaveBoxLastInfo") != null) {
                            val timeTemp = lastPlayTimes.get("doSaveBoxLastInfo")!!
                            if ((currentTime - timeTemp) >= 5000) {
                                //数据保存
                                UserSession.saveBoxLastInfo(
                                    viewModel!!.progress,
                                    viewModel!!.roomState,
                                    (viewModel!!.getBoxInfo()?.id ?: 0L).toString()
                                )
                                lastPlayTimes.put("doSaveBoxLastInfo", currentTime)
                            }
                        }
                    }


                } else {
                    if (lastPlayTimes.containsKey("doIMRequestBoxHallProgress")) {
                        val timeTemp =
                            if (lastPlayTimes.get("doIMRequestBoxHallProgress") == null) 0L else lastPlayTimes.get(
                                "doIMRequestBoxHallProgress"
                            )!!
                        // The check is strictly greater than 2000 ms. Removing the key afterwards
                        // makes this a one-shot check until the key is put again.
                        if ((currentTime - timeTemp) > 2000) {
                            if (!this@BoxHallActivity.isHallActive) {
                                refreshHallPlayer()
                            }
                            lastPlayTimes.remove("doIMRequestBoxHallProgress")
                        }
                    }
                }

                // This runs on every tick whatever isEnabled is. It dismisses the loading dialog
                // from showLoadingDialog once 2000 ms pass, then removes the key so it fires once
                // per call.
                if (lastPlayTimes.containsKey("doVideoBadWaite")) {
                    if (lastPlayTimes.get("doVideoBadWaite") != null) {
                        val timeTemp = lastPlayTimes.get("doVideoBadWaite")!!
                        if ((currentTime - timeTemp) >= 2000) {
                            lastPlayTimes.remove("doVideoBadWaite")
                            if (callback != null) {
                                callback!!.dismissDialog()
                            }
                            callback = null
                        }
                    }
                }
            }
        }
        // The first tick comes after one second. Ticks are observed on the main thread, so the
        // dialog and player calls in onNext run on the UI thread.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(disposableObserver)
        // The observer is added after subscribing so that the next clear() stops this timer.
        disposables.add(disposableObserver)
    }


    fun showInviteDialog() {
        // "-1" in linkIds marks a missing video resource, and no function page opens.
        if ("-1" == viewModel!!.linkIds) {
            ToastUtils.show("视频资源不存在，无法进入功能页")
            return
        }
        val inviteFriendDialog: InviteFriendDialog = InviteFriendDialog()
        inviteFriendDialog.setListener(object : InviteFriendDialog.SelectionListener {
            override fun onItemSelected(i: Int) {
                // Option 6 refreshes room info and option 5 copies the password for the first
                // linked video. Every other option is a display mode.
                if (i == 6) {
                    refreshRoomInfo()
                    return
                }
                if (i == 5) {
                    val info: VideoHallInfo? =
                        viewModel!!.videoHallMap!!.get(
                            VideoLinkHelper.instance.getFirstLinkId(
                                viewModel!!.linkIds
                            ).toLong()
                        )
                    viewModel!!.copyPassword(info, viewModel!!.getBoxInfo()?.id.toString())
                    return
                }
                applyDisplayMode(i)
            }

            override fun dismiss() {
            }
        })

        inviteFriendDialog.show(this.supportFragmentManager, "invite")
    }

    fun shareVideo(vId: String?) {
        // Both permission checks must pass, and a "-1" link id does nothing.
        if (checkFloatWindowPermission()) {
            if (OverlayPermissionChecker.hasOverlayPermission(this)) {
                if ("-1" == viewModel!!.linkIds) {
                } else {
                    BoxRoomController.openUserHomePage(this, vId)
                }
            }
        }
    }


    /**
     * 显示更多功能对话框
     */
    fun showMoreFunctions() {
        if ("-1" == viewModel!!.linkIds) {
            ToastUtils.show("视频资源不存在，无法进入功能页")
            return
        }
        val functionDialog: FunctionDirectDialog = FunctionDirectDialog()
        functionDialog.setListener(object : FunctionDirectDialog.FunctionDirectListener {
            override fun onPositionSelected(position: Int) {
                // Position 4 updates the hall in place. Other positions open HomeActivity at that
                // tab only when the hall is ready and overlay permission is granted.
                if (position == 4) {
                    updateHallUi()
                } else {
                    if (isHallReady) {
                        if (OverlayPermissionChecker.hasOverlayPermission(this@BoxHallActivity)) {
                            // The screen is forced back to portrait before leaving for
                            // HomeActivity.
                            if (DimensionUtils.isLandscape(this@BoxHallActivity)) {
                                requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                            val mIntent = Intent(this@BoxHallActivity, HomeActivity::class.java)
                            mIntent.putExtra(
                                "intentType",
                                103
                            )
                            mIntent.putExtra("tabPosition", position)
                            startActivity(mIntent)
                        }
                    }
                }
            }
        })
        functionDialog.show(this.supportFragmentManager, "moreFunc")
    }

    /**
     * 用户退出放映大厅
     * 通知服务器用户离开，清理状态，并关闭Activity
     */
    fun exitBoxHall() {
        //退出放映室通知服务器
        BoxRoomController.leaveBoxRoom(viewModel!!.getBoxInfo()!!.id, this)
        releaseHall()
        stopHallRefresh()
        VideoHallCache.getInstance().clearVideoHalls()

        (getCachedView(ResourceIds.player) as EmptyControlVideo?)?.Q()

        finish()

        // 清空保存的放映信息
        UserSession.saveBoxLastInfo(0, 0, "0")
    }

    /**
     * 显示视频播放列表对话框
     * 展示当前放映室的视频列表，支持切换播放
     */
    fun showVideoPlayList() {
        (getCachedView(ResourceIds.player) as EmptyControlVideo?)?.e2()
        val videoList: MutableList<VideoHallInfo> = ArrayList()
        videoList.addAll(
            VideoLinkHelper.instance.filterVideoHallsByLinkIds(
                viewModel!!.linkIds,
                viewModel!!.videoHallMap.values.toList(), false, -1
            )
        )

        // The dialog observes this LiveData (set below), so later updates to it refresh the open
        // list.
        videoListLiveData.value = (videoList)


        val playlistDialog = VideoPlaylistDialog.newInstance()

        // The dialog is offset by the player's measured height so it sits below the player.
        // showFriendSelector uses the same height.
        playlistDialog.setBottomOffset((getCachedView(ResourceIds.player) as EmptyControlVideo).measuredHeight)

        playlistDialog.setLinkIds(viewModel!!.linkIds)
        playlistDialog.setPlaylistId(viewModel!!.getBoxInfo()?.id ?: 0L)
        // Selecting from the list is allowed only when isEnabled, the same flag that gates sending
        // progress in the timer.
        playlistDialog.setClickable(viewModel!!.isEnabled)
        playlistDialog.setPlaylistLiveData(videoListLiveData)

        playlistDialog.setListener(object : VideoPlaylistDialog.PlaylistListener {
            override fun onVideoSelected(
                data: VideoHallInfo,
                linkIds: String
            ) {
                // The ids are compared as strings. Picking the video already first in linkIds only
                // shows a toast.
                if (VideoLinkHelper.instance.getFirstLinkId(viewModel!!.linkIds) == (data.id).toString()) {
                    ToastUtils.show("当前正在播放此视频")
                    return
                }
                // The state and progress are reset before binding, so the newly selected video
                // starts from 0 rather than the old position.
                viewModel!!.roomState = 1
                viewModel!!.progress = 0

                bindVideoInfo(data)

                onVideoPlayStarted(data)


                // linkIds is replaced only after the new video is bound, and box info is kept in
                // step with it.
                viewModel!!.linkIds = linkIds
                if (viewModel!!.getBoxInfo() != null) {
                    viewModel!!.getBoxInfo()!!.linkIds = linkIds
                }
                viewModel!!.refreshLinkState()
                updateVideoProgress(
                    202,
                    true,
                    0,
                    viewModel!!.linkIds
                )
            }

            override fun onPlayCurrent() {
                if (viewModel!!.linkIds != null && viewModel!!.linkIds != "" && "-1" != viewModel!!.linkIds) {
                    val player: EmptyControlVideo =
                        (getCachedView(ResourceIds.player) as EmptyControlVideo?)!!
                    val playUrl = player.gsyVideoManager.player.mediaPlayer
                        .dataSource
                    if (playUrl != null && "" != playUrl) {
                        val videoInfo: VideoHallInfo? =
                            viewModel!!.videoHallMap!!.get(
                                VideoLinkHelper.instance.getFirstLinkId(viewModel!!.linkIds).toLong()
                            )
                        if (videoInfo != null) {
                            // The player is rebound only when its current data source does not
                            // contain the expected video's linkUrl, so a video already loaded is
                            // not restarted.
                            if (!playUrl.contains(videoInfo.linkUrl)) {
                                bindVideoInfo(videoInfo)

                                onVideoPlayStarted(videoInfo)
                                updateVideoProgress(
                                    202,
                                    true,
                                    0,
                                    viewModel!!.linkIds
                                )
                            }
                        }
                    }
                } else {
                    // With no usable link ids, the player is reset instead of rebound.
                    resetPlayerState()
                }
            }
        })

        playlistDialog.show(supportFragmentManager, "videoPlayList")
    }


}
