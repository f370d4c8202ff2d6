package app.boxroom

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.anim.BlurTransformation
import app.share.BoxRoomController
import app.share.CdnUrls
import app.share.ImUserMapper
import app.share.RoomCodeUtil
import app.share.VideoLinkHelper
import app.user.UserSession
import app.util.LabelBuilder
import app.util.ToastUtils
import app.util.log.Logger
import app.video.hall.ReentrantLockUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.IM.bean.BoxRoomOwnerHeartMessage
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage
import com.ralrinor.faceshadow.bean.BoxBaseInfo
import com.ralrinor.faceshadow.bean.MessagePackage
import com.ralrinor.faceshadow.bean.QuitBoxRoomInfo
import com.ralrinor.faceshadow.bean.SystemGifInfo
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.bean.VideoRoomChangeInfo
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import com.ralrinor.faceshadow.home.message.ProgressMessage
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageConfig
import io.rong.imlib.model.UserInfo
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.InformationNotificationMessage
import io.rong.message.SightMessage
import java.io.File

/**
 * State of the box room the user is in: the box, its play list (linkIds and the videos fetched
 * for them), play state and progress, members and the chat messages. One instance lives for the
 * app, so the room survives BoxHallActivity while the floating player shows it.
 */
class BoxChatManager private constructor() {

    /**
     * Told when a picture or video message has been sent or has failed.
     */
    interface ChatListener {
        fun onSendSuccess()
        fun onSendFailure()
    }

    private var boxInfo: BoxBaseInfo? = null

    /** Comma-separated ids of the play list, first one playing; "" or "-1" when empty. */
    @JvmField
    var linkIds: String = ""

    /** Videos fetched for the play list, by id. */
    @JvmField
    var videoHallMap: MutableMap<Long, VideoHallInfo> = LinkedHashMap()

    var messageList: MutableList<Message> = ArrayList()
    var userFriends: MutableList<UserFriendsInfo> = ArrayList()

    /** Play position of the first video, in seconds. */
    var progress: Long = 0

    /** 0 not started, 1 playing, 2 paused, 3 and 4 as the owner's messages set them. */
    var roomState = 0

    /** True while the current user owns the room and drives its playback. */
    var enabled = false

    /** A secret box (type 2) counts as finished once a second member has joined. */
    var finished = false
    var type = 1
    var groupId: String? = null

    /** Smallest id of the messages held, -1 before any; the anchor for older history. */
    var lastMessageId: Long = -1

    /** Audience page, 1-based. */
    var page = 1
    var hasMore = false

    /** Set while the saved play session may still be restored once. */
    var flag = true
    var showTime = false
    var videoListPadding = 0
    var mBoxRoomOwnerHeartMessage: BoxRoomOwnerHeartMessage? = null

    private var lastTime = 0L
    private var gifLastIndicate = ""

    fun getBoxInfo(): BoxBaseInfo? = boxInfo

    fun setBoxInfo(info: BoxBaseInfo?) {
        boxInfo = info
    }

    /** Videos of the play list in link order, as many as one request fetches. */
    val videoHallList: List<VideoHallInfo>
        get() = VideoLinkHelper.instance.filterVideoHallsByLinkIds(
            linkIds, ArrayList(videoHallMap.values), false, VideoLinkHelper.instance.maxLinkCount
        )

    /** A secret box waiting for its second member: its video is only about to be shown. */
    fun isLiveMode(): Boolean = type == 2 && !finished

    fun isSecretBox(): Boolean = type == 2

    fun hasLinkIds(): Boolean = "" != linkIds && "-1" != linkIds

    fun getVideoName(info: VideoHallInfo?): String {
        if (info == null) return ""
        if (boxInfo?.boxKind == 1) return info.title ?: ""
        return LabelBuilder.buildEpisodeLabel(info.title, info.subtitle.toString(), info.episode, info.episodeTitle)
    }

    fun getCurrentVideoName(): String? {
        val first = VideoLinkHelper.instance.getFirstLinkId(linkIds).toLongOrNull() ?: return null
        return videoHallMap[first]?.let { getVideoName(it) }
    }

