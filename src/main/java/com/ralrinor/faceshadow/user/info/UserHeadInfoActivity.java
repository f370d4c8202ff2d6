/*
 * Lets a new user set an avatar, or skip that step, then enter the home screen. Tapping the avatar
 * opens a camera-or-album dialog behind a runtime permission. The returned file is cropped square
 * by UCrop into the cache directory and shown rounded, which enables submit. Submit fetches an
 * upload token and uploads the crop through OssService. The upload callbacks post to a handler,
 * which then reports the object key to the server. After the server accepts the avatar or the
 * skip, the head image and nickname are re-read into the session, and the home screen replaces the
 * whole task.
 */
package com.ralrinor.faceshadow.user.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.publish.AlbumActivity;
import com.ralrinor.faceshadow.home.publish.CameraActivity;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.oss.OssService;

import app.user.UserSession;
import app.ui.dialog2.ListDialog;
import app.util.DensityUtils;
import app.util.ImageUtils;
import app.util.StatusBarUtils;
import app.util.permission.PermissionRequester;
import shadow.transform.ImageLoader;
import app.camera.BaseMediaAlbumFragment;
import com.yalantis.ucrop.UCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** 上传用户头像信息 */
public class UserHeadInfoActivity extends BaseActivity {
    @BindView(R.id.button_submit)
    TextView mButtonSubmit;
    @BindView(R.id.image_head)
    ImageView mImageHead;
    // 上次按下返回键的时间
    private long lastBackPressTime;
    /**
     * Created in onCreate, and its callbacks stay registered for the activity's lifetime.
     */
    private OssService ossService;
    private String objectKey; // 使用 Oss 上传所需路径
    /**
     * Written only when a crop succeeds, and read by the upload started from the submit tap.
     */
    private Uri croppedImageUri;


    /**
     * Built with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main looper. This lets upload callbacks reach the UI from any thread.
     * Message 1 means failure, 2 means success, and other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 上传失败
                case 1:
                    showToast("图片上传失败");
                    hideLoading();
                    break;
                // 上传成功
                case 2:
                    // Loading stays visible here; syncUserInfoAndGoHome or a failed submit hides
                    // it later.
                    submitHeadInfo(false);
                    break;
                default:
                    break;
            }
        }
    };

    /** 退出应用程序 */
    private void exitApp() {
        // Finishes and removes every task of this app, closing all of its screens.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTask;
        appTask = am.getAppTasks();
        for (ActivityManager.AppTask task : appTask) {
            task.finishAndRemoveTask();
        }
    }

    /** 获取相册返回的第一张图片的路径 */
    private String getFirstPickedPath(Intent data) {
        // Returns null when the extra is absent or empty. Only the first entry is used, which
        // matches the single-picture album launch.
        ArrayList<AlbumData> picList = data.getParcelableArrayListExtra("picList");
        if (picList != null && picList.size() > 0) {
            return picList.get(0).path;
        }
        return null;
    }

    /**
     * 使用UCrop库进行剪切图片
     * @param uri 待剪切图片的Uri
     */
    private void cropImage(Uri uri) {
        // 文件名
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // The file name is the time to the second, so two crops within the same second write the
        // same cache file.
        long millis = System.currentTimeMillis();
        String time = simpleDateFormat.format(new Date(millis));
        // 裁剪后图片所在的目录
        File cacheDir = getCacheDir();
        String cropImageName = time + ".jpeg";
        // 裁剪图片后的文件
        Uri destinationUri = Uri.fromFile(new File(cacheDir, cropImageName));
        UCrop.Options options = new UCrop.Options();
        options.setAllowedGestures(1, 2, 3);
        options.setHideBottomControls(true);
        // UI
        options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        options.setMaxScaleMultiplier(5.0F);
        options.setImageToCropBoundsAnimDuration(666);
        // 启动截图界面
        UCrop cropObj = UCrop.of(uri, destinationUri);
        // A square ratio with a 1000 px cap keeps the result at most 1000 by 1000.
        cropObj.withAspectRatio(1.0F, 1.0F);// 设置裁剪比例
        cropObj.withMaxResultSize(1000, 1000); // 设置裁剪结果图片的分辨率
        cropObj.withOptions(options);
        // The result comes back to onActivityResult under UCrop.REQUEST_CROP.
        cropObj.start(this); // Which activity should get the result
    }

    /** 初始化 Oss 服务 */
    private void initOssService() {
        // Must run before any submit tap, since the click handler uses this field directly.
        ossService = new OssService();
        // 上传文件结果回调
        ossService.setProgressCallBack(new OssService.ProgressCallBack() {
            @Override
            public void onProgressCallback(final int percent) {}
            @Override
            public void onUploadSuccess(String content) {
                // Success and failure are posted as messages 2 and 1 instead of being handled
                // here, so the follow-up work runs on the main thread.
                messageHandler.sendEmptyMessage(2);
            }

            @Override
            public void onUploadFailure(String msg) {
                messageHandler.sendEmptyMessage(1);
            }
        });
    }

