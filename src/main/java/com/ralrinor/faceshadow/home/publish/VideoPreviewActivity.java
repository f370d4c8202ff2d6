/*
 * Plays one video, either a local file or a remote one streamed through the app's caching proxy,
 * and lets the user save it to shared storage. startWithSaveOption packs the path, an optional
 * thumbnail and a save flag into the intent, and onCreate reads them back before it sets up the
 * player. Saving runs from a one-entry dialog, through a storage permission check, into saveVideo.
 * saveVideo copies the proxy's cached file when there is one, and otherwise downloads the file on
 * IO threads. The download subscription is kept in a field so onDestroy can cancel it along with
 * the player.
 */
package com.ralrinor.faceshadow.home.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.networklib.network.DownloadInterceptor;
import com.ralrinor.faceshadow.networklib.network.DownloadProgressListener;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;

import app.share.CdnUrls;
import app.ui.dialog2.ListDialog;
import app.util.FileUtils3;
import app.util.StorageDirs;
import app.util.PermissionChecker;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.VideoFiles;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoPreviewActivity extends BaseActivity {

    @BindView(R.id.video_player)
    public JzvdStd mVideoPlayer;
    /**
     * Path or URL from the intent. It is never empty once onCreate passes its check, and it is
     * also what the save action copies or downloads.
     */
    public String videoPath;
    @BindView(R.id.image_fork)
    public ImageView mImageFork;
    @BindView(R.id.image_more)
    public ImageView mImageMore;
    /**
     * Subscription of the running download, set in onSubscribe and disposed in onDestroy. It stays
     * null when nothing was downloaded.
     */
    public Disposable disposable;

    /**
     * Same as startWithSaveOption with saving offered.
     */
    public static void start(Activity activity, String videoPath, String thumbPath) {
        startWithSaveOption(activity, videoPath, thumbPath, true);
    }

    public static void startWithSaveOption(Activity activity, String videoPath, String thumbPath, boolean needSave) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("videoPath", videoPath);
        // Empty thumbnails are left out of the intent, so onCreate then reads null and loads no
        // cover.
        if (!TextUtils.isEmpty(thumbPath)) {
            intent.putExtra("thumbPath", thumbPath);
        }
        intent.putExtra("needSave", needSave);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        // Without a path there is nothing to play, so the screen shows an error toast and closes
        // before any player call.
        videoPath = getIntent().getStringExtra("videoPath");
        if(TextUtils.isEmpty(videoPath)){
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }
        // A missing flag counts as true, matching start.
        boolean needSave =getIntent().getBooleanExtra("needSave",true);
        mImageMore.setVisibility(needSave?View.VISIBLE:View.GONE);

        Uri videoUri = Uri.parse(videoPath);
        String thumbPath = getIntent().getStringExtra("thumbPath");
        // A path naming an existing file is played directly, with a decoded frame as its cover.
        // Anything else is treated as remote.
        if(new File(videoPath).isFile()){
            mVideoPlayer.setUp(videoPath,"",2);
            mVideoPlayer.startVideo();
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(videoPath);
            // Without a time argument the retriever picks a representative frame. It may return
            // null, which leaves the thumbnail empty.
            Bitmap cover = media.getFrameAtTime();
            mVideoPlayer.thumbImageView.setImageBitmap(cover);
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Local files hide the more button whatever needSave says. INVISIBLE keeps the
            // button's space in the layout.
            mImageMore.setVisibility(View.INVISIBLE);
        }else {
            // Playing through the proxy URL lets the proxy cache the stream as it plays. saveVideo
            // asks the same proxy whether a URL is cached.
            String playUrl = FaceShadowApplication.getProxy(this).getProxyUrl(CdnUrls.toSyncCacheUrl(videoPath));
            mVideoPlayer.setUp(playUrl, "", 2);
            mVideoPlayer.startVideo();
            if(!TextUtils.isEmpty(thumbPath)){
                Glide.with(this).load(CdnUrls.toSyncCacheUrl(thumbPath)).into(mVideoPlayer.thumbImageView);
            }
        }
        mVideoPlayer.fullscreenButton.setVisibility(View.GONE);
        mVideoPlayer.backButton.setVisibility(View.INVISIBLE);
        mVideoPlayer.batteryLevel.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Frees every Jzvd player first, then cancels any download still running so no callback
        // reaches a destroyed screen.
        Jzvd.releaseAllVideos();
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Jzvd.goOnPlayOnPause();
        super.onPause();
    }

    @OnClick({R.id.image_fork, R.id.image_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_fork:
                finish();
                break;
            case R.id.image_more:
                final ListDialog dialog = new ListDialog(this, new String[]{"保存视频"});
                dialog.show();
                dialog.setTextListener(textSelected -> {
                    // The listener receives the chosen label, so this match must use exactly the
                    // text given to the dialog above.
                    if(textSelected.equals("保存视频")){
                        PermissionChecker.check(this, new PermissionChecker.PermissionCallback() {
                            @Override
                            public void onResult(boolean result) {
                                if (result) {
                                    saveVideo(videoPath);
                                }else {
                                    // Without permission the user is sent to the permission screen
                                    // with request code 10325, and nothing is saved in this pass.
                                    PermissionsActivity.startPermissionRequest(VideoPreviewActivity.this,
                                            "\u5f53\u524d\u5e94\u7528\u9700\u8981\u5b58\u50a8\u6743\u9650\n\u70b9\u51fb \"\u53bb\u8bbe\u7f6e\" - \"\u6743\u9650\u7ba1\u7406\"\uff0c\u6253\u5f00\u5b58\u50a8\u6743\u9650",
                                            10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * A hit in the proxy cache is copied synchronously on the calling thread. A miss starts an
     * asynchronous download whose outcome is reported only by toasts.
     */
    public final void saveVideo(String thumbPath){
        HttpProxyCacheServer proxy = FaceShadowApplication.getProxy(this);
        if(proxy.isCached(thumbPath)){
            // Already cached by the video proxy: copy the cached file to the download folder
            String cacheUrl = proxy.getProxyUrl(thumbPath);
            String dir = StorageDirs.getDownloadVideoDir();
            // Resolves the proxy's cache URL to the local file that is read below.
            String inputPath = VideoFiles.getPathFromUri(this, Uri.parse(cacheUrl));
            File inputFile = new File(inputPath);

            // No separator is inserted, so the folder path must already end with one. The result
            // looks like "<dir>sampleapp-<millis>.mp4", and the timestamp keeps names apart.
            String outPath = dir+"sampleapp-"+System.currentTimeMillis()+".mp4";
            File outPutFile = new File(outPath);
            File parentFile = outPutFile.getParentFile();
            boolean exists = parentFile.isDirectory();
            if(!parentFile.exists()){
                parentFile.mkdirs();
            }

            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(inputFile);
                fos = new FileOutputStream(outPutFile);
                int i = -1;
                // Copies in 4 KB blocks. The count from each read bounds the write, so a short
                // last block copies no stale bytes.
                byte[] buf = new byte[4096];
                while ((i = fis.read(buf)) != -1) {
                    fos.write(buf, 0, i);
                }
                // Closing here flushes the output before the success toast. The finally block
                // still closes both streams when a read or write throws midway.
                fis.close();
                fos.close();
                showToast("视频保存成功");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToast("视频保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                showToast("视频保存失败");
            } finally {
                FileUtils3.closeQuietly(fis);
                FileUtils3.closeQuietly(fos);
            }
        }else {
            // The progress callback does nothing, so no download progress reaches the screen.
            DownloadInterceptor interceptor = new DownloadInterceptor(new DownloadProgressListener() {
                @Override
                public void progress(long done, long total, boolean completed) {

                }
            });
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A new client and Retrofit instance are built on every save, with an 8-second connect
            // timeout.
            builder.connectTimeout(8, TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);
            Retrofit.Builder rb = new Retrofit.Builder();
            rb.client(builder.build());
            rb.addConverterFactory(GsonConverterFactory.create());
            rb.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            rb.baseUrl(com.ralrinor.faceshadow.networklib.network.Network.serverUrl("http://cache.sampleapp.example"));
            Retrofit retrofit = rb.build();


            // The part after the server address is the relative path of the file to download
            String[] split = thumbPath.split("http://cache.sampleapp.example");
            // The path must begin with the cache server prefix. "<prefix>/v/a.mp4" splits into ""
            // and "/v/a.mp4", giving length 2 and the relative path. A path without the prefix
            // gives one element, and the save is refused.
            boolean derivation = split.length == 2;
            if (!derivation) {
                showToast("视频保存失败");
                return;
            }
            // The request, the file writing and the callbacks all run on IO threads. That is why
            // onError and onComplete post their toasts with runOnUiThread.
            retrofit.create(FaceShadowApi.class).getFile("bytes=0-",split[1])
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseBody>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            showToast("视频保存中...");
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            // A failed write ends the download through onError, so onComplete
                            // does not follow.
                            try {
                                // This runs on the IO thread. writeDownloadedVideo rethrows IO
                                // failures as RuntimeException, which is caught here.
                                writeDownloadedVideo(value);
                            } catch (RuntimeException e) {
                                disposable.dispose();
                                onError(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("下载出错");
                                }
                            });
                        }

                        @Override
                        public void onComplete() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("保存成功");
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Streams the body in 1 KB chunks to a "<millis>.mp4" file in the download image folder. An
     * IOException is printed and thrown on as a RuntimeException.
     */
    public void writeDownloadedVideo(ResponseBody responseBody) {
        FileOutputStream fos = null;
        try {
            InputStream is = responseBody.byteStream();
            String localPath = StorageDirs.getDownloadImageDir();
            // The name comes from the current time in milliseconds, so a later save does not
            // overwrite an earlier file.
            File file = new File(localPath, System.currentTimeMillis()+".mp4");
            // getDownloadImageDir does not create the folder, so the first download makes it.
            FileUtils3.mkdirsForPath(localPath);
            fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // On success this flushes and closes. Whatever the outcome, the finally block closes
            // the file stream and the response body, which covers a throw mid-copy.
            fos.flush();
            fos.close();
            bis.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            FileUtils3.closeQuietly(fos);
            FileUtils3.closeQuietly(responseBody);
        }
    }


}
