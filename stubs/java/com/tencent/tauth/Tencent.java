// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent (QQ sign-in and sharing are not available here).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The stand-in reaches no QQ client: it reports QQ as unable to take shares, answers every share
 * as cancelled through the listener, and starts no QQ screen, so no activity result is ever its
 * own.
 */
public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static boolean isSupportShareToQQ(Context context, boolean checkVersion) {
        return false;
    }

    public static boolean isSupportPushToQZone(Context context) {
        return false;
    }

    /** Returns whether the result belongs to a QQ screen this SDK started; the stand-in starts none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    private static void cancel(IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
