// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.api.MultiImageObject (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;
}
