/*
 * Saves a video given by URL into the app's video directory and reports each outcome through
 * EmptyCallbacks. saveVideo takes one of two routes. A URL the HttpProxyCacheServer already holds
 * is resolved to a local file through getPathFromUri and copied as "faceying-<millis>.mp4". Any
 * other URL is fetched with a one-off Retrofit client, whose RxJava observer streams the body
 * through writeResponseToFile as "<millis>.mp4". Both routes finish with scanMediaFile when the
 * write succeeds. The URI helpers resolve document, content and file URIs by reading MediaStore's
 * DATA column.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.networklib.network.DownloadInterceptor;
import com.ralrinor.faceshadow.networklib.network.DownloadProgressListener;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;

import app.ui.EmptyCallbacks;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import com.danikula.videocache.HttpProxyCacheServer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.cjt2325.cameralibrary.util.LogUtil;

/**
 * Static helpers that copy or download a video into the directory from StorageDirs.getVideoDir and
 * register it with the media scanner. Saved files always get the ".mp4" extension.
 */
public class VideoFiles {
    /**
     * Returns the DATA column of the first matching row. It returns null when the cursor is null
     * or empty or the query throws. closeQuietly in finally runs on every exit, including after
     * the return inside the try.
     */
    public static String queryVideoDataColumn(Context context,
                                              Uri uri,
                                              String selection,
                                              String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);

                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        } finally {
            FileUtils3.closeQuietly(cursor);
        }

        return null;


    }

    /**
     * API 19 and up go through getPathFromDocumentUri, and older devices through
     * getPathFromLegacyUri. Either may return null.
     */
    public static String getPathFromUri(Context context, Uri uri) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //版本大于等于Android 4.4
            return getPathFromDocumentUri(context, uri);
        } else {
            //版本小于Android 4.4
            return getPathFromLegacyUri(context, uri);
        }

    }

    /**
     * 版本大于等于Android4.4
     */
    @SuppressLint("NewApi")
    public static String getPathFromDocumentUri(Context context, Uri uri) {

        String path = null;

        if (DocumentsContract.isDocumentUri(context, uri)) {

            // For the downloads provider the whole document id is parsed with Long.valueOf to
            // build the row URI, so it must be numeric.
            String documentId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // Media document ids look like "<type>:<row id>". For "video:7", split[1] is "7",
                // the value bound to "_id=?". An id without ':' throws
                // ArrayIndexOutOfBoundsException here.
                String[] split = documentId.split(":");
                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};

                //Android图片数据库
                path = queryVideoDataColumn(context,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        selection,
                        selectionArgs);


            } else if (isDownloadsDocument(uri)) {

                //下载内容
                path = queryVideoDataColumn(
                        context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)),
                        null,
                        null);


            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {

            // Other content URIs are queried as they are. This scheme test ignores case, but the
            // "file" test below does not.
            path = queryVideoDataColumn(context, uri, null, null);


        } else if ("file".equals(uri.getScheme())) {

            path = uri.getPath();

        }
        return path;
    }

    /**
     * 版本小于Android4.4
     */
    public static String getPathFromLegacyUri(Context context, Uri uri) {
        // Every URI is queried through the content resolver, whatever its scheme. A query that
        // throws is caught and gives null.
        return queryVideoDataColumn(context, uri, null, null);
    }

    /**
     * 下载内容
     */
    public static boolean isDownloadsDocument(Uri uri) {
        // A URI without an authority compares as not equal, giving false.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * 图片内容
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * 保存视频
     *
     * @description 下载视频保存到本地
     */

    public static void saveVideo(final String videoPath, final EmptyCallbacks listener) {
        HttpProxyCacheServer videoCache = FaceShadowApplication.getProxy(FaceShadowApplication.getContext());
        // When videoCache.isCached accepts the path, the file named by videoCache.getProxyUrl is copied locally and
        // no download happens.
        if (videoCache.isCached(videoPath)) {
            String proxyPath = videoCache.getProxyUrl(videoPath);
            String path = StorageDirs.getVideoDir(FaceShadowApplication.getContext());
            String paths = getPathFromUri(FaceShadowApplication.getContext(), Uri.parse(proxyPath));
            File file = new File(paths);
            String current = System.currentTimeMillis() + "";
            // The video directory string gets "faceying-<millis>.mp4" appended directly, so it
            // needs a trailing separator for the file to land inside the directory.
            String destPath = path +
                    "faceying-" +
                    current +
                    ".mp4";
            File destFile = new File(destPath);
            File destDir = destFile.getParentFile();
            destDir.isDirectory();
            // The parent directory is created on demand, since FileOutputStream throws when the
            // parent is missing.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                fileOutputStream = new FileOutputStream(destFile);
                byte[] buffer = new byte[4096];
                int len;
                // Copies in 4096-byte chunks until read returns -1 at end of file.
                while ((len = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileInputStream.close();
                fileOutputStream.close();
                // The scan runs only after both streams are closed. Then the listener gets
                // onFailure and the method returns, with finally closing the streams again
                // quietly.
                scanMediaFile(destPath);
                if (listener != null) {
                    listener.onFailure();
                }
                return;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onRelease();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onRelease();
                }
            } finally {
                FileUtils3.closeQuietly(fileInputStream);
                FileUtils3.closeQuietly(fileOutputStream);
            }
        } else {
            // This progress callback only writes byte counts to the log. Progress is not passed to
            // the listener.
            DownloadProgressListener progressListener =
                    new DownloadProgressListener() {
                        @Override
                        public void progress(long read, long contentLength, boolean done) {
                            LogUtil.i(
                                    "FileUtilsForVedio---saveVideo" + "--read:" +
                                            read + "--contentLength:" +
                                            contentLength + "--done:" +
                                            done + "--videoPathName:" +
                                            "");
                        }
                    };
            DownloadInterceptor interceptor = new DownloadInterceptor(progressListener);

            // A new client is built per call, with an 8-second connect timeout, the interceptor
            // holding the progress listener, Gson conversion and RxJava2 call adaptation.
            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder();

            builder.connectTimeout(8L, TimeUnit.SECONDS);

            builder.addInterceptor(interceptor);

            Retrofit.Builder build = new Retrofit.Builder();

            build.client(builder.build());

            build.addConverterFactory(GsonConverterFactory.create());

            build.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            build.baseUrl(
                    com.ralrinor.faceshadow.networklib.network.Network.serverUrl("http://files.example"));

            final FaceShadowApi api = build.build().create(FaceShadowApi.class);

            // subscribeOn and observeOn both use Schedulers.io(), so the download, the write in
            // onNext and all listener callbacks run on a background thread. A listener that
            // updates views must move to the main thread itself.
            api.getFile("bytes=0-", videoPath)
                    .subscribeOn(Schedulers.io())


                    .observeOn(Schedulers.io())

                    .subscribe(new Observer<ResponseBody>() {

                        // Set in onSubscribe and used by onNext to dispose the stream when writing
                        // fails.
                        private Disposable subscription;

                        @Override

                        public void onError(Throwable e) {
                            // A failed request and a failed write both end here with onPrepare.
                            if (listener != null) {
                                listener.onPrepare();
                            }
                        }


                        @Override

                        public void onSubscribe(Disposable disposable) {
                            subscription = disposable;
                            // listener.onComplete is sent at subscription time, before any bytes
                            // arrive.
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }

                        @Override

                        public void onNext(ResponseBody body) {
                            // A failed write ends the download through onError, so onComplete
                            // does not follow.
                            try {
                                writeResponseToFile(body);
                            } catch (RuntimeException e) {
                                subscription.dispose();
                                onError(e);
                            }
                        }


                        @Override

                        public void onComplete() {
                            // Reached only after onNext has written and scanned the file. The
                            // listener then gets onFailure.
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }

                    });

        }

    }

    /**
     * Notifies the media store through both MediaScannerConnection and MediaScanner for the same
     * file. Exceptions are printed, not thrown.
     */
    public static void scanMediaFile(final String path) {
        try {
            MediaScannerConnection.scanFile(FaceShadowApplication.getContext(), new String[]{path}, null, null);
            MediaScanner.scanFile(FaceShadowApplication.getContext(), Uri.fromFile(new File(path)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams a response body into the video directory as "<millis>.mp4" and then scans it. An IO
     * error is printed and thrown on as a RuntimeException, and no scan runs.
     */
    public static void writeResponseToFile(ResponseBody body) {
        // Declared outside the try so the scan after it can use the name chosen inside.
        String filePath = "";
        FileOutputStream fout = null;
        try {
            // in is local to the try, so finally closes the ResponseBody instead, which also
            // closes its byte stream.
            InputStream in = body.byteStream();
            String videoDir = StorageDirs.getVideoDir(FaceShadowApplication.getContext());
            File dir = new File(videoDir);
            // The name is the current millisecond count plus ".mp4", with no "faceying-" prefix,
            // so it differs from the cached-copy naming.
            String fileName = System.currentTimeMillis() + ".mp4";
            File file = new File(dir, fileName);
            filePath = videoDir + fileName;
            if (!dir.exists()) {
                dir.mkdirs();
            }
            fout = new FileOutputStream(file);
            BufferedInputStream bin = new BufferedInputStream(in);
            byte[] buffer = new byte[1024];
            int len;

            while ((len = bin.read(buffer)) != -1) {
                fout.write(buffer, 0, len);
            }

            fout.flush();
            fout.close();
            bin.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // The checked IOException is wrapped because Observer.onNext cannot throw it. The
            // observer catches the RuntimeException, disposes the stream and routes the error to
            // onError.
            throw new RuntimeException(e);
        } finally {
            FileUtils3.closeQuietly(fout);
            FileUtils3.closeQuietly(body);
        }
        scanMediaFile(filePath);
    }
}
