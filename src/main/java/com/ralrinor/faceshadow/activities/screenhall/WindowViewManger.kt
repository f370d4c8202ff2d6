package com.ralrinor.faceshadow.activities.screenhall

import app.util.ToastUtils
import lib.debug.logging.util.Logger
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * 小窗视图管理
 */
class WindowViewManger {

    companion object{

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
         * For operations whose outcome is ignored; success and error do nothing.
         */
        class EmptyOperationCallback: RongIMClient.OperationCallback() {
            override fun onSuccess() {
            }

            override fun onError(errorCode: RongIMClient.ErrorCode?) {
            }
        }

        /**
         * Nothing happens when there is no float layout or it has no player.
         */
        object FloatVideoStopTask : Runnable{
            override fun run() {
                getFloatVideoLayout()?.videoPlayer?.startProgressTimer()
            }
        }

        /**
         * A single stateless instance, so the same Runnable can be posted and removed by
         * reference.
         */
        object ShowNotFoundToast: Runnable {
            override fun run() {
                ToastUtils.show("视频资源不存在，自动切换到下一集")
            }
        }


    }
}
