// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.WbSdk (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * The stand-in reaches no Weibo client, so it reports Weibo as not installed.
 */
public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }

    public static boolean isWbInstall(Context context) {
        return false;
    }
}
