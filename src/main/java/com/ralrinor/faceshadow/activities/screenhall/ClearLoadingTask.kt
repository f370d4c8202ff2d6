/*
 * Runnable that clears the running flag held by ReentrantLockUtil.
 */
package com.ralrinor.faceshadow.activities.screenhall

import app.video.hall.ReentrantLockUtil

object ClearLoadingTask : Runnable {

    override fun run() {
        ReentrantLockUtil.setTaskRunning(false)
    }
}
