package com.ralrinor.faceshadow.home.publish;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's media store for the album tests: a files table in SQLite that answers the
 * album's query (selection, arguments and order) as the platform's provider would. Each entry is
 * a file the test places in the app's cache directory.
 */
public class TestMediaStore extends ContentProvider {
    private SQLiteDatabase db;
    private static TestMediaStore current;
    private long modified = 1000;

    public static TestMediaStore install() {
        current = Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
        return current;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " date_modified INTEGER, mime_type TEXT, width INTEGER, height INTEGER, _size INTEGER,"
                + " duration INTEGER, media_type INTEGER)");
        return true;
    }

    /** Places a picture file and its media store row; later entries are newer. */
    public String addPicture(String name) {
        return add(name, "image/jpeg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 2048, 0);
    }

    /** Places a video file of the given size (bytes) and length (ms) and its row. */
    public String addVideo(String name, long size, long duration) {
        return add(name, "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, size, duration);
    }

    /**
     * Places a real video of the given length (s), 72x128 at 5 frames a second, made by this
     * host's ffmpeg with the given encoder (libx264, libx265), and its row; see decodable.
     */
    public String addClip(String name, String encoder, int seconds) {
        File file = new File(getContext().getCacheDir(), name);
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                    "-i", "testsrc=size=72x128:rate=5", "-t", String.valueOf(seconds), "-c:v", encoder,
                    "-bf", "0", "-pix_fmt", "yuv420p", file.getPath()).redirectErrorStream(true).start();
            String output = new String(ffmpeg.getInputStream().readAllBytes());
            if (ffmpeg.waitFor() != 0) {
                throw new IllegalStateException("ffmpeg made no " + name + ": " + output);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return row(file, "video/mp4", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, file.length(), decodable(file.getPath()));
    }

    /**
     * Reads a video's length (ms) with ffprobe and gives it, the 72x128 size and a frame to
     * Robolectric's MediaPlayer and MediaMetadataRetriever, which stand for the device's decoder.
     */
    public static long decodable(String path) {
        long duration;
        try {
            Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", path).start();
            duration = Math.round(Double.parseDouble(new String(ffprobe.getInputStream().readAllBytes()).trim()) * 1000);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo((int) duration, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "72");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "128");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        return duration;
    }

    private String add(String name, String mimeType, int mediaType, long size, long duration) {
        Context context = getContext();
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[(int) Math.min(size, 4096)]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return row(file, mimeType, mediaType, size, duration);
    }

    private String row(File file, String mimeType, int mediaType, long size, long duration) {
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("_display_name", file.getName());
        row.put("date_modified", modified++);
        row.put("mime_type", mimeType);
        row.put("width", 720);
        row.put("height", 1280);
        row.put("_size", size);
        row.put("duration", duration);
        row.put("media_type", mediaType);
        db.insert("files", null, row);
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
