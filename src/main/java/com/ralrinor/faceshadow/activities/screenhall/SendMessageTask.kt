/*
 * Sends one message package through the activity's view model: type 1 as an image and type 2 as a
 * video. Any other type sends nothing. It then blocks in ReentrantLockUtil.await, so the executor
 * thread waits before it takes its next task.
 */
package com.ralrinor.faceshadow.activities.screenhall

import com.ralrinor.faceshadow.bean.MessagePackage
import app.video.hall.ReentrantLockUtil

class SendMessageTask(
    private val messagePackage: MessagePackage,
    private val function: SendAllMessagesFunction
) : Runnable {

    override fun run() {
        if (messagePackage.getType() == 1) {
            function.activity.mViewModel.sendImageMessage(
                messagePackage,
                function.activity.mChatRoomAdapter,
                function.activity.currentDialog
            )
        } else if (messagePackage.getType() == 2) {
            function.activity.mViewModel.sendVideoMessage(
                messagePackage,
                function.activity.mChatRoomAdapter,
                function.activity.currentDialog
            )
        }
        // The wait is reached for every type, including types that sent nothing.
        ReentrantLockUtil.await()
    }
}
