/*
 * Runs a JCameraView screen inside a fragment and, once a photo or video is captured, opens
 * DynamicPublishActivity with the media path and finishes the host activity. onCreate reads the
 * capture-only flag and keeps a weak reference to the activity. onCreateView inflates the layout
 * once, stores it weakly, and wires it up through initViews and then initCamera; a later
 * onCreateView reuses that stored view. onResume and onPause forward to the camera view, and
 * onDestroyView stops recording, tears down CameraInterface and clears both references. The
 * lifecycle callbacks use cameraView directly, so initCamera must have found it before they run.
 */
package app.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cjt2325.cameralibrary.JCameraView;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.home.publish.DynamicPublishActivity;

import com.cjt2325.cameralibrary.CameraInterface;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import app.util.StorageDirs;
import app.util.ImageUtils;
import app.util.LogUtils;
import app.util.ToastUtils;
import app.user.UserSession;

import java.lang.ref.WeakReference;

public class CameraFragment extends Fragment {
    /**
     * Cleared and nulled in onDestroyView, so the next onCreateView inflates a new layout instead
     * of reusing the old one.
     */
    public WeakReference<View> rootViewRef;
    public WeakReference<Activity> activityRef;

    public JCameraView cameraView;
    public boolean captureOnly;

    /**
     * Does nothing until initCamera has found the camera view. View.post may be called from any
     * thread, which lets CameraStartThread call this from its background thread; the focus then
     * runs on the UI thread.
     */
    public void focusAtCenter() {
        if (cameraView == null) {
            return;
        }
        cameraView.post(new Runnable() {
            @Override
            public void run() {
                // Shifting right by 1 halves each measured size, so a 1080x1920 view is focused at
                // 540,960.
                cameraView.handlerFoucs(cameraView.getMeasuredWidth() >> 1, cameraView.getMeasuredHeight() >> 1);
            }
        });
    }

    /**
     * Returns without doing anything when the stored root view is gone; otherwise it binds the
     * camera view and sets its duration, save folder, features, quality and listeners.
     */
    public final void initCamera() {
        if (rootViewRef == null || rootViewRef.get() == null) {
            return;
        }

        cameraView = rootViewRef.get().findViewById(R.id.camera_view);

        // The second setDuration overrides this one, so 60 stays only when
        // fansCountMoreThanHundred returns false; otherwise the limit is 180.
        cameraView.setDuration(60); //set录制时间
        if (UserSession.getUser().fansCountMoreThanHundred()) {
            cameraView.setDuration(180);
        }

        //设置视频保存路径
        cameraView.setSaveVideoPath(StorageDirs.getVideoDir(getContext()));

        //set捕获模式
        cameraView.setFeatures(captureOnly ? 257 : 259);

        //设置视频质量
        cameraView.setMediaQuality(2000000);

        //JCameraView监听
        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                LogUtils.d("jCameraView----open camera error");
            }

            //开启AudioRecord错误
            @Override
            public void AudioPermissionError() {
                LogUtils.d("jCameraView----AudioPermissionError");
            }
        });

        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) { //获取图片bitmap
                // When ImageUtils.saveBitmap returns null, a toast is shown and the camera stays
                // open.
                LogUtils.d("jCameraView--captureSuccess----bitmapWidth = " + bitmap.getWidth());
                String path = ImageUtils.saveBitmap(getActivity(), bitmap); //获取图片路径
                if (path == null) {
                    ToastUtils.show("图片获取失败");
                    return;
                }
                // A photo is passed on as type "2" with picPath. The host activity is finished
                // afterwards, so going back from the publish screen does not return to the camera.
                Intent intent = new Intent(getActivity(), DynamicPublishActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("picPath", path);
                startActivity(intent);
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().finish();
                }
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) { //获取视频路径
                // Duration stays 0 when the file cannot be prepared, because the exception is
                // swallowed; release in finally frees the player on both paths.
                int duration = 0;
                MediaPlayer mp = new MediaPlayer();
                try {
                    mp.setDataSource(url);
                    mp.prepare();
                    duration = mp.getDuration();
                } catch (Exception e) {
                } finally {
                    mp.release();
                }
                LogUtils.d("jCameraView--captureSuccess----VideoUrl = " + url + "===>duration:" + duration);
                // Converts milliseconds to whole seconds by truncation, e.g. 15500 becomes 15.
                int time = duration / 1000;

                // A video is passed on as type "3" with only videoPath; the host activity is then
                // finished, as in the photo case.
                Intent intent = new Intent(getActivity(), DynamicPublishActivity.class);
                intent.putExtra("type", "3");
                intent.putExtra("videoPath", url);
                startActivity(intent);
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().finish();
                }
            }
        });
        // The left button closes the camera by finishing the host activity.
        cameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().finish();
                }
            }
        });
        cameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
            }
        });
    }

    public final void initViews() {
        if (rootViewRef == null || rootViewRef.get() == null) {
            return;
        }
        // The close icon also finishes the host activity. This runs before initCamera, so it is
        // wired even when the camera setup fails.
        rootViewRef.get().findViewById(R.id.image_fork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().finish();
                }
            }
        });
        initCamera();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Reads the "camera_type" flag into captureOnly, which initCamera uses to pick its
            // features value. When there are no arguments, captureOnly stays false.
            captureOnly = getArguments().getBoolean("camera_type");
        }

        FragmentActivity activity = getActivity();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("123====", "ceshi-->onCreateView");

        // onDestroyView clears activityRef, so it is rebuilt here when the view is created again.
        if (activityRef == null || activityRef.get() == null) {
            activityRef = new WeakReference<Activity>(getActivity());
        }

        // 复用已创建的根布局，先从旧的父布局移除
        if (rootViewRef != null && rootViewRef.get() != null) {
            View result = rootViewRef.get();

            // A view can have only one parent. Adding it back while it is still attached to its
            // old container would throw IllegalStateException.
            ViewGroup parent = (ViewGroup) result.getParent();
            if (parent != null) {
                parent.removeView(result);
            }
            // The reused view skips initViews, so it keeps the listeners and camera settings from
            // the first inflation.
            return result;
        }

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        rootViewRef = new WeakReference<>(view);

        initViews();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.debug("123====", "ceshi-->onViewCreated");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops any recording before CameraInterface is torn down.
        cameraView.stopVideo();

        CameraInterface.destroyCameraInterface();

        if (rootViewRef != null) {
            rootViewRef.clear();
        }
        rootViewRef = null;

        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the camera view as the fragment pauses.
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the camera and then asks for a focus at the centre of the view.
        cameraView.onResume();

        focusAtCenter();
    }
}
