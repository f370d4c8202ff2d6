package com.ralrinor.faceshadow.activities.screenhall

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.boxroom.BoxChatManager
import app.share.DimensionUtils
import app.share.ImUserMapper
import app.share.OwnerLiveData
import app.share.VideoLinkHelper
import app.ui.adapter.BoxHallChatRoomMessageAdapter
import app.user.UserSession
import app.util.JsonUtils
import app.util.ToastUtils
import b.o.l_2
import com.ralrinor.faceshadow.IM.bean.BoxRoomOwnerHeartMessage
import com.ralrinor.faceshadow.IM.bean.CustomGifMessage
import com.ralrinor.faceshadow.IM.bean.VideoHallEmojiMessage
import com.ralrinor.faceshadow.IM.bean.VideoHallInfoMessage
import com.ralrinor.faceshadow.IM.bean.VideoProgressChangeInfo
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.bean.QuitBoxRoomInfo
import com.ralrinor.faceshadow.bean.UserFriendsInfo
import com.ralrinor.faceshadow.bean.VideoHallInfo
import com.ralrinor.faceshadow.bean.VideoRoomChangeInfo
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo
import com.ralrinor.faceshadow.customer.banner.view.PlaySeekBar
import e.d.a.i.g_2
import io.rong.imlib.location.message.LocationMessage
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.GIFMessage
import io.rong.message.ImageMessage
import io.rong.message.InformationNotificationMessage
import io.rong.message.SightMessage
import io.rong.message.TextMessage
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sj.keyboard.widget.FuncLayout

// This excerpt holds the handling of group chat messages of the hall room received over the
// event bus. Video sync messages drive playback, room ownership and the member list; chat
// messages are added to the chat list. The members it calls, declared elsewhere in the class:
//   sendVideoProgressMessage(Int, String)
//   loadVideoList(Boolean, Boolean)
//   bindVideoInfoToPlay(VideoHallInfo)
//   startPlayback(VideoHallInfo, Long)
//   updateSeekBarMax(VideoHallInfo)
//   isCurrentUserId(String): Boolean
//   updateCurrentVideoInfo(VideoHallInfo)
//   scrollChatToLatest()
//   getCachedView(id: Int): View
//   resetPlayerState()
//   updateSeekBarThumb()
//   updatePlayListCount()
//   updateSecretLayout()
//   getCurrentPositionSeconds(): Long
//   becomeMaster()
//   showErrorTips(String)
//   refreshHallAdapter()
//   updateHallVideos(String, List<VideoHallInfo>)
@SuppressLint("SourceLockedOrientationActivity")
class BoxHallActivity : BaseActivity(), FuncLayout.b_2 {

    var isFirstLoad = false

    var layoutManager: LinearLayoutManager? = null

    lateinit var mChatRoomAdapter: BoxHallChatRoomMessageAdapter

    var autoScroll = false

    lateinit var mViewModel: BoxChatManager

    var unreadCount = 0

