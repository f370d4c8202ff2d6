// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.share.WbShareHandler (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Hands a message to the Weibo client. There is no client to take it, so a share that was asked
 * for is answered as cancelled when the result comes back through {@link #doResultIntent}.
 */
public class WbShareHandler {
    private boolean sharePending;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        sharePending = true;
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (sharePending && callback != null) {
            sharePending = false;
            callback.onWbShareCancel();
        }
    }
}
