/*
 * Runs the launch screen that leads to the app's first real screen. On the first launch it shows a
 * consent panel with two tappable policy links. Once consent is stored, it asks the server about
 * updates and starts a location lookup. An update dialog may follow. navigateNext then picks the
 * next screen from the stored login record, the connection state and the login flag, and an online
 * user is logged in again with the last known coordinates. The per-step timestamps feed only local
 * cost strings.
 */
package com.ralrinor.faceshadow;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.ralrinor.faceshadow.activities.WebViewActivity;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;
import com.ralrinor.faceshadow.bean.UpdateInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.user.LoginOrRegisterActivity;
import com.ralrinor.faceshadow.user.login.LoginActivity;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.ui.dialog2.PanelListener;
import app.ui.dialog2.UpdateDialogFragment;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DeviceInfoHelper;
import app.util.DisposableHolder;
import app.util.NetworkUtils;
import app.util.StatusBarUtils;
import app.util.WelfareStore;
import app.location.LocationHelper;
import app.prefs.AppVersionPrefs;
import app.prefs.PrivacyPrefs;
import app.user.UserSession;
import app.route.StartPageRouter;
import app.share.DeviceUtilsKt;

import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Uses the base activity's loading UI and the ResultObserver wiring; all navigation ends with
 * finish(), so this screen never stays in the back stack.
 */
