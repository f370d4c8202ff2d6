/*
 * Shows the signed-in user's uploaded videos and keeps each row's upload state in step with
 * UploadVideoService. onCreate registers for EventBus events, builds the list, wires the buttons
 * and binds the service, then loads local greenDAO rows first and appends server pages after them.
 * When isVideoHall is false, items are grouped into episode groups keyed by groupId, with a
 * running count in amount; otherwise every video is its own row. UploadConnection turns service
 * callbacks into in-place item updates. The EventBus subscribers add new uploads and drop or
 * shrink rows after deletes and failures. The bound service sits in a companion field that the
 * item listener also reads.
 */
package com.ralrinor.faceshadow.activities.screenhall

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Rect
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrinor.faceshadow.FaceShadowApplication
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.adapters.EmptyViewModel
import com.ralrinor.faceshadow.bean.DeleteOrUploadAgainEvent
import com.ralrinor.faceshadow.bean.UploadVideoInfo
import com.ralrinor.faceshadow.bean.VideoDeletedEvent
import com.ralrinor.faceshadow.bean.VideoUploadProgressEvent
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity
import com.ralrinor.faceshadow.dao.UploadVideoInfoDao
import com.ralrinor.faceshadow.home.publish.AlbumDialogActivity
import com.ralrinor.faceshadow.home.publish.media.AlbumData
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason
import com.ralrinor.faceshadow.service.UploadVideoService
import com.sylalio.videoclip.BilibiliActivity

import app.ui.adapter.VideoManageAdapter
import app.event.MovieRoomBannedEvent
import app.navigation.ActivityNavigatorKt.openVideoInfoEdit
import app.camera.BaseMediaAlbumFragment
import app.share.DimensionUtils
import app.ui.dialog2.BottomOptionDialog
import app.ui.dialog2.ConfirmDialog
import app.util.PermissionChecker
import app.util.StatusBarUtils
import app.util.ToastUtils
import app.user.UserSession
import app.video.hall.VideoUploadManager

