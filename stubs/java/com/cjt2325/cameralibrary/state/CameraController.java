// Stand-in for the CJT CameraView fork's com.cjt2325.cameralibrary.state.CameraController
// (cjt2325.cameralibrary fork; not served here): turns the capture button's events into camera
// work and tells the view the outcome. As there is no camera, a capture yields a blank frame of
// the view's size and a recording yields no file.
package com.cjt2325.cameralibrary.state;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cjt2325.cameralibrary.CameraInterface;
import com.cjt2325.cameralibrary.callback.FocusListener;

import java.io.File;

public class CameraController {
    private static final State PREVIEW = new State() {
    };
    private static final State PICTURE = new State() {
    };

    private final Context context;
    private final FocusListener view;
    private final CameraInterface.CameraListener openListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private State state = PREVIEW;
    private String flashMode;
    private boolean frontCamera;
    private int previewWidth;
    private int previewHeight;

    public CameraController(Context context, FocusListener view, CameraInterface.CameraListener openListener) {
        this.context = context;
        this.view = view;
        this.openListener = openListener;
    }

    public State getState() {
        return state;
    }

    public void setFlashMode(String flashMode) {
        this.flashMode = flashMode;
    }

    public void restart(SurfaceHolder holder, int width, int height) {
        previewWidth = width;
        previewHeight = height;
        state = PREVIEW;
        CameraInterface.getInstance().startPreview(holder, width, height);
    }

    public void cancel(SurfaceHolder holder, int width, int height) {
        restart(holder, width, height);
    }

    public void switchCamera(SurfaceHolder holder, float screenProp) {
        frontCamera = !frontCamera;
        CameraInterface.getInstance().startPreview(holder, previewWidth, previewHeight);
    }

    public void focus(float x, float y, final CameraInterface.FocusEndListener listener) {
        view.handleFocus(x, y);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFocusEnd();
                }
            }
        }, 500);
    }

    public void zoom(float zoom, int type) {
    }

    public void capture() {
        int width = Math.max(1, previewWidth);
        int height = Math.max(1, previewHeight);
        final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        state = PICTURE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.showPicture(frame, true, true);
            }
        });
    }

    public void startRecord(Surface surface, float screenProp) {
    }

    /** A short recording goes back to the preview; a finished one is shown for playback. */
    public void stopRecord(boolean isShort, long time) {
        if (isShort) {
            state = PREVIEW;
            view.resetState(1);
            return;
        }
        String folder = CameraInterface.getInstance().getSaveVideoPath();
        File file = new File(folder == null ? context.getCacheDir().getPath() : folder, "video_" + System.currentTimeMillis() + ".mp4");
        state = new VideoData(file.getPath());
        view.playVideo(null, file.getPath());
    }
}
