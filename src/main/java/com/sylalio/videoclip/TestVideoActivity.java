/*
 * Plays AppConfig.videoPath in an EmptyControlVideo player with its own play/pause toggle and a
 * SeekBar that seeks by percentage. readVideoInfo first prepares a temporary MediaPlayer to read
 * the duration in milliseconds. The seek listener needs that duration to turn progress into a
 * position. setupPlayer then loads the path as a file URL and enables accurate seeking on the
 * shared manager. Pause and resume follow the activity lifecycle, and playback resumes only if the
 * user had it on.
 */
package com.sylalio.videoclip;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import app.imagecache.LogUtil;
import app.resources.AppConfig;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class TestVideoActivity extends AppCompatActivity {


    public EmptyControlVideo videoPlayer;
    /**
     * Flipped by the play switch; onResume reads it to decide whether to resume.
     */
    public boolean playing = false;
    public ImageView playSwitch;
    /**
     * Stays -1 if reading the video fails; then progress 50 seeks to -1*50/100 = 0 and progress
     * 100 to -1.
     */
    public int duration = -1;
    private OrientationUtils orientationUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_test_video_seek_play);
        videoPlayer    = findViewById(ViewIds.vv_player);
        SeekBar skVideo = findViewById(ViewIds.sk_video);

        playSwitch = findViewById(ViewIds.imv_play_switch_doing);
        playSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag flips before acting, so the first tap starts playback and the next tap
                // pauses it.
                playing = !playing;
                if (playing) {
                    videoPlayer.startPlayLogic();

                } else {
                    videoPlayer.onVideoPause();

                }

            }
        });

        // Must run before any seek, since the seek listener scales progress by duration.
        readVideoInfo();

        setupPlayer();
        skVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtil.info("TestVideoActivity--progress:" + progress);

                // 设置 视频 位置
                int seekToPosition = 0;

                // Integer math with multiplication first: a 90000 ms video at progress 25 gives
                // 90000*25/100 = 22500 ms. Dividing first would round progress/100 down to 0.
                seekToPosition = duration * progress / 100;

                // fromUser is not checked, so programmatic progress changes also seek the player.
                videoPlayer.seekTo(seekToPosition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Prepares a throwaway MediaPlayer synchronously to read the duration and frame size. The
     * finally block always releases it, even when setDataSource or prepare throws. Failures are
     * only printed, and duration keeps its previous value.
     */
    public void readVideoInfo() {

        MediaPlayer mediaPlayer = null;
        try {
            int         mWidth    = 0;
            int         mHeight   = 0;

            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(AppConfig.videoPath);

            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
            mWidth = mediaPlayer.getVideoWidth();
            mHeight = mediaPlayer.getVideoHeight();
            LogUtil.info("allTime:" + duration +
                    " mWidth:" + mWidth +
                    " mHeight:" + mHeight
            );

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    public void setupPlayer() {
        // 设置视频播放
        String videoPath = AppConfig.videoPath;
        String videoPathStr = "";
        if (videoPath == null || "".equals(videoPath)) {
            videoPathStr = "";
        } else {
            // An empty or null path leaves the URL empty; otherwise the file scheme prefix is
            // added in front of the stored path.
            videoPathStr = "file:///" + AppConfig.videoPath;
        }

        //设置自己想要的 title
        videoPlayer.setUp(videoPathStr, true, "测试视频");

        // Released in onDestroy along with the player.
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //强制精确seek
        VideoOptionModel accurateSeekOption = new VideoOptionModel(4, "enable-accurate-seek", 1);
        // The list is set on the shared GSYVideoManager instance, so the option reaches players
        // that manager drives, not only this screen.
        List<VideoOptionModel> options = new ArrayList<>();
        options.add(accurateSeekOption);
        GSYVideoManager.instance().setOptionModelList(options);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on every activity pause but leaves the playing flag alone, so onResume can
        // restore playback.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playing) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // orientationUtils is null-checked because it is assigned only inside setupPlayer.
        videoPlayer.release();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}
