/*
 * Static helpers reached through the shared Companion instance: PNG-encoding a Bitmap into a byte
 * array, appending the current millisecond clock to a name, checking that a path names an existing
 * file, and mapping a gender string to a one-letter code. None of the helpers keep state, so they
 * can be called in any order.
 */
package social.share.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Describe:
 * 其他工具
 */
public final class ShareUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        /**
         * 压缩Bitmap为PNG
         *
         * @param bmp         位图
         * @param needRecycle 压缩后是否回收位图
         * @return 字节流
         */
        public final byte[] compressToPng(Bitmap bmp, boolean needRecycle) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            // Recycling comes only after compress has written every byte to the stream, so the
            // returned array is complete; the caller must not use the bitmap afterwards.
            if (needRecycle)
                bmp.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }


        /**
         * 追加时间戳
         * @param orgName 文件名
         * @return 新的文件名
         */
        public final String appendTimestamp(String orgName) {
            // With a clock reading of 123, a null name gives "123" and "img" gives "img123".
            return orgName == null ? String.valueOf(System.currentTimeMillis()) : orgName + System.currentTimeMillis();
        }

        /**
         * 判断文件是否存在
         *
         * @param path 文件路径
         */
        public final boolean isFileExisting(String path) {
            // A null or empty path returns false without touching the file system.
            if (path == null || path.length() == 0)
                return false;
            else {
                return new File(path).exists();
            }
        }

        /**
         * 将性别转为对应的编码
         *
         * @param gender 性别，"1" 为男
         */
        public final String toGenderCode(String gender) {
            // Any value other than exactly "1", including null, maps to "F".
            return "1".equals(gender) ? "M" : "F";
        }

    }
}
