/*
 * Previews the image given as the launching Intent's data Uri. When "use" is tapped, it uploads
 * what the preview container currently shows as the user's home page background. onCreate loads
 * the Uri into a zoomable view and sets up an OssService. uploadPreviewImage takes a snapshot of
 * the container, saves a local copy and hands JPEG bytes to the service on a worker thread. The
 * service's success callback passes the returned path to submitBgImage. That method updates the
 * profile on the server and the stored user, posts events, and finishes with a result Intent
 * pointing at the local copy.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.oss.OssService;
import com.ralrinor.faceshadow.user.info.UserBaseInfo;

import app.util.ImageUtils;
import app.util.DensityUtils;
import app.util.StatusBarUtils;
import app.user.UserSession;
import app.event.StringEvent;
import app.event.UserInfoChangedEvent;

import java.io.File;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class UserHomePageBgPreviewActivity extends BaseActivity {
    @BindView(R.id.status_bar)
    public View mFillStatuBar;
    @BindView(R.id.image_container)
    public FrameLayout mFrameLayout;

    @BindView(R.id.image_bg)
    public SubsamplingScaleImageView mImageBg;
    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.button_use)
    public TextView mButtonUse;
    /**
     * Path of the last saved snapshot. It starts empty, so clearOldCache has nothing to delete the
     * first time. submitBgImage returns it as the result Uri.
     */
    public String savedImagePath = "";
    /**
     * Created in onCreate and used from the worker thread; its callback drives everything after
     * the upload.
     */
    public OssService ossService;
    /**
     * Taken from the Intent data. When null, the preview stays empty and the use button stops
     * right after showLoading.
     */
    public Uri imageUri;
    /**
     * Object path reported by the last successful upload.
     */
    public String uploadedPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home_page_bg_preview);
        StatusBarUtils.setLightStatusBar(this,true);
        ButterKnife.bind(this);
        // Placed after bind because it resizes the bound filler view.
        adjustStatusBarHeight();
        Intent intent = getIntent();
        imageUri = intent.getData();
        if (imageUri != null) {
            mImageBg.setImage(ImageSource.uri(imageUri));
            // Applies the degree value returned for the Uri's path as the view's orientation.
            // Center-crop as the minimum scale keeps the image filling the view when zoomed out.
            int degree = ImageUtils.getImageRotation(imageUri.getPath());
            mImageBg.setOrientation(degree);
            mImageBg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        }
        // Set up at start so the service and its callback exist before any tap on the use button.
        initOssService();
    }

    @OnClick({R.id.image_back, R.id.button_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.button_use:
                // Loading is shown before the null check below.
                showLoading();
                if (imageUri == null) {
                    return;
                }
                uploadPreviewImage();
                break;
        }
    }

    public final void uploadPreviewImage() {
        // What gets uploaded is the container as currently drawn, including any pan or zoom, not
        // the original file. It is drawn here on the UI thread; the worker only saves and uploads.
        mFrameLayout.setDrawingCacheEnabled(true);
        mFrameLayout.buildDrawingCache();
        final Bitmap bitmap = mFrameLayout.getDrawingCache();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getDrawingCache can return null when the cache can't be built; in that case
                // nothing is saved or uploaded.
                if (bitmap != null) {
                    // Runs before savedImagePath is overwritten, so it deletes the previous
                    // snapshot and not the new one.
                    clearOldCache();
                    savedImagePath = ImageUtils.saveBitmapToCache(UserHomePageBgPreviewActivity.this, bitmap, false);
                    byte[] bytes = ImageUtils.toJpegBytes(bitmap);
                    String key = OssService.getImageObjectKey();
                    // Returns before the upload ends; the outcome arrives through the callback set
                    // in initOssService.
                    ossService.asyncPutFile(key, bytes);
                    // The cache is released, on the UI thread, only after the JPEG bytes and the
                    // local copy have been produced from the bitmap.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFrameLayout.destroyDrawingCache();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Deletes the copy saved by an earlier tap on "use", so only the latest snapshot stays cached.
     */
    public final void clearOldCache() {
        // Skips a null or empty path, which is the state before the first snapshot is saved.
        if (savedImagePath != null && !savedImagePath.isEmpty()) {
            new File(savedImagePath).delete();
        }
    }

    public final void initOssService() {
        ossService = new OssService();
        ossService.getOssSTSToken(this);
        // Set once; every upload's success or failure comes back through this callback.
        ossService.setProgressCallBack(new OssService.ProgressCallBack() {
            @Override
            public void onProgressCallback(int progress) {
            }

            @Override
            public void onUploadSuccess(String path) {
                hideLoading();
                uploadedPath = path;
                // Success continues straight into the profile update with the reported path.
                submitBgImage(uploadedPath);
            }

            @Override
            public void onUploadFailure(String errorCode) {
                // Reported on the upload's own thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        showToast("图片上传失败");
                    }
                });
            }
        });
    }

    public final void adjustStatusBarHeight() {
        // Sizes the filler to the status bar height across the full screen width. The LinearLayout
        // params assume the filler's parent is a LinearLayout.
        int height = DensityUtils.getStatusBarHeight(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mFillStatuBar.setLayoutParams(params);
    }

    public final void submitBgImage(String uploadPath) {
        String userId = UserSession.getUserId();
        // The uploaded path is sent with "/" prepended, and the same value is stored and posted
        // below. For example, "a/b.jpg" becomes "/a/b.jpg".
        Network.getFaceShadowApi().improveInfo(userId, "9", "0", "0", "/" + uploadPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<UserBaseInfo>>(this) {

            @Override
            public void onSuccess(HttpResult<UserBaseInfo> result) {
                Intent intent = new Intent();
                // The caller receives the local snapshot file as a Uri, not the remote path, with
                // result code 1002.
                intent.setData(Uri.fromFile(new File(savedImagePath)));
                setResult(1002, intent);
                EventBus.getDefault().post(new StringEvent("/" + uploadPath));

                // Updates the saved user so later UserSession reads see the new background;
                // UserInfoChangedEvent then tells subscribers.
                User user = UserSession.getUser();
                user.setBgiImg("/" + uploadPath);
                UserSession.saveUser(user);
                EventBus.getDefault().post(new UserInfoChangedEvent());

                finish();
            }

            @Override
            public void onFailed() {

            }
        });
    }
}
