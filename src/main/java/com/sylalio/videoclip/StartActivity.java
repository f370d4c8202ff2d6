/*
 * Acts as the app's menu: it takes a video path from the Intent that opened it, stores it in the
 * shared AppConfig.videoPath, and opens the player and test screens from buttons. A content URI is
 * resolved to a file path through FileUtils, while any other URI uses its own path. Either way,
 * only paths ending in mp4 are accepted; otherwise a toast asks for a video file. Player buttons
 * pick the player backend through PlayerFactory, then refuse to open when no path is stored.
 * Creation also starts loading the ffmpeg binary.
 */
package com.sylalio.videoclip;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import app.imagecache.LogUtil;
import app.resources.AppConfig;
import app.resources.ViewIds;
import util.FileUtils;
import androidx.core.content.ContextCompat;

public class StartActivity extends AppCompatActivity {

    /**
     * Sent with the permission request made in requestStoragePermission.
     */
    public static int requestCode = 1;
    /**
     * All three are requested together, though only write access is checked before asking.
     */
    public static String[] permissions =
            {"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.MEDIA_CONTENT_CONTROL"
            };
    /**
     * Set to this activity in onCreate and read back by getActivityContext from the click
     * listeners.
     */
    public Context activityContext;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityContext = this;

        int layoutId = R.layout.ac_star;
        setContentView(layoutId);

        Intent uriIntent = getIntent();

        if (uriIntent != null) {
            // getData is null when the activity starts without a URI, as from the launcher icon;
            // then only the buttons are set up.
            Uri uriFileShare = uriIntent.getData();
            String cType = uriIntent.getType();

            String uriSchemeStr = "";
            String contentUriPath = "empty";

            // When the URI has no path, the scheme stays empty and the URI falls to the file
            // branch below. There filePath is null, screenName becomes an empty string, and the
            // user gets the toast.
            if (uriFileShare != null
                    && uriFileShare.getPath() != null
                    && "" != uriFileShare.getPath()) {

                uriSchemeStr = uriFileShare.getScheme();

                // Resolved whatever the scheme is, but the result is used only in the content
                // branch; a null result there leads to the toast.
                contentUriPath = FileUtils.getRealPathFromUri(activityContext, uriFileShare);

            }

            LogUtil.info("StartActivity---uriFileShare:" + uriFileShare + " contentUriPath:" + contentUriPath + " uriSchemeStr:" + uriSchemeStr);

            if (uriFileShare != null) {
                if ("content".equals(uriSchemeStr)) {
                    // Only the suffix is checked: /sdcard/a.mp4 passes, while a.MP4 in upper case
                    // fails.
                    if (contentUriPath != null && contentUriPath.endsWith("mp4")) {
                        AppConfig.videoPath = contentUriPath;
                        View messageView = findViewById(ViewIds.tv_msg);
                        // The message view is hidden only once a path has been accepted and
                        // stored.
                        messageView.setVisibility(View.INVISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "请打开视频文件", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    /**
                     *  获取文件路径。。。
                     */
                    String filePath = uriFileShare.getPath();
                    String msgStr = "filePath:" + filePath +
                            "--cType:" + cType;

                    // Takes the text after the last dot, so /sdcard/v/a.mp4 gives mp4. With no
                    // dot, lastIndexOf is -1 and the whole path is compared.
                    String screenName = filePath == null ? "" : filePath.substring(filePath.lastIndexOf(".") + 1);//判断是不是MP4
                    if ("mp4".equals(screenName)) {
                        AppConfig.videoPath = filePath;
                        View messageView = findViewById(ViewIds.tv_msg);
                        messageView.setVisibility(View.INVISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "请打开视频文件", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        }
        int button_go_1_id = ViewIds.btn_go_1;
        findViewById(button_go_1_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backend choice is a global factory setting, so it stays in effect for later
                // screens until another button changes it.
                PlayerFactory.setPlayManager(IjkPlayerManager.class);
                String videoPath = AppConfig.videoPath;

                // Refuses when no path is stored. The toast shows the current value between arrow
                // markers, so an empty value can be seen.
                if (videoPath == null || "".equals(videoPath)) {

                    Toast.makeText(getActivityContext(StartActivity.this), "当前视频地址异常->" + AppConfig.videoPath + "<-", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(StartActivity.this, BilibiliActivityOld.class);
                startActivity(intent);
            }
        });
        int button_go1_id = ViewIds.btn_go1;
        findViewById(button_go1_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFactory.setPlayManager(SystemPlayerManager.class);
                String videoPath = AppConfig.videoPath;

                if (videoPath == null || "".equals(videoPath)) {

                  Toast.makeText(getActivityContext(StartActivity.this), "当前视频地址异常->" + AppConfig.videoPath + "<-", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(StartActivity.this, BilibiliActivity.class);
                // Uses the system MediaPlayer backend and passes the APP_TEST extra to the opened
                // screen.
                intent.putExtra("APP_TEST", "test");
                startActivity(intent);
            }
        });

        int button_go_2_id = ViewIds.btn_go_2;
        findViewById(button_go_2_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerFactory.setPlayManager(SystemPlayerManager.class);
                String videoPath = AppConfig.videoPath;

                if (videoPath == null || "".equals(videoPath)) {

                  Toast.makeText(getActivityContext(StartActivity.this), "当前视频地址异常->" + AppConfig.videoPath + "<-", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(StartActivity.this, BilibiliActivityOld002.class);
                startActivity(intent);
            }
        });

        int button_go_2_id2 = ViewIds.btn_go2;
        findViewById(button_go_2_id2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the scroll test screen without checking the video path.
                Intent intent = new Intent(StartActivity.this, ScrollViewActivity.class);
                startActivity(intent);
            }
        });

        int button_go_3 = ViewIds.btn_go3;
        findViewById(button_go_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request does not block, so the draw test opens without waiting
                // for the answer.
                requestStoragePermission();

                Toast.makeText(getActivityContext(StartActivity.this), "绘制", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(StartActivity.this, DrawTestActivity.class);
                startActivity(intent);
            }
        });



        int button_go_4 = ViewIds.btn_go4;
        findViewById(button_go_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No path check here, so the seek-test screen gets whatever AppConfig.videoPath
                // holds, possibly empty.
                PlayerFactory.setPlayManager(SystemPlayerManager.class);
                Intent intent = new Intent(StartActivity.this, TestVideoActivity.class);
                startActivity(intent);
            }
        });

        // Runs each time this activity is created; the handlers only log the outcome.
        loadFfmpegBinary();
    }

    /**
     * Loads the binary through the library's shared instance. An unsupported device raises
     * FFmpegNotSupportedException, which is logged with a tag. Any other exception only prints its
     * trace, so a failure here never stops the activity.
     */
    public final void loadFfmpegBinary() {

        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(activityContext.getApplicationContext());

            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                @Override
                public void onStart() {
                    LogUtil.info("StartActivity---onStart");
                }

                @Override
                public void onFailure() {
                    LogUtil.info("StartActivity---onFailure");
                }

                @Override
                public void onSuccess() {
                    LogUtil.info("StartActivity---onSuccess");
                }

                @Override
                public void onFinish() {
                    LogUtil.info("StartActivity---onFinish");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            LogUtil.logTagged("123===", "视频loadBinary---->>>异常");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the storage permissions above API 21 when write access is missing; this activity
     * does not handle the result.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }
    }

    /**
     * Returns the context stored in onCreate; the listeners pass StartActivity.this, so this is
     * the same activity.
     */
    public static Context getActivityContext(StartActivity startActivity) {
        return startActivity.activityContext;
    }
}