    var videoListLiveData: l_2<List<VideoHallInfo>> = OwnerLiveData()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGroupChatMessage(message: Message) {
        if (message.conversationType != Conversation.ConversationType.GROUP || message.targetId != mViewModel.groupId)
            return
        val content = message.content
        when (content) {
            is VideoHallInfoMessage -> {
                val videoMessage = message.content as VideoHallInfoMessage
                val msgTypeDetail = videoMessage.msgType
                val progressPlayType = videoMessage.progressType
                when (msgTypeDetail) {
                    1 -> {
                        when (progressPlayType) {
                            //请求同步Video列表
                            101 -> {
                                if (mViewModel.roomState == 0) {
                                    if (mViewModel.type == 2) {
                                        mViewModel.roomState = 1
                                    }
                                }
                                sendVideoProgressMessage(205, message.senderUserId)
                            }
                            102 -> {
                                sendVideoProgressMessage(206, message.senderUserId)
                            }
                        }
                    }
                    2 -> {
                        if (mViewModel.enabled) return
                        when (progressPlayType) {
                            //通知播放
                            201 -> {
                                if (mViewModel.roomState != 1) {
                                    return
                                }
                                (getCachedView(R.id.player) as EmptyControlVideo).updateSyncState(1)
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                if (VideoLinkHelper.getFirstLinkId(videoProgressChangeInfo.videoIds) != VideoLinkHelper.getFirstLinkId(
                                        mViewModel.linkIds
                                    )
                                ) {
                                    updateHallVideos(videoProgressChangeInfo.videoIds, videoProgressChangeInfo.videoInfoList)
                                    startPlayback(
                                        videoProgressChangeInfo.videoInfoList[0],
                                        videoProgressChangeInfo.progress
                                    )
                                    return
                                }
                                (getCachedView(R.id.player) as EmptyControlVideo).seekTo(
                                    videoProgressChangeInfo.progress * 1000
                                )
                            }
                            // the owner started a screening
                            202 -> {
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                if (videoProgressChangeInfo != null && videoProgressChangeInfo.videoInfoList != null
                                    && videoProgressChangeInfo.videoInfoList.size > 0
                                ) {
                                    mViewModel.addNotice("厢主开始放映：" + mViewModel.getVideoName(videoProgressChangeInfo.videoInfoList[0]))
                                    if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                        mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                                    }
                                }
                                if (mViewModel.roomState != 3 && mViewModel.roomState != 4) {
                                    if (mViewModel.roomState == 2 && videoProgressChangeInfo.isPlayState) {
                                        (getCachedView(R.id.player) as EmptyControlVideo?)?.resumePlay()
                                        mViewModel.updateStateOn(true)
                                        (getCachedView(R.id.player) as EmptyControlVideo?)?.ownerPlayerStatus = true
                                    }
                                    if (VideoLinkHelper.getFirstLinkId(videoProgressChangeInfo.videoIds) != VideoLinkHelper.getFirstLinkId(
                                            mViewModel.linkIds
                                        )
                                    ) {
                                        bindVideoInfoToPlay(videoProgressChangeInfo.videoInfoList[0])
                                    }
                                    updateHallVideos(videoProgressChangeInfo.videoIds, videoProgressChangeInfo.videoInfoList)
                                    val list = ArrayList<VideoHallInfo>()
                                    list.addAll(
                                        VideoLinkHelper.orderVideosByLinkIds(
                                            mViewModel.linkIds,
                                            mViewModel.videoHallMap.values.toMutableList(),
                                            false,
                                            -1
                                        )
                                    )
                                    videoListLiveData.j(list)
                                } else {
                                    (getCachedView(R.id.player) as EmptyControlVideo?)?.resumePlay()
                                    (getCachedView(R.id.player) as EmptyControlVideo?)?.ownerPlayerStatus = true
                                    mViewModel.roomState = 3
                                    return
                                }
                            }
                            //通知暂停视频
                            203 -> {
                                (getCachedView(R.id.player) as EmptyControlVideo).updateSyncState(3)
                                (getCachedView(R.id.player) as EmptyControlVideo?)!!.d()
                                mViewModel.updateStateOn(false)
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.ownerPlayerStatus = false
                                ToastUtils.show("收到--暂停")
                            }
                            //通知开始播放视频
                            204 -> {
                                ToastUtils.show("收到--播放")
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.resumePlay()
                                mViewModel.updateStateOn(true)
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.ownerPlayerStatus = true
                                if (mViewModel.roomState != 1) {
                                    return
                                }
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                //是同一个视频
                                if (VideoLinkHelper.getFirstLinkId(mViewModel.linkIds) == videoProgressChangeInfo.videoInfoList[0].id.toString()) {
                                    if ((getCachedView(R.id.player) as EmptyControlVideo).currentState == -1) {
                                        startPlayback(
                                            videoProgressChangeInfo.videoInfoList[0],
                                            videoProgressChangeInfo.progress
                                        )
                                        return
                                    }
                                    if ((getCachedView(R.id.player) as EmptyControlVideo).currentState == 5 || (getCachedView(R.id.player) as EmptyControlVideo).currentState == 0) {
                                        var playControlView = (getCachedView(R.id.player) as EmptyControlVideo?)?.findViewById<View>(R.id.iv_play_pause) as ImageView?
                                        playControlView?.performClick()
                                    }
                                } else {
                                    //视频不同，加载不一样的
                                    updateHallVideos(videoProgressChangeInfo.videoIds, videoProgressChangeInfo.videoInfoList)
                                    startPlayback(
                                        videoProgressChangeInfo.videoInfoList[0],
                                        videoProgressChangeInfo.progress
                                    )
                                    return
                                }
                            }
                            //刷新Video列表
                            205 -> {
                                isFirstLoad = true
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                val ids = videoProgressChangeInfo.videoIds
                                val videos = videoProgressChangeInfo.videoInfoList
                                updateHallVideos(ids, videos)

                                if (ids.contains("-1")) {
                                    resetPlayerState()
                                    return
                                }
                                if (videos.isEmpty()) {
                                    resetPlayerState()
                                    return
                                }

                                mViewModel.updateStateOn(videoProgressChangeInfo.isPlayState)

                                startPlayback(
                                    videos[0],
                                    videoProgressChangeInfo.progress
                                )
                            }
                            207, 206 -> {
                                val videoProgressChangeInfo =
                                    JsonUtils.parseObject(
                                        videoMessage.extra,
                                        VideoProgressChangeInfo::class.java
                                    )
                                (getCachedView(R.id.player) as EmptyControlVideo).updateSyncState(2)
                                if (mViewModel.roomState != 1) return
                                if (VideoLinkHelper.getFirstLinkId(videoProgressChangeInfo.videoIds) != VideoLinkHelper.getFirstLinkId(mViewModel.linkIds)) {
                                    updateHallVideos(videoProgressChangeInfo.videoIds, videoProgressChangeInfo.videoInfoList)
                                    startPlayback(
                                        videoProgressChangeInfo.videoInfoList[0],
                                        videoProgressChangeInfo.progress
                                    )
                                    return
                                }
                                // only seek when the local position is more than 6 seconds off
                                if ((abs(
                                        getCurrentPositionSeconds() -
                                                videoProgressChangeInfo.progress
                                    ) > 6)
                                ) {
                                    (getCachedView(R.id.player) as EmptyControlVideo).seekTo(
                                        videoProgressChangeInfo.progress * 1000
                                    )
                                }
                            }
                        }
                    }
                    // room owner changed
                    3 -> {
                        val videoRoomChangeInfo =
                            JsonUtils.parseObject(
                                videoMessage.extra,
                                VideoRoomChangeInfo::class.java
                            )
                        if (!mViewModel.enabled && isCurrentUserId(videoRoomChangeInfo.masterUserId)) {
                            becomeMaster()
                            mViewModel.addNotice("厢主已离开房间,你成为新厢主")
                            if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                            }
                        } else if (!mViewModel.enabled && !isCurrentUserId(videoRoomChangeInfo.masterUserId) && videoRoomChangeInfo.masterUserId != mViewModel.getBoxInfo()?.belongUserId) {
                            mViewModel.addNotice("厢主已离开房间,${mViewModel.getMasterName(videoRoomChangeInfo)}成为新厢主")
                            if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                            }
                        }
                        mViewModel.enabled = isCurrentUserId(videoRoomChangeInfo.masterUserId)
                        updateSeekBarThumb()
                        (getCachedView(R.id.player) as EmptyControlVideo).setCanDragProgress(mViewModel.enabled)
                        mViewModel.getBoxInfo()?.belongUserId = videoRoomChangeInfo.masterUserId

                        val removeUser =
                            mViewModel.userFriends.find { it.userId == message.senderUserId }
                        val isRemove = removeUser != null && mViewModel.userFriends.remove(removeUser)
                        //更新成员列表，重新换一下主舞位置
                        VideoLinkHelper.promoteBoxManFirst(
                            mViewModel.userFriends,
                            videoRoomChangeInfo.masterUserId
                        )
                        if (isRemove) {
                            mViewModel.getBoxInfo()?.info = mViewModel.userFriends
                            mViewModel.getBoxInfo()!!.viewsNumber -= 1
                            refreshHallAdapter()
                            if (DimensionUtils.isLandscape(this)) {
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.updateMembers(
                                    mViewModel.userFriends,
                                    mViewModel.getBoxInfo()!!.viewsNumber
                                )
                            }
                        }
                    }
                    //通知当观影结束
                    4 -> {
                        showErrorTips("观影已结束")
                    }
                    //通知换列表
                    5 -> {
                        if (!mViewModel.enabled) return
                        val videoRoomChangeInfo =
                            JsonUtils.parseObject(
                                videoMessage.extra,
                                VideoRoomChangeInfo::class.java
                            )
                        var isSecretChange =
                            VideoLinkHelper.getFirstLinkId(mViewModel.linkIds) == VideoLinkHelper.getFirstLinkId(
                                videoRoomChangeInfo.ids
                            )
                        mViewModel.linkIds = videoRoomChangeInfo.ids
                        mViewModel.getBoxInfo()?.linkIds = videoRoomChangeInfo.ids
                        updatePlayListCount()
                        loadVideoList(!isSecretChange, true)
                    }
                    //踢出房间
                    6 -> {
                        val quitInfo = JsonUtils.parseObject(videoMessage.extra, QuitBoxRoomInfo::class.java)
                        val currentId = UserSession.getUserId()
                        val quitUserId = quitInfo?.quitUserId ?: ""
                        val masterUserId = quitInfo?.masterUserId ?: ""
                        if (currentId == quitUserId) {
                            showErrorTips("你已被踢出包厢")
                        } else if (!mViewModel.enabled && currentId == masterUserId) {
                            becomeMaster()
                            mViewModel.addNotice("厢主已离开房间,你成为新厢主")
                            if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                            }
                        } else if (!mViewModel.enabled && !isCurrentUserId(masterUserId) && masterUserId != mViewModel.getBoxInfo()?.belongUserId) {
                            mViewModel.addNotice("厢主已离开房间,${mViewModel.getQuitUserName(quitInfo)}成为新厢主")
                            if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                                mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                            }
                        }
                        mViewModel.enabled = isCurrentUserId(masterUserId)
                        updateSeekBarThumb()
                        (getCachedView(R.id.player) as EmptyControlVideo).setCanDragProgress(mViewModel.enabled)
                        mViewModel.getBoxInfo()?.belongUserId = masterUserId
                        // the result of this comparison is not used
                        currentId == quitUserId

