package com.ralrinor.faceshadow.activities.screenhall

import com.ralrinor.faceshadow.networklib.network.HttpResult
import com.ralrinor.faceshadow.networklib.network.ResultObserver
import lib.debug.logging.util.Logger
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * 小窗视图管理
 */
class WindowViewMangerOld {
    companion object {

        /**
         * Logs only the send stage, not the message or the error code.
         */
        class LogSendCallback: IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {
                Logger.log("onAttached")
            }

            override fun onSuccess(message: Message) {
                Logger.log("onSuccess")
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
                Logger.log("onError")
            }

        }

        /**
         * For sends where no result is handled; all three stages are ignored.
         */
        class EmptySendCallback: IRongCallback.ISendMessageCallback {
            override fun onAttached(message: Message) {
            }

            override fun onSuccess(message: Message) {
            }

            override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
            }

        }

        /**
         * Drops both the failure and the response value.
         */
        class IgnoredResultObserver : ResultObserver<HttpResult<Boolean>>() {
            override fun onFailed() {
            }

            override fun onSuccess(response: HttpResult<Boolean>) {
            }
        }
    }

    /**
     * Declared outside the companion object, so it is reached as
     * WindowViewMangerOld.OldFloatVideoStopTask.
     */
    object OldFloatVideoStopTask : Runnable{
        override fun run() {
            var localLayoutView = getFloatVideoLayout()
            // Nothing to do when no float layout exists; a layout without a player is also
            // skipped.
            if( localLayoutView == null ){
                return
            }
            localLayoutView.videoPlayer?.startProgressTimer()
        }
    }
}
