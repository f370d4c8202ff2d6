// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.auth.sso.SsoHandler (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.auth.sso;

import android.content.Intent;

/**
 * Single sign-on through the Weibo client. The stand-in starts no sign-in, so no activity result
 * is ever its own.
 */
public class SsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
