/*
 * Shows a list of videos for the user to pick from or edit, and passes the choice on. The
 * launching intent sets pickType. Types 1 and 2 load the episodes of videoHallInfo page by page
 * from the network and pre-check those whose ids appear in the incoming checkedList. Type 1 then
 * opens the movie room, and type 2 returns the choice as a result. Type 3 shows the incoming
 * sourceList as a queue where a long press removes items, and it returns the remaining items when
 * the user leaves after a removal. Results go back as JSON under the "checkedList" extra, the same
 * key read on start.
 */
package com.ralrinor.faceshadow.activities.videoStoreroom

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult
import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.Network
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason
import app.navigation.VideoNavigator
import app.ui.adapter.video.VideoQueueAdapter
import app.ui.dialog2.SureDialog
import app.ui.dialog2.ListDialog
import app.ui.dialog2.NonCancelableLoadingDialog
import app.util.DensityUtils
import app.util.JsonUtils
import app.util.StatusBarUtils
import app.util.ToastUtils
import app.user.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_video_list_pick.*
import java.util.ArrayList
import java.util.HashMap

/**
 * 视频列表选择页
 */
class VideoListPickActivity : AppCompatActivity() {

    /**
     * Parent video whose episodes are requested; its id goes into each list request, and its title
     * and subtitle form the header.
     */
    private var videoHallInfo: VideoHallInfo? = null
    private var sourceList: ArrayList<VideoHallInfo>? = null//源数据
    /**
     * Ids from this list decide which loaded items start checked; a match with the item at index i
     * gets checkedIndex i+1.
     */
    var checkedList: ArrayList<VideoHallInfo>? = null//已选中的数据
    var adapter: VideoQueueAdapter? = null
    var selectAll = false//队列中有视频被移除
    /**
     * Every item received since the last first-page load; submitting with nothing selected uses
     * this whole list.
     */
    var loadedList = ArrayList<VideoHallInfo>()
    /**
     * Values 1 and 2 load from the network and 3 edits sourceList; any other value sets up only
     * the parts shared by all modes in initViews.
     */
    private var pickType = 1
    /**
     * Never sent to the server; onSuccess only checks whether it equals 1 to decide whether the
     * list is replaced or extended.
     */
    var pageIndex = 1//页码
    /**
     * Cursor returned by the last response; it is sent as "lastindicate" only when non-empty, so
     * an empty value means the first page.
     */
    var lastIndicate = ""//分页指示器

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list_pick)
        StatusBarUtils.setLightStatusBar(this, true)
        pickType = intent.getIntExtra("pickType", 1)
        // Type 1 slides in from the bottom and the others slide in from the right;
        // overrideExitAnimation mirrors this on leaving.
        if (pickType == 1) {
            overridePendingTransition(R.anim.anim_from_bottom_enter, 0)
        } else {
            overridePendingTransition(R.anim.anim_from_right_enter, 0)
        }
        videoHallInfo = intent.getSerializableExtra("videoHallInfo") as VideoHallInfo?
        sourceList = parseVideoList("sourceList")
        checkedList = parseVideoList("checkedList")
        initViews()
        // Dims the background after 400 ms; the isFinishing check keeps the dim from coming back
        // after finish() has set the background transparent.
        root_layout.postDelayed({ if (!isFinishing) root_layout.setBackgroundColor(ContextCompat.getColor(this@VideoListPickActivity, R.color.black_a20)) }, 400)
    }

    /**
     * Returns null when the extra is missing or empty, otherwise the JSON array parsed into
     * VideoHallInfo items.
     */
    private fun parseVideoList(key: String): ArrayList<VideoHallInfo>? {
        val json = intent.getStringExtra(key)
        var list: ArrayList<VideoHallInfo>? = null
        if (!TextUtils.isEmpty(json)) {
            list = JsonUtils.parseList(json, VideoHallInfo::class.java) as ArrayList<VideoHallInfo>
        }
        return list
    }

    private fun initViews() {
        initRecyclerView()
        when (pickType) {
            1, 2 -> {
                initRefreshLayout()
                requestVideoList()
                // The blocking loading dialog is dismissed in each of the three request callbacks
                // below.
                NonCancelableLoadingDialog.showInstance(this)
                text_video_name.text = videoHallInfo?.title
                if (!TextUtils.isEmpty(videoHallInfo?.subtitle)) {
                    // With title "X" and subtitle "2" the header reads "X 第2季".
                    text_video_name.text = text_video_name.text.toString() + " 第" + videoHallInfo?.subtitle + "季"
                }
                if (checkedList != null) {
                    // Zero checked items gives "全部放映", and three gives "(3)放映".
                    button_submit.text = if (checkedList != null && checkedList!!.size == 0) "全部放映" else "(" + checkedList?.size + ")放映"
                }
            }
            3 -> {
                refreshLayout.setEnableRefresh(false)
                refreshLayout.setEnableLoadMore(false)
                image_back.setImageResource(R.mipmap.icon_back_black_open_box)
                // Queue mode sends no request; the items come straight from the sourceList extra.
                adapter?.addItems(sourceList, 0)
                adapter?.notifyDataSetChanged()
                // The item click here does nothing; the submit button it would relabel is hidden
                // in this mode.
                adapter?.setListener(object : VideoQueueAdapter.VideoQueueListener {
                    override fun onItemClick(position: Int) {}
                    override fun onItemLongClick(position: Int) {
                        val items = arrayOf("移除队列")
                        val dialog = ListDialog(this@VideoListPickActivity, items, true)
                        dialog.setTextListener(object : ListDialog.OnTextSelectListener {
                            override fun onTextSelected(selectedText: String?) {
                                if (selectedText?.equals(items[0])!!) {
                                    // A removal sets selectAll, which makes both back paths return
                                    // the shortened list.
                                    adapter?.removeItem(position)
                                    adapter?.notifyDataSetChanged()
                                    selectAll = true
                                }
                            }
                        })
                        dialog.show()
                    }
                })
                text_video_name.text = "视频队列"
                button_submit.visibility = View.GONE
            }
        }
        val params = content_layout.layoutParams as FrameLayout.LayoutParams
        params.topMargin = DensityUtils.getStatusBarHeight(this) + DensityUtils.dpToPx(40f)
        button_submit.setOnClickListener {
            // An empty selection falls back to everything loaded so far, so "全部放映" plays every
            // loaded item.
            var list = adapter?.selectedVideoList
            if (list != null && list.size == 0) {
                list = loadedList
            }
            if (pickType == 1) {
                // An empty list reaches here only when loadedList is also empty.
                if (list != null && list.size == 0) {
                    ToastUtils.show("所选剧集为空")
                    return@setOnClickListener
                }
                VideoNavigator.openMovieRoom(this@VideoListPickActivity, list, 1, R.anim.anim_exit_to_left, R.anim.anim_from_right_enter)
                finish()
            } else if (pickType == 2 || pickType == 3) {
                // Types 2 and 3 hand the list back to the caller instead of navigating.
                setResultList(list!!)
                finish()
                overrideExitAnimation()
            }
        }
        image_back.setOnClickListener {
            // Without a removal, this button closes the page with no result set.
            if (pickType == 3 && selectAll) {
                setResultList(adapter?.getItems() as ArrayList<VideoHallInfo>)
            }
            finish()
            overrideExitAnimation()
        }
    }

    private fun overrideExitAnimation() {
        if (pickType==2||pickType==3){
            overridePendingTransition(0,R.anim.anim_exit_to_right)
        }else{
            overridePendingTransition(0,R.anim.anim_to_bottom_exit)
        }
    }

    /**
     * Clears the dim background before closing, so it is not drawn during the exit animation.
     */
    override fun finish() {
        root_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent))
        super.finish()
    }

    override fun onBackPressed() {
        // After a removal the remaining queue is returned; otherwise the default back handling
        // closes the page without a result. Both paths get the exit animation below.
        if (pickType==3&&selectAll){
            setResultList(adapter?.getItems() as ArrayList<VideoHallInfo>)
            finish()
        }else{
            super.onBackPressed()
        }
        overrideExitAnimation()
    }

    private fun setResultList(list: ArrayList<VideoHallInfo>) {
        val intent = Intent()
        intent.putExtra("checkedList", JsonUtils.toJson(list))
        setResult(RESULT_OK, intent)
    }

    private fun initRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler_view.setHasFixedSize(true)
        // Constructed with true for types 1 and 2 and with false for queue mode 3.
        adapter = VideoQueueAdapter(pickType != 3)
        recycler_view.adapter = adapter
        adapter?.setListener(object : VideoQueueAdapter.VideoQueueListener {
            override fun onItemClick(position: Int) {
                val checkedList: List<VideoHallInfo>? = adapter?.selectedVideoList
                val size: Int? = checkedList?.size
                // Relabels the button from the adapter's current selection on every tap.
                button_submit.text = if (size == null || size!=0) "(" + size + ")放映" else "全部放映"
            }

            override fun onItemLongClick(position: Int) {}
        })
    }

    private fun initRefreshLayout() {
        refreshLayout.setOnRefreshListener {
            button_submit.text = if (checkedList.isNullOrEmpty()) "全部放映" else "(" + checkedList?.size + ")放映"
            // Resetting the page and the cursor makes the next response clear the list. The label
            // returns to its start-up state because the response re-applies checkedList.
            pageIndex = 1
            lastIndicate = ""
            requestVideoList()
        }
        refreshLayout.setOnLoadMoreListener {
            // Only the cursor moves the request forward; the incremented page just stops onSuccess
            // from clearing the list.
            pageIndex++
            requestVideoList()
        }
    }

    private fun requestVideoList() {
        val paramMap = HashMap<String, String>()
        // First-page requests omit the cursor.
        if (!TextUtils.isEmpty(lastIndicate)) {
            paramMap["lastindicate"] = lastIndicate
        }
        if (pickType == 1) {
            // Sent only for type 1.
            paramMap["from"] = "1"
        }
        Network.getFaceShadowApi().getVideoList(UserSession.getToken(), videoHallInfo?.id, "20", 2, 2, paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultObserver<HttpResult<HttpListInfoResult<VideoHallInfo>>>() {
                override fun onErrorNeedDealWith(reason: ExceptionReason?, code: Int, message: String?) {
                    super.onErrorNeedDealWith(reason, code, message)
                    // Both indicators are stopped because the request may come from either a
                    // refresh or a load more.
                    refreshLayout.finishRefresh(false)
                    refreshLayout.finishLoadMore(false)
                    NonCancelableLoadingDialog.dismissInstance()
                    // Only this reason shows a dialog, and confirming it closes the page.
                    if (reason == ExceptionReason.PARENT_VIDEO_NOT_EXIST) {
                        val dialog = SureDialog(this@VideoListPickActivity)
                        dialog.showMessage(message)
                        dialog.getSureButton().setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog.dismiss()
                                if (pickType == 2) {
                                    //盒子动画，已经被删除,退出呼出盒子动画，上次盒子的状态是清空
                                    val intent = Intent()
                                    // Type 2 returns an empty selection with exitOpenBox set; type
                                    // 1 simply closes.
                                    intent.putExtra("checkedList", JsonUtils.toJson(ArrayList<VideoHallInfo>()))
                                    intent.putExtra("exitOpenBox", true)
                                    setResult(RESULT_OK, intent)
                                }
                                finish()
                            }
                        })
                    }
                }

                // Other failures only stop the indicators and the loading dialog, and the list
                // stays as it was.
                override fun onFailed() {
                    refreshLayout.finishRefresh(false)
                    refreshLayout.finishLoadMore(false)
                    NonCancelableLoadingDialog.dismissInstance()
                }

                override fun onSuccess(t: HttpResult<HttpListInfoResult<VideoHallInfo>>?) {
                    refreshLayout.finishRefresh(true)
                    refreshLayout.finishLoadMore(true)
                    NonCancelableLoadingDialog.dismissInstance()
                    // The first page, at start-up or after a refresh, replaces the items, the
                    // selection and loadedList; later pages append.
                    if (pageIndex == 1) {
                        adapter?.clearItems()
                        adapter?.selectedVideoList?.clear()
                        loadedList.clear()
                    }
                    val list = t?.data?.info
                    if (list != null) {
                        loadedList.addAll(list)
                    }
                    if (checkedList != null && list != null && list.size > 0) {
                        list.forEach {
                            // Example: with checkedList ids [A, B] and a page holding B, B is
                            // marked checked with checkedIndex 2 and added to the adapter's
                            // selection.
                            for (i in 0 until checkedList!!.size) {
                                if (it.id == checkedList!![i].id) {
                                    it.isChecked = true
                                    it.checkedIndex = i + 1
                                    adapter?.addSelectedVideo(it)
                                }
                            }
                        }
                    }
                    adapter?.addItems(list, 0)
                    adapter?.notifyDataSetChanged()
                    // Stored as the cursor for the next load more.
                    lastIndicate = t?.data?.lastindicate!!
                    // A full page of 20, matching the page size sent in the request, keeps load
                    // more on; any shorter page turns it off.
                    refreshLayout.setEnableLoadMore(list != null && list.size == 20)
                }
            })
    }

}
