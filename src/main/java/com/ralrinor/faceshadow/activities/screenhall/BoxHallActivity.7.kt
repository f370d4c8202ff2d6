package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrinor.faceshadow.bean.LocationBean
import com.ralrinor.faceshadow.bean.SystemGifInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.shuyu.gsyvideoplayer.GSYVideoManager

import common.util.ClickDebouncer
import common.util.Logger
import app.R
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.ui.adapter.GifAdapter
import app.boxroom.BoxChatManager
import app.ui.NativeInvokeHandler
import app.share.VideoLinkHelper
import app.ui.dialog2.LocationListDialog
import app.util.BoxEmojKeyBoardUtils
import app.ui.util.DpConverter
import app.util.ToastUtils

import f.a.r.a
import sj.keyboard.widget.FuncLayout

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b_2 {
    private var selectedIndex: Int = 0
    lateinit var mViewModel: BoxChatManager
    private var chatRoomAdapter: BoxHallChatRoomMessageAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var isFirstLoad: Boolean = false
    var isPaused: Boolean = false
    var autoScroll = false
    var hallAudioController: NativeInvokeHandler? = null
    var lastPlayTimes: MutableMap<String, Long> = LinkedHashMap<String, Long>()

    var disposables: a = a()
    var dialogHelper: ClickDebouncer? = ClickDebouncer()
    var pendingCount: Int = 0
    var isSending: Boolean = false

    /**
     * Wires the header and overlay buttons. Actions that open another panel pause the player
     * first.
     */
    fun initHeaderClicks() {
        (getCachedView(R.id.iv_invite) as ImageView?)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A linkIds of "-1" means no video resource exists. The toast is shown without
                    // pausing playback.
                    if ("-1" == mViewModel.linkIds) {
                        ToastUtils.show("视频资源不存在，无法进入功能页")
                        return
                    }
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.pausePlayback()
                    updateHallUi()
                }
            })
        }

        (getCachedView(R.id.tv_audience_online) as TextView?)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.pausePlayback()
                    showOnlineAudience()
                }
            })
        }
        (getCachedView(R.id.tv_audience_online_float) as TextView?)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.pausePlayback()
                    showOnlineAudience()
                }
            })
        }

        (getCachedView(R.id.layout_text_video_info) as FrameLayout?)
            ?.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // While type is 2 and not finished, taps on the video info are ignored.
                        if (mViewModel.type == 2
                            && !mViewModel.finished
                        ) {
                            return
                        }
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.pausePlayback()
                        showPlayList()
                    }
                })
            }
        (getCachedView(R.id.ll_play_list) as LinearLayout?)?.apply {
            setOnClickListener {
                showPlayList()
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
                onSecretDownClicked()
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
     * Sets up the emoticon keyboard, GIF loading and the chat list's touch and scroll handling.
     */
    fun initChatView() {
        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard)
            .postDelayed(object : Runnable {
                override fun run() {
                    // Same first-page load as onRefresh, run 1800 ms after setup. false in
                    // onLoadMore fetches the next page.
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
            .initKeyBoard(context, getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard, this,
                object : BoxEmojKeyBoardUtils.MessageSendCallback {
                    override fun onMessageSend(message: String) {
                        sendChatMessage(message)
                    }
                })
        (getCachedView(R.id.rv_chat_list) as RecyclerView?)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A drag on the chat list closes the emoticon panel and drops input focus, but
                // only while the play list is hidden.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (isPlayListHidden()) {
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?)?.reset()
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?)?.etChat?.clearFocus()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if ((selectedIndex <= 0)) {//未读消息数为0，不作处理
                    return
                }
                val lastVisibleItem = (layoutManager?.findLastVisibleItemPosition() ?: 0)
                val totalItemCount = layoutManager?.itemCount ?: 0
                // Hides the unread badge once the first unread message is on screen. With 50 items
                // and 3 unread, last visible position 47 gives 47 + 3 = 50 >= 50, so the badge
                // goes away and the count resets to 0. With no layout manager both sides fall back
                // to 0 and the badge is also cleared.
                if (lastVisibleItem + selectedIndex >= totalItemCount) {
                    (getCachedView(R.id.text_unread_count) as TextView)
                        .setVisibility(View.GONE)
                    selectedIndex = 0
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
                // Taps within 320 ms of the previous accepted one on the keyboard view are
                // dropped, so one GIF cannot be sent twice by a double tap.
                if (dialogHelper?.canClick(getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard?, 320) != true) {
                    return
                }
                // Requires a non-null bean and throws otherwise.
                mViewModel.sendGifMessage(bean!!)
                onChatMessageAdded()

                // The insertion is only notified once the adapter's count has reached the size of
                // messageList.
                if ((chatRoomAdapter!!.itemCount >= mViewModel.messageList.size)
                ) {
                    chatRoomAdapter!!.notifyItemInserted(chatRoomAdapter!!.itemCount)
                    scrollChatToLatest()
                }
            }
        })

        (getCachedView(R.id.rv_chat_list) as RecyclerView?)
            ?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                // Touch-down resets the keyboard and leaves host mode. Returning false lets the
                // RecyclerView still handle the touch and scroll.
                if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                    if (isPlayListHidden()) {
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).reset()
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
                (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).reset()
                setAlbumList(currentAlbumSelected)
            }

            override fun onPreviewPics(currentAlbumSelected: MutableList<AlbumData>) {
                showPicPickDialog()
                (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard)
                    .postDelayed(object : Runnable {
                    override fun run() {
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).reset()
                    }
                }, 400)
            }

            override fun onTypeSelected(type: Int) {
                Logger.log("setItemClick---$type")
                // 1 opens the album panel, 2 the video picker, 3 the location list. Other values
                // are ignored.
                when (type) {
                    1 -> {
                        (getCachedView(R.id.box_key_board) as BoxEmoticonsKeyBoard).showAlbumPanel()
                    }

                    2 -> {
                        showVideoPicker()
                    }

                    3 -> {
                        val locationDialog = LocationListDialog.create()
                        locationDialog.setActivity(this@BoxHallActivity)
                        // measuredHeight is 0 if the player has not been measured yet.
                        locationDialog.setHeightOffset((getCachedView(R.id.player) as EmptyControlVideo).measuredHeight)
                        locationDialog.setLocationListener(object : LocationListDialog.LocationListener{
                            override fun onLocationSelected(bean: LocationBean?) {

                            }

                        })
                        locationDialog.show(supportFragmentManager, "")
                    }
                }
            }
        })
    }

    /**
     * Registers the HTTP result handler on the player's video manager. The player view must exist
     * here, or the cast to GSYVideoManager fails.
     */
    fun initVideoManagerListener() {
        hallAudioController = NativeInvokeHandler()
        hallAudioController?.setListener(object : NativeInvokeHandler.HttpCodeListener {
            override fun onHttpCode(resultCode: Int, url: String?) {
                val stateMessage = "initListenerGSYVideoManagerIjkplayerRequestState: state:  " + resultCode + "   url: " + url
                val resultCodeMessage = "initListenerGSYVideoManagerIjkplayerRequestState: resultCode:  " + resultCode + "   url: " + url
                // Callbacks can arrive after the player view is gone or the activity is finishing.
                // Each guard drops the callback in that case.
                if (url == null) return
                if ((getCachedView(R.id.player) as EmptyControlVideo?) == null) return
                if (this@BoxHallActivity.isDestroyed || this@BoxHallActivity.isFinishing) {
                    Logger.log("dev---BoxHallActivity--indeed--destroyed")
                    return
                }
                // Each failing URL is handled once. The 403 and 404 branches both record the URL
                // via setCurrentVideoIds, so a repeat report for the same URL returns here.
                if (getCurrentVideoIds()
                        .equals(url)
                ) {
                    return
                }

                when (resultCode) {
                    // Rebinds the first linked video at the saved progress. The video is not
                    // removed from the list.
                    403 -> {
                        val item: VideoHallInfo? = mViewModel.videoHallMap[VideoLinkHelper
                            .getFirstLinkId(mViewModel.linkIds).toLong()]
                        if (item == null) {
                            return
                        }
                        bindVideoProgress(item, mViewModel.progress)
                        setCurrentVideoIds(url)
                    }

                    404 -> {
                        // The URL is recorded before any early return below, so a repeated 404 for
                        // it is ignored even when nothing is removed.
                        setCurrentVideoIds(url)
                        val firstLinkId: String =
                            VideoLinkHelper
                                .getFirstLinkId(mViewModel.linkIds)
                        val info =
                            mViewModel
                                .videoHallMap[firstLinkId.toLong()]
                        if (info != null) {
                            val removeUrl: String = info.linkUrl
                            // Only a failure of the first linked video's own link is acted on.
                            // Errors for other URLs leave the playlist untouched.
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

                            // Drops the failed head of the list. For example, linkIds "12,34,56"
                            // becomes "34,56", and 12 is removed from videoHallMap below.
                            urlIds.removeAt(0)
                            if (urlIds.isNotEmpty()) {
                                showLoadingDialog()
                                val resultIds = urlIds.joinToString(",")
                                val removeMessage = "initListenerGSYVideoManagerIjkplayerRequestState: resultIds:  " + resultIds + "  removeUrlId: " + info.getvId()
                                // The manager and the box info are both given the shortened list
                                // before syncLinkIds runs.
                                mViewModel.linkIds = resultIds
                                val box = mViewModel.getBoxInfo()
                                if (box != null) {
                                    box.linkIds = resultIds
                                }
                                mViewModel.videoHallMap.remove(firstLinkId.toLong())
                                mViewModel.syncLinkIds()
                                updatePlayListCount()

                                var item: VideoHallInfo? = mViewModel.videoHallMap[
                                    VideoLinkHelper
                                        .getFirstLinkId(mViewModel.linkIds)
                                        .toLong()]
                                if (item != null) {
                                    // The next video starts from 0 rather than from the failed
                                    // video's saved position.
                                    mViewModel.progress = 0.toLong()
                                    (getCachedView(R.id.iv_bg) as ImageView?)?.post(Runnable { })
                                    (getCachedView(R.id.iv_bg) as ImageView?)?.postDelayed(
                                        object : Runnable {
                                            override fun run() {
                                                bindVideoInfo(item!!)
                                                onVideoPlayStarted(item!!)
                                            }
                                        }, 800
                                    )
                                    val allVideos: MutableList<VideoHallInfo> = ArrayList<VideoHallInfo>()
                                    allVideos.addAll(
                                        VideoLinkHelper
                                            .filterVideoHallsByLinkIds(
                                                mViewModel.linkIds, mViewModel.videoHallMap.values.toMutableList(), false, -1
                                            )
                                    )
                                    getVideoListLiveData().j(allVideos)
                                } else {
                                    // The next id has no entry in videoHallMap, so only the
                                    // player's visibility is refreshed.
                                    updatePlayerVisibility()
                                }
                                // With more videos left, the progress update is sent only when
                                // enabled. When the last video fails, it is sent unconditionally
                                // below.
                                if (mViewModel.enabled) {
                                    updateVideoProgress(
                                        202,
                                        true,
                                        0,
                                        mViewModel.linkIds
                                    )
                                }
                                return
                            }

                            // No ids remain after removing the failed one, so the player is reset.
                            resetPlayerState()
                            mViewModel.syncLinkIds()
                            updateVideoProgress(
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

        ((getCachedView(R.id.player) as EmptyControlVideo?)?.gsyVideoManager as GSYVideoManager).K(hallAudioController)
    }

    /**
     * Dragging the progress bar is allowed exactly when mViewModel.enabled is true.
     */
    fun updateVideoDragProgress() {
        (getCachedView(R.id.player) as EmptyControlVideo).setCanDragProgress(mViewModel.enabled)
    }

    fun updatePlayerLayout() {
        // The container's height is taken from pendingCount in pixels, and its width fills the
        // parent.
        val playerParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pendingCount)
        (getCachedView(R.id.rl_player_container) as RelativeLayout).layoutParams = playerParams
        val mTextInfoLp = (getCachedView(R.id.layout_text_video_info) as FrameLayout).layoutParams as ConstraintLayout.LayoutParams
        // Leaves 24 dp of horizontal margin. For example, at 3x density on a 1080 px screen, 1080
        // - 72 = 1008 px. The existing params object is changed in place.
        mTextInfoLp.width = DpConverter.getScreenWidth(this) - DpConverter.dp2px(24f)
    }
}
