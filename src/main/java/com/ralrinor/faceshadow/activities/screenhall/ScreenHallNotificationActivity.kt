/*
 * Lists the notification messages of one fixed private conversation as cards, loading them from
 * RongIMClient thirty at a time. onCreate sets up the list and the refresh layout, then calls
 * loadHistory for the first page. Each load-more gesture calls loadHistory again, with
 * lastMessageId as the paging cursor, appends the page to messages and rebuilds the adapter
 * through refreshItems. A cursor of -1 marks the first page: a successful load then clears the
 * list, and if that page is empty the empty view is shown instead.
 */
package com.ralrinor.faceshadow.activities.screenhall

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ResourceIds
import app.databinding.FeedItemBaseBinding
import app.databinding.ItemInfoBaseBinding
import app.share.CdnUrls
import app.share.DimensionUtils
import app.ui.adapter.video.AdapterHelper
import app.util.DateUtils
import app.util.DensityUtils
import app.util.StatusBarUtils
import shadow.transform.ImageLoader
import com.ralrinor.faceshadow.IM.bean.VideoHallNotifyMessage
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class ScreenHallNotificationActivity : BaseActivity() {

    /**
     * The one adapter the list uses; refreshItems and showEmptyView each replace its whole
     * contents through AdapterHelper.setup.
     */
    private val adapter = AdapterHelper.create()
    /**
     * Paging cursor passed to getHistoryMessages. It is -1 until a page with at least one message
     * arrives, then the messageId of the last message of the latest page.
     */
    private var lastMessageId = -1
    /**
     * Every loaded page in load order. It is cleared only when a page arrives while the cursor is
     * still -1, so load-more pages are appended.
     */
    private val messages: MutableList<Message> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_hall_notification)
        StatusBarUtils.setLightStatusBar(this, true)
        setupList()
        loadHistory()
    }

    /**
     * When isReset is true and the cursor is still -1, no message has ever loaded, so the single
     * empty item replaces the list. Otherwise every entry of messages is bound to a notification
     * card.
     */
    private fun refreshItems(isReset:Boolean){
        if (isReset && lastMessageId == -1) {
            showEmptyView()
            return
        }
        AdapterHelper.setup(adapter) {
            add(R.layout.item_screen_hall_notification, null, { viewDataBinding: ViewDataBinding, _: Int, data: Message ->
                if (viewDataBinding is FeedItemBaseBinding) {
                    // The cast requires each message's content to be a VideoHallNotifyMessage; any
                    // other content type throws ClassCastException here.
                    val messageObj = data.content as VideoHallNotifyMessage
                    viewDataBinding.tvTime.text = DateUtils.formatChineseDate(messageObj.date.toString())
                    viewDataBinding.tvContent.text = messageObj.title
                    val imgUrl = CdnUrls.getResize30Url(messageObj.coverImgUrl)
                    // The cover is loaded from the resized CDN URL with 4 dp rounded corners, and
                    // icon_screen_default is the placeholder.
                    ImageLoader.instance.loadRoundedImage(this@ScreenHallNotificationActivity, imgUrl, viewDataBinding.cover, DensityUtils.dpToPx(4f), R.mipmap.icon_screen_default)
                }
            }, *messages.toTypedArray())
        }
    }

    /**
     * Replaces the list with one item, a bare Any(), bound to the empty-view layout.
     */
    private fun showEmptyView() {
        AdapterHelper.setup(adapter) {
            add(R.layout.item_empty_view_not_center, null, { viewDataBinding: ViewDataBinding, _: Int, _: Any ->
                if (viewDataBinding is ItemInfoBaseBinding) {
                }
            }, Any())
        }

    }

    private fun setupBackButton() {
        findViewById<ImageView>(ResourceIds.back).setOnClickListener {
            finish()
        }
    }


    private fun setupList() {
        val refreshLayout: SmartRefreshLayout = findViewById(ResourceIds.refreshLayout)
        refreshLayout.setEnableLoadMore(true)
        // Pull-to-refresh is turned off, so the refresh listener below runs only if refresh is
        // enabled again.
        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setOnLoadMoreListener { loadHistory() }
        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setEnableLoadMore(true)
            // Resetting the cursor makes the next onSuccess clear the list and start from the
            // first page.
            lastMessageId = -1
            loadHistory()
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The RecyclerView lookup is nullable, so if the layout has no rvList every call below is
        // skipped.
        val recyclerView: RecyclerView? = findViewById(ResourceIds.rvList)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Puts a 10 dp gap above every item, the first one included.
                outRect.top = DimensionUtils.instance.dpToPxInt(this@ScreenHallNotificationActivity, 10);
            }
        })
        setupBackButton()
    }

    /**
     * Asks for up to 30 messages of the conversation, starting from lastMessageId. Both callbacks
     * stop the refresh and load-more spinners before anything else.
     */
    private fun loadHistory() {
        RongIMClient.getInstance().getHistoryMessages(
                Conversation.ConversationType.PRIVATE, "000000001", lastMessageId, 30, object : RongIMClient.ResultCallback<List<Message>>() {
                    override fun onSuccess(msgs: List<Message>?) {
                        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).finishRefresh()
                        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).finishLoadMore()
                        if( lastMessageId == -1){
                            messages.clear()
                        }
                        // A page shorter than 30 means there is nothing more to load. For example,
                        // 12 returned messages switch load-more off, and those 12 are still
                        // appended below.
                        if( msgs == null || msgs.isEmpty() || msgs.size < 30 ){
                            findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).setEnableLoadMore(false)
                        }
                        if(msgs != null && !msgs.isEmpty()){
                            messages.addAll(msgs)
                            // The cursor moves to the last message of this page, and the next
                            // loadHistory starts from there.
                            lastMessageId = msgs[msgs.size-1].messageId
                        }
                        // For example, if the first page comes back empty, the cursor stays -1 and
                        // this call shows the empty view.
                        refreshItems(true)
                    }

                    override fun onError(e: RongIMClient.ErrorCode?) {
                        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).finishRefresh()
                        findViewById<SmartRefreshLayout>(ResourceIds.refreshLayout).finishLoadMore()
                        // On error, cards already shown stay; the empty view appears only if
                        // nothing has loaded yet.
                        if (messages.isEmpty()) showEmptyView()
                    }
                })
    }

}
