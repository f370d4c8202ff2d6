// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.api.WebpageObject (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
