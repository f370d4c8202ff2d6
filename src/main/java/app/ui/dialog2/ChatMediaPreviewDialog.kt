/*
 * Shows chat media messages (video, image and GIF) as swipeable pages in a dialog that sits at the
 * bottom in portrait and on the right in landscape. Callers create it with newInstance, chain the
 * setters and then show it. setupPager reads the message list, the selected message and the
 * initial player once, so they must be set before the view is created. While the user swipes, the
 * dialog tracks the visible page fragment and releases the player of a video page it leaves.
 * Adapter callbacks record the active player, and onDismiss releases that player or returns it
 * through PreviewListener.
 */
package app.ui.dialog2

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.face.shadow.ui.banner.video.player.VideoPlayerHolder
import app.share.DimensionUtils
import app.ui.adapter.MessageFragmentAdapter
import app.util.DensityUtils
import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.common.customview.test.EasyPullLayoutJ
import com.ralrinor.faceshadow.customer.banner.video.MultiSampleVideo
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshHeader
import app.box.chat.preview.ChatVideoPreviewFragment
import com.cjt2325.cameralibrary.util.LogUtil
import io.rong.imlib.model.Message
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.SightMessage
import java.lang.ref.WeakReference

/**
 * Cannot be closed by back or outside touch, so it closes only through dismiss(), such as the
 * adapter's primary action.
 */
class ChatMediaPreviewDialog : DialogFragment() {
    private var pagerAdapter: MessageFragmentAdapter? = null

    private var listener: PreviewListener? = null

    private var currentFragment: Fragment? = null

    /**
     * Player the user last acted on; it is set by adapter callbacks or setCurrentVideo, and
     * onDismiss decides whether it is released.
     */
    private var currentVideo: MultiSampleVideo? = null
    /**
     * Player supplied by the caller and handed to the adapter; when non-null, the caller always
     * gets an onVideoSelected result on dismiss.
     */
    private var initialVideo: MultiSampleVideo? = null
    /**
     * Message to open on, matched against messageList by messageId.
     */
    private var message: Message? = null

    /**
     * Pixels subtracted from the portrait height only.
     */
    private var heightOffset: Int = 0

    /**
     * Holds only the media messages kept by setMessageList; the adapter receives this same list
     * instance.
     */
    val messageList: MutableList<Message> by lazy {
        arrayListOf<Message>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(getLayoutId(), container, false)
    }

    fun getLayoutId() = R.layout.dialog_box_hall_chat_media_preview


    override fun onStart() {
        super.onStart()
        // The flags are assigned rather than combined, so in landscape they replace any flags the
        // window already had.
        val window = dialog!!.window as Window
        val params = window.attributes
        params.width = getDialogWidth()
        params.height = getDialogHeight()
        params.gravity = if (DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())){
            Gravity.RIGHT
        }else{
            Gravity.BOTTOM
        }

