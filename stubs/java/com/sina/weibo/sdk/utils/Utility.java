// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.utils.Utility (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    /** A new random identifier for a shared object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
