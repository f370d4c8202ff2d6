/*
 * When a chat item leaves the window, this listener releases the item's video player if that
 * player is playing the item's own video. It picks the visible player of the item's two players.
 * It then compares that player's origin URL with the data source of the media player held under
 * its key in VideoPlayerHolder. On a match it releases the player, resets the view, frees the
 * holder entry and posts MuteEvent(false). Any exception is caught and printed.
 */
package com.ralrinor.faceshadow.activities.screenhall

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.R
import com.ralrinor.faceshadow.customer.banner.video.MultiSampleVideo
import app.face.shadow.ui.banner.video.player.VideoPlayerHolder
import com.cjt2325.cameralibrary.util.LogUtil
import org.greenrobot.eventbus.EventBus
import media.event.MuteEvent

class VideoDetachListener : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewDetachedFromWindow(view: View) {
        LogUtil.i("dbg---addOnChildAttachStateChangeListener--onChildViewDetachedFromWindow---$view")
        var myChatVideo = view.findViewById<MultiSampleVideo>(R.id.box_chat_video_item_player_left)
        var otherChatVideo = view.findViewById<MultiSampleVideo>(R.id.box_chat_video_item_player)
        try {
            if (myChatVideo != null) {
                // An invisible left-hand player is cleared here, so only a visible one can be
                // chosen below.
                if (myChatVideo.getVisibility() != View.VISIBLE) {
                    myChatVideo = null
                }
            }
            // The right-hand player is used when visible, otherwise the visible left-hand one
            myChatVideo = (if (otherChatVideo != null && otherChatVideo.getVisibility() == View.VISIBLE) {
                otherChatVideo
            } else {
                myChatVideo
            }) ?: return
            val originUrl = myChatVideo.getOriginUrl()
            val customManager = VideoPlayerHolder.getInstance(myChatVideo.key)
            val iPlayer = customManager.getPlayer()
            val iMediaPlayer = iPlayer.getMediaPlayer()
            val currentState = iMediaPlayer.getDataSource()
            // This checks containment rather than equality, so a data source of abc matches an
            // origin URL of xabcx.
            if (originUrl.contains(currentState)) {
                val gsyVideoManager = myChatVideo.gsyVideoManager
                gsyVideoManager?.releaseMediaPlayer()
                myChatVideo.onVideoReset()
                VideoPlayerHolder.release(myChatVideo.key)
                EventBus.getDefault().post(MuteEvent(false))
            }
            LogUtil.i("dbg---addOnChildAttachStateChangeListener--onChildViewDetachedFromWindow---")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Attachment only logs the view.
     */
    override fun onChildViewAttachedToWindow(view: View) {
        LogUtil.i("dbg---addOnChildAttachStateChangeListener--onChildViewAttachedToWindow---$view")
    }
}
