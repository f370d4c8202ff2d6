/*
 * Builds the list of local images and videos by querying the external MediaStore Files table, then
 * dropping rows that fail the static MediaConfig filters or whose path is not an existing regular
 * file. scanAlbums runs synchronously, reads MediaConfig afresh on every call, and turns each kept
 * row into an AlbumData carrying a content Uri. Results keep the query's newest-modified-first
 * order.
 */
package app.media.scan;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralrinor.faceshadow.home.publish.media.AlbumData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumScanner {
    /**
     * Set at the start of each scanAlbums call and left in place afterwards, so it holds the start
     * of the most recent scan.
     */
    public long             scanStartTime;    // 记录开始扫描时间,可用于计算扫描耗时

    public AlbumScanner() {
        new HashMap<String, String>();
    }

    /**
     * 扫描手机本地中图片和视频资源
     */
    public ArrayList<AlbumData> scanAlbums(Context context) {
        scanStartTime = System.currentTimeMillis();
        ArrayList<AlbumData> list = new ArrayList<AlbumData>();

        // 定义要查询的资源
        Uri contentUri = MediaStore.Files.getContentUri("external");

        String where = null;
        String whereVideoGif = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)";
        // When filterType is neither 2 nor 3, these two values bind the two placeholders of
        // whereVideoGif, selecting both image and video rows.
        String[] selectionAndType = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        if (MediaConfig.filterType == 2) {
            // 只过滤image类型的
            selectionAndType = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        } else if (MediaConfig.filterType == 3) {// 只过滤视频
            selectionAndType = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        }
        where = whereVideoGif + " AND " + MediaStore.Files.FileColumns.SIZE + ">0";

        // 按修改时间倒序
        String orderBy = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
        // 开始查询，低版本不查询宽高
        String[] projection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new String[]{
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DURATION} : new String[]{
                MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DURATION};
        // Rows come back ordered by DATE_MODIFIED descending and limited to SIZE>0; since rows are
        // appended as they are read, the returned list keeps that order.
        Cursor cursor = context.getContentResolver().query(contentUri, projection, where, selectionAndType, orderBy);
        // If the resolver returns null, the try is skipped and the method returns an empty list; a
        // query with no rows leaves moveToFirst false and the list empty as well.
        if (cursor != null) try {
            if (cursor.moveToFirst()) {
            int columndId = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
            int columnData = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int columnDisplayName = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int columnDateModified = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
            int columnMineType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH);
                cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT);
            }
            int columnSize = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int columnDuration = cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION);
            do {
                String id = cursor.getString(columndId); // 媒体的id
                String imageFullPath = cursor.getString(columnData);// 媒体的真实路径
                String displayName = cursor.getString(columnDisplayName);// 媒体显示名字
                long modified = cursor.getLong(columnDateModified);// 媒体修改时间
                String mineType = cursor.getString(columnMineType);// 媒体类型
                long size = cursor.getLong(columnSize);// 媒体大小
                long duration = cursor.getLong(columnDuration);// 持续时间

                // Inside a do-while, continue jumps to the moveToNext condition, so every rejected
                // row still advances the cursor rather than looping on it.
                if (TextUtils.isEmpty(imageFullPath) || TextUtils.isEmpty(mineType)) {
                    continue;
                }

                // A row counts as video when its MIME type contains "video"; every other row is
                // given type 1 and treated as an image.
                boolean isVideo = mineType.contains("video");
                File file = new File(imageFullPath);
                // 文件不存在或不是普通文件则跳过
                if (!file.exists() || !file.isFile()) {
                    continue;
                }
                int type = isVideo ? 3 : 1;// 1 图片，3 视频
                // GIF rejection matches ".gif" anywhere in the path, not just at the end, and
                // applies only when allowGif is false.
                if (type == 1) {
                    // 这种情况下是图片类型的
                    if (!MediaConfig.allowGif && imageFullPath.contains(".gif")) {
                        continue;
                    }
                }

                // Duration and size limits apply only to videos and only when limitVideoSize is
                // set; with the default bounds of 0 and Long.MAX_VALUE, no row with a non-negative
                // duration is rejected by them.
                if (isVideo && MediaConfig.limitVideoSize) {
                    //如果要判断视频大小的
                    if (duration < MediaConfig.minVideoDuration || duration > MediaConfig.maxVideoDuration
                            || size > MediaConfig.maxVideoSize) {

                        continue;
                    }

                    //比较视频大小与时长之比是否达标
                    if (MediaConfig.checkVideoRatio) {
                        // Integer division of size by duration; a zero or negative duration gives
                        // ratio 0, which passes. For example, size 5,300,000 with duration 20,000
                        // yields 265 and is kept, while 5,320,000 yields 266 and is dropped.
                        long ratio = duration > 0 ? size / duration : 0;
                        if (ratio > 265) {

                            continue;
                        }
                    }
                }

                String album = ""; // 媒体专辑
                int imageId = 0;// 媒体的id
                // A non-numeric id makes parseInt throw NumberFormatException, which ends the
                // scan; the finally block still closes the cursor.
                imageId = Integer.parseInt(id);

                AlbumData md = new AlbumData(imageFullPath, displayName, modified, type, size, imageId, album,
                        duration, "");
                // The Uri is built against the Video or Images external content URI according to
                // the MIME test above, appending the same _ID that gave imageId.
                Uri uri = null;
                if (isVideo) {
                    //是视频，通过video模式拿到uri
                    uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                } else {
                    uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                }
                md.setUri(uri);
                list.add(md);

            } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed however the scan ends.
            cursor.close();
        }
        String time = "cost time: " + (System.currentTimeMillis() - scanStartTime);

        return list;
    }

}