    fun getMasterName(info: VideoRoomChangeInfo?): String {
        if (info == null) return ""
        return info.masterNickName ?: userFriends.find { it.userId == info.masterUserId }?.nickName ?: ""
    }

    /** Name of the member who becomes owner when the owner quits. */
    fun getQuitUserName(info: QuitBoxRoomInfo?): String {
        if (info == null) return ""
        return userFriends.find { it.userId == info.masterUserId }?.nickName ?: ""
    }

    /** Share option of InviteFriendDialog (0 WeChat, 1 Moments, 2 QQ, 3 Qzone, 4 Weibo) to ShareHelper's channel. */
    fun mapProgressType(position: Int): Int {
        return when (position) {
            0 -> 1
            1 -> 2
            2 -> 4
            3 -> 3
            4 -> 5
            else -> 6
        }
    }

    /** Clears the room state before another box is entered. */
    fun clearLists() {
        messageList.clear()
        userFriends.clear()
        videoHallMap.clear()
        linkIds = ""
        progress = 0
        roomState = 0
        enabled = false
        finished = false
        type = 1
        lastMessageId = -1
        page = 1
        hasMore = false
        flag = true
        showTime = false
        lastTime = 0L
        mBoxRoomOwnerHeartMessage = null
    }

    fun updateStateOn(playing: Boolean) {
        roomState = if (playing) 1 else 2
    }

    /** The current user now owns the room. */
    fun notifyMasterChanged() {
        enabled = true
        boxInfo?.belongUserId = UserSession.getUserId()
    }

    /**
     * Drops from linkIds the requested ids that came back without a video; "-1" when none is
     * left. The box info gets the same ids.
     */
    fun removeLinks(found: List<VideoHallInfo>?, requestedIds: String) {
        val foundIds = found?.map { it.id.toString() } ?: emptyList()
        val ids = linkIds.split(",").filter { it != "" && it != "-1" }.toMutableList()
        for (id in requestedIds.split(",")) {
            if (!foundIds.contains(id)) {
                ids.remove(id)
                id.toLongOrNull()?.let { videoHallMap.remove(it) }
            }
        }
        linkIds = if (ids.isEmpty()) "-1" else ids.joinToString(",")
        boxInfo?.linkIds = linkIds
    }

    /** The owner stores the play list on the server, so members joining later get it. */
    fun syncLinkIds() {
        val box = boxInfo ?: return
        if (!enabled) return
        BoxRoomController.INSTANCE.syncVideoList(box.id, linkIds, object : ResultObserver<HttpResult<Boolean>>() {
            override fun onSuccess(result: HttpResult<Boolean>) {}
            override fun onFailed() {
                Logger.log("syncLinkIds failed: $linkIds")
            }
        })
    }

    fun loadBackground(coverPic: String?, imageView: ImageView?, activity: Activity): Boolean {
        if (imageView == null || coverPic == null || activity.isFinishing) return false
        Glide.with(activity).load(CdnUrls.toSyncCacheUrl(coverPic))
            .apply(RequestOptions.bitmapTransform(BlurTransformation(activity))).into(imageView)
        return true
    }

    /** Copies the room's invite text, which ShareKeyDialog reads back from the clipboard. */
    fun copyPassword(info: VideoHallInfo?, boxId: String) {
        // The code carries the room as its share code and the video after it, as ShareHelper's room shares do.
        val text = RoomCodeUtil.buildShareText(UserSession.getNickName(), getVideoName(info), (info?.id ?: 0).toString(), boxId)
        if ("" == text) {
            ToastUtils.show("口令生成失败")
            return
        }
        RoomCodeUtil.copyToClipboard(text, FaceShadowApplication.getInstance())
        ToastUtils.show("口令已复制")
    }

    // ---- chat

    /** A chat message gets a time label when the previous one is more than ten minutes old. */
    fun shouldShowTime(): Boolean {
        val now = System.currentTimeMillis()
        val show = now - lastTime > 10 * 60 * 1000
        lastTime = now
        return show
    }

    fun setLastTime(time: Long) {
        lastTime = time
    }

    /** Takes the time of the newest message as the last message time. */
    fun onMessagesChanged() {
        val last = messageList.lastOrNull() ?: return
        if (last.sentTime > lastTime) lastTime = last.sentTime
    }

