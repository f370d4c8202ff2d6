/*
 * Shows a screening hall's page for one user. onCreate reads the target user id and an after-apply
 * flag from the intent bundle, using the signed-in user when no id is given. initViews then sizes
 * the header, builds three VideoHallFragment pages with custom tabs, wires the listeners and
 * requests the hall's basic info. Each successful load feeds the data binding and applyBasicInfo,
 * which sets the images, the follow button and whether the pager shows. showDetails and tabIndex
 * are shared by the load, tab and refresh callbacks so the current fragment learns the visibility.
 * EventBus events change images, toggle the notice dot or trigger the banned exit, so the activity
 * registers in onCreate and unregisters in onDestroy.
 */
package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.adapters.InnerAdapter
import com.ralrinor.faceshadow.bean.ScreenHallBasicInfo
import com.ralrinor.faceshadow.common.PreviewPicActivity
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.home.HomeActivity
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason
import app.util.DensityUtils
import app.util.StatusBarUtils
import app.util.ToastUtils
import app.databinding.AbstractScreenHallBinding
import app.event.PicChangeEvent
import app.event.MovieRoomBannedEvent
import app.event.ToggleEvent
import shadow.transform.ImageLoader
import app.navigation.ActivityNavigatorKt.openScreenHallNotification
import app.navigation.ActivityNavigatorKt.openVideoManager
import app.video.hall.VideoHallFragment
import app.share.CdnUrls
import app.user.UserSession
import app.config.AppConfig
import app.anim.BlurTransformation
import app.util.log.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.android.synthetic.main.activity_screen_hall.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class ScreenHallActivity : BaseActivity() {
    /**
     * Read from the intent bundle. When it is true and the hall is the user's own, applyBasicInfo
     * copies the hall info into the saved user.
     */
    private var fromApplyPage = false
    /**
     * Holds the three pager fragments in tab order. tabIndex indexes into this list, so
     * initFragments must fill it before any tab or refresh callback runs.
     */
    private var fragments = mutableListOf<Fragment>()

    private var binding: AbstractScreenHallBinding? = null
    /**
     * Whose hall is shown. onCreate replaces a missing or empty value with the signed-in user's
     * id.
     */
    private var toUserId: String? = ""
    /**
     * The latest head and background URLs, set from the basic info or from a PicChangeEvent. When
     * a value is empty, loads and previews use the bundled default mipmap instead.
     */
    private var headImgUrl:String? = null
    private var bgImgUrl:String? = null
    /**
     * Starts at 0 to match tab 0, which initTabs marks as selected.
     */
    private var tabIndex = 0
    /**
     * Set at the end of onCreate. exitIfBanned compares against it to delay an exit that arrives
     * soon after opening.
     */
    private var createdTime = 0L
    /**
     * Mirrors the server's showDetailsFlag. It is passed to the current fragment whenever the info
     * or the tab changes.
     */
    private var showDetails = false
    /**
     * Kept so that onDestroy removes the same instance it added. The null check in bindListeners
     * reuses one instance.
     */
    private var offsetListener:AppBarLayout.OnOffsetChangedListener ? = null

    private fun applyBasicInfo(basicInfo: ScreenHallBasicInfo ?) {
        headImgUrl = basicInfo?.mVideoHallHeadImg
        bgImgUrl = basicInfo?.mVideoHallBgImg
        // Missing info or a missing flag counts as false, which hides the pager and stops the app
        // bar from scrolling.
        setDetailsVisible(basicInfo?.showDetailsFlag ?: false)
        val isSelf = UserSession.isCurrentUser(toUserId)
        if (!isSelf) { //其它人的放影厅追随
            // The text and selected state show the current follow state, and the click sends the
            // opposite state. A true response reloads the info, which rebinds this listener with
            // the new value.
            binding?.header?.followButton?.text = if (basicInfo!!.isFollow) "已关注" else "关注"
            binding?.header?.followButton?.isSelected =  basicInfo!!.isFollow
            binding?.header?.followButton?.setOnClickListener {
                focusOnHall(!basicInfo!!.isFollow)
            }
        }
        // Runs only when the page was opened after applying and the hall is the user's own. It
        // copies the hall kind, head image and name into the saved user and sets applyStatus to 2.
        if (fromApplyPage && isSelf) { //已申请放映厅后跳过来的 改变当前用户的放映厅信息
            val user = UserSession.getUser()
            user.videoHallKind = basicInfo?.videoHallKind!!
            user.videoHallHeadimg = basicInfo?.videoHallHeadimg
            user.videoHallName = basicInfo?.videoHallName
            user.applyStatus = 2
            UserSession.saveUser(user)
            // headImgUrl is saved and restored around the post. Posting from the main thread
            // delivers the event to onImgRefresh at once, and code 1 there overwrites headImgUrl
            // with the event's data.
            val keptHeadImgUrl = headImgUrl
            EventBus.getDefault().post(PicChangeEvent(1,""))
            headImgUrl = keptHeadImgUrl

        }
        avatarView.setThreeDotsStyleNumberByCinemaFansHeadPicGroup(6)
        avatarView.loadAvatars(basicInfo!!.headImgs)
        //背景图
        Glide.with(activity).load(if (TextUtils.isEmpty(bgImgUrl))R.mipmap.bg_screen_default
        else CdnUrls.toSyncCacheUrl(bgImgUrl)).into(imageview)
        //头像
        ImageLoader.instance.loadRoundedImage(
                activity, CdnUrls.toSyncCacheUrl(headImgUrl), icon_user,
                DensityUtils.dpToPx(32f), R.mipmap.icon_screen_default)

    }

    /**
     * Acts only when the hall is the signed-in user's own. It clears the session, then opens
     * HomeActivity, shows a toast and finishes. For example, a ban seen 1500 ms after creation
     * waits 600 ms, while one seen at 2500 ms is posted with no delay.
     */
    private fun exitIfBanned() {
        if (!UserSession.isCurrentUser(toUserId)) return
        UserSession.clear()
        val delay = if (System.currentTimeMillis() - createdTime < 2000L) 600L else 0L
        tv_name.postDelayed({
            startActivity(Intent(activity, HomeActivity::class.java))
            ToastUtils.show("放映厅已被封禁")
            finish()
        },delay)

    }

    /**
     * Sends 1 to follow or 2 to unfollow, from the current user to toUserId, and shows the loading
     * indicator until either callback runs. Only a true data value triggers loadBasicInfo, so a
     * false response leaves the button as it was.
     */
    private fun focusOnHall(isFollow:Boolean){
        showLoading()
        Network.getFaceShadowApi().focusScreenHall(UserSession.getUserId(),toUserId,if (isFollow) 1 else 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: ResultObserver<HttpResult<Boolean>>() {
            override fun onFailed() {
                hideLoading()
            }

            override fun onSuccess(response: HttpResult<Boolean>) {
                hideLoading()
                if (response.data){
                    loadBasicInfo()
                }
            }
        })

    }

    /**
     * Fetches the hall info on the IO scheduler and handles it on the main thread. A failure ends
     * the pull-to-refresh as failed. A success ends it, binds the data to the layout and header,
     * applies it and tells the fragment at tabIndex whether details show.
     */
    private fun loadBasicInfo(){
        Network.getFaceShadowApi().getScreenHallBasicInfo(UserSession.getUserId(),toUserId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object: ResultObserver<HttpResult<ScreenHallBasicInfo>>() {
            override fun onErrorNeedDealWith(reason: ExceptionReason?, statusCode: Int, errorMessage: String?) {
                super.onErrorNeedDealWith(reason, statusCode, errorMessage)
                // The base handling runs first. Only the MOVIE_ROOM_BANNED reason leads on to
                // exitIfBanned.
                if (reason == ExceptionReason.MOVIE_ROOM_BANNED){
                    exitIfBanned()
                }
            }
            override fun onFailed() {
                refreshLayout.finishRefresh(false)
            }

            override fun onSuccess(result: HttpResult<ScreenHallBasicInfo>?) {
                refreshLayout.finishRefresh(true)
                binding?.info = result?.data
                binding?.header?.info = result?.data
                applyBasicInfo(result?.data)
                // applyBasicInfo already set showDetails through setDetailsVisible, so this
                // assigns the same value again.
                showDetails = result?.data?.showDetailsFlag ?: false
                (fragments[tabIndex] as VideoHallFragment).setVisibleToUser(showDetails)
            }
        })
    }

    /**
     * Clears the list first, so repeated calls never grow it past three entries.
     */
    private fun initFragments() {
        fragments.clear()
        for (position in 1..3) {
            // toUserId is non-null here because onCreate fills it before initViews runs. Each
            // fragment gets its position, 1 to 3, under "fragment_argument", and the hall's user
            // under "toUserId". After recreation the pager shows the restored fragments, so
            // those are the ones kept here.
            val fragment = supportFragmentManager.fragments.firstOrNull {
                it is VideoHallFragment && it.arguments?.getInt("fragment_argument") == position
            } ?: VideoHallFragment()
            val bundle = Bundle()
            bundle.putInt("fragment_argument", position)
            bundle.putString("toUserId", toUserId)
            // The bundle is replaced even on a reused fragment, so every fragment's arguments
            // carry the current toUserId.
            fragment.arguments = bundle
            fragments.add(fragment)
        }
    }

    /**
     * Runs once from initViews after the pager and tabs exist, because the scroll handler reaches
     * updateTabStyles, which reads the adapter and the custom tab views.
     */
    private fun bindListeners() {
        iv_back.setOnClickListener {
            finish()
        }
        refreshLayout.setEnableLoadMore(false)
        // A pull reloads the header info and resets only the fragment on the current tab.
        refreshLayout.setOnRefreshListener {
            loadBasicInfo()
            (fragments[tabIndex] as VideoHallFragment).reset()
        }
        refreshLayout.setEnableScrollContentWhenRefreshed(false)
        if (offsetListener == null) {
            offsetListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val totalScrollRange: Int = app_bar.totalScrollRange
                // progress is the collapsed fraction: 0 when expanded and 1 when fully collapsed.
                // For example, a 600 px range at offset -300 gives 0.5, so the background alpha is
                // 1 - 0.35 = 0.65 and tv_name's alpha is 0.5.
                val progress = abs(verticalOffset) / totalScrollRange.toFloat()
                // Above 0.995 counts as collapsed. The tab strip turns transparent, the tabs take
                // their collapsed styles, and the background reloads blurred at full opacity.
                if (progress > 0.995) { //已全部折叠
                    ll_all_status_tab.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent))
                    updateTabStyles(false)
                    imageview.alpha = 1f
                    Glide.with(activity).load(if (!TextUtils.isEmpty(bgImgUrl))CdnUrls.toSyncCacheUrl(bgImgUrl)
                    else R.mipmap.bg_screen_default).apply(RequestOptions.bitmapTransform(BlurTransformation(activity))).into(imageview)
                } else {
                    // Otherwise the tabs take the expanded style on a white strip, and the
                    // unblurred background fades as the bar collapses, down to about 0.3.
                    updateTabStyles(true)
                    ll_all_status_tab.setBackgroundColor(ContextCompat.getColor(activity, R.color.white))
                    imageview.alpha = (1 - progress * 0.7).toFloat()
                    Glide.with(activity).load(if (!TextUtils.isEmpty(bgImgUrl))CdnUrls.toSyncCacheUrl(bgImgUrl)
                    else R.mipmap.bg_screen_default).into(imageview)
                }
                tv_name.alpha = progress
            }
        }
        app_bar.addOnOffsetChangedListener(offsetListener)

        icon_user.setOnClickListener {
            // Previews the head image, or the default mipmap when there is no URL; exactly one of
            // the URL list and the resource list is non-null. The head preview passes false as its
            // last argument, while both background previews below pass true.
            PreviewPicActivity.launchWithOptions(activity,if (TextUtils.isEmpty(headImgUrl)) null else arrayListOf(headImgUrl!!),
                    if (TextUtils.isEmpty(headImgUrl)) arrayListOf(R.mipmap.icon_screen_default) else null,
            0,1,UserSession.isCurrentUser(toUserId),false)

        }
        imageview.setOnClickListener {
            PreviewPicActivity.launchWithOptions(activity,if (TextUtils.isEmpty(bgImgUrl)) null else arrayListOf(bgImgUrl!!),
                    if (TextUtils.isEmpty(bgImgUrl)) arrayListOf(R.mipmap.bg_screen_default) else null,
                    0,1,UserSession.isCurrentUser(toUserId),true)

        }
        // view_fill opens the same background preview as imageview.
        view_fill.setOnClickListener {
            PreviewPicActivity.launchWithOptions(activity,if (TextUtils.isEmpty(bgImgUrl)) null else arrayListOf(bgImgUrl!!),
                    if (TextUtils.isEmpty(bgImgUrl)) arrayListOf(R.mipmap.bg_screen_default) else null,
                    0,1,UserSession.isCurrentUser(toUserId),true)

        }
        icon_video.setOnClickListener {
            openVideoManager(this)
        }
        tv_video_manager.setOnClickListener {
            openVideoManager(this)
        }

        // Clears the stored red point count, hides the dot and posts ToggleEvent(false) to the
        // other subscribers. It then clears the unread status of a fixed private RongIMClient
        // conversation and opens the notification page. tv_notice below does the same.
        icon_notice.setOnClickListener {
            UserSession.setRedPointCount(0)
            red_point_view_cinema.visibility = View.GONE
            EventBus.getDefault().post(ToggleEvent(false))
            RongIMClient.getInstance()
                    .clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "000000001", null)
            openScreenHallNotification(this)
        }
        tv_notice.setOnClickListener {
            UserSession.setRedPointCount(0)
            red_point_view_cinema.visibility = View.GONE
            EventBus.getDefault().post(ToggleEvent(false))
            RongIMClient.getInstance()
                    .clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "000000001", null)
            openScreenHallNotification(this)
        }
    }

    /**
     * Sets each tab's text color selector and indicator background for the expanded (true) or
     * collapsed look. It shows the two gap views only when expanded. The casts rely on the custom
     * views that initTabs installs, so initTabs must run first.
     */
    @SuppressLint("ResourceType")
    private fun updateTabStyles(selected: Boolean){
        val count = (innerViewpager.adapter as InnerAdapter).count
        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i)
            (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).setTextColor(
                ContextCompat.getColorStateList(activity, if (selected) R.drawable.selector_tab_text_screenhall
                else R.drawable.selector_tab_text_screenhall_collapsed)
            )
            (tab?.customView?.findViewById<View>(R.id.tag_indicator) as View).setBackgroundResource(if (selected) R.drawable.shape_blue297_radius_1_bg else R.drawable.shape_white_radius_1_bg)
        }
        view_gap_one.visibility = if (selected) View.VISIBLE else View.GONE
        view_gap_two.visibility = if (selected) View.VISIBLE else View.GONE
    }

    /**
     * Gives each tab the item_screenhall_tab_text layout and a title from
     * AppConfig.INSTANCE.homeTabs by index, and marks tab 0 selected with its indicator visible.
     * homeTabs needs at least as many entries as the adapter count.
     */
    private fun initTabs() {
        val count = (innerViewpager.adapter as InnerAdapter).count
        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i)
            tab?.setCustomView(R.layout.item_screenhall_tab_text)
            if (i == 0) {
                (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).isSelected = true
                (tab?.customView?.findViewById<View>(R.id.tag_indicator) as View).visibility = View.VISIBLE
            }
            (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).text =
                    AppConfig.INSTANCE.homeTabs[i]
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Selecting a tab moves the pager, records tabIndex and passes showDetails to that
            // tab's fragment.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).isSelected = true
                (tab?.customView?.findViewById<View>(R.id.tag_indicator) as View).visibility = View.VISIBLE
                innerViewpager.currentItem = tab!!.position
                tabIndex = tab.position
                (fragments[tabIndex] as VideoHallFragment).setVisibleToUser(showDetails)
                // Posted to run after the current message. It installs a drag callback that always
                // allows dragging the app bar, and the callback is replaced on each selection.
                app_bar.post {
                    val params: CoordinatorLayout.LayoutParams = app_bar.getLayoutParams() as CoordinatorLayout.LayoutParams
                    val behavior: AppBarLayout.Behavior = params.behavior as AppBarLayout.Behavior
                    behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                            return true
                        }
                    })
                }
            }

            // INVISIBLE keeps the space of an unselected tab's indicator.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).isSelected = false
                (tab?.customView?.findViewById<View>(R.id.tag_indicator) as View).visibility = View.INVISIBLE
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })


    }

    /**
     * Sizes the background to the screen width by that width plus 30 dp, and view_fill to the
     * width minus 180 dp. For example, a 1080 px screen at 3x density gives a 1080×1170 image and
     * a view_fill 540 px tall.
     */
    private fun initViews() {
        //动态设置背景封面高度
        imageview.layoutParams.apply {
            width = DensityUtils.getScreenWidth(activity)
            height = DensityUtils.getScreenWidth(activity) + DensityUtils.dpToPx(30f)
        }
        view_fill.layoutParams.apply {
            height = DensityUtils.getScreenWidth(activity) - DensityUtils.dpToPx(180f)
        }
        // The header container shows only on the user's own hall, and the follow button only on
        // another user's.
        val isSelf = UserSession.isCurrentUser(toUserId)
        binding?.header?.container?.visibility = if (!isSelf) View.GONE else View.VISIBLE
        binding?.header?.followButton?.visibility = if (isSelf) View.GONE else View.VISIBLE

        red_point_view_cinema.visibility = if (UserSession.hasRedPoint()) View.VISIBLE else View.GONE

        (title_layout.layoutParams as FrameLayout.LayoutParams).apply {
            // Moves the title bar below the status bar.
            topMargin = DensityUtils.getStatusBarHeight(activity)
        }

        // The order matters. The fragments must exist before the adapter, the tabs must be
        // attached to the pager before initTabs customizes them, and the info loads last, once the
        // listeners are bound.
        initFragments()
        innerViewpager.adapter =
                InnerAdapter(supportFragmentManager, fragments)
        tabLayout.setupWithViewPager(innerViewpager)
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate fragments.
        innerViewpager.offscreenPageLimit = 3

        initTabs()
        bindListeners()
        loadBasicInfo()
    }

    /**
     * With details, the pager and tab strip show and the first app bar child scrolls until
     * collapsed. Without them, the pager is gone, the strip stays INVISIBLE and zero flags stop
     * that child from scrolling. XOR of these two single-bit flags equals their union.
     */
    private fun setDetailsVisible(visible:Boolean){
        var params = app_bar.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
        showDetails = visible
        if (visible) {
            innerViewpager.visibility = View.VISIBLE
            ll_all_status_tab.visibility = View.VISIBLE

            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL xor AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
        } else {
            innerViewpager.visibility = View.GONE
            ll_all_status_tab.visibility = View.INVISIBLE
            params.setScrollFlags(0)

        }
    }


    /**
     * Shows or hides the notice dot from a ToggleEvent, including the false event this activity
     * posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCinemaRedPointEvent(event: ToggleEvent){
        red_point_view_cinema.visibility = if (event.flag) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_screen_hall)
        StatusBarUtils.setLightStatusBar(this,false)
        // A missing bundle leaves toUserId null, which is replaced below, and fromApplyPage false.
        val argBundle = intent?.getBundleExtra("activity_bundle")

        toUserId =  argBundle?.getString("toUserId")
        fromApplyPage =  argBundle?.getBoolean("fromApplyPage",false) ?: false

        if (TextUtils.isEmpty(toUserId)){
            toUserId = UserSession.getUserId()
        }

        EventBus.getDefault().register(this)
        initViews()
        // Set after initViews, so it marks the moment setup finished.
        createdTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Removes the listener instance added in bindListeners and drops the reference.
        if (offsetListener != null) {
            app_bar?.removeOnOffsetChangedListener(offsetListener)
            offsetListener = null
        }
    }

    /**
     * Code 0 replaces the background URL and reloads imageview. Any other code replaces the head
     * URL and reloads icon_user with its default image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImgRefresh(event: PicChangeEvent) {
        Logger.log("enter===onImgRefresh"+event.code +" === "+event.data)
        if (event.code == 0){ //改变背景
            bgImgUrl = event.data as String
            Glide.with(activity).load(CdnUrls.toSyncCacheUrl(bgImgUrl))
                    .into(imageview)
        }else{
            headImgUrl = event.data as String
            //头像
            ImageLoader.instance.loadRoundedImage(
                    activity, CdnUrls.toSyncCacheUrl(headImgUrl), icon_user,
                    DensityUtils.dpToPx(32f), R.mipmap.icon_screen_default)
        }
    }

    /**
     * A ban event from elsewhere runs the same exit as the MOVIE_ROOM_BANNED error. It does
     * nothing when the hall belongs to another user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMovieRoomBannedEvent(event:MovieRoomBannedEvent){
        exitIfBanned()
    }

}
