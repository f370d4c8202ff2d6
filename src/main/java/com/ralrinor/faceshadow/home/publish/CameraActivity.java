/*
 * Opens a full-screen camera for a calling activity and returns the path of the captured photo or
 * recorded video through setResult. A static starter packs the mode flag and an optional video
 * length into the Intent. onCreate reads them back before initViews, so initCameraView sees them
 * when it configures the camera view. Listeners on that view either save a photo or take the video
 * URL, then finish with a result code that tells the two apart. The close controls finish with no
 * result.
 */
package com.ralrinor.faceshadow.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.JCameraView;
import com.ralrinor.faceshadow.R;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import app.util.ImageUtils;
import app.util.ToastUtils;
import app.util.LogUtils;
import app.util.StatusBarUtils;

import java.io.File;

public class CameraActivity extends AppCompatActivity {

    public static void startCamera(Activity activity, boolean cameraType, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("cameraType", cameraType);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Omits maxVideoLength, so onCreate falls back to 30 for the recording duration.
     */
    public static void startCameraWithMaxLength(Activity activity, boolean cameraType, int maxVideoLength, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("cameraType", cameraType);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("maxVideoLength", maxVideoLength);
        activity.startActivityForResult(intent, requestCode);
    }

    public JCameraView cameraView;
    public int maxVideoLength;
    public boolean cameraType;

    /**
     * Must run after setContentView and after cameraType and maxVideoLength are read, since it
     * passes both straight to the view.
     */
    public final void initCameraView() {
        cameraView = findViewById(R.id.camera_view);
        cameraView.setDuration(maxVideoLength);
        //设置视频保存路径
        cameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        // cameraType picks between the two feature values; false, the default when no extra is
        // sent, gives 259.
        cameraView.setFeatures(cameraType ? 257 : 259);
        cameraView.setMediaQuality(2000000);
        //JCameraView监听
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                LogUtils.d("jCameraView--captureSuccess----bitmapWidth = " + bitmap.getWidth());
                // saveBitmap returns null on failure, and the activity then stays open with a
                // toast so the user can shoot again.
                String path = ImageUtils.saveBitmap(CameraActivity.this, bitmap);
                if (path == null) {
                    ToastUtils.show("图片获取失败");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("path", path);
                // 20000 marks a photo and 20001 a video, and both put the file location under
                // "path", so the caller must check the code to know which kind it received.
                setResult(20000, intent);
                CameraActivity.this.finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap bitmap) {
                LogUtils.d("jCameraView--captureSuccess----VideoUrl = " + url);
                Intent intent = new Intent();
                intent.putExtra("path", url);
                setResult(20001, intent);
                CameraActivity.this.finish();
            }
        });

        //左边按钮点击事件
        cameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                CameraActivity.this.finish();
            }
        });

        //右边按钮点击事件
        cameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
            }
        });

        // Measured sizes are zero until the view has been laid out, so the focus call waits a
        // second. A 1080 by 1920 view is then focused at 540, 960, its center, since >> 1 halves
        // each side.
        cameraView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCameraView(CameraActivity.this).handlerFoucs(getCameraView(CameraActivity.this).getMeasuredWidth() >> 1,
                        getCameraView(CameraActivity.this).getMeasuredHeight() >> 1);
            }
        }, 1000L);
    }

    /**
     * Static accessor that the delayed Runnable uses to reach the cameraView field.
     */
    public static JCameraView getCameraView(CameraActivity activity) {
        return activity.cameraView;
    }

    public final void initViews() {
        findViewById(R.id.image_fork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initCameraView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_camera);
        StatusBarUtils.setLightStatusBar(this, true);
        cameraType = getIntent().getBooleanExtra("cameraType", false);
        getIntent().getIntExtra("requestCode", -100);
        maxVideoLength = getIntent().getIntExtra("maxVideoLength", 30);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume(). Both need initViews to have set cameraView.
        cameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.onResume();
    }

}
