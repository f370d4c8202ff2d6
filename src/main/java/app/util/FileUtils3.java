/*
 * Small file helpers for building storage paths: directory creation, getting or creating a file,
 * an existence check and quiet closing.
 */
package app.util;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 文件通用操作工具类。
 */

public class FileUtils3 {
    /**
     * 根据路径创建文件夹(整个路径中的所有文件夹全部创建出来)，存在时忽略。
     */
    public static boolean mkdirsForPath(String filePath) {
        // Returns true only when the path already names a file; every other case returns false,
        // even after creating directories, so the result does not report whether creation worked.
        if(TextUtils.isEmpty(filePath)) return false;
        File file = new File(filePath);
        if (file.isFile()) {
            return true;
        }
        // Creates the path itself as a directory, then its parent too when the parent is not
        // already a directory.
        file.mkdirs();
        File parentFile = file.getParentFile();
        if (parentFile == null || (parentFile.isDirectory() && parentFile.exists())) {
            return false;
        }
        parentFile.mkdirs();
        return false;
    }


    /**
     * 获取文件file，不存在的话也会被创建。
     *
     * @return 如果创建文件夹的过程失败或文件存在失败将会返回null。
     */
    public static File getOrCreateFile(String filePath) {
        if(TextUtils.isEmpty(filePath)) return null;
        File file = new File(filePath);
        if (file.isFile()) {
            return file;
        }
        File parentFile = file.getParentFile();
        if (parentFile != null && (parentFile.isDirectory() || parentFile.mkdirs())) { // 创建文件路径
            try {
                // createNewFile returns false when something already exists at the path, for
                // example a directory, and the method then returns null.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * True when the path names an existing file; an empty path or a directory gives false.
     */
    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        return new File(filePath).isFile();
    }

    /**
     * 关闭流；null 时忽略，关闭出错只打印。
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
