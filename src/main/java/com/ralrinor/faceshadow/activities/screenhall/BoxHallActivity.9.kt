package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.boxroom.BoxChatManager
import app.hall.HallController
import app.share.OverlayPermissionChecker
import app.share.VideoLinkHelper
import app.ui.dialog2.ConfirmDialog
import app.util.BoxEmojKeyBoardUtils
import app.util.DensityUtils
import app.util.StatusBarUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.BoxBaseInfo
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.PlaySeekBar
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView
import k.a.a.c_2
import sj.keyboard.widget.FuncLayout
import sj.keyboard.widget.SoftKeyboardSizeWatchLayout

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b_2 {

    var enterFromSmallWindow = false
    lateinit var mViewModel: BoxChatManager
    var pendingCount = 0
    var isSending = false

    var isFragmentVisible = false

    var mFloatDialog: ConfirmDialog? = null

    var hallController: HallController? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog is dismissed only if overlay permission is now granted. Otherwise it stays
        // open.
        if (requestCode == 1010) {
            if (OverlayPermissionChecker.hasOverlayPermission(this)) {
                mFloatDialog?.dismiss()
                mFloatDialog = null
            }
        }
    }

    fun loadCoverAndStart() {
        initChatView()
        initHeaderClicks()
        initSeekBar()
        initAudienceList()
        initChatRoomView()
        updateSeekBarThumb()
        updatePlayListCount()
        // Throws if no box info is held. On small-window entry onCreate never calls setBoxInfo, so
        // this relies on mViewModel still holding the info from an earlier entry.
        val boxBaseInfo = mViewModel.getBoxInfo()!!
        mViewModel.loadBackground(boxBaseInfo.getCoverPic(), findViewById<ImageView>(R.id.iv_bg), this)
        if (mViewModel.type == 2) {
            // isFinished guards this block, so the finished state and roomState 1 are set once,
            // and only for type 2 with more than one friend.
            if (mViewModel.isFinished) return
            if (mViewModel.userFriends.size > 1) {
                if (!mViewModel.isFinished) {
                    mViewModel.isFinished = true
                    mViewModel.roomState = 1
                    updateSecretLayout()
                }
            }
        }
    }

    override fun onBackPressed() {
        // While the screen lock is on, back is consumed with a toast.
        if (isFragmentVisible) {
            showToast("请先解除屏幕锁定")
            return
        }
        // In landscape, back only rotates to portrait. Leaving goes through the floating-window
        // permission check.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else -> {
                checkFloatWindowPermission()
            }
        }
    }

    var mFromType: Int = 0
    var currentTab: Int = 0
    override fun onNewIntent(data: Intent?) {
        super.onNewIntent(data)
        if (data != null) {
            if (data.hasExtra("index")) {
                currentTab = data.getIntExtra("index", 0);
            }
            if (data.hasExtra("souceType")) {
                mFromType = data.getIntExtra("souceType", 0)
            }
            // mFromType keeps its last value when an intent lacks the extra, so once it is 996
            // every later new intent also runs the check.
            if (mFromType == 996) {
                checkFloatWindowPermission()
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//变为竖屏
            // The chat input's grandparent may be absent, so it is checked before being shown
            // again.
            if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<EditText?>(R.id.et_chat)?.parent?.parent != null) {
                (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<EditText>(R.id.et_chat).parent.parent as ViewGroup).visibility = View.VISIBLE
            }
            findViewById<SoftKeyboardSizeWatchLayout?>(R.id.box_key_board)?.setNeedViewChangeListener(true)
            if (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<View>(com.ralrinor.faceshadow.R.id.ly_kvml) != null) {
                (findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).findViewById<View>(com.ralrinor.faceshadow.R.id.ly_kvml) as FuncLayout).visibility = View.VISIBLE
            }
            // Keyboard size changes are allowed only in portrait. The landscape branch turns them
            // off.
            findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board).setCanChange(true)

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getWindow().clearFlags(FLAG_FULLSCREEN);

            // Portrait keeps the player at the third-of-screen height computed in onCreate, while
            // the landscape branch fills the parent.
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

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_box_hall_public)
        StatusBarUtils.setStatusBarLightMode(this@BoxHallActivity, true)
        mViewModel = BoxChatManager.getInstance()
        c_2.c().p(this)
        // One third of the screen height, used as the portrait height of the player container. A
        // 1920 px tall screen gives 640.
        pendingCount = DensityUtils.getScreenHeight(this@BoxHallActivity) / 3
        updatePlayerLayout()
        initBaseView();

        enterFromSmallWindow = intent.getBooleanExtra("argument_enter_from_small_window", false)
        if (!enterFromSmallWindow) {//如果不是从小窗进入
            // Without box info the activity finishes before any room state is changed.
            val boxBaseInfo =
                intent.getSerializableExtra("argument_box_base_info") as BoxBaseInfo? ?: run {
                    finish()
                    return
                }
            // Lists are cleared before the new box info is set, so data from a previous room is
            // not kept.
            mViewModel.clearLists()
            mViewModel.setBoxInfo(boxBaseInfo)
            val info = mViewModel.getBoxInfo()
            // Only the box owner is enabled, which later decides between sending the owner play
            // state and requesting hall info.
            mViewModel.enabled = isCurrentUserId((info?.getBelongUserId()))
            mViewModel.type = (info?.getBoxType() ?: 1)
            mViewModel.linkIds = (info?.getLinkIds() ?: "")
            mViewModel.groupId = (info?.getChatGroupId())
            info?.let {
                if (it.getInfo() != null && it.getInfo()!!.isNotEmpty()) {
                    // Filled only when empty, which avoids adding the same friends twice.
                    if (mViewModel.userFriends.size < 1) {
                        mViewModel.userFriends.addAll(it.getInfo()!!)
                    }
                }
            }
        }
        loadCoverAndStart()
        updateSecretLayout()
        if (!mViewModel.hasLinkIds()) {
            resetPlayerState()
            refreshRoomView()
        }

        if (enterFromSmallWindow) {

            findViewById<EmptyControlVideo?>(R.id.player)?.showPortraitLayout()
            when (mViewModel.roomState) {
                1 -> {

                }
                3 -> {
                }
                else -> {
                    if (!mViewModel.enabled) {
                        findViewById<EmptyControlVideo>(R.id.player).changeUiState(3)
                        findViewById<EmptyControlVideo>(R.id.player).setOwnerPlayerStatus(false)
                    }
                }
            }

            val firstLinkId = VideoLinkHelper.getFirstLinkId((mViewModel.linkIds))
            // Without a player for the first link id, onCreate returns here, so initPlayer,
            // updateVideoDragProgress and saveSendTime are skipped on small-window entry.
            val player = mViewModel.videoHallMap[firstLinkId.toLong()] ?: return
            if (!mViewModel.isLiveMode()) {
                // Take over playback from the floating window's player
                findViewById<EmptyControlVideo?>(R.id.player)?.let {
                    it.copyPlayerParams(
                        WindowViewManger.getFloatVideoLayout()?.getVideoPlayer(),
                        findViewById<EmptyControlVideo?>(R.id.player)
                    )
                }
                findViewById<EmptyControlVideo?>(R.id.player)?.getGSYVideoManager()
                    ?.r(findViewById<EmptyControlVideo?>(R.id.player))
                findViewById<EmptyControlVideo?>(R.id.player)?.getGSYVideoManager()
                    ?.p(null)
                findViewById<EmptyControlVideo?>(R.id.player)?.w()
                findViewById<EmptyControlVideo>(R.id.player).visibility = View.VISIBLE
                showCoverThumbnail(player)
                updateSeekBarMax(player)
                findViewById<PlaySeekBar>(R.id.normal_progress).setVisibility(View.VISIBLE)
                findViewById<PlaySeekBar>(R.id.normal_progress).setProgress(mViewModel.progress.toInt())
                // The seek bar takes progress as is, but both times are scaled by 1000 here, so a
                // progress of 90 becomes 90000.
                findViewById<EmptyControlVideo?>(R.id.player)?.updateProgressTime(
                    mViewModel.progress * 1000,
                    player.getDuration() * 1000
                )
                findViewById<EmptyControlVideo?>(R.id.player)?.setFromSmall(true)
                findViewById<GSYVideoControlView?>(R.id.player)?.y0()
                // Cleared after its player params are copied, so the floating layout is not
                // reused.
                WindowViewManger.setFloatVideoLayout(null)
            }
            updateCurrentVideoInfo(player)
            refreshRoomView()
        } else {//不是从小窗来的
            loadHistoryMessages()
            if (mViewModel.enabled) {
                sendOwnerPlayState()
            } else {
                sendVideoHallInfo(101)
                // A missing extra counts as true, so the enter notice is sent by default.
                if (intent != null) {
                    if (intent.getBooleanExtra(
                            "ARGUMENT_NEED_NOTIFICATION_JOIN_ROOM",
                            true
                        )
                    ) {
                        mViewModel.sendEnterNotice()
                    }
                }

                lastPlayTimes["doIMRequestBoxHallProgress"] = System.currentTimeMillis()
            }
        }
        initPlayer()
        updateVideoDragProgress()

        saveSendTime()
    }

    val lastPlayTimes: MutableMap<String, Long> = mutableMapOf()

    override fun onDestroy() {
        super.onDestroy()
        if (c_2.c().j(this)) c_2.c().r(this)
        BoxEmojKeyBoardUtils.releaseKeyBoard(findViewById<BoxEmoticonsKeyBoard>(R.id.box_key_board))
    }

    override fun onPause() {
        super.onPause()
        findViewById<BoxEmoticonsKeyBoard?>(R.id.box_key_board)?.stopPicLoading()
    }
}
