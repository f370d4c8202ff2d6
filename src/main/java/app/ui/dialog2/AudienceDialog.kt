/*
 * Shows a list dialog that is either the online audience of a room or the friends who can be
 * invited. In portrait it appears as a bottom sheet, and in landscape as a panel on the right.
 * Callers set it up with the chained setters before it is shown. onViewCreated styles the views
 * for the orientation, wires pull-to-refresh and load-more, and starts the first fetch.
 * onActivityCreated, which runs afterwards, sizes and positions the window. Each fetch merges its
 * page into the shared friends list and rebuilds the adapter through bindAdapter, and row taps are
 * passed on to the listener.
 */
package app.ui.dialog2

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ResourceIds
import app.databinding.AbstractUserItemBinding
import app.util.log.Logger
import app.user.UserSession
import app.share.CdnUrls
import app.share.DimensionUtils
import app.ui.adapter.video.AdapterHelper
import app.util.DensityUtils
import shadow.transform.ImageLoader

import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshFooter
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.scwang.smartrefresh.layout.util.SmartUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AudienceDialog : DialogFragment() {

    /**
     * Callbacks for row taps; onInviteClick also receives the row's binding so the receiver can
     * update that row itself.
     */
    interface AudienceListener {
        fun onUserClick(position:Int, userId: String)
        fun onInviteClick(position:Int, info: UserFriendsInfo, binding: ViewDataBinding)
    }

    /**
     * May stay null, in which case row and invite taps only change local state.
     */
    private var listener: AudienceListener? = null
    /**
     * Set in onViewCreated and read later by applyWindowLayout, bindAdapter and calcPlayerHeight's
     * caller, so it is valid only once the view exists.
     */
    private var isLandscape = false
    /**
     * Must be set before the view is created, because the title, the first fetch and the row
     * layout all read it from onViewCreated on.
     */
    private var isInviteMode = false

    /**
     * Subtracted from the usable screen height in portrait; with the default 0 the sheet takes the
     * whole usable height.
     */
    private var playerHeight = 0

    /**
     * Created once and reused; bindAdapter reconfigures this same instance on every data change.
     */
    private var adapter = AdapterHelper.create()


    /**
     * Window sizing runs here rather than in onCreateView because it needs the dialog window and
     * the isLandscape value computed in onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyWindowLayout()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the style to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_audiencelist_layout, container, false)
    }

    /**
     * Sent unchanged to the audience query, so -1 is used as the room if setRoomId was never
     * called.
     */
    private var roomId = -1L

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isLandscape = DimensionUtils.instance.isLandscape(view.context)

        requireView().findViewById<TextView>(ResourceIds.tvTitle).text = if (!isInviteMode) "观众" else "邀请好友"

        if (isLandscape) {

            // Landscape uses a translucent gray panel with no close button and a left-aligned
            // title.
            requireView().findViewById<LinearLayout>(ResourceIds.cl_root).setBackgroundColor(ContextCompat.getColor(view.context, R.color.gray_per_60))
            requireView().findViewById<ImageView>(ResourceIds.iv_close).visibility = View.GONE
            requireView().findViewById<TextView>(ResourceIds.tvTitle).gravity = Gravity.START or Gravity.CENTER_VERTICAL
            requireView().findViewById<TextView>(ResourceIds.tvTitle).setPadding(DimensionUtils.instance.dpToPxInt(context, 12),DimensionUtils.instance.dpToPxInt(context, 15), 0, 0)

        } else {
            requireView().findViewById<LinearLayout>(ResourceIds.cl_root).setBackgroundResource(R.drawable.shape_white_top_radius_15_bg)
            requireView().findViewById<ImageView>(ResourceIds.iv_close).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ResourceIds.tvTitle).gravity = Gravity.CENTER
            requireView().findViewById<TextView>(ResourceIds.tvTitle).setTextColor(ContextCompat.getColor(view.context, R.color.black))

        }

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(ResourceIds.rvAudience)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ResourceIds.rvAudience)?.adapter = adapter


        requireView().findViewById<ImageView>(ResourceIds.iv_close).setOnClickListener {
            dismiss()
        }

        // Zero finish duration makes the footer vanish at once when a page arrives.
        requireView().findViewById<SimpleRefreshFooter>(ResourceIds.refresh_footr)?.setFinishDuration(0)
        requireView().findViewById<SimpleRefreshFooter>(ResourceIds.refresh_footr)?.setPrimaryColor(SmartUtil.getColor(context!!, R.color.transparent))
        requireView().findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setEnableClipFooterWhenFixedBehind(false)
        requireView().findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setEnableScrollContentWhenLoaded(true)
        requireView().findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setEnableFooterFollowWhenLoadFinished(true)

        requireView().findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setDisableContentWhenLoading(true)
        requireView().findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.setEnableNestedScroll(true)
        // pageIndex is advanced before the request; the audience path steps it back on failure so
        // a retry asks for the same range.
        requireView().findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                pageIndex++
                if (isInviteMode) {
                    fetchInviteFriends()
                } else {
                    fetchOnlineAudiences()
                }
            }
        })

        requireView().findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Resetting pageIndex to 1 makes the next success clear the list, and clearing the
                // cursor makes the invite request start from the first page.
                pageIndex = 1
                lastIndicate = ""
                if (isInviteMode) {
                    fetchInviteFriends()
                } else {
                    fetchOnlineAudiences()
                }
            }
        })


          // Initial load; it uses the same page state that refresh resets, so it fetches page 1.
          if (isInviteMode) {
              fetchInviteFriends()
          } else {
              fetchOnlineAudiences()
          }
    }

    /**
     * Also the threshold for enabling load-more; the invite request passes its own literal "20"
     * rather than this field.
     */
    private var pageSize = 20
    /**
     * The accumulated rows of all pages loaded so far, shared by both fetch paths and handed to
     * the adapter in full.
     */
    private var friends: ArrayList<UserFriendsInfo> = ArrayList()
    private var pageIndex = 1
    /**
     * Paging cursor returned by the server; empty means start from the beginning.
     */
    private var lastIndicate = ""

    /**
     * Invite friends are paged by cursor, not by pageIndex, which only decides whether the list is
     * cleared.
     */
    private fun fetchInviteFriends() {
        val userId = UserSession.getUserId()
        val map = HashMap<String, String>()
        // The cursor is left out of the query on the first page, where it is empty.
        if (!TextUtils.isEmpty(lastIndicate)) {
            map["lastindicate"] = lastIndicate
        }

        Network.getFaceShadowApi()
                .getCanSharedFriends(userId, "20", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<HttpResult<HttpListInfoResult<UserFriendsInfo>>>() {
                    // On failure both indicators stop with a failed state and the list and cursor
                    // stay as they were.
                    override fun onFailed() {
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.finishRefresh(false)
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.finishLoadMore(false)

                    }

                    override fun onSuccess(response: HttpResult<HttpListInfoResult<UserFriendsInfo>>) {
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.finishRefresh(true)
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.finishLoadMore(true)
                        // Load-more stays enabled only after a full page: 20 items keep it on, 13
                        // turn it off.
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.setEnableLoadMore(response.data!!.info!!.size >= pageSize)
                        lastIndicate = response.data!!.lastindicate!!
                        // An empty page returns before the clear, so the rows already shown stay
                        // in place.
                        if (response.data!!.info!!.isEmpty()) {
                            return
                        }
                        if (pageIndex == 1) {
                            friends.clear()
                        }
                        friends.addAll(response.data!!.info!!)
                        bindAdapter()
                    }
                })
    }


    /**
     * Audience pages are asked for by inclusive index range: pageIndex 2 with pageSize 20 requests
     * 20 to 39.
     */
    private fun fetchOnlineAudiences() {
        Network.getFaceShadowApi()
                .queryOnlineAudiences(UserSession.getUserId(), roomId, (pageIndex - 1) * pageSize, pageIndex * pageSize - 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultObserver<HttpResult<HttpListInfoResult<UserFriendsInfo>>>() {
                    override fun onFailed() {
                        // Stepping back only above page 1 keeps pageIndex from dropping below 1.
                        if (pageIndex > 1) {
                            pageIndex--
                        }
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.finishRefresh(false)
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.finishLoadMore(false)

                    }

                    override fun onSuccess(response: HttpResult<HttpListInfoResult<UserFriendsInfo>>) {
                        // As in the invite path, these calls do nothing once the view is gone.
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.finishRefresh(true)
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.finishLoadMore(true)
                        // The cursor is stored here too; a refresh resets it before it matters.
                        lastIndicate = response.data!!.lastindicate!!
                        view?.findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout)?.setEnableLoadMore(response.data!!.info!!.size >= pageSize)
                        // Page 1 replaces the list; later pages are appended after the existing
                        // rows.
                        if (pageIndex == 1) {
                            friends.clear()
                        }
                        friends.addAll(response.data!!.info!!)
                        bindAdapter()

                    }
                })

    }

    /**
     * Rebinds the adapter with every row in friends, not just the newest page.
     */
    private fun bindAdapter() {
        AdapterHelper.setup(adapter) {

            add(R.layout.item_audience_layout, null, { viewDataBinding, position, data ->

                val binding = viewDataBinding as? AbstractUserItemBinding
                if (binding != null) {

                    // A late bind after the fragment detaches has no context, so the row is
                    // skipped instead of crashing in requireContext.
                    if (context == null) {
                        return@add
                    }

                    binding.tvNickname.setTextColor(
                            if (isLandscape) ContextCompat.getColor(requireContext(), com.just.agentweb.R.color.white) else ContextCompat.getColor(requireContext(), R.color.black)
                    )
                    binding.tvNickname.text = data.nickName
                    // Only the value "1" selects the male icon; every other value, including null,
                    // shows the female icon.
                    binding.ivSex.setImageResource(if (data.sex=="1") R.mipmap.icon_man else R.mipmap.icon_women)

                    // In invite mode the button's look follows data.isChecked, so a row that is
                    // rebound keeps its invited state.
                    if (isInviteMode) {
                        binding.tvInvite.visibility = View.VISIBLE

                        val selBg = if (isLandscape) R.drawable.shape_already_invite_friend_land else R.drawable.shape_already_invite_friend
                        val selTextColor = if (isLandscape) ContextCompat.getColor(binding.tvInvite.context, R.color.white_a60) else ContextCompat.getColor(binding.tvInvite.context, R.color.black_a20)
                        binding.tvInvite.setBackgroundResource(if (data.isChecked)  selBg else R.drawable.shape_invite_friend_14_bg)
                        binding.tvInvite.setTextColor(if (data.isChecked)  selTextColor else resources.getColor(com.just.agentweb.R.color.white))
                        binding.tvInvite.text = if (data.isChecked) "已邀请" else "邀请"
                        // The row is marked invited locally before the listener is told, and a
                        // second tap on an invited row does nothing.
                        binding.tvInvite.setOnClickListener {
                            if (data.isChecked) {
                                return@setOnClickListener
                            }
                            binding.tvInvite.setBackgroundResource(selBg)
                            binding.tvInvite.setTextColor(selTextColor)
                            data.isChecked = true
                            binding.tvInvite.text = "已邀请"

                            listener?.onInviteClick(position, data, viewDataBinding)
                        }
                    }
                    // The avatar is loaded with rounded corners of 44 dp and a placeholder until
                    // the image arrives.
                    ImageLoader.instance.loadRoundedImage(context!!, CdnUrls.toSyncCacheUrl(data.headImg), binding.ivIcon, DimensionUtils.instance.dpToPxInt(context, 44), R.mipmap.icon_place_login)
                    binding.rootLayout.setOnClickListener {
                        listener?.onUserClick(position, data.userId)
                    }
                }
            }, *friends.toTypedArray())

        }
    }

    /**
     * Returns the height left for the portrait sheet: the screen height, less the navigation bar
     * if one is detected, less playerHeight.
     */
    private fun calcPlayerHeight(): Int {
        var realyHeight: Int = DensityUtils.getScreenHeight(context)
        val visiableHeight: Int = DensityUtils.getContentHeight(context)
        val statusHeight: Int = DensityUtils.getStatusBarHeight(context)
        val naviHeight: Int = DensityUtils.getNavigationBarHeight(context)
        // A navigation bar is assumed only when the visible area fills the screen once its height is added
        val hasNavi: Boolean = visiableHeight != realyHeight && visiableHeight + statusHeight != realyHeight &&
                (visiableHeight + naviHeight == realyHeight || visiableHeight + naviHeight + statusHeight == realyHeight)
        // Example: screen 2340, content 2130, status 80 and bar 130 give 2130+130+80 = 2340, so
        // the bar is detected and the height becomes 2210.
        if (hasNavi) {
            realyHeight = realyHeight - naviHeight
        }
        Logger.log("dev-------->playerHeight:$playerHeight--realyHeight:$realyHeight")


        // With playerHeight 600 the example above yields 1610; the result can be negative if
        // playerHeight exceeds the screen.
        return realyHeight - playerHeight
    }


    /**
     * Positions the dialog at the right in landscape and at the bottom in portrait, and sizes it
     * for each case.
     */
    private fun applyWindowLayout() {
        val window = dialog?.window

        window?.run {
            // Landscape slides in from the right; portrait uses the default dialog animation.
            setWindowAnimations(if (isLandscape) R.style.dialog_animation_right_style else R.style.dialog_animation_style)
        }

        window?.run {
            val attributes = window.attributes
            attributes.gravity = if (isLandscape) Gravity.RIGHT else Gravity.BOTTOM
            if (isLandscape) {
                attributes.height = DensityUtils.getContentHeight(FaceShadowApplication.getAppContext())
                // Integer division comes first: a 2340-wide screen gives 2340/9 = 260, times 4 =
                // 1040.
                attributes.width = DensityUtils.getScreenWidth(FaceShadowApplication.getAppContext()) / 9 * 4
                // The flags are assigned, not combined, so any flags the window had before are
                // replaced.
                attributes.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_FULLSCREEN
            } else {
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = calcPlayerHeight()
            }
            // The copied attributes take effect only when assigned back to the window.
            window.attributes = attributes
            setCancelable(true)
        }


    }
    /**
     * Each setter returns this so calls can be chained; all must run before the dialog is shown to
     * affect the first load and layout.
     */
    fun setRoomId(value: Long): AudienceDialog {
        this.roomId = value
        return this
    }
    fun setInviteMode(value: Boolean): AudienceDialog {
        isInviteMode = value
        return this
    }

    fun setListener(value: AudienceListener): AudienceDialog {
        this.listener = value
        return this
    }

    fun setPlayerHeight(value: Int): AudienceDialog {
        this.playerHeight = value
        return this
    }
}