                        val removeUser =
                            mViewModel.userFriends.find { it.userId == quitUserId }
                        val isRemove = removeUser != null && mViewModel.userFriends.remove(removeUser)
                        //更新成员列表，重新换一下主舞位置
                        VideoLinkHelper.promoteBoxManFirst(
                            mViewModel.userFriends,
                            masterUserId
                        )
                        if (isRemove) {
                            mViewModel.getBoxInfo()?.info = mViewModel.userFriends
                            mViewModel.getBoxInfo()!!.viewsNumber -= 1
                            refreshHallAdapter()
                            if (DimensionUtils.isLandscape(this)) {
                                (getCachedView(R.id.player) as EmptyControlVideo?)?.updateMembers(
                                    mViewModel.userFriends,
                                    mViewModel.getBoxInfo()!!.viewsNumber
                                )
                            }
                        }
                    }
                }
            }
            is TextMessage -> {
                g_2.c("xh------------------BoxHallActivityOld.kt--------------onReceiveGroupChatMessage--old_id:${mViewModel.lastMessageId}--t_id:${message.messageId}time:${message.sentTime}")
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                mViewModel.messageList.add(message)
                mViewModel.onMessagesChanged()
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                    mViewModel.messageList?.let { msgList ->
                        if (msgList.size > 0) {
                            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                        }
                    }
                }
                if (DimensionUtils.isLandscape(this)) {
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.addChatMessage(message)
                }
            }
            is CustomGifMessage -> {
                g_2.c("xh------------------BoxHallActivityOld.kt--------------onReceiveGroupChatMessage--old_id:${mViewModel.lastMessageId}--t_id:${message.messageId}time:${message.sentTime}")
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                    mViewModel.messageList?.let { msgList ->
                        if (msgList.size > 0) {
                            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                        }
                    }
                }
                mViewModel.onMessagesChanged()
            }

            is ImageMessage -> {
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                    mViewModel.messageList?.let { msgList ->
                        if (msgList.size > 0) {
                            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                        }
                    }
                }
                mViewModel.onMessagesChanged()
            }
            is LocationMessage -> {
                g_2.c("LocationMessage")
                if (mViewModel.messageList == null)
                    mViewModel.messageList = ArrayList()
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size)
                    mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                mViewModel.onMessagesChanged()
            }
            is SightMessage -> {
                g_2.c("LocationMessage")
                if (mViewModel.messageList == null)
                    mViewModel.messageList = ArrayList()
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size)
                    mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                mViewModel.onMessagesChanged()
            }
            is InformationNotificationMessage -> {
                var lastSize = mViewModel.userFriends.size
                if (lastSize == 0) {
                    //添加当前用户
                    mViewModel.userFriends.add(ImUserMapper.currentUserFriendsInfo())
                    mViewModel.getBoxInfo()!!.viewsNumber = 1
                    mViewModel.getBoxInfo()!!.info = arrayListOf()
                    mViewModel.getBoxInfo()!!.info.addAll(mViewModel.userFriends)
                    lastSize = 1//保证下面的方法能走进去
                }
                if (mViewModel.userFriends.size > 1) mViewModel.userFriends.add(
                    1,
                    ImUserMapper.toUserFriendsInfo((message.content as InformationNotificationMessage).userInfo)
                ) else mViewModel.userFriends.add(ImUserMapper.toUserFriendsInfo((message.content as InformationNotificationMessage).userInfo))
                // drop duplicate members by user id
                (mViewModel.userFriends).let {
                    val seen = HashSet<String?>()
                    mViewModel.userFriends = ArrayList<UserFriendsInfo>().apply {
                        for (item in it) {
                            if (seen.add(item.userId)) {
                                add(item)
                            }
                        }
                    }.toMutableList()
                }
                //更新缓存
                mViewModel.getBoxInfo()!!.info = mViewModel.userFriends
                if (lastSize < mViewModel.userFriends.size) {
                    mViewModel.getBoxInfo()!!.viewsNumber += 1
                    refreshHallAdapter()
                    if (DimensionUtils.isLandscape(this)) {
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.addMember(
                            ImUserMapper.toUserFriendsInfo((message.content as InformationNotificationMessage).userInfo),
                            mViewModel.getBoxInfo()!!.viewsNumber
                        )
                    }
                    mViewModel.hasMore = (mViewModel.getBoxInfo()!!.viewsNumber > (mViewModel.page * 20))
                }

                // on the first join by another member, start playing the first linked video
                if (mViewModel.type == 2 && mViewModel.getBoxInfo()!!.viewsNumber > 1) {
                    if (!mViewModel.finished) {
                        mViewModel.finished = true
                        updateSecretLayout()
                        val firstHallId = VideoLinkHelper.getFirstLinkId(mViewModel.linkIds)
                        val lastPlayModel = mViewModel.videoHallMap[firstHallId.toLong()]
                            ?: return
                        updateSeekBarMax(lastPlayModel)
                        (getCachedView(R.id.normal_progress) as PlaySeekBar).progress = mViewModel.progress.toInt()
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.updateProgress(
                            mViewModel.progress * 1000,
                            1000L * lastPlayModel.duration
                        )
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.fromSmall = true
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.y0()
                        WindowViewManger.release(null)
                        updateCurrentVideoInfo(lastPlayModel)
                        (getCachedView(R.id.player) as EmptyControlVideo?)?.ownerPlayerStatus = true
                        mViewModel.roomState = 1
                        mViewModel.progress = 0L
                        bindVideoInfoToPlay(lastPlayModel)
                    }
                }

                mChatRoomAdapter.addSystemMessage((message.content as InformationNotificationMessage).message)
                if (mChatRoomAdapter.itemCount > 2) {
                    mChatRoomAdapter.notifyItemRangeChanged(mChatRoomAdapter.itemCount - 2, 2)
                } else {
                    mChatRoomAdapter.notifyDataSetChanged()
                }
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                ToastUtils.show((message.content as InformationNotificationMessage).message)
            }
            is BoxRoomOwnerHeartMessage -> {
                val boxOwnerHeart = message.content as BoxRoomOwnerHeartMessage
                mViewModel.heartMessage = boxOwnerHeart
                boxOwnerHeart.sentTime = message.sentTime
            }
            is GIFMessage -> {
                g_2.c("LocationMessage")
                if (mViewModel.messageList == null)
                    mViewModel.messageList = ArrayList()
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size)
                    mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                mViewModel.onMessagesChanged()

            }
            is VideoHallEmojiMessage -> {
                if (mViewModel.lastMessageId > message.messageId || mViewModel.lastMessageId == -1L) {
                    mViewModel.lastMessageId = message.messageId.toLong()
                }
                mViewModel.messageList.add(message)
                autoScroll = false
                if (mChatRoomAdapter.itemCount >= mViewModel.messageList.size) {
                    mViewModel.messageList?.let { msgList ->
                        if (msgList.size > 0) {
                            mChatRoomAdapter.notifyItemInserted(mChatRoomAdapter.itemCount)
                        }
                    }
                }
                if (DimensionUtils.isLandscape(this)) {
                    (getCachedView(R.id.player) as EmptyControlVideo?)?.addChatMessage(message)
                }
                mViewModel.onMessagesChanged()
            }
            else -> {
                g_2.c("otherMessage")
            }
        }

        // in portrait, follow new chat messages only when the list is already at the bottom,
        // otherwise count them as unread
        if (content !is BoxRoomOwnerHeartMessage && content !is InformationNotificationMessage
            && content !is VideoHallInfoMessage && !DimensionUtils.isLandscape(this)
        ) {
            val firstVisibleIndex = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            val childCount = layoutManager?.childCount ?: 0
            val itemCount = layoutManager?.itemCount ?: 0
            val currentScrollState = (getCachedView(R.id.rvMsgRv) as RecyclerView).scrollState
            val isAtBottom = childCount > 0 && (lastVisibleItemPosition >= itemCount - 2) && (currentScrollState == RecyclerView.SCROLL_STATE_IDLE)
            val toastMessage = "onMessageEvent:---> first $firstVisibleIndex"
            val toastMessage1 = "onMessageEvent:---> lastVisiblePosition $lastVisibleItemPosition"
            if (isAtBottom) {
                unreadCount = 0
                (getCachedView(R.id.text_unread_count) as TextView).visibility = View.GONE
                scrollChatToLatest()
            } else {
                unreadCount += 1
                (getCachedView(R.id.text_unread_count) as TextView).visibility = View.VISIBLE
                val unreadCountText = unreadCount.toString() + "条未读消息"
                val unreadCountStr = if (unreadCount > 99) "99+条未读消息" else unreadCountText
                (getCachedView(R.id.text_unread_count) as TextView).text = unreadCountStr
            }
        }
    }
}
