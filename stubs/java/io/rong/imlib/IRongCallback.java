// Stand-in for RongCloud IMLib's io.rong.imlib.IRongCallback (the IM cloud is not available here).
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    /**
     * Send progress of one message: onAttached once it is stored with its id, then onSuccess or
     * onError.
     */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    /**
     * A media send also reports upload progress in percent.
     */
    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }
}
