// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.auth.AuthInfo (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's Weibo registration (app key, redirect URL, scope). With no Weibo client to sign in
 * to, the stand-in has no use for it.
 */
public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
