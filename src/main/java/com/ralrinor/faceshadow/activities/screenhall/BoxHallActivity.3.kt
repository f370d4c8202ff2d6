package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.IM.bean.BoxRoomOwnerHeartMessage
import com.ralrinor.faceshadow.IM.bean.VideoHallInfoMessage
import com.ralrinor.faceshadow.IM.bean.VideoProgressChangeInfo
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.ChatTimeInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.dialog.InviteFriendDialog
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.PlaySeekBar
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import ext.dev.base.log.Logger
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.boxroom.BoxChatManager
import app.share.DimensionUtils
import app.share.EmojiUtils
import app.share.ImUserMapper
import app.share.VideoLinkHelper
import app.ui.dialog2.EmptyDialogController
import app.util.BoxEmojKeyBoardUtils
import app.util.DensityUtils
import app.util.JsonUtils
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageConfig
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import sj.keyboard.widget.FuncLayout

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b {

    private var isFullScreen = false
    private var inviteDialog: InviteFriendDialog? = null
    private var pendingCount = 0
    private var isSending = false

    private var isFirstLoad = false
    lateinit var chatRoomAdapter: BoxHallChatRoomMessageAdapter

    private var autoScroll = false
    private var isPaused = false
    lateinit var viewModel: BoxChatManager

    private var callback: EmptyDialogController? = null
    private var autoPlayEnabled = true


    /**
     * Returns the built message right away, before the send result arrives.
     */
    fun sendTextMessage(text: String): Message {
        val infoBean = ChatTimeInfo.InfoBean()
        // Content type 2 is plain text. Emoji-only text becomes 1 and records its code point
        // count, and text mixing emoji with other characters becomes 3. The emoji-only check runs
        // first, so "😀😀" gets type 1, not 3.
        infoBean.contentType = 2
        if (EmojiUtils.isEmojiOnly(text)) {
            infoBean.contentType = 1
            infoBean.emojiCount = EmojiUtils.codePointLength(text)
        } else if (EmojiUtils.containsEmoji(text)) {
            infoBean.contentType = 3
        }

        val textMessage = TextMessage.obtain(text)
        textMessage.userInfo = ImUserMapper.currentUserInfo()
        val show = viewModel.shouldShowTime()
        val timeInfo = ChatTimeInfo.CmdBean(show)
        val extra = ChatTimeInfo(timeInfo, infoBean)
        textMessage.extra = JsonUtils.toJson(extra)

        val message = Message.obtain(
            viewModel.groupId,
            Conversation.ConversationType.GROUP,
            textMessage
        )
        message.messageDirection = Message.MessageDirection.SEND
        // The outer message extra carries only the content info, while the text content's extra
        // also carries the time flag.
        message.extra = JsonUtils.toJson(infoBean)
        sendMessageWithConfig(message)

        return message
    }

    /**
     * Every message sent through here has notifications disabled and a local send time stamped
     * before the call.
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
                            Logger.debug("dev------------------BoxHallActivityOld.kt--------------sendMessage--old_id:" + viewModel.lastMessageId + "--t_id:" + message.messageId)
                            // Keeps the smallest message id this client has sent, with -1 meaning
                            // none yet. A larger id never replaces a smaller one.
                            if (viewModel.lastMessageId > message.messageId || viewModel.lastMessageId == -1) {
                                viewModel.lastMessageId = message.messageId
                            }
                            // In landscape, a sent text also appears on the player's overlay.
                            if (DimensionUtils.isLandscape(this@BoxHallActivity)) {
                                findViewById<EmptyControlVideo>(R.id.player)?.showChatMessage(message)
                            }
                        }
                    }
                }

                override fun onAttached(message: Message?) {
                }
            }
        )
    }

    fun onVideoPlayStarted(videoHallInfo: VideoHallInfo) {
        // Only when enabled, the same flag that shows the seek thumb, does a notice get added to
        // the chat.
        if (!viewModel.enabled) return
        viewModel.addNotice("厢主开始放映：${viewModel.getVideoName(videoHallInfo)}")
        // Notifies an insertion at the adapter's current end position, and only if the adapter
        // already counts at least as many items as the list.
        if (chatRoomAdapter.itemCount >= viewModel.messageList.size) {
            chatRoomAdapter.notifyItemInserted(chatRoomAdapter.itemCount)
        }
        if (DimensionUtils.isLandscape(this)) {
            // Shows the last item in messageList on the player overlay.
            findViewById<EmptyControlVideo>(R.id.player)?.showChatMessage(viewModel.messageList[viewModel.messageList.size - 1])
        }
    }

    fun updateOnlineCount() {
        // Each online friend takes 32dp plus 8dp of spacing. Seven friends need 280dp, which is
        // more than a 360dp-wide screen leaves after the 92dp and 28dp margins (240dp). That case
        // switches to the floating count.
        val boxOnlineWidth = DensityUtils.dpToPx(32f) * viewModel.userFriends.size
        val boxOnlineDecorationWidth = viewModel.userFriends.size * DensityUtils.dpToPx(8f)

        if (boxOnlineWidth + boxOnlineDecorationWidth > DensityUtils.getScreenWidth(this) - DensityUtils.dpToPx(92f) - DensityUtils.dpToPx(28f)) {
            findViewById<TextView>(R.id.tv_audience_online_float)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_audience_online)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_audience_online_float)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_audience_online)?.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_audience_online)?.text =
            viewModel.getBoxInfo()?.viewsNumber.toString()
        findViewById<TextView>(R.id.tv_audience_online_float)?.text =
            viewModel.getBoxInfo()?.viewsNumber.toString()
    }

    // Only the box owner may see and drag the progress thumb
    fun updateSeekBarThumb() {
        findViewById<PlaySeekBar>(R.id.normal_progress).thumb.setVisible(viewModel.enabled, false)
        // mutate() keeps the alpha change on this thumb drawable from altering other drawables
        // that share its state.
        findViewById<PlaySeekBar>(R.id.normal_progress).thumb.mutate().alpha = if (viewModel.enabled) 255 else 0
        findViewById<EmptyControlVideo>(R.id.player)?.setCanDragSeekBarThumbShow(viewModel.enabled)
    }

    // 发送播放进度播报
    fun sendProgressHeartbeat() {

        // Heartbeats are sent only when enabled.
        if (!viewModel.enabled) return
        val message = BoxRoomOwnerHeartMessage.obtain()
        val firstLinkId = VideoLinkHelper.getFirstLinkId(viewModel.linkIds)
        // Stops when there is no first link id to look up in videoHallMap. The heartbeat is sent
        // only if that id has an entry.
        if ("" == firstLinkId || "" == viewModel.linkIds) return
        val videoHallInfo = viewModel.videoHallMap[firstLinkId.toLong()]
        if (videoHallInfo != null) {

            message.currentPlayVideoInfo = JsonUtils.toJson(videoHallInfo)

            message.videoIds = viewModel.linkIds
            // A roomState of 1 is reported as playing, and every other value as not playing.
            message.playState = viewModel.roomState == 1
            message.progress = viewModel.progress
            val rongIMMessage = Message.obtain(
                viewModel.groupId,
                Conversation.ConversationType.GROUP,
                message
            )

            sendMessageWithConfig(rongIMMessage)

        }

    }

    fun setCallback(callback: EmptyDialogController) {
        this.callback = callback
    }

    fun setCollectionVisible(visible: Boolean) {
        autoPlayEnabled = visible
    }

    fun setHostMode(hostMode: Boolean) {
        isPaused = hostMode
    }

    fun updateSecretLayout() {
        // Type 2 that is not finished shows the waiting layout. Here the player and chat list are
        // hidden and text input is disabled.
        if (viewModel.type == 2 && !viewModel.finished) {
            // While showTime is set, the invite group is hidden and the invite dialog shown;
            // otherwise the dialog is dismissed and the group shown.
            if (viewModel.showTime) {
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

            // Pushes the waiting layout below the status bar.
            params.topMargin = DensityUtils.getStatusBarHeight(getCurrentContext())
            layPasses.layoutParams = params
            findViewById<EmptyControlVideo>(R.id.player).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_secret_down).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_secret_play).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_invite).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_chat_list).visibility = View.INVISIBLE
            BoxEmojKeyBoardUtils.setInputEnabled(false, findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board))

        } else {
            // Dismisses the invite dialog and also drops the reference to it.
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
        // The progress bar is shown only in full screen and outside live mode.
        findViewById<PlaySeekBar>(R.id.normal_progress).visibility = if (!viewModel.isLiveMode() && isFullScreen)  View.VISIBLE else View.INVISIBLE

    }

    // 播放进度 切换类型
    fun sendProgressChange(type: Int, playState: Boolean, progress: Long, videoIds: String) {
        // Progress changes are sent only when enabled.
        if (!viewModel.enabled) return
        val message = VideoHallInfoMessage.obtain()
        // msgType 2 marks a progress change, while sendVideoHallInfo uses 1.
        message.msgType = 2
        message.progressType = type

        val progressChangeInfo = VideoProgressChangeInfo()
        progressChangeInfo.playState = playState
        // The progress is given in milliseconds and sent in whole seconds, so 65432 becomes 65.
        progressChangeInfo.progress = progress / 1000
        progressChangeInfo.videoIds = videoIds
        progressChangeInfo.videoInfoList = viewModel.getVideoHallList()

        val changeInfoJson = JsonUtils.toJson(progressChangeInfo)

        message.extra = changeInfoJson


        val rongIMMessage = Message.obtain(
            viewModel.groupId,
            Conversation.ConversationType.GROUP,
            message
        )
        sendMessageWithConfig(rongIMMessage)

    }

    fun sendDirectionalMessage(content: MessageContent, userId: String) {
        // Delivered only to the given user within the group, with no callback.
        RongIMClient.getInstance().sendDirectionalMessage(
            Conversation.ConversationType.GROUP,
            viewModel.groupId,
            content,
            arrayOf(userId),
            null, null, null
        )
    }

    fun sendVideoHallInfo(type: Int) {
        val message = VideoHallInfoMessage()
        message.progressType = type
        message.msgType = 1
        val rongIMMessage = Message.obtain(
            viewModel.groupId,
            Conversation.ConversationType.GROUP,
            message
        )
        sendMessageWithConfig(rongIMMessage)
    }

    fun updatePlayListCount() {
        // An empty string or "-1" means no videos are queued. Otherwise the count is the number of
        // comma-separated ids, so "3,7,9" shows 3.
        if ("" == viewModel.linkIds || "-1" == viewModel.linkIds) {
            findViewById<TextView>(R.id.tv_play_list_count).text = "0"
            return

        }
        findViewById<TextView>(R.id.tv_play_list_count).text =
            viewModel.linkIds.split(",").size.toString()
    }

}