    /** Adds a local notice line to the chat list, in the adapter's notice form (sender "-1"). */
    fun addNotice(text: String) {
        val content = InformationNotificationMessage.obtain(text)
        content.userInfo = UserInfo("-1", null, null)
        val message = Message.obtain(groupId, Conversation.ConversationType.GROUP, content)
        message.sentTime = System.currentTimeMillis()
        messageList.add(message)
    }

    /** Tells the room that the current user came in; members add the sender to their audience. */
    fun sendEnterNotice() {
        val content = InformationNotificationMessage.obtain(UserSession.getNickName() + "进入了包厢")
        content.userInfo = ImUserMapper.instance.currentUserInfo()
        sendGroupMessage(Message.obtain(groupId, Conversation.ConversationType.GROUP, content))
    }

    fun sendGifMessage(bean: SystemGifInfo.InfoBean) {
        val content = CustomGifMessage.obtain(bean.id, bean.path, bean.createTime, bean.type)
        content.userInfo = ImUserMapper.instance.currentUserInfo()
        val message = Message.obtain(groupId, Conversation.ConversationType.GROUP, content)
        message.messageDirection = Message.MessageDirection.SEND
        message.sentTime = System.currentTimeMillis()
        messageList.add(message)
        sendGroupMessage(message)
    }

    /** Invites a friend into this box with a private "watch together" card. */
    fun sendShareMessage(userId: String) {
        val box = boxInfo ?: return
        val content = CustomShareMessage()
        content.msgType = "6"
        content.boxId = box.id
        content.videoName = getCurrentVideoName() ?: box.title
        content.coverImgUrl = CdnUrls.getQuality30Url(box.coverPic)
        content.content = "[" + UserSession.getNickName() + "邀请你一起看]"
        content.userInfo = ImUserMapper.instance.currentUserInfo()
        sendGroupMessage(Message.obtain(userId, Conversation.ConversationType.PRIVATE, content))
        ToastUtils.show("邀请已发送")
    }

