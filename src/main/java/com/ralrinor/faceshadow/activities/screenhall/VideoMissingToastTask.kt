/*
 * Runnable that shows a fixed toast telling the user the video resource is missing and playback
 * moves to the next episode.
 */
package com.ralrinor.faceshadow.activities.screenhall

import app.util.ToastUtils

object VideoMissingToastTask : Runnable {

    override fun run() {
        ToastUtils.show("视频资源不存在，自动切换到下一集")
    }
}
