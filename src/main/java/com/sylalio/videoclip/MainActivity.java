/*
 * Plays the video whose path is held in the shared AppConfig.videoPath and shows that path as
 * text. The player gets standard media controls. Above API 21 it first asks for the external
 * storage permissions if write access is not yet granted. Playback setup runs straight after the
 * request and does not wait for the user's answer.
 */
package com.sylalio.videoclip;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.resources.AppConfig;
import app.resources.ViewIds;
import androidx.core.content.ContextCompat;

public class MainActivity extends AppCompatActivity {

    /**
     * Sent with the permission request; onRequestPermissionsResult acts only on results that carry
     * this same value.
     */
    public static int requestCode = 1;
    public static String[] permissions =
            {"android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_main);

        VideoView videoView = findViewById(ViewIds.video_view);
        TextView tv_path = findViewById(ViewIds.tv_path);


        // Only write access is checked, but read and write are requested together in one dialog.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            }
        }

        if (AppConfig.videoPath != "") {
            MediaController mediaController = new MediaController(this);

            // Also rejects null as well as an empty string, so setVideoPath is never handed null.
            if (!TextUtils.isEmpty(AppConfig.videoPath)) {
                videoView.setVideoPath(AppConfig.videoPath);
                videoView.setMediaController(mediaController);
                // Playback starts at once from the beginning; the attached MediaController lets
                // the user pause and seek from there.
                videoView.seekTo(0);
                videoView.start();
                videoView.requestFocus();

                tv_path.setText(AppConfig.videoPath);

            }


        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            for (int i = 0; i < permissions.length; i++) {
                String msg = "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i];
            }
        }
    }
}
