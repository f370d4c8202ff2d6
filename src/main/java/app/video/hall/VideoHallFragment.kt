/*
 * Shows one user's video hall as a paged RecyclerView whose rows depend on the integer type
 * argument: types 1 and 2 render shared-video entries with open, like, share and menu actions, and
 * type 3 renders plain video cards. Loading starts the first time setVisibleToUser reports
 * visibility, continues through the refresh layout's load-more callback, and restarts from the
 * first page through reset. Each request sends the cursor from the previous response, and
 * onSuccess replaces or extends videoList before bindList rebuilds the whole adapter from it. Item
 * actions change videoList or its entries, then rebind with the stored noMore flag.
 */
package app.video.hall

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.LazyLoadFragment
import app.databinding.ItemInfoBaseBinding
import app.databinding.ScreenHallItemBaseBinding
import app.databinding.VideoHallItemBaseBinding
import app.event.MovieRoomBannedEvent
import app.ui.adapter.video.AdapterBuilder
import app.ui.adapter.video.AdapterHelper
import shadow.transform.ImageLoader
import app.navigation.VideoNavigator
import app.share.DimensionUtils
import app.share.DynamicActions
import app.share.CdnUrls
import app.share.ShareHelper
import app.ui.dialog2.SureDialog
import app.util.DensityUtils
import app.user.UserSession
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_multi_movie.*
import app.util.DateUtils
import org.greenrobot.eventbus.EventBus

class VideoHallFragment : LazyLoadFragment() {
    /**
     * Single adapter for the fragment's lifetime; bindList never replaces it, it only re-runs
     * AdapterHelper.setup with a new section builder.
     */
    private val adapter = AdapterHelper.create()

    // 类型，取自 fragment_argument
    private var type = 1

    // 放映厅主人，取自 toUserId
    private val toUserId get() = arguments?.getString("toUserId") ?: ""

    // 上次拉取数据的索引，用于游标分页
    private var lastIndicate = ""

    // 页码
    private var page = 1

    /**
     * True when the last page came back shorter than pageSize; it is kept so that rebinding after
     * a delete or share still shows the end-of-list footer.
     */
    private var noMore = false

    /**
     * Rows gathered across all loaded pages; positions handed to delete and error callbacks are
     * used as indexes into this list.
     */
    private var videoList = mutableListOf<VideoHallInfo>()

    /**
     * Gate checked by requestData; only setVisibleToUser sets it, and nothing shown here sets it
     * back to false.
     */
    private var isVisibleToUser2 = false

    /**
     * Page size sent to the server and also the threshold for deciding whether more pages exist.
     */
    private var pageSize = 20

    /**
     * Cleared by the first requestData that passes the gate, so later setVisibleToUser calls no
     * longer trigger a load.
     */
    private var needsLoad = true

