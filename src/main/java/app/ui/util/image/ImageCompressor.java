package app.ui.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩：把图片缩小并压成不超过 maxSize KB 的 JPEG，放在缓存目录里，在后台线程中进行。
 */
public class ImageCompressor {
    /**
     * Longer side of the decoded picture is brought down to at most this many pixels.
     */
    public static final int MAX_SIDE = 1920;
    public static final int MIN_QUALITY = 10;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        public Uri uri;
        public int maxSize = 100;
        public ImageCompressListener listener;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public void load(Uri uri) {
            this.uri = uri;
        }

        /**
         * Largest size of the result, in KB.
         */
        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public void setListener(ImageCompressListener listener) {
            this.listener = listener;
        }

        public void compress() {
            if (listener != null) {
                listener.onStart();
            }
            new Thread(() -> {
                try {
                    File file = compressToFile();
                    mainHandler.post(() -> {
                        if (listener != null) listener.onSuccess(file);
                    });
                } catch (Exception e) {
                    mainHandler.post(() -> {
                        if (listener != null) listener.onError(e);
                    });
                }
            }, "ImageCompressor").start();
        }

        public File compressToFile() throws IOException {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(input, null, options);
            }
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(input, null, options);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + uri);
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            while (output.size() > maxSize * 1024 && quality > MIN_QUALITY) {
                quality -= 10;
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            }
            bitmap.recycle();
            File file = File.createTempFile("compress-", ".jpg", context.getCacheDir());
            try (FileOutputStream fileOutput = new FileOutputStream(file)) {
                output.writeTo(fileOutput);
            }
            return file;
        }
    }
}
