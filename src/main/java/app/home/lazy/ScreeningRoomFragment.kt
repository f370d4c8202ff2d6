/*
 * Shows the screening-room screen: three movie-category tabs in an inner pager under a banner
 * carousel, with pull-to-refresh. The first lazyLoadInit builds the tabs, wires the refresh
 * gestures and requests banner data. A successful response is turned into bannerItems, then
 * updateBannerLayout either collapses the banner area or hands the list to initBanner. initBanner
 * sets the carousel up on its first call and only refreshes it afterwards, restarting from
 * bannerPosition. Visibility changes start or stop autoplay, and onDestroyView disposes any
 * pending banner request.
 */
package app.home.lazy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.BoxBaseInfo
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshHeader
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.youth.banner.transformer.ScaleInTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_screening_room.*
import app.banner.BannerImageLoader
import app.config.AppConfig
import app.util.log.Logger
import app.share.BoxRoomController
import app.ui.adapter.FragmentTabAdapter
import app.user.UserSession
import app.util.DensityUtils

class ScreeningRoomFragment : LazyLoadFragment() {
    /**
     * Non-null only after onCreateView; setUserVisibleHint checks it before starting autoplay.
     */
    private var rootView2: View? = null
    /**
     * Every banner subscription is added here through doOnSubscribe, so onDestroyView can dispose
     * all of them at once.
     */
    private val bannerDisposables = CompositeDisposable()

    /**
     * lazyLoadInit reads views through synthetic accessors, so it needs the inflated layout;
     * setupTabs fills tabFragments, which the refresh listener later indexes by currentTab.
     */
    override fun lazyLoadInit() {
        setupTabs()
        setupRefresh()
        loadBanners()
    }

    /**
     * Holds the three tab pages in tab order, so a tab index also indexes this list.
     */
    private val tabFragments : MutableList<LazyLoadFragment> = mutableListOf()


    /**
     * Starts at 0 to match the first tab, which setupTabs styles as selected.
     */
    private var currentTab = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The base class's return value is ignored; this fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState)
        rootView2 =
                inflater.inflate(R.layout.fragment_screening_room, container, false)

