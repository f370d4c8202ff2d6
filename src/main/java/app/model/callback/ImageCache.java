/*
 * Finds or creates a folder for cached video images and remembers its path in a static field, so
 * later calls skip the lookup; it also reports the screen width in pixels.
 */
package app.model.callback;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class ImageCache {
    public static String cacheDirPath = "";
    public static File getImageCacheDir(Context context) {
        // After an earlier success this returns at once, without using the context.
        if (!TextUtils.isEmpty(cacheDirPath)) {
            return new File(cacheDirPath);
        }
        File cache = null;
        try {
            File externalFile = context.getExternalCacheDir();
            // External cache can be unavailable, so the app's internal cache is used instead.
            if (externalFile == null) {
                externalFile = context.getCacheDir();
            }
            cache = new File(externalFile, "VideoImgCache");
            if (!cache.exists()) {
                cache.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the path stays empty, so the next call tries again.
            cache = null;
        }
        if (cache != null) {
            cacheDirPath = cache.getAbsolutePath();
        }
        return cache;
    }
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


}
