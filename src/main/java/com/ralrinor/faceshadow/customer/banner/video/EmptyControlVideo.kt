/*
 * Extends the GSY standard player into a player view with its own portrait and landscape control
 * bars, a chat message list drawn over the video, and a horizontal audience icon list. init wires
 * every button to local flags (msgVisible, isLocked, isOpenAudienceMore) and forwards the action
 * to the PlayerCallback, which the host sets through setPlayerCallback. Playback state enters
 * through setStateAndUi, which swaps play/pause icons and the loading spinner and reports each
 * state to both the callback and videoStateChangeListener. Control visibility turns on
 * controlsVisible, which onClickUiToggle draws and then flips; isLandscape picks which control set
 * each method changes and is set only by onConfigurationChanged, showPortraitLayout and
 * showLandscapeLayout.
 */
package com.ralrinor.faceshadow.customer.banner.video

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextClock
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrinor.faceshadow.IM.bean.CustomGifMessage
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.customer.banner.view.PlaySeekBar
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

import app.ui.adapter.ChatMessageAdapter
import app.ui.adapter.video.AdapterBuilder
import app.ui.adapter.video.AdapterHelper
import app.anim.ChatItemAnimator
import app.databinding.ImageOnlyBinding
import shadow.transform.ImageLoader
import app.face.shadow.ui.banner.video.MessageListHider
import app.face.shadow.ui.banner.video.PlayerCallback
import app.face.shadow.ui.banner.video.VideoStartTask
import app.model.callback.IndexListener
import app.util.DensityUtils
import app.share.DimensionUtils
import app.share.CdnUrls
import app.ui.GestureHandler
import app.ui.LoadMoreListener

import com.cjt2325.cameralibrary.util.LogUtil

import io.rong.imlib.location.message.LocationMessage
import io.rong.imlib.model.Message
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage

import kotlin.math.abs
import com.shuyu.gsyvideoplayer.utils.CommonUtil

class EmptyControlVideo : StandardGSYVideoPlayer {
    // 触摸移动的最小距离，判断上下滑动
    var mTouchSlop = 0

    var mLastTouchMove = 0f

    /**
     * Receives the user actions from the buttons and gestures wired in init; it is nulled in
     * release, and setPlayerCallback also hands it to the message adapter as its presenter.
     */
    private var playerCallback: PlayerCallback? = null
    /**
     * Toggled by both message-status buttons; false makes rvMsgRv INVISIBLE rather than GONE, so
     * the list keeps its layout space, and hides the input buttons.
     */
    private  var msgVisible = true
    /**
     * Toggled by iv_lock. While true, the landscape top bar, seek row, play/pause, sync, input and
     * video-list buttons stay hidden even when the controls are shown.
     */
    private  var isLocked = false
    /**
     * Starts false, so methods draw the portrait controls until a rotation or showLandscapeLayout
     * sets it.
     */
    private var isLandscape = false
    /**
     * Holds what the next onClickUiToggle will draw, not what is on screen: true means that call
     * shows the controls at full opacity.
     */
    private var controlsVisible = true
    /**
     * Play/pause, double tap and sync act when this or ownerPlayerStatus is true; only both false
     * blocks them. This one alone also gates the seek-bar drag effects.
     */
    private var canDragProgress = true
    private var ownerPlayerStatus = true
    private var msgAdapter: ChatMessageAdapter? = null
    private var audienceAdapter: AdapterBuilder? = null
    /**
     * Assigned in init, before any method here reads it; release clears it but keeps the same list
     * object.
     */
    private lateinit var msgList: MutableList<Message>
    /**
     * Private and never reassigned here, so it stays 0; prepareVideo and onCompletion compare it
     * with the size of videoHallList.
     */
    private var currentVideoIndex = 0
    var currentPlayVid = 0
        private set
    /**
     * Called from the audience list's load-more scroll listener; null means the load-more event is
     * only logged.
     */
    var rvLoadMoreList: LoadMoreListener? = null
    /**
     * Picks which of the two online-count TextViews updateOnlineCount shows; updateAudienceLayout
     * sets it true above five audiences and false at five or fewer.
     */
    private var floatAudienceCount = false
    /**
     * Pixel width left for the audience list between the left and right margins, recomputed on
     * each updateAudienceLayout.
     */
    var maxWidth = 0
    /**
     * Whether the audience list is expanded to openMaxCount icons rather than collapsed to
     * closeCout; flipped by tv_pull_back and reset to false when there are five or fewer
     * audiences.
     */
    var isOpenAudienceMore = false
    /**
     * While true, setProgressAndTime stops writing the time labels and seek bar, so playback
     * updates do not pull the thumb away from the user's drag.
     */
    var mSeekBarScroll = false
    var mFromSmall = false
    private var videoHallList: MutableList<VideoHallInfo>? = mutableListOf()
    private var audienceList = mutableListOf<UserFriendsInfo>()

    var canClickFullBtn = true

    /**
     * -1 means no tint is pending. showTint stores its type here, and the next PREPAREING state
     * keeps the spinner hidden once and resets this to -1.
     */
    var showLoadingType = -1

    /**
     * Gap and icon size match the 8 dp item decoration and the 32 dp image load in
     * updateAudienceList, so one icon slot is their sum in pixels.
     */
    var audienceListGap = DensityUtils.dpToPx(8f)
    var audienceListItemWidth = DensityUtils.dpToPx(32f)
    /**
     * Margins subtracted from the screen width in updateAudienceLayout. The screen width is read
     * once when the field is set and not refreshed on rotation.
     */
    var maxLeftPlug = DensityUtils.dpToPx(170f)
    var maxRightPlug = DensityUtils.dpToPx(130f)
    var maxScreenWidth = DensityUtils.getScreenWidth(context)

    /**
     * Icon slots for the expanded and collapsed audience list; updateAudienceLayout resets both on
     * each call.
     */
    var openMaxCount = 8
    var closeCout = 4

