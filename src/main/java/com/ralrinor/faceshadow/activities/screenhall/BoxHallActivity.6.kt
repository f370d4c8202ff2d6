package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b.o.l_2
import com.ralrinor.faceshadow.bean.MessagePackage
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import shared.library.base.log.Logger
import app.share.DimensionUtils
import app.share.OwnerLiveData
import app.boxroom.AlbumSelection
import app.boxroom.BoxChatManager
import app.video.hall.ReentrantLockUtil
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import shared.project.app.anim.ChatItemAnimator
import app.ui.dialog2.LoadingDialog2
import app.ui.dialog2.SureDialog
import app.util.ToastUtils
import shared.project.app.session.UserSession
import io.rong.imlib.RongIMClient
import io.rong.imlib.location.message.LocationMessage
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import kotlinx.android.synthetic.main.activity_box_hall.*
import sj.keyboard.widget.FuncLayout
import java.util.LinkedHashMap
import java.util.concurrent.Executors

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b_2 {

    lateinit var currentDialog: BoxChatManager.ChatListener
    var currentPosition: Int = 0
    var isPaused: Boolean = false
    var isPlaying: Boolean = false
    var layoutManager: LinearLayoutManager? = null
    private lateinit var mChatRoomAdapter: BoxHallChatRoomMessageAdapter
    var isFullScreen: Boolean = false
    var isKeyboardShown: Boolean = false
    lateinit var mViewModel: BoxChatManager
    var unreadCount: Int = 0
    var lastPlayTimes: MutableMap<String, Long> = LinkedHashMap()
    var disposables = f.a.r.a()
    var isFirstLoad: Boolean = true
    var videoHallLiveData: l_2<List<VideoHallInfo>> = OwnerLiveData()

    fun sendAlbumData(dataList: List<AlbumData>?) {
        if (ReentrantLockUtil.taskRunning) {
            ToastUtils.showToast("有任务还在执行中,请稍后再发")
            return
        }
        //图片视频的弹框监听器
        currentDialog = object : BoxChatManager.ChatListener {
            override fun onSendSuccess() {
                hideAudienceList()
                // The insert is notified at the adapter's current count, which is the end of the
                // list, and only once the adapter holds at least as many items as messageList.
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
                hideAudienceList()
                if (mChatRoomAdapter!!.itemCount >= mViewModel.messageList.size) {//更新适配器,滑到最底部
                    mChatRoomAdapter!!.notifyItemInserted(mChatRoomAdapter!!.itemCount)
                    scrollChatToLatest()
                }
                LoadingDialog2.dismissInstance()
            }
        }

        var sendAllMedia: () -> Unit
        sendAllMedia = {
            mViewModel.sendLitterImageAndVideo(mediaPackages, exec)
        }

        getActivity()
        LoadingDialog2.showInstance(this)
        // Parsing runs on a worker thread; the flag set first makes a second call return at the
        // guard above until the flag is cleared.
        Thread {
            //标记任务开始执行
            ReentrantLockUtil.setTaskRunning(true)
            //遍历数组
            dataList?.forEach {
                if (it.mediaType != 3) {//发送图片消息
                    if (it.path.endsWith(".gif")) {//发送gif
                        // GIFs over 2 * 1024 * 1024 = 2,097,152 bytes are skipped with a toast;
                        // the rest of the list is still processed.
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
                        // This runs on the worker thread, so a wait here holds back the next album
                        // item, not the UI.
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
            // mediaPackages is filled on the worker thread, but adapter updates must run on the
            // main thread, so the UI part is posted while sending stays on the worker thread.
            Handler(Looper.getMainLooper()).post {
                successMedia()
            }

            sendAllMedia()
            // The album selection is cleared only after every item has been packaged and handed to
            // sendLitterImageAndVideo.
            AlbumSelection.clearAlbums()
        }.start()
    }



    /** 记录当前时间并启动进度计时 */
    fun saveSendTime() {
        val current = System.currentTimeMillis()
        // All keys share one timestamp; the two channel keys are refreshed only while
        // ischannelEnabled is true.
        lastPlayTimes["countTime"] = current

        if (mViewModel.ischannelEnabled) {
            lastPlayTimes["doMasterRoomSendProgressMsg"] = current
            lastPlayTimes["doSaveBoxLastInfo"] = current
        }

        startProgressTimer()
    }
    fun showErrorTips(tips: String){
        // Playback stops before the dialog so nothing plays behind it; confirming closes the
        // screen and resets the saved box info to 0, 0 and "0".
        player.stopPlayback()
        SureDialog(this).apply {
            setContent(tips)
            this.sureTv.setOnClickListener {
                this.dismiss()
                finish()
                UserSession.saveBoxLastInfo(0L, 0, "0")
            }
        }
    }
    fun initChatRoomView() {
        // Setup runs only while the list has no adapter, so repeated calls do not rebuild the
        // layout manager, animator or listeners.
        if (rv_chat_list != null && rv_chat_list!!.adapter == null) {
            getActivity()
            layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            layoutManager!!.I(false)
            rv_chat_list?.layoutManager = layoutManager
            //适配器未初始化时才创建
            if (!::mChatRoomAdapter.isInitialized || mChatRoomAdapter == null) {
                mChatRoomAdapter = BoxHallChatRoomMessageAdapter(this, mViewModel.messageList)
            }
            // The player's height is read 100 ms later because measuredHeight is 0 until the view
            // has been laid out.
            rv_chat_list.postDelayed({
                mChatRoomAdapter?.ViewMode = player.measuredHeight
            },100)
            mChatRoomAdapter?.setShowFooter(true)
            rv_chat_list?.adapter = mChatRoomAdapter
            val animator = ChatItemAnimator().apply {
                w(80L)
                v(80L)
                y(80L)
                z(80L)
                U(true)
            }
            rv_chat_list?.itemAnimator = animator
            //为RecyclerView设置ItemDecoration
            if(rv_chat_list.itemDecorationCount == 0){
                rv_chat_list?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect, view: View, parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        val adapter = parent.adapter!!
                        val itemCount = adapter.itemCount
                        val activity: BaseActivity = this@BoxHallActivity
                        activity.getActivity()
                        // 4 dp between items, e.g. 12 px on a density-3 screen; the first item
                        // gets videoListPadding on top instead.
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
                        Logger.d("dbgLog", "initChatRoomView---getItemOffsets--position:$position")
                    }
                })
            }
            mChatRoomAdapter?.setItemListener(object :
                BoxHallChatRoomMessageAdapter.ChatItemListener {
                override fun onResendClick(message: Message?, position: Int) {
                    super.onResendClick(message, position)
                    // The failed copy is removed locally and from the RongIM store first, so the
                    // resend does not leave a duplicate bubble.
                    if(mViewModel.messageList.contains(message)) mViewModel.messageList.remove(message)
                    // message must be non-null here; the !! throws otherwise.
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
                            openUserInfo(userId)
                            return
                        }
                    }
                    when (content) {
                        is TextMessage -> {
                            // Unlike the other branches, this reads userInfo without a null check.
                            val userId = content.userInfo.userId
                            openUserInfo(userId)
                        }
                        is LocationMessage -> {
                            Logger.log("dbg---startLocation")
                        }
                        else -> {
                            val userId = content?.userInfo?.userId ?: ""
                            openUserInfo(userId)
                        }
                    }
                }

            })
            // Posted so the scroll runs after the adapter's first layout pass.
            rv_chat_list?.post {
                scrollChatToLatest()
            }
            //设置下拉刷新
            refreshLayout?.setEnableRefresh(true)
            // Only pull-down is used: it loads older history, while the footer is hidden and
            // load-more is disabled.
            refreshLayout?.setFooterHeight(0F)
            refreshLayout?.setEnableLoadMore(false)
            refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    setPendingRefresh(true)
                    loadHistoryMessages()
                }
            })
        }
        // Applied on every call, including calls that skip setup.
        rv_chat_list?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
    }

}
