package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.AudienceAdapter
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.boxroom.BoxChatManager
import app.ui.dialog2.BoxHallCameraDialog
import app.ui.dialog2.BoxHallPicPickDialog
import app.ui.dialog2.ConfirmDialog
import app.ui.dialog2.EmptyDialogController
import app.util.JsonUtils
import app.prefs.UserSession
import app.share.BoxRoomController
import app.share.CdnUrls
import app.share.OwnerLiveData
import app.viewmodel.BoxHallViewModel
import b.o.l_2
import com.ralrinor.faceshadow.IM.bean.VideoHallInfoMessage
import com.ralrinor.faceshadow.IM.bean.VideoProgressChangeInfo
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.dialog.InviteFriendDialog
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.PlaySeekBar
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import lib.util.ClickDebouncer
import lib.util.Logger
import sj.keyboard.widget.FuncLayout

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b_2 {

    var isPaused = false
    var inviteFriendDialog: InviteFriendDialog? = null
    var viewModelCallback: BoxHallViewModel.Callback? = null
    var isFullScreen = false
    var keyboardHeight = 0
    var isVideoPrepared = false
    var isLoadingMore = false
    var isSeekDragging = false
    var isActivityVisible = false
    var layoutManager: LinearLayoutManager? = null
    var hasJoinedRoom = false
    var isMuted = false
    var isFirstResume = true
    var screenWidth = 0
    var screenHeight = 0
    var unreadCount = 0
    var audienceAdapter: AudienceAdapter? = null
    var boxChatManager: BoxChatManager? = null
    var cameraDialog: BoxHallCameraDialog? = null
    var picPickDialog: BoxHallPicPickDialog? = null
    var emptyDialogController: EmptyDialogController? = null
    /**
     * LinkedHashMap keeps entries in insertion order.
     */
    var videoProgressMap: MutableMap<String, Long> = LinkedHashMap()

    lateinit var mViewModel: BoxHallViewModel

    var mFloatDialog: ConfirmDialog? = null

    lateinit var mChatRoomAdapter: BoxHallChatRoomMessageAdapter

    /**
     * 房间视频队列的数据监听
     */
    var videoListLiveData: l_2<List<VideoHallInfo>> = OwnerLiveData()
    var currentVideoIds = ""

    var disposables = CompositeDisposable()
    var dialogHelper = ClickDebouncer()


    /**
     * Does nothing unless the view model is enabled. Builds a msgType 2 message that carries the
     * play state, progress, video IDs and video list as JSON.
     */
    fun sendVideoProgressMessage(type: Int, targetUserId: String?) {

        if (!mViewModel.enabled) {
            return
        }

        val videoHallInfoMessage = VideoHallInfoMessage.obtain()
        videoHallInfoMessage.msgType = 2
        videoHallInfoMessage.progressType = type

        val progressInfo = VideoProgressChangeInfo()
        // Only roomState 1 counts as playing.
        progressInfo.playState = mViewModel.roomState == 1
        progressInfo.progress = mViewModel.progress
        progressInfo.videoIds = mViewModel.linkIds
        progressInfo.videoInfoList = mViewModel.videoHallList
        videoHallInfoMessage.extra = JsonUtils.toJson2(progressInfo)

        // A null or blank target goes to the whole group, and a non-blank one gets a directional
        // message instead.
        if (targetUserId != null && "" != targetUserId?.trim()) {
            sendDirectionalMessage(videoHallInfoMessage, targetUserId)
            return
        }
        sendMessageWithConfig(
            Message.obtain(
                mViewModel.groupId,
                Conversation.ConversationType.GROUP,
                videoHallInfoMessage
            )
        )
    }


    fun requestAudienceList() { // 加载听众
        // Requests audience rows by 1-based page, 20 per page, with an inclusive end index: page 2
        // asks for offsets 20 through 39.
        Network.getFaceShadowApi().queryOnlineAudiences(
            UserSession.getToken(),
            mViewModel.boxInfo!!.id, ((mViewModel.page - 1) * 20), mViewModel.page * 20 - 1
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultObserver<HttpResult<HttpListInfoResult<UserFriendsInfo>>>() {
                override fun onFailed() {
                    Logger.log("requestAudienceListData------------加载失败------")
                }

                override fun onSuccess(result: HttpResult<HttpListInfoResult<UserFriendsInfo>>) {
                    // A response without data or lastindicate is rejected before anything is
                    // added, so the cached audience list stays as it was.
                    if (result.data?.lastindicate == null) throw NullPointerException()
                    // 去重
                    mViewModel.userFriends.addAll(result.data.info)

                    val userFriends = mViewModel.userFriends
                    val set = hashSetOf<String>()

                    /**
                     * 添加并且去重
                     */
                    val distinctedList = userFriends.filterTo(arrayListOf()) {
                        set.add(it.userId)
                    }

                    mViewModel.userFriends = distinctedList.toMutableList()
                    refreshHallAdapter() // 刷新列表

                    findViewById<EmptyControlVideo>(R.id.player)?.updateAudienceList(mViewModel.userFriends, mViewModel.boxInfo!!.viewsNumber)

                    // 是否还有更多
                    mViewModel.hasMore =
                        mViewModel.boxInfo!!.viewsNumber > 20 * mViewModel.page
                }
            })


    }


    fun loadVideoList(playFirst: Boolean = true, info_type: Boolean = false) {

        // An empty ID string or "-1" means the queue is empty, so the player is reset and nothing
        // is fetched.
        if ("" == mViewModel.linkIds || "-1" == mViewModel.linkIds.trim()) {
            resetPlayerState()
            return
        }
        val idsList = mViewModel.linkIds.split(",").toList()
        if (idsList.isEmpty()) {
            return
        }
        val size: Int
        var linkIds: String
        // 最多取前20个视频ID
        if (idsList.size > 20) {
            linkIds = idsList.subList(
                0,
                20
            ).joinToString(",")
            size = 20
        } else {
            size = idsList.size
            linkIds = mViewModel.linkIds
        }

        BoxRoomController.fetchPlayList2(mViewModel.boxInfo!!.id, linkIds,
            object : ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {
                override fun onFailed() {

                }

                override fun onSuccess(result: HttpResult<ArrayList<VideoHallInfo>>) {
                    d()
                    val result1 = result.data
                    // 一样多
                    if (result1.size == size) {
                        for (id in result.data) {
                            mViewModel.videoHallMap[id.id] = id
                        }
                        if (playFirst) {
                            bindVideoInfoToPlay(result1[0])
                        }
                        // 数量不对
                    } else {
                        for (id in result1) {
                            mViewModel.videoHallMap[id.id] = id
                        }

                        mViewModel.removeLinks(result1, linkIds)

                        if ("" == mViewModel.linkIds || "-1" == mViewModel.linkIds) {
                            resetPlayerState()
                            mViewModel.syncVideoIds()
                            return
                        }
                        val split = mViewModel.linkIds.split(",").toList()

                        // Plays only while a non-empty first ID remains after the unresolved links
                        // are removed; otherwise the player is reset.
                        if (0 < split.size && "" != split[0]) {
                            if (playFirst) {
                                if (result1.size > 0) {
                                    bindVideoInfoToPlay(result1[0])
                                }
                            }
                        } else {
                            resetPlayerState()
                        }
                        updatePlayListCount()

                        // When enabled, the 202 message is sent here and the method returns, so
                        // the info_type branch below cannot send it a second time.
                        if (mViewModel.enabled) {
                            mViewModel.syncVideoIds()
                            sendVideoProgressMessage(202, "")
                            return
                        }
                    }

                    if (info_type) {
                        sendVideoProgressMessage(202, "")
                    }
                }


            })
    }



    /**
     * Shows the cover, seek range and info for the video, sets the start position, prepares the
     * presigned URL, and then applies the room's play state.
     */
    fun bindVideoInfoToPlay(info1: VideoHallInfo) {

        d()
        val logMessage = "bindVideoInfoToPlay:  id ：${info1.getvId()}"
        showCoverThumbnail(info1)
        updateSeekBarMax(info1)
        updateCurrentVideoInfo(info1)

        // The saved session is restored only once: the flag is cleared and the stored player is
        // overwritten, and its progress and state are used only if it belongs to this box.
        if (mViewModel.flag && mViewModel.enabled) {
            // 恢复会话
            UserSession.getLastPlayer()?.also {
                if (mViewModel.boxInfo!!.id.toString() == it.boxId) {
                    mViewModel.progress = it.progress
                    mViewModel.roomState = it.playerState
                }
            }
            mViewModel.flag = false

            UserSession.saveLastPlayer(0, 0, "0")


        } else {
            // Without a restore, the video always starts from zero.
            mViewModel.progress = 0L
        }

        // progress is in seconds and the player works in milliseconds: 90 becomes 90000.
        findViewById<EmptyControlVideo>(R.id.player)?.setSeekOnStart(mViewModel.progress * 1000)
        (findViewById<PlaySeekBar>(R.id.normal_progress)).setProgress(mViewModel.progress.toInt())
        findViewById<EmptyControlVideo>(R.id.player)?.updateProgressTime(
            mViewModel.progress * 1000,
            info1.duration * 1000
        )

        // 预处理视频链接
        findViewById<EmptyControlVideo>(R.id.player)?.setUp(
            CdnUrls.presignVideoUrl(info1.linkUrl, 2, info1.duration), false, ""
        )
        when (mViewModel.type) {
            1, 2 -> {
                // Type 2 while not finished only sets the owner player status to false. Otherwise
                // room state 0 or 1 starts the player and is set to 1. Other types and states
                // leave playback alone.
                if (mViewModel.type == 2 && !mViewModel.finished) {
                    findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(false)
                } else {

                    when (mViewModel.roomState) {
                        0, 1 -> {
                            findViewById<EmptyControlVideo>(R.id.player)?.a0()
                            mViewModel.roomState = 1
                        }
                    }
                }
            }
        }
    }


}
