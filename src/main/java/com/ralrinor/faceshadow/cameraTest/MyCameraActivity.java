/*
 * Shows a camera preview on a SurfaceView and queues every preview frame to a VideoEncoder. A
 * button starts and stops that encoder's recording. The surface lifecycle drives the camera:
 * surfaceCreated opens and configures it, starts the preview and then builds the encoder.
 * surfaceChanged asks for focus, and surfaceDestroyed stops and releases both the camera and the
 * encoder. Frames reach onPreviewFrame as NV21 bytes and are handed on whenever the encoder
 * exists, whether or not recording is on.
 */
package com.ralrinor.faceshadow.cameraTest;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;

import media.encoder.VideoEncoder;
import app.util.StatusBarUtils;

import java.io.IOException;
import java.util.List;

public class MyCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    @BindView(R.id.button_switch_record)
    public Button mButtonSwitchRecord;
    @BindView(R.id.camera_surface_view)
    public SurfaceView mCameraSurfaceView;

    @BindView(R.id.button_play)
    public Button mButtonPlay;

    public SurfaceHolder surfaceHolder;
    public Camera camera;

    /**
     * Requested preview size only; choosePreviewSize may settle on another, so the encoder reads
     * the final size from the parameters.
     */
    public int previewWidth = 1920;
    public int previewHeight = 1080;

    public int frameRate = 30;
    public boolean recording = false;

    public VideoEncoder recorder;


    /**
     * Picks the exact match from the supported sizes, otherwise the camera's preferred video size,
     * otherwise leaves the size unchanged. With 1920x1080 asked for and only 1280x720 and 640x480
     * supported, preferring 1280x720, the loop finds nothing and 1280x720 is set. It only edits
     * the Parameters object.
     */
    public void choosePreviewSize(Camera.Parameters parameters, int width, int height) {
        // Camera api 提供的 VideoSize
        Camera.Size videoSize = parameters.getPreferredPreviewSizeForVideo();
        if (videoSize != null) {
            String message = "choosePreviewSize: Camera preferred preview size for video is " + videoSize.width + "x" + videoSize.height;
        }
        // 系统支持的全部预览尺寸 which can be used for camera object
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();
        for (Camera.Size size : sizeList) {
            if (size.width == width && size.height == height) {
                parameters.setPreviewSize(width, height);
                return;
            }
        }
        if (videoSize != null)
            parameters.setPreviewSize(videoSize.width, videoSize.height);
    }

    /**
     * Each click flips the flag and the label even while recorder is null; in that case only the
     * text and the flag change.
     */
    @OnClick({R.id.button_switch_record, R.id.button_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_switch_record:
                if (!recording) {
                    mButtonSwitchRecord.setText("停止录制");
                    recording = true;
                    if (recorder != null) {
                        recorder.startRecording();
                    }
                } else {
                    recording = false;
                    mButtonSwitchRecord.setText("开始录制");
                    if (recorder != null) {
                        recorder.stopRecording();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_record_test);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        surfaceHolder = mCameraSurfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        // Rotates only the displayed preview; the byte arrays given to onPreviewFrame keep the
        // sensor's orientation.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        // NV21 gives width*height luma bytes followed by half as many chroma bytes, so one
        // 1920x1080 frame passed to queueFrame is 3,110,400 bytes.
        parameters.setPreviewFormat(ImageFormat.NV21);
        choosePreviewSize(parameters, previewWidth, previewHeight);
        try {
            // Applying the parameters before startPreview makes the chosen size and format hold
            // for this preview.
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceHolder);
            // add preview callback for camera
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The encoder is sized from the preview size choosePreviewSize settled on.
        Camera.Size previewSize = parameters.getPreviewSize();
        // The preview is already running by now, so frames that arrive before this assignment are
        // skipped by the null check in onPreviewFrame.
        recorder = new VideoEncoder(previewSize.width, previewSize.height, frameRate);
    }

    @Override
    public void surfaceChanged(SurfaceHolder hd, int format, int width, int height) {
        // Requested on every surface change; nothing happens unless the focus succeeds.
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                if (success) {
                    // Goes through the activity's field, because the callback's parameter named
                    // camera hides it.
                    Camera.Parameters parameters = MyCameraActivity.this.camera.getParameters();
                    parameters.setPictureFormat(ImageFormat.JPEG);
                    // After one successful focus, switches to continuous focus when supported and
                    // then cancels the one-shot focus.
                    List<String> focusModes = parameters.getSupportedFocusModes();
                    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    MyCameraActivity.this.camera.setParameters(parameters);
                    MyCameraActivity.this.camera.startPreview();
                    MyCameraActivity.this.camera.cancelAutoFocus();
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Removing the callback before stopping and releasing keeps onPreviewFrame from
            // running against a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (recorder != null) {
            // Stops the encoder on every surface teardown, regardless of the recording flag.
            recorder.stopRecording();
        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (recorder != null) {
            recorder.queueFrame(data);
        }
    }
}
