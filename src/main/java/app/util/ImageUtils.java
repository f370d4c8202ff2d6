/*
 * Bitmap and image-file helpers cover JPEG encoding, circular cropping and reading EXIF rotation.
 * They also resolve a content or document Uri to a file-system path through MediaStore's DATA
 * column and save bitmaps as JPEG files. getFilePath picks a strategy by Uri authority using the
 * three is…Document checks, then delegates each lookup to queryDataColumn. The save methods return
 * the written path, or null when writing fails, and can pass the file to MediaScanner.
 */
package app.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageUtils {

    /**
     * Encodes as JPEG at quality 80 in memory and returns the bytes.
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, b);
        return b.toByteArray();
    }

    /**
     * 计算圆形图片
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        // The radius is half the shorter side, centred in a canvas the size of the source; a
        // 200x100 bitmap gets a 50-pixel radius.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int r = Math.min(width, height) / 2;

        // 绘制圆图
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // ARGB_4444 keeps an alpha channel, so everything outside the circle stays transparent.
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawCircle(width / 2, height / 2, r, paint);
        // With SRC_IN the bitmap keeps pixels only where the circle was already painted, which
        // clips the image to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBitmap;
    }

    /**
     * Scales the source to exactly width x height, so aspect ratio is not kept, then clips the
     * centred circle. E.g. 400x300 into 100x100 scales by 0.25 and about 0.333 and gets a 50-pixel
     * radius.
     */
    public static Bitmap toCircleScaled(Bitmap bitmap, int width, int height) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int r = Math.min(width, height) / 2;

        // 绘制圆图
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / w, (float) height / h);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
        Bitmap circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawCircle(width / 2, height / 2, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBitmap;
    }

    /**
     * Reads only the DATA column of the first row. It returns null when the cursor is null or
     * empty, and the finally closes the cursor even if getColumnIndexOrThrow throws.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.ImageColumns.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Produces a relative name of the form images/yyyy/MM/dd/ plus a millisecond timestamp, eight
     * random digits and ".jpg".
     */
    public static String generateImageName() {
        Date now = new Date();
        // (random + 1) * 100000000 lies in [100000000, 200000000) and is always nine digits.
        // Dropping the first digit leaves eight, e.g. 123456789 becomes "23456789".
        long r = (long) ((Math.random() + 1) * 100000000L);
        String datePath = new SimpleDateFormat("yyyy/MM/dd").format(now);
        String dateFile = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now) + String.valueOf(r).substring(1) + ".jpg";
        String imgName = "images/" + datePath + "/" + dateFile;
        return imgName;

    }

    /**
     * Returns "" for a null context or uri and whenever no branch finds a path, while
     * queryDataColumn can return null. Document Uris (API 19 and up) are decoded from their
     * document id; other Uris are read directly.
     */
    public static String getFilePath(Context context, Uri uri) {
        String imgPath = "";
        if (context != null && uri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                if (isExternalStorageDocument(uri)) {
                    // External-storage ids look like "primary:relative/path". Only the primary
                    // volume is mapped, so other volumes keep "".
                    String[] split = docId.split(":");
                    if (split.length >= 2 && "primary".equalsIgnoreCase(split[0])) {
                        imgPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if (isDownloadsDocument(uri)) {
                    // Downloads ids are parsed as a long row id; a non-numeric id throws
                    // NumberFormatException.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imgPath = queryDataColumn(context, contentUri, null, null);
                } else if (isMediaDocument(uri)) {
                    // Media ids are "type:rowId", and the row id is matched against _ID in the
                    // image, video or audio table. Any other type leaves "".
                    String[] split = docId.split(":");
                    if (split.length >= 2) {
                        String type = split[0];
                        Uri contentUri = null;
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        String selection = MediaStore.Images.ImageColumns._ID + "=?";
                        String[] selectionArgs = new String[]{split[1]};
                        if (contentUri != null) {
                            imgPath = queryDataColumn(context, contentUri, selection, selectionArgs);
                        }
                    }
                }
            } else {
                // A file Uri already carries its path, while other schemes are queried through the
                // DATA column.
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    imgPath = uri.getPath();
                } else {
                    imgPath = queryDataColumn(context, uri, null, null);
                }
            }
        }
        return imgPath;
    }

    /**
     * Each of these checks compares the Uri authority with one fixed provider authority;
     * getFilePath uses them to decide how to read the document id.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 获取图片旋转的配置
     */
    public static int getImageRotation(String imagePath) {

        /**
         * 旋转角度，保证图片不会变歪.
         */
        int degree = 0;
        // A missing orientation tag reads as NORMAL. NORMAL, any other unlisted value and an
        // unreadable file all return 0.
        try {

            // 从指定路径下读取图片，并获取其EXIF信息

            ExifInterface exifInterface = new ExifInterface(imagePath);

            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,

                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }


    /**
     * 保存方法
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // Writes into the cache directory and always requests a media scan.
        return saveBitmapToCache(context, bitmap, true);
    }

    /**
     * 把bitmap图片保存为jpg文件
     *
     * @param addToGallery 是否添加到图库
     */
    public static String saveBitmapToCache(Context context, Bitmap bitmap, boolean addToGallery) {
        // 定义存储的根目录
        String filePath = StorageDirs.getCachePath(context);
        // If the directory cannot be created, opening the stream below throws
        // FileNotFoundException and the method returns null.
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // 定义最终存储图片的文件对象
        File file = new File(fileDir, "face-" + System.currentTimeMillis() + ".jpg");
        // Saves as JPEG at quality 60. The finally closes the stream even when compress or flush
        // throws, and either exception ends in a null return.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // 保存图片到路径
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The scan is requested only after the file has been written and closed.
            if (addToGallery) {
                // 通知图库更新
                Uri downLocalUri = Uri.fromFile(file);
                MediaScanner.scanFile(context, downLocalUri);
            }
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将base64编码的图片转换成bitmap并保存
     *
     * @param base64Image base64编码的图片
     * @return 保存成功后的路径
     */
    public static String saveBase64Image(Context context, String base64Image) {

        // Throws IllegalArgumentException when the input is not valid Base64. Bytes that are no
        // image give null.
        byte[] result = Base64.decode(base64Image, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
        // Bytes that do not decode to an image return null without writing a file.
        return bitmap == null ? null : saveBitmapToCache(context, bitmap, true);
    }

    /**
     * 把bitmap图片保存到指定路径，文件已存在时只通知图库
     *
     * @param addToGallery 是否添加到图库
     */
    public static String saveBitmapToPath(Context context, String imagePath, Bitmap bitmap, boolean addToGallery) {
        // 定义最终存储图片的文件对象
        File file = new File(imagePath);
        // An existing regular file is not rewritten. It is passed to the media scanner whatever
        // addToGallery says, and its path is returned without using the bitmap.
        if (file.isFile() && file.exists()) {
            MediaScanner.scanFile(context, Uri.fromFile(file));
            return imagePath;
        }
        try {
            // Parent directories are not created here; a missing parent makes FileOutputStream
            // throw and the method return null.
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // 保存图片到路径
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            if (addToGallery) {
                // 通知图库更新
                Uri downLocalUri = Uri.fromFile(file);
                MediaScanner.scanFile(context, downLocalUri);
            }
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
