// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.CameraInterface
// (cjt2325.cameralibrary, the app's fork; not served here): the camera device, as a plain
// stand-in. No hardware camera is opened: opening succeeds at once, the preview shows nothing and
// the settings are kept.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.listener.ErrorListener;

public class CameraInterface {
    private static volatile CameraInterface instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean previewing;
    private boolean opened;
    private String saveVideoPath;
    private int mediaQuality;
    private ErrorListener errorListener;
    private ImageView switchView;
    private ImageView flashView;

    public static CameraInterface getInstance() {
        if (instance == null) {
            synchronized (CameraInterface.class) {
                if (instance == null) {
                    instance = new CameraInterface();
                }
            }
        }
        return instance;
    }

    public static void destroyCameraInterface() {
        if (instance != null) {
            instance.destroyCamera();
            instance = null;
        }
    }

    public void openCamera(final CameraListener listener) {
        opened = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCameraOpened();
                }
            }
        });
    }

    public void startPreview(SurfaceHolder holder, int width, int height) {
        previewing = opened && holder != null;
    }

    public void destroyCamera() {
        previewing = false;
        opened = false;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public void registerSensor(Context context) {
    }

    public void unregisterSensor(Context context) {
    }

    public void bindViews(ImageView switchView, ImageView flashView) {
        this.switchView = switchView;
        this.flashView = flashView;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public String getSaveVideoPath() {
        return saveVideoPath;
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public interface CameraListener {
        void onCameraOpened();
    }

    public interface FocusEndListener {
        void onFocusEnd();
    }
}