        return rootView2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 加载banner
     */
    private fun loadBanners() {
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views directly.
        Network.getFaceShadowApi()
            .getMainBannerInfo(UserSession.getUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { bannerDisposables.add(it) }
            .subscribe(object : ResultObserver<HttpResult<Map<String, BoxBaseInfo>>>() {
                override fun onSuccess(response: HttpResult<Map<String, BoxBaseInfo>>) {
                    refreshLayout?.finishRefresh()
                    // Clearing first makes a refresh replace the previous banners instead of
                    // appending to them; an empty map leaves the list empty, which collapses the
                    // banner.
                    bannerItems.clear()
                    val data = response.getData()
                    if (data.isNotEmpty()) {
                        // Keys are read in the fixed order left, middle, right. For example,
                        // {right, left} gives [left type 0, right type 2], and any missing key is
                        // skipped.
                        if (data.containsKey("left")) {
                            bannerItems.add(data.getValue("left").setType(0))
                        }
                        if (data.containsKey("middle")) {
                            bannerItems.add(data.getValue("middle").setType(1))
                        }
                        if (data.containsKey("right")) {
                            bannerItems.add(data.getValue("right").setType(2))
                        }
                    }
                    updateBannerLayout(bannerItems)
                }
                // On failure only the refresh spinner stops; bannerItems and the carousel keep
                // their previous contents.
                override fun onFailed() {
                    refreshLayout?.finishRefresh()
                    Logger.info("onFailed===")
                }
            })
    }

    /**
     * Switches the banner area between collapsed and shown, then rebuilds the carousel only when
     * there are items.
     */
    private fun updateBannerLayout(list: MutableList<BoxBaseInfo>) {
        ivpAdvertise.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        val lp = indicator.layoutParams as RelativeLayout.LayoutParams
        if (list.isEmpty()) {
            // An empty list shrinks the indicator to 1 px and removes its margins and the group's
            // padding, and ns_body is told that no banner is shown.
            lp.height = 1
            lp.setMargins(0, 0, 0, 0)
            banner_group.setPadding(0,0,0,0)
            ns_body.showBanner = false
        } else {
            // indicator.layoutParams is the same object as lp, so this height and the margins
            // below (11 dp top, 5 dp bottom) apply together.
            indicator.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.setMargins(0, DensityUtils.dpToPx(11f), 0, DensityUtils.dpToPx(5f))
            banner_group.setPadding(0,DensityUtils.dpToPx(7f),0,0)
            ns_body.showBanner = true
        }
        // The indicator is emptied on every call, whether or not initBanner runs after it.
        indicator.removeAllViews()
        if (!list.isEmpty()) {
            initBanner()
        }
    }

    /**
     * 设置banner高度
     */
    private fun setBannerHeight() {
        ivpAdvertise?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        //按屏幕宽度比例动态设置view高度
        val sLp = ivpAdvertise.layoutParams

        // The height follows the screen width, for example 1080 px × 0.533 = 575.64, truncated to
        // 575 px.
        sLp.height = (DensityUtils.getScreenWidth(context) * 0.533).toInt()

    }

    /**
     * This same list instance is passed to setImages and update, so onSuccess changes the list the
     * carousel was given.
     */
    val bannerItems =  mutableListOf<BoxBaseInfo>()
    /**
     * Written by onPageSelected and read by initBanner when the banner is refreshed.
     */
    @Volatile
    var bannerPosition = 0
    private var bannerAdapter : BannerImageLoader? = null
    /**
     * 初始化banner
     */
    private fun initBanner() {
        // The first call configures the carousel; every later call takes the else branch and only
        // updates it.
        if (bannerAdapter == null){
            setBannerHeight()
            bannerAdapter = BannerImageLoader()
            ivpAdvertise.pagerView.setClipToPadding(false)

            //设置指示器
            ivpAdvertise.setCircleIndicator(indicator)
            //设置banner左右padding
            ivpAdvertise.pagerView.setPadding(DensityUtils.dpToPx(20f), 0, DensityUtils.dpToPx(20f), 0)
            // Keeps up to five neighbouring pages alive on each side.
            ivpAdvertise.pagerView.offscreenPageLimit = 5

            //设置banner左右item间距
            ivpAdvertise.pagerView.pageMargin = DensityUtils.dpToPx(5f)

            //设置预览效果（连播模式）
            ivpAdvertise.setPageTransformer(false, ScaleInTransformer())

            ivpAdvertise.setIndicatorGravity(6)

            ivpAdvertise
                .setImageLoader(bannerAdapter)
                .setImages(bannerItems)
                .start()

            bannerAdapter?.setOnClickImagesListener(object : BannerImageLoader.ImageClickListener {
                override fun onImageClick(itemData: BoxBaseInfo) {
                    val id = itemData.getId()
                    // context!! throws if the fragment is detached when the click arrives.
                    BoxRoomController.INSTANCE.joinBoxRoom(id,context!!);
                }
            })

            ivpAdvertise?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

                }

                override fun onPageSelected(position: Int) {
                    // Stores the raw pager position; the else branch below adds 1 to it when
                    // restarting the carousel.
                    bannerPosition = position

                }

                override fun onPageScrollStateChanged(p0: Int) {

                }
            })
        }else{
            if (ivpAdvertise!= null){
                    // With bannerPosition 2 and a new list of 2 items the carousel restarts at
                    // index 1; with bannerPosition 1 and 3 items it restarts at index 2.
                    if (bannerPosition >= bannerItems.size) {
                        //保存的页码超出当前banner数量时从第一页开始轮播
                        ivpAdvertise.setStartIndex(1)
                    } else {
                        //从停留的页面开始轮播
                        ivpAdvertise.setStartIndex(bannerPosition + 1)
                    }
                ivpAdvertise.update(bannerItems)
            }
        }
    }



    /**
     * A pull reloads the banners and re-runs lazyLoadInit only on the tab that is showing.
     */
    private fun setupRefresh() {
        refreshLayout?.setOnRefreshListener {
            // 全局刷新
            loadBanners()
            tabFragments[currentTab].lazyLoadInit()
        }
        // The header is cast to SimpleRefreshHeader, so any other header type throws here.
        if (refreshLayout != null &&  refreshLayout?.refreshHeader != null){
            (refreshLayout?.refreshHeader as SimpleRefreshHeader).setHeaderMoveListener(object : SimpleRefreshHeader.HeaderMoveListener{
                override fun onMoving(
                    isForbidNestedScroll: Boolean,
                    percent: Float,
                    offset: Int,
                    headerHeight: Int,
                    extendHeight: Int
                ) {
                    // Called on every header movement, so the tab colours are reset throughout the
                    // drag.
                    ns_body?.resetTabColors()

                }

            })
        }
    }

    private fun setupTabs() {
        // Clearing first keeps exactly three pages if setupTabs runs again.
        tabFragments.clear()
        tabFragments.add(MultiMovieFragment(1))
        tabFragments.add(MultiMovieFragment(2))
        tabFragments.add(MultiMovieFragment(3))
        refreshLayout.setEnableNestedScroll(false)
        refreshLayout.setEnableLoadMore(false)

        // The adapter receives a new list holding the same fragment references, not tabFragments
        // itself.
        innerViewpager.adapter = FragmentTabAdapter(childFragmentManager, mutableListOf<Fragment>().also { it.addAll(tabFragments) }, 1)

        tabLayout.setupWithViewPager(innerViewpager)
        // A limit equal to the page count keeps all three tabs alive while the user switches
        // between them.
        innerViewpager.offscreenPageLimit = tabFragments.size
        // Each tab label comes from categoryTabs[i], which must have at least as many entries as
        // the adapter has pages. Tab 0 is styled as selected here to match the pager's default
        // page.
        for (i in 0 until (innerViewpager.adapter as FragmentTabAdapter).count) {
            tabLayout.getTabAt(i)?.setCustomView(R.layout.item_tab_text)
            if (i == 0){
                (tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tag) as TextView).isSelected  = true;
                (tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tag) as TextView).paint.isFakeBoldText = true
            }


            (tabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tag) as TextView).text = AppConfig.INSTANCE.categoryTabs[i]
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).isSelected  = true;
                    (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).paint.isFakeBoldText = true;
                    // Keeps the pager and currentTab in step with the tab, so a refresh reloads
                    // the right page.
                    innerViewpager.currentItem = tab!!.position
                    currentTab = tab!!.position
                    // Posted so it runs after layout, then sets a drag callback that always allows
                    // the app bar to be dragged; it is set again on every selection.
                    appbar2.post {
                        //设置拖拽监听
                        val params = appbar2.layoutParams as CoordinatorLayout.LayoutParams
                        val behavior = params.behavior as AppBarLayout.Behavior
                        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                                return true
                            }
                        })
                    }
                }

                // Undoes the selected styling that onTabSelected applied.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).isSelected  = false;
                    (tab?.customView?.findViewById<TextView>(R.id.tag) as TextView).paint.isFakeBoldText = false

                }

                override fun onTabReselected(p0: TabLayout.Tab?) {

                }
            })


    }
    /**
     * Autoplay starts only once the view exists and the fragment is visible; in every other case,
     * including before the view exists, the else branch stops it behind the null check.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (rootView2 != null && isVisibleToUser) {
            if (ivpAdvertise != null) {
                Logger.debug("TAG","dev----------ScreeningRoomFragment---------Banner开始显示了")
                ivpAdvertise.startAutoPlay()
            }
        }else{
            //当前fragment不显示在前台，banner停止轮播
            if (ivpAdvertise != null) {
                Logger.debug("TAG","dev----------ScreeningRoomFragment---------Banner开始停止显示了")
                ivpAdvertise.stopAutoPlay()
            }
        }
    }
    override fun onDestroyView() {
        // Pending banner requests are disposed before the view is torn down, so no result arrives
        // after its views are gone.
        bannerDisposables.clear()
        super.onDestroyView()
    }



}