    // 列表请求，视图销毁时取消，回调不再碰已销毁的视图
    private val requests = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to type 1 when there are no arguments or the key is missing.
        type = arguments?.getInt("fragment_argument", 1) ?: 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_multi_movie, container, false)
        return view
    }

    /**
     * Views from fragment_multi_movie must exist before the list and load-more listener are
     * configured, so both happen here rather than in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupLoadMore()
    }

    /**
     * Rebuilds every section from scratch; a null or empty list produces a single empty-state row
     * instead of an empty adapter.
     */
    fun bindList(info: MutableList<VideoHallInfo>?, isNoMore: Boolean) {
        AdapterHelper.setup(adapter, VideoHallListBuilder(info, isNoMore))
    }

    /**
     * Requests one page. page decides in onSuccess whether the result replaces or extends
     * videoList.
     */
    private fun requestData() {
        if (!isVisibleToUser2) {
            return
        }
        needsLoad = false
        // The first page sends no lastindicate; later pages send the cursor returned by the
        // previous response.
        val params = hashMapOf<String, String>().apply {
            if (!TextUtils.isEmpty(lastIndicate)) {
                put("lastindicate", lastIndicate)
            }
        }
        // The network work runs on the IO scheduler and callbacks on the main thread.
        // doOnSubscribe registers the disposable in requests, so onDestroyView can cancel the call
        // before it reaches the views.
        Network.getFaceShadowApi()
            .fetchScreenTypeData(
                UserSession.getUserId(),
                toUserId,
                type,
                pageSize,
                params
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { requests.add(it) }
            .subscribe(object : ResultObserver<HttpResult<HttpListInfoResult<VideoHallInfo>>>() {

                override fun onErrorNeedDealWith(
                    exceptionReason: ExceptionReason?,
                    errorCode: Int,
                    errorMsg: String?
                ) {
                    // The parent handler runs first; the ban event is an extra step on top of it.
                    super.onErrorNeedDealWith(exceptionReason, errorCode, errorMsg)
                    // The banned-room signal is posted only when toUserId is the current user, the
                    // owner of the hall.
                    if (!UserSession.isCurrentUser(toUserId)) {
                        return
                    }
                    if (exceptionReason === ExceptionReason.MOVIE_ROOM_BANNED) {
                        EventBus.getDefault().post(MovieRoomBannedEvent())
                    }
                }

                override fun onFailed() {
                    // On a failed first page the list shows the empty-state row. Failed later
                    // pages leave the current rows as they are.
                    if (page == 1) {
                        bindList(ArrayList(), true)
                    }
                    refreshLayout.finishLoadMore()
                }

                override fun onSuccess(response: HttpResult<HttpListInfoResult<VideoHallInfo>>) {
                    refreshLayout.finishLoadMore()
                    // Example with pageSize 20: a page of 20 items gives noMore false and keeps
                    // load-more enabled; a page of 7 gives noMore true, disables load-more and
                    // adds the no-more footer.
                    noMore = response.data?.info?.size!! < pageSize
                    lastIndicate = response.data.lastindicate
                    refreshLayout.setEnableLoadMore(
                        response.data.info.size >= pageSize
                    )
                    // Later pages append non-empty results. The first page clears the old rows and
                    // scrolls to the top, which is what reset relies on.
                    if (page != 1) {
                        if (response.data.info.isNotEmpty()) {
                            videoList.addAll(response.data.info)
                        }
                    } else {
                        videoList.clear()
                        videoList.addAll(response.data.info)
                        rvList.scrollToPosition(0)
                    }
                    bindList(videoList, noMore)
                }
            })
    }

    /**
     * Function object passed to AdapterHelper.setup. It decides which sections the adapter gets
     * from type, the rows and isNoMore; for a non-empty list with any type other than 1, 2 or 3,
     * no section is added.
     */
    inner class VideoHallListBuilder(
        private val info: MutableList<VideoHallInfo>?,
        private val isNoMore: Boolean
    ) : (AdapterBuilder) -> Unit {
        override fun invoke(builder: AdapterBuilder) {
            if (info != null && info.size > 0) {
                if (type == 1 || type == 2) {
                    builder.add(
                        layoutId = R.layout.item_screenhall_dynamic,
                        vb = NoOpBinder,
                        vbBinder = DynamicItemBinder(),
                        items = info.toTypedArray()
                    )
                    if (isNoMore) {
                        // Footer section with no binders and a single placeholder item, shown
                        // after the last page.
                        builder.add(R.layout.item_face_icon_no_more, null, null, Any())
                    }
                } else if (type == 3) {
                    builder.add(
                        layoutId = R.layout.item_video_common,
                        // No event binder; item click handled in view binder
                        vb = null,
                        vbBinder = VideoItemBinder(),
                        items = info.toTypedArray()
                    )
                    if (isNoMore) {
                        builder.add(R.layout.item_face_icon_no_more, null, null, Any())
                    }
                }

            } else {
                // Empty or null input gives one placeholder row bound by EmptyStateBinder.
                builder.add(
                    layoutId = R.layout.item_empty_view_not_center,
                    vb = null, vbBinder = EmptyStateBinder, items = arrayOf(Any())
                )
            }
        }

        /**
         * Binds type-3 cards. videoKind 1 means a single video; anything else is treated as a
         * collection whose amount is shown instead of a duration.
         */
        inner class VideoItemBinder :
            ((ViewDataBinding, Int, VideoHallInfo) -> Unit) {
            override fun invoke(vb: ViewDataBinding, position: Int, item: VideoHallInfo) {
                if (vb is VideoHallItemBaseBinding) {
                    val isVideo = item.videoKind == 1
                    vb.videoHallInfo = item
                    ImageLoader.instance.loadRoundedImage(context!!, CdnUrls.toSyncCacheUrl(item.coverPic), vb.img, DensityUtils.dpToPx(8f),
                            R.mipmap.icon_dynamic_pic_place_holder)
                    // Tag, share/build time and option views are always hidden in this list.
                    vb.tvTag.visibility = View.GONE
                    vb.tvShareOrBuildTime.visibility = View.GONE
                    vb.ivOption.visibility = View.GONE
                    if (!isVideo) {
                        vb.tvVideoDuration.text = item.amount.toString() + " 视频"
                    } else {
                        vb.tvVideoDuration.text = DateUtils.formatDuration(item.duration)
                    }
                    // Single videos open the movie room with a one-item list. Other kinds open the
                    // video list picker for the item.
                    vb.root.setOnClickListener {
                        if (isVideo) {
                            val list = mutableListOf<VideoHallInfo>()
                            list.add(item)
                            activity?.let { act ->
                                VideoNavigator.openMovieRoom(act, ArrayList(list), 2, 0, R.anim.anim_from_bottom_enter)
                            }
                        } else {
                            VideoNavigator.openVideoListPicker(context!!, item, 1, null)
                        }
                    }
                }
            }

        }

        /**
         * Binds type 1 and 2 entries. A fresh set of click listeners is attached on every bind, so
         * each one captures the current item and position.
         */
        inner class DynamicItemBinder :
            ((ViewDataBinding, Int, VideoHallInfo) -> Unit) {
            override fun invoke(vb: ViewDataBinding, position: Int, item: VideoHallInfo) {
                if (vb is ScreenHallItemBaseBinding) {
                    vb.userName.text = item.videoHallName
                    vb.hallVideoTitle.text = item.title

                    vb.textTime.text = item.timePublish
                    vb.textPlace.text = "分享了视频"

                    // 动态内容
                    vb.userInfo.tvContent.text = item.dynamicMessage
                    vb.userInfo.tvContent.visibility =
                        if (TextUtils.isEmpty(item.dynamicMessage)) View.GONE else View.VISIBLE

                    // 点赞数 和 点赞状态
                    vb.btnZan.setImageResource(if (item.isLike) R.mipmap.icon_like_type_one_complete else R.mipmap.icon_like_type_one)
                    // A zero like or share count shows the word label instead of the number;
                    // LikeResultObserver.onFailed redraws with the same rule.
                    vb.zanCount.text =
                        if (item.likedCount > 0) item.likedCount.toString() else "赞"
                    // 分享数
                    vb.shareCount.text =
                        if (item.shareCount > 0) item.shareCount.toString() else "分享"

                    // 加载用户头像
                    ImageLoader.instance.loadRoundedImage(context!!,
                            CdnUrls.toSyncCacheUrl(item.videoHallHeadimg),
                            vb.iconUser,
                            DensityUtils.dpToPx(40f),
                            R.mipmap.icon_screen_default)
                    // 加载封面图片
                    ImageLoader.instance.loadRoundedImage(context!!,
                            CdnUrls.toSyncCacheUrl(item.coverPic),
                            vb.cover,
                            DensityUtils.dpToPx(10f),
                            R.mipmap.icon_dynamic_pic_place_holder)

                    // open movie room
                    vb.openScreenRoom.setOnClickListener(OpenVideoClickListener(item))

                    // like action
                    vb.btnZan.setOnClickListener(LikeClickListener(item, vb, position))

                    // 更多操作
                    vb.imageMore.setOnClickListener(DeleteClickListener(item, position))


                    // 分享按钮 点击事件
                    vb.layoutShare.setOnClickListener(ShareDynamicClickListener(item))
                }
            }


            /**
             * Opens the movie room with a new VideoHallInfo built from the entry. Its id is taken
             * from vId and its nickName from the hall name, so the room receives the video's id
             * rather than the entry's own id.
             */
            inner class OpenVideoClickListener(private val data: VideoHallInfo) :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val videoHallInfo = VideoHallInfo().apply {
                        this.belongUserId = data.belongUserId
                        this.coverPic = data.coverPic
                        this.createTime = data.createTime
                        this.id = data.vId
                        this.title = data.title
                        this.subtitle = data.subtitle
                        this.videoHallHeadimg = data.videoHallHeadimg
                        this.videoHallName = data.videoHallName
                        this.videoKind = data.videoKind
                        this.duration = data.duration
                        this.nickName = data.videoHallName
                    }
                    val list = mutableListOf<VideoHallInfo>()
                    list.add(videoHallInfo)
                    activity?.let { act ->
                        VideoNavigator.openMovieRoom(act, ArrayList(list), 2, 0, R.anim.anim_from_bottom_enter)
                    }
                }

            }

            /**
             * Passes the like request to DynamicActions together with the item and the button and
             * count views, so that call can update them itself.
             */
            inner class LikeClickListener(
                private val data: VideoHallInfo,
                private val binding: ViewDataBinding,
                private val position: Int
            ) :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    DynamicActions.likeDynamic(
                        data.id, toUserId,
                        LikeResultObserver(),
                        data,
                        (binding as ScreenHallItemBaseBinding).btnZan,
                        binding.zanCount
                    )
                }

                /**
                 * Success needs no extra work here; only the failure and error paths touch the
                 * row.
                 */
                inner class LikeResultObserver : ResultObserver<HttpResult<Any?>>() {
                    override fun onSuccess(t: HttpResult<Any?>) {

                    }

                    override fun onErrorNeedDealWith(
                        r: ExceptionReason?,
                        code: Int,
                        msg: String?,
                    ) {
                        super.onErrorNeedDealWith(r, code, msg)
                        // Code 406 shows the server message in a SureDialog. Confirming removes
                        // the entry from the list.
                        if (code == 406) {
                            // The dialog sits in an ObjectRef so the confirm listener, created
                            // after it, can reach and dismiss that same instance.
                            val dialog = Ref.ObjectRef<SureDialog?>()
                            dialog.element =
                                SureDialog(context)

                            dialog.element!!.showMessage(msg)
                            dialog.element!!.getSureButton().setOnClickListener(ErrorDialogClickListener(dialog))
                        }
                    }

                    /**
                     * Flips isLike, lowers likedCount by one and redraws the icon and count
                     * directly on the bound views, without rebinding the list.
                     */
                    override fun onFailed() {
                        data.isLike = !data.isLike
                        data.likedCount--
                        (binding as ScreenHallItemBaseBinding).btnZan.setImageResource(if (data.isLike) R.mipmap.icon_like_type_one_complete else R.mipmap.icon_like_type_one)
                        binding.zanCount.text =
                            if (data.likedCount > 0) data.likedCount.toString() else "赞"
                    }

                    inner class ErrorDialogClickListener(private val dialogRef: Ref.ObjectRef<SureDialog?>) : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Removes the row at the position captured when the item was bound,
                            // then rebuilds the adapter from the shortened list.
                            videoList.removeAt(position)
                            dialogRef.element!!.dismiss()
                            bindList(videoList, noMore)
                        }

                    }


                }

            }

            /**
             * Opens the dynamic menu for the entry; the id is narrowed to Int for that call.
             */
            inner class DeleteClickListener(private val data: VideoHallInfo, private val position: Int) :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    DynamicActions.showDynamicMenu(activity!!,
                            data.id.toInt(), toUserId, position,
                            DeleteCallback()
                    )
                }

                inner class DeleteCallback: DynamicActions.PositionCallback{
                    /**
                     * Uses the position reported back by the menu callback, not the one captured
                     * by the listener, to remove the row.
                     */
                    override fun onResult(position: Int) {
                        videoList.removeAt(position)
                        bindList(videoList, noMore)
                    }

                }

            }

            /**
             * Shares the entry as a DynamicInfo of type "5" with the cover as its only photo.
             */
            inner class ShareDynamicClickListener(private val data: VideoHallInfo) :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    val dynamicInfo = DynamicInfo().apply {
                        id = data.id.toString()
                        vId = data.vId
                        dynamicType = "5"
                        nickName = data.nickName
                        message = data.dynamicMessage
                        videoKind = data.videoKind
                        photos = arrayListOf(data.coverPic)
                        duration = data.duration
                        // Single videos use the plain title. For other kinds a non-empty subtitle
                        // adds a season suffix, so title "Foo" with subtitle "2" becomes "Foo
                        // 第2季".
                        if (data.videoKind == 1) {
                            title = data.title
                        } else {
                            title = data.title
                            if (!TextUtils.isEmpty(data.subtitle)) {
                                title += " 第${data.subtitle}季"
                            }

                        }
                    }

                    ShareHelper.showDynamicShareDialog(dynamicInfo, activity, ShareResultCallback())
                }

                inner class ShareResultCallback : ShareHelper.ShareCallback {
                    override fun onShareStart(platform: Int) {
                        // The share count goes up when sharing starts, not when it completes, and
                        // the whole list is rebound so the new count appears.
                        data.shareCount++
                        bindList(videoList, noMore)
                    }

                    /**
                     * Share errors are ignored, so a count raised in onShareStart stays raised.
                     */
                    override fun onShareError(platform: Int, errorCode: String?) {
                    }

                }
            }
        }

    }

    /**
     * Event binder for the dynamic section that does nothing, since DynamicItemBinder attaches all
     * listeners itself.
     */
    object NoOpBinder : ((ViewDataBinding) -> Unit) {
        override fun invoke(p1: ViewDataBinding) {
        }
    }

    /**
     * rvList comes from the synthetic view lookup and may be null, which is why each use is
     * null-guarded. Pull-to-refresh is off; new pages come only from load-more or reset.
     */
    private fun setupRecyclerView() {
        val rv = rvList
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(false)
        val layoutManager= LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv?.setHasFixedSize(true)
        if (rv != null) {
            rv.overScrollMode = View.OVER_SCROLL_NEVER
        }
        rv?.layoutManager = layoutManager
        rv?.adapter = adapter

        // item间距 10dp
        rv?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Type 3 puts 10dp above every row and also 10dp below the last adapter row, which
                // may be the footer. Other types put 10dp below every row.
                if (type == 3) {
                    outRect.top = DimensionUtils.instance.dpToPxInt(context, 10)
                    if (adapter.itemCount - 1 == parent.getChildAdapterPosition(view)) {
                        // 最后一条
                        outRect.bottom = DimensionUtils.instance.dpToPxInt(context, 10)
                    }

                } else {
                    outRect.bottom = DimensionUtils.instance.dpToPxInt(context, 10)
                }
            }

        })
    }

    private fun setupLoadMore() {
        refreshLayout.setOnLoadMoreListener {
            // page is raised before the request so onSuccess takes the append branch.
            page++
            requestData()
        }
    }

    /**
     * Fills the empty-state row with an icon and the no-content text.
     */
    object EmptyStateBinder : ((ViewDataBinding, Int, Any) -> Unit) {
        override fun invoke(vb: ViewDataBinding, position: Int, item: Any) {
            if (vb is ItemInfoBaseBinding) {
                vb.imageIcon.setImageResource(R.mipmap.icon_focus_empty)
                vb.textViewInfo.visibility = View.VISIBLE
                vb.textViewInfo.text = "暂无内容"
            }
        }
    }

    fun setVisibleToUser(isVisibleToUser: Boolean) {
        // Acts only on the first visible call while needsLoad is still true; it opens the
        // requestData gate and loads the first page.
        if (isVisibleToUser && needsLoad) {
            isVisibleToUser2 = isVisibleToUser
            requestData()
        }
    }

    /**
     * Restarts paging from the first page. It only sends a request once setVisibleToUser has
     * opened the gate.
     */
    fun reset() {
        page = 1
        lastIndicate = ""
        requestData()
    }

    /**
     * Left empty; loading is driven by setVisibleToUser, load-more and reset.
     */
    override fun onLazyLoad() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the pending requests but keeps the container usable, so requests made
        // after the view is recreated can still be added.
        requests.clear()
    }

}
