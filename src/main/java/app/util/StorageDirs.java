/*
 * Builds app storage paths on external storage. getMediaDir picks the base directory; most getters
 * append a fixed subfolder, create it through FileUtils3.mkdirsForPath and return the path with a
 * trailing slash, while the download getters differ as noted on them.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import app.model.callback.ImageCache;

/**
 * 文件存储工具类
 */

public class StorageDirs {

    public static String getMediaDir(Context context) {
        String path = "";
        // From API 21 the external media dirs are used, else the external cache dirs; in both
        // loops the last non-null entry wins, and "" is returned when every entry is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            File[] files = context.getExternalMediaDirs();
            for (File f : files) {
                if (f != null) {
                    path = f.getAbsolutePath();
                }
            }
        } else {
            File[] files = context.getExternalCacheDirs();
            for (File f : files) {
                if (f != null) {
                    path = f.getAbsolutePath();
                }
            }
        }
        return path;
    }

    /**
     * 获取相册目录（本地目录）
     */
    public static String getCameraDir(Context context) {
        String path = getMediaDir(context);
        // With an empty base this gives "/camera/" at the filesystem root.
        path = path + "/camera/";
        FileUtils3.mkdirsForPath(path);
        return path;
    }

    /**
     * 获取视频存储目录
     */
    public static String getVideoDir(Context context) {
        String path = getMediaDir(context);
        path = path + "/video/";
        FileUtils3.mkdirsForPath(path);
        return path;
    }

    /**
     * 获取视频压缩存储目录
     */
    public static String getVideoCompressDir(Context context) {
        String path = getMediaDir(context);
        // Nested inside camera, so creating it also creates the camera folder.
        path = path + "/camera/videoCompress/";
        FileUtils3.mkdirsForPath(path);
        return path;
    }

    /**
     * 获取缓存目录
     */
    public static String getCachePath(Context context) {
        String path = getMediaDir(context);
        path = path + "/cache/";
        FileUtils3.mkdirsForPath(path);
        return path;
    }

    /** 获取图片存储目录
     */
    public static String getImageDir(Context context) {
        String path = getMediaDir(context);
        path = path + "/images/";
        FileUtils3.mkdirsForPath(path);
        return path;
    }

    /**
     * 获取图片缓存目录（视频帧图片的缓存）
     */
    public static String getImageCachePath(Context context) {
        return ImageCache.getImageCacheDir(context).getAbsolutePath();
    }

    /**
     * 获取视频封面存储目录
     */
    public static String getThumbnailDir(Context context) {
        String path = getMediaDir(context);
        path = path + "/thumbnail/";
        FileUtils3.mkdirsForPath(path);
        return path;
    }

    /**
     * 获取图片下载存储目录
     */
    public static String getDownloadImageDir() {
        // This and the video download path are not created here; callers must make the directories
        // before writing.
        String path = Environment.getExternalStorageDirectory() + File.separator + "faceying" + File.separator + "downland/images/";
        return path;
    }

    /**
     * 获取视频下载存储目录
     */
    public static String getDownloadVideoDir() {
        String path = Environment.getExternalStorageDirectory() + File.separator + "faceying" + File.separator + "downland/videos/";
        return path;
    }

    public static String getDownloadDir(Context context) {
        // Based on the app's external files directory, unlike the media getters.
        String path = getFilesDirPath(context);
        path = path + "/downland/";
        FileUtils3.mkdirsForPath(path);
        return path;
    }

    public static String getFilesDirPath(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }
}