    private fun sendGroupMessage(message: Message) {
        val config = MessageConfig()
        config.disableNotification = true
        message.messageConfig = config
        RongIMClient.getInstance().sendMessage(message, null, null, object : IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message?) {}
            override fun onSuccess(message: Message?) {}

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                Logger.log("box message not sent: $errorCode")
            }
        })
    }

    /** First page (refresh) or next page of the system GIFs into the keyboard's grid. */
    fun loadGifList(refresh: Boolean, keyBoard: BoxEmoticonsKeyBoard?) {
        if (keyBoard == null) return
        if (refresh) gifLastIndicate = ""
        val params = HashMap<String, String>()
        if ("" != gifLastIndicate) params["lastindicate"] = gifLastIndicate
        BoxRoomController.INSTANCE.fetchGifList("21", params, object : ResultObserver<HttpResult<SystemGifInfo>>() {
            override fun onSuccess(result: HttpResult<SystemGifInfo>) {
                val data = result.data ?: return
                gifLastIndicate = data.lastindicate ?: ""
                val list = data.info ?: emptyList()
                if (refresh) {
                    keyBoard.setGifData(list)
                } else {
                    keyBoard.gifList.addAll(list)
                    keyBoard.refreshGifList()
                }
            }

            override fun onFailed() {
                keyBoard.refreshGifList()
            }
        })
    }

    // ---- pictures and videos: a package holds the message to send and the progress row shown meanwhile

    private fun buildPackage(content: io.rong.imlib.model.MessageContent, type: Int): MessagePackage {
        content.userInfo = ImUserMapper.instance.currentUserInfo()
        val message = Message.obtain(groupId, Conversation.ConversationType.GROUP, content)
        message.messageDirection = Message.MessageDirection.SEND
        message.sentStatus = Message.SentStatus.SENDING
        message.sentTime = System.currentTimeMillis()
        val progressMessage = ProgressMessage()
        ImUserMapper.instance.copyMessageFields(progressMessage, message, 0)
        return MessagePackage(message, progressMessage, type)
    }

    fun buildGifPackage(path: String, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?): MessagePackage {
        val content = GIFMessage()
        content.localPath = Uri.fromFile(File(path))
        return buildPackage(content, 1)
    }

    fun buildVideoPackage(path: String, duration: Int, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?): MessagePackage {
        return buildPackage(SightMessage.obtain(Uri.fromFile(File(path)), duration), 2)
    }

    /**
     * Adds the picture's package to mediaPackages and then wakes the album thread, which waits on
     * ReentrantLockUtil after this call.
     */
    fun sendImagesFromPath(path: String, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?, mediaPackages: MutableList<MessagePackage>) {
        val uri = Uri.fromFile(File(path))
        mediaPackages.add(buildPackage(ImageMessage.obtain(uri, uri, false), 1))
        signalWaiter()
    }

    fun sendImageMessage(messagePackage: MessagePackage, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?) {
        sendMedia(messagePackage, adapter, listener, true)
    }

    fun sendVideoMessage(messagePackage: MessagePackage, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?) {
        sendMedia(messagePackage, adapter, listener, true)
    }

    fun resendImageMessage(path: String, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?) {
        val uri = Uri.fromFile(File(path))
        resend(buildPackage(ImageMessage.obtain(uri, uri, false), 1), adapter, listener)
    }

    fun resendGifMessage(path: String, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?) {
        resend(buildGifPackage(path, adapter, listener), adapter, listener)
    }

    fun resendSightMessage(path: String, duration: Int, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?) {
        resend(buildVideoPackage(path, duration, adapter, listener), adapter, listener)
    }

    private fun resend(messagePackage: MessagePackage, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?) {
        messageList.add(messagePackage.progressMessage)
        adapter?.notifyItemInserted(messageList.size - 1)
        sendMedia(messagePackage, adapter, listener, false)
    }

    /**
     * Uploads and sends the package's message; its progress row follows the upload and is
     * replaced by the sent message. With wake set, the sending thread waiting on
     * ReentrantLockUtil is woken once the send has ended.
     */
    private fun sendMedia(messagePackage: MessagePackage, adapter: RecyclerView.Adapter<*>?, listener: ChatListener?, wake: Boolean) {
        val progressMessage = messagePackage.progressMessage
        val main = Handler(Looper.getMainLooper())
        RongIMClient.getInstance().sendMediaMessage(messagePackage.message, null, null, object : IRongCallback.ISendMediaMessageCallback {
            override fun onAttached(message: Message?) {}

            override fun onProgress(message: Message?, progress: Int) {
                main.post {
                    progressMessage.progress = progress
                    val index = messageList.indexOf(progressMessage)
                    if (index >= 0) adapter?.notifyItemChanged(index)
                }
            }

            override fun onSuccess(message: Message?) {
                main.post {
                    val index = messageList.indexOf(progressMessage)
                    if (message != null && index >= 0) {
                        messageList[index] = message
                        adapter?.notifyItemChanged(index)
                    }
                    listener?.onSendSuccess()
                }
                if (wake) signalWaiter()
            }

            override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                main.post {
                    progressMessage.sentStatus = Message.SentStatus.FAILED
                    val index = messageList.indexOf(progressMessage)
                    if (index >= 0) adapter?.notifyItemChanged(index)
                    listener?.onSendFailure()
                }
                if (wake) signalWaiter()
            }

            override fun onCanceled(message: Message?) {
                if (wake) signalWaiter()
            }
        })
    }

    /**
     * ReentrantLockUtil drops a signal nobody waits for, so this waits on another thread until the
     * sending thread is waiting, then signals it.
     */
    private fun signalWaiter() {
        Thread {
            val lock = ReentrantLockUtil.lock
            lock.lock()
            try {
                var tries = 0
                while (!lock.hasWaiters(ReentrantLockUtil.condition) && tries < 500) {
                    lock.unlock()
                    Thread.sleep(10)
                    lock.lock()
                    tries++
                }
                ReentrantLockUtil.condition.signal()
            } finally {
                lock.unlock()
            }
        }.start()
    }

    companion object COMPANION {
        @Volatile
        private var instance: BoxChatManager? = null

        @JvmStatic
        fun getInstance(): BoxChatManager {
            return instance ?: synchronized(this) {
                instance ?: BoxChatManager().also { instance = it }
            }
        }

        @JvmStatic
        fun hasInstance(): Boolean = instance != null
    }
}
