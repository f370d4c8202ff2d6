/*
 * Plays a chat message's video in a full preview. It reads the message from the fragment arguments
 * and finds the player inside the included preview layout. When a cached player from the same
 * message was handed in, it either takes over that player or re-arms it; otherwise it sets the
 * player up from scratch. The time labels, seek bar and buttons are shown and hidden together
 * through setControlsVisibility, and a main-thread handler hides them again after hideDelayMillis.
 * The seek bar counts seconds while the player works in milliseconds, so values are multiplied or
 * divided by 1000 at each crossing. The builder-style setters (setPreviewMessage, setCachedPlayer,
 * setPlayerListener) must be called before the view is created, because onViewCreated reads them
 * once.
 */
package app.box.chat.preview

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ResourceIds
import app.face.shadow.ui.banner.video.player.VideoPlayerHolder
import app.ui.adapter.MessageFragmentAdapter.VideoActionListener
import app.ui.EmptyCallbacks
import app.util.ToastUtils
import app.util.VideoFiles
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.customer.banner.video.MultiSampleVideo
import com.ralrinor.faceshadow.customer.banner.view.PlaySeekBar
import io.rong.imlib.model.Message
import io.rong.message.SightMessage
import org.greenrobot.eventbus.EventBus
import media.event.MuteEvent
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.cjt2325.cameralibrary.util.LogUtil

/**
 * onCreate calls requireArguments, so an instance made with the no-arg constructor and given no
 * arguments throws there; the secondary constructor supplies the "message" argument.
 */
class ChatVideoPreviewFragment() : Fragment() {

    private var message: Message? = null
    /**
     * Read once in onCreate, so every lifecycle pass of this instance plays the same content.
     */
    private var sightContent: SightMessage? = null
    /**
     * Falls back to 0 when there is no message; it is read only by the log lines.
     */
    private val messageId: Int get() = message?.messageId ?: 0