import app.util.log.Logger

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_video_manager.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoManagerActivity : BaseActivity() {
    /**
     * Tag used for the failure log in onUploadFailed.
     */
    val TAG = "VideoManagerActivity"
    /**
     * Set by bindUploadService; onDestroy unbinds only when this is non-null.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * Created in initRecyclerView, which initRefreshLayout calls inside onCreate before either
     * load method runs, so the loads add into an existing adapter.
     */
    private var adapter: VideoManageAdapter? = null
    /**
     * Fixed at construction. It is true only when the user's videoHallKind is 1, and it picks
     * per-video handling over per-group handling in almost every method below.
     */
    var isVideoHall = false
        private set
    /**
     * Incremented on load-more and reset to 1 on refresh; the request itself pages with
     * lastIndicate.
     */
    var page = 1
    /**
     * Paging cursor taken from the last server response. An empty value means the first page and
     * is not sent; otherwise it goes out as "lastindicate".
     */
    var lastIndicate = ""
    /**
     * Snapshot of the type-11 items, retaken after the local load and after each added upload.
     * onBytesUploaded looks up rows here in video hall mode and returns early while it is null.
     */
    var uploadList: ArrayList<UploadVideoInfo>? = null
        private set
    /**
     * Passed to PermissionsActivity when storage permission is refused.
     */
    private val requestCode = 10325

    /**
     * Runs at construction, before onCreate, so UserSession must already hold a user here.
     */
    init {
        isVideoHall = UserSession.getUser().videoHallKind == 1
    }

    /**
     * Acts both as the binding callback and as the service's upload listener. Adapter refreshes
     * from the upload callbacks go through runOnUiThread, so they reach the main thread whatever
     * thread the service calls from.
     */
    inner class UploadConnection : ServiceConnection, UploadVideoService.UploadListener {

        /**
         * One event object reused by onBytesUploaded in group mode; it is mutated and reposted on
         * every byte callback.
         */
        private val progressEvent = VideoUploadProgressEvent()

        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            // A binder of any other type is ignored and leaves the companion service unchanged.
            if (iBinder !is UploadVideoService.LocalBinder) return
            // Stores into the companion field so onAddUploadVideo and ItemActionListener can start
            // uploads.
            service = iBinder.service
            service?.setListener(this)
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {

        }

        // 视频上传成功的回调
        override fun onProgress(key: String?, oldGroupId: Long, newId: Long) {
            // Only group mode reacts. The first local group whose groupId equals a negative
            // oldGroupId takes the server id newId, and then a success event is posted. Example: a
            // group created locally with groupId -1700000000000 gets id 345, so later matches on
            // id 345 find it.
            if (!isVideoHall) {
                // 列表首项必须是上传条目
                adapter?.getItem(0) as UploadVideoInfo
                // Runs index from 1 to itemCount inclusive and reads index - 1, so positions 0 to
                // itemCount - 1 are covered.
                for (index in 1..(adapter?.itemCount ?: 0)) {
                    // 列表已变短时直接结束,不再发送事件
                    if (index > adapter?.itemCount!!) return
                    //如果两者groupId相同,且为负数,说明为本地id与服务器刚开始的id不同
                    //获取第一个item的值如果相同则改掉
                    val next = adapter?.getItem(index - 1)
                    if (next is UploadVideoInfo) {
                        // Local groups get negative ids in onAddUploadVideo, so oldGroupId < 0
                        // restricts the rename to rows that have not yet received a server id.
                        if (next.groupId != null && next.groupId == oldGroupId && oldGroupId < 0) {
                            next.id = newId
                            adapter?.notifyDataSetChanged()
                            break
                        }
                    }
                }

                // This local event shadows the reused field; each success posts a fresh object.
                val progressEvent = VideoUploadProgressEvent().apply {
                    this.key = key
                    success = true
                    // The old and new group ids are attached only when they differ. For oldGroupId
                    // -1700000000000 and newId 345 both are sent; equal ids mean there is nothing
                    // to remap.
                    if (oldGroupId != newId) {
                        this.newGroupId = newId
                        this.oldGroupId = oldGroupId
                    }
                }
                EventBus.getDefault().post(progressEvent)
            }
        }

        /**
         * Records byte progress on the matching row and refreshes just that row. Video hall mode
         * matches on objectKey in uploadList, and group mode matches the group by groupId or id.
         */
        override fun onBytesUploaded(
            key: String?,
            groupId: Long,
            currentLength: Long,
            totalLength: Long
        ) {
            // Until the local load has taken a snapshot, progress is dropped in both modes,
            // because this return precedes the group branch too.
            if (uploadList == null) return
            if (isVideoHall) {
                for (index in 0 until uploadList!!.size) {
                }
                // The state becomes 3 while bytes are still arriving and 1 once currentLength
                // equals totalLength. Example: 5 of 10 gives 3, and 10 of 10 gives 1.
                for (index in 0 until uploadList!!.size) {
                    val uploadVideoInfo = uploadList!![index]
                    if (uploadVideoInfo.objectKey == key) {
                        uploadVideoInfo.uploadState = 3
                        uploadVideoInfo.currentLength = currentLength
                        uploadVideoInfo.totalLength = totalLength
                        //代表已经上传结束
                        if (currentLength == totalLength) uploadVideoInfo.uploadState = 1
                        val i = index
                        runOnUiThread {
                            // Passing a payload lets RecyclerView rebind only the changed parts of
                            // the row instead of the whole item.
                            adapter?.notifyItemChanged(i, 1)
                        }
                        break
                    }
                }
            }
            if (!isVideoHall) {
                // Matching on either groupId or id finds a group both before and after onProgress
                // has given it a server id. The refreshed position is the index within the type-11
                // items.
                val groupInfo = adapter?.getItemsOfType(11) as ArrayList<UploadVideoInfo>
                for (index in groupInfo.indices) {
                    val uploadVideoInfo = groupInfo[index]
                    if (uploadVideoInfo.groupId == groupId || uploadVideoInfo.id == groupId) {
                        uploadVideoInfo.currentLength = currentLength
                        uploadVideoInfo.totalLength = totalLength
                        if (currentLength == totalLength) uploadVideoInfo.uploadState =
                            1 else uploadVideoInfo.uploadState =
                            3
                        val i = index
                        runOnUiThread {
                            adapter?.notifyItemChanged(i, 1)
                        }
                        break
                    }
                }
                // The reused event is updated and posted on every callback, whether or not a group
                // matched.
                progressEvent.currentLength = currentLength
                progressEvent.totalLength = totalLength
                progressEvent.key = key
                EventBus.getDefault().post(progressEvent)
            }


        }

        /**
         * Marks every row whose objectKey matches with state 5, with no early break, and refreshes
         * the list for each match. index runs alongside the foreach so it can read the same
         * element.
         */
        override fun onUploadFailed(key: String?, id: Long) {
            Logger.logInfo(
                TAG,
                "-------------------VideoManagerActivity------------onFailed---key:$key---id:$id"
            )
            // A missing key or a missing adapter or item list leaves the screen unchanged.
            if (key.isNullOrEmpty() || adapter == null || adapter!!.items == null) {
                return
            }
            var index = 0
            for (data in adapter!!.items!!) {
                val item = adapter!!.items!![index]!!
                if (item is UploadVideoInfo) {
                    val videoInfo = adapter!!.items!![index] as UploadVideoInfo
                    if (videoInfo.objectKey == key) {
                        videoInfo.uploadState = 5
                        runOnUiThread {
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }
                index++
            }
        }

    }

    /**
     * Opens BilibiliActivity with the file path and the bundle built in onActivityResult. A null
     * or empty path shows a toast that includes the path instead.
     */
    fun openVideoPlayer(filePath: String?, data: Bundle) {
        Network.getFaceShadowApi()
        if (filePath != null && filePath != "") {
            val intent = Intent(this, BilibiliActivity::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("data", data)
            Logger.log("toVdieoInfoActivity--filePath:$filePath")
            startActivity(intent)
        } else {
            Toast.makeText(this, "当前视频地址异常->${filePath}<-", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the album pick started by the add button with request 111, and only for result code
     * 1008. The picked AlbumData from "mediaPath" is asserted non-null, so a missing extra throws
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111 && resultCode == 1008) {
            val album = data?.getParcelableExtra<AlbumData>("mediaPath")!!
            val bundle = Bundle()
            // sourceFrom 1 and the album travel in the same bundle to both the editor and the
            // player.
            bundle.putInt("sourceFrom", 1)
            bundle.putParcelable("data", album)
            val dialogSure = ConfirmDialog(this)
            dialogSure.showMessage("需要剪辑视频吗")
            // The button roles are swapped. The sure button uploads directly through
            // openVideoInfoEdit, and the cancel button sends the video to the clip player first.
            dialogSure.sureButton.apply {
                text = "直接上传"
            }
            dialogSure.cancelButton.apply {
                text = "需要"
            }
            dialogSure.cancelButton.setOnClickListener {
                dialogSure.dismiss()
                openVideoPlayer(album.path, bundle)
            }
            dialogSure.sureButton.setOnClickListener {
                dialogSure.dismiss()
                openVideoInfoEdit(this@VideoManagerActivity, bundle)
            }
        }
    }

    /**
     * EventBus subscriber with the default posting thread mode, so it runs on the poster's thread.
     * It first removes the empty placeholder (type 520). videoKind 1 becomes a new top row. A
     * child episode raises its group's amount, and a parent episode becomes a new group. In every
     * case the upload is queued by objectKey and the service is asked to start.
     */
    @Subscribe
    fun onAddUploadVideo(uploadVideoInfo: UploadVideoInfo) {
        adapter?.removeItemsOfType(520)
        //将状态信息改成已发布成功或者发布失败
        uploadVideoInfo.run {
            if (videoKind == 1) {
                uploadState = 4
                adapter?.insertTypedItem(0, uploadVideoInfo, 11)
            } else {
                // A child episode joins the first group whose groupId or id equals its groupId. If
                // no group matches, no row is added, but the video is still enqueued below.
                if (!uploadVideoInfo.isParentGroup) {
                    val groupList =
                        adapter?.getItemsOfType(11) as MutableList<UploadVideoInfo>
                    for (group: UploadVideoInfo in groupList) {
                        if (group.groupId == uploadVideoInfo.groupId || group.id == uploadVideoInfo.groupId) {
                            group.uploadState = 4
                            group.amount++
                            runOnUiThread {
                                adapter?.notifyDataSetChanged()
                            }
                            break
                        }
                    }
                } else {
                    uploadVideoInfo.amount = 1
                    uploadVideoInfo.uploadState = 4
                    // A negative timestamp keeps local group ids apart from positive server ids,
                    // and onProgress relies on that sign to rename the group.
                    uploadVideoInfo.groupId = -System.currentTimeMillis()
                    adapter?.insertTypedItem(0, uploadVideoInfo, 11)
                }
            }
            adapter?.notifyDataSetChanged()
            // Retakes the snapshot so onBytesUploaded can find the row just inserted.
            uploadList =
                adapter?.getItemsOfType(11) as ArrayList<UploadVideoInfo>?
            uploadVideoInfo.belongUserId = UserSession.getUserId()
            VideoUploadManager.getInstance().enqueue(objectKey, this)
            // If the service has not connected yet, the safe call skips starting.
            service?.startUpload()
        }
    }

    /**
     * EventBus is registered before loading so events fired during the loads are not missed.
     * initRefreshLayout creates the adapter and binds the service, and local rows are loaded
     * before the server request is sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_manager)
        StatusBarUtils.setLightStatusBar(this, true)
        EventBus.getDefault().register(this)
        initRefreshLayout()
        loadLocalVideos()
        loadVideoList()
    }

    //删除服务器上的视频,成功后移除对应条目
    fun deleteVideo(groupId: Long, position: Int) {
        // Deletes a video or group on the server. On success the row at the position captured when
        // the user chose delete is removed. A failure leaves the list as it is, and a banned
        // reason is reposted as MovieRoomBannedEvent.
        Network.getFaceShadowApi()
            .delVideo(UserSession.getUserId(), groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<HttpResult<Boolean>>() {
                override fun onErrorNeedDealWith(
                    reason: ExceptionReason,
                    code: Int,
                    message: String?
                ) {
                    super.onErrorNeedDealWith(reason, code, message)
                    if (reason == ExceptionReason.MOVIE_ROOM_BANNED) {
                        EventBus.getDefault().post(MovieRoomBannedEvent())
                    }
                }

                override fun onFailed() {
                    // 删除失败时保留列表不变
                }

                override fun onSuccess(data: HttpResult<Boolean>?) {
                    adapter?.removeItem(position)
                    adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Routes row actions from the adapter to the activity. It holds the activity explicitly, so it
     * reaches adapter, isVideoHall and deleteVideo through that reference.
     */
    private class ItemActionListener(val activity: VideoManagerActivity) : VideoManageAdapter.OnItemActionListener {
        override fun onOptionClick(info: UploadVideoInfo?, position: Int) {
            val bottomOptionDialog = BottomOptionDialog()
            // Any option picked in the bottom dialog leads into the delete flow; which option was
            // picked is not checked.
            bottomOptionDialog.setListener(DeleteConfirmCallback(this, info, position))
            bottomOptionDialog.show(activity.supportFragmentManager, "del")
        }

        override fun onItemClick(info: UploadVideoInfo?, position: Int) {
            if (info == null) {
                return
            }
            // Opens collection management for the tapped row; a null info does nothing.
            val intent = Intent(activity, VideoCollectionManageActivity::class.java)
            intent.putExtra("videoInfo", info)
            activity.startActivity(intent)
        }

        /**
         * Video hall mode re-enqueues the item before starting. Both modes then ask the shared
         * service to start, which the safe call skips before it connects.
         */
        override fun onUploadClick(info: UploadVideoInfo?, position: Int) {
            if (activity.isVideoHall) VideoUploadManager.getInstance().enqueue(
                info?.objectKey,
                info
            )
            VideoManagerActivity.service?.startUpload()
        }

        /**
         * Runs the delete confirmation for one row: the item, its position and the listener that
         * owns the activity.
         */
        private class DeleteConfirmCallback(
            val itemListener: ItemActionListener,
            val info: UploadVideoInfo?,
            val position: Int
        ) : BottomOptionDialog.OnOptionClickListener {
            override fun onOptionSelected(content: String, which: Int) {
                // States 1 and 3 are the ones onBytesUploaded sets while bytes arrive or right
                // after the last byte, and deletion is refused in those states.
                if (info?.uploadState == 1 || info?.uploadState == 3) {
                    ToastUtils.show("该状态下的视频暂不能删除")
                    return
                }
                //弹窗让用户去选择是否取消
                val dialogSure = ConfirmDialog(itemListener.activity, false)
                // The prompt mentions a video in video hall mode and an episode set otherwise.
                dialogSure.showMessageCancelable(if (itemListener.activity.isVideoHall) "删除视频？" else "删除剧集?", false)
                dialogSure.contentView.apply {
                    setTextColor(ContextCompat.getColor(itemListener.activity.getActivity(), R.color.black))
                    paint.isFakeBoldText = true
                }
                // The roles are swapped again. The sure button only closes, and the cancel button
                // performs the deletion.
                dialogSure.sureButton.apply {
                    text = "取消"
                    setTextColor(ContextCompat.getColor(itemListener.activity.getActivity(), R.color.blue_297))
                    paint.isFakeBoldText = true
                }
                dialogSure.cancelButton.apply {
                    text = "删除"
                    setTextColor(
                        ContextCompat.getColor(
                            itemListener.activity.getActivity(),
                            R.color.del_color
                        )
                    )
                }
                dialogSure.sureButton.setOnClickListener { v: View? -> dialogSure.dismiss() }
                dialogSure.cancelButton.setOnClickListener { v: View? ->
                    //判断是否为个体用户
                    if (itemListener.activity.isVideoHall) {
                        // A positive id means the server knows the video. The network delete
                        // removes the row when it succeeds. Otherwise the item exists only
                        // locally, so its upload is cancelled and the row is removed at once.
                        if (info != null && (info.id != null && info.id > 0)) {
                            itemListener.activity.deleteVideo(info.id, position)
                            dialogSure.dismiss()
                            return@setOnClickListener
                        } else {
                            VideoUploadManager.getInstance().cancelUpload(info?.objectKey)
                            itemListener.activity.adapter?.removeItem(position)
                            itemListener.activity.adapter?.notifyDataSetChanged() // 通知列表刷新
                        }
                    } else {
                        // In group mode, a positive server id is used as the key and also triggers
                        // the server delete; otherwise the local groupId is the key. Every local
                        // row of this user with that GroupId then has its upload cancelled.
                        // Example: a local group -1700000000000 with 3 rows gives three
                        // cancelUpload calls and an immediate row removal.
                        val key =
                            if (info != null && (info.id != null && info.id > 0)) {
                                itemListener.activity.deleteVideo(info.id, position)
                                info.id
                            } else info?.groupId
                        val selectDao = FaceShadowApplication.daoSession.uploadVideoInfoDao.queryBuilder()
                        selectDao.where(
                            selectDao.and(
                                UploadVideoInfoDao.Properties.BelongUserId.eq(UserSession.getUserId()),
                                UploadVideoInfoDao.Properties.GroupId.eq(key)
                            )
                        )
                        val take = selectDao.list()
                        for (videoInfo in take) {
                            VideoUploadManager.getInstance().cancelUpload(videoInfo.objectKey)
                        }
                        // A group with a server id is removed only by deleteVideo's success
                        // callback, so it is not removed here as well.
                        if (!(info != null && (info.id != null && info.id > 0))) {
                            itemListener.activity.adapter?.removeItem(position)
                            itemListener.activity.adapter?.notifyDataSetChanged() // 通知列表刷新
                        }
                    }
                    dialogSure.dismiss()
                }
            }
        }
    }

    /**
     * Back finishes the activity. Add checks permission: when granted it opens the video album
     * with request 111, which onActivityResult picks up; when refused it opens PermissionsActivity
     * with requestCode.
     */
    fun initClickListeners() {
        findViewById<View>(R.id.back).setOnClickListener { v: View? -> finish() }
        findViewById<View>(R.id.add).setOnClickListener { v: View? ->
            PermissionChecker.check(this, object : PermissionChecker.PermissionCallback {
                override fun onResult(granted: Boolean) {
                    if (granted) {
                        AlbumDialogActivity.start(
                            this@VideoManagerActivity,
                            BaseMediaAlbumFragment.MediaType.VIDEO,
                            111
                        )
                    } else {
                        PermissionsActivity.startPermissionRequest(
                            this@VideoManagerActivity,
                            "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限",
                            requestCode,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                }
            })
        }
    }

    /**
     * Sets up a vertical list with fixed size, no overscroll glow, a new adapter, the row listener
     * and spacing. The first row gets a 7dp top offset and the others 10dp, and the last row also
     * gets a 10dp bottom. Example: with 3 rows, row 0 has top 7, row 1 has top 10, and row 2 has
     * top 10 and bottom 10.
     */
    fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)
        if (findViewById<RecyclerView>(R.id.rvList) != null) {
            findViewById<RecyclerView>(R.id.rvList)?.setHasFixedSize(true)
        }
        findViewById<ViewGroup>(R.id.rvList)?.overScrollMode = View.OVER_SCROLL_NEVER
        if (findViewById<RecyclerView>(R.id.rvList) != null) {
            findViewById<RecyclerView>(R.id.rvList)?.setLayoutManager(layoutManager)
        }

        adapter = VideoManageAdapter()
        if (findViewById<RecyclerView>(R.id.rvList) != null) {
            findViewById<RecyclerView>(R.id.rvList)?.adapter = adapter
        }


        if (findViewById<RecyclerView>(R.id.rvList) != null) {
            findViewById<RecyclerView>(R.id.rvList)?.addItemDecoration(object :
                RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    when (val position = parent.getChildAdapterPosition(view)) {
                        0 -> {
                            outRect.top = DimensionUtils.instance.dpToPxInt(getActivity(), 7)
                        }
                        else -> {
                            outRect.top = DimensionUtils.instance.dpToPxInt(getActivity(), 10)
                        }
                    }
                    // itemCount is read at layout time, so the extra bottom space follows
                    // whichever row is last after items are added.
                    if (parent.getChildAdapterPosition(view) == adapter!!.itemCount - 1) {
                        outRect.bottom = DimensionUtils.instance.dpToPxInt(getActivity(), 10)
                    }
                }
            })
        }
        adapter
            ?.setListener(ItemActionListener(this))
    }

    //设置刷新或加载的监听器
    fun initRefreshLayout() {
        // Refresh resets the cursor, clears the list and reloads local rows before server rows, so
        // local items stay on top. Load-more fetches the page after lastIndicate and appends it.
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener {
            page = 1
            lastIndicate = ""
            adapter?.clearItems()
            loadLocalVideos()
            loadVideoList()
        }
        refreshLayout.setOnLoadMoreListener { page++; loadVideoList() }
        // The adapter must exist before the click listeners and the service binding, which refer
        // to it.
        initRecyclerView()
        initClickListeners()
        bindUploadService()
    }

    /**
     * Requests 20 items after lastIndicate and appends them as type 11. In video hall mode a row's
     * uploadState is its videoStatus. In group mode, local rows with the same GroupId add to
     * amount, and state 4 wins if any of them is still waiting. Load-more stays enabled only when
     * a full page of 20 comes back.
     */
    private fun loadVideoList() {
        val options = HashMap<String, String>()
        if (!TextUtils.isEmpty(lastIndicate)) {
            options["lastindicate"] = lastIndicate
        }
        Network.getFaceShadowApi()
            .videoManage(UserSession.getUserId(), "20", options)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultObserver<HttpResult<HttpListInfoResult<UploadVideoInfo>>>() {
                override fun onErrorNeedDealWith(
                    reason: ExceptionReason?,
                    code: Int,
                    message: String?
                ) {
                    super.onErrorNeedDealWith(reason, code, message)
                    if (reason == ExceptionReason.MOVIE_ROOM_BANNED) {
                        EventBus.getDefault().post(MovieRoomBannedEvent())
                    }
                }

                // On failure both spinners stop unsuccessfully, and the empty placeholder appears
                // only when nothing at all is listed.
                override fun onFailed() {
                    refreshLayout.finishRefresh(false)
                    refreshLayout.finishLoadMore(false)
                    if (adapter != null && adapter?.items?.size == 0) {
                        adapter?.addItem(
                            EmptyViewModel(
                                R.mipmap.icon_focus_empty,
                                "暂无上传任务"
                            ), 520)
                    }
                    adapter?.notifyDataSetChanged()
                }

                override fun onSuccess(data: HttpResult<HttpListInfoResult<UploadVideoInfo>>?) {
                    refreshLayout.finishRefresh(true)
                    refreshLayout.finishLoadMore(true)
                    // A missing cursor becomes empty, and the next request then starts from the
                    // first page.
                    lastIndicate = data?.data?.lastindicate ?: ""
                    val info: MutableList<UploadVideoInfo> = data?.data?.info as MutableList<UploadVideoInfo>
                    if (isVideoHall) {
                        for (uploadVideoInfo in info) {
                            val videoStatus = uploadVideoInfo.videoStatus
                            uploadVideoInfo.uploadState = videoStatus
                            adapter?.addItem(uploadVideoInfo, 11)
                        }
                    } else {
                        for (uploadVideoInfo in info) {
                            val daoSession = FaceShadowApplication.daoSession
                            val queryBuilder = daoSession.uploadVideoInfoDao.queryBuilder()
                            queryBuilder.where(
                                UploadVideoInfoDao.Properties.GroupId.eq(
                                    uploadVideoInfo.id
                                )
                            )
                            val temp: ArrayList<UploadVideoInfo> =
                                queryBuilder.list() as ArrayList<UploadVideoInfo>
                            // Example: server amount 2 plus 3 local rows gives amount 5.
                            uploadVideoInfo.amount =
                                uploadVideoInfo.amount + temp.size
                            var status =
                                uploadVideoInfo.videoStatus

                            for (info_: UploadVideoInfo in temp) {
                                if (VideoUploadManager.isWaiting(info_.objectKey)) {
                                    uploadVideoInfo.uploadState = 4
                                    status = 4
                                    break
                                }
                            }
                            // status is still videoStatus unless a waiting local row set it to 4,
                            // so this line settles the final state.
                            uploadVideoInfo.uploadState = status
                            adapter?.addItem(uploadVideoInfo, 11)
                        }
                    }
                    // The placeholder appears only when neither the local load nor any page added
                    // a row.
                    if (adapter != null && adapter?.items?.size == 0) {
                        adapter?.addItem(
                            EmptyViewModel(
                                R.mipmap.icon_focus_empty,
                                "暂无上传任务"
                            ), 520)
                    }
                    adapter?.notifyDataSetChanged()
                    // Fewer than 20 results is taken as the last page.
                    refreshLayout.setEnableLoadMore(info.size == 20)
                }
            })
    }

    /**
     * Video hall mode lists every local row of the user, with state 4 if it is waiting in
     * VideoUploadManager and 5 otherwise. Group mode collects each distinct non-zero groupId in
     * first-seen order through a LinkedHashMap, whose values are unused, and queries each group
     * again. The first row stands for the group, with amount set to the row count. Example:
     * groupIds -5, -5 and 345 give two rows, with amounts 2 and 1.
     */
    private fun loadLocalVideos() {
        val daoSession = FaceShadowApplication.daoSession
        val selectDao = daoSession.uploadVideoInfoDao.queryBuilder()
        if (isVideoHall) {
            val daoSession_ = FaceShadowApplication.daoSession
            val selectDao_ = daoSession_.uploadVideoInfoDao.queryBuilder()
            selectDao_.where(UploadVideoInfoDao.Properties.BelongUserId.eq(UserSession.getUserId()))
            val images = selectDao_.list()
            for (image in images) {
                image.uploadState =
                    if (VideoUploadManager.isWaiting(image.objectKey)) 4 else 5
                adapter?.addItem(image, 11)
            }
        } else {
            selectDao.where(
                selectDao.and(
                    UploadVideoInfoDao.Properties.BelongUserId.eq(UserSession.getUserId()),
                    UploadVideoInfoDao.Properties.GroupId.notEq(0)
                )
            )
            val images = selectDao.list()
            val value = 1

            val temp: MutableMap<Long, Int> = LinkedHashMap()
            for (uploadVideoInfo in images) {
                temp[uploadVideoInfo.groupId] = value
            }
            for (key: Long in temp.keys) {
                val real_key = key
                val daoSession_ = FaceShadowApplication.daoSession
                val selectDao_ = daoSession_.uploadVideoInfoDao.queryBuilder()
                selectDao_.where(
                    selectDao.and(
                        UploadVideoInfoDao.Properties.BelongUserId.eq(
                            UserSession.getUserId()
                        ),
                        UploadVideoInfoDao.Properties.GroupId.eq(
                            real_key
                        )
                    )
                )
                val real_images = selectDao_.list()
                if (real_images.size > 0) {
                    val videoInfo = real_images[0]
                    videoInfo.amount = real_images.size
                    // The state is set to 5 until a waiting row is found; then it becomes 4 and
                    // the loop stops, so any waiting row makes the group 4.
                    for (image: UploadVideoInfo in real_images) {
                        if (VideoUploadManager.isWaiting(image.objectKey)) {
                            videoInfo.uploadState = 4
                            break
                        } else {
                            videoInfo.uploadState = 5
                        }
                    }
                    adapter?.addItem(videoInfo, 11)
                }
            }
        }
        adapter?.notifyDataSetChanged()
        // Snapshot for onBytesUploaded, taken after the local rows are added.
        uploadList = adapter?.getItemsOfType(11) as ArrayList<UploadVideoInfo>?
    }

    /**
     * Unregisters from EventBus and detaches the listener before unbinding. The companion service
     * field keeps its last value.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (serviceConnection != null) {
            service?.setListener(null)
            unbindService(serviceConnection!!)
        }
    }

    //视频被删除后同步更新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteVideoEvent(deleteEvent: VideoDeletedEvent) {
        // A whole-group delete removes the first row whose id or groupId matches. Otherwise that
        // row's amount drops by one. The index is taken within the type-11 items and used as the
        // adapter position.
        val groupId = deleteEvent.groupId
        val needDelCurVideo = deleteEvent.isDeleteLocalVideo
        val uploadingList = adapter?.getItemsOfType(11) as MutableList<UploadVideoInfo>
        if (deleteEvent.isDeleteAllGroup) {
            for (index in uploadingList.indices) {
                val info = uploadingList[index]
                if ((info.id != null && info.id == groupId) || (info.groupId != null && info.groupId == groupId)) {
                    adapter?.removeItem(index)
                    adapter?.notifyDataSetChanged()
                    return
                }
            }
        } else {
            for (index in uploadingList.indices) {
                val info = uploadingList[index]
                if ((info.id != null && info.id == groupId) || (info.groupId != null && info.groupId == groupId)) {
                    info.amount = info.amount - 1
                    adapter?.notifyDataSetChanged()
                    return
                }
            }
        }
    }

    /***********视频上传取消与重新上传  */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedUploadFailedDealWithEvent(event: DeleteOrUploadAgainEvent) {
        // Events that only refresh info, or that ask for a re-upload, change nothing here.
        if (event.isJustRefreshUploadInfo) {
            return
        }
        if (event.isUploadAgain()) {

            return
        }
        val groupId = event.groupId
        val uploadingList = adapter?.getItemsOfType(11) as MutableList<UploadVideoInfo>
        val value = 0L
        // A non-zero groupId targets a group: amount 1 or less removes the row, and a larger
        // amount drops by one (3 becomes 2). A zero groupId targets single rows matched by
        // objectKey instead.
        if (value != groupId) {
            for (index in uploadingList.indices) {
                val info = uploadingList[index]
                if ((info.id != null && info.id == groupId) || (info.groupId != null && info.groupId == groupId)) {
                    if (info.amount <= 1) {
                        //移除该item
                        adapter?.removeItem(index)
                        adapter?.notifyDataSetChanged()
                        return
                    } else {
                        info.amount = info.amount - 1
                        adapter?.notifyDataSetChanged()
                    }
                    return
                }
            }
        } else {
            var index = 0
            for (info in uploadingList) {
                if (info.objectKey == event.objectKey) {
                    adapter?.removeItem(index)
                    adapter?.notifyDataSetChanged()
                }
                index++
            }
        }
    }

    /**
     * Binds with BIND_ABOVE_CLIENT through an application-context intent and keeps the connection
     * so onDestroy can unbind it.
     */
    fun bindUploadService() {
        serviceConnection = UploadConnection()
        bindService(Intent(FaceShadowApplication.getContext(), UploadVideoService::class.java), serviceConnection!!, Context.BIND_ABOVE_CLIENT)
    }

    companion object {
        /**
         * Shared by every instance and by ItemActionListener. It is set when the service connects
         * and null before that.
         */
        var service: UploadVideoService? = null
    }
}
