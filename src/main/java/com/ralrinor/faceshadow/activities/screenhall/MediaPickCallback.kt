package com.ralrinor.faceshadow.activities.screenhall

import android.media.MediaMetadataRetriever
import app.common.base.ResourceIds
import app.ui.dialog2.BoxHallCameraDialog
import androidx.recyclerview.widget.RecyclerView
import com.ralrinor.faceshadow.home.publish.media.AlbumData

class MediaPickCallback(
    val consumer: PermissionResultConsumer<*>
) : BoxHallCameraDialog.CameraCaptureListener {

    override fun onCaptureStart() {
        // The hall player callback dialog is dismissed only when isReady; the controller is
        // dismissed in both cases.
        if (consumer.isReady) {
            val dialog = BoxHallActivity.getHallPlayerCallback(consumer.activity)
            dialog?.dismiss()
        }
        val dialog2 = BoxHallActivity.getPlayerController(consumer.activity)
        dialog2?.dismiss()
    }

    override fun onError(message: String) {
        val list = ArrayList<AlbumData>()
        // The message is passed as the first argument with 1 as the fourth; a captured video
        // passes 3 there.
        list.add(AlbumData(message, "", 1L, 1, 0L, 0, "", 0L, ""))
        BoxHallActivity.setAlbumList(consumer.activity, list)
        val dialog = BoxHallActivity.getPlayerController(consumer.activity)
        dialog?.dismiss()
        val dialog2 = BoxHallActivity.getHallPlayerCallback(consumer.activity)
        dialog2?.dismiss()
    }

    override fun onQuit() {
        if (consumer.isReady) {
            val dialog = BoxHallActivity.getPlayerController(consumer.activity)
            dialog?.release()
            val rvChatList = consumer.activity.getCachedView(ResourceIds.rv_chat_list) as RecyclerView
            // Dismissal runs 100 ms after release, posted through rv_chat_list. The return means
            // setHallReady is never called when isReady.
            rvChatList.postDelayed(DismissDialogRunnable(this), 100L)
            return
        }
        BoxHallActivity.setHallReady(consumer.activity, true)
    }

    override fun onCaptureSuccess(path: String) {
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(path)
        // 9 is MediaMetadataRetriever.METADATA_KEY_DURATION
        val duration = mmr.extractMetadata(9)
        val list = ArrayList<AlbumData>()
        list.add(AlbumData(path, "", 1L, 3, 0L, 0, "", duration.toLong(), ""))
        BoxHallActivity.setAlbumList(consumer.activity, list)
        val dialog = BoxHallActivity.getPlayerController(consumer.activity)
        dialog?.dismiss()
        val dialog2 = BoxHallActivity.getHallPlayerCallback(consumer.activity)
        dialog2?.dismiss()
    }
}
