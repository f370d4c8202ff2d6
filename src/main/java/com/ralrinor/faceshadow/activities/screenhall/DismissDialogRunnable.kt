/*
 * Runnable that dismisses the activity's current playerController dialog when run, doing nothing
 * if it is null.
 */
package com.ralrinor.faceshadow.activities.screenhall

class DismissDialogRunnable(private val callback: MediaPickCallback) : Runnable {

    override fun run() {
        val dialog = callback.consumer.activity.playerController
        dialog?.dismiss()
    }
}