        if(DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())){
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        }

        window.attributes = params

        window.setWindowAnimations(getAnimationStyle())

    }

    fun getAnimationStyle(): Int {
        return if (DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())){
            R.style.dialog_animation_right_style
        }else {
            R.style.anim_bottom_enter_bottom_exit
        }
    }

    /**
     * A `when` stops at its first true branch, so equal width and height gives false even if other
     * sums match. Example: width 1080, navigation bar 126, height 1206 matches the third branch,
     * so realHeight is 1080, and the result is 1080 minus heightOffset.
     */
    fun getDialogHeight(): Int {
        val screenHeight = DensityUtils.getScreenHeight(context)
        val screenWidth = DensityUtils.getScreenWidth(context)
        val statusBarHeight = DensityUtils.getStatusBarHeight(context)
        val navigationHeight = DensityUtils.getNavigationBarHeight(context)
        // true only when the screen height also counts the navigation bar
        val isNotchInScreen = when {
            screenWidth == screenHeight -> false
            screenWidth + statusBarHeight == screenHeight -> false
            screenWidth + navigationHeight == screenHeight -> true
            screenWidth + navigationHeight + statusBarHeight == screenHeight -> true
            else -> false
        }

        var realHeight = if (isNotchInScreen) {
            screenHeight - navigationHeight
        } else {
            screenHeight
        }
        // In landscape the height comes from getScreenWidth and heightOffset is ignored.
        return if (DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())){
            DensityUtils.getScreenWidth(context)
        }else{
            realHeight - heightOffset
        }

    }

    /**
     * Dividing first truncates, so in landscape a width of 2401 gives 2401 / 5 = 480, then 960.
     */
    fun getDialogWidth(): Int {
        return if (DimensionUtils.instance.isLandscape(FaceShadowApplication.getApplication())){
            DensityUtils.getScreenWidth(context) / 5 * 2
        }else{
            DensityUtils.getScreenWidth(context)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false) // 点击外部区域不关闭
        dialog?.setOnKeyListener(object:DialogInterface.OnKeyListener{
            override fun onKey(
                dialog: DialogInterface?,
                keyCode: Int,
                event: KeyEvent?
            ): Boolean {
                // Consumes both the down and the up back events, so back never closes the dialog;
                // all other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true
                }
                return false
            }

        })

        setupPager()
    }

    fun setupPager() {

        // The tag lookups below search childFragmentManager. They rely on the adapter adding each
        // page there under "f" plus its item id.
        val adapter = MessageFragmentAdapter(
            messageList,
            this
        )
        adapter.setPlayer(initialVideo)
        adapter.setMessage(message)
        adapter.actionListener = object : MessageFragmentAdapter.VideoActionListener{
            // Records the player before dismissing, so onDismiss sees it.
            override fun onPrimaryAction(player: MultiSampleVideo) {
                currentVideo = player
                dismiss()
            }

            override fun onSecondaryAction(player: MultiSampleVideo?) {
                currentVideo = player
            }
        }
        pagerAdapter = adapter

        val viewpager2 = requireView().findViewById<ViewPager2>(
            R.id.dialog_box_chat_media_preview_viewpager2
        )
        // Keeps one page on each side alive, so neighbouring fragments may exist before they are
        // shown.
        viewpager2.offscreenPageLimit = 1
        viewpager2.adapter = adapter

        // chatCurrentItem follows every selection. oldIndex is the page whose fragment is held,
        // and it changes only when scrolling goes idle. Pages passed during a fling therefore
        // trigger no release.
        var chatCurrentItem = 0
        var oldIndex = chatCurrentItem

        viewpager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                chatCurrentItem = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (oldIndex != chatCurrentItem){
                        oldIndex = chatCurrentItem
                        try {

                            // Releases the previous video page's player before the reference moves
                            // to the new page.
                            currentFragment?.apply {
                                if (this is ChatVideoPreviewFragment){
                                    releasePlayer()
                                }
                                currentFragment = null
                            }

                            // The lookup may return null if that page's fragment is not added yet.
                            // currentFragment then stays null until the next settled swipe.
                            currentFragment = childFragmentManager.findFragmentByTag(
                                "f" + pagerAdapter?.getItemId(
                                    chatCurrentItem
                                )
                            )

                            //RecyclerView
                            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
                            field.isAccessible = true
                            val recyclerView = field[viewpager2] as? RecyclerView//内部状态

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

        })

        viewpager2.post {
            //RecyclerView
            val field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            field.isAccessible = true
            field[viewpager2]
        }

        // Defaults to the first page when message is null or not in the list. If ids repeat, the
        // last match wins.
        var position = 0

        message?.apply {
            messageList.forEachIndexed { index, it ->
                if (it.messageId == this.messageId){
                    position = index
                }
            }
        }

        viewpager2.setCurrentItem(position, false)

        // Posting waits for the pager's layout so the page fragment exists. Setting oldIndex here
        // makes the first swipe away release this page's player.
        viewpager2.post {
            currentFragment = childFragmentManager.findFragmentByTag(
                "f" + pagerAdapter?.getItemId(
                    position
                )
            )
            oldIndex = position
            LogUtil.i( "dev---addOnPullListenerAdapter--onPull" + "--type" + "---" + "post")
        }

        val refreshLayout = requireView().findViewById<EasyPullLayoutJ>(R.id.refreshLayout)
        refreshLayout?.addOnPullListener(object : EasyPullLayoutJ.PullListener(){
            override fun onPull(type: Int, fraction: Float, changed: Boolean) {
                super.onPull(type, fraction, changed)
                LogUtil.i( "dev---addOnPullListenerAdapter--onPull" + "--type" + ":" + type + "--fraction:" + fraction + "--changed:" + changed)
                // Only reacts when the pull state changes. Type 0 is paired with the top header
                // here: the spinner runs at a full pull (fraction 1.0) and stops at any lesser
                // fraction.
                if (!changed) return
                if (type == 0) {
                    val topView =
                        this@ChatMediaPreviewDialog.view?.findViewById<SimpleRefreshHeader>(R.id.topRefreshView)
                    if (fraction == 1.0f) {
                        topView?.startProgress()
                    } else {
                        topView?.stopProgress()
                    }
                }
            }

            override fun onTriggered(type: Int) {
                super.onTriggered(type)
                LogUtil.i( "dev---addOnPullListenerAdapter--onTriggered" + "--type" + ":" + type)
                // Nothing is reloaded; a top trigger only stops the layout after 1000 ms.
                if (type == 0) {
                    this@ChatMediaPreviewDialog.view?.findViewById<EasyPullLayoutJ>(R.id.refreshLayout)?.postDelayed(
                        {
                            val refreshLayout = this@ChatMediaPreviewDialog.view
                                ?.findViewById<EasyPullLayoutJ>(R.id.refreshLayout)
                            refreshLayout?.stop()
                        },
                        1000
                    )
                }
            }
        })
    }

    /**
     * With both players set, the URLs are compared. A different URL releases the current player
     * and reports null, while the same URL hands the player back to keep playing. Without an
     * initial player, the current one is released silently. With no current player, null is
     * reported only if an initial player was given.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        currentVideo?.apply {

            // Detaches progress reporting before the player is released or handed back.
            setGSYVideoProgressListener(null)
            if (initialVideo != null){
                if (initialVideo!!.getOriginUrl() != originUrl){
                    onVideoPause()
                    onVideoReset()
                    gsyVideoManager?.releaseMediaPlayer()
                    VideoPlayerHolder.release(key)
                    listener?.onVideoSelected(null)
                }else{
                    listener?.onVideoSelected(currentVideo)
                }
            }else{
                onVideoPause()
                onVideoReset()
                gsyVideoManager?.releaseMediaPlayer()
                VideoPlayerHolder.release(key)
            }
        }?:run{
            if (initialVideo != null){
                listener?.onVideoSelected(null)
            }
        }
    }
    fun attachActivity(activity : AppCompatActivity):ChatMediaPreviewDialog{
        var activitySoftReference = WeakReference(activity)
        return this
    }

    /**
     * Each setter returns this for chaining and must run before the view is created to take
     * effect.
     */
    fun setHeightOffset(heightOffset: Int):ChatMediaPreviewDialog{
        this.heightOffset = heightOffset
        return this
    }

    fun setMessage(message: Message?):ChatMediaPreviewDialog{
        this.message = message
        return this
    }

    fun setListener(listener: PreviewListener):ChatMediaPreviewDialog{
        this.listener = listener
        return this
    }

    fun setInitialVideo(initialVideo: MultiSampleVideo?):ChatMediaPreviewDialog{
        this.initialVideo = initialVideo
        return this
    }

    /**
     * Clears the list, then keeps only sight, custom GIF, image and GIF messages in their original
     * order. For example, [text, image, sight] becomes [image, sight].
     */
    fun setMessageList(messageList: List<Message>):ChatMediaPreviewDialog{
        this.messageList.clear()
        messageList.forEach {
            when(it.content){
                is SightMessage,
                is CustomGifMessage,
                is ImageMessage,
                is GIFMessage -> {
                    this.messageList.add(it)
                }
                else -> {}
            }
        }
        return this
    }

    /**
     * Receives the player to keep, or null when the caller's player was released or none was
     * chosen.
     */
    interface PreviewListener{
        fun onVideoSelected(player:MultiSampleVideo?)
    }

    /**
     * Overrides the tracked player that onDismiss acts on.
     */
    fun setCurrentVideo(currentVideo: MultiSampleVideo?) {
        this.currentVideo = currentVideo
    }

    /**
     * Overrides the fragment that the next settled swipe releases.
     */
    fun setCurrentFragment(currentFragment: Fragment?) {
        this.currentFragment = currentFragment
    }
    fun getCurrentFragment() = currentFragment

    fun getPagerAdapter(): MessageFragmentAdapter?{
        return pagerAdapter
    }
    companion object{
        /**
         * Sets the video page's first-open flag before the dialog is built, and gives it an empty
         * arguments bundle.
         */
        fun newInstance(): ChatMediaPreviewDialog {
            ChatVideoPreviewFragment.setFirstOpen(true)
            return ChatMediaPreviewDialog().apply {
                arguments = Bundle()
            }
        }
    }
}
