/*
 * Shows the settings screen. On creation it reads an optional userId extra, shows the size of the
 * cache folder, and fetches the user's privacy settings from the server into local preferences. A
 * single click handler sends each row either to another screen or to a local action: sharing with
 * the passed userId, clearing the cache after a confirm dialog, or logging out after a confirm
 * dialog. ButterKnife injects the views in onCreate, so initCacheSize and the click handler depend
 * on bind having already run.
 */
package com.ralrinor.faceshadow.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.user.login.LoginActivity;
import com.ralrinor.faceshadow.user.setting.feedback.FeedbackActivity;
import com.ralrinor.faceshadow.user.setting.generalsettings.GeneralSettingsActivity;

import app.ui.dialog2.ConfirmDialog;
import util.FileUtils;
import app.util.StorageDirs;
import app.util.LogUtils;
import app.util.StatusBarUtils;
import app.event.LogoutEvent;
import app.location.LocationHelper;
import app.prefs.PrivacyPrefs;
import app.user.UserSession;
import app.share.ShareHelper;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.util.ArrayList;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Injected by ButterKnife during bind and set back to null by the binding's unbind, so these
     * fields are only usable between those two calls.
     */
    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_cache_size)
    public TextView mTextCacheSize;
    @BindView(R.id.text_title)
    public TextView mTextTitle;

    /**
     * Starts as empty so shareApp still refuses to share when the extra is absent. If launch was
     * called with null, hasExtra is still true and null is stored here, which shareApp also checks
     * for.
     */
    public String userId = "";//传入的userId

    public SettingActivity() {
        new ArrayList<>();
    }

    /**
     * Other screens open this page through this method. The userId given here is the only value
     * shareApp uses.
     */
    public static void launch(AppCompatActivity activity, String userId) {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView and before initCacheSize, because that method writes into
        // mTextTitle and mTextCacheSize.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("userId")) {
            userId = intent.getStringExtra("userId");
        }
        StatusBarUtils.setLightStatusBar(this, true);

        // The folder is measured on the main thread, so the loading indicator is shown and hidden
        // within the same call.
        initCacheSize();

        // Fires an asynchronous request. Its result is only saved to preferences and does not
        // change this screen.
        loadPrivacySettings();
    }

    @OnClick({R.id.image_back,
            R.id.text_account_safe,
            R.id.text_privacy,
            R.id.text_share,
            R.id.text_notice,
            R.id.text_common,
            R.id.text_feedback,
            R.id.text_about_app,
            R.id.text_clear_cache,
            R.id.text_exit})
    public void onViewClicked(View view) {
        // Each id must also appear in the @OnClick list and in the binding class, or clicks never
        // reach this switch. Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_account_safe:
                startActivity(new Intent(this, AccountAndSafeActivity.class));
                break;
            case R.id.text_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.text_share:
                shareApp();
                break;
            case R.id.text_notice:
                startActivity(new Intent(this, MessageNotificationSettingActivity.class));
                break;
            case R.id.text_common:
                GeneralSettingsActivity.launchFrom(this);
                break;
            case R.id.text_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.text_about_app:
                startActivity(new Intent(this, AboutAppActivity.class));
                break;
            case R.id.text_clear_cache:
                clearCache();
                break;
            case R.id.text_exit:
                showLogoutDialog();
                break;
        }
    }

    /**
     * Nothing is deleted until the user confirms, and cancelling does nothing. Deletion runs
     * synchronously inside onSure on the main thread, so the loading indicator covers only that
     * call.
     */
    public final void clearCache() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure() {

                showLoading();

                String cacheDir = StorageDirs.getCachePath(SettingActivity.this);
                FileUtils.deleteFile(new File(cacheDir));

                String imageCacheDir = StorageDirs.getImageCachePath(SettingActivity.this);
                FileUtils.deleteFile(new File(imageCacheDir));

                showToast("清除缓存成功");
                hideLoading();
                // The size label is blanked, not measured again.
                mTextCacheSize.setText("");

                FileUtils.deleteFile(new File(cacheDir));
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showMessage("确定删除缓存吗？");
    }

    /**
     * This dialog is wired through its own buttons rather than a ConfirmListener, so each button
     * listener must dismiss the dialog itself. The message is shown before the listeners are
     * attached.
     */
    public final void showLogoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.showMessage("确定退出登录吗？");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before logout starts the login task.
                dialog.dismiss();

                logout();
            }
        });
    }

    /**
     * Clears the stored session, posts a LogoutEvent, restarts LoginActivity as a fresh
     * task, then stops location updates and logs out of the RongIM client.
     */
    public final void logout() {
        UserSession.clear();
        // The next start finds no login record and does not log in by itself.
        UserSession.setUserSaved(false);

        // Subscribers to LogoutEvent on the default bus are notified here, after the session has
        // already been cleared.
        EventBus.getDefault().post(new LogoutEvent());

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes this activity and the rest of the back stack,
        // so pressing back on the login page cannot return to settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        LocationHelper.stop();

        RongIMClient.getInstance().logout(); // 登出融云
    }

    /**
     * 退出到登陆页面
     */
    public final void openLoginPage() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 初始化缓存大小
     */
    public final void initCacheSize() {
        // Also sets the screen title, which is another reason this must run after bind.
        mTextTitle.setText("设置");
        showLoading();

        long size = 0;
        String cacheDir = StorageDirs.getCachePath(this);
        File cacheDiskDir = new File(cacheDir);
        // Only the general cache folder is measured here. The total starts at 0, so an empty or
        // missing folder shows formatFileSize(0).
        size = size + FileUtils.getFolderSize(cacheDiskDir);
        mTextCacheSize.setText(FileUtils.formatFileSize(size));
        hideLoading();
    }

    /**
     * Queries with UserSession's id, not the userId extra. The request runs on a new thread and
     * the callbacks run on the main thread. Failures are ignored, and a success with null data
     * leaves the stored preferences untouched.
     */
    public final void loadPrivacySettings() {
        Network.getFaceShadowApi()
                .queryPrivacySettings(UserSession.getUserId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<PrivacySettingInfo>>(this) {
                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onSuccess(HttpResult<PrivacySettingInfo> result) {
                        PrivacySettingInfo privacySettingInfo = result.getData();
                        if (privacySettingInfo == null) {
                            return;
                        }
                        PrivacyPrefs.savePrivacySettingInfo(privacySettingInfo);
                    }
                });
    }

    /**
     * When userId is null or empty, nothing is shown and only a debug line is logged. The share
     * callbacks ignore both the start and the error events.
     */
    public final void shareApp() {
        if (userId != null && !userId.isEmpty()) {
            ShareHelper.showUserShareDialog(userId, this, new ShareHelper.ShareCallback() {
                @Override
                public void onShareStart(int flag) {

                }

                @Override
                public void onShareError(int flag, String msg) {
                }
            });
        } else {
            LogUtils.debug("123===", "userId传入为null");
        }
    }


}