    /**
     * Posted 5 s later by scheduleHide and removed by cancelHide, which
     * cancelDismissControlViewTimer also calls.
     */
    private val hideRunnable = MessageListHider(this)


    /**
     * Posted by scheduleShow and scheduleShowDelayed and removed by cancelShow; setStateAndUi
     * posts it on each entry to PLAYING.
     */
    private val showRunnable = VideoStartTask(this)
    /**
     * When false, the PREPAREING state never shows the loading spinner.
     */
    var canShowLoadingView = true

    /**
     * Told every state the player enters; the video clipper follows playback with it.
     */
    var videoStateChangeListener: IndexListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Builds both adapters and the message list, then wires each control, the seek bar and both
     * RecyclerViews; the finds that use nullable types skip views absent from the layout.
     */
    override fun init(context: Context) {
        super.init(context)
        audienceAdapter = AdapterHelper.create()
        msgList = mutableListOf<Message>()
        msgAdapter = ChatMessageAdapter(msgList)
        // Posted, so the detector is built on a later main-loop turn and replaces whatever
        // mGestureDetector held until then; release later sets the field to null.
        post {
            mGestureDetector = GestureDetector(
                getContext().applicationContext,
                object : GestureDetector.SimpleOnGestureListener() {

                    // currentState is read after clickStartIcon has run, so the callback gets
                    // whether playback is now playing or preparing, not the state before the tap.
                    override fun onDoubleTap(e: MotionEvent): Boolean {
                        if (canDragProgress || ownerPlayerStatus) {
                            clickStartIcon()
                            playerCallback?.onMutedChanged(currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPAREING)
                        }
                        return super.onDoubleTap(e)
                    }

                    // Confirmed single taps only, so the first tap of a double tap does not also
                    // toggle the controls.
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        onClickUiToggle()
                        return super.onSingleTapConfirmed(e)
                    }

                    override fun onLongPress(e: MotionEvent) {
                        super.onLongPress(e)
                    }
                })
        }

        findViewById<ImageView>(R.id.tiny).setOnClickListener {
            playerCallback?.onSeekStart()
        }
        // hideControls sets controlsVisible to false before toggling, so this always hides the
        // controls whatever the flag held.
        findViewById<ImageView>(R.id.iv_normal_more).setOnClickListener {
            hideControls()
            playerCallback?.onHide()
        }
        findViewById<ImageView>(R.id.iv_play_pause).setOnClickListener {
            if (canDragProgress || ownerPlayerStatus) {
                clickStartIcon()
                playerCallback?.onMutedChanged(currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPAREING)
            }
        }


        // Restarts the dismiss timer before calling back, so the controls stay up while the
        // callback runs; both portrait and landscape sync buttons share the permission check.
        findViewById<ImageView>(R.id.iv_sync).setOnClickListener {
            if (canDragProgress || ownerPlayerStatus) {
                startDismissControlViewTimer()
                playerCallback?.onShow()
            }
        }

        // setCanClickFull(false) turns this into a no-op and dims the button to half opacity.
        findViewById<ImageView>(R.id.iv_fullscreen).setOnClickListener {
            if (!canClickFullBtn) return@setOnClickListener
            startDismissControlViewTimer()
            playerCallback?.onCompletion()
        }


        findViewById<ImageView>(R.id.iv_play_pause_land).setOnClickListener {
            if (canDragProgress || ownerPlayerStatus) {
                startDismissControlViewTimer()
                clickStartIcon()
                playerCallback?.onMutedChanged(currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPAREING)
            }
        }
        findViewById<ImageView>(R.id.iv_sync_land).setOnClickListener {
            if (canDragProgress || ownerPlayerStatus) {
                startDismissControlViewTimer()
                playerCallback?.onShow()
            }
        }

        findViewById<ImageView>(R.id.back).setOnClickListener {
            startDismissControlViewTimer()
            playerCallback?.onRenderStart()
        }

        // Both message-status buttons flip the same flag and set both icons, so the portrait and
        // right-panel icons never disagree; only the right-panel button also updates
        // iv_right_input.
        findViewById<ImageView>(R.id.iv_msg_status).setOnClickListener {
            startDismissControlViewTimer()
            msgVisible = !msgVisible
            findViewById<RecyclerView>(R.id.rvMsgRv).visibility =
                if (msgVisible) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(R.id.iv_input).visibility =
                if (msgVisible && !isLocked) View.VISIBLE else View.GONE

            findViewById<ImageView>(R.id.iv_msg_status)
                .setImageResource(if (msgVisible) R.mipmap.icon_video_msg_status_open else R.mipmap.icon_video_msg_status_close)
            findViewById<ImageView>(R.id.iv_right_msg_status)
                .setImageResource(if (!msgVisible) R.mipmap.icon_video_msg_status_close else R.mipmap.icon_video_msg_status_open)
            playerCallback?.onFullScreenChanged(msgVisible)
        }
        findViewById<ImageView>(R.id.iv_right_msg_status).setOnClickListener {
            startDismissControlViewTimer()
            msgVisible = !msgVisible
            findViewById<RecyclerView>(R.id.rvMsgRv).visibility =
                if (msgVisible) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(R.id.iv_input).visibility =
                if (msgVisible && !isLocked) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_right_input).visibility =
                if (!msgVisible) View.GONE else View.VISIBLE

