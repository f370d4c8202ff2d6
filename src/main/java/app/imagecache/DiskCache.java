/*
 * Opens a Glide DiskLruCache of up to 80 MiB in a named subdirectory of an app cache directory,
 * passing the app's version code as the cache version, so a cache written under another version
 * code is not reused. If opening throws IOException, the stack trace is printed and diskLru stays
 * null.
 */
package app.imagecache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class DiskCache {
    public DiskLruCache diskLru;
    
    public DiskCache(Context context, String uniqueName) {
 
        try {
            if (diskLru != null) {
                diskLru.close();
                diskLru = null;
            }
            int appVersion = getAppVersion(context);
            // 80M
            long maxSize = 80 * 1024 * 1024;
            // 第一个参数Cache的文件夹
            // 第二个参数appVersion是程序的版本号
            File directory = getDiskCacheDir(context, uniqueName);
            // One value per entry; maxSize counts bytes on disk.
            diskLru = DiskLruCache.open(directory, appVersion, 1, maxSize);
            
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Fallback version when the package cannot be found.
        return 1;
    }

    public final File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // The external cache is used when storage is mounted or built in and getExternalCacheDir
        // is non-null; otherwise the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }
}
