package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractUserItemBinding
import app.session.UserSession
import app.ui.adapter.AudienceAdapter
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.ui.dialog2.AudienceDialog
import app.viewmodel.BoxViewModel
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import com.ralrinor.faceshadow.home.message.ProgressMessage
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.RongIMClient
import io.rong.imlib.location.message.LocationMessage
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.InformationNotificationMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import lib.log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sj.keyboard.widget.FuncLayout
import voicecontrol.event.MuteEvent

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.OnFuncKeyBoardListener {

    private var hashCache: HashMap<Int, View?>? = null

    var hallStatus: Int = 0
    var isLoaded: Boolean = false
    var isJoined: Boolean = false
    var isFullScreen: Boolean = false

    var chatLayoutManager: LinearLayoutManager? = null

    lateinit var chatRoomAdapter: BoxHallChatRoomMessageAdapter

    lateinit var viewModel: BoxViewModel

    var chatRoomHelper: AudienceAdapter? = null

    var disposables = CompositeDisposable()

    private var autoScroll = false
    private var isPaused = false
    private var autoPlayEnabled = true

    private var unreadCount = 0

    /**
     * Delivered on the main thread because the handler touches the player view.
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
                val boxInfo = viewModel.getBoxInfo()
                // For boxType 2, the server invite must succeed before the share message goes out.
                // Other box types share directly.
                if (boxInfo != null && boxInfo.boxType == 2) {
                    Network.getFaceShadowApi()
                            .inviteFriend(
                                    UserSession.getToken(),
                                    viewModel.getBoxInfo()?.id!!,
                                    friendInfo.userId
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object :
                                    ResultObserver<HttpResult<Boolean>>() {
                                override fun onSuccess(t: HttpResult<Boolean>?) {
                                    // The share message is sent only when the server answers true.
                                    if (t?.data!!) {
                                        viewModel.sendShareMessage(friendInfo.userId)
                                    }
                                }

                                override fun onFailed() {
                                    // On failure, the row's invite button is made visible again
                                    // with its normal background, color and label.
                                    if (viewDataBinding is AbstractUserItemBinding) {
                                        viewDataBinding.tvInvite.visibility = View.VISIBLE
                                        viewDataBinding.tvInvite.setBackgroundResource(R.drawable.shape_invite_friend_14_bg)
                                        viewDataBinding.tvInvite.setTextColor(resources.getColor(R.color.white))
                                        viewDataBinding.tvInvite.text = "邀请"
                                    }
                                }
                            })

                } else {
                    viewModel.sendShareMessage(friendInfo.userId)
                }
            }
        })
        audienceDialog.show(supportFragmentManager, "invite")
    }

    fun isAutoScroll(): Boolean {
        return autoPlayEnabled
    }

    fun isPlayListHidden(): Boolean {
        return isPaused
    }

    fun isAtBottom(chatRoomRV: RecyclerView?): Boolean {
        if (chatRoomRV == null)
            return false

        // True when no content lies below the visible part, because extent plus offset has reached
        // the full range.
        return (chatRoomRV.computeVerticalScrollExtent() + chatRoomRV.computeVerticalScrollOffset() >= chatRoomRV.computeVerticalScrollRange())
    }

    fun loadHistoryMessages() {
        // The adapter is created once over viewModel.messageList, so later pages reuse it and only
        // the shared list grows.
        if (!::chatRoomAdapter.isInitialized || chatRoomAdapter == null) {
            chatRoomAdapter = BoxHallChatRoomMessageAdapter(this, viewModel.messageList)
        }
        RongIMClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.GROUP,
                viewModel.groupId,
                viewModel.lastMessageId,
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
                                        // Each kept message is inserted at index 0, so a batch
                                        // ends up above the existing entries in the reverse of its
                                        // returned order.
                                        viewModel.messageList.add(0, msg)
                                    }
                                    msg.content is LocationMessage -> {
                                        viewModel.messageList.add(0, msg)
                                    }
                                    msg.content is SightMessage -> {
                                        viewModel.messageList.add(0, msg)
                                    }
                                    msg.content is CustomGifMessage -> {
                                        viewModel.messageList.add(0, msg)
                                    }
                                    msg is ProgressMessage -> {
                                        viewModel.messageList.add(0, msg)
                                    }
                                    msg.content is GIFMessage -> {
                                        viewModel.messageList.add(0, msg)
                                    }
                                    msg.content is ImageMessage -> {
                                        viewModel.messageList.add(0, msg)
                                    }
                                    msg.content is InformationNotificationMessage -> {
                                        // This clears the list only while lastMessageId is still
                                        // -1, which means only when the notification is the first
                                        // message handled in the first load.
                                        if (viewModel.lastMessageId == -1) {
                                            viewModel.messageList.clear()
                                        }
                                        viewModel.messageList.add(0, msg)
                                    }
                                }
                                // lastMessageId keeps the smallest messageId seen so far, with -1
                                // meaning nothing has loaded yet. It becomes the anchor for the
                                // next older page, and it advances even for message types the when
                                // above skips.
                                if (viewModel.lastMessageId > msg.messageId || viewModel.lastMessageId == -1) {
                                    viewModel.lastMessageId = msg.messageId
                                }
                            }
                            // On first entry with an empty history, the last time is set 11
                            // minutes back (11 * 60 * 1000 = 660000 ms).
                            if (viewModel.lastMessageId == -1 //首次进入
                                && hasMsg <= 0
                            ) {
                                viewModel.setLastTime(System.currentTimeMillis() - 11 * 60 * 1000)
                            }
                            viewModel.updateLastMessageTime()

                            if (isAutoScroll()) {
                                showAudienceList()
                            } else {
                                hideAudienceList()
                                // hasMsg counts every returned message, including skipped types.
                                // For example, 5 laid-out children and 20 returned messages scroll
                                // to position 24.
                                if (hasMsg > 0) {
                                    val startFrom =
                                        chatLayoutManager?.childCount!!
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

    fun moveToLastMessage() {
        val chatRoomRV = (getCachedView(R.id.rv_chat_list) as RecyclerView?)
        if (chatRoomRV != null) {
            if (chatRoomRV.childCount > 0) {
                if (!(isAtBottom(getCachedView(R.id.rv_chat_list) as RecyclerView?))) {
                    chatRoomRV.getChildAt(chatRoomRV.childCount - 1).apply {
                        val bottoms = this.bottom
                        val isCanScrollToBottom = chatRoomRV.canScrollVertically(1)
                        Logger.log("jdoe---BoxHallActivity--moveLastBottom-bottoms:$bottoms--newBottoms:${0}---isCanScrollToBottom:$isCanScrollToBottom")
                        // Scrolling by the last child's bottom edge happens only when it is past 1
                        // px and the list can still move down. The unread count below is reset
                        // whether or not a scroll happens.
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

    /**
     * When the keyboard function panel opens, the play list is hidden and the chat footer is
     * dropped, and isPaused records this state.
     */
    override fun OnFuncPop(height: Int) {
        isPaused = true
        (getCachedView(R.id.rl_play_list) as RelativeLayout?)?.visibility = View.GONE
        chatRoomAdapter.setShowFooter(false)
        adjustChatForPanel()
    }

    fun refreshHallAdapter() {
        chatRoomHelper?.replaceItems(viewModel.userFriends)
        chatRoomHelper?.notifyDataSetChanged()
        updateOnlineCount()
    }

    fun updateMessageList() {
        // 滚动到底部
        refreshChatList()
        // Jumps to the latest message only when the list has entries and autoScroll is off.
        if (viewModel.messageList != null && !viewModel.messageList.isEmpty() && !autoScroll) {
            chatRoomAdapter?.also {
                scrollChatToLatest()
            }

        }
    }

    fun refreshChatList() {
        // The chat view is set up only while no adapter is attached, so repeated calls just notify
        // the adapter.
        if ((getCachedView(R.id.rv_chat_list) as RecyclerView?) != null
            && (getCachedView(R.id.rv_chat_list) as RecyclerView?)?.adapter == null) {
            initChatRoomView()
        }
        chatRoomAdapter.notifyDataSetChanged()
    }

    fun updateHallVideos(linkIds: String?, videoList: List<VideoHallInfo>) {
        viewModel.linkIds = linkIds
        viewModel.getBoxInfo()?.apply {
            this.linkIds = viewModel.linkIds
        }
        for (hallVideoInfo in videoList) {
            // Entries are keyed by video id: a repeated id overwrites the earlier entry, and ids
            // missing from videoList stay in the map.
            viewModel.videoHallMap[hallVideoInfo.id] = hallVideoInfo
        }
    }

    fun stopHallRefresh() {
        // Checking registration first lets this run more than once without unregistering a
        // subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this@BoxHallActivity)) {
            EventBus.getDefault().unregister(this@BoxHallActivity)
        }
        (getCachedView(R.id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()
    }

    /**
     * Views are looked up once and kept by id. A lookup that returns null is stored as null and
     * looked up again on the next call, so a view that appears later is still found.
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
