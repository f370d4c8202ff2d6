/*
 * Runs a screening room in which members watch the same video playlist while chatting, and keeps
 * every member's player in step through group messages sent with the Rong IM client. All shared
 * state lives in the BoxChatManager singleton held in mViewModel: linkIds is a comma list of video
 * ids whose first entry is the video now on screen, "-1" or "" means an empty playlist, and
 * videoHallMap caches video details by id. The owner (mViewModel.enabled) broadcasts progress
 * messages, and viewers receive them over EventBus in onReceiveGroupChatMessage and seek or switch
 * videos to match. A one-second timer started by saveSendTime drives the owner's heartbeat and
 * saved session and a viewer's fallback playlist load. When the user leaves, the player is handed
 * to a floating small window or released, and onCreate can take that floating player back later.
 */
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
import android.net.Uri
import app.util.JsonUtils
import app.user.UserSession
import app.share.BoxRoomController
import app.share.CdnUrls
import app.share.OwnerLiveData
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
import app.share.ClickThrottle
import app.util.log.Logger
import sj.keyboard.widget.FuncLayout
import androidx.lifecycle.MutableLiveData
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.common.customview.ExTextView
import app.util.ToastUtils
import app.share.DimensionUtils
import app.share.VideoLinkHelper
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.Group
import com.ralrinor.faceshadow.IM.bean.BoxRoomOwnerHeartMessage
import com.ralrinor.faceshadow.bean.ChatTimeInfo
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import app.share.EmojiUtils
import app.share.ImUserMapper
import com.ralrinor.faceshadow.home.message.LocationMessagePreviewActivity
import app.util.BoxEmojKeyBoardUtils
import app.util.DensityUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.MessageConfig
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import android.content.pm.ActivityInfo
import androidx.databinding.ViewDataBinding
import com.ralrinor.faceshadow.home.HomeActivity
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo
import app.util.DateUtils
import app.ResourceIds
import app.videocache.VideoHallCache
import app.ui.dialog2.AudienceDialog
import app.ui.dialog2.FunctionDirectDialog
import app.ui.dialog2.VideoPlaylistDialog
import app.share.OverlayPermissionChecker
import app.share.ShareHelper
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import android.Manifest
import android.graphics.Rect
import android.view.KeyEvent
import app.ui.LoadMoreListener
import app.util.FloatWindowUtils
import app.util.permission.PermissionRequester
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import android.os.Handler
import android.os.Looper
import com.ralrinor.faceshadow.bean.MessagePackage
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.boxroom.AlbumSelection
import app.video.hall.ReentrantLockUtil
import app.anim.ChatItemAnimator
import app.ui.dialog2.NonCancelableLoadingDialog
import app.ui.dialog2.SureDialog
import io.rong.imlib.location.message.LocationMessage
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import kotlinx.android.synthetic.main.activity_box_hall.*
import java.util.concurrent.Executors
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralrinor.faceshadow.bean.LocationBean
import com.ralrinor.faceshadow.bean.SystemGifInfo
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import app.ui.adapter.GifAdapter
import app.ui.NativeInvokeHandler
import app.ui.dialog2.LocationListDialog
import android.widget.EditText
import android.widget.SeekBar
import app.face.shadow.ui.banner.video.PlayerCallback
import app.ui.dialog2.DanmuInputDialog
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import kotlin.math.abs
import android.content.res.Configuration
import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import app.hall.HallController
import app.util.StatusBarUtils
import com.ralrinor.faceshadow.bean.BoxBaseInfo
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView
import sj.keyboard.widget.SoftKeyboardSizeWatchLayout
import org.greenrobot.eventbus.EventBus
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage
import com.ralrinor.faceshadow.IM.bean.VideoHallEmojiMessage
import com.ralrinor.faceshadow.bean.QuitBoxRoomInfo
import com.ralrinor.faceshadow.bean.VideoRoomChangeInfo
import com.cjt2325.cameralibrary.util.LogUtil
import io.rong.message.InformationNotificationMessage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.databinding.AbstractUserItemBinding
import com.ralrinor.faceshadow.home.message.ProgressMessage
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import media.event.MuteEvent
import app.util.LabelBuilder

/**
 * 放映大厅主Activity
 * 负责放映大厅的主要逻辑，包括视频播放、聊天、用户管理等功能
 */
