// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.api.TextObject (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
