package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import app.ResourceIds
import app.face.shadow.ui.banner.video.PlayerCallback
import app.boxroom.BoxChatManager
import app.share.DimensionUtils
import app.share.VideoLinkHelper
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.ui.dialog2.DanmuInputDialog
import app.util.JsonUtils
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.PlaySeekBar
import com.ralrinor.faceshadow.customer.banner.view.softkeyboard.BoxEmoticonsKeyBoard
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import g.q.p
import g.y.u
import kotlin.math.abs
import sj.keyboard.widget.FuncLayout

@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b_2 {

    var isFullScreen: Boolean = false

    var pendingCount: Int = 0

    var isSending: Boolean = false

    var isFirstLoad: Boolean = false

    lateinit var layoutManager: LinearLayoutManager

    lateinit var chatRoomAdapter: BoxHallChatRoomMessageAdapter // 聊天室消息适配器

    var autoScroll: Boolean = false

    var isPaused: Boolean = false

    lateinit var mViewModel: BoxChatManager

    private var currentTab = 0

    var lastPlayTimes: MutableMap<String, Long> = mutableMapOf()

    var disposables: f.a.r.a = f.a.r.a()

    private var autoPlayEnabled = true

    /**
     * 初始化播放器
     */
    fun initPlayer() {
        (findViewById<EmptyControlVideo>(ResourceIds.player).gsyVideoManager as GSYVideoManager).J(false)
        // The callbacks and progress listener are registered before reloadHallData, so events it
        // triggers reach them.
        findViewById<EmptyControlVideo>(ResourceIds.player)?.post {
            findViewById<EmptyControlVideo>(ResourceIds.player).setPlayerCallback(object : PlayerCallback {

                override fun onFullScreenChanged(isFullScreen: Boolean) {

                }

                override fun onShow() {
                    if (mViewModel.isEnabled) {
                        // mViewModel.progress is kept in whole seconds (see onProgress), so it is
                        // scaled to milliseconds here: 75 becomes 75000.
                        updateVideoProgress(207, mViewModel.roomState == 1, mViewModel.progress * 1000, mViewModel.linkIds)
                        findViewById<EmptyControlVideo>(ResourceIds.player).changeUiState(2)
                    } else {
                        setProgressType(102)
                        findViewById<EmptyControlVideo>(ResourceIds.player).changeUiState(2)
                    }
                }

                override fun onHide() {
                    showMoreFunctions()
                }

                override fun onPlayingChanged(isPlaying: Boolean) {
                    // 横屏时不更新普通进度条
                    if (!DimensionUtils.isLandscape(this@BoxHallActivity)) {
                        // 如果在触摸，则不隐藏普通进度条
                        if (findViewById<PlaySeekBar>(ResourceIds.normal_progress).isTouching() && isInitializedOf()) {
                            findViewById<PlaySeekBar>(ResourceIds.normal_progress).visibility = View.VISIBLE
                        } else {
                            // The first pause marks the bar as initialised, so it can be shown
                            // from then on.
                            if (!isPlaying) setInitialized(true)
                            // Live mode uses INVISIBLE to keep the bar's space. Otherwise the bar
                            // shows only when paused after initialisation, and is GONE while
                            // playing.
                            findViewById<PlaySeekBar>(ResourceIds.normal_progress).visibility = if (mViewModel.isLiveMode()) View.INVISIBLE else if (!isPlaying && isInitializedOf()) View.VISIBLE else View.GONE
                        }
                    }
                    // For video type 2 that hasn't finished, the info stays visible whatever the
                    // play state.
                    if (mViewModel.videoType == 2 && !mViewModel.finished) findViewById<FrameLayout>(ResourceIds.layout_text_video_info).visibility = View.VISIBLE
                    else findViewById<FrameLayout>(ResourceIds.layout_text_video_info).visibility = if (!isPlaying) View.VISIBLE else View.GONE
                    findViewById<LinearLayout>(ResourceIds.ll_play_list).visibility = if (!isPlaying || mViewModel.isLiveMode()) View.INVISIBLE else View.VISIBLE
                }

                override fun onPlayNext() {
                    // Return early when u.j matches linkIds against "-1". Nothing below runs, so
                    // progress is not reset.
                    if (u.j(mViewModel.linkIds, "-1", false, 2, null)) return
                    val nextId = VideoLinkHelper.nextVideoId(mViewModel.linkIds)
                    val info = mViewModel.videoMap[nextId.toLong()]
                    // Reset before either branch, so the next video starts at zero whether it is
                    // cached or has to be loaded.
                    mViewModel.progress = 0L
                    if (info != null) {
                        // Update linkIds before building the play list, which is built from the
                        // new ids. The box info gets the same ids so both stay in step.
                        mViewModel.linkIds = VideoLinkHelper.replaceCurrentId(mViewModel.linkIds, nextId)
                        mViewModel.getBoxInfo()?.setLinkIds(mViewModel.linkIds)
                        playVideo(info)
                        showVideoInfo(info)
                        val videoName = mViewModel.getCurrentVideoName()
                        if (videoName != null) {
                            updateTitle(videoName)
                        }
                        val list = ArrayList<VideoHallInfo>()
                        list.addAll(VideoLinkHelper.buildPlayList(mViewModel.linkIds, p.s(mViewModel.videoMap.values), false, -1))
                        playListAdapter.setItems(list)
                    } else {
                        // 下一个视频不在本地缓存中
                        loadVideoInfo(nextId)
                    }
                    // This runs even when the next video still has to be loaded, announcing
                    // position zero with the new ids.
                    if (mViewModel.isEnabled) {
                        mViewModel.syncRoomState()
                        updateVideoProgress(202, true, 0L, mViewModel.linkIds)
                    }
                }

                override fun onLockChanged(isLocked: Boolean) {
                    setFragmentVisible(isLocked)
                }

                override fun onProgressChanged(progress: Long) {
                }

                override fun onMutedChanged(isMuted: Boolean) {
                    mViewModel.updateStateOff(isMuted)
                    if (mViewModel.isEnabled) {
                        // The progress type is picked by the mute flag, and the current position
                        // goes out in milliseconds.
                        val tmpType = if (isMuted) 204 else 203
                        updateVideoProgress(tmpType, isMuted, mViewModel.progress * 1000, mViewModel.linkIds)
                    } else {
                        if (isMuted) {
                            // With no owner heartbeat there is nothing to follow, so fall back to
                            // progress type 102 and stop.
                            if (mViewModel.mBoxRoomOwnerHeartMessage == null) {
                                setProgressType(102)
                                return
                            }
                            mViewModel.mBoxRoomOwnerHeartMessage!!.apply {
                                val now = System.currentTimeMillis()
                                // 房主心跳消息超过 60 秒视为过期
                                if (now - sentTime!! > 60000) {
                                    setProgressType(102)
                                    return
                                }

                                // When the host's link ids differ from ours, rebuild the list from
                                // the host's ids and bind its current video and progress, instead
                                // of seeking within the wrong video.
                                if (videoIds != mViewModel.linkIds) {
                                    applyVideoList(videoIds, mutableListOf())
                                    val currentVideo = JsonUtils.parseObject(currentPlayVideoInfo, VideoHallInfo::class.java)
                                    bindVideoProgress(currentVideo, progress)
                                } else if (abs(progress - getPlayProgress()) >= 8) {
                                    // Correct only drifts of at least 8 seconds, so small timing
                                    // gaps don't cause constant seeking. Progress is in seconds
                                    // and the player takes milliseconds: a host at 120 s against a
                                    // local 110 s is a drift of 10, so it seeks to 120000.
                                    findViewById<EmptyControlVideo>(ResourceIds.player).seekToPosition(progress * 1000)
                                }
                            }
                        }
                    }
                }

                override fun onError() {
                    // Only a locked room switches to landscape. onRenderStart reverses every step
                    // here: portrait, chat input shown.
                    if (!isRoomLockedOf()) return
                    findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board)?.closeFuncLayout()
                    findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board).findViewById<EditText>(R.id.et_chat)?.parent?.parent?.let {
                        (findViewById<BoxEmoticonsKeyBoard>(ResourceIds.box_key_board).findViewById<EditText>(R.id.et_chat).parent.parent as ViewGroup).visibility = View.GONE
                    }
                    // The chat input is hidden before forcing landscape, so it is not left on
                    // screen in full screen.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    findViewById<EmptyControlVideo>(ResourceIds.player)?.setDanmuMessages(mViewModel.messageList)
                    findViewById<EmptyControlVideo>(ResourceIds.player)?.setAudienceInfo(mViewModel.userFriends, mViewModel.getBoxInfo()!!.viewsNumber)
                }

                override fun onBufferStart() {
                    findViewById<PlaySeekBar>(ResourceIds.normal_progress).progress = 0
                }

                override fun onBufferEnd() {
                    updateHallUi()
                }

                override fun onRenderStartFunc() {
                    showAudienceList()
                }

                override fun onSeekStart() {
                    if (!isHallReady()) return
                }

                override fun onSeekEnd() {
                    DanmuInputDialog().apply {
                        setListener(object : DanmuInputDialog.SendListener {
                            override fun onSend(content: String) {
                                val message = createVideoMessage(u.G(content).toString())
                                // Create the list on first use, so the add below has a list to add
                                // to.
                                if (mViewModel.messageList == null) {
                                    mViewModel.messageList = mutableListOf()
                                }
                                mViewModel.messageList.add(message)
                                setPendingRefresh(false)
                                refreshDanmuList()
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
                    startPlaybackPreparation()
                }

                override fun handleKeyCode(keyCode: Int): Boolean = false
            })

            findViewById<EmptyControlVideo>(ResourceIds.player).setGSYVideoProgressListener(object : GSYVideoProgressListener {
                override fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {
                    // Integer division truncates: 1999 ms is stored as 1 second.
                    mViewModel.progress = (currentPosition / 1000).toLong()
                    // Only move the seek bar while playing, so a paused or buffering player
                    // doesn't overwrite it.
                    if (findViewById<EmptyControlVideo>(ResourceIds.player).currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                        findViewById<PlaySeekBar>(ResourceIds.normal_progress).progress = currentPosition / 1000
                    }
                }
            })
            reloadHallData()
        }

    }

    /**
     * 初始化 SeekBar
     */
    fun initSeekBar() {
        // The seek bar only takes input when the view model is enabled.
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).isFocusable = mViewModel.isEnabled
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).isClickable = mViewModel.isEnabled
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).isEnabled = mViewModel.isEnabled
        // One step is one second, because the bar's progress is in seconds.
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).incrementProgressBy(1)
        findViewById<PlaySeekBar>(ResourceIds.normal_progress).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // While dragging, only the shown time changes. The real seek happens in
                    // onStopTrackingTouch.
                    findViewById<EmptyControlVideo>(ResourceIds.player).setCurrentTime(progress)
                    if (mViewModel.isEnabled) {
                        findViewById<EmptyControlVideo>(ResourceIds.player)?.cancelHideTimer()
                        findViewById<EmptyControlVideo>(ResourceIds.player)?.startHideTimer()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                findViewById<EmptyControlVideo>(ResourceIds.player)?.setSeekBarScroll(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Without a video manager there is nothing to seek, so the drag end is ignored.
                if (findViewById<EmptyControlVideo>(ResourceIds.player).gsyVideoManager != null) {
                    try {
                        findViewById<EmptyControlVideo>(ResourceIds.player)?.setSeekBarScroll(false)
                        // Seconds to milliseconds: 42 becomes 42000.
                        val seekTime = seekBar.progress * 1000
                        findViewById<EmptyControlVideo>(ResourceIds.player).gsyVideoManager.seekTo(seekTime.toLong())
                        // Stored in seconds, the same unit onProgress uses.
                        mViewModel.progress = seekBar.progress.toLong()
                        updateVideoProgress(201, mViewModel.roomState == 1, seekTime.toLong(), mViewModel.linkIds)
                        findViewById<EmptyControlVideo>(ResourceIds.player).changeUiState(4)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        })
    }
}
