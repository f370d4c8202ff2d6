// Stand-in for the Weibo 4.x SDK's com.sina.weibo.sdk.api.ImageObject (Weibo sign-in and sharing are not available here).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * One image of a post, kept as JPEG bytes so the caller may recycle its bitmap afterwards.
 */
public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
