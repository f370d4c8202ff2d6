package com.ralrinor.faceshadow.activities.screenhall

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.boxroom.BoxChatManager
import app.share.DimensionUtils
import app.share.OverlayPermissionChecker
import app.share.VideoLinkHelper
import app.ui.LoadMoreListener
import app.ui.adapter.AudienceAdapter
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.ui.dialog2.BoxHallPicPickDialog
import app.ui.dialog2.ConfirmDialog
import app.util.FloatWindowUtils
import app.util.ToastUtils
import app.util.permission.PermissionRequester
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.common.dialog.InviteFriendDialog
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import com.ralrinor.faceshadow.home.HomeActivity
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import io.reactivex.disposables.CompositeDisposable
import lib.common.base.util.ClickDebouncer
import lib.common.base.util.Logger
import java.util.LinkedHashMap
import sj.keyboard.widget.FuncLayout

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.OnFuncKeyBoardListener {
    private var isBoxReady = false
    var inviteDialog: InviteFriendDialog? = null
    var currentDialog: BoxChatManager.ChatListener? = null
    private var boxStatus = 0
    private var isSending = false
    private var isMasterMode = false
    private var isFirstLoad = false
    var layoutManager: LinearLayoutManager? = null
    private lateinit var mChatRoomAdapter: BoxHallChatRoomMessageAdapter
    private var isListLoading = false
    private var isPaused = false
    lateinit var mViewModel: BoxChatManager
    // 悬浮窗权限提示框
    private var mFloatDialog: ConfirmDialog? = null
    private var mFromType = 0
    private var currentTab = 0
    private var chatRoomHelper: AudienceAdapter? = null
    private var hallPlayerCallback: BoxHallPicPickDialog? = null
    private val lastPlayTimes: MutableMap<String, Long> = LinkedHashMap()
    private val disposables = CompositeDisposable()
    private var isFirstShow = true
    private val dialogHelper = ClickDebouncer()

    /**
     * Hides the secret-box invite group first. If this is not a secret box and a dialog already
     * exists, it only dismisses that dialog and opens no new one.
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
        dialog.setSelectionListener(object : InviteFriendDialog.SelectionListener {
            override fun onItemSelected(position: Int) {
                Logger.debug("-------BoxHallActivityOld.kt----position:$position")
                // Position 6 refreshes the room and position 5 handles the current video hall;
                // every other position is passed to applyDisplayMode.
                if (position == 6) {
                    refreshRoomInfo()
                } else {
                    if (position == 5) {
                        val info = mViewModel.videoHallMap.get(VideoLinkHelper.getCurrentId(mViewModel.linkIds).toLong())
                        mViewModel.handleVideoHall(info, mViewModel.getHallInfo()?.id.toString())
                        // Returns before the dismiss below, so the invite dialog stays open after
                        // position 5.
                        return
                    }
                    applyDisplayMode(position)
                }
                inviteDialog?.dismiss()
            }

            override fun dismiss() {
                DimensionUtils.isLandscape(this@BoxHallActivity)
                val handel = mViewModel.isSecretBox()
                // The hidden group and showTime are restored only for a secret box. Otherwise the
                // group stays gone after the dialog closes.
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
        // Set after show(); the secret-box dismiss callback clears it again.
        mViewModel.showTime = true
    }

    fun getDialogHolder(): ClickDebouncer = dialogHelper

    // 检查小窗播放所需权限，满足时切到小窗并关闭当前页
    fun checkFloatWindowPermission(): Boolean {
        if (!FloatWindowUtils.checkPermissions(this)) {
            mFloatDialog = ConfirmDialog(this)
            mFloatDialog?.showMessage("无法开启小窗播放\n您需要去开启权限\n" +
                    "\"允许显示悬浮窗\"\n" +
                    "\"允许后台弹出界面\"")
            mFloatDialog?.textViewRight?.text = "去开启"
            mFloatDialog?.textViewLeft?.text = "退出包厢"
            mFloatDialog?.textViewRight?.setOnClickListener { v: View? ->
                mFloatDialog?.dismiss()
                // Cleared before opening settings, so the next check builds a fresh dialog.
                mFloatDialog = null
                FloatWindowUtils.openPermissionSettings(this)
            }
            mFloatDialog?.textViewLeft?.setOnClickListener { v: View? ->
                refreshHallState()
                mFloatDialog?.dismiss()
                mFloatDialog = null
            }
            return false
        } else {
            if (!OverlayPermissionChecker.hasPermission(this)) {
                mFloatDialog = ConfirmDialog(this)
                mFloatDialog?.showMessage("无法开启小窗播放，您可以去开启\"悬浮窗\"权限。")
                mFloatDialog?.textViewRight?.text = "去开启"
                mFloatDialog?.textViewLeft?.text = "退出包厢"
                mFloatDialog?.textViewRight?.setOnClickListener { v: View? -> bindPlayerToHall() }
                mFloatDialog?.textViewLeft?.setOnClickListener { v: View? ->
                    refreshHallState()
                    mFloatDialog?.dismiss()
                    mFloatDialog = null
                }
                return false
            } else {
                // Requires at least one video hall entry and a player that is not still preparing.
                // A preparing player falls through to the "loading" message below.
                if (!mViewModel.videoHallMap.isEmpty() && findViewById<EmptyControlVideo>(R.id.player).currentState != GSYVideoView.CURRENT_STATE_PREPAREING) {
                    // Stops the hall refresh before the player moves into the floating window.
                    stopHallRefresh()
                    // This reads mViewModel.mFromType, not this activity's mFromType used further
                    // down.
                    if (mViewModel.mFromType == 2 && !mViewModel.finished) {
                        WindowViewManger.getInstance().showAudienceWindow()
                    } else {
                        // Empties the player's texture container before the player is passed to
                        // the video window.
                        val childCount = findViewById<EmptyControlVideo>(R.id.player)?.textureViewContainer?.childCount ?: 0
                        if (childCount > 0) {
                            findViewById<EmptyControlVideo>(R.id.player)?.textureViewContainer?.removeAllViews()
                        }
                        WindowViewManger.getInstance()
                            .showVideoWindow(findViewById<EmptyControlVideo>(R.id.player))
                    }
                    // When this activity's mFromType is 996, HomeActivity is relaunched with
                    // CLEAR_TOP and the tab held in currentTab.
                    if (mFromType == 996) {
                        Intent(baseActivity, HomeActivity::class.java).apply {
                            putExtra("intentType", 101)
                            putExtra("receiverMsg", true)
                            putExtra("index", currentTab)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            baseActivity.startActivity(this)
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
                        textViewRight.text = "等待加载"
                        textViewLeft.text = "退出包厢"
                        textViewLeft.setOnClickListener { v: View? ->
                            dismiss()
                            refreshHallState()
                        }
                    }
                    return false
                }
            }
        }
    }

    fun getCurrentPositionSeconds(): Long {
        // The position is in milliseconds and is truncated to whole seconds, e.g. 12999 ms gives
        // 12.
        val time = (findViewById<EmptyControlVideo>(R.id.player).gsyVideoManager.currentPosition * 1.0f / 1000).toLong()
        return time
    }

    fun showAlbumPicker(flag: Boolean) {
        hallPlayerCallback = BoxHallPicPickDialog().apply {
            rightEnter = flag
            setListener(object : BoxHallPicPickDialog.PicPickListener {
                override fun onPicked(pickedList: List<AlbumData>) {
                    hallPlayerCallback?.dismiss()
                    playerController?.dismiss()
                    setAlbumList(pickedList)
                }

                override fun onCancel() {
                    playerController?.dismiss()
                    hallPlayerCallback?.dismiss()
                }

                override fun onCameraClick() {
                    // With flag set, the panel is hidden first and the dialog is dismissed 100 ms
                    // later; without it, the hall is paused instead.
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
        if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board)?.currentCursorLine == 0) {
            findViewById<RelativeLayout>(R.id.rl_play_list)?.visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_play_list)?.visibility = View.GONE
        }
        mChatRoomAdapter.setShowFooter(true)
    }

    // 请求相机和录音权限
    fun requestCameraPermission(isVideo: Boolean) {
        // Camera and audio are requested together; PermissionResultConsumer receives the combined
        // result along with isVideo.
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
        // isMaster is set before notifyMasterChanged so the change is already visible when it is
        // announced.
        mViewModel.isMaster = true
        ToastUtils.show("您已成为厢主")
        findViewById<EmptyControlVideo>(R.id.player).resetPlayState()
        mViewModel.notifyMasterChanged()
        findViewById<EmptyControlVideo>(R.id.player)?.setThumbPlay(true)
        // With linkIds equal to "-1", the owner controls and progress dragging are turned off and
        // progress is reset to 0/0.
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
        // Both keys get the same timestamp, so later checks against lastPlayTimes count from this
        // takeover.
        val now = System.currentTimeMillis()
        lastPlayTimes["doMasterRoomSendProgressMsg"] = now
        lastPlayTimes["doSaveBoxLastInfo"] = now
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // 竖屏下键盘面板展开时，返回键先收起面板
        if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board) == null) {
            return super.dispatchKeyEvent(event)
        }
        if (DimensionUtils.isLandscape(this)) {
            return super.dispatchKeyEvent(event)
        }
        if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board)
                .lyKvml.isShown || isPaused
        ) {
            // Only the ACTION_DOWN of the back key is consumed. The matching ACTION_UP still goes
            // to super.
            if (event != null && KeyEvent.KEYCODE_BACK == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).hideKeyboard()
                isPaused = false
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    fun initAudienceList() {
        val manager = LinearLayoutManager(baseActivity, LinearLayoutManager.HORIZONTAL, false)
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
                    // Adds 5 dp on the left of every audience item.
                    outRect.left = DimensionUtils.dpToPxInt(baseActivity, 5)
                }
            })
        }
        val loadMoreListener = object : LoadMoreListener() {
            override fun onLoadMore() {
                Logger.debug("rv_normal_audience------普通窗口的好友列表刷新------OnLoadMoreListener")
                val handel = mViewModel.autoPlayEnabled
                // The next page is loaded only with autoPlayEnabled and more than 19 viewers.
                // Missing hall info counts as 0, so nothing loads.
                if (handel && (mViewModel.getHallInfo()?.viewsNumber ?: 0) > 19) {
                    // The page is advanced before the query, so the query reads the new page
                    // number.
                    mViewModel.audiencePage++
                    startAudienceQuery()
                }
            }
        }
        // The same listener drives load-more both from the player's list and from the audience
        // list.
        findViewById<EmptyControlVideo>(R.id.player)?.setRecyCleViewLoadMore(loadMoreListener)
        findViewById<RecyclerView>(R.id.rv_normal_audience)
            ?.addOnScrollListener(loadMoreListener)
        refreshHallAdapter()
    }

}
