/*
 * Keeps a watch-together box room playing in a system overlay window after the user leaves the
 * room screen, and keeps it in step with the room's group chat. One manager instance from
 * getInstance holds the room state: the comma-separated link ids, whose first id is the current
 * video, the video list, progress in seconds, local and remote play flags, the owner flag and the
 * member list. The companion holds the window manager, layout params and the two overlay views,
 * the video window and the audience window. The show methods load this state and add a view; group
 * messages delivered through EventBus then drive seeking, pausing, source changes, owner handover
 * and member changes. A one-second timer lets the owner broadcast heartbeat progress and save the
 * last box info, and destroyWindow tears everything down and clears the instance.
 */
package com.ralrinor.faceshadow.activities.screenhall

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.IM.bean.BoxRoomOwnerHeartMessage
import com.ralrinor.faceshadow.IM.bean.VideoHallInfoMessage
import com.ralrinor.faceshadow.IM.bean.VideoProgressChangeInfo
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.BoxBaseInfo
import com.ralrinor.faceshadow.bean.QuitBoxRoomInfo
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.bean.VideoRoomChangeInfo
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.video.FloatVideoLayout
import com.ralrinor.faceshadow.customer.banner.view.FloatAudienceNoOneLayout
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import app.resources.ViewIds
import app.share.BoxRoomController
import app.share.CdnUrls
import app.share.VideoLinkHelper
import app.ui.NativeInvokeHandler
import app.user.UserSession
import app.util.DensityUtils
import app.util.JsonUtils
import app.util.ToastUtils
import app.videocache.VideoHallCache
import com.shuyu.gsyvideoplayer.model.GSYVideoModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.InformationNotificationMessage
import media.event.MuteEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.share.ClickThrottle
import app.util.log.Logger
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import app.boxroom.BoxChatManager

/**
 * 包厢播放悬浮小窗口的管理
 */