            findViewById<ImageView>(R.id.iv_msg_status)
                .setImageResource(if (msgVisible) R.mipmap.icon_video_msg_status_open else R.mipmap.icon_video_msg_status_close)
            findViewById<ImageView>(R.id.iv_right_msg_status)
                .setImageResource(if (!msgVisible) R.mipmap.icon_video_msg_status_close else R.mipmap.icon_video_msg_status_open)
            playerCallback?.onFullScreenChanged(msgVisible)
        }

        // updateRightPanel runs with the new lock value before the icon changes, and the callback
        // receives that same new value.
        findViewById<ImageView>(R.id.iv_lock).setOnClickListener {
            startDismissControlViewTimer()
            isLocked = !isLocked
            updateRightPanel(isLocked)

            findViewById<ImageView>(R.id.iv_lock).setImageResource(if (isLocked) R.mipmap.icon_video_status_locked else R.mipmap.icon_video_status_unlock)

            playerCallback.let {
                it?.onLockChanged(isLocked)
            }
        }
        // hideAllWidget runs first; in landscape it also schedules the hider and dims the list
        // views before the callback fires.
        findViewById<ImageView>(R.id.iv_video_list).setOnClickListener {
            startDismissControlViewTimer()
            hideAllWidget()
            playerCallback.let {
                it?.onError()
            }
        }
        // The invite button hides the widgets like the list and more buttons, then runs the hider
        // at once as well as in 5 s.
        findViewById<ImageView>(R.id.iv_land_invite).setOnClickListener {
            startDismissControlViewTimer()
            hideAllWidget()
            // hideAllWidget has already scheduled the hider for 5 s later; this also posts it for the next
            // main-loop turn.
            post(hideRunnable)
            playerCallback.let {
                it?.onBufferEnd()
            }
        }
        // Both input buttons, portrait and right-panel, report the same onSeekEnd callback.
        findViewById<ImageView>(R.id.iv_right_input).setOnClickListener {
            startDismissControlViewTimer()
            playerCallback.let {
                it?.onSeekEnd()
            }
        }
        findViewById<ImageView>(R.id.iv_input).setOnClickListener {
            startDismissControlViewTimer()
            playerCallback.let {
                it?.onSeekEnd()
            }
        }
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            startDismissControlViewTimer()
            hideAllWidget()
            playerCallback.let {
                it?.onHide()
            }
        }
        // Both count views share one action; only the one that updateOnlineCount makes visible can
        // be tapped.
        findViewById<TextView?>(R.id.tv_online_count)?.setOnClickListener {
            startDismissControlViewTimer()
            hideAllWidget()
            playerCallback.let {
                it?.onRelease()
            }
        }
        findViewById<TextView?>(R.id.tv_online_count_float)?.setOnClickListener {
            startDismissControlViewTimer()
            hideAllWidget()
            playerCallback.let {
                it?.onRelease()
            }
        }

        // Acts only above five audiences, matching updateAudienceLayout, which hides this button
        // otherwise. When expanded it rotates 0 to 180 while collapsing, and the reverse while
        // expanding, before the flag flips and the list is resized.
        findViewById<ImageView?>(R.id.tv_pull_back)?.setOnClickListener {
            if (audienceList.size > 5) {
                if (isOpenAudienceMore) {
                    ObjectAnimator.ofFloat(it, "rotation", 0f, 180f).apply {
                        duration = 200
                        start()
                    }
                } else {
                    ObjectAnimator.ofFloat(it, "rotation", 180f, 0f).apply {
                        duration = 200
                        start()
                    }
                }
                isOpenAudienceMore = !isOpenAudienceMore
                updateAudienceLayout()
            }

        }


        findViewById<PlaySeekBar>(R.id.progress_land).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {


            // Progress is in seconds, so only the time labels follow the drag here; the actual
            // seek waits for onStopTrackingTouch.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
             if(fromUser){
                 setCurrentTime(seekBar.progress)
                 if (canDragProgress) {
                     mSeekBarScroll = true
                     // With dragging allowed the controls are shown and the dismiss timer
                     // restarted on each step, so they stay up for the whole drag.
                     showControls()
                     hideControlNow()
                 }
             }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mSeekBarScroll = true
            }

            // The seek runs only when the manager exists and playback has started; any exception
            // is caught and dropped, leaving the position and the callback untouched.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mSeekBarScroll = false
                if (gsyVideoManager != null && mHadPlay) {
                    try {
                        // Progress is in seconds (see setProgressAndTime), so it is scaled back to milliseconds
                        // before seeking: 125 becomes 125000.
                        val time = (seekBar.progress * 1000).toLong()
                        gsyVideoManager.seekTo(time)
                        playerCallback.let {
                            it?.onProgressChanged(time)
                        }
                    } catch (e: Exception) {

                    }
                }
            }
        })

        // 初始化 消息列表
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)


        // 设置固定大小
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.setHasFixedSize(true)
        // 关闭整体滑动效果（重点）
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        // Items start from the top; notifyNewMessage and refreshMessages scroll to the last item
        // to keep new messages in view.
        layoutManager.setStackFromEnd(false)

        // 设置自定义布局管理器
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.layoutManager = layoutManager
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.adapter = msgAdapter

        // 列表项动画时长置零
        val animator = ChatItemAnimator().apply {
            changeDuration = 0L
            addDuration = 0L
            moveDuration = 0L
        }
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.itemAnimator = animator

        //add some padding between messages
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item, the first included, gets a 10 dp top gap.
                outRect.top = DimensionUtils.instance.dpToPxInt(context, 10)
            }
        })
        // 初始化手势相关变量
        val configuration: ViewConfiguration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop // 获取系统定义的最小滑动距离

        // Taps on the list toggle the controls through both the click listener and the single tap
        // reported by GestureHandler.
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.setOnClickListener {
            onClickUiToggle()
        }
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.setOnTouchListener(
            GestureHandler(
                getContext(),
                object : GestureHandler.SingleTapListener {
                    override fun onSingleTap(x: Int, y: Int) {
                        onClickUiToggle()
                        // 处理单击逻辑
                    }
                }
            ))

        // 初始化监听listener
        findViewById<RecyclerView?>(R.id.rvMsgRv)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is the movement since the previous callback, not the total drag, so only a
                // scroll step larger than the system slop keeps the controls alive.
                if (abs(dy) > mTouchSlop) {
                    hideControlNow()
                }

            }
        }
        )

        // 初始化 左右列表
        val audienceLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // 设置固定大小
        findViewById<RecyclerView?>(R.id.rv_audience)?.setHasFixedSize(true)
        // 关闭整体滑动效果（重点）
        findViewById<RecyclerView?>(R.id.rv_audience)?.overScrollMode =
            RecyclerView.OVER_SCROLL_NEVER


        // 设置自定义布局管理器
        findViewById<RecyclerView?>(R.id.rv_audience)?.layoutManager = audienceLayoutManager
        findViewById<RecyclerView?>(R.id.rv_audience)?.adapter = audienceAdapter
        //add some padding between audience icons
        findViewById<RecyclerView?>(R.id.rv_audience)?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each icon gets an 8 dp left gap, the audienceListGap used when
                // updateAudienceLayout sizes the list.
                outRect.left = DimensionUtils.instance.dpToPxInt(context, 8)
            }
        })
        // 初始化监听listener
        findViewById<RecyclerView?>(R.id.rv_audience)?.addOnScrollListener(object : LoadMoreListener() {
            override fun onLoadMore() {
                rvLoadMoreList?.onLoadMore()
                LogUtil.i("rv_normal_audience------横向窗口的好友列表刷新------OnLoadMoreListener")
            }
        })

        // 初始化监听listener
        findViewById<RecyclerView?>(R.id.rv_audience)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Horizontal counterpart of the message list check: only a per-callback dx above
                // the slop restarts the timer.
                if (abs(dx) > mTouchSlop) {
                    hideControlNow()
                }
            }
        }
        )

        // Taps on the thumb cover toggle the controls like taps on the video.
        findViewById<RelativeLayout>(R.id.thumb).setOnClickListener {
            onClickUiToggle()
        }

    }

    /**
     * The base update runs first; the own labels and seek bar follow only while playing and not
     * dragged. Example: currentTime 125400 ms and totalTime 300000 ms give seek progress 125 and
     * max 300; in portrait the max is left alone.
     */
    override fun setProgressAndTime(
        progress: Int,
        secProgress: Int,
        currentTime: Int,
        totalTime: Int,
        fromUser: Boolean
    ) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, fromUser)
        if (currentState == CURRENT_STATE_PLAYING && !mSeekBarScroll) {
            findViewById<TextView>(R.id.current).text = CommonUtil.stringForTime(currentTime)
            findViewById<TextView>(R.id.total).text = CommonUtil.stringForTime(totalTime)
            findViewById<TextView>(R.id.current_land).text = CommonUtil.stringForTime(currentTime)
            findViewById<TextView>(R.id.total_land).text = CommonUtil.stringForTime(totalTime)

            setProgressBarMax(totalTime.div(1000))
            findViewById<PlaySeekBar>(R.id.progress_land).progress = currentTime.div(1000)


        }

    }

    /**
     * Both audio-focus losses only log here; the base handlers are not called.
     */
    override fun onLossAudio() {
        LogUtil.i("onLossAudio--")
    }

    override fun onLossTransientAudio() {
        LogUtil.i("onLossTransientAudio--")
    }

    /**
     * After the base prepares, the loading bar is shown only while currentVideoIndex is below the
     * list size; the !! throws if videoHallList is null.
     */
    override fun prepareVideo() {
        super.prepareVideo()
        if (currentVideoIndex < videoHallList!!.size) {
            setViewShowState(mLoadingProgressBar, 0)
        }
    }

    /**
     * With more than one entry the new audience goes in at index 1, keeping the first entry first:
     * [A, B] plus C gives [A, C, B]; [A] plus C gives [A, C]. The whole list is then rebound and
     * resized.
     */
    fun addAudience(audience: UserFriendsInfo, count: Int) {
        if (audienceList.size > 1) {
            audienceList.add(1, audience)
        } else {
            audienceList.add(audience)
        }
        updateAudienceList(audienceList, count)
        updateAudienceLayout()
    }

    /**
     * Base release runs first; afterwards the adapters are null, so message and audience updates
     * skip the adapter calls but still set the count texts.
     */
    override fun release() {
        super.release()
        playerCallback = null
        videoHallList?.clear()
        msgList.clear()
        audienceList.clear()
        msgAdapter = null
        audienceAdapter = null
        mGestureDetector = null
    }


    /**
     * The message is appended and shown before the visibility check, so it reaches the list
     * whatever the layout.
     */
    fun addMessage(message: Message) {
        msgList.add(message)
        notifyNewMessage()
        startDismissControlViewTimer()
        // When the list is already on screen or the player is in portrait nothing else changes;
        // otherwise the landscape overlay is forced into its message layout.
        if (findViewById<RecyclerView>(R.id.rvMsgRv).isShown() || !isLandscape) return
        // Draws the landscape overlay in its message-only form: play/pause shown, top bar, right
        // panel, seek row, sync and list buttons hidden. controlsVisible is read for the clock but
        // not flipped.
        findViewById<View>(R.id.ll_control_land).visibility = View.VISIBLE
        findViewById<TextClock>(R.id.tv_clock_time).visibility =
            if (controlsVisible) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_land_invite).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rv_audience).visibility = View.VISIBLE
        updateOnlineCount(true)
        findViewById<RecyclerView>(R.id.rvMsgRv).visibility =
            if (msgVisible) View.VISIBLE else View.INVISIBLE

        findViewById<LinearLayout>(R.id.ll_top).visibility =
            View.GONE
        findViewById<FrameLayout>(R.id.ll_right).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_seek).visibility =
            View.GONE
        findViewById<ImageView>(R.id.iv_play_pause_land).visibility =
            View.VISIBLE
        findViewById<ImageView>(R.id.iv_input).visibility =
            if (msgVisible && !isLocked) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.iv_sync_land).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_video_list).visibility = View.GONE
    }

    /**
     * The base logic runs first; the three flags it may set are then cleared, so a drag on the
     * surface is not treated as a seek, brightness or volume gesture.
     */
    override fun touchSurfaceMoveFullLogic(distanceX: Float, distanceY: Float) {
        super.touchSurfaceMoveFullLogic(distanceX, distanceY)
        mChangePosition = false
        mBrightness = false
        mChangeVolume = false
    }

    /**
     * Empty overrides: no completion UI is drawn here, and double taps are handled by the detector
     * built in init instead.
     */
    override fun changeUiToCompleteShow() {}
    override fun touchDoubleUp() {}

    /**
     * The message adapter gets the callback too; after release the adapter is null and only the
     * field is set.
     */
    fun setPlayerCallback(callback: PlayerCallback?) {
        playerCallback = callback
        msgAdapter?.setPresenter(callback)
    }

    /**
     * Rebinds the adapter with a single item type whose items are the passed list spread into
     * varargs. Each ImageOnlyBinding gets a 32 dp rounded head image with a placeholder, and a tap
     * reports that user's id. The count texts are set even when the adapter is null.
     */
    fun updateAudienceList(list: List<UserFriendsInfo>, count: Int) {
        audienceAdapter?.let {
            AdapterHelper.setup(it) {
                add(
                    R.layout.item_audience_icon,
                    null,
                    { viewDataBinding: ViewDataBinding, _: Int, data: UserFriendsInfo ->
                        if (viewDataBinding is ImageOnlyBinding) {
                            ImageLoader.instance.loadRoundedImage(
                                context!!,
                                CdnUrls.toSyncCacheUrl(data.headImg),
                                viewDataBinding.icon,
                                DimensionUtils.instance.dpToPxInt(context, 32),
                                R.mipmap.icon_visitor_place
                            )

                            viewDataBinding.icon.setOnClickListener {
                                playerCallback?.onTitleChanged(data.userId)
                            }
                        }
                    },
                    *list.toTypedArray()
                )
            }
        }

        findViewById<TextView>(R.id.tv_online_count).text = count.toString()
        findViewById<TextView>(R.id.tv_online_count_float).text = count.toString()
    }

    /**
     * Replaces the stored list with a copy of data, then rebinds and resizes, so later changes to
     * data do not reach audienceList.
     */
    fun setAudiences(data: MutableList<UserFriendsInfo>, count: Int) {
        audienceList.clear()
        audienceList.addAll(data)
        updateAudienceList(data, count)
        updateAudienceLayout()
    }

    /**
     * Drops messages without user info, with user id "-1", or whose content is one of the five
     * listed media types; only the rest are kept and shown.
     */
    fun setMessages(list: MutableList<Message>) {
        msgList.clear()
        //过滤命令消息
        val listFilter = list.filterNot {
            (it.content.userInfo == null
                    || "-1" == it.content.userInfo.userId.toString()
                    || it.content is CustomGifMessage
                    || it.content is ImageMessage
                    || it.content is LocationMessage
                    || it.content is GIFMessage
                    || it.content is SightMessage)
        }
        msgList.addAll(listFilter)
        refreshMessages(msgList)
    }


    /**
     * Redraws everything, then with two or more messages scrolls to the last one 200 ms later. The
     * size is read when the delayed task runs, so with 3 messages and none added meanwhile it
     * scrolls to position 2.
     */
    fun refreshMessages(messages: List<Message>) {
        msgAdapter?.notifyDataSetChanged()

        if (messages.size > 1)
            findViewById<RecyclerView?>(R.id.rvMsgRv)?.postDelayed({
                findViewById<RecyclerView?>(R.id.rvMsgRv)?.scrollToPosition(
                    messages.size - 1
                )
            }, 200)
    }


    fun setLoadingViewEnabled(enabled: Boolean) {
        canShowLoadingView = enabled
    }

    fun cancelHide() {
        removeCallbacks(hideRunnable)
    }

    /**
     * Posts without removing an earlier post, unlike scheduleHide, so repeated calls can queue
     * several runs.
     */
    fun scheduleShow() {
        postDelayed(showRunnable, 500)
    }

    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to)
    }

    fun scheduleShowDelayed(delay: Long) {
        postDelayed(showRunnable, delay)
    }

    fun cancelShow() {
        removeCallbacks(showRunnable)
    }

    /**
     * Sizes the audience list from the room between the margins. Example at 3x density on a 2340
     * px wide screen: maxWidth 2340 - 510 - 390 = 1440, slot 24 + 96 = 120, count 12, so
     * openMaxCount is 8 and widths are 960 px open and 480 px closed. A count of 6 would give
     * openMaxCount 5.
     */
    fun updateAudienceLayout() {


        // An empty list leaves widths and counts untouched; only the online count is shown.
        if (audienceList.size > 0) {
            val size = audienceList.size
            maxWidth = maxScreenWidth - maxLeftPlug - maxRightPlug


            val count = maxWidth / (audienceListGap + audienceListItemWidth)

            // At five or fewer the list width is not set here, so it keeps whatever width it last
            // had.
            if (size <= 5) {
                floatAudienceCount = false
                findViewById<ImageView>(R.id.tv_pull_back).visibility = View.GONE
                closeCout = size
                openMaxCount = size
                isOpenAudienceMore = false
            } else {
                openMaxCount = if (count <= 8) count - 1 else 8
                closeCout = 4
                findViewById<ImageView>(R.id.tv_pull_back).visibility = View.VISIBLE
                if (isOpenAudienceMore) {
                    setAudienceWidth(openMaxCount * (audienceListGap + audienceListItemWidth))
                } else {
                    setAudienceWidth(closeCout * (audienceListGap + audienceListItemWidth))
                }
                floatAudienceCount = true
            }

        }
        showOnlineCount()
    }

    /**
     * State and UI are reset to zero progress and play icons before the base completion runs;
     * onPlayNext is called only after it returns.
     */
    override fun onAutoCompletion() {
        LogUtil.i("====onAutoCompletion()====")
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE
        playerCallback?.onBufferStart()
        findViewById<PlaySeekBar>(R.id.progress_land).progress = 0
        findViewById<TextView>(R.id.current).text = CommonUtil.stringForTime(0)
        findViewById<TextView>(R.id.current_land).text = CommonUtil.stringForTime(0)
        findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_video_white_play)
        findViewById<ImageView>(R.id.iv_play_pause_land).setImageResource(R.mipmap.icon_video_white_play)
        super.onAutoCompletion()
        playerCallback?.onPlayNext()
    }

    /**
     * Sets both the width and the constraint maximum so the ConstraintLayout cannot stretch the
     * list past the chosen slot count; reassigning the params applies the change.
     */
    private fun setAudienceWidth(width: Int) {
        val layoutParams =
            findViewById<RecyclerView>(R.id.rv_audience).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.matchConstraintMaxWidth = width
        layoutParams.width = width
        findViewById<RecyclerView>(R.id.rv_audience).layoutParams = layoutParams
    }

    /**
     * Also removes the pending hider, so cancelling the dismiss timer stops the delayed list hide
     * as well.
     */
    override fun cancelDismissControlViewTimer() {
        super.cancelDismissControlViewTimer()
        cancelHide()
    }


    /**
     * Only makes the container views visible for the current orientation; controlsVisible is left
     * as it is.
     */
    fun showControls() {
        if (isLandscape) {
            findViewById<View>(R.id.ll_control_land).visibility =
                View.VISIBLE
        } else {
            findViewById<View>(R.id.ll_control_normal).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_normal_bottom).visibility =
                View.VISIBLE
        }
    }

    fun hideControls() {
        controlsVisible = false
        onClickUiToggle()
    }

    override fun onCompletion() {
        releaseNetWorkState()
        // super.onCompletion() runs only once currentVideoIndex is not below the list size;
        // releaseNetWorkState() runs either way.
        if (currentVideoIndex < videoHallList!!.size) {
            return
        }
        super.onCompletion()
    }

    fun hideTint() {
        findViewById<TextView>(R.id.tv_tint).visibility = View.GONE
    }

    /**
     * Locked shows the right panel with its message-status button and, while messages are visible,
     * its input button, and hides the rest. Unlocked restores the landscape bars and hides both
     * right-panel buttons, but not the ll_right frame itself.
     */
    private fun updateRightPanel(isLocked: Boolean) {
        if (isLocked) {
            findViewById<FrameLayout>(R.id.ll_right).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_right_msg_status).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.iv_right_input).visibility =
                if (!msgVisible) View.GONE else View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_top).visibility =
                View.GONE
            findViewById<TextClock>(R.id.tv_clock_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_seek).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_play_pause_land).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_input).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_video_list).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_sync_land).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.ll_bottom_land).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.iv_play_pause_land).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.iv_video_list).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_sync_land).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_input).visibility =
                if (msgVisible) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.ll_top).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_seek).visibility =
                View.VISIBLE
            findViewById<TextClock>(R.id.tv_clock_time).visibility =
                View.VISIBLE
            findViewById<ImageView>(R.id.iv_right_input).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_right_msg_status).visibility =
                View.GONE
        }
    }

    /**
     * controlsVisible is set true first, so a newly prepared video always shows its controls.
     */
    override fun onPrepared() {
        super.onPrepared()
        controlsVisible = true
        onClickUiToggle()
    }

    /**
     * Does nothing for an empty list; otherwise the last item is marked inserted and the list
     * scrolls to the adapter's last position.
     */
    fun notifyNewMessage() {
        if (msgList.size > 0) {
            msgAdapter?.notifyItemInserted(msgList.size - 1)
            if (msgAdapter != null && msgList.size > 0) {
                findViewById<RecyclerView?>(R.id.rvMsgRv)?.scrollToPosition(msgAdapter!!.itemCount - 1)
            }
        }
    }

    fun showOnlineCount() {
        updateOnlineCount(true)
    }

    /**
     * With shouldShow exactly one count view is visible, picked by floatAudienceCount; without it
     * both are hidden.
     */
    fun updateOnlineCount(shouldShow: Boolean) {
        if (shouldShow) {
            if (floatAudienceCount) {
                findViewById<TextView>(R.id.tv_online_count_float).visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_online_count).visibility =
                    View.GONE
            } else {
                findViewById<TextView>(R.id.tv_online_count_float).visibility =
                    View.GONE
                findViewById<TextView>(R.id.tv_online_count).visibility =
                    View.VISIBLE
            }
        } else {
            findViewById<TextView>(R.id.tv_online_count_float).visibility =
                View.GONE
            findViewById<TextView>(R.id.tv_online_count).visibility =
                View.GONE
        }

    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        val errorInfo = "com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo.onError what-->$what:extra-->$extra"
    }

    fun hideControlNow() {
        // Calls the base cancelDismissControlViewTimer directly, skipping this class's override, so a pending hide task is
        // left in place.
        super.cancelDismissControlViewTimer()
        startDismissControlViewTimer()
    }

    /**
     * Takes milliseconds: labels get the raw values and the seek bar gets whole seconds, so
     * current 61500 gives progress 61. The seek bar max is not changed here.
     */
    fun updateProgress(current: Long, total: Long) {
        findViewById<TextView>(R.id.current).text = CommonUtil.stringForTime((current * 1.0f).toInt())
        findViewById<TextView>(R.id.current_land).text = CommonUtil.stringForTime((current * 1.0f).toInt())
        findViewById<TextView>(R.id.total).text = CommonUtil.stringForTime(total.toInt())
        findViewById<TextView>(R.id.total_land).text = CommonUtil.stringForTime(total.toInt())
        findViewById<PlaySeekBar>(R.id.progress_land).progress =
            (current / 1000).toInt()
    }

    /**
     * Shows the tint with a fixed text for types 2, 3 and 4 and another for any other value, and
     * hides the spinner. Type 3 cancels a pending show task; every other type posts one for 800 ms
     * later.
     */
    fun showTint(type: Int) {
        findViewById<TextView>(R.id.tv_tint).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.iv_loading).visibility = View.GONE
        showLoadingType = type
        val tintText = when (type) {
            2 -> "进度同步中..."
            3 -> "厢主已暂停"
            4 -> "正在缓冲..."

            else -> "厢主拖动了进度..."
        }
        findViewById<TextView>(R.id.tv_tint).text = tintText
        findViewById<TextView>(R.id.tv_tint).visibility = View.VISIBLE

        if (type == 3) {
            cancelShow()
        } else {
            scheduleShowDelayed(800L)
        }
    }

    /**
     * Removes any pending hider first, so only one is queued and it fires 5 s after the latest
     * call.
     */
    fun scheduleHide() {
        cancelHide()
        postDelayed(hideRunnable, 5000)

    }

    /**
     * A null configuration falls into the landscape branch. Only the landscape branch resizes the
     * audience list.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (newConfig != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false
            findViewById<View>(R.id.ll_control_normal).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_normal_bottom).visibility =
                View.VISIBLE
            findViewById<View>(R.id.ll_control_land).visibility =
                View.GONE
        } else {
            isLandscape = true
            findViewById<View>(R.id.ll_control_normal).visibility =
                View.GONE
            findViewById<View>(R.id.ll_control_land).visibility =
                View.VISIBLE
            updateAudienceLayout()
        }

    }


    /**
     * Puts the controls in their portrait form, as a rotation to portrait does.
     */
    fun showPortraitLayout() {
        isLandscape = false
        findViewById<View>(R.id.ll_control_normal).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_normal_bottom).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_control_land).visibility = View.GONE
    }

    /**
     * Puts the controls in their landscape form, as a rotation to landscape does.
     */
    fun showLandscapeLayout() {
        isLandscape = true
        findViewById<View>(R.id.ll_control_normal).visibility = View.GONE
        findViewById<View>(R.id.ll_control_land).visibility = View.VISIBLE
        updateAudienceLayout()
    }

    /**
     * In landscape the message list, invite, audience and count views stay visible at half opacity
     * rather than hidden, and the hider is scheduled; in portrait both control sets are hidden.
     * The callback always gets true.
     */
    override fun hideAllWidget() {
        // Set to true, so a following onClickUiToggle call shows the controls.
        controlsVisible = true
        playerCallback?.onPlayingChanged(true)
        findViewById<View>(R.id.ll_control_normal).visibility = View.GONE
        if (isLandscape) {
            findViewById<TextClock>(R.id.tv_clock_time).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_top).visibility =
                View.GONE
            findViewById<FrameLayout>(R.id.ll_right).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_seek).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_play_pause_land).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_input).visibility =
                View.GONE
            findViewById<ImageView>(R.id.iv_sync_land).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_video_list).visibility = View.GONE

            findViewById<RecyclerView>(R.id.rvMsgRv).alpha = 0.5F
            scheduleHide()
            findViewById<ImageView>(R.id.iv_land_invite).alpha = 0.5F
            findViewById<RecyclerView>(R.id.rv_audience).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_audience).alpha = 0.5F
            findViewById<TextView>(R.id.tv_online_count).alpha = 0.5F
            findViewById<TextView>(R.id.tv_online_count_float).alpha = 0.5F
            findViewById<ImageView>(R.id.tv_pull_back).alpha = 0.5F
        } else {
            findViewById<View>(R.id.ll_control_land).visibility = View.GONE
        }
    }

    /**
     * Dims the fullscreen button to half opacity while its clicks are ignored.
     */
    fun setCanClickFull(canClick: Boolean) {
        canClickFullBtn = canClick
        findViewById<ImageView>(R.id.iv_fullscreen).alpha = if (canClick) 1.0f else 0.5f
    }

    /**
     * Turns off touch, click and focus on the landscape seek bar, and stops drags from showing the
     * controls.
     */
    fun setCanDragProgress(canDrag: Boolean) {
        canDragProgress = canDrag
        findViewById<PlaySeekBar>(R.id.progress_land).isEnabled = canDragProgress
        findViewById<PlaySeekBar>(R.id.progress_land).isClickable = canDragProgress
        findViewById<PlaySeekBar>(R.id.progress_land).isFocusable = canDragProgress
    }

    /**
     * mutate() gives this seek bar its own thumb drawable, so the alpha change does not reach
     * other views sharing the same resource.
     */
    fun setCanDragSeekBarThumbShow(show: Boolean) {
        findViewById<PlaySeekBar>(R.id.progress_land).thumb.mutate().alpha =
            if (show) 255 else 0
        findViewById<PlaySeekBar>(R.id.progress_land).thumb.setVisible(show, false)
    }

    /**
     * Takes whole seconds and converts to milliseconds for formatting: 75 becomes 75000.
     */
    fun setCurrentTime(seconds: Int) {
        findViewById<TextView>(R.id.current).text = CommonUtil.stringForTime(seconds.times(1000))
        findViewById<TextView>(R.id.current_land).text = CommonUtil.stringForTime(seconds.times(1000))

    }

    override fun setDismissControlTime(dismissControlTime: Int) {
        super.setDismissControlTime(dismissControlTime)

    }

    fun setFloatAudienceCount(show: Boolean) {
        floatAudienceCount = show

    }

    fun setFromSmall(fromSmall: Boolean) {
        mFromSmall = fromSmall
    }

    fun setGesture(gesture: GestureDetector?) {
        mGestureDetector = gesture
    }


    /**
     * Dims the four play and sync buttons; they stop responding only when canDragProgress is false
     * as well.
     */
    fun setOwnerPlayerStatus(enabled: Boolean) {
        ownerPlayerStatus = enabled
        findViewById<ImageView>(R.id.iv_play_pause).alpha = if (enabled) 1.0f else 0.5f
        findViewById<ImageView>(R.id.iv_play_pause_land).alpha = if (enabled) 1.0f else 0.5f
        findViewById<ImageView>(R.id.iv_sync).alpha = if (enabled) 1.0f else 0.5f
        findViewById<ImageView>(R.id.iv_sync_land).alpha = if (!enabled) 0.5f else 1.0f
    }

    /**
     * Changes the max only in landscape and only when it differs, so a steady total causes no
     * repeated writes.
     */
    fun setProgressBarMax(maxProgress: Int) {
        if (isLandscape) {
            if (findViewById<PlaySeekBar>(R.id.progress_land).max != maxProgress) findViewById<PlaySeekBar>(
                R.id.progress_land
            ).max = maxProgress
        }

    }

    fun setRecyCleViewLoadMore(listener: LoadMoreListener?) {
        rvLoadMoreList = listener
    }

    fun setSeekBarScroll(seekBarScroll: Boolean) {
        mSeekBarScroll = seekBarScroll
    }

    /**
     * The callback and videoStateChangeListener both hear every state, including those with no
     * icon change below; states not listed keep their current icons.
     */
    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        playerCallback?.handleKeyCode(state)
        this.mCurrentState = state
        videoStateChangeListener?.onIndex(state)

        when (state) {
            CURRENT_STATE_NORMAL -> {

                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_video_white_play)
                findViewById<ImageView>(R.id.iv_play_pause_land).setImageResource(R.mipmap.icon_video_white_play)
            }

            // A pending tint from showTint keeps the spinner hidden for one preparing state and
            // then clears; otherwise the spinner shows if canShowLoadingView allows it.
            CURRENT_STATE_PREPAREING -> {
                if (showLoadingType != -1) {
                    findViewById<ProgressBar>(R.id.iv_loading).visibility = View.GONE
                    showLoadingType = -1
                } else {
                    if (canShowLoadingView) findViewById<ProgressBar>(R.id.iv_loading).visibility =
                        View.VISIBLE
                }
                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_video_pause)
                findViewById<ImageView>(R.id.iv_play_pause_land).setImageResource(R.mipmap.icon_video_pause)
            }

            // Playing hides the spinner and queues the show task 500 ms later on each entry.
            CURRENT_STATE_PLAYING -> {
                findViewById<ProgressBar>(R.id.iv_loading).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_video_pause)
                findViewById<ImageView>(R.id.iv_play_pause_land).setImageResource(R.mipmap.icon_video_pause)
                scheduleShow()
            }

            CURRENT_STATE_PLAYING_BUFFERING_START -> {
                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_video_pause)
                findViewById<ImageView>(R.id.iv_play_pause_land).setImageResource(R.mipmap.icon_video_pause)
            }

            CURRENT_STATE_PAUSE -> {
                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_video_white_play)
                findViewById<ImageView>(R.id.iv_play_pause_land).setImageResource(R.mipmap.icon_video_white_play)
            }

            CURRENT_STATE_AUTO_COMPLETE -> {
                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_video_white_play)
                findViewById<ImageView>(R.id.iv_play_pause_land).setImageResource(R.mipmap.icon_video_white_play)

            }

            CURRENT_STATE_ERROR -> {
                findViewById<ImageView>(R.id.iv_play_pause).setImageResource(R.mipmap.icon_video_white_play)
                findViewById<ImageView>(R.id.iv_play_pause_land).setImageResource(R.mipmap.icon_video_white_play)
            }
        }
    }

    /**
     * In landscape, showing gives full opacity and hiding drops the message, invite and audience
     * views to half opacity without hiding them. While locked the top bar, seek row and play
     * buttons stay hidden even when showing, but ll_right follows controlsVisible alone.
     */
    override fun onClickUiToggle() {
        startDismissControlViewTimer()
        if (isLandscape) {
            findViewById<View>(R.id.ll_control_normal).visibility =
                View.GONE
            findViewById<View>(R.id.ll_control_land).visibility =
                View.VISIBLE
            findViewById<TextClock>(R.id.tv_clock_time).visibility =
                if (controlsVisible) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_land_invite).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_land_invite).alpha =
                if (controlsVisible) 1.0f else 0.5f
            findViewById<RecyclerView>(R.id.rv_audience).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_audience).alpha =
                if (controlsVisible) 1.0f else 0.5f
            findViewById<TextView>(R.id.tv_online_count).alpha =
                if (controlsVisible) 1.0f else 0.5f
            findViewById<TextView>(R.id.tv_online_count_float).alpha =
                if (controlsVisible) 1.0f else 0.5f
            findViewById<ImageView>(R.id.tv_pull_back).alpha =
                if (controlsVisible) 1.0f else 0.5f
            updateOnlineCount(true)
            findViewById<RecyclerView>(R.id.rvMsgRv).visibility =
                if (msgVisible) View.VISIBLE else View.INVISIBLE
            findViewById<RecyclerView>(R.id.rvMsgRv).alpha = if (!controlsVisible) 0.5F else 1F

            findViewById<LinearLayout>(R.id.ll_top).visibility =
                if (controlsVisible && !isLocked) View.VISIBLE else View.GONE
            findViewById<FrameLayout>(R.id.ll_right).visibility =
                if (controlsVisible) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.ll_seek).visibility =
                if (controlsVisible && !isLocked) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_play_pause_land).visibility =
                if (controlsVisible && !isLocked) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_input).visibility =
                if (controlsVisible && !isLocked) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_sync_land).visibility =
                if (controlsVisible && !isLocked) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.iv_video_list).visibility =
                if (controlsVisible && !isLocked) View.VISIBLE else View.GONE

        } else {

            findViewById<View>(R.id.ll_control_land).visibility = View.GONE
            findViewById<View>(R.id.ll_control_normal).visibility =
                if (controlsVisible) View.VISIBLE else View.GONE
            findViewById<LinearLayout>(R.id.ll_normal_bottom).visibility =
                if (controlsVisible) View.VISIBLE else View.GONE
        }

        // The flag flips after the views are set. Each call draws what the flag held on entry, and
        // the next call does the opposite. hideControls sets it to false first to force a hide,
        // and onPrepared() sets it to true to force a show.
        controlsVisible = !controlsVisible
        val visible = controlsVisible
        // The callback gets the flipped flag: after a call that showed the controls it receives
        // false, after one that hid them true.
        playerCallback?.onPlayingChanged(visible)
    }

    /**
     * Inflates the layout that holds every view found by id in this class.
     */
    override fun getLayoutId(): Int = R.layout.empty_control_video
}
