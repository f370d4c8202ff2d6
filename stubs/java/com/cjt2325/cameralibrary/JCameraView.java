// Stand-in for CJT CameraView's com.cjt2325.cameralibrary.JCameraView (cjt2325.cameralibrary, the
// app's fork; not served here): the camera screen with a capture button, as a plain stand-in. No
// hardware camera runs: a picture is a blank frame of the view's size, and a recording is a test
// picture of the time held that this host's ffmpeg writes, handed on with its first frame; the
// settings, listeners and lifecycle calls are kept.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cjt2325.cameralibrary.listener.CaptureListener;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    private static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    private static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    private static final int BUTTON_STATE_BOTH = 0x103;

    private final SurfaceView previewView;
    private final CaptureButton captureButton;
    private JCameraListener jCameraListener;
    private ErrorListener errorListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;
    private int features = BUTTON_STATE_BOTH;
    private boolean resumed;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        captureButton = new CaptureButton(context, size);
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = size / 2;
        addView(captureButton, buttonParams);
        captureButton.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {
                if (features == BUTTON_STATE_ONLY_RECORDER || jCameraListener == null) {
                    return;
                }
                Bitmap frame = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
                frame.eraseColor(Color.DKGRAY);
                jCameraListener.captureSuccess(frame);
            }

            @Override
            public void recordShort(long time) {
                captureButton.reset();
            }

            @Override
            public void recordStart() {
                if (features == BUTTON_STATE_ONLY_CAPTURE) {
                    captureButton.reset();
                }
            }

            @Override
            public void recordEnd(long time) {
                captureButton.reset();
                String video = record(time);
                if (video == null) {
                    if (errorListener != null) {
                        errorListener.onError();
                    }
                } else if (jCameraListener != null) {
                    jCameraListener.recordSuccess(video, BitmapFactory.decodeFile(video + ".png"));
                }
            }

            @Override
            public void recordZoom(float zoom) {
            }

            @Override
            public void recordError() {
                if (errorListener != null) {
                    errorListener.AudioPermissionError();
                }
            }

            @Override
            public void recordProgress(long time) {
            }
        });
    }

    /**
     * The recording, of the time held: this host's ffmpeg writes a test picture of that length to
     * the save folder as video_&lt;ms&gt;.mp4, and its first frame beside it (.mp4.png). Null when
     * it cannot.
     */
    private String record(long time) {
        File folder = new File(CameraInterface.getInstance().getSaveVideoPath());
        folder.mkdirs();
        String video = new File(folder, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                    "-i", "testsrc=size=72x128:rate=10", "-t", String.valueOf(time / 1000.0), "-c:v", "libx264",
                    "-pix_fmt", "yuv420p", video, "-frames:v", "1", video + ".png").redirectErrorStream(true).start();
            ffmpeg.getInputStream().readAllBytes();
            return ffmpeg.waitFor() == 0 ? video : null;
        } catch (IOException | InterruptedException e) {
            return null;
        }
    }

    public void setSaveVideoPath(String path) {
        CameraInterface.getInstance().setSaveVideoPath(path);
    }

    public void setFeatures(int state) {
        this.features = state;
    }

    public void setMediaQuality(int quality) {
        CameraInterface.getInstance().setMediaQuality(quality);
    }

    /** The longest recording, in seconds. */
    public void setDuration(int duration) {
        captureButton.setDuration(duration * 1000);
    }

    public void setErrorLisenter(ErrorListener errorLisenter) {
        this.errorListener = errorLisenter;
        CameraInterface.getInstance().setErrorListener(errorLisenter);
    }

    public void setJCameraLisenter(JCameraListener jCameraLisenter) {
        this.jCameraListener = jCameraLisenter;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    public void setRightClickListener(ClickListener clickListener) {
        this.rightClickListener = clickListener;
    }

    public void onResume() {
        resumed = true;
        captureButton.reset();
    }

    public void onPause() {
        resumed = false;
        captureButton.reset();
    }

    /** Focuses at a point of the preview; without a camera nothing moves. */
    public void handlerFoucs(float x, float y) {
    }

    public void stopVideo() {
        captureButton.reset();
    }
}