    /**
     * The message goes into the arguments, so the fragment manager can re-create the fragment on
     * restore through the no-arg constructor. The player, preview message and listener set below
     * are not kept: a re-created fragment runs as one that was never given them.
     */
    constructor(message: Message?) : this() {
        arguments = Bundle().apply { putParcelable("message", message) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null "message" entry leaves both fields null, and onViewCreated then
        // returns before touching the player.
        message = requireArguments().getParcelable("message")
        // Only SightMessage content is used; any other content type leaves sightContent null, just
        // like a missing message.
        sightContent = message?.content as? SightMessage
    }


    /**
     * Assigned in onCreateView and never cleared, so onDestroy still reaches the old view after
     * onDestroyView has run.
     */
    var rootView: View? = null
        private set
    /**
     * Null until onViewCreated finds the player view; onViewCreated returns early when the lookup
     * fails, leaving it null.
     */
    var videoPlayer: MultiSampleVideo? = null
        private set
    /**
     * The container whose children setControlsVisibility toggles. It is first set by a post at the
     * end of onViewCreated, so calls that pass controlsView before that do nothing on a first view
     * creation.
     */
    private var controlsView: View? = null
    private var isMuted: Boolean = false
    /**
     * Changed by updatePlayIcon, by the play button and by the player's state listener; the play
     * button flips it before asking the player to toggle.
     */
    private var isPlaying: Boolean = true
    private var playerListener: VideoActionListener? = null
    /**
     * Compared with message by messageId to decide whether cachedPlayer belongs to this fragment.
     */
    private var previewMessage: Message? = null
    /**
     * Set true by onViewCreated once the player is set up for sight content; onResume runs its
     * reload only while this is false.
     */
    private var isLoadPending = false
    /**
     * Used only in onViewCreated when previewMessage matches message, and set to null right after
     * that branch so a later view creation does not reuse it.
     */
    private var cachedPlayer: MultiSampleVideo? = null
    /**
     * Mirrors the last value applied by setControlsVisibility with a non-null view; the tap
     * handlers flip it to toggle the controls.
     */
    private var controlsVisible: Boolean = true
    private var cache: HashMap<Any, Any>? = null
    val logTag: String = "BoxDialogPreviewVideoFragment"
    /**
     * Delay in milliseconds between scheduleHide and hideRunnable hiding the controls.
     */
    private    var hideDelayMillis = 3000
    /**
     * Returns this so it can be chained with setCachedPlayer and setPlayerListener before the
     * fragment is shown.
     */
    fun setPreviewMessage(message: Message?):ChatVideoPreviewFragment {

        previewMessage = message

        return this
    }
    fun setPlaying(isPlaying: Boolean) {

        this.isPlaying = isPlaying
    }
    fun isPlaying(): Boolean {

        return isPlaying
    }
    /**
     * The listener is told about the close button and gets the player once per view creation.
     */
    fun setPlayerListener(listener: VideoActionListener?):ChatVideoPreviewFragment {

        this.playerListener = listener
        return this
    }
    fun setControlsView(controlsView: View?) {

        this.controlsView = controlsView
    }
    fun getControlsView(): View? {

        return controlsView
    }
    fun dismissPreview(fromUser: Boolean) {

    }
    fun setControlsVisible(controlsVisible: Boolean) {

        this.controlsVisible = controlsVisible
    }
    fun setMuted(isMuted: Boolean) {

        this.isMuted = isMuted
    }
    fun isMuted(): Boolean {

        return isMuted
    }
    /**
     * Must be set together with a matching previewMessage before onViewCreated, or the cached
     * player is ignored.
     */
    fun setCachedPlayer(player: MultiSampleVideo?):ChatVideoPreviewFragment {

        this.cachedPlayer = player
        return this
    }
    /**
     * Removing the pending hide first keeps at most one queued, so each call restarts the
     * countdown; taps at 0 s and 2 s hide the controls at 5 s.
     */
    fun scheduleHide() {

        cancelHide()
        handler?.postDelayed(hideRunnable, hideDelayMillis.toLong())
    }
    fun cancelHide() {

        handler?.removeCallbacks(hideRunnable)
    }
    /**
     * Hides through controlsView, so while controlsView is null nothing is hidden and
     * controlsVisible stays as it was.
     */
    private val hideRunnable = object : Runnable {
        override fun run() {

            setControlsVisibility(controlsView, false)
        }
    }
    /**
     * Bound to the main looper so hideRunnable changes views on the UI thread.
     */
    private val handler: Handler? = Handler(Looper.getMainLooper())

    fun clearCache() {

        cache?.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onCreateView--${messageId}")
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter;
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = layoutInflater.inflate(
            R.layout.item_box_hall_chat_media_preview_video,
            container,
            false
        )


        return rootView
    }

    /**
     * onDestroyView runs before this and has already reset and released the same player; this pass
     * resets the play icon in the kept rootView and repeats the reset and release.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onDestroy--${messageId}")


        updatePlayIcon(rootView!!.findViewById<View>(ResourceIds.include_preview_video), false)
        videoPlayer?.onVideoReset()
        videoPlayer?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onDestroyView--${messageId}")

        // The videoPlayer field is kept after release, so onDestroy and releasePlayer reach the
        // same object again.
        videoPlayer?.onVideoReset()
        videoPlayer?.release()



        // Empties cache when it holds anything; a null cache is skipped.
        clearCache()
    }

    override fun onDetach() {
        super.onDetach()
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onDetach--${messageId}")

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * For any state but NORMAL, the icon shows paused and the seek bar resets to 0. In every case the
     * controls are forced visible with no pending hide, so they are showing on return.
     */
    override fun onPause() {
        super.onPause()
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onPause--${messageId}")

        videoPlayer?.let {
            // State NORMAL means nothing has been set up or started, so there is no playback to
            // pause and the seek bar is left as it is.
            if (it.getCurrentState() != GSYVideoView.CURRENT_STATE_NORMAL) {

                videoPlayer?.onVideoPause()

                updatePlayIcon(rootView!!.findViewById<View>(ResourceIds.include_preview_video), false)

                val seekBar =
                    rootView?.findViewById<View>(ResourceIds.include_preview_video)
                        ?.findViewById<PlaySeekBar>(ResourceIds.seekbar_box_hall_dialog_chat_video_seekbar)
                seekBar?.progress = 0
            }

            cancelHide()
            setControlsVisibility(
                rootView?.findViewById<View>(ResourceIds.include_preview_video), true
            )
        }

    }

    override fun onResume() {
        super.onResume()
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onResume--${messageId}")
        val sightContent = sightContent // a local, so the null checks below hold for it

        setControlsVisibility(controlsView, true)
        // A later open (isFirstOpen false) with sight content re-arms the player from the message
        // instead of keeping what it held.
        if (!isFirstOpen && sightContent != null) {
            if (!isLoadPending) {
                LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onViewCreated---isFirstOpen:$isFirstOpen")
                // Reset, set up and pause in this order re-arm the player with the message's url
                // without starting playback.
                videoPlayer?.onVideoReset()
                // Prefers mediaUrl when it is non-null and non-empty, else localPath; with
                // mediaUrl null and localPath set, the local file plays.
                val url =
                    if (sightContent.mediaUrl != null && "" != sightContent.mediaUrl.toString()) sightContent.mediaUrl.toString() else sightContent.localPath.toString()
                videoPlayer?.setUp(url, false, null, null, "")
                videoPlayer?.onVideoPause()
                setControlsVisibility(controlsView, true)
                isLoadPending = false

            }


        }
        // Keeps the controls that were just made visible from being hidden by a hide queued
        // earlier.
        if (!isFirstOpen && sightContent != null) {
            cancelHide()
        }



        videoPlayer?.let {
            // In state PAUSE the cover is shown again over the player. In state NORMAL the controls are
            // made visible instead.
            if (it.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                val coverLayout = videoPlayer?.getThumbImageViewLayout()
                if (coverLayout == null || coverLayout.getVisibility() != View.VISIBLE) {
                    videoPlayer?.getThumbImageViewLayout()?.setVisibility(View.VISIBLE)
                    videoPlayer?.coverImage?.setVisibility(View.VISIBLE)
                }


            } else if (videoPlayer!!.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL) {

                setControlsVisibility(
                    rootView?.findViewById<View>(ResourceIds.include_preview_video), true
                )

            }
            // The manager must be a VideoPlayerHolder or this cast throws. Its mute flag wins: on
            // a mismatch the local flag is overwritten and updateMuteIcon applies it to the player
            // and icon, also posting a MuteEvent.
            val gsyVideoManager = videoPlayer!!.getGSYVideoManager() as VideoPlayerHolder
            val mute = gsyVideoManager.isNeedMute()
            if (mute != isMuted) {
                isMuted = mute
                updateMuteIcon()
            }
        }

        // The cover comes from thumbUri when it is non-empty, else from localPath, with the
        // placeholder shown meanwhile. Without sight content there is no cover.
        if (sightContent == null) return
        if (sightContent.thumbUri != null && "" != sightContent.thumbUri?.toString()) {
            videoPlayer?.loadCover(
                sightContent.thumbUri?.toString(), R.mipmap.icon_dynamic_pic_place_holder
            )
        } else {
            videoPlayer?.loadCover(
                sightContent.localPath.toString(), R.mipmap.icon_dynamic_pic_place_holder
            )
        }


    }

    override fun onStart() {
        super.onStart()
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onStart--${messageId}")
    }

    override fun onStop() {
        super.onStop()
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onStop--${messageId}")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onViewCreated--${messageId}")
        val sightContent = sightContent // a local, so the null checks below hold for it

        if (sightContent == null) {
            return

        }
        // Marks the load as done for this view, which turns off the reload branch in onResume.
        isLoadPending = true

        updatePlayIcon(view.findViewById<View>(ResourceIds.include_preview_video), false)

        // Without the player view inside the include, the rest of view setup, listeners included,
        // is skipped.
        videoPlayer = view.findViewById<View>(ResourceIds.include_preview_video)
            .findViewById<MultiSampleVideo>(ResourceIds.box_chat_dialog_video_item_player)
            ?: return
        setControlsVisibility(controlsView, true)

        // FIT_CENTER shows the whole cover without cropping, letterboxed when its aspect ratio
        // differs.
        videoPlayer?.setCoverImageScaleType(ImageView.ScaleType.FIT_CENTER)
        videoPlayer!!.visibility = View.VISIBLE
        val url =
            if (sightContent.mediaUrl != null && "" != sightContent.mediaUrl.toString()) sightContent.mediaUrl.toString() else sightContent.localPath.toString()


        // The cached player is reused only for the same message: message 42 with preview 42 takes
        // this branch, while preview 43 sets up a fresh player.
        if (cachedPlayer != null && previewMessage != null && message?.messageId == previewMessage?.messageId) {


            // isFirstOpen lives in the companion object, so only the first fragment opened after
            // setFirstOpen(true) takes over the cached player.
            if (isFirstOpen) {

                // Copies the cached player's parameters into this one. addTextureView and
                // setListener then point the manager's output and callbacks at this player.
                videoPlayer!!.cloneParams(cachedPlayer, videoPlayer)
                videoPlayer!!.addTextureView()

                videoPlayer!!.getGSYVideoManager().setListener(videoPlayer);
                // The branch follows the cached player's state: PAUSE, NORMAL, or PREPAREING/PLAYING. Any other state
                // copies the player but leaves the icon as set above.
                if (cachedPlayer!!.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                    try {
                        // Toggles the paused player into playback; an exception is printed and
                        // swallowed, leaving the paused icon and no scheduled hide.
                        videoPlayer?.clickStartIcon()
                        setControlsVisibility(controlsView, true)
                        scheduleHide()
                        updatePlayIcon(view.findViewById<View>(ResourceIds.include_preview_video), true)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else if (cachedPlayer!!.getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL) {

                    // The cached player never got going, so this one loads the message url and
                    // starts on its own.
                    videoPlayer!!.setUp(url, false, null, null, "")
                    videoPlayer!!.startPlayLogic()
                    updatePlayIcon(view.findViewById<View>(ResourceIds.include_preview_video), true)
                }  else if (cachedPlayer!!.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING || cachedPlayer!!.getCurrentState() == GSYVideoView.CURRENT_STATE_PREPAREING) {
                    updatePlayIcon(view.findViewById<View>(ResourceIds.include_preview_video), true)


                    // Falls back to "" when the media player's data source is unknown. setUp with
                    // the message url runs only when the cached player's originUrl differs from
                    // what is actually playing.
                    var url1 = ""
                    val playingUrl = cachedPlayer?.getGSYVideoManager()?.getPlayer()
                        ?.getMediaPlayer()?.getDataSource()
                    if (playingUrl != null) {
                        url1 = playingUrl
                    }

                    if (url1 != null) {
                        if (cachedPlayer?.originUrl != url1) {
                            videoPlayer!!.setUp(url, false, null, null, "")
                        }
                    }
                }

                // After the first takeover, later fragments with a cached player take the reset
                // branch below.
                isFirstOpen = false

            } else {
                LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onViewCreated---isFirstOpen:$isFirstOpen")
                // Later opens load the message url and stay paused with the controls showing,
                // instead of taking over playback.
                videoPlayer?.onVideoReset()
                videoPlayer?.setUp(url, false, null, null, "")
                videoPlayer?.onVideoPause()
                setControlsVisibility(controlsView, true)
            }

            cachedPlayer = null
        } else {

            // Shadows the outer url for this branch only; it falls back to "" when both mediaUrl
            // and localPath are null or empty. The download button below still uses the outer url.
            var url =
                if (sightContent.mediaUrl != null && "" != sightContent.mediaUrl.toString()) sightContent.mediaUrl.toString() else if (sightContent.localPath != null && "" != (sightContent.localPath.toString())) sightContent.localPath.toString() else ""
            videoPlayer!!.setPlayTag("BoxHallChatRoomMessageAdapter")

            val filmFinish =
                videoPlayer!!.findViewById<TextView>(R.id.total)
            // Duration is in seconds and stringForTime takes milliseconds, so 75 s becomes 75000
            // ms before formatting.
            filmFinish.text = CommonUtil.stringForTime(sightContent.duration.times(1000)).toString()
            videoPlayer!!.setUp(url, false, null, null, "")

            // 封面
            if (sightContent.thumbUri != null && "" != sightContent.thumbUri?.toString()) {
                videoPlayer!!.loadCover(
                    sightContent.thumbUri?.toString(), R.mipmap.icon_dynamic_pic_place_holder
                )
            } else {
                videoPlayer!!.loadCover(
                    sightContent.localPath.toString(), R.mipmap.icon_dynamic_pic_place_holder
                )
            }


        }
        // The bar's max is in seconds, matching the division by 1000 in onProgress and the
        // multiplication by 1000 on seek.
        view.findViewById<View>(ResourceIds.include_preview_video).findViewById<PlaySeekBar>(
            ResourceIds.seekbar_box_hall_dialog_chat_video_seekbar
        )?.max = sightContent.duration
        view.findViewById<View>(ResourceIds.include_preview_video).findViewById<TextView>(
            ResourceIds.tv_dialog_box_hall_chat_video_total_time
        )?.text = CommonUtil.stringForTime(sightContent.duration.times(1000))

        // The progress listener is attached and the progress timer started 80 ms later, through
        // the player view's own queue.
        videoPlayer?.postDelayed(object : Runnable {
            override fun run() {
                videoPlayer?.let {
                    it.setGSYVideoProgressListener(object : GSYVideoProgressListener {
                        override fun onProgress(
                            progress: Int,
                            secProgress: Int,
                            currentPosition: Int,
                            duration: Int
                        ) {

                            // The bar moves only in state PLAYING, so progress reported in other states
                            // leaves it where it is.
                            if (videoPlayer?.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                                // currentPosition is in milliseconds; 12345 ms puts the bar at 12.
                                view.findViewById<View>(ResourceIds.include_preview_video)
                                    .findViewById<PlaySeekBar>(ResourceIds.seekbar_box_hall_dialog_chat_video_seekbar)
                                    .progress = currentPosition / 1000
                            }

                        }
                    })


                }
                videoPlayer!!.startProgressTimer()
            }

        }, 80L)



        val closeButton = view.findViewById<View>(ResourceIds.include_preview_video)
            .findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_close)
        // Pauses first, then hands the player to the listener's primary action and calls
        // dismissPreview with fromUser true.
        closeButton?.setOnClickListener {
            videoPlayer?.onVideoPause()
            playerListener?.onPrimaryAction(videoPlayer)
            dismissPreview(true)
        }

        // Called once per view creation, right after the listeners above are in place, with the
        // player or null.
        playerListener?.onSecondaryAction(videoPlayer)
        view.findViewById<View>(ResourceIds.include_preview_video)
            .findViewById<ImageView>(ResourceIds.tv_dialog_box_hall_chat_video_audio)
            ?.setOnClickListener {

                // Flips the flag first; updateMuteIcon then applies it to the player, swaps the
                // icon and posts a MuteEvent.
                setMuted(!isMuted)
                updateMuteIcon()
            }
        view.findViewById<View>(ResourceIds.include_preview_video)
            .findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_download)
            ?.setOnClickListener(DownloadClickListener(url, view))
        view.findViewById<View>(ResourceIds.include_preview_video)
            .findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_play)?.setOnClickListener {
                LogUtil.i("${logTag}---initVideoView--btn_box_hall_chat_video_play--isPlay:${isPlaying}")
                // The flag flips first and drives the icon at once. clickStartIcon is posted, so
                // the player toggles after this handler returns, and its state listener may reset
                // the icon afterwards.
                setPlaying(!isPlaying)
                view.findViewById<View>(ResourceIds.include_preview_video).findViewById<MultiSampleVideo>(
                        ResourceIds.box_chat_dialog_video_item_player
                    )?.post(object : Runnable {
                        override fun run() {
                            view.findViewById<View>(ResourceIds.include_preview_video).findViewById<MultiSampleVideo>(
                                ResourceIds.box_chat_dialog_video_item_player
                            )?.clickStartIcon()
                        }
                    })

                updatePlayIcon(
                    view.findViewById<View>(ResourceIds.include_preview_video),
                    isPlaying
                )
                // While playing, the controls fade out after the delay; when paused they stay
                // visible.
                if (isPlaying) {
                    scheduleHide()
                } else {
                    setControlsVisibility(
                        view.findViewById<View>(ResourceIds.include_preview_video),
                        true
                    )
                }
            }
        view.findViewById<View>(ResourceIds.include_preview_video).findViewById<PlaySeekBar>(
            ResourceIds.seekbar_box_hall_dialog_chat_video_seekbar
        )?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                LogUtil.i("${logTag}---initVideoView--onProgressChanged--progress:${progress}--fromUser:${fromUser}")
                // The current-time label follows the bar both when the user drags it and when the
                // progress listener moves it.
                view.findViewById<View>(ResourceIds.include_preview_video).findViewById<TextView>(
                    ResourceIds.tv_dialog_box_hall_chat_video_current_time
                )?.text = CommonUtil.stringForTime(progress.times(1000))

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {


                // Bar seconds become player milliseconds; a thumb released at 30 seeks to 30000
                // ms, and a null bar seeks to 0.
                val progress = seekBar?.progress?.times(1000) ?: 0
                // No seek while the player is in state NORMAL.
                if (view.findViewById<View>(ResourceIds.include_preview_video)
                        .findViewById<MultiSampleVideo>(ResourceIds.box_chat_dialog_video_item_player)
                        .getCurrentState() == GSYVideoView.CURRENT_STATE_NORMAL
                ) {
                    return
                }
                // The seek goes through the player's manager, not the player view.
                view.findViewById<View>(ResourceIds.include_preview_video)
                    .findViewById<MultiSampleVideo>(ResourceIds.box_chat_dialog_video_item_player)
                    .getGSYVideoManager().seekTo(progress.toLong())
            }

        })

        // Runs after the current message queue, and only then is controlsView set and the controls
        // shown.
        view.findViewById<View>(ResourceIds.include_preview_video)?.post(object : Runnable {
            override fun run() {

                LogUtil.i("jdoe---BoxHallMediaPreviewAdapter--post")
                setControlsView(view.findViewById<View>(ResourceIds.include_preview_video))
                setControlsVisible(true)
                setControlsVisibility(
                    view.findViewById<View>(ResourceIds.include_preview_video),
                    controlsVisible
                )
            }
        })
        // 点击事件
        view.findViewById<View>(ResourceIds.include_preview_video).setOnClickListener {
            // Tapping the container toggles all controls. Becoming visible starts the hide
            // countdown, and hiding drops any queued hide.
            setControlsView(view.findViewById<View>(ResourceIds.include_preview_video))
            LogUtil.i("点击事件")

            LogUtil.i("jdoe---BoxHallMediaPreviewAdapter--include_preview_video--setOnClickListener")

            setControlsVisible(!controlsVisible)
            setControlsVisibility(
                view.findViewById<View>(ResourceIds.include_preview_video),
                controlsVisible
            )
            if (controlsVisible) {
                scheduleHide()
            } else {
                cancelHide()
            }

        }

        videoPlayer.let { videoPlayer ->
            videoPlayer?.setVideoAllCallBack(object : GSYSampleCallBack() {

                // Taps reported by the player itself toggle the controls the same way as taps on
                // the container.
                override fun onClickBlank(url: String?, vararg objects: Any?) {
                    setControlsView(
                        rootView?.findViewById<View>(ResourceIds.include_preview_video)
                    )
                    LogUtil.i("jdoe---BoxDialogPreviewVideoFragment--onClickBlank--mPostDismiss:${controlsVisible}")

                    setControlsVisible(!controlsVisible)


                    setControlsVisibility(controlsView, controlsVisible)
                    if (controlsVisible) {
                        scheduleHide()
                    } else {
                        cancelHide()
                    }
                }
            })
            videoPlayer?.setVideoListener(object : MultiSampleVideo.EmptyVideoListener() {
                // Keeps isPlaying and the play button in line with state changes from any source,
                // such as clickStartIcon or the end of the video.
                override fun onStateChanged(isPlaying: Boolean, state: Int) {
                    // Only state PAUSE counts as stopped. Every other state, NORMAL included, is treated as
                    // playing. The pause icon stands for "not playing", matching updatePlayIcon.
                    if (state == GSYVideoView.CURRENT_STATE_PAUSE) {
                        setPlaying(false)
                        view.findViewById<View>(ResourceIds.include_preview_video)
                            .findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_play)
                            .setImageResource(R.mipmap.icon_boxhall_chat_dialog_video_pause)

                    } else {
                        setPlaying(true)
                        view.findViewById<View>(ResourceIds.include_preview_video)
                            .findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_play)
                            .setImageResource(R.mipmap.icon_boxhall_chat_dialog_video_play)

                    }

                }

                // At the end of the video the controls come back and are hidden again after the
                // delay.
                override fun onAutoComplete() {
                    LogUtil.i("jdoe---BoxHallMediaPreviewAdapter--playNext")

                    setControlsVisibility(
                        view.findViewById<View>(ResourceIds.include_preview_video),
                        true
                    )
                    scheduleHide()

                }

            })

        }
    }
    /**
     * Toggles six controls: both time labels, the seek bar, and the close, play and download
     * buttons. The mute button is not among them. INVISIBLE keeps their space, so the layout does
     * not shift; a missing child is skipped.
     */
    private fun setControlsVisibility(view: View?, visible: Boolean) {
        if (view == null) return
        // Left unchanged when view is null, since the early return comes first.
        controlsVisible = visible // 更新状态变量

        view.findViewById<TextView?>(ResourceIds.tv_dialog_box_hall_chat_video_current_time)?.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE

        view.findViewById<View>(ResourceIds.seekbar_box_hall_dialog_chat_video_seekbar)?.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE

        view.findViewById<TextView?>(ResourceIds.tv_dialog_box_hall_chat_video_total_time)?.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE



        view.findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_close)?.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE
        view.findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_play)?.visibility =
            if (visible) View.VISIBLE else View.INVISIBLE

        view.findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_download)?.visibility =
            if (!visible) View.INVISIBLE else View.VISIBLE


    }

    /**
     * An event built from the mute flag is posted on every call. Unmuting posts only when the
     * player is not in state PAUSE.
     */
    fun updateMuteIcon() {
        // Requires videoPlayer to be set, so it can only run after onViewCreated has found the
        // player.
        videoPlayer!!.setMute(isMuted)
        if (isMuted) {
            rootView?.findViewById<View?>(ResourceIds.include_preview_video)
                ?.findViewById<ImageView?>(ResourceIds.tv_dialog_box_hall_chat_video_audio)
                ?.setImageResource(R.mipmap.icon_boxhall_chat_video_sound_close)

            EventBus.getDefault().post(MuteEvent(false))
        } else {
            rootView?.findViewById<View?>(ResourceIds.include_preview_video)
                ?.findViewById<ImageView?>(ResourceIds.tv_dialog_box_hall_chat_video_audio)
                ?.setImageResource(R.mipmap.icon_boxhall_chat_video_sound_open)
            // 根据上次的播放状态判断  是否播放状态
            if (videoPlayer!!.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE) {

                EventBus.getDefault().post(MuteEvent(true))
            }
        }
    }



    /**
     * Also stores the flag, so the icon and isPlaying stay in step. The view must contain the play
     * button, since the lookup is not null-checked.
     */
    fun updatePlayIcon(view: View, isPlaying: Boolean) {

        this.isPlaying = isPlaying


        if (isPlaying) {
            view.findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_play)
                .setImageResource(R.mipmap.icon_boxhall_chat_dialog_video_play)
        } else {
            view.findViewById<ImageView>(ResourceIds.btn_box_hall_chat_video_play)
                .setImageResource(R.mipmap.icon_boxhall_chat_dialog_video_pause)
        }
    }
    fun isControlsVisible(): Boolean {
        return controlsVisible
    }

    /**
     * Repeats the reset and release done in onDestroyView; the videoPlayer reference is kept.
     */
    fun releasePlayer() {
        videoPlayer?.onVideoReset()
        videoPlayer?.release()
    }

    /**
     * Holds the url and the preview view given at creation; each click hands that url to
     * VideoFiles.saveVideo.
     */
    private    class DownloadClickListener    (

        private val url: String,

        private val view: View

    ) : View.OnClickListener {

        override fun onClick(v: View) {
            VideoFiles.saveVideo(url, object : EmptyCallbacks() {
                // Posts to the download button, so the toast runs on the button's UI thread;
                // nothing is shown if the button is missing.
                override fun onFailure() {
                    view.findViewById<View>(ResourceIds.include_preview_video)
                        .findViewById<ImageView?>(ResourceIds.btn_box_hall_chat_video_download)
                        ?.post(SavedToastRunnable)
                }
            })
        }

        /**
         * A single shared instance serves every listener, since it holds no state.
         */
        internal object SavedToastRunnable : Runnable {
            override fun run() {
                ToastUtils.show("视频已保存")
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * One value for all instances in the process. It starts true, turns false after the first
         * takeover of a cached player, and is reset only through setFirstOpen.
         */
        private var isFirstOpen:Boolean = true

        fun setFirstOpen(firstOpen: Boolean) {
            isFirstOpen = firstOpen
        }
    }
}