@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.OnFuncKeyBoardListener {

    /**
     * True while the keyboard's function panel is popped up: OnFuncPop sets it, while OnFuncClose
     * and the back key clear it. setHostMode writes it and isPlayListHidden returns it, so the
     * chat list's touch and drag handlers close the panel only while it is true.
     */
    var isPaused = false
    var inviteFriendDialog: InviteFriendDialog? = null
    var viewModelCallback: BoxChatManager.ChatListener? = null
    var isFullScreen = false
    var keyboardHeight = 0
    /**
     * Becomes true the first time the player reports it is not playing, and stays true.
     * onPlayingChanged shows the portrait progress bar only after that point.
     */
    var isVideoPrepared = false
    var isLoadingMore = false
    var isSeekDragging = false
    var isActivityVisible = false
    /**
     * Layout manager of the chat list, created in initChatRoomView. The scroll listener, the
     * bottom check in onReceiveGroupChatMessage and the history scroll offset all read positions
     * from it, so it is null until the chat view has been set up.
     */
    var layoutManager: LinearLayoutManager? = null
    var hasJoinedRoom = false
    var isMuted = false
    var isFirstResume = true
    var screenWidth = 0
    var screenHeight = 0
    /**
     * Count of chat messages that arrived in portrait while the list was not at its bottom. It
     * feeds the unread badge and goes back to 0 in moveToLastMessage, or in the scroll listener
     * once the user scrolls far enough.
     */
    var unreadCount = 0
    var audienceAdapter: AudienceAdapter? = null
    var boxChatManager: BoxChatManager? = null
    var playerController: BoxHallCameraDialog? = null
    var picPickDialog: BoxHallPicPickDialog? = null
    var emptyDialogController: EmptyDialogController? = null
    var videoProgressMap: MutableMap<String, Long> = LinkedHashMap()

    /**
     * Assigned in onCreate from BoxChatManager.getInstance(). Because the manager is a singleton,
     * the playlist, message list and members survive this activity, and that is what a return from
     * the small window relies on. Any use before onCreate throws, since the property is lateinit.
     */
    lateinit var mViewModel: BoxChatManager

    // 悬浮窗权限提示框
    var mFloatDialog: ConfirmDialog? = null

    /**
     * Built over the shared mViewModel.messageList by whichever runs first, initChatRoomView or
     * loadHistoryMessages. Callers add to that list and then only notify the adapter.
     */
    lateinit var mChatRoomAdapter: BoxHallChatRoomMessageAdapter // 聊天室消息适配器

    /**
     * 房间视频队列的数据监听
     */
    var videoListLiveData: MutableLiveData<List<VideoHallInfo>> = OwnerLiveData()
    /**
     * Last player URL that the HTTP code listener in initVideoManagerListener has already acted
     * on. A repeated 403 or 404 for the same URL is ignored instead of restarting or dropping
     * videos again.
     */
    var currentVideoIds = ""

    /**
     * Holds the one-second interval subscription. startProgressTimer clears it before it
     * subscribes again, so only one timer runs; exitBoxHall and onDestroy clear it too.
     */
    var disposables = CompositeDisposable()
    /**
     * Throttle for GIF taps in the keyboard panel, called with 320 as its window argument before
     * each GIF is sent.
     */
    var dialogHelper = ClickThrottle()

    var playerVolume = false
    /**
     * Tab index received in onNewIntent, sent back to HomeActivity as "index" when the
     * small-window switch relaunches it.
     */
    var currentTab = 0
    /**
     * Set to true by pull-to-refresh and to false whenever a new message is added.
     * updateMessageList scrolls to the latest message only while it is false, so loading older
     * history does not jump away from what the user pulled into view.
     */
    var autoScroll = false
    var isSending = false
    /**
     * Returned by isAutoScroll. It starts true, so the first history load jumps straight to the
     * bottom, and loadHistoryMessages sets it to false afterwards, so later loads keep the reading
     * position and scrollChatToLatest switches to smooth scrolling.
     */
    var autoPlayEnabled = true
    /**
     * Portrait height of the player container in pixels: onCreate sets it to one third of the
     * screen height, and updatePlayerLayout and the portrait branch of onConfigurationChanged
     * reuse it.
     */
    var pendingCount = 0

    /**
     * The invite dialog opened by showInviteDialog2 for a waiting secret box. updateSecretLayout
     * and the dialog's own selection handler dismiss it.
     */
    var inviteDialog: InviteFriendDialog? = null
    /**
     * Set to true once a viewer gets a 205 playlist reply. The one-second timer then skips its own
     * loadVideoList fallback.
     */
    var isFirstLoad = false
    /**
     * Controller of the loading dialog opened by showLoadingDialog. The timer dismisses it and
     * sets it back to null two seconds after the last call.
     */
    var callback: EmptyDialogController? = null

    /**
     * Read from the "argument_enter_from_small_window" extra. When it is true, onCreate keeps the
     * manager's existing state and takes over the floating window's player instead of loading a
     * fresh room.
     */
    var enterFromSmallWindow = false
    /**
     * Lookup cache used by getCachedView, created lazily on first use.
     */
    var hashCache: HashMap<Int, View?>? = null
    /**
     * Listener handed to the manager for image, GIF and video sends and resends; sendAlbumData
     * sets it, and its success callback refreshes the chat list.
     */
    var currentDialog: BoxChatManager.ChatListener? = null
    /**
     * Timestamps keyed by task name, read by the one-second timer. A task runs only while its key
     * is present: "doMasterRoomSendProgressMsg" every 3 s and "doSaveBoxLastInfo" every 5 s for
     * the owner, "doIMRequestBoxHallProgress" once for a viewer, and "doVideoBadWaite" to close
     * the loading dialog.
     */
    var lastPlayTimes: MutableMap<String, Long> = LinkedHashMap()
    var isFirstShow = true
    var dateFormat: DateUtils = DateUtils()

    var isBoxReady = false
    var boxStatus = 0
    var isMasterMode = false
    var isListLoading = false
    /**
     * Source type read from the "souceType" extra in onNewIntent. The value 996 makes onNewIntent
     * start the small-window check at once, and makes a successful check relaunch HomeActivity.
     */
    var mFromType = 0
    /**
     * Adapter of the horizontal audience row, over mViewModel.userFriends. refreshHallAdapter
     * pushes the current member list into it.
     */
    var chatRoomHelper: AudienceAdapter? = null
    /**
     * The album picker dialog opened by showAlbumPicker, kept so that its listener can dismiss it.
     */
    var hallPlayerCallback: BoxHallPicPickDialog? = null

    var currentPosition = 0
    var isPlaying = false
    var isKeyboardShown = false

    /**
     * Receives HTTP result codes from the native player; initVideoManagerListener installs it on
     * the player's GSYVideoManager.
     */
    var hallAudioController: NativeInvokeHandler? = null

    /**
     * Mirrors the player's lock state through onLockChanged. While it is true, onBackPressed
     * refuses to leave, and the player's onError callback acts only then.
     */
    var isFragmentVisible = false
    var hallController: HallController? = null

    var hallStatus = 0
    var isLoaded = false
    var isJoined = false

    /**
     * Owner-only snapshot broadcast: it packs play state, progress in seconds, the id list and the
     * cached video list as JSON into a VideoHallInfoMessage. Viewers therefore get the whole
     * playlist in one message; for example, a 101 request is answered with a 205 sent only to the
     * user who asked.
     */
    fun sendVideoProgressMessage(type: Int, targetUserId: String?) {

        // Viewers never send progress, so calls made on a viewer's device, such as the reply to a
        // 101 request, do nothing.
        if (!mViewModel.enabled) {
            return
        }

        val videoHallInfoMessage = VideoHallInfoMessage.obtain()
        videoHallInfoMessage.msgType = 2
        videoHallInfoMessage.progressType = type

        val progressInfo = VideoProgressChangeInfo()
        // The room counts as playing only in state 1; every other room state is sent as paused.
        progressInfo.playState = mViewModel.roomState == 1
        progressInfo.setProgress(mViewModel.progress)
        progressInfo.videoIds = mViewModel.linkIds
        progressInfo.videoInfoList = mViewModel.videoHallList
        videoHallInfoMessage.extra = JsonUtils.toJson(progressInfo)

        // A blank or all-whitespace target counts as no target. Callers pass "" to broadcast to
        // the whole group, and a sender id to answer one member with a directional message.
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

    /**
     * Loads one page of online members, 20 per page, with an inclusive index range. For example,
     * page 1 asks for 0..19 and page 3 for 40..59, and the load-more listener raises
     * mViewModel.page before each call.
     */
    fun requestAudienceList() { // 加载听众
        Network.getFaceShadowApi().queryOnlineAudiences(
            UserSession.getToken(),
            mViewModel.getBoxInfo()!!.id, ((mViewModel.page - 1) * 20), mViewModel.page * 20 - 1
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultObserver<HttpResult<HttpListInfoResult<UserFriendsInfo>>>() {
                override fun onFailed() {
                    Logger.log("requestAudienceListData------------加载失败------")
                }

                override fun onSuccess(result: HttpResult<HttpListInfoResult<UserFriendsInfo>>) {
                    // A response with null data or a null lastindicate throws inside onSuccess, so
                    // nothing below runs for it.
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

                    // The landscape player keeps its own audience overlay, so it gets the merged
                    // list and the total count as well.
                    findViewById<EmptyControlVideo>(R.id.player)?.updateAudienceList(mViewModel.userFriends, mViewModel.getBoxInfo()!!.viewsNumber)

                    // 是否还有更多
                    mViewModel.hasMore =
                        mViewModel.getBoxInfo()!!.viewsNumber > 20 * mViewModel.page
                }
            })

    }

    /**
     * Fetches details for at most the first 20 ids and caches them. If the server returns fewer
     * videos than were asked for, the missing ids are pruned from the playlist and the owner
     * broadcasts the corrected list. playFirst chooses whether the first returned video starts
     * playing, and info_type makes an owner broadcast a 202 even when nothing was pruned.
     */
    fun loadVideoList(playFirst: Boolean = true, info_type: Boolean = false) {

        // "" and "-1" both mean an empty playlist, which resets the player instead of making a
        // request.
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

        BoxRoomController.INSTANCE.fetchPlayList(mViewModel.getBoxInfo()!!.id, linkIds,
            object : ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {
                override fun onFailed() {

                }

                override fun onSuccess(result: HttpResult<ArrayList<VideoHallInfo>>) {
                    hideLoading()
                    val videos = result.data
                    // 一样多
                    if (videos.size == size) {
                        for (video in result.data) {
                            mViewModel.videoHallMap[video.id] = video
                        }
                        if (playFirst) {
                            bindVideoInfoToPlay(videos[0])
                        }
                        // 数量不对
                    } else {
                        for (video in videos) {
                            mViewModel.videoHallMap[video.id] = video
                        }

                        // removeLinks gets the returned videos and the ids that were asked for.
                        // Everything after this rereads mViewModel.linkIds, because removeLinks
                        // decides what the playlist keeps.
                        mViewModel.removeLinks(videos, linkIds)

                        // If pruning emptied the playlist, the player is reset and the empty list
                        // is synced before returning.
                        if ("" == mViewModel.linkIds || "-1" == mViewModel.linkIds) {
                            resetPlayerState()
                            mViewModel.syncLinkIds()
                            return
                        }
                        val split = mViewModel.linkIds.split(",").toList()

                        // The first remaining id must be non-empty before anything plays;
                        // otherwise the player is reset.
                        if (0 < split.size && "" != split[0]) {
                            if (playFirst) {
                                if (videos.size > 0) {
                                    bindVideoInfoToPlay(videos[0])
                                }
                            }
                        } else {
                            resetPlayerState()
                        }
                        updatePlayListCount()

                        // The owner syncs the pruned list and broadcasts it as a 202 here and
                        // returns, so the info_type broadcast below cannot send it twice.
                        if (mViewModel.enabled) {
                            mViewModel.syncLinkIds()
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
     * Loads one video into the player and decides whether it starts. The owner's first bind after
     * entry restores the saved progress and room state if the saved session belongs to this box;
     * every other bind starts from 0. Playback starts for box types 1 and 2 only while the room
     * state is 0 or 1, and a type 2 box that is not finished is set up with the owner controls off
     * and is not started.
     */
    fun bindVideoInfoToPlay(info: VideoHallInfo) {

        hideLoading()
        val logMessage = "bindVideoInfoToPlay:  id ：${info.getvId()}"
        showCoverThumbnail(info)
        updateSeekBarMax(info)
        updateCurrentVideoInfo(info)

        // mViewModel.flag allows one restore only: it is cleared right after, and the saved
        // session is wiped, so later binds start from 0.
        if (mViewModel.flag && mViewModel.enabled) {
            // 恢复会话
            UserSession.getLastPlayer()?.also {
                // The saved session carries the box id as a string, so a session saved in another
                // box is ignored.
                if (mViewModel.getBoxInfo()!!.id.toString() == it.boxId) {
                    mViewModel.progress = it.progress
                    mViewModel.roomState = it.playerState
                }
            }
            mViewModel.flag = false

            UserSession.saveBoxLastInfo(0, 0, "0")

        } else {
            mViewModel.progress = 0L
        }

        // The manager keeps progress in seconds and the player takes milliseconds: 42 s becomes a
        // seek of 42,000 ms when playback starts.
        findViewById<EmptyControlVideo>(R.id.player)?.setSeekOnStart(mViewModel.progress * 1000)
        (findViewById<PlaySeekBar>(R.id.normal_progress)).setProgress(mViewModel.progress.toInt())
        findViewById<EmptyControlVideo>(R.id.player)?.updateProgress(
            mViewModel.progress * 1000,
            info.duration * 1000
        )

        // 预处理视频链接
        findViewById<EmptyControlVideo>(R.id.player)?.setUp(
            CdnUrls.presignVideoUrl(info.linkUrl, 2, info.duration), false, ""
        )
        when (mViewModel.type) {
            1, 2 -> {
                if (mViewModel.type == 2 && !mViewModel.finished) {
                    findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(false)
                } else {

                    when (mViewModel.roomState) {
                        // States 0 and 1 start playback and pin the room at 1 (playing); any other
                        // state leaves the video loaded but not started.
                        0, 1 -> {
                            findViewById<EmptyControlVideo>(R.id.player)?.startPlayLogic()
                            mViewModel.roomState = 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the system screen where the user grants drawing over other apps. onActivityResult
     * checks the grant when the screen returns with REQUEST_OVERLAY_PERMISSION.
     */
    fun requestOverlayPermission() {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION)
    }
    companion object {
        private const val REQUEST_OVERLAY_PERMISSION = 1010
    }

    /**
     * Viewer-side counterpart of bindVideoInfoToPlay: it loads a video at a progress in seconds
     * taken from the owner's message, and it leaves mViewModel.progress unchanged. There is no
     * session restore and no box type check; the room state alone decides whether it plays, and
     * the owner-status flag is set to match.
     */
    fun startPlayback(videoInfo: VideoHallInfo, progress: Long) {
        hideLoading()
        showCoverThumbnail(videoInfo)
        updateSeekBarMax(videoInfo)
        updateCurrentVideoInfo(videoInfo)
        findViewById<EmptyControlVideo>(R.id.player)?.setSeekOnStart(progress * 1000L)
        findViewById<PlaySeekBar>(R.id.normal_progress).progress = progress.toInt()
        findViewById<EmptyControlVideo>(R.id.player)?.updateProgress(progress * 1000, videoInfo.duration * 1000)
        findViewById<EmptyControlVideo>(R.id.player)?.setUp(CdnUrls.presignVideoUrl(videoInfo.linkUrl, 2, videoInfo.duration), false, "")
        when (mViewModel.roomState) {
            1, 0 -> {
                findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(true)
                //处于播放状态
                findViewById<EmptyControlVideo>(R.id.player)?.startPlayLogic()
                mViewModel.roomState = 1
            }
            else -> {
                findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(false)
            }
        }
    }
    /**
     * Fetches one id and caches it when the server returns exactly one video. With any other count
     * the id is treated as gone: it is pruned, the count label is updated, and the owner
     * broadcasts the corrected list. musicIDs must be one numeric id, since the success path
     * parses it with toLong.
     */
    fun fetchHallVideos(musicIDs: String) {
        if ("" == musicIDs || "-1" == musicIDs.trim()) {
            resetPlayerState()
            return
        }
        BoxRoomController.INSTANCE.fetchPlayList(
            mViewModel.getBoxInfo()!!.id, musicIDs, object : ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {
                override fun onFailed() {}
                override fun onSuccess(response: HttpResult<ArrayList<VideoHallInfo>>) {
                    if (response.data.size == 1) {
                        mViewModel.videoHallMap.put(musicIDs.toLong(), response.data.get(0))
                    } else {
                        mViewModel.removeLinks(response.data, musicIDs)
                        updatePlayListCount()
                        if (mViewModel.enabled) {
                            mViewModel.syncLinkIds()
                            sendVideoProgressMessage(202, "")
                        }
                    }
                }
            })
    }
    /**
     * Only the bar for the current orientation is updated, and only when its maximum differs from
     * the duration in seconds. For example, a 125 s video sets max to 125 and resets progress to
     * 0, while a second video of the same length keeps the bar as it is.
     */
    fun updateSeekBarMax(videoInfo: VideoHallInfo) {
        val duration = videoInfo.duration.toInt()
        if(DimensionUtils.instance.isLandscape(this)){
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
    /**
     * Brings one video to the front of the playlist and plays it, which is how onPlayNext
     * continues when the next video is not cached yet. If the server does not return exactly one
     * video for the id, that id is pruned and the method calls itself with the id that now follows
     * the first.
     */
    fun fetchAndAddVideo(musicIDs: String) {
        if ("" == musicIDs || "-1" == musicIDs.trim()) {
            resetPlayerState()
            return
        }
        BoxRoomController.INSTANCE.fetchPlayList(
            mViewModel.getBoxInfo()!!.id,
            musicIDs,
            object : ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {

                override fun onFailed() {}

                override fun onSuccess(response: HttpResult<ArrayList<VideoHallInfo>>) {
                    if (response.data.size == 1) {
                        // The requested video is already first, and so already playing; nothing
                        // changes.
                        val firstMusicId = VideoLinkHelper.instance.getFirstLinkId(mViewModel.linkIds)
                        if(musicIDs == firstMusicId){
                            return
                        }
                        bindVideoInfoToPlay(response.data.get(0))
                        onVideoPlayStarted(response.data.get(0))
                        //调整播放顺序
                        mViewModel.linkIds = VideoLinkHelper.instance.reorderLinkIds(mViewModel.linkIds, musicIDs)
                        //同步更新老房间数据
                        mViewModel.getBoxInfo()?.linkIds = mViewModel.linkIds
                        mViewModel.videoHallMap.put(musicIDs.toLong(), response.data.get(0))
                        val filteredVideoHallList = ArrayList<VideoHallInfo>()
                        filteredVideoHallList.addAll(
                            VideoLinkHelper.instance.filterVideoHallsByLinkIds(
                                mViewModel.linkIds,
                                mViewModel.videoHallMap.values.toList(),
                                false,
                                -1
                            )
                        )
                        // The playlist dialog observes this LiveData, so an open dialog shows the
                        // new order at once.
                        videoListLiveData.setValue(filteredVideoHallList)
                        if (mViewModel.enabled) {
                            mViewModel.syncLinkIds()
                            // Progress 0 goes with the new first video, so viewers start it from
                            // the beginning.
                            sendProgressChange(
                                202,
                                true,
                                0,
                                mViewModel.linkIds
                            )
                        }
                    } else {
                        mViewModel.removeLinks(response.data, musicIDs)
                        updatePlayListCount()
                        if (mViewModel.enabled) {
                            mViewModel.syncLinkIds()
                            sendVideoProgressMessage(202, "")
                        }
                        // If pruning emptied the playlist, there is nothing left to play and the
                        // player is reset.
                        if ("" == mViewModel.linkIds || "-1" == mViewModel.linkIds) {
                            //播放列表为空，重置播放状态；
                            resetPlayerState()
                            return
                        }
                        val updatedIdList= mViewModel.linkIds.split(",")
                        // 取下一个视频播放
                        if(updatedIdList.size>0){
                            // After removal, the id after the current first one becomes the
                            // shared video; the first is the video playing already.
                            fetchAndAddVideo(VideoLinkHelper.instance.getNextLinkId(updatedIdList[0], mViewModel.linkIds).toString())
                        }
                    }
                }
            })
    }
    /**
     * Sets a new cover image view on the player every time, loaded by Glide from the synced cover
     * URL. The cover stays visible while the player is paused or the room is not in state 1, so a
     * viewer of a paused room sees the still image. The page background is loaded from the same
     * cover.
     */
    fun showCoverThumbnail(video: VideoHallInfo) {
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.adjustViewBounds = true
        Glide.with(this).load(CdnUrls.toSyncCacheUrl(video.coverPic)).into(imageView)
        findViewById<EmptyControlVideo>(R.id.player)?.setThumbImageView(imageView)
        if (findViewById<EmptyControlVideo>(R.id.player)?.currentState == GSYVideoView.CURRENT_STATE_PAUSE || mViewModel.roomState != 1){
            val thumbImageViewLayout = findViewById<EmptyControlVideo>(R.id.player).thumbImageViewLayout
            thumbImageViewLayout.visibility = View.VISIBLE
        }
        //加载视频背景
        val coverPic = video.coverPic
        mViewModel.loadBackground(coverPic, findViewById<ImageView>(R.id.iv_bg),this)
    }
    fun isCurrentUserId(videoUserId:String?):Boolean{
        // A null id never matches, so a box with no owner id counts as not owned by the current
        // user.
        return videoUserId?.equals(UserSession.getUserId())?:false
    }
    fun updateCurrentVideoInfo(videoInfo: VideoHallInfo) {
        // Live mode titles the video as upcoming ("即将"), otherwise as now showing ("正在").
        val statusText = if (mViewModel.isLiveMode()) "即将" else "正在"
        val updatedText = "${statusText}放映："+mViewModel.getVideoName(videoInfo)
        findViewById<ExTextView>(R.id.tv_curr_video_info).setContent(updatedText)
        findViewById<ExTextView>(R.id.tv_curr_video_info).setTextColor(ContextCompat.getColor(this, R.color.color_current_video_text))
    }
    /**
     * Jumps to the last item, then checks again 8 ms later: if the last item is visible it aligns
     * the bottom with moveToLastMessage, otherwise it waits another 8 ms and aligns anyway.
     */
    fun scrollChatToBottomDelayed() {
        val layoutManager = findViewById<RecyclerView>(R.id.rv_chat_list)?.layoutManager as LinearLayoutManager
        findViewById<RecyclerView>(R.id.rv_chat_list)?.scrollToPosition(mChatRoomAdapter.itemCount - 1)
        findViewById<RecyclerView>(R.id.rv_chat_list)?.postDelayed({
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            if (lastVisibleItem == layoutManager.itemCount - 1) {
                moveToLastMessage()
            } else {
                findViewById<RecyclerView>(R.id.rv_chat_list).postDelayed({
                    moveToLastMessage()
                },8)
            }
        },8)
    }
    /**
     * Sets the player's drag flag and the portrait bar's focus, click and enabled states together,
     * so the two stay in step.
     */
    fun setProgressDraggable(draggable: Boolean) {
        findViewById<EmptyControlVideo>(R.id.player)?.setCanDragProgress(draggable)
        findViewById<PlaySeekBar>(R.id.normal_progress)?.let {
            it.isFocusable = draggable
            it.isClickable = draggable
            it.isEnabled = draggable
        }
    }
    /**
     * Scrolls to the newest message after the next layout pass. It needs a non-empty message list
     * and at least two adapter items. While isAutoScroll() is true (before the first history load
     * has finished) it jumps; after that it scrolls smoothly. moveToLastMessage then aligns the
     * bottom and clears the unread badge.
     */
    fun scrollChatToLatest() {
        val messageList = mViewModel.messageList
        if (messageList == null || messageList.isEmpty()) return
        if (mChatRoomAdapter.itemCount <= 1) return

        findViewById<RecyclerView>(R.id.rv_chat_list)?.post {
            if (isAutoScroll()) {
                findViewById<RecyclerView>(R.id.rv_chat_list)?.scrollToPosition(mChatRoomAdapter.itemCount - 1)
            } else {
                findViewById<RecyclerView>(R.id.rv_chat_list)?.smoothScrollToPosition(mChatRoomAdapter.itemCount - 1)
            }
            moveToLastMessage()
        }
    }
    /**
     * Turns the room into its empty-playlist state. The "-1" sentinel is written to both the
     * manager and the box info, the video cache and the playlist LiveData are emptied, and then,
     * on the player's queue, both progress bars are set to 0/0, dragging and full screen are
     * disabled, the player is set up with an empty URL and paused, and its loading indicators are
     * hidden. The UI part runs only if the player view exists, and a toast is shown on every call.
     */
    fun resetPlayerState() {
        mViewModel.linkIds = "-1"
        mViewModel.getBoxInfo()?.linkIds = "-1"
        mViewModel.videoHallMap?.clear()
        videoListLiveData.setValue(ArrayList<VideoHallInfo>())
        if (findViewById<EmptyControlVideo>(R.id.player) != null) {
            findViewById<EmptyControlVideo>(R.id.player).post(Runnable {
                findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(false)
                findViewById<ExTextView>(R.id.tv_curr_video_info).setContent("视频资源不存在")
                findViewById<TextView>(R.id.tv_play_list_count).text = 0.toString()
                findViewById<EmptyControlVideo>(R.id.player)?.setLoadingViewEnabled(false)
                findViewById<EmptyControlVideo>(R.id.player)?.updateProgress(0, 0)
                findViewById<EmptyControlVideo>(R.id.player)?.setCanClickFull(false)
                findViewById<PlaySeekBar>(R.id.normal_progress).progress = 0
                findViewById<PlaySeekBar>(R.id.normal_progress).max = 0
                findViewById<PlaySeekBar>(R.id.progress_land).progress = 0
                findViewById<PlaySeekBar>(R.id.progress_land).max = 0
                setProgressDraggable(false)
                findViewById<ExTextView>(R.id.tv_curr_video_info).setTextColor(ContextCompat.getColor(getActivity(), R.color.color_current_video_text))
                ToastUtils.show("视频资源不存在")
                findViewById<EmptyControlVideo>(R.id.player)?.setUp("", false, null, "")
                findViewById<EmptyControlVideo>(R.id.player)?.onVideoPause()
                // Hides the player's two loading views in one more queued pass on the main thread.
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

    /**
     * Builds and sends a group text message and returns it right away, so that callers can add it
     * to the chat list before the send finishes. contentType is 2 for plain text, 1 for emoji-only
     * text (with the code point count), and 3 for text that mixes emoji with other characters. The
     * TextMessage extra holds the full ChatTimeInfo with the show-time flag, while Message.extra
     * holds only the content info.
     */
    fun sendTextMessage(text: String): Message {
        val infoBean = ChatTimeInfo.InfoBean()
        infoBean.contentType = 2
        if (EmojiUtils.isEmojiOnly(text)) {
            infoBean.contentType = 1
            infoBean.emojiCount = EmojiUtils.codePointLength(text)
        } else if (EmojiUtils.containsEmoji(text)) {
            infoBean.contentType = 3
        }

        val textMessage = TextMessage.obtain(text)
        textMessage.userInfo = ImUserMapper.instance.currentUserInfo()
        val show = mViewModel.shouldShowTime()
        val timeInfo = ChatTimeInfo.CmdBean(show)
        val extra = ChatTimeInfo(timeInfo, infoBean)
        textMessage.extra = JsonUtils.toJson(extra)

        val message = Message.obtain(
            mViewModel.groupId,
            Conversation.ConversationType.GROUP,
            textMessage
        )
        // Marked as sent by this user, so the adapter draws it on the sender's side before the
        // server confirms it.
        message.messageDirection = Message.MessageDirection.SEND
        message.extra = JsonUtils.toJson(infoBean)
        sendMessageWithConfig(message)

        return message
    }

    /**
     * Every group send goes through here: push notifications are turned off and the send time is
     * stamped locally. When a text message succeeds, lastMessageId keeps the smallest message id
     * seen so far, because loadHistoryMessages pages backwards from it. In landscape the text is
     * also added to the player's own message overlay.
     */
    fun sendMessageWithConfig(message: Message) {
        val config = MessageConfig()
        config.disableNotification = true
        message.messageConfig = config
        message.sentTime = System.currentTimeMillis()
        RongIMClient.getInstance().sendMessage(
            message,
            null,
            null,
            object : IRongCallback.ISendMessageCallback {
                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                    val error = "error" + message + "   p1: " + errorCode
                    val detail = "error" + (message?.content).toString()
                }

                override fun onSuccess(message: Message?) {
                    if (message != null) {
                        val messageContent = message.content
                        if (messageContent is TextMessage) {
                            Logger.log("dev------------------BoxHallActivityOld.kt--------------sendMessage--old_id:" + mViewModel.lastMessageId + "--t_id:" + message.messageId)
                            // For example, -1 followed by id 500 gives 500, then 480 gives 480,
                            // and 510 leaves it at 480.
                            if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                                mViewModel.lastMessageId = message.messageId.toLong()
                            }
                            if (DimensionUtils.instance.isLandscape(this@BoxHallActivity)) {
                                findViewById<EmptyControlVideo>(R.id.player)?.addMessage(message)
                            }
                        }
                    }
                }

                override fun onAttached(message: Message?) {
                }
            }
        )
    }

    /**
     * Owner only: adds a "started screening" notice for the video to the chat, and in landscape
     * also shows the newest message on the player.
     */
    fun onVideoPlayStarted(videoHallInfo: VideoHallInfo) {
        if (!mViewModel.enabled) return
        mViewModel.addNotice("厢主开始放映：${mViewModel.getVideoName(videoHallInfo)}")
        // The adapter is told about the insert only when it already reports at least as many items
        // as the list holds.
        if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
        }
        if (DimensionUtils.instance.isLandscape(this)) {
            findViewById<EmptyControlVideo>(R.id.player)?.addMessage(mViewModel.messageList[mViewModel.messageList.size - 1])
        }
    }

    /**
     * Shows the member count inline when the avatar row fits, otherwise in a floating label. Each
     * avatar takes 32 dp plus 8 dp of spacing, and the room for the row is the screen width minus
     * 120 dp (92 + 28). On a 360 dp screen, 6 members need 240 dp and fit, while 7 need 280 dp and
     * switch to the floating label.
     */
    fun updateOnlineCount() {
        val boxOnlineWidth = DensityUtils.dpToPx(32f) * mViewModel.userFriends.size
        val boxOnlineDecorationWidth = mViewModel.userFriends.size * DensityUtils.dpToPx(8f)

        if (boxOnlineWidth + boxOnlineDecorationWidth > DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(92f) - DensityUtils.dpToPx(28f)) {
            findViewById<TextView>(R.id.tv_audience_online_float)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_audience_online)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_audience_online_float)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_audience_online)?.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_audience_online)?.text =
            mViewModel.getBoxInfo()?.viewsNumber.toString()
        findViewById<TextView>(R.id.tv_audience_online_float)?.text =
            mViewModel.getBoxInfo()?.viewsNumber.toString()
    }

    // Only the box owner may see and drag the progress thumb
    fun updateSeekBarThumb() {
        // The thumb drawable is mutated before its alpha is changed, so that the change does not
        // reach other drawables that share its state; viewers get alpha 0 and so cannot see it.
        findViewById<PlaySeekBar>(R.id.normal_progress).thumb.setVisible(mViewModel.enabled, false)
        findViewById<PlaySeekBar>(R.id.normal_progress).thumb.mutate().alpha = if (mViewModel.enabled) 255 else 0
        findViewById<EmptyControlVideo>(R.id.player)?.setCanDragSeekBarThumbShow(mViewModel.enabled)
    }

    // 发送播放进度播报
    fun sendProgressHeartbeat() {

        // Owner heartbeat, sent every 3 s by the timer. It carries the current video as JSON, the
        // id list, the play state and the progress in seconds. Viewers only store the latest
        // heartbeat, with its receive time, and read it back in onMutedChanged to decide whether
        // to resync.
        if (!mViewModel.enabled) return
        val message = BoxRoomOwnerHeartMessage.obtain()
        val firstLinkId = VideoLinkHelper.instance.getFirstLinkId(mViewModel.linkIds)
        // Without a first id there is no video to describe. The check comes before toLong, so an
        // empty id is never parsed; an id that is not cached sends nothing.
        if ("" == firstLinkId || "" == mViewModel.linkIds) return
        val videoHallInfo = mViewModel.videoHallMap[firstLinkId.toLong()]
        if (videoHallInfo != null) {

            message.currentPlayVideoInfo = JsonUtils.toJson(videoHallInfo)

            message.videoIds = mViewModel.linkIds
            message.playState = mViewModel.roomState == 1
            message.progress = mViewModel.progress
            val rongIMMessage = Message.obtain(
                mViewModel.groupId,
                Conversation.ConversationType.GROUP,
                message
            )

            sendMessageWithConfig(rongIMMessage)

        }

    }

    /**
     * Writes autoPlayEnabled, which isAutoScroll returns; loadHistoryMessages uses it to stop
     * jumping to the bottom after the first load.
     */
    fun setCollectionVisible(visible: Boolean) {
        autoPlayEnabled = visible
    }

    /**
     * Writes isPaused, the function-panel flag; the chat list's touch handler calls it with false
     * after it closes the panel.
     */
    fun setHostMode(hostMode: Boolean) {
        isPaused = hostMode
    }

    /**
     * Switches between the waiting layout of a type 2 box that is not finished and the normal
     * layout. The waiting layout hides the player and chat, shows the waiting panel under the
     * status bar, and disables text input; showTime then chooses between showing the invite dialog
     * and showing the invite buttons. The normal layout reverses all of that and drops the invite
     * dialog.
     */
    fun updateSecretLayout() {
        if (mViewModel.type == 2 && !mViewModel.finished) {
            if (mViewModel.showTime) {
                findViewById<Group>(R.id.gg_secret_invite_collection).visibility = View.INVISIBLE
                findViewById<Group>(R.id.gg_secret_invite_collection).requestLayout()
                showInviteDialog()
            } else {
                inviteDialog?.dismiss()
                findViewById<Group>(R.id.gg_secret_invite_collection).visibility = View.VISIBLE
                findViewById<Group>(R.id.gg_secret_invite_collection).requestLayout()
            }
            findViewById<RelativeLayout>(R.id.rv_secret_wait).visibility = View.VISIBLE
            val layPasses = findViewById<RelativeLayout>(R.id.rv_secret_wait)

            val params = layPasses.layoutParams as RelativeLayout.LayoutParams

            // The panel is pushed down by the status bar height, so its content starts below the
            // status bar.
            params.topMargin = DensityUtils.getStatusBarHeight(this)
            layPasses.layoutParams = params
            findViewById<EmptyControlVideo>(R.id.player).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_secret_down).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_secret_play).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_invite).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_chat_list).visibility = View.INVISIBLE
            BoxEmojKeyBoardUtils.setInputEnabled(false, findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board))

        } else {
            inviteDialog?.dismiss()
            inviteDialog = null
            findViewById<Group>(R.id.gg_secret_invite_collection).visibility = View.GONE
            findViewById<Group>(R.id.gg_secret_invite_collection).requestLayout()
            findViewById<EmptyControlVideo>(R.id.player).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_secret_down).visibility = View.GONE
            findViewById<ImageView>(R.id.img_secret_play).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_invite).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_chat_list).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rv_secret_wait).visibility = View.GONE
            BoxEmojKeyBoardUtils.setInputEnabled(true, findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board))

        }
        // The portrait progress bar is visible only outside live mode and while isFullScreen is
        // true; in every other case it is invisible but keeps its space.
        findViewById<PlaySeekBar>(R.id.normal_progress).visibility = if (!mViewModel.isLiveMode() && isFullScreen)  View.VISIBLE else View.INVISIBLE

    }

    // 播放进度 切换类型
    fun sendProgressChange(type: Int, playState: Boolean, progress: Long, videoIds: String) {
        // Broadcasts an owner message with values the caller chooses, unlike
        // sendVideoProgressMessage, which reads them from the manager. progress comes in
        // milliseconds and is sent in seconds: 95,400 ms goes out as 95. The types used here are
        // 201 after a seek, 202 after a video change, 203 and 204 from the mute callback, and 207
        // from onShow.
        if (!mViewModel.enabled) return
        val message = VideoHallInfoMessage.obtain()
        message.msgType = 2
        message.progressType = type

        val progressChangeInfo = VideoProgressChangeInfo()
        progressChangeInfo.playState = playState
        progressChangeInfo.setProgress(progress / 1000)
        progressChangeInfo.videoIds = videoIds
        progressChangeInfo.videoInfoList = mViewModel.videoHallList

        val changeInfoJson = JsonUtils.toJson(progressChangeInfo)

        message.extra = changeInfoJson

        val rongIMMessage = Message.obtain(
            mViewModel.groupId,
            Conversation.ConversationType.GROUP,
            message
        )
        sendMessageWithConfig(rongIMMessage)

    }

    /**
     * Sends the content into the group as a directional message, so only the listed user receives
     * it. No callbacks are given, so the result is not checked.
     */
    fun sendDirectionalMessage(content: MessageContent, userId: String) {
        RongIMClient.getInstance().sendDirectionalMessage(
            Conversation.ConversationType.GROUP,
            mViewModel.groupId,
            content,
            arrayOf(userId),
            null, null, null
        )
    }

    /**
     * Sends a request with msgType 1 and no payload, and unlike the other senders it does not
     * check ownership. Only the owner answers: 101 gets a 205 playlist reply sent to the asker,
     * and 102 gets a 206.
     */
    fun sendVideoHallInfo(type: Int) {
        val message = VideoHallInfoMessage()
        message.progressType = type
        message.msgType = 1
        val rongIMMessage = Message.obtain(
            mViewModel.groupId,
            Conversation.ConversationType.GROUP,
            message
        )
        sendMessageWithConfig(rongIMMessage)
    }

    /**
     * Shows the number of comma entries: "12,34,56" shows 3, and both empty sentinels show 0.
     */
    fun updatePlayListCount() {
        if ("" == mViewModel.linkIds || "-1" == mViewModel.linkIds) {
            findViewById<TextView>(R.id.tv_play_list_count).text = "0"
            return

        }
        findViewById<TextView>(R.id.tv_play_list_count).text =
            mViewModel.linkIds.split(",").size.toString()
    }

    /**
     * Shares the box with its current first video as a dynamic of type "6". Box kind 1 uses the
     * plain title, other kinds an episode label built from title, subtitle, episode and episode
     * title. The current video must be in videoHallMap, because its id is read with !!.
     * mapProgressType turns the selected dialog item into the share channel.
     */
    fun shareBoxToDynamic(i: Int) {

        if (mViewModel!!.getBoxInfo() != null) {

            val random = (mViewModel!!.getBoxInfo()!!.id)

            val dynamicInfo = DynamicInfo()
            dynamicInfo.id = (mViewModel!!.getBoxInfo()!!.id).toString()
            dynamicInfo.dynamicType = "6"
            dynamicInfo.nickName = mViewModel!!.getBoxInfo()!!.nickName
            dynamicInfo.boxId = (mViewModel!!.getBoxInfo()!!.id)

            val helper = VideoLinkHelper.instance
            val linkIds = helper.getFirstLinkId(mViewModel!!.linkIds)

            val playingInfo: VideoHallInfo? =
                helper.findVideoHallInMap(linkIds, mViewModel!!.videoHallMap)

            if (mViewModel!!.getBoxInfo()?.boxKind == 1) {
                dynamicInfo.title = playingInfo?.title
            } else {
                dynamicInfo.title = LabelBuilder.buildEpisodeLabel(
                    playingInfo?.title, playingInfo?.subtitle.toString(),
                    playingInfo?.episode ?: 0, playingInfo?.episodeTitle
                )
            }

            dynamicInfo.vId = playingInfo?.id!!

            dynamicInfo.message = ""

            sendDynamic(dynamicInfo, mViewModel!!.mapProgressType(i))
        } else {
            Logger.log("-------InviteFriendDialog---------分享数据为空")
        }
    }

    /**
     * A null dynamic is ignored; the share callbacks do nothing, so share errors are not reported.
     */
    fun sendDynamic(data: DynamicInfo?, i: Int) {
        if (data != null) {
            ShareHelper.shareDynamicToChannel(data, this@BoxHallActivity, object : ShareHelper.ShareCallback {
                override fun onShareStart(shareType: Int) {}
                override fun onShareError(errorCode: Int, errorMsg: String?) {}
            }, i)
        }
    }

    /**
     * Opens the audience dialog above the player, using the player's measured height. Tapping a
     * member goes through shareVideo, which first tries to move the video to the small window.
     */
    fun showFriendSelector() {
        BoxRoomController.INSTANCE.showAudienceDialog(
            this.supportFragmentManager,
            mViewModel!!.getBoxInfo()!!.id,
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
                    shareVideo(userId)
                }
            },
            (getCachedView(ResourceIds.player) as EmptyControlVideo).measuredHeight
        )
    }

    /**
     * Sends the place to the room's chat, as a text is sent, and shows it there. It carries no map
     * snapshot: the chat shows its name and address.
     */
    fun sendLocationMessage(bean: LocationBean) {
        // Uri.EMPTY is passed where LocationMessage takes an image Uri.
        val locationMessage = LocationMessage.obtain(bean.latitude, bean.longitude, bean.name, Uri.EMPTY)
        locationMessage.userInfo = ImUserMapper.instance.currentUserInfo()
        val infoBean = ChatTimeInfo.InfoBean()
        // The address travels in the content info as the location subtitle, next to the show-time
        // flag in the extra.
        infoBean.locationMsgSubtitle = bean.address
        locationMessage.extra = JsonUtils.toJson(ChatTimeInfo(ChatTimeInfo.CmdBean(mViewModel.shouldShowTime()), infoBean))
        val message = Message.obtain(mViewModel.groupId, Conversation.ConversationType.GROUP, locationMessage)
        message.messageDirection = Message.MessageDirection.SEND
        sendMessageWithConfig(message)
        showSentMessage(message)
    }

    fun sendChatMessage(msg: String) {
        // The text is trimmed before it is classified and sent, and the returned message is then
        // shown locally.
        showSentMessage(sendTextMessage(msg.trim()))
    }

    /** Adds a message the user sent to the chat list and scrolls to it. */
    fun showSentMessage(message: Message) {
        // A null list is replaced with a new one first; the message is added right after, then the
        // list refreshes and scrolls to the end.
        if (mViewModel!!.messageList == null) {
            mViewModel!!.messageList = ArrayList<Message>()
        }
        mViewModel!!.messageList.add(message)
        // false lets updateMessageList and later arrivals scroll to the bottom again after a
        // pull-to-refresh set it to true.
        autoScroll = false

        //新增数据
        refreshChatList()

        if (mChatRoomAdapter!!.getItemCount() >= mViewModel!!.messageList.size) {
            mChatRoomAdapter!!.notifyItemInserted(mChatRoomAdapter!!.getItemCount())
            scrollChatToLatest()
        }
    }

    fun showLoadingDialog() {
        // The timestamp is refreshed on every call, even when the dialog is already showing, so
        // repeated calls keep the dialog up until two seconds after the latest one.
        lastPlayTimes.put("doVideoBadWaite", System.currentTimeMillis())
        if (callback != null && callback!!.isDialogShowing()) {
            return
        }
        hideLoading()
        callback = EmptyDialogController(this)
        callback!!.showDialog(true)

    }

    /**
     * Restarts the one-second timer; clearing disposables first means at most one interval runs.
     * For the owner it sends a heartbeat at least 3 s apart and saves the session at least 5 s
     * apart, each only once its key exists. For a viewer it calls loadVideoList once, more than 2
     * s after the stamp made in onCreate, unless a 205 reply has arrived in the meantime. On every
     * tick it also closes the loading dialog two seconds after showLoadingDialog was last called.
     */
    fun startProgressTimer() {
        disposables.clear()
        val disposableObserver: DisposableObserver<Long> = object : DisposableObserver<Long>() {
            override fun onComplete() {
                Logger.log("doSendVideoPlayerProgress--disposableObserver--onComplete")
            }

            override fun onError(e: Throwable) {}
            override fun onNext(aLong: Long) {
                val currentTime = System.currentTimeMillis()
                if (mViewModel!!.enabled) {

                    // The heartbeat runs only after saveSendTime or becomeMaster has stamped this
                    // key, so a viewer who becomes owner starts sending from that moment.
                    if (lastPlayTimes.containsKey("doMasterRoomSendProgressMsg")) {
                        val timeTemp =
                            if (lastPlayTimes.get("doMasterRoomSendProgressMsg") == null) 0L else lastPlayTimes.get(
                                "doMasterRoomSendProgressMsg"
                            )!!
                        if ((currentTime - timeTemp) >= 3000) {

                            sendProgressHeartbeat()
                            lastPlayTimes.put("doMasterRoomSendProgressMsg", currentTime)
                        }
                    }

                    if (lastPlayTimes.containsKey("doSaveBoxLastInfo")) {
                        if (lastPlayTimes.get("doSaveBoxLastInfo") != null) {
                            val timeTemp = lastPlayTimes.get("doSaveBoxLastInfo")!!
                            // The saved progress, room state and box id are what
                            // bindVideoInfoToPlay restores after the app restarts.
                            if ((currentTime - timeTemp) >= 5000) {
                                //数据保存
                                UserSession.saveBoxLastInfo(
                                    mViewModel!!.progress,
                                    mViewModel!!.roomState,
                                    (mViewModel!!.getBoxInfo()?.id ?: 0L).toString()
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
                        // Stamped at t=0, ticks at about 1000 and 2000 ms are not past 2000; the
                        // tick at about 3000 ms runs the load once and then removes the key so it
                        // never runs again.
                        if ((currentTime - timeTemp) > 2000) {
                            if (!this@BoxHallActivity.isFirstLoad) {
                                loadVideoList()
                            }
                            lastPlayTimes.remove("doIMRequestBoxHallProgress")
                        }
                    }
                }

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
        // The first value is emitted after 1000 ms. Ticks come on the main thread, so the handler
        // may touch views.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(disposableObserver)
        disposables.add(disposableObserver)
    }

    /**
     * Opens the invite menu, except when the playlist is empty. Item 6 opens the audience invite
     * dialog, item 5 copies the password together with the current video, and any other item
     * shares the box as a dynamic through shareBoxToDynamic.
     */
    fun showInviteDialog() {
        if ("-1" == mViewModel!!.linkIds) {
            ToastUtils.show("视频资源不存在，无法进入功能页")
            return
        }
        val inviteFriendDialog: InviteFriendDialog = InviteFriendDialog()
        inviteFriendDialog.setListener(object : InviteFriendDialog.SelectionListener {
            override fun onItemSelected(item: Int) {
                if (item == 6) {
                    showInviteDialog3()
                    return
                }
                if (item == 5) {
                    val info: VideoHallInfo? =
                        mViewModel!!.videoHallMap!!.get(
                            VideoLinkHelper.instance.getFirstLinkId(
                                mViewModel!!.linkIds
                            ).toLong()
                        )
                    mViewModel!!.copyPassword(info, mViewModel!!.getBoxInfo()?.id.toString())
                    return
                }
                shareBoxToDynamic(item)
            }

            override fun dismiss() {
            }
        })

        inviteFriendDialog.show(this.supportFragmentManager, "invite")
    }

    /**
     * checkFloatWindowPermission returns true only after it has moved the player to the floating
     * window and finished this activity. The user's home page is therefore opened on top of the
     * small window, and only when the playlist is not empty.
     */
    fun shareVideo(vId: String?) {
        if (checkFloatWindowPermission()) {
            if (OverlayPermissionChecker.hasOverlayPermission(this)) {
                if ("-1" == mViewModel!!.linkIds) {
                } else {
                    BoxRoomController.INSTANCE.openUserHomePage(this, vId)
                }
            }
        }
    }

    /**
     * 显示更多功能对话框
     */
    fun showMoreFunctions() {
        // Item 4 opens the invite menu; any other item first moves playback to the small window,
        // which finishes this activity, and then opens HomeActivity with intent type 103 at that
        // tab.
        if ("-1" == mViewModel!!.linkIds) {
            ToastUtils.show("视频资源不存在，无法进入功能页")
            return
        }
        val functionDialog: FunctionDirectDialog = FunctionDirectDialog()
        functionDialog.setListener(object : FunctionDirectDialog.FunctionDirectListener {
            override fun onPositionSelected(position: Int) {
                if (position == 4) {
                    showInviteDialog()
                } else {
                    if (checkFloatWindowPermission()) {
                        if (OverlayPermissionChecker.hasOverlayPermission(this@BoxHallActivity)) {
                            // Landscape is switched back to portrait before HomeActivity starts.
                            if (DimensionUtils.instance.isLandscape(this@BoxHallActivity)) {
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
        BoxRoomController.INSTANCE.leaveBoxRoom(mViewModel!!.getBoxInfo()!!.id, this)
        // The server has already been told about the exit. After that the timer stops, EventBus is
        // unregistered so no more room messages arrive, the video cache is emptied, and the player
        // is released before finish; the saved session is wiped last, so a later entry does not
        // restore it.
        disposables.clear()
        stopHallRefresh()
        VideoHallCache.getInstance().clearVideoHalls()

        (getCachedView(ResourceIds.player) as EmptyControlVideo?)?.release()

        finish()

        // 清空保存的放映信息
        UserSession.saveBoxLastInfo(0, 0, "0")
    }

    /**
     * 显示视频播放列表对话框
     * 展示当前放映室的视频列表，支持切换播放
     */
    fun showVideoPlayList() {
        (getCachedView(ResourceIds.player) as EmptyControlVideo?)?.hideControls()
        // Shows the playlist dialog from a fresh snapshot of the cached videos in linkIds order.
        // The dialog can be clicked only by the owner. A selection starts that video from 0 and
        // takes the order chosen in the dialog, and a pruning inside the dialog makes the player
        // follow the new first video if it changed.
        val videoList: MutableList<VideoHallInfo> = ArrayList()
        videoList.addAll(
            VideoLinkHelper.instance.filterVideoHallsByLinkIds(
                mViewModel!!.linkIds,
                mViewModel!!.videoHallMap.values.toList(), false, -1
            )
        )

        videoListLiveData.value = (videoList)

        val playlistDialog = VideoPlaylistDialog.companion.newInstance()

        playlistDialog.setBottomOffset((getCachedView(ResourceIds.player) as EmptyControlVideo).measuredHeight)

        playlistDialog.setLinkIds(mViewModel!!.linkIds)
        playlistDialog.setPlaylistId(mViewModel!!.getBoxInfo()?.id ?: 0L)
        playlistDialog.setClickable(mViewModel!!.enabled)
        playlistDialog.setPlaylistLiveData(videoListLiveData)

        playlistDialog.setListener(object : VideoPlaylistDialog.PlaylistListener {
            override fun onVideoSelected(
                data: VideoHallInfo,
                linkIds: String
            ) {
                // Selecting the video that is already first only shows a toast.
                if (VideoLinkHelper.instance.getFirstLinkId(mViewModel!!.linkIds) == (data.id).toString()) {
                    ToastUtils.show("当前正在播放此视频")
                    return
                }
                // The state is set to playing before the bind, so bindVideoInfoToPlay starts
                // playback at once.
                mViewModel!!.roomState = 1
                mViewModel!!.progress = 0

                bindVideoInfoToPlay(data)

                onVideoPlayStarted(data)

                // The dialog passes its own reordered id string, and it replaces the manager's
                // list and the box's copy before the sync and the 202 broadcast.
                mViewModel!!.linkIds = linkIds
                if (mViewModel!!.getBoxInfo() != null) {
                    mViewModel!!.getBoxInfo()!!.linkIds = linkIds
                }
                mViewModel!!.syncLinkIds()
                sendProgressChange(
                    202,
                    true,
                    0,
                    mViewModel!!.linkIds
                )
            }

            override fun onInvalidLinksRemoved() {
                if (mViewModel!!.linkIds != null && mViewModel!!.linkIds != "" && "-1" != mViewModel!!.linkIds) {
                    val player: EmptyControlVideo =
                        (getCachedView(ResourceIds.player) as EmptyControlVideo?)!!
                    // The URL now loaded comes from the media player's data source and is compared
                    // with the first video's link, to find out whether pruning removed the video
                    // on screen.
                    val playUrl = player.gsyVideoManager.player.mediaPlayer
                        .dataSource
                    if (playUrl != null && "" != playUrl) {
                        val videoInfo: VideoHallInfo? =
                            mViewModel!!.videoHallMap!!.get(
                                VideoLinkHelper.instance.getFirstLinkId(mViewModel!!.linkIds).toLong()
                            )
                        if (videoInfo != null) {
                            // A loaded URL that does not contain the first video's link means the
                            // playing video was pruned, so the new first video takes over from 0.
                            if (!playUrl.contains(videoInfo.linkUrl)) {
                                bindVideoInfoToPlay(videoInfo)

                                onVideoPlayStarted(videoInfo)
                                sendProgressChange(
                                    202,
                                    true,
                                    0,
                                    mViewModel!!.linkIds
                                )
                            }
                        }
                    }
                } else {
                    resetPlayerState()
                }
            }
        })

        playlistDialog.show(supportFragmentManager, "videoPlayList")
    }

    /**
     * Opens the invite menu for a secret box while it waits. The invite buttons are hidden first;
     * in a box that is not secret and already has an invite dialog, that dialog is only dismissed.
     * The manager's showTime is true while the dialog is open and goes back to false when it
     * closes, so updateSecretLayout shows either the dialog or the buttons.
     */
    fun showInviteDialog2() {
        findViewById<Group>(R.id.gg_secret_invite_collection).apply {
            visibility = View.GONE
            requestLayout()
        }
        if (!mViewModel.isSecretBox() && inviteDialog != null) {
            inviteDialog?.dismiss()
            return
        }
        val dialog = InviteFriendDialog(R.style.dialog_animation_secret_waite_style, false)
        dialog.setListener(object : InviteFriendDialog.SelectionListener {
            override fun onItemSelected(position: Int) {
                Logger.log("-------BoxHallActivityOld.kt----position:$position")
                if (position == 6) {
                    showInviteDialog3()
                } else {
                    if (position == 5) {
                        val info = mViewModel.videoHallMap.get(VideoLinkHelper.instance.getFirstLinkId(mViewModel.linkIds).toLong())
                        mViewModel.copyPassword(info, mViewModel.getBoxInfo()?.id.toString())
                        // Item 5 returns before the dismiss below, so the dialog stays open after
                        // the password is copied.
                        return
                    }
                    shareBoxToDynamic(position)
                }
                inviteDialog?.dismiss()
            }

            override fun dismiss() {
                DimensionUtils.instance.isLandscape(this@BoxHallActivity)
                // Closing the dialog in a secret box brings the invite buttons back.
                val handel = mViewModel.isSecretBox()
                if (handel) {
                    mViewModel.showTime = false
                    findViewById<Group>(R.id.gg_secret_invite_collection).apply {
                        visibility = View.VISIBLE
                        requestLayout()
                    }
                }
            }
        })
        inviteDialog = dialog
        dialog.show(supportFragmentManager, "invite")
        mViewModel.showTime = true
    }

    fun getDialogHolder(): ClickThrottle = dialogHelper

    // 检查小窗播放所需权限，满足时切到小窗并关闭当前页
    fun checkFloatWindowPermission(): Boolean {
        if (!FloatWindowUtils.checkPermissions(this)) {
            // Without the small-window permissions a dialog offers to open the settings or to
            // leave the box, and the method returns false.
            mFloatDialog = ConfirmDialog(this)
            mFloatDialog?.showMessage("无法开启小窗播放\n您需要去开启权限\n" +
                    "\"允许显示悬浮窗\"\n" +
                    "\"允许后台弹出界面\"")
            mFloatDialog?.cancelButton?.text = "去开启"
            mFloatDialog?.sureButton?.text = "退出包厢"
            mFloatDialog?.cancelButton?.setOnClickListener { v: View? ->
                mFloatDialog?.dismiss()
                mFloatDialog = null
                FloatWindowUtils.openPermissionSettings(this)
            }
            mFloatDialog?.sureButton?.setOnClickListener { v: View? ->
                exitBoxHall()
                mFloatDialog?.dismiss()
                mFloatDialog = null
            }
            return false
        } else {
            if (!OverlayPermissionChecker.hasOverlayPermission(this)) {
                // Without the overlay permission the dialog's first button goes to the system
                // overlay screen; onActivityResult closes the dialog once permission is granted.
                mFloatDialog = ConfirmDialog(this)
                mFloatDialog?.showMessage("无法开启小窗播放，您可以去开启\"悬浮窗\"权限。")
                mFloatDialog?.cancelButton?.text = "去开启"
                mFloatDialog?.sureButton?.text = "退出包厢"
                mFloatDialog?.cancelButton?.setOnClickListener { v: View? -> requestOverlayPermission() }
                mFloatDialog?.sureButton?.setOnClickListener { v: View? ->
                    exitBoxHall()
                    mFloatDialog?.dismiss()
                    mFloatDialog = null
                }
                return false
            } else {
                // The hand-off needs at least one cached video and a player that is not still
                // preparing; otherwise the user is told the video is loading or that there is no
                // video source, and may choose to leave the box.
                if (!mViewModel.videoHallMap.isEmpty() && findViewById<EmptyControlVideo>(R.id.player).currentState != GSYVideoView.CURRENT_STATE_PREPAREING) {
                    // stopHallRefresh unregisters EventBus, so this activity gets no more room
                    // messages once playback moves to the floating window.
                    stopHallRefresh()
                    // A secret box still waiting for its second member floats the audience window.
                    if (mViewModel.type == 2 && !mViewModel.finished) {
                        WindowViewManger.getInstance().showAudienceWindow()
                    } else {
                        // The texture view is removed from the player first, so the floating
                        // window can attach its own.
                        val childCount = findViewById<EmptyControlVideo>(R.id.player)?.textureViewContainer?.childCount ?: 0
                        if (childCount > 0) {
                            findViewById<EmptyControlVideo>(R.id.player)?.textureViewContainer?.removeAllViews()
                        }
                        WindowViewManger.getInstance()
                            .showVideoWindow(findViewById<EmptyControlVideo>(R.id.player))
                    }
                    // With source type 996, HomeActivity is started again in a new, cleared task
                    // at the saved tab before this activity finishes.
                    if (mFromType == 996) {
                        Intent(activity, HomeActivity::class.java).apply {
                            putExtra("intentType", 101)
                            putExtra("receiverMsg", true)
                            putExtra("index", currentTab)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            activity.startActivity(this)
                        }
                    }
                    finish()
                    return true
                }
                else {
                    ConfirmDialog(this).apply {
                        val playerpre =
                            this@BoxHallActivity.findViewById<EmptyControlVideo>(R.id.player).currentState == GSYVideoView.CURRENT_STATE_PREPAREING
                        showMessage(if (playerpre) "视频资源加载中" else "暂未获取到视频源\n无法开启小窗播放")
                        cancelButton.text = "等待加载"
                        sureButton.text = "退出包厢"
                        sureButton.setOnClickListener { v: View? ->
                            dismiss()
                            exitBoxHall()
                        }
                    }
                    return false
                }
            }
        }
    }

    fun getCurrentPositionSeconds(): Long {
        // Milliseconds are truncated to whole seconds: 12,999 ms gives 12.
        return (findViewById<EmptyControlVideo>(R.id.player).gsyVideoManager.currentPosition * 1.0f / 1000).toLong()
    }

    /**
     * flag becomes the picker's rightEnter setting and also chooses the camera action. With flag
     * true the panel is hidden and the dialog dismissed 100 ms later; with flag false the hall
     * playback is paused instead.
     */
    fun showAlbumPicker(flag: Boolean) {
        hallPlayerCallback = BoxHallPicPickDialog().apply {
            rightEnter = flag
            setListener(object : BoxHallPicPickDialog.PicPickListener {
                override fun onPicked(pickedList: List<AlbumData>) {
                    hallPlayerCallback?.dismiss()
                    playerController?.dismiss()
                    sendAlbumData(pickedList)
                }

                override fun onAlbumClick() {
                    playerController?.dismiss()
                    hallPlayerCallback?.dismiss()
                }

                override fun onCameraClick() {
                    if (flag) {
                        hallPlayerCallback?.hidePanel()
                        this@BoxHallActivity.findViewById<RecyclerView>(R.id.rv_chat_list).postDelayed({
                            hallPlayerCallback?.dismiss()
                        }, 100)
                    } else {
                        setHallPaused(true)
                    }
                }
            })
        }
        hallPlayerCallback?.show(supportFragmentManager, "tag")
    }

    override fun OnFuncClose() {
        isPaused = false
        // The playlist row comes back only when the input sits on its first line, so a multi-line
        // draft keeps the row hidden.
        if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board)?.currentCursorLine == 0) {
            findViewById<RelativeLayout>(R.id.rl_play_list)?.visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_play_list)?.visibility = View.GONE
        }
        mChatRoomAdapter.setShowFooter(true)
    }

    /** Pauses the hall's playback (true) or resumes it (false). */
    fun setHallPaused(paused: Boolean) {
        // The player is looked up through the view cache; if it is missing, nothing happens.
        val player = getCachedView(R.id.player) as EmptyControlVideo?
        if (paused) player?.onVideoPause() else player?.onVideoResume()
    }

    // 请求相机和录音权限
    fun requestCameraPermission(isVideo: Boolean) {
        // Asks for camera and microphone together; PermissionResultConsumer gets the result with
        // the isVideo flag.
        PermissionRequester(this)
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            .subscribe(PermissionResultConsumer(this, isVideo))
    }

    override fun onInitialized() {
        super.onInitialized()
        isMasterMode = true
    }

    // 成为厢主
    fun becomeMaster() {
        // Switches this device to owner mode when the room announces it as the new owner. Player
        // controls and dragging stay off while the playlist is "-1". The heartbeat and save keys
        // are stamped with the current time, so the running timer sends the first heartbeat about
        // 3 s later and saves after 5 s.
        mViewModel.enabled = true
        ToastUtils.show("您已成为厢主")
        findViewById<EmptyControlVideo>(R.id.player).hideTint()
        mViewModel.notifyMasterChanged()
        findViewById<EmptyControlVideo>(R.id.player)?.setCanDragSeekBarThumbShow(true)
        if ("-1" == mViewModel.linkIds) {
            findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(false)
            findViewById<EmptyControlVideo>(R.id.player)?.setCanDragProgress(false)
            setProgressDraggable(false)
            findViewById<EmptyControlVideo>(R.id.player)?.updateProgress(0L, 0L)
        }
        else {
            findViewById<EmptyControlVideo>(R.id.player)?.setOwnerPlayerStatus(true)
            findViewById<EmptyControlVideo>(R.id.player)?.setCanDragProgress(true)
            setProgressDraggable(true)
        }
        val now = System.currentTimeMillis()
        lastPlayTimes["doMasterRoomSendProgressMsg"] = now
        lastPlayTimes["doSaveBoxLastInfo"] = now
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // 竖屏下键盘面板展开时，返回键先收起面板
        if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board) == null) {
            return super.dispatchKeyEvent(event)
        }
        // Landscape skips the panel handling, and the back key goes to the default dispatch.
        if (DimensionUtils.instance.isLandscape(this)) {
            return super.dispatchKeyEvent(event)
        }
        if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board)
                .lyKvml.isShown || isPaused
        ) {
            // Only the key-down of Back is consumed while the panel is open, so the panel closes
            // and onBackPressed is not reached.
            if (event != null && KeyEvent.KEYCODE_BACK == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).closeFuncLayout()
                isPaused = false
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Builds the horizontal member row and its paging. Tapping a member sends that member's userId
     * through sendChatMessage. Both the landscape player's list and the portrait row use the same
     * load-more listener, which asks for the next page only while hasMore is true and the box has
     * more than 19 viewers.
     */
    fun initAudienceList() {
        val manager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_normal_audience)?.apply {
            setHasFixedSize(true)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutManager = manager
        }
        chatRoomHelper = AudienceAdapter(this, mViewModel.userFriends)
        chatRoomHelper?.setListener(object : AudienceAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, data: UserFriendsInfo) {
                sendChatMessage(data.userId)
            }
        })
        findViewById<RecyclerView>(R.id.rv_normal_audience)?.adapter = chatRoomHelper
        if (findViewById<RecyclerView>(R.id.rv_chat_list).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.rv_normal_audience)?.addItemDecoration(object :
                RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    outRect.left = DimensionUtils.instance.dpToPxInt(activity, 5)
                }
            })
        }
        val loadMoreListener = object : LoadMoreListener() {
            override fun onLoadMore() {
                Logger.log("rv_normal_audience------普通窗口的好友列表刷新------OnLoadMoreListener")
                val handel = mViewModel.hasMore
                if (handel && (mViewModel.getBoxInfo()?.viewsNumber ?: 0) > 19) {
                    mViewModel.page++
                    requestAudienceList()
                }
            }
        }
        findViewById<EmptyControlVideo>(R.id.player)?.setRecyCleViewLoadMore(loadMoreListener)
        findViewById<RecyclerView>(R.id.rv_normal_audience)
            ?.addOnScrollListener(loadMoreListener)
        refreshHallAdapter()
    }

    /**
     * Sends picked album items one batch at a time. A worker thread builds a message package per
     * item: GIFs up to 2 MB (2,097,152 bytes), other images through sendImagesFromPath followed by
     * a wait on ReentrantLockUtil, and videos with their duration in seconds. The placeholders are
     * then added to the chat on the main thread, while the worker thread sends the packages
     * through a single-thread executor.
     */
    fun sendAlbumData(dataList: List<AlbumData>?) {
        // A batch still in progress blocks a new one, and the user gets a toast instead.
        if (ReentrantLockUtil.taskRunning) {
            ToastUtils.show("有任务还在执行中,请稍后再发")
            return
        }
        //图片视频的弹框监听器
        currentDialog = object : BoxChatManager.ChatListener {
            override fun onSendSuccess() {
                refreshChatList()
                if (mChatRoomAdapter!!.itemCount >= mViewModel.messageList.size) {//更新适配器,滑到最底部
                    mChatRoomAdapter!!.notifyItemInserted(mChatRoomAdapter!!.itemCount)
                    scrollChatToLatest()
                }
            }

            override fun onSendFailure() {

            }

        }
        val exec = Executors.newSingleThreadExecutor()

        var mediaPackages = ArrayList<MessagePackage>()
        var successMedia: () -> Unit
        successMedia = {
            //更新图片视频
            mediaPackages.forEach {
                //更新ui
                mViewModel.messageList.add(it.progressMessage)
                refreshChatList()
                if (mChatRoomAdapter!!.itemCount >= mViewModel.messageList.size) {//更新适配器,滑到最底部
                    mChatRoomAdapter!!.notifyItemInserted(mChatRoomAdapter!!.itemCount)
                    scrollChatToLatest()
                }
            }
            NonCancelableLoadingDialog.dismissInstance()
        }

        var sendAllMedia: () -> Unit
        sendAllMedia = {
            SendAllMessagesFunction(this, mediaPackages, exec).invoke()
        }

        getActivity()
        NonCancelableLoadingDialog.showInstance(this)
        Thread {
            //标记任务开始执行
            ReentrantLockUtil.setTaskRunning(true)
            //遍历数组
            dataList?.forEach {
                // Media type 3 marks a video; every other type is treated as an image.
                if (it.mediaType != 3) {//发送图片消息
                    if (it.path.endsWith(".gif")) {//发送gif
                        // A GIF over 2 MB is skipped, and the rest of the batch goes on.
                        if (it.size > 2 * 1024 * 1024) {
                            showToast("gif图大小不能超过2M")
                            return@forEach
                        }
                        var mediaMessage = mViewModel.buildGifPackage(
                            it.path,
                            mChatRoomAdapter,
                            currentDialog
                        )//生成消息包
                        mediaPackages.add(mediaMessage)
                        return@forEach

                    } else {//发送其他图片
                        mViewModel.sendImagesFromPath(
                            it.path,
                            mChatRoomAdapter,
                            currentDialog,
                            mediaPackages
                        )
                        // Blocks the worker thread until the image send in progress releases the
                        // lock, so the images of a batch go out in order.
                        ReentrantLockUtil.await()
                    }

                } else {//发送视频消息
                    var mediaMessage = mViewModel.buildVideoPackage(
                        it.path,
                        it.duration.toInt() / 1000,
                        mChatRoomAdapter,
                        currentDialog
                    )
                    mediaPackages.add(mediaMessage)

                }

            }
            Handler(Looper.getMainLooper()).post {
                successMedia()
            }

            sendAllMedia()
            AlbumSelection.clearAlbums()
        }.start()
    }

    /** 记录当前时间并启动进度计时 */
    fun saveSendTime() {
        // countTime is stamped for every user; the owner also gets both timer keys, so the first
        // heartbeat waits 3 s and the first save 5 s before the timer starts.
        val current = System.currentTimeMillis()
        lastPlayTimes["countTime"] = current

        if (mViewModel.enabled) {
            lastPlayTimes["doMasterRoomSendProgressMsg"] = current
            lastPlayTimes["doSaveBoxLastInfo"] = current
        }

        startProgressTimer()
    }
    /**
     * Pauses playback and shows a modal message. Confirming it finishes the activity and wipes the
     * saved session, so the ended or kicked-out room is not restored later.
     */
    fun showErrorTips(tips: String){
        player.onVideoPause()
        SureDialog(this).apply {
            showMessage(tips)
            this.sureButton.setOnClickListener {
                this.dismiss()
                finish()
                UserSession.saveBoxLastInfo(0L, 0, "0")
            }
        }
    }
    fun initChatRoomView() {
        // The whole setup runs only while the chat list has no adapter, so repeated calls from
        // refreshChatList do not add more listeners or decorations.
        if (rv_chat_list != null && rv_chat_list!!.adapter == null) {
            getActivity()
            layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            layoutManager!!.setStackFromEnd(false)
            rv_chat_list?.layoutManager = layoutManager
            //适配器未初始化时才创建
            if (!::mChatRoomAdapter.isInitialized || mChatRoomAdapter == null) {
                mChatRoomAdapter = BoxHallChatRoomMessageAdapter(this, mViewModel.messageList)
            }
            // The view mode needs the player's measured height, so it is set 100 ms later, after
            // layout.
            rv_chat_list.postDelayed({
                mChatRoomAdapter?.setViewMode(player.measuredHeight)
            },100)
            mChatRoomAdapter?.setShowFooter(true)
            rv_chat_list?.adapter = mChatRoomAdapter
            val animator = ChatItemAnimator().apply {
                changeDuration = 80L
                addDuration = 80L
                moveDuration = 80L
                removeDuration = 80L
                supportsChangeAnimations = true
            }
            rv_chat_list?.itemAnimator = animator
            //为RecyclerView设置ItemDecoration
            if(rv_chat_list.itemDecorationCount == 0){
                rv_chat_list?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect, view: View, parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // The first item is pushed down by videoListPadding and the others get 4
                        // dp above and below. For example, a single item gets videoListPadding on
                        // top and 4 dp below, and in a three-item list the middle item gets 4 dp
                        // on each side.
                        val position = parent.getChildAdapterPosition(view)
                        val adapter = parent.adapter!!
                        val itemCount = adapter.itemCount
                        val activity: BaseActivity = this@BoxHallActivity
                        activity.getActivity()
                        val space = DimensionUtils.instance.dpToPxInt(activity, 4)
                        if (position == 0) {
                            outRect.top = mViewModel.videoListPadding
                            outRect.bottom = space
                        } else if (position == itemCount - 1) {
                            if (itemCount == 1) {
                                outRect.top = mViewModel.videoListPadding
                            } else {
                                outRect.top = space
                            }
                            outRect.bottom = space
                        } else {
                            outRect.top = space
                            outRect.bottom = space
                        }
                        Logger.debug("dbgLog", "initChatRoomView---getItemOffsets--position:$position")
                    }
                })
            }
            mChatRoomAdapter?.setItemListener(object :
                BoxHallChatRoomMessageAdapter.ChatItemListener {
                override fun onResendClick(message: Message, position: Int) {
                    super.onResendClick(message, position)
                    // The failed message is removed from the list and the local store first, so
                    // the resend shows up as a new message instead of a second copy.
                    if(mViewModel.messageList.contains(message)) mViewModel.messageList.remove(message)
                    RongIMClient.getInstance().deleteMessages(intArrayOf(message!!.messageId), null)
                    val content = message.content
                    if (content == null) return
                    when (content) {
                        is TextMessage -> {
                            sendTextMessage(content.content)
                        }
                        is SightMessage -> {
                            var path = ""
                            if (content.localPath != null) {
                                path = content.localPath.toString()
                            } else if (content.mediaUrl != null) {
                                path = content.mediaUrl.toString()
                            }
                            if (path != "" && path.startsWith("file://")) {
                                path = path.substring(7, path.length)
                            }
                            mViewModel.resendSightMessage(path, content.duration, mChatRoomAdapter, currentDialog)
                        }
                        is ImageMessage -> {
                            var path = ""
                            if (content.localPath != null) {
                                path = content.localPath.toString()
                            } else if (content.mediaUrl != null) {
                                path = content.mediaUrl.toString()
                            }
                            if (path != "" && path.startsWith("file://")) {
                                path = path.substring(7, path.length)
                            }
                            mViewModel.resendImageMessage(path, mChatRoomAdapter, currentDialog)
                        }
                        is GIFMessage -> {
                            var path = ""
                            if (content.localPath != null) {
                                path = content.localPath.toString()
                            } else if (content.mediaUrl != null) {
                                path = content.mediaUrl.toString()
                            }
                            if (path != "" && path.startsWith("file://")) {
                                path = path.substring(7, path.length)
                            }
                            mViewModel.resendGifMessage(path, mChatRoomAdapter, currentDialog)
                        }
                        else -> Logger.log("其他类型待处理")
                    }
                }

                override fun onContentClick(content: MessageContent?, position: Int) {
                    when (position) {
                        -13 -> {
                            var userId = content?.userInfo?.userId ?: ""
                            shareVideo(userId)
                            return
                        }
                    }
                    when (content) {
                        is TextMessage -> {
                            val userId = content.userInfo.userId
                            shareVideo(userId)
                        }
                        is LocationMessage -> {
                            Logger.log("dbg---startLocation")
                            // The point, with the sender's avatar.
                            LocationMessagePreviewActivity.start(this@BoxHallActivity, content.userInfo?.portraitUri?.toString(), content.lat, content.lng)
                        }
                        else -> {
                            val userId = content?.userInfo?.userId ?: ""
                            shareVideo(userId)
                        }
                    }
                }

            })
            rv_chat_list?.post {
                scrollChatToLatest()
            }
            //设置下拉刷新
            refreshLayout?.setEnableRefresh(true)
            refreshLayout?.setFooterHeight(0F)
            refreshLayout?.setEnableLoadMore(false)
            // Pull-to-refresh sets autoScroll so that loading older history does not jump back to
            // the bottom.
            refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    autoScroll = true
                    loadHistoryMessages()
                }
            })
        }
        rv_chat_list?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }

    /**
     * Wires the header and secret-box buttons. Views come from getCachedView and are skipped if
     * missing. The invite, audience and playlist-title buttons pause the player before opening
     * their dialogs, and the title button does nothing for a secret box that is still waiting.
     */
    fun initHeaderClicks() {
        (getCachedView(R.id.iv_invite) as ImageView?)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if ("-1" == mViewModel.linkIds) {
                        ToastUtils.show("视频资源不存在，无法进入功能页")
                        return
                    }
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.onVideoPause()
                    showInviteDialog()
                }
            })
        }

        (getCachedView(R.id.tv_audience_online) as TextView?)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.onVideoPause()
                    showFriendSelector()
                }
            })
        }
        (getCachedView(R.id.tv_audience_online_float) as TextView?)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.onVideoPause()
                    showFriendSelector()
                }
            })
        }

        (getCachedView(R.id.layout_text_video_info) as FrameLayout?)
            ?.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (mViewModel.type == 2
                            && !mViewModel.finished
                        ) {
                            return
                        }
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.onVideoPause()
                        showVideoPlayList()
                    }
                })
            }
        (getCachedView(R.id.ll_play_list) as LinearLayout?)?.apply {
            setOnClickListener {
                showVideoPlayList()
            }
        }

        (getCachedView(R.id.img_secret_invite) as ImageView?)?.apply {
            setOnClickListener {
                showInviteDialog2()
            }
        }

        (getCachedView(R.id.img_secret_play) as ImageView?)?.apply {
            setOnClickListener(View.OnClickListener { })
        }

        (getCachedView(R.id.img_secret_down) as ImageView?)?.apply {
            setOnClickListener {
                onBackPressed()
            }
        }

        (getCachedView(R.id.text_unread_count) as TextView?)
            ?.apply {
                setOnClickListener {
                    scrollChatToLatest()
                }
            }
    }

    /**
     * Wires the chat keyboard: the GIF list loads 1800 ms after setup and on refresh or load-more;
     * sent text goes to sendChatMessage; dragging or touching the chat list closes an open
     * function panel; scrolling can clear the unread badge; the panel's items open the album, the
     * camera permission request or the location list.
     */
    fun initChatView() {
        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard)
            .postDelayed(object : Runnable {
                override fun run() {
                    mViewModel.loadGifList(true, getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard)
                }
            }, 1800)

        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mViewModel.loadGifList(false, getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mViewModel.loadGifList(true, getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard)
            }
        })
        BoxEmojKeyBoardUtils
            .initKeyBoard(this, getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard, this,
                object : BoxEmojKeyBoardUtils.MessageSendCallback {
                    override fun onMessageSend(message: String) {
                        sendChatMessage(message)
                    }
                })
        (getCachedView(R.id.rv_chat_list) as RecyclerView?)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (isPlayListHidden()) {
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?)?.closeFuncLayout()
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?)?.etChat?.clearFocus()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if ((unreadCount <= 0)) {//未读消息数为0，不作处理
                    return
                }
                val lastVisibleItem = (layoutManager?.findLastVisibleItemPosition() ?: 0)
                val totalItemCount = layoutManager?.itemCount ?: 0
                // The badge clears once the unread items are within reach: with 50 items and 3
                // unread, a last visible position of 47 gives 47 + 3 >= 50.
                if (lastVisibleItem + unreadCount >= totalItemCount) {
                    (getCachedView(R.id.text_unread_count) as TextView)
                        .setVisibility(View.GONE)
                    unreadCount = 0
                }
            }
        })

        (getCachedView(R.id.rv_chat_list) as RecyclerView?)
            ?.addOnChildAttachStateChangeListener(
                object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                    }

                    override fun onChildViewDetachedFromWindow(view: View) {
                    }
                },
            )

        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?)
            ?.setClickListener(object: GifAdapter.OnGifClickListener {
            override fun onGifClick(position: Int, bean: SystemGifInfo.InfoBean?) {
                Logger.log("getresult---$bean")
                // Taps inside the throttle window are dropped, so a quick double tap sends only
                // one GIF.
                if (dialogHelper?.isClickAllowed(getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?, 320) != true) {
                    return
                }
                mViewModel.sendGifMessage(bean!!)
                mViewModel.onMessagesChanged()

                if ((mChatRoomAdapter!!.itemCount >= mViewModel.messageList.size)
                ) {
                    mChatRoomAdapter!!.notifyItemInserted(mChatRoomAdapter!!.itemCount)
                    scrollChatToLatest()
                }
            }
        })

        (getCachedView(R.id.rv_chat_list) as RecyclerView?)
            ?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    if (isPlayListHidden()) {
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).closeFuncLayout()
                        setHostMode(false)
                    }
                }
                return false
            }
        })

        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?)
            ?.setEditextChange(object : BoxEmoticonsKeyBoard.EditTextChangeListener {
            override fun onCursorChanged(line: Int, height: Int) {
                if (!isPlayListHidden()
                ) {
                    // After a cursor change, the playlist row comes back only if the panel is
                    // closed and the input is on its first line.
                    if ((getCachedView(R.id.rl_play_list) as RelativeLayout?)?.visibility == View.GONE
                        && line == 0
                    ) {
                        (getCachedView(R.id.rl_play_list) as RelativeLayout?)?.visibility = View.VISIBLE
                    }
                }
                scrollChatToLatest()
                Logger.log("setEditextChange--line:$line--height:$height")
            }
        })
        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?)?.setItemClick(object : BoxEmoticonsKeyBoard.ItemClickListener {
            override fun onSend(currentAlbumSelected: MutableList<AlbumData>) {
                (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).closeFuncLayout()
                sendAlbumData(currentAlbumSelected)
            }

            override fun onPreviewPics(currentAlbumSelected: MutableList<AlbumData>) {
                showAlbumPicker(false)
                (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard)
                    .postDelayed(object : Runnable {
                    override fun run() {
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).closeFuncLayout()
                    }
                }, 400)
            }

            override fun onTypeSelected(type: Int) {
                Logger.log("setItemClick---$type")
                // Type 1 loads the album into the panel, 2 asks for camera permission for a photo,
                // and 3 opens the place list above the player; the chosen place goes to
                // sendLocationMessage.
                when (type) {
                    1 -> {
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).loadAlbum()
                    }

                    2 -> {
                        requestCameraPermission(false)
                    }

                    3 -> {
                        val locationDialog = LocationListDialog.companion.newInstance()
                        locationDialog.setActivity(this@BoxHallActivity)
                        locationDialog.setHeightOffset((getCachedView(R.id.player) as EmptyControlVideo).measuredHeight)
                        locationDialog.setLocationListener(object : LocationListDialog.OnLocationSelectedListener{
                            override fun onLocationSelected(bean: LocationBean?) {
                                if (bean != null) {
                                    sendLocationMessage(bean)
                                }
                            }

                        })
                        locationDialog.show(supportFragmentManager, "")
                    }
                }
            }
        })
    }

    /**
     * Reacts to HTTP errors from the native player. A 403 sets up the current first video again
     * through startPlayback, which presigns a new URL, and keeps the room progress. A 404 for the
     * first video's URL drops that video and moves on to the next one. Each URL is handled once,
     * through currentVideoIds.
     */
    fun initVideoManagerListener() {
        hallAudioController = NativeInvokeHandler()
        hallAudioController?.setListener(object : NativeInvokeHandler.HttpCodeListener {
            override fun onHttpCode(resultCode: Int, url: String?) {
                val stateMessage = "initListenerGSYVideoManagerIjkplayerRequestState: state:  " + resultCode + "   url: " + url
                val resultCodeMessage = "initListenerGSYVideoManagerIjkplayerRequestState: resultCode:  " + resultCode + "   url: " + url
                if (url == null) return
                if ((getCachedView(R.id.player) as EmptyControlVideo?) == null) return
                // Callbacks that come in after the activity has started finishing are ignored.
                if (this@BoxHallActivity.isDestroyed || this@BoxHallActivity.isFinishing) {
                    Logger.log("dev---BoxHallActivity--indeed--destroyed")
                    return
                }
                if (currentVideoIds
                        .equals(url)
                ) {
                    return
                }

                when (resultCode) {
                    403 -> {
                        val item: VideoHallInfo? = mViewModel.videoHallMap[VideoLinkHelper.instance
                            .getFirstLinkId(mViewModel.linkIds).toLong()]
                        if (item == null) {
                            return
                        }
                        startPlayback(item, mViewModel.progress)
                        currentVideoIds = url
                    }

                    404 -> {
                        currentVideoIds = url
                        val firstLinkId: String =
                            VideoLinkHelper.instance
                                .getFirstLinkId(mViewModel.linkIds)
                        val info =
                            mViewModel
                                .videoHallMap[firstLinkId.toLong()]
                        if (info != null) {
                            val removeUrl: String = info.linkUrl
                            // A 404 for any URL other than the current first video's is ignored.
                            if (!url.contains(removeUrl)
                            ) {
                                return
                            }

                            // The failed URL belongs to the first linked video: drop its id and move on to the next one
                            val urlIds: MutableList<String> =
                                mViewModel.linkIds
                                    .split(",")
                                    .toMutableList()
                            if (urlIds.isEmpty()) {
                                return
                            }

                            // For example, ids "7,8,9" with a 404 on video 7 become "8,9", and
                            // video 8 plays next.
                            urlIds.removeAt(0)
                            if (urlIds.isNotEmpty()) {
                                showLoadingDialog()
                                val resultIds = urlIds.joinToString(",")
                                val removeMessage = "initListenerGSYVideoManagerIjkplayerRequestState: resultIds:  " + resultIds + "  removeUrlId: " + info.getvId()
                                mViewModel.linkIds = resultIds
                                val box = mViewModel.getBoxInfo()
                                if (box != null) {
                                    box.linkIds = resultIds
                                }
                                mViewModel.videoHallMap.remove(firstLinkId.toLong())
                                mViewModel.syncLinkIds()
                                updatePlayListCount()

                                var item: VideoHallInfo? = mViewModel.videoHallMap[
                                    VideoLinkHelper.instance
                                        .getFirstLinkId(mViewModel.linkIds)
                                        .toLong()]
                                if (item != null) {
                                    mViewModel.progress = 0.toLong()
                                    (getCachedView(R.id.iv_bg) as ImageView?)?.post(Runnable { })
                                    (getCachedView(R.id.iv_bg) as ImageView?)?.postDelayed(
                                        object : Runnable {
                                            // The next video is bound 800 ms later, after the
                                            // loading dialog has been shown.
                                            override fun run() {
                                                bindVideoInfoToPlay(item!!)
                                                onVideoPlayStarted(item!!)
                                            }
                                        }, 800
                                    )
                                    val allVideos: MutableList<VideoHallInfo> = ArrayList<VideoHallInfo>()
                                    allVideos.addAll(
                                        VideoLinkHelper.instance
                                            .filterVideoHallsByLinkIds(
                                                mViewModel.linkIds, mViewModel.videoHallMap.values.toMutableList(), false, -1
                                            )
                                    )
                                    videoListLiveData.setValue(allVideos)
                                } else {
                                    // If the next id is not cached, the layout is updated and
                                    // nothing starts.
                                    updateSecretLayout()
                                }
                                if (mViewModel.enabled) {
                                    sendProgressChange(
                                        202,
                                        true,
                                        0,
                                        mViewModel.linkIds
                                    )
                                }
                                return
                            }

                            // Dropping the last id empties the playlist, so the player resets and
                            // the empty list is synced and broadcast.
                            resetPlayerState()
                            mViewModel.syncLinkIds()
                            sendProgressChange(
                                202,
                                true,
                                0,
                                mViewModel.linkIds
                            )
                        }
                    }
                }
            }
        })

        ((getCachedView(R.id.player) as EmptyControlVideo?)?.gsyVideoManager as GSYVideoManager).setNativeInvokeListener(hallAudioController)
    }

    /**
     * Only the owner may drag the player's progress.
     */
    fun updateVideoDragProgress() {
        (getCachedView(R.id.player) as EmptyControlVideo).setCanDragProgress(mViewModel.enabled)
    }

    /**
     * The player container gets the stored portrait height (one third of the screen), and the
     * title strip is as wide as the screen minus 24 dp.
     */
    fun updatePlayerLayout() {
        val playerParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pendingCount)
        (getCachedView(R.id.rl_player_container) as RelativeLayout).layoutParams = playerParams
        val mTextInfoLp = (getCachedView(R.id.layout_text_video_info) as FrameLayout).layoutParams as ConstraintLayout.LayoutParams
        mTextInfoLp.width = DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(24f)
    }

    /**
     * 初始化播放器
     */
    fun initPlayer() {
        (findViewById<EmptyControlVideo>(ResourceIds.player).gsyVideoManager as GSYVideoManager).setNeedMute(false)
        // The callbacks and the progress listener are installed after the player is attached, and
        // the first member page is loaded at the same time.
        findViewById<EmptyControlVideo>(ResourceIds.player)?.post {
            findViewById<EmptyControlVideo>(ResourceIds.player).setPlayerCallback(object : PlayerCallback {

                override fun onFullScreenChanged(isFullScreen: Boolean) {

                }

                override fun onShow() {
                    // The owner broadcasts its state as a 207, and a viewer asks the owner with a
                    // 102; both then show tint 2.
                    if (mViewModel.enabled) {
                        sendProgressChange(207, mViewModel.roomState == 1, mViewModel.progress * 1000, mViewModel.linkIds)
                        findViewById<EmptyControlVideo>(ResourceIds.player).showTint(2)
                    } else {
                        sendVideoHallInfo(102)
                        findViewById<EmptyControlVideo>(ResourceIds.player).showTint(2)
                    }
                }

                override fun onHide() {
                    showMoreFunctions()
                }

                // In portrait, the normal bar stays visible while the user is dragging it;
                // otherwise it is shown only while paused after playback has been prepared, and
                // always hidden in live mode. For example, when a viewer pauses, isVideoPrepared
                // becomes true and the bar appears.
                override fun onPlayingChanged(isPlaying: Boolean) {
                    // 横屏时不更新普通进度条
                    if (!DimensionUtils.instance.isLandscape(this@BoxHallActivity)) {
                        // 如果在触摸，则不隐藏普通进度条
                        if (findViewById<PlaySeekBar>(ResourceIds.normal_progress).isTouching() && isVideoPrepared) {
                            findViewById<PlaySeekBar>(ResourceIds.normal_progress).visibility = View.VISIBLE
                        } else {
                            if (!isPlaying) isVideoPrepared = true
                            findViewById<PlaySeekBar>(ResourceIds.normal_progress).visibility = if (mViewModel.isLiveMode()) View.INVISIBLE else if (!isPlaying && isVideoPrepared) View.VISIBLE else View.GONE
                        }
                    }
                    // The title strip always stays visible for a waiting secret box; otherwise it
                    // shows only while paused.
                    if (mViewModel.type == 2 && !mViewModel.finished) findViewById<FrameLayout>(ResourceIds.layout_text_video_info).visibility = View.VISIBLE
                    else findViewById<FrameLayout>(ResourceIds.layout_text_video_info).visibility = if (!isPlaying) View.VISIBLE else View.GONE
                    findViewById<LinearLayout>(ResourceIds.ll_play_list).visibility = if (!isPlaying || mViewModel.isLiveMode()) View.INVISIBLE else View.VISIBLE
                }

                override fun onPlayNext() {
                    // Return early when linkIds equals "-1". Nothing below runs, so
                    // progress is not reset.
                    if (mViewModel.linkIds.equals("-1")) return
                    // The next video is the id after the current first one; it moves to the front
                    // and plays from 0 if it is cached, and is fetched with fetchAndAddVideo if
                    // not.
                    val nextId = VideoLinkHelper.instance.getNextLinkId(VideoLinkHelper.instance.getFirstLinkId(mViewModel.linkIds), mViewModel.linkIds).toString()
                    val info = mViewModel.videoHallMap[nextId.toLong()]
                    mViewModel.progress = 0L
                    if (info != null) {
                        mViewModel.linkIds = VideoLinkHelper.instance.reorderLinkIds(mViewModel.linkIds, nextId)
                        mViewModel.getBoxInfo()?.setLinkIds(mViewModel.linkIds)
                        bindVideoInfoToPlay(info)
                        onVideoPlayStarted(info)
                        val videoName = mViewModel.getCurrentVideoName()
                        if (videoName != null) {
                            updateCurrentVideoInfo(info)
                        }
                        val list = ArrayList<VideoHallInfo>()
                        list.addAll(VideoLinkHelper.instance.filterVideoHallsByLinkIds(mViewModel.linkIds, mViewModel.videoHallMap.values.toMutableList(), false, -1))
                        videoListLiveData.value = list
                    } else {
                        // 下一个视频不在本地缓存中
                        fetchAndAddVideo(nextId)
                    }
                    if (mViewModel.enabled) {
                        mViewModel.syncLinkIds()
                        sendProgressChange(202, true, 0L, mViewModel.linkIds)
                    }
                }

                override fun onLockChanged(isLocked: Boolean) {
                    isFragmentVisible = isLocked
                }

                override fun onProgressChanged(progress: Long) {
                }

                override fun onMutedChanged(isMuted: Boolean) {
                    mViewModel.updateStateOn(isMuted)
                    if (mViewModel.enabled) {
                        val tmpType = if (isMuted) 204 else 203
                        sendProgressChange(tmpType, isMuted, mViewModel.progress * 1000, mViewModel.linkIds)
                    } else {
                        if (isMuted) {
                            // A viewer with no owner heartbeat on record asks the owner with a 102
                            // instead of resyncing.
                            if (mViewModel.mBoxRoomOwnerHeartMessage == null) {
                                sendVideoHallInfo(102)
                                return
                            }
                            mViewModel.mBoxRoomOwnerHeartMessage!!.apply {
                                val now = System.currentTimeMillis()
                                // 房主心跳消息超过 60 秒视为过期
                                if (now - sentTime!! > 60000) {
                                    sendVideoHallInfo(102)
                                    return
                                }

                                // A different id list rebuilds the playlist and plays the owner's
                                // current video at the owner's progress; with the same list, a
                                // drift of 8 s or more seeks. For example, local 30 s against the
                                // owner's 39 s seeks to 39,000 ms.
                                if (videoIds != mViewModel.linkIds) {
                                    updateHallVideos(videoIds, mutableListOf())
                                    val currentVideo = JsonUtils.parseObject(currentPlayVideoInfo, VideoHallInfo::class.java)
                                    startPlayback(currentVideo, progress)
                                } else if (abs(progress - getCurrentPositionSeconds()) >= 8) {
                                    findViewById<EmptyControlVideo>(ResourceIds.player).seekTo(progress * 1000)
                                }
                            }
                        }
                    }
                }

                override fun onError() {
                    if (!isFragmentVisible) return
                    findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board)?.closeFuncLayout()
                    findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board).findViewById<EditText>(R.id.et_chat)?.parent?.parent?.let {
                        (findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board).findViewById<EditText>(R.id.et_chat).parent.parent as ViewGroup).visibility = View.GONE
                    }
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    findViewById<EmptyControlVideo>(ResourceIds.player)?.setMessages(mViewModel.messageList)
                    findViewById<EmptyControlVideo>(ResourceIds.player)?.setAudiences(mViewModel.userFriends, mViewModel.getBoxInfo()!!.viewsNumber)
                }

                override fun onBufferStart() {
                    findViewById<PlaySeekBar>(ResourceIds.normal_progress).progress = 0
                }

                override fun onBufferEnd() {
                    showInviteDialog()
                }

                override fun onCompletion() {
                    updateMessageList()
                }

                override fun onSeekStart() {
                    if (!checkFloatWindowPermission()) return
                }

                override fun onSeekEnd() {
                    DanmuInputDialog().apply {
                        setListener(object : DanmuInputDialog.SendListener {
                            override fun onSend(content: String) {
                                val message = sendTextMessage(content.trim().toString())
                                if (mViewModel.messageList == null) {
                                    mViewModel.messageList = mutableListOf()
                                }
                                mViewModel.messageList.add(message)
                                autoScroll = false
                                updateMessageList()
                            }
                        })
                    }.show(supportFragmentManager, "danMu")
                }

                override fun onTitleChanged(userId: String) {
                    sendChatMessage(userId)
                }

                override fun onRenderStart() {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board).findViewById<EditText>(R.id.et_chat)?.parent?.parent?.let {
                        (findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board).findViewById<EditText>(R.id.et_chat).parent.parent as ViewGroup).visibility = View.VISIBLE
                    }
                    findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board).findViewById<FuncLayout>(R.id.ly_kvml)?.visibility = View.VISIBLE
                }

                override fun onRelease() {
                    showFriendSelector()
                }

                override fun handleKeyCode(keyCode: Int): Boolean = false
            })

            findViewById<EmptyControlVideo>(ResourceIds.player).setGSYVideoProgressListener(object : GSYVideoProgressListener {
                override fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
                    // The player reports milliseconds and the manager keeps whole seconds, which
                    // the heartbeat and the saved session send on.
                    mViewModel.progress = (currentPosition / 1000).toLong()
                    // The bar follows playback only while the player is playing, so it does not
                    // jump while the user is dragging it.
                    if (findViewById<EmptyControlVideo>(ResourceIds.player).currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                        findViewById<PlaySeekBar>(ResourceIds.normal_progress).progress = currentPosition / 1000
                    }
                }
            })
            requestAudienceList()
        }

    }

    /**
     * 初始化 SeekBar
     */
    fun initSeekBar() {
        // Only the owner can touch the bar. Releasing it seeks the player, stores the new
        // progress, and broadcasts a 201 so viewers seek as well.
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).isFocusable = mViewModel.enabled
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).isClickable = mViewModel.enabled
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).isEnabled = mViewModel.enabled
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).incrementProgressBy(1)
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the player's time label and restart the auto-hide of its
                // controls; progress set from code does neither.
                if (fromUser) {
                    findViewById<EmptyControlVideo>(ResourceIds.player).setCurrentTime(progress)
                    if (mViewModel.enabled) {
                        findViewById<EmptyControlVideo>(ResourceIds.player)?.cancelHide()
                        findViewById<EmptyControlVideo>(ResourceIds.player)?.scheduleHide()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                findViewById<EmptyControlVideo>(ResourceIds.player)?.setSeekBarScroll(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (findViewById<EmptyControlVideo>(ResourceIds.player).gsyVideoManager != null) {
                    try {
                        findViewById<EmptyControlVideo>(ResourceIds.player)?.setSeekBarScroll(false)
                        // The bar runs in seconds and the player in milliseconds: a release at 90
                        // seeks to 90,000 ms and broadcasts progress 90 after the division in
                        // sendProgressChange.
                        val seekTime = seekBar.progress * 1000
                        findViewById<EmptyControlVideo>(ResourceIds.player).gsyVideoManager.seekTo(seekTime.toLong())
                        mViewModel.progress = seekBar.progress.toLong()
                        sendProgressChange(201, mViewModel.roomState == 1, seekTime.toLong(), mViewModel.linkIds)
                        findViewById<EmptyControlVideo>(ResourceIds.player).showTint(4)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1010 is REQUEST_OVERLAY_PERMISSION. The permission dialog closes only if overlay drawing
        // was actually granted.
        if (requestCode == 1010) {
            if (OverlayPermissionChecker.hasOverlayPermission(this)) {
                mFloatDialog?.dismiss()
                mFloatDialog = null
            }
        }
    }

    /**
     * Runs the view setup in order. initChatRoomView runs after the audience row, and the seek bar
     * thumb and playlist count reflect the state already in the manager. A type 2 box that already
     * has more than one member is marked finished and playing right away, which switches to the
     * normal layout.
     */
    fun loadCoverAndStart() {
        initChatView()
        initHeaderClicks()
        initSeekBar()
        initAudienceList()
        initChatRoomView()
        updateSeekBarThumb()
        updatePlayListCount()
        val boxBaseInfo = mViewModel.getBoxInfo()!!
        mViewModel.loadBackground(boxBaseInfo.getCoverPic(), findViewById<ImageView>(R.id.iv_bg), this)
        if (mViewModel.type == 2) {
            if (mViewModel.finished) return
            if (mViewModel.userFriends.size > 1) {
                if (!mViewModel.finished) {
                    mViewModel.finished = true
                    mViewModel.roomState = 1
                    updateSecretLayout()
                }
            }
        }
    }

    override fun onBackPressed() {
        // A locked screen blocks leaving.
        if (isFragmentVisible) {
            showToast("请先解除屏幕锁定")
            return
        }
        // Back in landscape only rotates to portrait; in portrait it tries to hand playback to the
        // small window, which finishes this activity on success.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else -> {
                checkFloatWindowPermission()
            }
        }
    }

    override fun onNewIntent(data: Intent?) {
        super.onNewIntent(data)
        if (data != null) {
            if (data.hasExtra("index")) {
                currentTab = data.getIntExtra("index", 0);
            }
            // The extra key "souceType" is read as spelled.
            if (data.hasExtra("souceType")) {
                mFromType = data.getIntExtra("souceType", 0)
            }
            if (mFromType == 996) {
                checkFloatWindowPermission()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the input row, keyboard resizing and the function panel, clears full
        // screen, and gives the player container its stored one-third height back; landscape does
        // the opposite, with the container filling the screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//变为竖屏
            if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<EditText?>(R.id.et_chat)?.parent?.parent != null) {
                (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<EditText>(R.id.et_chat).parent.parent as ViewGroup).visibility = View.VISIBLE
            }
            findViewById<SoftKeyboardSizeWatchLayout?>(R.id.box_key_board)?.setNeedViewChangeListener(true)
            if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<View>(com.ralrinor.faceshadow.R.id.ly_kvml) != null) {
                (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<View>(com.ralrinor.faceshadow.R.id.ly_kvml) as FuncLayout).visibility = View.VISIBLE
            }
            findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).setCanChange(true)

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(FLAG_FULLSCREEN);

            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                pendingCount
            )
            findViewById<RelativeLayout>(R.id.rl_player_container).setLayoutParams(params)
            findViewById<EmptyControlVideo?>(R.id.player)?.showPortraitLayout()
        } else {
            if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<View>(com.ralrinor.faceshadow.R.id.ly_kvml) != null) {
                (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<View>(com.ralrinor.faceshadow.R.id.ly_kvml) as FuncLayout).visibility = View.GONE
            }
            findViewById<SoftKeyboardSizeWatchLayout?>(R.id.box_key_board)?.setNeedViewChangeListener(false)
            findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).setCanChange(false)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(FLAG_FULLSCREEN, FLAG_FULLSCREEN);
            val params = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            findViewById<RelativeLayout>(R.id.rl_player_container).setLayoutParams(params)

            findViewById<PlaySeekBar>(R.id.normal_progress).setVisibility(View.INVISIBLE)
            findViewById<EmptyControlVideo?>(R.id.player)?.showLandscapeLayout()
        }
    }

    /**
     * Builds the room. The manager singleton and the EventBus registration come first, so messages
     * can arrive before setup ends. A fresh entry needs a BoxBaseInfo extra, or the activity
     * closes. The owner loads and broadcasts the playlist, while a viewer asks the owner for it
     * and stamps the 2 s fallback. A return from the small window takes over the floating player
     * instead. initPlayer, the drag flag and the timer are set last on both paths.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_box_hall_public)
        StatusBarUtils.setLightStatusBar(this@BoxHallActivity, true)
        mViewModel = BoxChatManager.getInstance()
        EventBus.getDefault().register(this)
        pendingCount = DensityUtils.getScreenHeight(this@BoxHallActivity) / 3
        updatePlayerLayout()
        initVideoManagerListener();

        enterFromSmallWindow = intent.getBooleanExtra("argument_enter_from_small_window", false)
        if (!enterFromSmallWindow) {//如果不是从小窗进入
            val boxBaseInfo =
                intent.getSerializableExtra("argument_box_base_info") as BoxBaseInfo? ?: run {
                    finish()
                    return
                }
            // A fresh entry clears earlier lists and takes ownership, box type (default 1), id
            // list and chat group from the box info.
            mViewModel.clearLists()
            mViewModel.setBoxInfo(boxBaseInfo)
            val info = mViewModel.getBoxInfo()
            mViewModel.enabled = isCurrentUserId((info?.getBelongUserId()))
            mViewModel.type = (info?.getBoxType() ?: 1)
            mViewModel.linkIds = (info?.getLinkIds() ?: "")
            mViewModel.groupId = (info?.getChatGroupId())
            info?.let {
                if (it.getInfo() != null && it.getInfo()!!.isNotEmpty()) {
                    // Members from the box info are copied only into an empty list.
                    if (mViewModel.userFriends.size < 1) {
                        mViewModel.userFriends.addAll(it.getInfo()!!)
                    }
                }
            }
        }
        loadCoverAndStart()
        updateSecretLayout()
        // A box with no ids goes to the empty-playlist state before any playback logic runs.
        if (!mViewModel.hasLinkIds()) {
            resetPlayerState()
            refreshHallAdapter()
        }

        if (enterFromSmallWindow) {

            findViewById<EmptyControlVideo?>(R.id.player)?.showPortraitLayout()
            when (mViewModel.roomState) {
                1 -> {

                }
                3 -> {
                }
                else -> {
                    // After a return from the small window, a viewer whose room is in a state
                    // other than 1 or 3 sees tint 3 and no owner controls.
                    if (!mViewModel.enabled) {
                        findViewById<EmptyControlVideo>(R.id.player).showTint(3)
                        findViewById<EmptyControlVideo>(R.id.player).setOwnerPlayerStatus(false)
                    }
                }
            }

            val firstLinkId = VideoLinkHelper.instance.getFirstLinkId((mViewModel.linkIds))
            // Without a player for the first link id, the floating player is not taken over and
            // the current video info is not updated.
            val player = mViewModel.videoHallMap[firstLinkId.toLong()]
            if (player != null && !mViewModel.isLiveMode()) {
                // Take over playback from the floating window's player
                findViewById<EmptyControlVideo?>(R.id.player)?.let {
                    // The floating player's state is copied into this player, the video manager's
                    // listener points here, and the texture view is attached, so playback goes on
                    // without reloading. The floating layout is then cleared.
                    it.cloneParams(
                        WindowViewManger.getFloatVideoLayout()?.getVideoPlayer(),
                        findViewById<EmptyControlVideo?>(R.id.player)
                    )
                }
                findViewById<EmptyControlVideo?>(R.id.player)?.getGSYVideoManager()
                    ?.setListener(findViewById<EmptyControlVideo?>(R.id.player))
                findViewById<EmptyControlVideo?>(R.id.player)?.getGSYVideoManager()
                    ?.setLastListener(null)
                findViewById<EmptyControlVideo?>(R.id.player)?.addTextureView()
                findViewById<EmptyControlVideo>(R.id.player).visibility = View.VISIBLE
                showCoverThumbnail(player)
                updateSeekBarMax(player)
                findViewById<PlaySeekBar>(R.id.normal_progress).setVisibility(View.VISIBLE)
                findViewById<PlaySeekBar>(R.id.normal_progress).setProgress(mViewModel.progress.toInt())
                findViewById<EmptyControlVideo?>(R.id.player)?.updateProgress(
                    mViewModel.progress * 1000,
                    player.getDuration() * 1000
                )
                findViewById<EmptyControlVideo?>(R.id.player)?.setFromSmall(true)
                findViewById<GSYVideoControlView?>(R.id.player)?.startProgressTimer()
                WindowViewManger.setFloatVideoLayout(null)
            }
            if (player != null) updateCurrentVideoInfo(player)
            refreshHallAdapter()
        } else {//不是从小窗来的
            loadHistoryMessages()
            if (mViewModel.enabled) {
                loadVideoList(true, true)
            } else {
                // The viewer asks the owner for the playlist (101). The enter notice is sent
                // unless the intent turns it off, and the default is to send it.
                sendVideoHallInfo(101)
                if (intent != null) {
                    if (intent.getBooleanExtra(
                            "ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM",
                            true
                        )
                    ) {
                        mViewModel.sendEnterNotice()
                    }
                }

                // Starts the viewer's one-shot fallback: the timer loads the list itself after 2 s
                // if no 205 reply has set isFirstLoad.
                lastPlayTimes["doIMRequestBoxHallProgress"] = System.currentTimeMillis()
            }
        }
        initPlayer()
        updateVideoDragProgress()

        // Stamps the timer keys and starts the one-second timer.
        saveSendTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        // The check is needed because stopHallRefresh may have unregistered already.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        BoxEmojKeyBoardUtils.releaseKeyBoard(findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board))
    }

    override fun onPause() {
        super.onPause()
        findViewById<BoxEmoticonsKeyBoard?>(R.id.box_key_board)?.stopPicLoading()
    }

    // Handles the group chat messages of the hall room received over the event bus. Video sync
    // messages drive playback, room ownership and the member list; chat messages are added to
    // the chat list.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGroupChatMessage(message: Message) {
        // Only group messages for this room's chat group are handled; everything else returns
        // before any state changes.
        if (message.conversationType != Conversation.ConversationType.GROUP || message.targetId != mViewModel.groupId)
            return
        val content = message.content
        when (content) {
            is VideoHallInfoMessage -> {
                val videoMessage = message.content as VideoHallInfoMessage
                val msgTypeDetail = videoMessage.msgType
                val progressPlayType = videoMessage.progressType
                // msgType 1 is a viewer request, 2 an owner progress update, 3 an owner change, 4
                // the end of viewing, 5 a new id list, and 6 a member leaving or being removed.
                when (msgTypeDetail) {
                    1 -> {
                        when (progressPlayType) {
                            //请求同步Video列表
                            101 -> {
                                // In a type 2 box that is still in state 0, a request moves the
                                // room to playing before the owner replies. Only an owner sends a
                                // reply, because sendVideoProgressMessage returns for viewers.
                                if (mViewModel.roomState == 0) {
                                    if (mViewModel.type == 2) {
                                        mViewModel.roomState = 1
                                    }
                                }
                                sendVideoProgressMessage(205, message.senderUserId)
                            }
                            102 -> {
                                sendVideoProgressMessage(206, message.senderUserId)
                            }
                        }
                    }
                    2 -> {
                        // Owners ignore progress updates, their own broadcasts included.
                        if (mViewModel.enabled) return
                        when (progressPlayType) {
                            //通知播放
                            201 -> {
                                // A seek broadcast (201) is ignored unless the room is playing. A
                                // different first video switches the playlist and starts at the
                                // owner's progress; the same video only seeks to it.
                                if (mViewModel.roomState != 1) {
                                    return
                                }
                                (getCachedView(R.id.player) as EmptyControlVideo).showTint(1)
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                if (videoProgressChangeInfo.videoInfoList.isNotEmpty() && VideoLinkHelper.instance.getFirstLinkId(videoProgressChangeInfo.videoIds) != VideoLinkHelper.instance.getFirstLinkId(
                                        mViewModel.linkIds
                                    )
                                ) {
                                    updateHallVideos(videoProgressChangeInfo.videoIds, videoProgressChangeInfo.videoInfoList)
                                    startPlayback(
                                        videoProgressChangeInfo.videoInfoList[0],
                                        videoProgressChangeInfo.getProgress()
                                    )
                                    return
                                }
                                (getCachedView(R.id.player) as EmptyControlVideo).seekTo(
                                    videoProgressChangeInfo.getProgress() * 1000
                                )
                            }
                            // the owner started a screening
                            202 -> {
                                // On a 202 a notice names the owner's new video. Rooms in states 3
                                // or 4 resume and are set to 3 instead of taking the new list; a
                                // room in state 2 resumes if the owner is playing, the first video
                                // is rebound if it changed, and the list is replaced.
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                if (videoProgressChangeInfo != null && videoProgressChangeInfo.videoInfoList != null
                                    && videoProgressChangeInfo.videoInfoList.size > 0
                                ) {
                                    mViewModel.addNotice("厢主开始放映：" + mViewModel.getVideoName(videoProgressChangeInfo.videoInfoList[0]))
                                    if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                        mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                                    }
                                }
                                if (mViewModel.roomState != 3 && mViewModel.roomState != 4) {
                                    if (mViewModel.roomState == 2 && videoProgressChangeInfo.isPlayState) {
                                        (getCachedView(R.id.player) as EmptyControlVideo?)?.onVideoResume()
                                        mViewModel.updateStateOn(true)
                                        (getCachedView(R.id.player) as EmptyControlVideo?)?.setOwnerPlayerStatus(true)
                                    }
                                    if (VideoLinkHelper.instance.getFirstLinkId(videoProgressChangeInfo.videoIds) != VideoLinkHelper.instance.getFirstLinkId(
                                            mViewModel.linkIds
                                        )
                                    ) {
                                        bindVideoInfoToPlay(videoProgressChangeInfo.videoInfoList[0])
                                    }
                                    updateHallVideos(videoProgressChangeInfo.videoIds, videoProgressChangeInfo.videoInfoList)
                                    val list = ArrayList<VideoHallInfo>()
                                    list.addAll(
                                        VideoLinkHelper.instance.filterVideoHallsByLinkIds(
                                            mViewModel.linkIds,
                                            mViewModel.videoHallMap.values.toMutableList(),
                                            false,
                                            -1
                                        )
                                    )
                                    videoListLiveData.setValue(list)
                                } else {
                                    (getCachedView(R.id.player) as EmptyControlVideo?)?.onVideoResume()
                                    (getCachedView(R.id.player) as EmptyControlVideo?)?.setOwnerPlayerStatus(true)
                                    mViewModel.roomState = 3
                                    return
                                }
                            }
                            //通知暂停视频
                            203 -> {
                                (getCachedView(R.id.player) as EmptyControlVideo).showTint(3)
                                (getCachedView(R.id.player) as EmptyControlVideo?)!!.onVideoPause()
                                mViewModel.updateStateOn(false)
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.setOwnerPlayerStatus(false)
                                ToastUtils.show("收到--暂停")
                            }
                            //通知开始播放视频
                            204 -> {
                                ToastUtils.show("收到--播放")
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.onVideoResume()
                                mViewModel.updateStateOn(true)
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.setOwnerPlayerStatus(true)
                                // A 204 resumes at once, but the video is checked only while the
                                // room is in state 1.
                                if (mViewModel.roomState != 1) {
                                    return
                                }
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                //是同一个视频
                                if (VideoLinkHelper.instance.getFirstLinkId(mViewModel.linkIds) == videoProgressChangeInfo.videoInfoList[0].id.toString()) {
                                    // A player state of -1 starts the same video over at the
                                    // owner's progress.
                                    if ((getCachedView(R.id.player) as EmptyControlVideo).currentState == -1) {
                                        startPlayback(
                                            videoProgressChangeInfo.videoInfoList[0],
                                            videoProgressChangeInfo.getProgress()
                                        )
                                        return
                                    }
                                    // A paused or idle player resumes by clicking its own
                                    // play/pause button, so its normal resume path runs.
                                    if ((getCachedView(R.id.player) as EmptyControlVideo).currentState == GSYVideoView.CURRENT_STATE_PAUSE || (getCachedView(R.id.player) as EmptyControlVideo).currentState == GSYVideoView.CURRENT_STATE_NORMAL) {
                                        var playControlView = (getCachedView(R.id.player) as EmptyControlVideo?)?.findViewById<View>(R.id.iv_play_pause) as ImageView?
                                        playControlView?.performClick()
                                    }
                                } else {
                                    //视频不同，加载不一样的
                                    updateHallVideos(videoProgressChangeInfo.videoIds, videoProgressChangeInfo.videoInfoList)
                                    startPlayback(
                                        videoProgressChangeInfo.videoInfoList[0],
                                        videoProgressChangeInfo.getProgress()
                                    )
                                    return
                                }
                            }
                            //刷新Video列表
                            205 -> {
                                // A 205 reply marks the first load as done, so the timer's
                                // fallback loadVideoList is skipped; a "-1" list or no videos
                                // empties the room.
                                isFirstLoad = true
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                val ids = videoProgressChangeInfo.videoIds
                                val videos = videoProgressChangeInfo.videoInfoList
                                updateHallVideos(ids, videos)

                                if (ids.contains("-1")) {
                                    resetPlayerState()
                                    return
                                }
                                if (videos.isEmpty()) {
                                    resetPlayerState()
                                    return
                                }

                                mViewModel.updateStateOn(videoProgressChangeInfo.isPlayState)

                                startPlayback(
                                    videos[0],
                                    videoProgressChangeInfo.getProgress()
                                )
                            }
                            // 206 replies and 207 broadcasts show tint 2, and they act only while
                            // the room is playing: a different first video is switched to, and
                            // otherwise a drift over 6 s seeks. For example, local 40 s against
                            // the owner's 47 s seeks to 47,000 ms.
                            207, 206 -> {
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                (getCachedView(R.id.player) as EmptyControlVideo).showTint(2)
                                if (mViewModel.roomState != 1) return
                                if (videoProgressChangeInfo.videoInfoList.isNotEmpty() && VideoLinkHelper.instance.getFirstLinkId(videoProgressChangeInfo.videoIds) != VideoLinkHelper.instance.getFirstLinkId(mViewModel.linkIds)) {
                                    updateHallVideos(videoProgressChangeInfo.videoIds, videoProgressChangeInfo.videoInfoList)
                                    startPlayback(
                                        videoProgressChangeInfo.videoInfoList[0],
                                        videoProgressChangeInfo.getProgress()
                                    )
                                    return
                                }
                                // only seek when the local position is more than 6 seconds off
                                if ((abs(
                                        getCurrentPositionSeconds() -
                                                videoProgressChangeInfo.getProgress()
                                    ) > 6)
                                ) {
                                    (getCachedView(R.id.player) as EmptyControlVideo).seekTo(
                                        videoProgressChangeInfo.getProgress() * 1000
                                    )
                                }
                            }
                        }
                    }
                    // room owner changed
                    3 -> {
                        // A new owner is announced in the chat unless it is the box's previous
                        // owner, and this device becomes owner only if the new owner id matches
                        // the current user. The sender leaves the member list, the new owner moves
                        // to the front, and the viewer count drops by 1 only if someone was
                        // actually removed.
                        val videoRoomChangeInfo =
                            JsonUtils.parseObject(
                                videoMessage.extra,
                                VideoRoomChangeInfo::class.java
                            )
                        if (!mViewModel.enabled && isCurrentUserId(videoRoomChangeInfo.masterUserId)) {
                            becomeMaster()
                            mViewModel.addNotice("厢主已离开房间,你成为新厢主")
                            if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                            }
                        } else if (!mViewModel.enabled && !isCurrentUserId(videoRoomChangeInfo.masterUserId) && videoRoomChangeInfo.masterUserId != mViewModel.getBoxInfo()?.belongUserId) {
                            mViewModel.addNotice("厢主已离开房间,${mViewModel.getMasterName(videoRoomChangeInfo)}成为新厢主")
                            if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                            }
                        }
                        mViewModel.enabled = isCurrentUserId(videoRoomChangeInfo.masterUserId)
                        updateSeekBarThumb()
                        (getCachedView(R.id.player) as EmptyControlVideo).setCanDragProgress(mViewModel.enabled)
                        mViewModel.getBoxInfo()?.belongUserId = videoRoomChangeInfo.masterUserId

                        val removeUser =
                            mViewModel.userFriends.find { it.userId == message.senderUserId }
                        val isRemove = removeUser != null && mViewModel.userFriends.remove(removeUser)
                        //更新成员列表，重新换一下主舞位置
                        VideoLinkHelper.instance.promoteBoxManFirst(
                            mViewModel.userFriends,
                            videoRoomChangeInfo.masterUserId
                        )
                        if (isRemove) {
                            mViewModel.getBoxInfo()?.info = mViewModel.userFriends
                            mViewModel.getBoxInfo()!!.viewsNumber -= 1
                            refreshHallAdapter()
                            if (DimensionUtils.instance.isLandscape(this)) {
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.updateAudienceList(
                                    mViewModel.userFriends,
                                    mViewModel.getBoxInfo()!!.viewsNumber
                                )
                            }
                        }
                    }
                    //通知当观影结束
                    4 -> {
                        // Ending the viewing pauses and shows a blocking message that closes the
                        // room.
                        showErrorTips("观影已结束")
                    }
                    //通知换列表
                    5 -> {
                        // Only the owner takes a new id list. isSecretChange is true when the
                        // first id stays the same, so loadVideoList then does not restart the
                        // current video: "5,6" becoming "5,9,6" keeps 5 playing.
                        if (!mViewModel.enabled) return
                        val videoRoomChangeInfo =
                            JsonUtils.parseObject(
                                videoMessage.extra,
                                VideoRoomChangeInfo::class.java
                            )
                        var isSecretChange =
                            VideoLinkHelper.instance.getFirstLinkId(mViewModel.linkIds) == VideoLinkHelper.instance.getFirstLinkId(
                                videoRoomChangeInfo.ids
                            )
                        mViewModel.linkIds = videoRoomChangeInfo.ids
                        mViewModel.getBoxInfo()?.linkIds = videoRoomChangeInfo.ids
                        updatePlayListCount()
                        loadVideoList(!isSecretChange, true)
                    }
                    //踢出房间
                    6 -> {
                        // A member leaving or removed: the removed user gets a closing message,
                        // the named new owner takes over, and the leaving member is dropped from
                        // the list and the count.
                        val quitInfo = JsonUtils.parseObject(videoMessage.extra, QuitBoxRoomInfo::class.java)
                        val currentId = UserSession.getUserId()
                        val quitUserId = quitInfo?.quitUserId ?: ""
                        val masterUserId = quitInfo?.masterUserId ?: ""
                        if (currentId == quitUserId) {
                            showErrorTips("你已被踢出包厢")
                        } else if (!mViewModel.enabled && currentId == masterUserId) {
                            becomeMaster()
                            mViewModel.addNotice("厢主已离开房间,你成为新厢主")
                            if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                            }
                        } else if (!mViewModel.enabled && !isCurrentUserId(masterUserId) && masterUserId != mViewModel.getBoxInfo()?.belongUserId) {
                            mViewModel.addNotice("厢主已离开房间,${mViewModel.getQuitUserName(quitInfo)}成为新厢主")
                            if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                            }
                        }
                        mViewModel.enabled = isCurrentUserId(masterUserId)
                        updateSeekBarThumb()
                        (getCachedView(R.id.player) as EmptyControlVideo).setCanDragProgress(mViewModel.enabled)
                        mViewModel.getBoxInfo()?.belongUserId = masterUserId
                        // the result of this comparison is not used
                        currentId == quitUserId

                        val removeUser =
                            mViewModel.userFriends.find { it.userId == quitUserId }
                        val isRemove = removeUser != null && mViewModel.userFriends.remove(removeUser)
                        //更新成员列表，重新换一下主舞位置
                        VideoLinkHelper.instance.promoteBoxManFirst(
                            mViewModel.userFriends,
                            masterUserId
                        )
                        if (isRemove) {
                            mViewModel.getBoxInfo()?.info = mViewModel.userFriends
                            mViewModel.getBoxInfo()!!.viewsNumber -= 1
                            refreshHallAdapter()
                            if (DimensionUtils.instance.isLandscape(this)) {
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.updateAudienceList(
                                    mViewModel.userFriends,
                                    mViewModel.getBoxInfo()!!.viewsNumber
                                )
                            }
                        }
                    }
                }
            }
            is TextMessage -> {
                LogUtil.i("xh------------------BoxHallActivityOld.kt--------------onReceiveGroupChatMessage--old_id:${mViewModel.lastMessageId}--t_id:${message.messageId}time:${message.sentTime}")
                // Incoming text also lowers lastMessageId, so history paging starts before the
                // oldest message seen.
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                mViewModel.messageList.add(message)
                mViewModel.onMessagesChanged()
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                    mViewModel.messageList?.let { msgList ->
                        if (msgList.size > 0) {
                            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                        }
                    }
                }
                if (DimensionUtils.instance.isLandscape(this)) {
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.addMessage(message)
                }
            }
            is CustomGifMessage -> {
                LogUtil.i("xh------------------BoxHallActivityOld.kt--------------onReceiveGroupChatMessage--old_id:${mViewModel.lastMessageId}--t_id:${message.messageId}time:${message.sentTime}")
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                    mViewModel.messageList?.let { msgList ->
                        if (msgList.size > 0) {
                            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                        }
                    }
                }
                mViewModel.onMessagesChanged()
            }

            is ImageMessage -> {
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                    mViewModel.messageList?.let { msgList ->
                        if (msgList.size > 0) {
                            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                        }
                    }
                }
                mViewModel.onMessagesChanged()
            }
            is LocationMessage -> {
                LogUtil.i("LocationMessage")
                if (mViewModel.messageList == null)
                    mViewModel.messageList = ArrayList()
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size)
                    mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                mViewModel.onMessagesChanged()
            }
            is SightMessage -> {
                LogUtil.i("LocationMessage")
                if (mViewModel.messageList == null)
                    mViewModel.messageList = ArrayList()
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size)
                    mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                mViewModel.onMessagesChanged()
            }
            is InformationNotificationMessage -> {
                // A join notice adds the member. If the list is empty, the current user is added
                // first and the count set to 1. The joiner goes in at index 1, after the first
                // member that promoteBoxManFirst keeps at the front, or at the end if only one
                // member exists. After removing duplicates, the count rises only if the list grew:
                // owner alone (size 1) plus a joiner gives size 2 and viewsNumber 2.
                var lastSize = mViewModel.userFriends.size
                if (lastSize == 0) {
                    //添加当前用户
                    mViewModel.userFriends.add(ImUserMapper.instance.currentUserFriendsInfo())
                    mViewModel.getBoxInfo()!!.viewsNumber = 1
                    mViewModel.getBoxInfo()!!.info = arrayListOf()
                    mViewModel.getBoxInfo()!!.info.addAll(mViewModel.userFriends)
                    lastSize = 1//保证下面的方法能走进去
                }
                if (mViewModel.userFriends.size > 1) mViewModel.userFriends.add(
                    1,
                    ImUserMapper.instance.toUserFriendsInfo((message.content as InformationNotificationMessage).userInfo)
                ) else mViewModel.userFriends.add(ImUserMapper.instance.toUserFriendsInfo((message.content as InformationNotificationMessage).userInfo))
                // drop duplicate members by user id
                (mViewModel.userFriends).let {
                    val seen = HashSet<String?>()
                    mViewModel.userFriends = ArrayList<UserFriendsInfo>().apply {
                        for (item in it) {
                            if (seen.add(item.userId)) {
                                add(item)
                            }
                        }
                    }.toMutableList()
                }
                //更新缓存
                mViewModel.getBoxInfo()!!.info = mViewModel.userFriends
                if (lastSize < mViewModel.userFriends.size) {
                    mViewModel.getBoxInfo()!!.viewsNumber += 1
                    refreshHallAdapter()
                    if (DimensionUtils.instance.isLandscape(this)) {
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.addAudience(
                            ImUserMapper.instance.toUserFriendsInfo((message.content as InformationNotificationMessage).userInfo),
                            mViewModel.getBoxInfo()!!.viewsNumber
                        )
                    }
                    // Whether more member pages exist is worked out again from the new count: 21
                    // viewers on page 1 gives 21 > 20, so more pages exist.
                    mViewModel.hasMore = (mViewModel.getBoxInfo()!!.viewsNumber > (mViewModel.page * 20))
                }

                // on the first join by another member, start playing the first linked video
                if (mViewModel.type == 2 && mViewModel.getBoxInfo()!!.viewsNumber > 1) {
                    if (!mViewModel.finished) {
                        mViewModel.finished = true
                        updateSecretLayout()
                        val firstHallId = VideoLinkHelper.instance.getFirstLinkId(mViewModel.linkIds)
                        val lastPlayModel = mViewModel.videoHallMap[firstHallId.toLong()]
                            ?: return
                        updateSeekBarMax(lastPlayModel)
                        (getCachedView(R.id.normal_progress) as PlaySeekBar).progress = mViewModel.progress.toInt()
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.updateProgress(
                            mViewModel.progress * 1000,
                            1000L * lastPlayModel.duration
                        )
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.setFromSmall(true)
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.startProgressTimer()
                        WindowViewManger.release(null)
                        updateCurrentVideoInfo(lastPlayModel)
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.setOwnerPlayerStatus(true)
                        mViewModel.roomState = 1
                        mViewModel.progress = 0L
                        bindVideoInfoToPlay(lastPlayModel)
                    }
                }

                // The notice is added to the adapter, and only the last two rows are redrawn once
                // there are more than two items.
                mChatRoomAdapter.addSystemMessage((message.content as InformationNotificationMessage).message)
                if (mChatRoomAdapter.itemCount > 2) {
                    mChatRoomAdapter.notifyItemRangeChanged(mChatRoomAdapter.itemCount - 2, 2)
                } else {
                    mChatRoomAdapter.notifyDataSetChanged()
                }
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                ToastUtils.show((message.content as InformationNotificationMessage).message)
            }
            is BoxRoomOwnerHeartMessage -> {
                // The heartbeat is only stored, with its receive time, for onMutedChanged to
                // compare against.
                val boxOwnerHeart = message.content as BoxRoomOwnerHeartMessage
                mViewModel.mBoxRoomOwnerHeartMessage = boxOwnerHeart
                boxOwnerHeart.sentTime = message.sentTime
            }
            is GIFMessage -> {
                LogUtil.i("LocationMessage")
                if (mViewModel.messageList == null)
                    mViewModel.messageList = ArrayList()
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size)
                    mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                mViewModel.onMessagesChanged()

            }
            is VideoHallEmojiMessage -> {
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                    mViewModel.messageList?.let { msgList ->
                        if (msgList.size > 0) {
                            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                        }
                    }
                }
                if (DimensionUtils.instance.isLandscape(this)) {
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.addMessage(message)
                }
                mViewModel.onMessagesChanged()
            }
            else -> {
                LogUtil.i("otherMessage")
            }
        }

        // in portrait, follow new chat messages only when the list is already at the bottom,
        // otherwise count them as unread
        if (content !is BoxRoomOwnerHeartMessage && content !is InformationNotificationMessage
            && content !is VideoHallInfoMessage && !DimensionUtils.instance.isLandscape(this)
        ) {
            // The list counts as at the bottom when it is idle and the last visible row is within
            // two of the end: with 30 items, a last visible position of 28 counts.
            val firstVisibleIndex = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            val childCount = layoutManager?.childCount ?: 0
            val itemCount = layoutManager?.itemCount ?: 0
            val currentScrollState = (getCachedView(R.id.rvMsgRv) as RecyclerView).scrollState
            val isAtBottom = childCount > 0 && (lastVisibleItemPosition >= itemCount - 2) && (currentScrollState == RecyclerView.SCROLL_STATE_IDLE)
            val toastMessage = "onMessageEvent:---> first $firstVisibleIndex"
            val toastMessage1 = "onMessageEvent:---> lastVisiblePosition $lastVisibleItemPosition"
            if (isAtBottom) {
                unreadCount = 0
                (getCachedView(R.id.text_unread_count) as TextView).visibility = View.GONE
                scrollChatToLatest()
            } else {
                unreadCount += 1
                (getCachedView(R.id.text_unread_count) as TextView).visibility = View.VISIBLE
                val unreadCountText = unreadCount.toString() + "条未读消息"
                // The badge shows the count up to 99 and "99+" beyond.
                val unreadCountStr = if (unreadCount > 99) "99+条未读消息" else unreadCountText
                (getCachedView(R.id.text_unread_count) as TextView).text = unreadCountStr
            }
        }
    }

    /**
     * Mute changes from elsewhere in the app are applied to the player here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedChangeMuteEvent(voiceControlEvent: MuteEvent) {
        (getCachedView(R.id.player) as EmptyControlVideo?)?.setMute(voiceControlEvent.isMute())
    }

    override fun onResume() {
        super.onResume()
        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?)?.resumePicLoading()
    }

    fun showInviteDialog3() {
        // Opens the audience dialog in invite mode above the player. In a type 2 box an invite
        // first goes through the server and the share message follows only if the server says yes;
        // a failure restores the invite button. Other boxes send the share message straight away.
        val audienceDialog = AudienceDialog()
        val playerView = getCachedView(R.id.player) as EmptyControlVideo
        audienceDialog.setPlayerHeight(playerView.getMeasuredHeight())
        audienceDialog.setInviteMode(true)
        audienceDialog.setListener(object : AudienceDialog.AudienceListener {
            override fun onUserClick(pos: Int, userId: String) {
                sendChatMessage(userId)
            }

            override fun onInviteClick(
                pos: Int,
                friendInfo: UserFriendsInfo,
                viewDataBinding: ViewDataBinding
            ) {
                val boxInfo = mViewModel.getBoxInfo()
                if (boxInfo != null && boxInfo.boxType == 2) {
                    Network.getFaceShadowApi()
                            .inviteFriend(
                                    UserSession.getToken(),
                                    mViewModel.getBoxInfo()?.id!!,
                                    friendInfo.userId
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object :
                                    ResultObserver<HttpResult<Boolean>>() {
                                override fun onSuccess(t: HttpResult<Boolean>?) {
                                    if (t?.data!!) {
                                        mViewModel.sendShareMessage(friendInfo.userId)
                                    }
                                }

                                override fun onFailed() {
                                    if (viewDataBinding is AbstractUserItemBinding) {
                                        viewDataBinding.tvInvite.visibility = View.VISIBLE
                                        viewDataBinding.tvInvite.setBackgroundResource(R.drawable.shape_invite_friend_14_bg)
                                        viewDataBinding.tvInvite.setTextColor(resources.getColor(R.color.white))
                                        viewDataBinding.tvInvite.text = "邀请"
                                    }
                                }
                            })

                } else {
                    mViewModel.sendShareMessage(friendInfo.userId)
                }
            }
        })
        audienceDialog.show(supportFragmentManager, "invite")
    }

    fun isAutoScroll(): Boolean {
        // Returns autoPlayEnabled, which is true until the first history load has finished.
        return autoPlayEnabled
    }

    fun isPlayListHidden(): Boolean {
        // Returns isPaused, the function-panel flag.
        return isPaused
    }

    fun isAtBottom(chatRoomRV: RecyclerView?): Boolean {
        if (chatRoomRV == null)
            return false

        // Extent plus offset reaching the range means nothing is left below: with range 2000,
        // extent 800 and offset 1200, 2000 >= 2000 counts as the bottom.
        return (chatRoomRV.computeVerticalScrollExtent() + chatRoomRV.computeVerticalScrollOffset() >= chatRoomRV.computeVerticalScrollRange())
    }

    fun loadHistoryMessages() {
        // The adapter is created once over mViewModel.messageList, so later pages reuse it and only
        // the shared list grows.
        if (!::mChatRoomAdapter.isInitialized || mChatRoomAdapter == null) {
            mChatRoomAdapter = BoxHallChatRoomMessageAdapter(this, mViewModel.messageList)
        }
        // Asks for 20 messages older than lastMessageId; -1 on the first call starts from the
        // newest.
        RongIMClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.GROUP,
                mViewModel.groupId,
                mViewModel.lastMessageId.toInt(),
                20,
                object : RongIMClient.ResultCallback<List<Message>>() {
                    override fun onSuccess(messages: List<Message>?) {
                        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()
                        if (null != messages) {
                            val hasMsg = messages.size
                            for (msg in messages) {
                                Logger.log("==获取到的信息===$msg")
                                when {
                                    msg.content is TextMessage -> {
                                        // Each message is inserted at index 0, so the last one
                                        // returned ends up at the top of the list.
                                        mViewModel.messageList.add(0, msg)
                                    }
                                    msg.content is LocationMessage -> {
                                        mViewModel.messageList.add(0, msg)
                                    }
                                    msg.content is SightMessage -> {
                                        mViewModel.messageList.add(0, msg)
                                    }
                                    msg.content is CustomGifMessage -> {
                                        mViewModel.messageList.add(0, msg)
                                    }
                                    msg is ProgressMessage -> {
                                        mViewModel.messageList.add(0, msg)
                                    }
                                    msg.content is GIFMessage -> {
                                        mViewModel.messageList.add(0, msg)
                                    }
                                    msg.content is ImageMessage -> {
                                        mViewModel.messageList.add(0, msg)
                                    }
                                    msg.content is InformationNotificationMessage -> {
                                        // On the first load a join notice clears the list before
                                        // it is inserted, so earlier content is dropped.
                                        if (mViewModel.lastMessageId == -1L) {
                                            mViewModel.messageList.clear()
                                        }
                                        mViewModel.messageList.add(0, msg)
                                    }
                                }
                                if (mViewModel.lastMessageId > msg.messageId || mViewModel.lastMessageId == -1L) {
                                    mViewModel.lastMessageId = msg.messageId.toLong()
                                }
                            }
                            if (mViewModel.lastMessageId == -1L //首次进入
                                && hasMsg <= 0
                            ) {
                                // A first entry with no history sets the manager's last time
                                // 660,000 ms (11 minutes) back.
                                mViewModel.setLastTime(System.currentTimeMillis() - 11 * 60 * 1000)
                            }
                            mViewModel.onMessagesChanged()

                            // The first load jumps to the bottom; later loads keep the view near
                            // the old top. For example, 8 child views and 20 new messages scroll
                            // to position 27.
                            if (isAutoScroll()) {
                                updateMessageList()
                            } else {
                                refreshChatList()
                                if (hasMsg > 0) {
                                    val startFrom =
                                        layoutManager?.childCount!!
                                    (getCachedView(R.id.rv_chat_list) as RecyclerView?)?.scrollToPosition(
                                            startFrom + hasMsg - 1
                                    )
                                }
                            }

                            setCollectionVisible(false)
                        }
                    }

                    override fun onError(errorCode: RongIMClient.ErrorCode) {
                        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()
                    }
                })
    }

    /**
     * Drags the last row fully into view when the list is not at its bottom, by scrolling smoothly
     * by that row's bottom edge in pixels if the list can still scroll down. The unread badge
     * clears in every case.
     */
    fun moveToLastMessage() {
        val chatRoomRV = (getCachedView(R.id.rv_chat_list) as RecyclerView?)
        if (chatRoomRV != null) {
            if (chatRoomRV.childCount > 0) {
                if (!(isAtBottom(getCachedView(R.id.rv_chat_list) as RecyclerView?))) {
                    chatRoomRV.getChildAt(chatRoomRV.childCount - 1).apply {
                        val bottoms = this.bottom
                        val isCanScrollToBottom = chatRoomRV.canScrollVertically(1)
                        Logger.log("jdoe---BoxHallActivity--moveLastBottom-bottoms:$bottoms--newBottoms:${0}---isCanScrollToBottom:$isCanScrollToBottom")
                        if (bottoms > 1 && isCanScrollToBottom)
                        {
                            chatRoomRV.smoothScrollBy(0, bottoms)
                        }
                    }
                }
            }
        }
        unreadCount = 0
        (getCachedView(R.id.text_unread_count) as TextView).visibility = View.GONE
    }

    override fun OnFuncPop(height: Int) {
        // The panel popping up hides the playlist row and the footer, so the newest message stays
        // visible above the panel.
        isPaused = true
        (getCachedView(R.id.rl_play_list) as RelativeLayout?)?.visibility = View.GONE
        mChatRoomAdapter.setShowFooter(false)
        scrollChatToLatest()
    }

    fun refreshHallAdapter() {
        // Replaces the adapter's items with the current members, redraws the row, and updates the
        // online count layout.
        chatRoomHelper?.replaceItems(mViewModel.userFriends)
        chatRoomHelper?.notifyDataSetChanged()
        updateOnlineCount()
    }

    fun updateMessageList() {
        // 滚动到底部
        refreshChatList()
        // Scrolls only when there are messages and the last change was not a pull-to-refresh.
        if (mViewModel.messageList != null && !mViewModel.messageList.isEmpty() && !autoScroll) {
            mChatRoomAdapter?.also {
                scrollChatToLatest()
            }

        }
    }

    fun refreshChatList() {
        // The chat view is set up on demand, so messages arriving before setup still get an
        // adapter.
        if ((getCachedView(R.id.rv_chat_list) as RecyclerView?) != null
            && (getCachedView(R.id.rv_chat_list) as RecyclerView?)?.adapter == null) {
            initChatRoomView()
        }
        mChatRoomAdapter.notifyDataSetChanged()
    }

    fun updateHallVideos(linkIds: String?, videoList: List<VideoHallInfo>) {
        // A null list becomes "". Videos are added to the cache and never removed here, so entries
        // for ids that have left the list stay cached.
        mViewModel.linkIds = linkIds ?: ""
        mViewModel.getBoxInfo()?.apply {
            this.linkIds = mViewModel.linkIds
        }
        for (hallVideoInfo in videoList) {
            mViewModel.videoHallMap[hallVideoInfo.id] = hallVideoInfo
        }
    }

    fun stopHallRefresh() {
        // Unregistering stops all room messages to this activity; the small-window hand-off and
        // the exit both depend on it.
        if (EventBus.getDefault().isRegistered(this@BoxHallActivity)) {
            EventBus.getDefault().unregister(this@BoxHallActivity)
        }
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()
    }

    /**
     * Looks a view up once per id and keeps it. A missing view is stored as null, but null is
     * looked up again on the next call, so a view added later is still found.
     */
    fun getCachedView(id: Int): View? {
        if (hashCache == null) {
            hashCache = HashMap()
        }
        var view = hashCache!![id]
        if (view == null) {
            view = findViewById(id)
            hashCache!![id] = view
        }
        return view
    }
}
