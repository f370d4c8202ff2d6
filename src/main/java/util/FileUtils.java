/*
 * File helpers: they create and delete directories, turn content and document URIs into file
 * paths, measure and format sizes, and copy a video into the public download folder.
 * getRealPathFromUri sends media and download lookups through getDataPath, which reads the DATA
 * column of the first row a content resolver query returns. deleteFile and getFolderSize walk
 * directory trees recursively. StoragePaths relies on ensureParentDir to create its folders.
 */
package util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.imagecache.LogUtil;
import app.util.StorageDirs;
import app.util.MediaScanner;

import com.ralrinor.faceshadow.FaceShadowApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtils {

    // region Directory: 创建路径和判断文件夹是否存在
    /**
     * 创建目录并确保父目录存在，仅当路径是已存在的文件时返回true
     */
    public static boolean ensureParentDir(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.isFile()) {
            return true;
        }
        // The path itself is made a directory, so callers pass folder paths, as StoragePaths does.
        file.mkdirs();
        File dir = file.getParentFile();
        if (!dir.isDirectory() || !dir.exists()) {
            dir.mkdirs();
        }
        return false;
    }


    /**
     * 根据uri获取路径
     */
    @SuppressLint("NewApi")
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        boolean KITKAT = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
        String filePath = null;
        if (KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Document ids have the form volume:relativePath. For example,
                // "primary:DCIM/a.mp4" maps to the external storage dir plus "/DCIM/a.mp4", and
                // "SD:Movies/a.mp4" maps to "/storage/SD/Movies/a.mp4".
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                if ("primary".equals(type)) {
                    filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + split[1];
                } else {
                    filePath = "/storage/" + type + "/" + split[1];
                }
                return filePath;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                String id = DocumentsContract.getDocumentId(uri);
                // Ids with the "raw:" prefix already hold a file path once the prefix is removed.
                if (id.startsWith("raw:")) {
                    return id.replaceFirst("raw:", "");
                }
                // Any other id is read as a number. An id that is not numeric, or a failed
                // lookup, falls through to return null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                    filePath = getDataPath(context, contentUri);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
                if (filePath != null) {
                    return filePath;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "video:42" selects the video table and row 42. A second part that
                // is not numeric makes parseLong throw out of this method.
                final String[] split = DocumentsContract.getDocumentId(uri).split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }

                contentUri = ContentUris.withAppendedId(contentUri, Long.parseLong(split[1]));
                return getDataPath(context, contentUri);
            }
        } else {
            // Not a document URI: content URIs are resolved through the resolver, file URIs give
            // their path directly, and any other scheme gives null.
            String scheme = uri.getScheme();
            if ("content".equals(scheme)) {
                filePath = getDataPath(context, uri);
            } else if ("file".equals(scheme)) {
                filePath = uri.getPath();
            }
            return filePath;
        }

        // A document URI from any other authority, or a download that could not be resolved, ends
        // here.
        return null;
    }

    public static String getDataPath(Context context, Uri uri) {
        // DATA is the file path column. The same name is used by the image, video, audio and
        // download tables, so this query works for each of them.
        String data = MediaStore.Images.Media.DATA;
        String[] projection = {data};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor.getCount() != 0) {
                LogUtil.info("queryAbsolutePath---test--count:" + cursor.getCount());
            }
            // Only the first row is read. Any exception is printed and ends in null, and the
            // cursor is always closed in the finally block.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(data);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete cannot remove a directory that still has
        // entries. For a plain file, listFiles returns null and the loop is skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    /**
     * Bytes in the file, or in all files below the directory.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // A null listing means a regular file, whose own length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * For example 512 gives "512B" and 1048576 gives "1.00MB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.US keeps a dot as the decimal separator. For example, 1536 gives "1.50KB".
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /**
     * Copies the video into the download directory, lets the gallery see it and returns the new
     * path; null when the copy fails.
     */
    public static String saveVideo(String videoPath) {
        // The millisecond timestamp in the name keeps separate saves from writing over one
        // another.
        File destFile = new File(StorageDirs.getDownloadVideoDir(), "faceying-" + System.currentTimeMillis() + ".mp4");
        File destDir = destFile.getParentFile();
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // try-with-resources closes both streams even if the copy fails. The copy moves 4 KB at a
        // time until read returns -1.
        try (InputStream input = new FileInputStream(videoPath); OutputStream output = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        MediaScanner.scanFile(FaceShadowApplication.getInstance(), Uri.fromFile(destFile));
        return destFile.getPath();
    }
}
