/*
 * Cuts a clip from the current video with ffmpeg in two user steps. On creation it reads the total
 * length from the editor's seek state and the clip bounds from SyncTimes, and shows them in a
 * scrollable message view. The create-command button builds an ffmpeg argument array into
 * ffmpegCommand and appends it to the message. The run button executes that array, and refuses
 * with a toast until a command has been built. Results of the run are reported by appending lines
 * to the same message view.
 */
package com.sylalio.videoclip;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;

import app.model.data.SyncTimes;
import app.model.manager.EditorData;
import app.imagecache.LogUtil;
import app.videoloader.TimeUtil;
import app.resources.AppConfig;
import app.resources.ViewIds;
import util.StoragePaths;
import util.StringUtils;
import util.ToastUtils;

import java.io.File;

public class SaveVideoActivity extends AppCompatActivity {

    public long videoDuration = 0L;
    public Context appContext;
    /**
     * Stays null until buildCommand runs; the run button checks it to enforce the build-then-run
     * order.
     */
    public String[] ffmpegCommand = null;

    public long clipStart = 0L;
    public long clipEnd = 0L;

    public TextView tv_message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this;

        int layoutId = R.layout.ac_save_video;
        setContentView(layoutId);

        tv_message = findViewById(ViewIds.tv_message);
        tv_message.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The seek state's offset is taken as the total length; it is only displayed and is not
        // used in the command.
        videoDuration = EditorData.getInstance().getSeekState().getOffset();


        // Copied once from static SyncTimes fields when the activity is created, so later changes
        // to those fields are not picked up here.
        clipStart = SyncTimes.lastSyncTime;
        clipEnd = SyncTimes.lastPlayTime;

        tv_message.setText("当前视频总时长:" + videoDuration +
                " 裁剪 start:" + clipStart + " end:" + clipEnd);

        int btn_do_create_id = ViewIds.btn_do_create;
        findViewById(btn_do_create_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ffmpegCommand == null) {
                    ToastUtils.showToast(appContext, "请先生成命令");
                    return;
                }
                runCommand(ffmpegCommand);
            }
        });

        int btn_create_cmd_id = ViewIds.btn_create_cmd;
        findViewById(btn_create_cmd_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildCommand(AppConfig.videoPath);

                String clipStr = tv_message.getText().toString();
                // Each click appends to the existing text, so repeated clicks stack several
                // command lines in the view.
                clipStr = clipStr + "\n\r " + StringUtils.join(ffmpegCommand, " ");
                tv_message.setText(clipStr);
            }
        });

    }


    /**
     * Empties the clip output directory, then builds an argument array that writes result.mp4 into
     * that directory. Clearing first means no result.mp4 from an earlier run is left behind.
     * listFiles returns null when the folder is missing or unreadable, and that case is skipped.
     */
    public void buildCommand(String inputPath) {
        String moveToPath = StoragePaths.getClipDir(appContext.getApplicationContext());

        final File folder = new File(moveToPath);
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }

        // With -ss before -i, ffmpeg seeks in the input before reading it. -c copy copies the
        // streams without re-encoding, and -t limits the length of the output. With stream copy,
        // the cut falls on keyframes rather than exact times.
        String[] cmd = new String[]{
                "-ss", TimeUtil.formatHmsMillis(clipStart), //起始位置
                "-i", inputPath, //原始视频文件
                "-c", "copy",
                "-t", TimeUtil.formatHmsMillis(clipEnd),
                moveToPath + "result.mp4"
        };


        LogUtil.info("SaveVideoActivity....cmdStr2:" + cmd.toString());


        // The command is only stored here; running it takes a separate press of the run button.
        this.ffmpegCommand = cmd;

    }

    /**
     * Hands the array to the FFmpeg wrapper's shared instance, which reports back through the
     * handler callbacks. If another command is still running the call throws. The stack trace is
     * printed and the user sees nothing.
     */
    public void runCommand(String[] cmd) {
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(appContext.getApplicationContext());

            ffmpeg.execute(cmd, new FFmpegExecuteResponseHandler() {
                @Override
                public void onSuccess(final String message) {
                    LogUtil.info("SaveVideoActivity....clipOver");
                    // Success and failure each append one line to the message, and onFinish
                    // appends a line of its own as well.
                    String clipStr = tv_message.getText().toString();
                    clipStr = clipStr + "\n\r 生成成功";
                    tv_message.setText(clipStr);
                }

                @Override
                public void onProgress(final String message) {
                    String msg = "onProgress: " + message;
                }

                @Override
                public void onFailure(final String message) {
                    String msg = "onFailure: " + message;
                    String clipStr = tv_message.getText().toString();
                    clipStr = clipStr + "\n\r " + msg;
                    tv_message.setText(clipStr);
                }

                @Override
                public void onStart() {/* do nothing */
                }

                @Override
                public void onFinish() {
                    String clipStr = tv_message.getText().toString();
                    clipStr = clipStr + "\n\r 生成结束";
                    tv_message.setText(clipStr);

                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }
    }

}
