/*
 * Rx Consumer for a permission result. If permission is granted, it creates a BoxHallCameraDialog
 * and stores it in activity.playerController. It then sets the dialog's animation side from
 * isReady, shows it and attaches a MediaPickCallback. If permission is denied, it shows a toast.
 */
package com.ralrinor.faceshadow.activities.screenhall

import app.ui.dialog2.BoxHallCameraDialog
import io.reactivex.functions.Consumer

class PermissionResultConsumer<T>(
    val activity: BoxHallActivity,
    val isReady: Boolean
) : Consumer<T> {

    fun handlePermissionResult(granted: Boolean) {
        if (granted) {
            activity.playerController = BoxHallCameraDialog()
            val dialog = activity.playerController
            dialog?.setUseRightAnimation(isReady)
            val dialog2 = activity.playerController
            dialog2?.show(activity.getSupportFragmentManager(), "cameraDialog")
            val dialog3 = activity.playerController
            // The listener is attached after show, and the callback keeps this consumer so it can
            // reach the activity and isReady.
            dialog3?.setListener(MediaPickCallback(this))
        } else {
            activity.showToast("拒绝权限后无法使用该功能")
        }
    }

    override fun accept(granted: T) {
        // The cast throws ClassCastException unless the emitted value is a Boolean.
        handlePermissionResult(granted as Boolean)
    }
}
