/*
 * Receives camera dialog events and passes their results to the BoxHallActivity reached through
 * the PermissionResultConsumer. On success it reads the file's duration with
 * MediaMetadataRetriever and sends a one-item AlbumData list. On error it sends the message as a
 * one-item list instead. Both outcomes then dismiss playerController and hallPlayerCallback.
 * onCaptureStart and onQuit branch on consumer.isReady.
 */
package com.ralrinor.faceshadow.activities.screenhall

import android.media.MediaMetadataRetriever
import app.ResourceIds
import app.ui.dialog2.BoxHallCameraDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.home.publish.media.AlbumData

class MediaPickCallback(
    val consumer: PermissionResultConsumer<*>
) : BoxHallCameraDialog.CameraCaptureListener {

    override fun onCaptureStart() {
        // hallPlayerCallback is dismissed only when isReady, while playerController is dismissed
        // in both cases.
        if (consumer.isReady) {
            val dialog = consumer.activity.hallPlayerCallback
            dialog?.dismiss()
        }
        val dialog2 = consumer.activity.playerController
        dialog2?.dismiss()
    }

    override fun onError(message: String) {
        val list = ArrayList<AlbumData>()
        // The error text takes the first argument, which holds the file path on success. It is
        // tagged 1 with zero duration, while successes are tagged 3.
        list.add(AlbumData(message, "", 1L, 1, 0L, 0, "", 0L, ""))
        consumer.activity.sendAlbumData(list)
        val dialog = consumer.activity.playerController
        dialog?.dismiss()
        val dialog2 = consumer.activity.hallPlayerCallback
        dialog2?.dismiss()
    }

    override fun onQuit() {
        if (consumer.isReady) {
            val dialog = consumer.activity.playerController
            dialog?.applyWindowAnimation()
            val rvChatList = consumer.activity.getCachedView(ResourceIds.rv_chat_list) as RecyclerView
            // Dismissal runs 100 ms after release, posted through rv_chat_list. The return means
            // setHostMode is never called when isReady.
            rvChatList.postDelayed(DismissDialogRunnable(this), 100L)
            return
        }
        consumer.activity.setHostMode(true)
    }

    override fun onCaptureSuccess(path: String) {
        val mmr = MediaMetadataRetriever()
        // The finally block releases the retriever even if setDataSource throws.
        val duration = try {
            mmr.setDataSource(path)
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } finally {
            mmr.release()
        }
        val list = ArrayList<AlbumData>()
        // The duration string is in milliseconds as the retriever reports it, so "5000" becomes
        // 5000L.
        list.add(AlbumData(path, "", 1L, 3, 0L, 0, "", duration.toLong(), ""))
        consumer.activity.sendAlbumData(list)
        val dialog = consumer.activity.playerController
        dialog?.dismiss()
        val dialog2 = consumer.activity.hallPlayerCallback
        dialog2?.dismiss()
    }
}