public class LaunchActivity extends BaseActivity {
    @BindView(R.id.text_content)
    public TextView mTextContent;
    @BindView(R.id.layout_notification)
    public FrameLayout mLayoutNotification;
    /**
     * Holds this activity so the anonymous observers and listeners can build Intents without a
     * qualified this; it is set in onCreate after binding.
     */
    public Activity activity;
    /**
     * Wall-clock marks around the version check and the login request; each is only used to
     * compute the elapsed-time strings in the later steps.
     */
    public long versionCheckStartTime, versionCheckEndTime, loginStartTime, loginEndTime;
    /**
     * Static, so the create and destroy marks outlive the instance and can be compared with the
     * application start time.
     */
    public static long createTime, destroyTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = System.currentTimeMillis();
        String createLog = "launchActivity  onCreate: " + createTime;
        String startCostLog = "application  to launchActivity   cost : " + (createTime - FaceShadowApplication.appStartTime);
        StatusBarUtils.setTranslucent(this);
        // On API 28 and later the window is laid out fullscreen and into the short-edge display
        // cutout, so the launch layout can cover the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The layout must be inflated before ButterKnife.bind, because binding looks up
        // text_content, layout_notification and the two buttons in it.
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        activity = this;
        StatusBarUtils.setLightStatusBar(this, true);
        // A returning user goes straight to the version check and location. A first-time user sees
        // the consent panel, and those steps wait for the agree button in onViewClicked.
        if (AppVersionPrefs.isAgreementAccepted()) {
            checkVersion();
            LocationHelper.startLocation(0L, 0L, null);
        } else {
            mLayoutNotification.setVisibility(View.VISIBLE);
            showAgreementText();
        }
    }

    /**
     * The two application init calls run here, after consent, on every path that leaves this
     * screen.
     */
    public final void navigateNext() {
        FaceShadowApplication.getInstance().initGeTuiPush();
        FaceShadowApplication.getInstance().initBugly();
        // With a login record there are three outcomes: offline and logged in goes to Home with
        // normalStart, offline and not logged in clears the session and opens login, and online
        // logs in again. With no record the user goes to login-or-register.
        if (UserSession.hasLoginRecord()) {
            if (!NetworkUtils.isConnected()) {
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("normalStart", true);
                    startActivity(intent);
                    finish();
                } else {
                    UserSession.clear();
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                requestLocationAndLogin();
            }
        } else {
            navigateToLoginOrRegister();
        }
    }

    /**
     * Sends platform code "2" and the installed version code. The result callbacks run on the main
     * thread, and a failed request goes straight to navigateNext.
     */
    public final void checkVersion() {
        versionCheckStartTime = System.currentTimeMillis();
        String checkCostLog = "   launchActivity  to startCheckVersion cost : " + (versionCheckStartTime - createTime);
        int versionCode = AppUtils.getVersionCode(this);
        FaceShadowApi api = Network.getCheckVersionShadowApi();
        String frescoCostLog = "   init Fresco cost : " + (System.currentTimeMillis() - versionCheckStartTime);
        api.checkAppVersion2("2", String.valueOf(versionCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<HttpResult<HashMap<String, String>>>(this) {
                    @Override
                    public void onFailed() {
                        LaunchActivity.this.navigateNext();
                    }

                    @Override
                    public void onSuccess(HttpResult<HashMap<String, String>> result) {
                        versionCheckEndTime = System.currentTimeMillis();
                        String successCostLog = "CheckVersionSuccess cost : " + (versionCheckEndTime - versionCheckStartTime);
                        HashMap<String, String> map = result.getData();
                        // An empty or missing payload counts as "no update".
                        if (map == null || map.isEmpty()) {
                            navigateNext();
                            return;
                        }
                        // appAutoUpdate "0" means no update, "1" an optional update and "2" a
                        // forced one. For example, "2" builds an UpdateInfo with isForceUpdate
                        // true and the parsed appVersion.
                        String status = map.get("appAutoUpdate");
                        if (status.equals("0")) {
                            navigateNext();
                            return;
                        }
                        if (status.equals("1") || status.equals("2")) {
                            String strMessage = map.get("appDesc");
                            String downloadAddr = map.get("downloadAddr");
                            String appName = map.get("appName");
                            String version = map.get("appVersion");
                            boolean isForceUpdate = status.equals("2");
                            showUpdateDialog(isForceUpdate, new UpdateInfo(downloadAddr, strMessage, isForceUpdate, appName, "18M", Integer.parseInt(version)));
                        }
                    }
                });
    }

    /**
     * The zero animations make the launch screen hand off without a transition.
     */
    public final void navigateToLoginOrRegister() {
        Intent intent = new Intent(activity, LoginOrRegisterActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Copies the server profile into the shared User and persists it, then merges the notification
     * and privacy settings from the same response into stored preferences. A loginStatus of 2 also
     * resets the last login time to 0; this file only passes 1.
     */
    public final void saveLoginData(LoginData loginData, int loginStatus) {
        UserSession.setLoggedIn(true);
        User user = UserSession.getUser();
        user.setUserId(loginData.getUserId());
        user.setToken(loginData.getUserToken());
        user.setNickName(loginData.getNickName());
        user.setHeadImg(loginData.getHeadImg());
        user.setImprove(loginData.getIsImprove());
        user.setBgiImg(loginData.getBgImg());
        user.setSex(loginData.getSex());
        user.setApplyStatus(loginData.getApplyStatus());
        user.setVideoHallKind(loginData.getVideoHallKind());
        user.setVideoHallHeadimg(loginData.getVideoHallHeadimg());
        user.setVideoHallName(loginData.getVideoHallName());
        user.setFansCount(loginData.getFansCount());
        user.setTaskCenterSwitchStatus(loginData.isTaskCenterSwitchStatus());
        user.setVideoHallSelectSwitchStatus(loginData.isVideoHallSelectSwitchStatus());
        user.setVideoHallSideSwitchStatus(loginData.isVideoHallSideSwitchStatus());
        user.setVideoHallWatchSwitchStatus(loginData.isVideoHallWatchSwitchStatus());
        if (loginStatus == 2) {
            UserSession.setLastLoginTime(0L);
        }
        UserSession.saveUser(user);
        UserSession.setUserSaved(true);
        DeviceUtilsKt.saveNotificationSettings(loginData);
        // Only the five fields set below are overwritten; any other stored privacy settings are
        // kept.
        PrivacySettingInfo info = PrivacyPrefs.getPrivacySettingInfo();
        info.setAutoPlay(loginData.getAutoPlay());
        info.setVibrationRemind(loginData.getVibrationRemind());
        info.setVoiceRemind(loginData.getVoiceRemind());
        info.setDistanceType(loginData.getDistanceType());
        info.setNotice(loginData.getIsNotice());
        PrivacyPrefs.savePrivacySettingInfo(info);
    }

    /**
     * Both spans open an in-app web page with a progress bar and share one link color.
     */
    public final void showAgreementText() {
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startWithProgress(LaunchActivity.this, "http://www.app-host.example/app/agreement.html ", "脸影用户服务协议", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_8bf2_a100));
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startWithProgress(LaunchActivity.this, "http://www.app-host.example/app/privacy.html", "脸影隐私政策", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.blue_8bf2_a100));
            }
        };
        SpannableString spannableString = new SpannableString("在您使用脸影前，请您务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款，点击“同意”代表您已知悉并同意前述政策及以下约定：");
        // The offsets are character positions in the message above. Range 21 to 27 covers the
        // bracketed agreement title and 28 to 34 the bracketed privacy title. Any change to the
        // text requires recomputing them.
        spannableString.setSpan(agreementSpan, 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacySpan, 28, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextContent.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans draw but do not receive taps.
        mTextContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each coordinate is added only when it is greater than zero. For example, lat 31.2 with lon 0
     * sends only "lat".
     */
    public final void loginWithLocation(double lat, double lon) {
        HashMap<String, String> map = new HashMap<>();
        if (lat > 0) {
            map.put("lat", String.valueOf(lat));
        }
        if (lon > 0) {
            map.put("lon", String.valueOf(lon));
        }
        String version = DeviceInfoHelper.getAndroidVersion();
        String modale = DeviceInfoHelper.getDeviceModel();
        Network.getFaceShadowApi().login(UserSession.getPhoneNum(), "2", "2", modale, "3.4.4", version, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<HttpResult<LoginData>>(this) {
                    // If the login request fails, routing still happens, using the improve flag of
                    // the locally cached user.
                    @Override
                    public void onFailed() {
                        StartPageRouter.route(activity, UserSession.getUser().getImprove());
                        LaunchActivity.this.hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResult<LoginData> result) {
                        LoginData loginData = result.getData();
                        loginEndTime = System.currentTimeMillis();
                        String loginCostLog = "loginSuccessTime  cost : " + (loginEndTime - loginStartTime);
                        // Status 1 skips the last-login-time reset in saveLoginData. Saving must
                        // come before routing so the next screen reads the new session.
                        saveLoginData(loginData, 1);
                        WelfareStore.setCoinEnabled(result.getData().isWelfare());
                        StartPageRouter.route(activity, loginData.getIsImprove());
                    }
                });
    }

    /**
     * Reads whatever position the location lookup holds when this runs; that lookup was started
     * next to checkVersion, before navigation.
     */
    public final void requestLocationAndLogin() {
        LatLng latLng = LocationHelper.getLatLng();
        double lat = latLng.latitude;
        double lon = latLng.longitude;
        loginStartTime = System.currentTimeMillis();
        String startLoginCostLog = "CheckVersionSuccess to startLogin  cost : " + (loginStartTime - versionCheckEndTime);
        loginWithLocation(lat, lon);
    }

    /**
     * A non-forced update is skipped when the last check was today and the stored local version is
     * at least the offered one. For example, local 120 with offered 120 goes straight to
     * navigateNext.
     */
    public final void showUpdateDialog(boolean forceUpdate, UpdateInfo updateInfo) {
        long lastCheckTime = AppVersionPrefs.getLastCheckTime();
        long loacalAppVersion = AppVersionPrefs.getLocalAppVersion();
        if (!forceUpdate && DateUtils.isToday(lastCheckTime) && loacalAppVersion >= updateInfo.getVersion()) {
            navigateNext();
            return;
        }
        UpdateDialogFragment dialog = UpdateDialogFragment.newInstance(updateInfo);
        dialog.setPanelListener(new PanelListener() {
            @Override
            public void onUpdate(boolean forceUpdate) {
                dialog.dismiss();
                // After a forced update the launch screen just closes; only an optional update
                // continues into the app.
                if (forceUpdate) {
                    LaunchActivity.this.finish();
                } else {
                    navigateNext();
                }
            }

            @Override
            public void onCancel(boolean canclable) {
                // Only a non-cancelable cancel continues navigation here; onDismissed covers the
                // dialog closing.
                if (!canclable) {
                    navigateNext();
                    dialog.dismiss();
                }
            }

            @Override
            public void onDismissed() {
                navigateNext();
            }
        });
        dialog.show(getSupportFragmentManager(), "updateApp");
    }


    /**
     * Handles the two consent-panel buttons, which are wired up in the view binding.
     */
    @OnClick({R.id.text_cancel, R.id.text_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_cancel:
                finish();
                // Declining consent finishes the screen and then ends the app's own process.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.text_sure:
                mLayoutNotification.setVisibility(View.GONE);
                AppVersionPrefs.setAgreementAccepted();
                // The application's onCreate runs again after acceptance is stored. The same two
                // steps onCreate uses for returning users follow.
                FaceShadowApplication.getInstance().onCreate();
                checkVersion();
                LocationHelper.startLocation(0L, 0L, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10325 with result code 1 closes the launch screen.
        if (requestCode == 10325 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the subscriptions held in DisposableHolder, so callbacks still pending do not
        // run after the activity is gone.
        DisposableHolder.dispose();
        destroyTime = System.currentTimeMillis();
        String destroyCostLog = "application  to launchDestroy  cost : " + (destroyTime - FaceShadowApplication.appStartTime);
    }
}