    /** 获取并保存用户头像和昵称，然后进入首页 */
    private void syncUserInfoAndGoHome() {
        Network.getFaceShadowApi()
                .getIMUserInfo(UserSession.getUserId(), UserSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<HashMap<String, String>>>(UserHeadInfoActivity.this) {
                    @Override
                    public void onSuccess(HttpResult<HashMap<String, String>> result) {
                        // Only the head image and nickname are copied into the stored User; other
                        // session fields are left as they were.
                        User user = UserSession.getUser();
                        user.setHeadImg(result.getData().get("headImg"));
                        user.setNickName(result.getData().get("nickName"));
                        UserSession.saveUser(user);
                        hideLoading();
                        Intent intent = new Intent(UserHeadInfoActivity.this, HomeActivity.class);
                        intent.putExtra("normalStart", true);
                        // NEW_TASK with CLEAR_TASK drops this screen and everything below it from
                        // the back stack, so back from home cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    @Override
                    public void onFailed() {
                        hideLoading();
                        showToast("获取用户信息失败");
                    }
                });
    }

    /** 显示选择图片的弹框 */
    private void showAvatarPickerDialog() {
        String[] strings = new String[] {"拍照", "从手机相册选择"};
        ListDialog dialog = new ListDialog(this, strings, true);
        dialog.show();
        // The choice is matched by label text against the same array, so the shown and compared
        // strings cannot drift apart.
        dialog.setTextListener(s -> {
            if (s.equals(strings[0])) {
                new PermissionRequester(this).request(Manifest.permission.CAMERA)
                        .subscribe(b -> {
                            if (b) {
                                // 1111 is the request code checked in onActivityResult for camera
                                // results.
                                CameraActivity.startCamera(this, true, 1111);
                            } else {
                                showToast("拒绝权限后无法使用该功能");
                            }
                        });
            } else if (s.equals(strings[1])) {
                new PermissionRequester(this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(b -> {
                            if (b) {
                                // Asks for one picture under request code 1112, which
                                // onActivityResult matches.
                                AlbumActivity.launch(this, 1, BaseMediaAlbumFragment.MediaType.PIC, true, false,
                                        1112);
                            } else {
                                showToast("拒绝权限后无法使用该功能");
                            }
                        });
            }
        });
    }

    /**
     * 上传用户头像信息
     * @param isSkip 是否跳过头像设置
     */
    private void submitHeadInfo(boolean isSkip) {
        String token = UserSession.getToken();
        HashMap<String, String> map = new HashMap<>();
        // When skipping, the map stays empty and the third argument is "1". Otherwise headImg
        // carries the key set at the submit tap.
        if (!isSkip) {
            map.put("headImg", objectKey);
        }
        Network.getFaceShadowApi().improveInfo(token, "2", isSkip ? "1" : "0", map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult<UserBaseInfo>>(this) {
            @Override
            public void onSuccess(HttpResult<UserBaseInfo> result) {
                // Does not hide loading; the user-info request does that when it finishes.
                syncUserInfoAndGoHome();
            }
            @Override
            public void onFailed() {
                hideLoading();
                showToast("头像保存失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera and album results only start a crop. The crop result then arrives as a separate
        // call with UCrop's own request code.
        super.onActivityResult(requestCode, resultCode, data);
        // 处理相机界面返回的结果里
        if (requestCode == 1111
                && resultCode == 20000) {
            // 取得图片的绝对路径
            String photoAbsolutePath = data.getStringExtra("path");
            // The camera returns a plain path, so a file scheme is added to form a Uri that UCrop
            // can read.
            cropImage(Uri.parse("file://" + photoAbsolutePath));
        } else if (requestCode == 1112
                && resultCode == 20003) { // 处理从相册界面返回的结果
            String photoAbsolutePath = getFirstPickedPath(data);
            // A missing or empty pick ends handling without a crop.
            if (TextUtils.isEmpty(photoAbsolutePath)) {
                return;
            }
            cropImage(Uri.parse("file://" + photoAbsolutePath));
        }
        // 处理图片裁剪界面返回的结果
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                croppedImageUri = UCrop.getOutput(data);
                // 展示裁剪后的头像
                ImageLoader.instance.loadRoundedImage(this, croppedImageUri.toString(),
                        mImageHead, DensityUtils.dpToPx(70.0F), R.mipmap.icon_place_login);
                // Submit is enabled here, after a crop has set croppedImageUri.
                mButtonSubmit.setEnabled(true);
                mButtonSubmit.setBackgroundResource(R.drawable.shape_blue_radius_5_bg);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
                // A cancelled crop, with neither result code, changes nothing.
                showToast("图片裁剪失败");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_head_info);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        // Registers the upload callbacks before any click can start an upload.
        initOssService();
    }
    
    @OnClick({R.id.image_head, R.id.button_submit, R.id.text_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_head: // 头像选择
                showAvatarPickerDialog();
                break;
            case R.id.button_submit: // 提交个人资料
                showLoading();
                String fileName = ImageUtils.generateImageName();
                // fileName names the upload, while objectKey, with a leading slash, is what
                // submitHeadInfo later sends. Both are regenerated on each tap.
                objectKey = "/" + fileName;
                ossService.getOssSTSToken(this, new OssService.OssTokenCallBack() {
                    @Override
                    public void onGetSuccess() {
                        // The upload starts only after the token arrives, and the crop Uri is
                        // resolved to a file path at that moment.
                        ossService.asyncPutImage(fileName, ImageUtils.getFilePath(UserHeadInfoActivity.this, croppedImageUri));
                    }

                    @Override
                    public void onGetFailure() {
                        hideLoading();
                        showToast("图片上传失败");
                    }
                });
                break;
            case R.id.text_skip: // 跳过
                // Skipping sends no headImg and shows no loading indicator.
                submitHeadInfo(true);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // lastBackPressTime starts at 0, so the first press only warns. Presses at 0 ms and
            // 1500 ms exit, while presses at 0 ms and 2000 ms warn twice.
            if (currentTime - lastBackPressTime > 1800) {
                lastBackPressTime = currentTime;
                showToast("再按一次退出程序");
            } else {
                exitApp();
            }
            // Returning true consumes the back key, so the default handling never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Left empty so the default finish never runs. The back key itself is consumed in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        
    }
}