class WindowViewManger private constructor() : BroadcastReceiver(), Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly because this manager outlives activities. showExitDialog reads it, and a cleared
     * reference makes the dialog silently not appear.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * exitView is the close-confirmation overlay and exitDialogView the notice dialog;
     * setViewsVisible hides and shows both with the windows.
     */
    private var exitView: View? = null
    private var exitDialogView: View? = null
    private var boxInfo: BoxBaseInfo? = null
    /**
     * 0 means no box is floating. getCurrentBoxId exposes it, and removeAudienceWindow,
     * destroyWindow and removeWindowViews reset it.
     */
    private var boxId: Long = 0
    /**
     * When true, showFloatWindow forces linkIds to "-1" and pauseAndReset runs once the player is
     * posted.
     */
    private var allVideoBad: Boolean = false
    private var isRoomOwner: Boolean = false
    /**
     * While true, a viewer skips remote seek, play and switch instructions (handleProgressMessage,
     * types 201/207, 202 and 204), so their own pause is kept.
     */
    private var selfDoStop: Boolean = false //由于自己主动暂停而暂停的
    private var windowShowing: Boolean = false
    /**
     * In seconds; it is multiplied by 1000 wherever it is passed to the player.
     */
    private var progress: Long = 0 //播放进度

    private var floatEnabled: Boolean = false
    @Volatile
    private var exitFlag = false //退出标志位

    private var progressListener: NativeInvokeHandler? = null

    /**
     * The latest owner heartbeat, stamped with its message sentTime; applyHeartbeat consumes it.
     */
    private var boxRoomOwnerHeartMessage: BoxRoomOwnerHeartMessage? = null

    private val videoHallList: MutableList<VideoHallInfo> = ArrayList() //云影列表
    /**
     * The first id is the video currently playing; "-1" means nothing is playable.
     */
    private var linkIds: String = "" //连接的影片ID列表，如23,24,25
    private var chatGroupId: String = "" //融云聊天室Id

    private val userFriendsList: MutableList<UserFriendsInfo> = ArrayList() //用户在房间中的好友列表

    /**
     * isPlaying is this client's player state. isPlayingRemote is the room's state as the owner's
     * messages report it; the two differ while a viewer has paused alone.
     */
    private var isPlaying = true //播放状态
    private var isPlayingRemote: Boolean = true //播放状态
    /**
     * onReceiveGroupChatMessage checks for 2 when a member joins, to swap the audience window for
     * the video window.
     */
    private var boxState = -1 //影片状态
    @Volatile
    private var run = true

    /**
     * Throttles the exit buttons, so a double tap cannot remove a dialog twice; destroyWindow
     * resets it.
     */
    lateinit var check: ClickThrottle
        private set
    /**
     * Maps a task name to the time it last ran, in ms. The timer runs a task only when its key is
     * present, so an absent key turns that task off.
     */
    private var lastSendTimes: MutableMap<String, Long>

    private var compositeDisposable: CompositeDisposable

    /**
     * The ids sent in the last fetchVideoList request. fixLinkIds compares the reply with it and
     * then clears it to "", and checkLinkIds uses it to drop ids that returned nothing.
     */
    private var lastRequestIds: String
    /**
     * How many ids the last fixLinkIds pruned.
     */
    private var removedCount = 0

    init {
        Logger.log("test------------WindowViewManger-----------register")
        check = ClickThrottle()
        LinkedHashMap<String, Long>()
        lastSendTimes = LinkedHashMap()
        compositeDisposable = CompositeDisposable()
        lastRequestIds = ""
    }

    /**
     * Only the owner pushes the new id list to the server, and the reply is ignored. boxInfo must
     * be set, or the !! throws.
     */
    private fun syncVideoOnPlayNext(newLinkIds: String) {
        Logger.log("xhh---onPlayNext--syncVideo--newIds:$newLinkIds")
        if (!isRoomOwner) return
        BoxRoomController.INSTANCE.syncVideoList(boxInfo!!.id, newLinkIds, object : ResultObserver<HttpResult<Boolean>>() {
            override fun onSuccess(response: HttpResult<Boolean>) {}
            override fun onFailed() {}
        })
    }

    /**
     * Returns false whenever a heartbeat is stored, applied or not. With no heartbeat it asks the
     * group for a sync (progressType 102) and returns true. If the heartbeat has the same ids and
     * the same first video, only the position is corrected; otherwise its whole list, progress and
     * play state are adopted.
     */
    private fun applyHeartbeat(): Boolean {
        var result = true
        if (boxRoomOwnerHeartMessage != null) {
            val videoIdArray = boxRoomOwnerHeartMessage!!.videoIds.split(",")
            val currentVideoId = if (videoIdArray.isNotEmpty()) videoIdArray[0] else "-1"

            //只处理一分钟内的心跳
            val currentTime = System.currentTimeMillis()
            // Example: a heartbeat sent 70 s ago changes nothing, yet the method still returns
            // false.
            if (currentTime - boxRoomOwnerHeartMessage!!.sentTime <= 60000) {
                if (boxRoomOwnerHeartMessage!!.videoIds == linkIds && VideoLinkHelper.instance.getFirstLinkId(linkIds).toString() == currentVideoId) {
                    //校对进度
                    if (abs(boxRoomOwnerHeartMessage!!.progress - progress) >= 3) {
                        //有差异进行校对
                        progress = boxRoomOwnerHeartMessage!!.progress
                    }
                    // Example: local progress 100 and heartbeat 102 differ by 2 s, below the 3 s
                    // threshold, so 100 is kept. The player seeks to 100 s if the room is playing
                    // and this user has not paused alone, or is the owner.
                    if (isPlayingRemote && (!selfDoStop || isRoomOwner)) {
                        floatVideoLayout?.videoPlayer?.seekTo(progress * 1000)
                    }
                } else {
                    val videoHalls: MutableList<VideoHallInfo> = ArrayList()
                    // The new list is built from the cached halls filtered by the heartbeat's ids
                    // and also written back to the cache.
                    videoHalls.addAll(VideoHallCache.getInstance().getVideoHalls().values)
                    val originalList = VideoLinkHelper.instance.filterVideoHallsByLinkIds(
                        boxRoomOwnerHeartMessage!!.videoIds,
                        videoHalls, false, 20
                    )
                    videoHallList.clear()
                    videoHallList.addAll(originalList)
                    VideoHallCache.getInstance().putVideoHalls(originalList)
                    val videoIds = boxRoomOwnerHeartMessage!!.videoIds
                    linkIds = videoIds
                    boxInfo?.linkIds = videoIds
                    progress = boxRoomOwnerHeartMessage!!.progress
                    // A viewer who paused alone keeps their local state, while isPlayingRemote
                    // always follows the heartbeat.
                    if (isRoomOwner || !selfDoStop) {
                        isPlaying = boxRoomOwnerHeartMessage!!.playState
                    }
                    isPlayingRemote = boxRoomOwnerHeartMessage!!.playState
                    if (isPlaying) {
                        if (floatVideoLayout != null) {
                            floatVideoLayout!!.videoPlayer
                            // seekOnStart makes a fresh start begin at the heartbeat position; 95
                            // s becomes 95 000 ms.
                            floatVideoLayout!!.videoPlayer!!.seekOnStart = progress * 1000
                            if (isRoomOwner || !selfDoStop) {
                                floatVideoLayout?.videoPlayer?.startButton?.performClick()
                                floatVideoLayout?.videoPlayer?.seekTo(progress * 1000)
                                startVideo()
                            }
                        }
                    } else {
                        floatVideoLayout!!.videoPlayer!!.onVideoPause()
                    }
                }
            }
            result = false
        } else {
            // The reply comes from other members: onReceiveGroupChatMessage answers a msgType 1
            // request with progressType + 104, here 206, sent only to the requester.
            sendSyncRequest(102)
        }
        return result
    }

    fun becomeRoomOwner() {
        // isPlayingRemote takes the local state, because the room now follows this client's
        // player.
        isRoomOwner = true
        isPlayingRemote = isPlaying
        ToastUtils.show("您已成为厢主")
        if (floatVideoLayout != null && floatVideoLayout!!.videoPlayer != null) {
            val videoPlayer = floatVideoLayout!!.videoPlayer!!
            videoPlayer.setCanDragClick(true)
            videoPlayer.setCanDragClick(isRoomOwner)
        }

        val currentTime = System.currentTimeMillis()
        // Both stamps are needed: the timer runs only keys that exist, and stamping them now
        // delays the first heartbeat by 3 s and the first save by 5 s.
        lastSendTimes["doMasterRoomSendProgressMsg"] = currentTime
        lastSendTimes["doSaveBoxLastInfo"] = currentTime
    }

    /**
     * Pauses the video, then shows the overlay dialog if an activity is in front, otherwise only a
     * toast. Either dialog button destroys both windows.
     */
    fun showExitDialog(tips: String) {
        if (floatVideoLayout != null) {
            floatVideoLayout!!.videoPlayer.onVideoPause()
        }
        if (FaceShadowApplication.currentActivity?.get() != null) {
            showExitDialogView(contextRef!!.get(), windowManager, tips, false, true)
        } else {
            ToastUtils.show(tips)
        }
    }

    /**
     * Shows or hides all four overlay views together. It is used for the home key, when the last
     * activity stops, and on resume.
     */
    fun setViewsVisible(visible: Boolean) {
        floatAudienceLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        floatVideoLayout?.visibility = if (visible) View.VISIBLE else View.GONE
        exitDialogView?.visibility = if (visible) View.VISIBLE else View.GONE
        exitView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun userInfoToFriend(userInfo: UserInfo): UserFriendsInfo {
        val item = UserFriendsInfo()
        val portraitUri = userInfo.portraitUri
        // A user with no portrait gets an empty head image.
        item.headImg = portraitUri?.toString() ?: ""
        item.nickName = userInfo.name
        item.userId = userInfo.userId
        return item
    }

    /**
     * Ignored while the user has paused alone. It parses the payload into progress in seconds. If
     * the payload's first video differs from the current first id, it adopts the payload's ids,
     * list and play state and reloads the source. Then it seeks and plays, or pauses.
     */
    fun handleProgressMessage(progressType: Int, messageContent: Message) {
        if (selfDoStop) return
        if (messageContent.content is VideoHallInfoMessage) {
            val message = messageContent.content as VideoHallInfoMessage
            val videoProgressInfo = JsonUtils.parseObject(message.extra, VideoProgressChangeInfo::class.java)
            progress = videoProgressInfo.getProgress()
            if (videoProgressInfo.videoInfoList.isNotEmpty() && VideoLinkHelper.instance.getFirstLinkId(linkIds) != videoProgressInfo.videoInfoList[0].id.toString()) {
                linkIds = videoProgressInfo.videoIds
                videoHallList.clear()
                isPlaying = videoProgressInfo.isPlayState
                videoHallList.addAll(videoProgressInfo.videoInfoList)
                VideoHallCache.getInstance().putVideoHalls(videoProgressInfo.videoInfoList)
                updateVideoSource()
            }
            if (floatVideoLayout != null) {
                val videoPlayer = floatVideoLayout!!.videoPlayer
                if (isPlaying) {
                    videoPlayer.seekTo(progress * 1000)
                    startVideo()
                } else {
                    videoPlayer.onVideoPause()
                }
            }
        }
    }

    /**
     * 关闭画中画
     */
    fun removeAudienceWindow() {
        // Also drops the shared windowManager and layoutParams, so the next show call obtains
        // fresh ones.
        boxId = 0L
        if (floatAudienceLayout != null && windowManager != null) {
            if (floatAudienceLayout!!.parent != null) {
                windowManager!!.removeView(floatAudienceLayout)
            }
        }
        windowManager = null
        layoutParams = null
        floatAudienceLayout = null
    }

    /**
     * Full teardown: timers stopped, player released, both views removed, EventBus unregistered,
     * progress hooks detached and every static cleared.
     */
    fun destroyWindow() {
        boxId = 0L
        disposeTimers()

        if (floatVideoLayout != null) {
            floatVideoLayout!!.videoPlayer.release()
            floatVideoLayout!!.clearListeners()
        }
        if (windowManager != null) {
            if (floatVideoLayout != null && floatVideoLayout!!.parent != null) {
                windowManager!!.removeView(floatVideoLayout)
            }
            if (floatAudienceLayout != null && floatAudienceLayout!!.parent != null) {
                windowManager!!.removeView(floatAudienceLayout)
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // progressListener is nulled before the call below, so setNativeInvokeListener receives
        // null and the native hook is detached.
        progressListener = null
        if (floatVideoLayout?.videoPlayer != null) {
            if (floatVideoLayout?.videoPlayer?.gsyVideoManager != null) {
                if (floatVideoLayout?.videoPlayer?.gsyVideoManager is GSYVideoManager) {
                    (floatVideoLayout?.videoPlayer?.gsyVideoManager as GSYVideoManager).setNativeInvokeListener(progressListener)
                    floatVideoLayout?.videoPlayer?.setGSYVideoProgressListener(null)
                }
            }
        }
        if (progressListener != null) {
            progressListener?.setListener(null)
            progressListener = null
        }

        check.reset()
        windowManager = null
        layoutParams = null
        floatVideoLayout = null
        floatAudienceLayout = null
        // After this, getInstance builds a new manager with default state.
        instance = null
    }

    /**
     * Used when no video is playable. It stops the retry thread, marks all videos bad, clears the
     * player source, sets linkIds to "-1" and hides the loading spinner.
     */
    fun pauseAndReset() {
        exitFlag = false
        run = false
        allVideoBad = true
        floatVideoLayout?.videoPlayer?.onVideoPause()
        floatVideoLayout?.setCanOperate(false)
        floatVideoLayout?.videoPlayer?.setUp("", false, "")
        linkIds = "-1"
        floatVideoLayout?.videoPlayer?.findViewById<ProgressBar>(ViewIds.loading)?.visibility = View.GONE
        // Only the first video is kept; a list of three leaves just its first entry.
        if (videoHallList.size > 0) {
            val video = videoHallList[0]
            videoHallList.clear()
            videoHallList.add(video)
        }
    }

    /**
     * The owner's heartbeat. It carries the current hall as JSON, the ids, the play state and a
     * position in seconds.
     */
    private fun sendBoxRoomProgress() {
        if (!isRoomOwner) {
            return
        }
        val boxRoomProgress = BoxRoomOwnerHeartMessage.obtain()
        val curVideoHall = VideoLinkHelper.instance.findVideoHallById(
            VideoLinkHelper.instance.getFirstLinkId(linkIds), videoHallList
        )
        boxRoomProgress.currentPlayVideoInfo = JsonUtils.toJson(curVideoHall)
        boxRoomProgress.videoIds = linkIds
        boxRoomProgress.playState = isPlaying

        boxRoomProgress.progress = if (floatVideoLayout != null) {
            if (floatVideoLayout!!.videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                // The player reports ms; for example, 125 400 becomes 125 s. When the player is
                // not playing, the stored progress is sent.
                floatVideoLayout!!.videoPlayer.gsyVideoManager.currentPosition / 1000
            } else {
                progress
            }
        } else {
            progress
        }
        val message = Message.obtain(
            chatGroupId,
            Conversation.ConversationType.GROUP,
            boxRoomProgress
        )
        sendGroupMessage(message)
    }

    /**
     * 房主发送播放状态变更的消息
     */
    private fun sendVideoHallInfoMessage(
        progressType: Int,
        isPlay: Boolean,
        progress: Long,
        localLinkIds: String
    ) {
        // Viewers never broadcast control messages. Receivers handle msgType 2 by progressType in
        // onReceiveGroupChatMessage.
        if (!isRoomOwner) {
            return
        }
        val videoHallInfoMessage = VideoHallInfoMessage.obtain().apply {
            msgType = 2
            this.progressType = progressType
            this.extra = JsonUtils.toJson(VideoProgressChangeInfo().also { info ->
                info.isPlayState = isPlay
                info.setProgress(progress)
                info.videoIds = localLinkIds
                // The list sent is limited to videos whose ids are among the first maxLinkCount of
                // linkIds.
                info.videoInfoList = getSelectedVideoList()
            })
        }
        val message = Message.obtain(
            chatGroupId,
            Conversation.ConversationType.GROUP,
            videoHallInfoMessage
        )
        sendGroupMessage(message)
    }

    fun startProgressTimer() {
        // A disposed CompositeDisposable disposes anything added to it, so after disposeTimers a
        // new one is needed.
        if (compositeDisposable.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        // Clearing first stops the previous ticker, so repeated calls never run two timers.
        compositeDisposable.clear()
        val disposableObserver: DisposableObserver<Long> = object : DisposableObserver<Long>() {
            override fun onNext(count: Long) {
                val currentTime = System.currentTimeMillis()
                // Only the owner does work on each tick; a viewer's timer ticks idle until
                // becomeRoomOwner adds the keys.
                if (isRoomOwner) {
                    if (lastSendTimes.containsKey("doMasterRoomSendProgressMsg") && lastSendTimes["doMasterRoomSendProgressMsg"] != null) {
                        val lastSendTime = lastSendTimes["doMasterRoomSendProgressMsg"]!!
                        // Example: last heartbeat at t = 10 000 ms; ticks at 11 000 and 12 000
                        // skip, and the tick at 13 000 sends and restamps.
                        if (currentTime - lastSendTime >= 3000) {
                            sendBoxRoomProgress()
                            lastSendTimes["doMasterRoomSendProgressMsg"] = currentTime
                            Logger.log("timerTask---count:厢主发送了消息doMasterRoomSendProgressMsg")
                        }
                    }
                    if (lastSendTimes.containsKey("doSaveBoxLastInfo") && lastSendTimes["doSaveBoxLastInfo"] != null) {
                        val lastSendTime = lastSendTimes["doSaveBoxLastInfo"]!!
                        if (currentTime - lastSendTime >= 5000) {
                            // Saves the position in seconds, 1 for playing or 2 for paused, and
                            // the box id as text, every 5 s.
                            UserSession.saveBoxLastInfo(
                                getPlaybackPosition(),
                                if (isPlaying) 1 else 2,
                                boxInfo?.id.toString()
                            )
                            lastSendTimes["doSaveBoxLastInfo"] = currentTime
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                Logger.log("doSendVideoPlayerProgress--disposableObserver--onError:$e")
            }

            override fun onComplete() {
                Logger.log("doSendVideoPlayerProgress--disposableObserver--onComplete")
            }
        }

        // Ticks once per second and delivers on the main thread, so the handlers can read the
        // player.
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(disposableObserver)
        // Added to the composite so that clear and dispose can stop it.
        compositeDisposable.add(disposableObserver)
    }

    /**
     * Tells the server this user left, at the current position. The window is destroyed only on
     * success; on failure it stays.
     */
    private fun exitBoxRoom(boxId: Long) {
        Network.getFaceShadowApi().exitBoxRoom(UserSession.getUserId(), boxId, getCurrentSeekPosition())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<HttpResult<Boolean>>() {
                override fun onSuccess(response: HttpResult<Boolean>) {
                    destroyWindow()
                }

                override fun onFailed() {}
            })
    }

    /**
     * Refreshes the video list for the current ids. It does nothing for "-1" and sends at most 20
     * ids. On a non-empty reply it replaces the list, prunes ids the server did not return,
     * reloads the source if the first video changed, and reports progressType 202. An empty reply
     * goes to checkLinkIds.
     */
    fun fetchVideoList() {
        var requestParams = linkIds
        if (linkIds == "-1") return
        val array = linkIds.split(",".toRegex()).toTypedArray()
        if (array.isEmpty()) return
        if (array.size > VideoLinkHelper.instance.maxLinkCount) {
            val builder = StringBuilder()
            // Example: with 25 ids and more than maxLinkCount of them, only the first 20 are sent,
            // joined by commas.
            for (index in 0..19) {
                builder.append(array[index])
                if (index != 19) {
                    builder.append(",")
                }
            }
            requestParams = builder.toString()
        }
        // Remembered so fixLinkIds and checkLinkIds can tell which ids were asked for.
        lastRequestIds = requestParams
        Logger.log("请求参数==id====${boxInfo?.id?.toInt()}=====linkIds====$requestParams")
        BoxRoomController.INSTANCE.fetchPlayList(boxInfo!!.id, requestParams, object : ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {
            override fun onSuccess(response: HttpResult<ArrayList<VideoHallInfo>>) {
                val videoInfoList = response.data
                if (videoInfoList != null && videoInfoList.size != 0) {
                    //更新列表数据和链接串
                    videoHallList.clear()
                    videoHallList.addAll(videoInfoList)
                    VideoHallCache.getInstance().putVideoHalls(videoInfoList)
                    fixLinkIds(videoInfoList)

                    if (getFloatVideoLayout() != null) {
                        val videoPlayer = getFloatVideoLayout()!!.videoPlayer
                        if (videoPlayer != null) {
                            // The source is reloaded only when the current first id is not the
                            // first returned video, so the same video keeps its position.
                            if (VideoLinkHelper.instance.getFirstLinkId(linkIds) != videoInfoList[0].id.toString()) {
                                updateVideoSource()
                                videoPlayer.startPlayLogic()
                                startVideo()
                            }
                        }
                    }
                    sendProgressToUserId(202, "")
                } else {
                    checkLinkIds(false)
                }
            }

            override fun onFailed() {}
        })
    }

    /**
     * Removes from linkIds each requested id the reply lacks; ids never requested stay. Example:
     * linkIds "1,2,3,4", request "1,2,3" and reply 1,3 give "1,3,4" with removedCount 1. An empty
     * result becomes "-1".
     */
    fun fixLinkIds(datas: ArrayList<VideoHallInfo>) {
        val currentIds = linkIds.split(",").toMutableList()
        // No pending request means nothing to prune; removedCount then keeps its previous value.
        if (lastRequestIds == "") return
        val requestedIds = lastRequestIds.split(",")
        val newIds = datas.map { it.id.toString() }

        removedCount = 0
        // 修剪逻辑：移除请求过但未返回的数据
        for (id in requestedIds) {
            if (!newIds.contains(id)) {
                currentIds.remove(id)
                removedCount++
            }
        }

        // 更新 linkIds
        linkIds = if (currentIds.size > 0) {
            currentIds.joinToString(",")
        } else {
            "-1"
        }

        boxInfo?.linkIds = linkIds

        Logger.debug("xhh", "fixIds--->linkIds:$linkIds")
        // Clearing this makes a second call without a new request a no-op.
        lastRequestIds = ""
    }

    /**
     * Handles a fetch that returned nothing. With fewer ids than maxLinkCount it gives up: "-1",
     * synced to the server, and the list reduced to its first video. With more, it drops the
     * requested ids from linkIds and the cache and, unless file is true, fetches the rest. Exactly
     * maxLinkCount ids changes nothing.
     */
    fun checkLinkIds(file: Boolean) {
        val currentIds = linkIds.split(",").toMutableList()
        val requestedIds = lastRequestIds.split(",").toMutableList()

        if (currentIds.size <= 0 || requestedIds.size <= 0) return
        if (currentIds.size < VideoLinkHelper.instance.maxLinkCount) {
            linkIds = "-1"
            syncVideoOnPlayNext("-1")

            if (videoHallList.size > 0) {
                val video = videoHallList[0]
                videoHallList.clear()
                videoHallList.add(video)
            }
        } else if (currentIds.size > VideoLinkHelper.instance.maxLinkCount) {
            val newRequestedIds = mutableListOf<String>()

            // 找出已请求过的数据
            for (id in currentIds) {
                // Example: 25 ids with the first 20 requested leaves the last 5, and those 5 are
                // fetched next.
                if (requestedIds.contains(id)) {
                    newRequestedIds.add(id)
                    // The cache is keyed by Long ids, so each string id is converted before
                    // removal.
                    VideoHallCache.getInstance().getVideoHalls().remove(id.toLong())
                }
            }

            if (newRequestedIds.size > 0) {
                currentIds.removeAll(newRequestedIds)
            }

            if (linkIds.split(",").size >= currentIds.size) {
                // 更新 linkIds
                linkIds = currentIds.joinToString(",")
            }

            if (currentIds.size > 0 && !file) {
                // 重新请求数据
                fetchVideoList()
            }
        }
    }

    fun isFloatEnabled(): Boolean = floatEnabled

    /**
     * Position in seconds: from the player while it is playing, otherwise the stored progress.
     */
    private fun getPlaybackPosition(): Long {
        if (floatVideoLayout != null) {
            if (floatVideoLayout!!.videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                return floatVideoLayout!!.videoPlayer.gsyVideoManager.currentPosition / 1000
            }
        }
        return progress
    }

    fun getCurrentSeekPosition(): Long {
        if (floatVideoLayout != null && floatVideoLayout!!.videoPlayer != null) {
            if (floatVideoLayout!!.videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                return floatVideoLayout!!.videoPlayer.gsyVideoManager.currentPosition / 1000
            }
        }
        return progress
    }

    fun getBoxId(): Long = boxId

    /**
     * Loads a single id that onPlayEnd could not find locally. The reply is appended, linkIds is
     * reordered around that id, and the first returned video becomes the player's model. A "-1" id
     * or an empty reply changes nothing.
     */
    private fun fetchVideoInfoList(requestLinkIds: String) {
        Logger.log("xhh---fetchVideoInfoList--requestLinkIds:$requestLinkIds")
        if ("-1" == requestLinkIds) return
        BoxRoomController.INSTANCE.fetchPlayList(boxInfo!!.id, requestLinkIds, object : ResultObserver<HttpResult<ArrayList<VideoHallInfo>>>() {
            override fun onSuccess(response: HttpResult<ArrayList<VideoHallInfo>>) {
                val rsData = response.data
                if (rsData != null && rsData.size > 0) {
                    videoHallList.addAll(response.data)
                    val vipVideo = rsData[0]

                    // 重新排序
                    linkIds = VideoLinkHelper.instance.reorderLinkIds(linkIds, requestLinkIds)
                    boxInfo?.linkIds = linkIds
                    val videoModel = GSYVideoModel(vipVideo.linkUrl, vipVideo.title, vipVideo.coverPic, vipVideo.id, vipVideo.duration)
                    getFloatVideoLayout()!!.setVideoModel(videoModel)
                }
            }

            override fun onFailed() {}
        })
    }

    fun getLastSendTimes(): MutableMap<String, Long> = lastSendTimes

    /**
     * Keeps one entry per userId. mutableMapOf keeps first-insertion key order while later
     * duplicates overwrite the value, so [A(1), B, A(2)] gives [A(2), B].
     */
    fun distinctByUserId(boxUsers: List<UserFriendsInfo>): List<UserFriendsInfo> {
        val uniqueUsers = ArrayList<UserFriendsInfo>()
        val idMap = mutableMapOf<String, UserFriendsInfo>()
        for (user in boxUsers) {
            idMap[user.userId] = user
        }
        uniqueUsers.addAll(idMap.values)
        return uniqueUsers
    }

    /**
     * Returns halls in linkIds order, limited to the first maxLinkCount ids. Ids missing from
     * videoHallList are skipped, and an id matching two halls yields both. Example: ids "5,9" with
     * halls 9 and 5 give [5, 9].
     */
    fun getSelectedVideoList(): List<VideoHallInfo> {
        val videoIds = linkIds.split(",".toRegex()).toTypedArray()
        val selectedVideos = mutableListOf<String>()
        val selectedVideoList = ArrayList<VideoHallInfo>()
        selectedVideos.clear()
        // 确保不会越界
        if (videoIds.size > VideoLinkHelper.instance.maxLinkCount) {
            selectedVideos.addAll(listOf(*videoIds).subList(0, VideoLinkHelper.instance.maxLinkCount))
        } else {
            selectedVideos.addAll(listOf(*videoIds))
        }
        for (id in selectedVideos) {
            for (hall in videoHallList) {
                if (id == hall.id.toString()) {
                    selectedVideoList.add(hall)
                }
            }
        }
        return selectedVideoList
    }

    /**
     * Full-screen translucent overlay used by the dialogs. It is an application overlay on API 26
     * and up, a system alert below, never takes focus and passes outside touches through.
     */
    fun createLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        }
        params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.format = PixelFormat.TRANSLUCENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.CENTER
        return params
    }

    /**
     * countTime is always stamped, while the owner's two timer keys are stamped only for the
     * owner. The timer is then restarted.
     */
    fun recordCountTime() {
        val currentTime = System.currentTimeMillis()
        lastSendTimes["countTime"] = currentTime

        if (isRoomOwner) {
            lastSendTimes["doMasterRoomSendProgressMsg"] = currentTime
            lastSendTimes["doSaveBoxLastInfo"] = currentTime
        }
        startProgressTimer()
    }

    /**
     * Points the player at the hall of the first link id, through a presigned URL, then plays or
     * pauses to match isPlaying. If no hall matches, a null URL and a duration of 0 are passed.
     */
    private fun updateVideoSource() {
        val videoPlayer = floatVideoLayout!!.videoPlayer
        val curVideoHall = VideoLinkHelper.instance.findVideoHallById(
            VideoLinkHelper.instance.getFirstLinkId(linkIds),
            videoHallList
        )
        videoPlayer.setUp(
            CdnUrls.presignVideoUrl(curVideoHall?.linkUrl, 2, curVideoHall?.duration ?: 0L),
            false,
            ""
        )
        if (isPlaying) {
            videoPlayer.startPlayLogic()
        } else {
            videoPlayer.onVideoPause()
        }
    }

    fun isRunning(): Boolean = run

    fun isExitFlag(): Boolean = exitFlag

    /**
     * Used as the only member when showFloatWindow receives an empty member list.
     */
    fun createSelfUserInfo(): UserFriendsInfo {
        val info = UserFriendsInfo()
        info.headImg = UserSession.getHeadImg()
        info.userId = UserSession.getUserId()
        info.nickName = UserSession.getNickName()
        return info
    }

    /**
     * clear stops the running tasks and dispose makes the composite unusable, which is why
     * startProgressTimer replaces it.
     */
    fun disposeTimers() {
        compositeDisposable.clear()
        compositeDisposable.dispose()
    }

    /**
     * Registers at most once and returns this for chaining.
     */
    fun registerEventBus(): WindowViewManger {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return this
    }

    /**
     * Used when the user confirms closing. It unhooks progress listeners, releases the player and
     * media player and gives up audio focus; the views are removed later by destroyWindow once the
     * server accepts the exit.
     */
    fun releaseSource() {
        Logger.log("WindowViewManger---releaseSouce()")
        if (floatVideoLayout != null) {
            progressListener = null
            if (floatVideoLayout?.videoPlayer != null) {
                if (floatVideoLayout?.videoPlayer?.gsyVideoManager != null) {
                    if (floatVideoLayout?.videoPlayer?.gsyVideoManager is GSYVideoManager) {
                        (floatVideoLayout?.videoPlayer?.gsyVideoManager as GSYVideoManager).setNativeInvokeListener(progressListener)
                        floatVideoLayout?.videoPlayer?.setGSYVideoProgressListener(null)
                    }
                }
            }
            if (progressListener != null) {
                progressListener?.setListener(null)
                progressListener = null
            }
            floatVideoLayout?.videoPlayer?.release()
            floatVideoLayout?.videoPlayer?.gsyVideoManager?.releaseMediaPlayer()
            val am =
                FaceShadowApplication.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.abandonAudioFocus(null)
        }
    }

    /**
     * Runs only while a window manager exists. It unhooks the player callbacks and stops the
     * timers before the room screen takes over.
     */
    fun releasePlayer() {
        if (windowManager != null) {
            if (floatVideoLayout?.videoPlayer != null) {
                if (floatVideoLayout?.videoPlayer?.gsyVideoManager != null) {
                    if (floatVideoLayout?.videoPlayer?.gsyVideoManager is GSYVideoManager) {
                        (floatVideoLayout?.videoPlayer?.gsyVideoManager as GSYVideoManager).setNativeInvokeListener(progressListener)
                        floatVideoLayout?.videoPlayer?.setGSYVideoProgressListener(null)
                    }
                }
            }
            if (progressListener != null) {
                progressListener?.setListener(null)
                progressListener = null
            }
            disposeTimers()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.log("WindowViewManger---onActivityCreated")
    }

    /**
     * Any activity coming to the front shows the overlays again.
     */
    override fun onActivityResumed(activity: Activity) {
        setViewsVisible(true)
    }

    /**
     * When no activity is left started, the app is in the background, so the overlays are hidden.
     */
    override fun onActivityStopped(activity: Activity) {
        if (FaceShadowApplication.getActivityCount() == 0) {
            setViewsVisible(false)
        }
    }

    /**
     * Hides the overlays when the system closes dialogs because the home key was pressed. It is
     * ignored when no window manager exists.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (windowManager == null) {
            return
        }
        val action = intent.action
        if (action != null && action == "android.intent.action.CLOSE_SYSTEM_DIALOGS"
            && "homekey" == intent.getStringExtra("reason")
        ) {
            setViewsVisible(false)
        }
    }

    /**
     * Handles only group messages. VideoHallInfoMessage carries msgType 1 for a sync request, 2
     * for playback control by progressType, 3 for an owner change, 4 for the end of the room, 5
     * for a new id list and 6 for a member quitting or being kicked.
     * InformationNotificationMessage announces a joining member, and BoxRoomOwnerHeartMessage is
     * stored for applyHeartbeat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGroupChatMessage(message: Message) {
        if (message.conversationType != Conversation.ConversationType.GROUP) {
            return
        }
        val messageContent = message.content
        if (messageContent is VideoHallInfoMessage) {
            val msgType = messageContent.msgType
            val progressType = messageContent.progressType
            if (msgType == 1) {
                // Answers only the requester, with the request's type plus 104; a 102 request gets
                // 206.
                sendProgressToUserId(progressType + 104, message.senderUserId)
            } else if (msgType == 2) {
                when (progressType) {
                    // Video switch. A viewer who paused alone only records the stop. Otherwise the
                    // payload's ids and list are adopted. If the first video is unchanged, the
                    // current position is kept; if not, the new source starts from 0. An empty
                    // video list ends here after the ids are adopted.
                    202 -> {
                        isPlayingRemote = true
                        floatVideoLayout?.videoPlayer!!.setCanDragClick(true)
                        floatVideoLayout?.setCanOperate(true)
                        if (selfDoStop) {
                            isPlaying = false
                            return
                        }
                        val videoProgressInfo202 = JsonUtils.parseObject(
                            messageContent.extra,
                            VideoProgressChangeInfo::class.java
                        )
                        val videoIds = videoProgressInfo202.videoIds
                        linkIds = videoIds
                        isPlaying = true
                        isPlaying = true
                        boxInfo!!.linkIds = videoIds
                        val videoInfoList = videoProgressInfo202.videoInfoList
                        if (videoInfoList.size <= 0) {
                            return
                        }
                        videoHallList.clear()
                        videoHallList.addAll(videoInfoList)
                        VideoHallCache.getInstance().putVideoHalls(videoInfoList)
                        if (floatVideoLayout != null) {
                            val windowVideoView = floatVideoLayout!!.videoPlayer!!
                            val currentPosition = windowVideoView.gsyVideoManager.currentPosition
                            // The player position is in ms; 65 432 becomes 65 s.
                            progress = if (isPlaying) (currentPosition * 1.0f / 1000).toLong() else progress
                            if (VideoLinkHelper.instance.getFirstLinkId(linkIds) == videoInfoList[0].id.toString()) {
                                windowVideoView.seekOnStart = if (isPlaying) currentPosition else progress
                                windowVideoView.seekTo(if (!isPlaying) progress else currentPosition)
                            } else {
                                updateVideoSource()
                                windowVideoView.seekOnStart = 0L
                                windowVideoView.startPlayLogic()
                            }
                        }
                        if (floatVideoLayout != null && floatVideoLayout!!.videoPlayer != null) {
                            floatVideoLayout!!.videoPlayer.startPlayLogic()
                            floatVideoLayout!!.setCanOperate(true)
                        }
                        ToastUtils.show("收到--切换视频：")
                    }

                    // Pause. The local position is saved in seconds, dragging is locked, and only
                    // the owner can still operate the window.
                    203 -> {
                        isPlaying = false
                        isPlayingRemote = false
                        if (floatVideoLayout != null) {
                            //禁止拖拽按钮
                            floatVideoLayout?.videoPlayer!!.setCanDragClick(false)
                            floatVideoLayout?.videoPlayer!!.onVideoPause()
                            progress = (floatVideoLayout!!.videoPlayer.gsyVideoManager.currentPosition * 1.0f / 1000).toLong()
                            floatVideoLayout!!.setCanOperate(isRoomOwner)
                        }
                        ToastUtils.show("收到--暂停视频：")
                    }

                    // Play. A viewer who paused alone keeps their pause but regains the controls;
                    // otherwise playback starts and handleProgressMessage seeks to the owner's
                    // position.
                    204 -> {
                        isPlayingRemote = true
                        if (selfDoStop) {
                            isPlaying = false
                            floatVideoLayout?.videoPlayer!!.setCanDragClick(true)
                            floatVideoLayout?.setCanOperate(true)
                            return
                        }

                        isPlaying = true
                        if (floatVideoLayout != null) {
                            floatVideoLayout!!.videoPlayer.startButton.performClick()
                            startVideo()
                            floatVideoLayout!!.setCanOperate(true)
                        }

                        handleProgressMessage(204, message)
                        ToastUtils.show("收到--播放视频：")
                    }

                    // Position update. The payload's seconds become ms for the player, 90 becoming
                    // 90 000. A different first video replaces the list and source first.
                    201, 207 -> {
                        if (selfDoStop) return
                        val videoProgressInfo = JsonUtils.parseObject(
                            messageContent.extra,
                            VideoProgressChangeInfo::class.java
                        )
                        progress = videoProgressInfo.getProgress()
                        val localProgress = videoProgressInfo.getProgress()
                        val progressMs = localProgress.toInt() * 1000

                        if (videoProgressInfo.videoInfoList.isNotEmpty() && VideoLinkHelper.instance.getFirstLinkId(linkIds) != videoProgressInfo.videoInfoList[0].id.toString()) {
                            linkIds = videoProgressInfo.videoIds
                            videoHallList.clear()
                            isPlaying = videoProgressInfo.isPlayState
                            videoHallList.addAll(videoProgressInfo.videoInfoList)
                            VideoHallCache.getInstance().putVideoHalls(videoProgressInfo.videoInfoList)
                            updateVideoSource()
                        }

                        if (floatVideoLayout != null) {
                            val windowVideoView = floatVideoLayout!!.videoPlayer
                            if (isPlaying) {
                                windowVideoView.seekOnStart = progressMs.toLong()
                                windowVideoView.seekTo(progressMs.toLong())
                                startVideo()
                            } else {
                                windowVideoView.onVideoPause()
                            }
                        }
                    }

                    else -> {}
                }
            } else if (msgType == 3) {
                // Owner change. becomeRoomOwner runs only when this user newly becomes owner, and
                // the owner flag is then recomputed for everyone.
                val roomOwner = JsonUtils.parseObject(
                    messageContent.extra, VideoRoomChangeInfo::class.java
                )
                if (!isRoomOwner) {
                    if (isRoomOwnerId(roomOwner.masterUserId)) {
                        becomeRoomOwner()
                    }
                }
                isRoomOwner = isRoomOwnerId(roomOwner.masterUserId)

                if (floatVideoLayout != null) {
                    floatVideoLayout!!.setCanOperate(true)
                }

                boxInfo!!.belongUserId = roomOwner.masterUserId

                val senderUserId = message.senderUserId
                val contactToRemove =
                    userFriendsList.firstOrNull { it.userId == senderUserId }
                // The view count drops only when the sender was in the list and was removed.
                if (userFriendsList.remove(contactToRemove)) {
                    boxInfo!!.viewsNumber = (boxInfo!!.viewsNumber - 1)
                }
                VideoLinkHelper.instance.promoteBoxManFirst(
                    userFriendsList,
                    roomOwner.masterUserId
                )
            } else if (msgType == 4) {
                // The room has ended, so the exit dialog is shown.
                showExitDialog("观影已结束")
            } else if (msgType == 5) {
                // A new id list. Only the owner adopts it and fetches the videos; viewers learn of
                // it through the owner's later messages.
                if (isRoomOwner) {
                    val changeInfo = JsonUtils.parseObject(
                        messageContent.extra, VideoRoomChangeInfo::class.java
                    )
                    val ids = changeInfo.ids
                    linkIds = ids
                    boxInfo!!.linkIds = ids
                    fetchVideoList()
                }
            } else if (msgType == 6) {
                // A member quit. If it is this user, they were kicked and the exit dialog shows. A
                // viewer named as the new master becomes owner. For everyone else the quitter is
                // removed, the count drops if found, and the master moves to the front.
                val quiBoxInfo = JsonUtils.parseObject(
                    messageContent.extra, QuitBoxRoomInfo::class.java
                )

                val currentUserId = UserSession.getUserId()
                val quitUserId = quiBoxInfo?.quitUserId ?: ""
                val localMasterUserId = quiBoxInfo?.masterUserId ?: ""
                if (currentUserId == quitUserId) {
                    showExitDialog("你已被踢出包厢")
                } else if (!isRoomOwner) {
                    if (currentUserId == quiBoxInfo!!.masterUserId) {
                        //切换房主
                        becomeRoomOwner()
                    }
                }
                if (currentUserId != quitUserId) {
                    val contactToRemove =
                        userFriendsList.firstOrNull { it.userId == quitUserId }
                    if (userFriendsList.remove(contactToRemove)) {
                        boxInfo!!.viewsNumber = (boxInfo!!.viewsNumber - 1)
                    }

                    VideoLinkHelper.instance.promoteBoxManFirst(userFriendsList, localMasterUserId)
                }
            }
        } else if (messageContent is InformationNotificationMessage) {
            // A member joined. They are inserted after the first member, so [owner, B] plus C
            // gives [owner, C, B], and the list is then deduplicated by user id. The view count
            // rises only if the list actually grew.
            Logger.log("xhh-----------WindowViewManger--------onReceiveGroupChatMessage---InformationNotificationMessage----messageContent")

            val oldUserCount = userFriendsList.size

            val addFriends = userInfoToFriend(messageContent.userInfo)
            if (userFriendsList.size > 1) {
                userFriendsList.add(1, addFriends)
            } else {
                userFriendsList.add(addFriends)
            }
            val distinctList = distinctByUserId(userFriendsList)
            userFriendsList.clear()
            userFriendsList.addAll(distinctList)
            //重新初始化，创建ArrayList
            boxInfo?.info = ArrayList()
            boxInfo?.info!!.addAll(distinctList)

            if (oldUserCount < userFriendsList.size) {
                boxInfo!!.viewsNumber = (boxInfo!!.viewsNumber + 1)
            }

            // With box state 2 and the video window not yet shown, the audience window is replaced
            // by the video window, and playback is forced on.
            if (boxState == 2) {
                isPlaying = true
                isPlayingRemote = true

                if (!windowShowing) {
                    removeAudienceWindow()
                    getInstance().showFloatWindow(
                        FaceShadowApplication.getInstance(), boxInfo!!, boxInfo!!.id.toInt(),
                        videoHallList, floatEnabled, true,
                        progress, linkIds, isRoomOwner, isPlaying, isPlayingRemote,
                        boxState, userFriendsList, selfDoStop, null, false
                    )
                    if (floatVideoLayout != null) {
                        floatVideoLayout!!.videoPlayer.startPlayLogic()
                        startVideo()
                    }
                    windowShowing = true
                }
            }

            ToastUtils.show(messageContent.message)
        } else if (messageContent is BoxRoomOwnerHeartMessage) {
            // Only stored here; applyHeartbeat compares its sentTime with the clock when it runs.
            boxRoomOwnerHeartMessage = messageContent
            boxRoomOwnerHeartMessage!!.sentTime = message.sentTime
            Logger.log("xh-------BoxHallActivity.kt------BoxRoomOwnerHeartMessage--" +
                    "progress:${boxRoomOwnerHeartMessage!!.progress}--videoIds: ${boxRoomOwnerHeartMessage!!.videoIds}" +
                    "--time:${message.sentTime}"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedChangeMuteEvent(voiceControlEvent: MuteEvent) {
        if (floatVideoLayout != null && floatVideoLayout!!.videoPlayer != null) {
            // Follows the app-wide mute event for the floating player.
            floatVideoLayout!!.videoPlayer.setMute(voiceControlEvent.isMute())
        }
    }

    /**
     * Detaches both views and unregisters from EventBus, but keeps the player and statics, so
     * getFloatVideoLayout still returns the layout afterwards.
     */
    fun removeWindowViews() {
        boxId = 0L
        if (windowManager != null) {
            if (floatVideoLayout != null && floatVideoLayout!!.parent != null) {
                windowManager!!.removeView(floatVideoLayout)
            }
            if (floatAudienceLayout != null && floatAudienceLayout!!.parent != null) {
                windowManager!!.removeView(floatAudienceLayout)
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Reports this client's view of playback: playing unless the player is paused, the position in
     * seconds and the ids from boxInfo. Given a user id, the message goes only to that member;
     * with null it is broadcast.
     */
    private fun sendProgressToUserId(progressType: Int, friendUserId: String?) {
        val videoHallInfoMessage = VideoHallInfoMessage.obtain().apply {
            msgType = 2
            this.progressType = progressType
            extra = JsonUtils.toJson(VideoProgressChangeInfo().apply {
                // Without a float layout, the stored play flag and progress are used.
                isPlayState = floatVideoLayout?.let { it.videoPlayer.currentState != GSYVideoView.CURRENT_STATE_PAUSE } ?: this@WindowViewManger.isPlaying
                setProgress(floatVideoLayout?.let { it.videoPlayer.gsyVideoManager.currentPosition / 1000 } ?: this@WindowViewManger.progress)
                videoIds = boxInfo!!.linkIds
                videoInfoList = videoHallList
            })
        }
        if (friendUserId != null && "" !== friendUserId.trim()) {
            RongIMClient.getInstance().sendDirectionalMessage(
                Conversation.ConversationType.GROUP, boxInfo!!.chatGroupId,
                videoHallInfoMessage, arrayOf(friendUserId), null, null,
                object : IRongCallback.ISendMessageCallback {
                    override fun onAttached(message: Message?) {}
                    override fun onSuccess(message: Message?) {}
                    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {}
                }
            )
            return
        }
        val message = Message.obtain(
            chatGroupId,
            Conversation.ConversationType.GROUP,
            videoHallInfoMessage
        )
        sendGroupMessage(message)
    }

    fun isRoomOwnerId(masterId: String): Boolean {
        return masterId == UserSession.getUserId()
    }

    fun sendGroupMessage(message: Message) {
        // Send results are ignored, so a failed send is not retried.
        RongIMClient.getInstance().sendMessage(
            message,
            null,
            null,
            object : IRongCallback.ISendMessageCallback {
                override fun onAttached(message: Message?) {}
                override fun onSuccess(message: Message?) {}
                override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {}
            }
        )
    }

    /**
     * A msgType 1 request with no payload. Each other member answers it through
     * onReceiveGroupChatMessage.
     */
    fun sendSyncRequest(progressType: Int) {
        val videoHallInfoMessage = VideoHallInfoMessage().apply {
            msgType = 1
            this.progressType = progressType
        }
        val message = Message.obtain(
            chatGroupId,
            Conversation.ConversationType.GROUP,
            videoHallInfoMessage
        )
        sendGroupMessage(message)
    }

    fun setExitFlag(exitFlag: Boolean) {
        this.exitFlag = exitFlag
    }

    //显示视频上退出房间的dialog
    fun showExitDialogView(
        context: Context?,
        windowManager: WindowManager?,
        title: String,
        canSure: Boolean,
        canCancel: Boolean
    ) {
        // Nothing shows without a context. Both buttons, throttled by check, remove the dialog and
        // destroy both windows.
        if (context == null) return
        val inflater = LayoutInflater.from(context)
        exitDialogView = inflater.inflate(R.layout.layout_dialog_exit_window_view, null, false)

        val contentLayout =
            exitDialogView!!.findViewById<View>(R.id.content_layout) as LinearLayout
        // The dialog content is 75% of the screen width.
        contentLayout.layoutParams.width = (DensityUtils.getScreenWidth(context) * 0.75f).toInt()

        val tvSure = exitDialogView?.findViewById<TextView>(R.id.text_sure)
        val tvCancel = exitDialogView?.findViewById<TextView>(R.id.text_cancel)
        val tvTitle = exitDialogView?.findViewById<TextView>(R.id.text_content)

        tvSure?.visibility = if (canSure) View.VISIBLE else View.GONE
        tvCancel?.visibility = if (canCancel) View.VISIBLE else View.GONE
        tvTitle?.text = title

        tvSure?.setOnClickListener {
            if (!check.isClickAllowed(it)) {
                return@setOnClickListener
            }
            windowManager!!.removeView(exitDialogView)
            destroyWindow()
            removeAudienceWindow()
        }
        tvCancel?.setOnClickListener {
            if (!check.isClickAllowed(it)) {
                return@setOnClickListener
            }

            windowManager!!.removeView(exitDialogView)
            destroyWindow()
            removeAudienceWindow()
        }
        windowManager?.addView(exitDialogView, createLayoutParams())
    }

    /**
     * Close confirmation for the floating windows. text_sure only dismisses it. text_cancel does
     * the exit: it clears the video cache, ends the retry thread, tells the server, removes the
     * dialog and releases the player.
     */
    private fun showExitWindow(context: Context, windowManager: WindowManager?) {
        val inflater = LayoutInflater.from(context)
        exitView = inflater.inflate(R.layout.layout_dialog_exit_window_view, null, false)

        val contentLayout =
            exitView!!.findViewById<View>(R.id.content_layout) as LinearLayout
        contentLayout.layoutParams.width = (DensityUtils.getScreenWidth(context) * 0.75f).toInt()

        val tvSure = exitView?.findViewById<TextView>(R.id.text_sure)
        val tvCancel = exitView?.findViewById<TextView>(R.id.text_cancel)

        tvSure?.setOnClickListener {
            windowManager!!.removeView(exitView)
        }
        tvCancel?.setOnClickListener {
            if (!check.isClickAllowed(it)) {
                return@setOnClickListener
            }
            VideoHallCache.getInstance().clearVideoHalls()
            setExitFlag(true)
            exitBoxRoom(getBoxId())
            windowManager?.removeView(exitView)
            releaseSource()
        }

        windowManager?.addView(exitView, createLayoutParams())
    }

    /**
     * 显示视频小窗口View
     */
    fun showFloatWindow(
        context: Context,
        boxInfo: BoxBaseInfo?, boxId: Int, videoSourceList: List<VideoHallInfo>,
        floatEnabled: Boolean, needFetchData: Boolean, progress: Long, linkIds: String,
        roomOwner: Boolean, isAutoPlay: Boolean, playingRemote: Boolean, boxState: Int,
        userFriendsInfoList: MutableList<UserFriendsInfo>,
        selfDoStop: Boolean, controlVideo: EmptyControlVideo?, excludeAllVideoBad: Boolean
    ) {
        // Loads the room state, creates the video layout once, and adds it to the window unless it
        // is already attached. Each call registers with EventBus and restarts the timer first.
        registerEventBus()
        recordCountTime()
        if (windowManager == null) {
            windowManager = getWindowManager(context)
        }
        contextRef = WeakReference(context)

        // The params are reused across calls and only their height is reset to 125 dp; width and
        // position come from createAudienceLayoutParams.
        if (layoutParams == null) {
            layoutParams = createAudienceLayoutParams(DensityUtils.dpToPx(125f))
        } else {
            //重新设置高度
            layoutParams!!.height = DensityUtils.dpToPx(125f)
        }

        // The copy is taken before clearing because a caller may pass videoHallList itself, which
        // clear() would otherwise empty.
        val sourceCopy = ArrayList(videoSourceList)
        videoHallList.clear()
        videoHallList.addAll(sourceCopy)

        val friendList: MutableList<UserFriendsInfo> = ArrayList()
        friendList.addAll(userFriendsInfoList)
        // With no members, this user alone is the list, and boxInfo.info gets the same list.
        if (friendList.size <= 0) {
            val me = createSelfUserInfo()
            friendList.add(me)

            boxInfo?.info = ArrayList()
            boxInfo?.info!!.addAll(friendList)
        }
        allVideoBad = excludeAllVideoBad
        userFriendsList.clear()
        userFriendsList.addAll(friendList)
        val windowBoxId = boxId.toLong()
        this.boxId = windowBoxId
        this.selfDoStop = selfDoStop

        this.boxInfo = boxInfo
        chatGroupId = boxInfo!!.chatGroupId
        this.linkIds = linkIds
        if (allVideoBad) this.linkIds = "-1"
        this.isRoomOwner = roomOwner
        this.isPlaying = isAutoPlay
        this.progress = progress
        this.isPlayingRemote = playingRemote
        this.boxState = boxState
        this.floatEnabled = floatEnabled
        this.windowShowing = true

        // Built only once. Later calls keep this layout, its listeners and what they captured,
        // including context and controlVideo, and only update the manager's fields.
        if (floatVideoLayout == null) {
            floatVideoLayout = FloatVideoLayout(
                windowManager,
                layoutParams,
                context.applicationContext,
                floatEnabled,
                needFetchData,
                linkIds,
                videoSourceList,
                progress * 1000,
                controlVideo
            )
            logWindowStart("startWindowVideoView_init_")
            floatVideoLayout!!.id = android.R.id.content
            this.boxId = boxInfo.id

            // The window can be operated when autoplay is on, this user owns the room or the room
            // is playing.
            floatVideoLayout!!.setCanOperate(isAutoPlay || roomOwner || playingRemote)
            floatVideoLayout?.videoPlayer!!.setCanDragClick(isAutoPlay || roomOwner || playingRemote)

            floatVideoLayout!!.setClickTinyWindowOptionListener(object : FloatVideoLayout.ClickTinyWindowOptionListener {

                override fun onCloseClick() {
                    showExitWindow(context, windowManager)
                }

                // The owner's pause or play becomes the room's state. A viewer pausing while the
                // room plays sets selfDoStop, and resuming catches up through applyHeartbeat. The
                // change is broadcast as 204 or 203, which only takes effect for the owner.
                override fun onCompletion(isPlaying: Boolean) {
                    this@WindowViewManger.isPlaying = isPlaying
                    if (isRoomOwner) {
                        isPlayingRemote = isPlaying
                        this@WindowViewManger.selfDoStop = true
                    } else {
                        this@WindowViewManger.selfDoStop = isPlayingRemote && !isPlaying
                        if (isPlaying) {
                            applyHeartbeat()
                        }
                    }
                    if (!isPlaying && isFloatEnabled()) {
                        this@WindowViewManger.progress =
                            getFloatVideoLayout()!!.videoPlayer.gsyVideoManager.currentPosition / 1000
                    }
                    val progressType = if (isPlaying) 204 else 203
                    val currentPosition =
                        getFloatVideoLayout()!!.videoPlayer.gsyVideoManager.currentPosition / 1000
                    sendVideoHallInfoMessage(progressType, isPlaying, currentPosition, this@WindowViewManger.linkIds)
                }

                override fun onPlayClick() {
                    setExitFlag(true)
                    // Without a foreground activity, nothing happens except the exit flag.
                    val activity = FaceShadowApplication.currentActivity?.get() ?: return
                    val intent = Intent(activity, BoxHallActivity::class.java)

                    val data = Bundle()

                    // Both lists are ArrayList instances, so the Serializable casts hold.
                    data.putSerializable("ARGUMENT_URL_LIST", videoHallList as Serializable)
                    data.putSerializable("ARGUMENT_USER_FRIEND_LIST", userFriendsList as Serializable)

                    val info: MutableList<UserFriendsInfo> = ArrayList()
                    info.addAll(userFriendsList)

                    this@WindowViewManger.boxInfo?.linkIds = this@WindowViewManger.linkIds
                    this@WindowViewManger.boxInfo?.info = info

                    intent.putExtra("argument_box_base_info", this@WindowViewManger.boxInfo)
                    intent.putExtra("argument_enter_from_small_window", true)
                    // The room screen is told to play only when both the room and this client are
                    // playing.
                    intent.putExtra("ARGUMENT_IS_PLAYING", isPlayingRemote && this@WindowViewManger.isPlaying)
                    intent.putExtra("ARGUMENT_NEED_FETCH_DATA", false)
                    intent.putExtra("ARGUMENT_BOX_IS_PLAY", isPlayingRemote)
                    intent.putExtra("ARGUMENT_BOX_YOU_SELF_DO_STOP", this@WindowViewManger.selfDoStop)
                    intent.putExtra("ARGUMENT_CUR_NO_WAITE_PRIVATE", windowShowing)
                    intent.putExtra("ARGUMENT_IS_ALL_VIDEO_BAD", allVideoBad)

                    val curProgress =
                        if (getFloatVideoLayout()!!.videoPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                            getFloatVideoLayout()!!.videoPlayer.gsyVideoManager.currentPosition / 1000
                        } else {
                            this@WindowViewManger.progress
                        }
                    // With no playable video, the room screen starts from 0.
                    intent.putExtra(
                        "ARGUMENT_CUR_PROGRESS",
                        if (allVideoBad || "-1" == this@WindowViewManger.linkIds) 0L else curProgress
                    )

                    // Player hooks and views are dropped before the room screen starts, so two
                    // players do not drive the same room.
                    releasePlayer()

                    removeWindowViews()
                    getFloatVideoLayout()?.videoPlayer?.textureViewContainer?.removeAllViews()

                    intent.putExtras(data)
                    activity.startActivity(intent)
                }

                // Advances to the next id when more than one is linked; a single id does nothing.
                // A next video missing from the list is fetched instead, and fetchVideoInfoList
                // sets the model. Otherwise linkIds is reordered, progress resets to 0, the new
                // model is set, the server is synced and 202 is broadcast.
                override fun onPlayEnd() {
                    val currentLinkIds = this@WindowViewManger.linkIds
                    if (currentLinkIds.contains(",")) {
                        val initialIds = currentLinkIds.split(",")
                        val nextId = VideoLinkHelper.instance.getNextLinkId(initialIds[0], currentLinkIds)
                        val newVideoHall = VideoLinkHelper.instance.findVideoHallById(
                            nextId.toString(),
                            videoHallList.toMutableList()
                        )
                        if (newVideoHall == null) {
                            fetchVideoInfoList(nextId.toString())
                            return
                        }
                        //重新排序
                        this@WindowViewManger.linkIds =
                            VideoLinkHelper.instance.reorderLinkIds(currentLinkIds, nextId.toString())
                        this@WindowViewManger.boxInfo?.linkIds = this@WindowViewManger.linkIds

                        getFloatVideoLayout()!!.videoPlayer?.seekOnStart = 0L
                        this@WindowViewManger.progress = 0L

                        val videoModel = GSYVideoModel(
                            newVideoHall.linkUrl, newVideoHall.title, newVideoHall.coverPic,
                            newVideoHall.id, newVideoHall.duration
                        )
                        getFloatVideoLayout()!!.setVideoModel(videoModel)
                        syncVideoOnPlayNext(this@WindowViewManger.linkIds)
                        // Reads the controlVideo captured when the layout was built; without one,
                        // 0 is sent.
                        val currentPosition = controlVideo?.gsyVideoManager?.currentPosition ?: 0L
                        sendVideoHallInfoMessage(202, true, currentPosition, this@WindowViewManger.linkIds)
                    }
                }
            })
        }

        // An attached view is not added again; a second addView of the same view throws.
        if (floatVideoLayout?.parent != null) {
            return
        }

        this.boxId = windowBoxId
        windowManager?.addView(floatVideoLayout, layoutParams)
        if (floatEnabled) {
            // 等悬浮布局挂载后执行
            floatVideoLayout?.post { }
        }
        // Posting runs this after the view is attached.
        floatVideoLayout?.videoPlayer?.post {
            startVideo()
            getFloatVideoLayout()?.videoPlayer?.setGSYVideoProgressListener(object : GSYVideoProgressListener {
                override fun onProgress(
                    progress: Int, secProgress: Int,
                    currentPosition: Int,
                    duration: Int
                ) {
                    // The player reports ms; this passes whole seconds.
                    onProgressUpdate(currentPosition / 1000)
                }
            })
            // With nothing playable, playback is stopped right after start.
            if (this@WindowViewManger.linkIds == "-1" || allVideoBad) {
                pauseAndReset()
            }
        }

        //渲染未就绪时延时重试播放
        if (floatEnabled) {
            // Every 300 ms it checks whether the player has a render view yet. It stops once one
            // appears, on exit, when run is false or when the layout is gone; otherwise it posts a
            // start click 100 ms later, which still checks that no view exists.
            object : Thread("WindowVideoView") {
                override fun run() {
                    while (!isExitFlag()) {
                        sleep(300)
                        val renderProxy = getFloatVideoLayout()?.videoPlayer?.textureViewContainer?.getChildAt(0)
                        Logger.log("xhh__isPlaying:----$renderProxy")
                        if (renderProxy != null || !isRunning() || getFloatVideoLayout() == null) {
                            break
                        }
                        getFloatVideoLayout()?.postDelayed({
                            val delayedRenderProxy = getFloatVideoLayout()?.videoPlayer?.textureViewContainer?.getChildAt(0)
                            if (delayedRenderProxy == null && !isExitFlag()) {
                                getFloatVideoLayout()?.videoPlayer?.startButton?.performClick()
                                startVideo()
                            }
                        }, 100L)
                    }
                }
            }.start()
        }
    }

    /**
     * True while the video or the audience window is on the screen.
     */
    fun isShowingWindow(): Boolean {
        return floatVideoLayout?.parent != null || floatAudienceLayout?.parent != null
    }

    /**
     * Joining the room that is already floating shows its window again.
     */
    fun resetFloatLayout() {
        setViewsVisible(true)
    }

    /**
     * Leaving BoxHallActivity: the room in BoxChatManager goes on playing in the floating window,
     * from the position of the activity's player.
     */
    fun showVideoWindow(player: EmptyControlVideo?) {
        // Playing means roomState 1. The position comes from the activity's player in seconds, or
        // else from the room. room.enabled is passed as the owner flag, and a room without link
        // ids counts as all videos bad.
        val room = BoxChatManager.getInstance()
        val box = room.getBoxInfo() ?: return
        val playing = room.roomState == 1
        val position = player?.gsyVideoManager?.currentPosition?.div(1000) ?: room.progress
        showFloatWindow(
            FaceShadowApplication.getInstance(), box, box.id.toInt(), room.videoHallList,
            true, false, position, room.linkIds, room.enabled, playing, playing,
            room.type, room.userFriends, false, player, !room.hasLinkIds()
        )
    }

    /**
     * A secret box still waiting for its second member floats as the audience window; the video
     * window replaces it once someone joins (see onReceiveGroupChatMessage).
     */
    fun showAudienceWindow() {
        // Prepares the same state as showFloatWindow but shows the audience window. windowShowing
        // stays false, so a member joining with box state 2 swaps in the video window. If the
        // audience window is already attached, only the state is refreshed.
        val room = BoxChatManager.getInstance()
        val box = room.getBoxInfo() ?: return
        val context = FaceShadowApplication.getInstance()
        registerEventBus()
        recordCountTime()
        if (windowManager == null) {
            windowManager = getWindowManager(context)
        }
        contextRef = WeakReference(context)
        boxInfo = box
        boxId = box.id
        chatGroupId = box.chatGroupId ?: ""
        linkIds = room.linkIds
        isRoomOwner = room.enabled
        progress = room.progress
        boxState = room.type
        floatEnabled = true
        windowShowing = false
        videoHallList.clear()
        videoHallList.addAll(room.videoHallList)
        userFriendsList.clear()
        userFriendsList.addAll(room.userFriends)
        if (floatAudienceLayout?.parent != null) return
        val params = createAudienceLayoutParams(DensityUtils.dpToPx(125f))
        params.width = DensityUtils.dpToPx(125f)
        // The window is 125 dp square and flush with the right edge; its height is set by
        // createAudienceLayoutParams.
        params.x = DensityUtils.getScreenWidth(context) - params.width
        layoutParams = params
        val layout = FloatAudienceNoOneLayout(windowManager, params, context)
        layout.bindUserInfo(UserSession.getHeadImg(), UserSession.getNickName())
        layout.setClickTinyWindowOptionListener(object : FloatAudienceNoOneLayout.ClickOptionListener {
            override fun onCloseClicked() {
                showExitWindow(context, windowManager)
            }

            // Returns to the room screen with the current ids and a copy of the members, removing
            // the audience window first.
            override fun onWindowClicked() {
                val activity = FaceShadowApplication.currentActivity?.get() ?: return
                boxInfo?.linkIds = linkIds
                boxInfo?.info = ArrayList(userFriendsList)
                val intent = Intent(activity, BoxHallActivity::class.java)
                intent.putExtra("argument_box_base_info", boxInfo)
                intent.putExtra("ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM", false)
                removeAudienceWindow()
                activity.startActivity(intent)
            }
        })
        floatAudienceLayout = layout
        windowManager?.addView(layout, params)
    }

    fun logWindowStart(tag: String) {}

    private fun startVideo() {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    /**
     * 进度回调
     * @param current
     */
    fun onProgressUpdate(current: Int) {}

    companion object {


        class LogSendCallback: IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {
                Logger.log("onAttached")
            }

            override fun onSuccess(message: Message) {
                Logger.log("onSuccess")
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                Logger.log("onError")
            }

        }


        class EmptyOperationCallback: RongIMClient.OperationCallback() {
            override fun onSuccess() {
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
            }
        }

        object FloatVideoStopTask : Runnable{
            override fun run() {
                getFloatVideoLayout()?.videoPlayer?.startProgressTimer()
            }
        }

        object ShowNotFoundToast: Runnable {
            override fun run() {
                ToastUtils.show("视频资源不存在，自动切换到下一集")
            }
        }

        class EmptySendCallback: IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {
            }

            override fun onSuccess(message: Message) {
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
            }

        }

        class IgnoredResultObserver : ResultObserver<HttpResult<Boolean>>() {
            override fun onFailed() {
            }

            override fun onSuccess(response: HttpResult<Boolean>) {
            }
        }

        /**
         * Shared across instances and nulled by destroyWindow or removeAudienceWindow; the view
         * getters work even before getInstance.
         */
        private var windowManager: WindowManager? = null
        @Volatile
        private var instance: WindowViewManger? = null
        private var layoutParams: WindowManager.LayoutParams? = null
        private var floatVideoLayout: FloatVideoLayout? = null
        private var floatAudienceLayout: FloatAudienceNoOneLayout? = null

        fun getFloatVideoLayout(): FloatVideoLayout? = floatVideoLayout

        fun setFloatVideoLayout(layout: FloatVideoLayout?) {
            floatVideoLayout = layout
        }

        /** Id of the box in the floating window, 0 when none. */
        fun getCurrentBoxId(): Long = instance?.getBoxId() ?: 0L

        /** Closes the floating window, if one is open, and then runs onReleased. */
        fun release(onReleased: Runnable?) {
            instance?.destroyWindow()
            // onReleased runs even when no window exists.
            onReleased?.run()
        }

        fun getInstance(): WindowViewManger {
            if (instance == null) {
                synchronized(WindowViewManger::class.java) {
                    if (instance == null) {
                        instance = WindowViewManger()
                    }
                }
            }
            return instance!!
        }

        /**
         * Cached after the first lookup.
         */
        private fun getWindowManager(context: Context): WindowManager? {
            if (windowManager == null) {
                windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            }
            return windowManager
        }

        /**
         * A box of 225 dp by height, placed at the right edge and 60 dp above the bottom. Example:
         * on a 1080×2340 px screen at 3x density with height 125 dp, it is 675×375 px at x 405 and
         * y 2340−375−180 = 1785.
         */
        private fun createAudienceLayoutParams(height: Int): WindowManager.LayoutParams {
            val params = WindowManager.LayoutParams()
            if (Build.VERSION.SDK_INT >= 26) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            }
            params.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            params.format = PixelFormat.TRANSLUCENT
            params.width = DensityUtils.dpToPx(225f)
            params.height = height
            params.gravity = Gravity.TOP or Gravity.LEFT
            params.x = DensityUtils.getScreenWidth(FaceShadowApplication.getInstance().applicationContext) - params.width
            params.y = DensityUtils.getScreenHeight(FaceShadowApplication.getInstance().applicationContext) -
                    params.height - DensityUtils.dpToPx(60f)
            return params
        }
    }
}
