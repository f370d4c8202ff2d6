/*
 * Builds the app's working folder paths under an external storage root and creates each folder
 * before returning its path, which always ends with a slash.
 */
package util;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class StoragePaths {

    public static String getClipDir(Context context) {

        String path = getExternalRoot(context) + "/camera/ClipVideoCompress/";
        FileUtils.ensureParentDir(path);
        return path;
    }


    public static String getExternalRoot(Context context) {
        String path = "";
        // 21以上用getExternalMediaDirs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //21
            // Every non-null entry overwrites path, so the last available volume is used. If none
            // is available, the method returns "".
            File[] externalMediaDirs = context.getExternalMediaDirs();
            for (File f : externalMediaDirs) {
                if (f != null) {
                    path =  f.getAbsolutePath();
                }
            }
        } else {
            File[] externalCacheDirs = context.getExternalCacheDirs();
            for (File f : externalCacheDirs) {
                if (f != null) {
                    path =  f.getAbsolutePath();
                }
            }
        }
        return path;
    }

    public static String getCompressDir(Context context) {

        String path = getExternalRoot(context) + "/camera/videoCompress/";
        FileUtils.ensureParentDir(path);
        return path;
    }
}
