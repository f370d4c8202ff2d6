// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.api.VideoSourceObject (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    public Uri videoPath;
    public Uri coverPath;
}
