/*
 * Runs the login screen, which has a password mode (loginType 1) and an SMS-code mode (loginType
 * 2) that share one login button and switch by showing one of two layouts. Input validators and
 * switchLoginType decide from field lengths and phone checks whether the login button is enabled.
 * In SMS mode the screen asks for SMS permissions and registers a content observer that hands
 * incoming codes to verifyCodeHandler, which fills the code field. Sending a code first fetches a
 * security code, then requests the SMS and starts a 60-second countdown tracked by codeCounting
 * and sendCodeTimer. A login builds a parameter map from location, credentials and device data,
 * calls the API on an IO thread and, on success, stores the returned user data before routing
 * onward. onDestroy cancels the timer and releases the handler and observer.
 */
package com.ralrinor.faceshadow.user.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.AppOpsManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.WebViewActivity;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;
import com.ralrinor.faceshadow.common.customview.CircleCheckBox;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.getui.FaceIntentService;
import com.ralrinor.faceshadow.getui.FacePushService;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.user.regist.RegisterActivity;
import com.ralrinor.faceshadow.user.resetpass.FindBackPassWordActivity;

import app.util.ToastUtils;
import app.share.DeviceUtilsKt;
import app.share.RoomCodeUtil;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.PicVerifyDialog;
import app.util.Encryptor;
import app.util.DeviceInfoHelper;
import app.util.InputValidator;
import app.util.LogUtils;
import app.util.PhoneValidator;
import app.util.StatusBarUtils;
import app.util.WelfareStore;
import app.util.permission.PermissionRequester;

import app.util.KeyboardHeightObserver;
import app.prefs.PrivacyPrefs;
import app.user.UserSession;
import app.route.StartPageRouter;
import app.location.LocationHelper;
import app.sms.SmsObserver;


import kotlin.Unit;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Shown only while loginType is 1; switchLoginType hides it in SMS mode.
     */
    @BindView(R.id.layout_account_login)
    public LinearLayout mLayoutAccountLogin;
    /**
     * Shown only while loginType is 2; its visibility is the reverse of the account layout.
     */
    @BindView(R.id.layout_sms_login)
    public LinearLayout mLayoutSmsLogin;
    @BindView(R.id.edit_text_one_account)
    public EditText mEditTextOneAccount;
    @BindView(R.id.edit_text_one_pass_word)
    public EditText mEditTextOnePassWord;
    @BindView(R.id.edit_text_two_phone)
    public EditText mEditTextTwoPhone;
    @BindView(R.id.edit_text_two_code)
    public EditText mEditTextTwoCode;
    /**
     * Agreement box; its checked state gates the login click in onViewClicked.
     */
    @BindView(R.id.check_box)
    public CircleCheckBox mCircleCheckBox;
    @BindView(R.id.button_login)
    public TextView mButtonLogin;
    @BindView(R.id.btn_send_code)
    public TextView mBtnSendCode;
    @BindView(R.id.root_layout)
    public LinearLayout activityRootView;

    /**
     * Recreated by each startCountDown call, which cancels any earlier timer first; onDestroy
     * cancels it so no tick writes to views after the screen is gone.
     */
    public CountDownTimer sendCodeTimer;
    // 1: 密码登录, 2: 短信登录
    public int loginType = 1;

    /**
     * True from the first countdown tick until onFinish; while true, selecting the SMS tab leaves
     * the send-code button's text and colour alone.
     */
    public boolean codeCounting;

    /**
     * Created at most once by registerSmsObserver; non-null means it is registered with the
     * content resolver, and onDestroy unregisters it.
     */
    public SmsObserver smsObserver;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the activity; SmsObserver posts codes here, and messages with any other what
     * value are ignored.
     */
    public Handler verifyCodeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 短信验证码消息
            if (msg.what == 1114384) {
                // The code arrives in obj as a String; null or whitespace-only values are dropped
                // without touching the field.
                String verifyCode = (String) msg.obj;
                if (verifyCode != null && verifyCode.trim().length() > 0) {
                    // The code is put on the clipboard before the field is filled.
                    RoomCodeUtil.copyToClipboard(verifyCode, FaceShadowApplication.getInstance());
                    // runAction takes a Kotlin function type, so the Java lambda must return
                    // Unit.INSTANCE.
                    DeviceUtilsKt.runAction(() -> {
                        LogUtils.d("获得code");
                        return Unit.INSTANCE;
                    });
                    // setSelection moves the cursor after the last character, e.g. a code of
                    // "123456" puts it at index 6, then focus moves to the field.
                    final EditText editText = (EditText) findViewById(R.id.edit_text_two_code);
                    editText.setText(verifyCode + "");
                    editText.setSelection(verifyCode.length());
                    editText.requestFocus();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView, since the annotated fields are looked up in that
        // layout, and before any field is used below.
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);


        // A number passed back from registration wins; otherwise the saved number, written by
        // saveUserInfo on the last login, is used, and both modes get the same value.
        String phoneNum = getIntent().getStringExtra("phoneFormRegister");
        if (!TextUtils.isEmpty(phoneNum)) {
            mEditTextOneAccount.setText(phoneNum);
            mEditTextTwoPhone.setText(phoneNum);
        } else {
            phoneNum = UserSession.getPhoneNum();
            mEditTextOneAccount.setText(phoneNum);
            mEditTextTwoPhone.setText(phoneNum);
        }
        setupInputWatchers();

        Intent intent = getIntent();
        // When the extra asks for it, a non-cancelable dialog shows the "info" text; its button
        // only closes it.
        boolean loginAgain = intent.getBooleanExtra("loginAgain", false);
        if (loginAgain) {
            AlertDialog.Builder aboutDialog = new AlertDialog.Builder(LoginActivity.this);
            aboutDialog.setMessage(intent.getStringExtra("info"));
            aboutDialog.setCancelable(false);
            aboutDialog.setPositiveButton("确定", null);
            aboutDialog.show();
        }

        // The login click is refused while this box is unchecked. Its starting state comes from
        // the agreement flag.
        mCircleCheckBox.setChecked(UserSession.isAgreementChecked());
    }

    /**
     * Three validators watch the fields and each listener writes the login button's enabled state,
     * so the one that fires last for an edit decides it.
     */
    public final void setupInputWatchers() {
        InputValidator accountPasswordValidator = new InputValidator(new int[]{9, 6}, new TextView[]{mEditTextOneAccount, mEditTextOnePassWord});
        accountPasswordValidator.setValidateListener(isValidated -> {
            // Passing the validator is not enough; the account text must also pass isDigits.
            boolean canEnable = isValidated && InputValidator.isDigits(mEditTextOneAccount.getText());
            mButtonLogin.setBackgroundResource(canEnable ? R.drawable.shape_blue_radius_5_bg : R.drawable.shape_blue_8bf2_alpha50_bg);
            mButtonLogin.setEnabled(canEnable);
        });

        InputValidator phoneCodeValidator = new InputValidator(new int[]{11, 6}, new TextView[]{mEditTextTwoPhone, mEditTextTwoCode});
        phoneCodeValidator.setValidateListener(isValidated -> {
            // The phone must pass both isDigits and isPhoneNumber before the SMS login can be
            // enabled.
            boolean canEnable = isValidated && InputValidator.isDigits(mEditTextTwoPhone.getText().toString()) && InputValidator.isPhoneNumber(mEditTextTwoPhone.getText().toString());
            mButtonLogin.setBackgroundResource(canEnable ? R.drawable.shape_blue_radius_5_bg : R.drawable.shape_blue_8bf2_alpha50_bg);
            mButtonLogin.setEnabled(canEnable);
        });

        InputValidator phoneValidator = new InputValidator(11, new TextView[]{mEditTextTwoPhone});
        phoneValidator.setValidateListener(isValidated -> {
            // The send-code text colour follows the full phone check, while the send button's
            // enabled state follows only the validator result.
            boolean isValidated2 = isValidated && InputValidator.isDigits(mEditTextTwoPhone.getText().toString()) && InputValidator.isPhoneNumber(mEditTextTwoPhone.getText().toString());
            int color = isValidated2 ? R.color.blue_8bf2_a100 : R.color.gray_908F;
            mBtnSendCode.setTextColor(getResources().getColor(color));
            mBtnSendCode.setEnabled(isValidated);
            mButtonLogin.setEnabled(isValidated2);
        });
    }

    /**
     * Recomputes the button from the visible fields because changing tabs edits no text and so
     * fires no validator.
     */
    public final void switchLoginType(int type) {
        loginType = type;
        mLayoutAccountLogin.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mLayoutSmsLogin.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        final boolean enabled;
        if (type == 1) {
            // Example: a 9-character account and a 6-character password enable the button; SMS
            // mode needs exactly 11 phone characters and at least 6 code characters.
            enabled = mEditTextOneAccount.length() >= 9 && mEditTextOnePassWord.length() >= 6;
        } else {
            enabled = mEditTextTwoPhone.length() == 11 && mEditTextTwoCode.length() >= 6;
        }
        mButtonLogin.setEnabled(enabled);
        mButtonLogin.setBackgroundResource(enabled ? R.drawable.shape_blue_radius_5_bg : R.drawable.shape_blue_8bf2_alpha50_bg);
    }

    /**
     * Called each time the SMS tab is chosen; registration happens here on grant and again in
     * onRequestPermissionsResult, and registerSmsObserver's null check keeps it to one observer.
     */
    public void requestSmsPermissions() {
        // The check results are discarded; for each permission that maps to an app-op, noteOp
        // records its use under this app's uid and package.
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        String owner = AppOpsManagerCompat.permissionToOp("android.permission.RECEIVE_SMS");
        if (!TextUtils.isEmpty(owner)) {
            AppOpsManagerCompat.noteOp(this, owner, Process.myUid(), this.getPackageName());
        }
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        owner = AppOpsManagerCompat.permissionToOp("android.permission.READ_SMS");
        if (!TextUtils.isEmpty(owner)) {
            AppOpsManagerCompat.noteOp(this, owner, Process.myUid(), this.getPackageName());
        }
        // Asks for both SMS permissions together; the observer is registered only when the result
        // is granted.
        PermissionRequester permissionRequester = new PermissionRequester(this);
        permissionRequester.request(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
                .subscribe(isGranted -> {
                    if (isGranted) {
                        registerSmsObserver();
                    }
                });
    }

    /**
     * Offered after a login or send-code error reported as NOT_REGISTER.
     */
    public final void showNotRegisteredDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, false);
        dialog.showMessageCancelable("手机号未注册", false);
        dialog.getSureButton().setText("取消");
        // The cancel-side button carries the register action and the sure-side button only
        // dismisses.
        dialog.getCancelButton().setText("注册");
        dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Opens registration without the isFromLogin extra that the register link in onViewClicked
        // adds.
        dialog.getCancelButton().setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Offered when the login error reason is PASSWORD_ERROR; the second button leads to password
     * recovery.
     */
    public final void showPasswordErrorDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, false);
        dialog.showMessageCancelable("用户名或密码错误", false);
        dialog.getSureButton().setText("取消");
        dialog.getCancelButton().setText("找回密码");
        dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(LoginActivity.this, FindBackPassWordActivity.class);
            startActivity(intent);
        });
    }

    //注册短信变化监听
    public void registerSmsObserver() {
        // The null check stops a second observer from being registered when both permission paths
        // call this.
        if (smsObserver == null) {
            smsObserver = new SmsObserver(this, verifyCodeHandler);
            Uri uri = Uri.parse("content://sms");
            // Passing true for descendants lets changes under any sub-URI of the SMS provider
            // reach the observer.
            getContentResolver().registerContentObserver(uri, true, smsObserver);
        }
    }

    /**
     * One handler for every clickable view on the screen, picked apart by view id.
     */
    @OnClick({R.id.button_login, R.id.text_register, R.id.text_sms_login, R.id.text_password_login,
            R.id.text_forget_password, R.id.btn_send_code, R.id.text_law, R.id.text_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                // With the box unchecked the click only shows a toast and nothing is sent.
                if (!mCircleCheckBox.isChecked()){
                    ToastUtils.show("请先勾选同意协议后再进行登录");
                    return;
                }
                // Consent is recorded before the request goes out, so it stays recorded even if
                // the login then fails.
                UserSession.acceptAgreement();
                // Disabled to block repeat submits. Only the error and failure callbacks in login
                // turn it back on.
                mButtonLogin.setEnabled(false);
                // Hides the keyboard through the password field's window, which works for either
                // mode.
                KeyboardHeightObserver.hideKeyboard(mEditTextOnePassWord);
                login();
                break;
            case R.id.text_register: {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Marks the registration screen as opened from login.
                intent.putExtra("isFromLogin", true);
                startActivity(intent);
                break;
            }
            case R.id.text_forget_password: {
                Intent intent = new Intent(LoginActivity.this, FindBackPassWordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_send_code:
                // The phone is read and checked at click time, and that captured value is what
                // sendCode later uses.
                final String phone = mEditTextTwoPhone.getText().toString().trim();

                if (!PhoneValidator.isPhone(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }

                // The code request only runs after the picture check reports success through its
                // listener.
                PicVerifyDialog dialog = new PicVerifyDialog();
                dialog.show(getSupportFragmentManager(), "");
                dialog.setVerifyListener(() -> {
                    sendCode(phone);
                });
                break;
            case R.id.text_password_login:
                switchLoginType(1);
                break;
            case R.id.text_sms_login:
                // Refreshing the send button mid-countdown would overwrite the remaining-seconds
                // text, so it is skipped then.
                if (!codeCounting) {
                    final boolean canSendCode = PhoneValidator.isPhone(mEditTextTwoPhone.getText().toString().trim());
                    final int color = canSendCode ? R.color.blue_8bf2_a100 : R.color.gray_908F;
                    mBtnSendCode.setEnabled(canSendCode);
                    mBtnSendCode.setTextColor(getResources().getColor(color));
                }
                // Permissions are requested before the SMS layout is shown.
                requestSmsPermissions();
                switchLoginType(2);
                break;
            case R.id.text_law:
                // Both policy links open a web page with its title in the app's WebView screen.
                WebViewActivity.startWithProgress(this, "http://www.site.example/app/agreement.html", "脸影用户服务协议", false);
                break;
            case R.id.text_privacy:
                WebViewActivity.startWithProgress(this, "http://www.site.example/app/privacy.html", "脸影隐私政策", false);
                break;
            default:
                break;
        }
    }

    /**
     * Ends the work this screen started so nothing touches it after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls that would write to the send-code
        // button.
        if (null != sendCodeTimer) {
            sendCodeTimer.cancel();
        }

        hideLoading();

        // Queued code messages are dropped before the handler reference is cleared.
        if (verifyCodeHandler != null) {
            verifyCodeHandler.removeCallbacksAndMessages(null);
            verifyCodeHandler = null;
        }
        // Unregistering and clearing the field lets the observer stop receiving SMS changes.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    /**
     * Only RECEIVE_SMS is checked here; if it is granted the observer is registered, however
     * READ_SMS turned out.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            registerSmsObserver();
        }
    }

    /**
     * Builds the request from the current mode's fields, sends it, and restores the button on
     * error or failure.
     */
    public final void login() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double longitude = location.getLon();
        double latitude = location.getLat();
        // Only positive coordinates are sent, so a latitude of 31.2 is added while a latitude or
        // longitude of zero or below is left out.
        if (latitude > 0) {
            map.put("lat", String.valueOf(latitude));
        }
        if (longitude > 0) {
            map.put("lon", String.valueOf(longitude));
        }
        String phone;
        String loginType2;
        if (loginType == 1) {
            String pwd = mEditTextOnePassWord.getText().toString().trim();
            try {
                // The trimmed password is turned into bytes as ISO-8859-1, where each character
                // outside that set becomes '?', then encrypted; the password key is missing only
                // if the encoding throws.
                String base64 = Encryptor.getInstance().encrypt(pwd.getBytes("iso8859-1"));
                map.put("password", base64);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            phone = mEditTextOneAccount.getText().toString().trim();
            // The server's type code is "1" for password and "0" for SMS, unlike the activity's
            // own 1 and 2.
            loginType2 = "1";
        } else {
            map.put("code", String.valueOf(mEditTextTwoCode.getText().toString().trim()));
            phone = mEditTextTwoPhone.getText().toString().trim();
            loginType2 = "0";
        }
        // deviceCid and the deviceId argument both come from the same getDeviceId call.
        map.put("deviceCid", DeviceInfoHelper.getDeviceId(this));
        String deviceName = DeviceInfoHelper.getDeviceModel();
        String deviceType = "2";
        String deviceId = DeviceInfoHelper.getDeviceId(this);
        String version = "3.4.4";

        // The request runs on the IO scheduler and its results come back on the main thread,
        // because every callback changes views.
        Network.getFaceShadowApi().login(phone, loginType2, deviceType, deviceId, version, deviceName, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<LoginData>>(this) {
                    // The button and loading state are restored first; only the two known reasons
                    // show a dialog, other reasons show none here.
                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
                        mButtonLogin.setEnabled(true);
                        hideLoading();
                        if (reason == ExceptionReason.PASSWORD_ERROR) {
                            showPasswordErrorDialog();
                        } else if (reason == ExceptionReason.NOT_REGISTER) {
                            showNotRegisteredDialog();
                        }
                    }

                    // A failure without a handled reason restores the button so the user can
                    // retry.
                    @Override
                    public void onFailed() {
                        hideLoading();
                        mButtonLogin.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(HttpResult<LoginData> result) {
                        hideLoading();
                        showToast("登录成功");
                        // The 2 passed here makes saveUserInfo reset the last login time on every
                        // successful login from this screen. The welfare and logged-in flags are
                        // written after onLoginSuccess has already called the router.
                        onLoginSuccess(result, 2);
                        // A welfare result enables coins and marks the welfare prompt as not
                        // shown; otherwise the reverse.
                        boolean welfare = result.getData().isWelfare();
                        WelfareStore.setCoinEnabled(welfare);
                        UserSession.setWelfareShown(!welfare);
                        // The logged-in flag was already set in saveUserInfo and is set again
                        // here.
                        UserSession.setLoggedIn(true);
                    }
                });

    }


    /**
     * User data is saved before the router runs, so the next screen reads the new session.
     */
    public final void onLoginSuccess(HttpResult<LoginData> result, int loginType) {
        saveUserInfo(result.getData(), "", loginType);
        // Push is set up only after login, with this app's service and intent-service classes.
        PushManager.getInstance().initialize(getApplicationContext(), FacePushService.class);
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), FaceIntentService.class);
        // The stored push id is cleared after push setup.
        UserSession.setPushId("");
        // The next screen is chosen from the server's isImprove value.
        StartPageRouter.route(this, result.getData().getIsImprove());
    }


    /**
     * Copies the login response into the session user, the saved phone number, notification
     * settings and privacy settings.
     */
    public final void saveUserInfo(LoginData loginData,String password,int loginType){
        UserSession.setLoggedIn(true);
        // The session's existing User is changed in place and only written back by saveUser below.
        User user = UserSession.getUser();
        user.setUserId(loginData.getUserId());
        user.setToken(loginData.getUserToken());
        // Stores the password argument as given; from onLoginSuccess it is an empty string.
        user.setPassWord(password);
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

        // Only loginType 2 resets the last login time to 0.
        if (loginType == 2){
            UserSession.setLastLoginTime(0L);
        }
        UserSession.saveUser(user);
        // This number is what onCreate puts into both fields on a later visit when no registration
        // number is passed in.
        UserSession.setPhoneNum(loginData.getMobile());

        UserSession.setUserSaved(true);

        DeviceUtilsKt.saveNotificationSettings(loginData);

        // Read-modify-write, so privacy fields not set below keep their stored values.
        PrivacySettingInfo info=PrivacyPrefs.getPrivacySettingInfo();
        info.setAutoPlay(loginData.getAutoPlay());
        info.setVibrationRemind(loginData.getVibrationRemind());
        info.setVoiceRemind(loginData.getVoiceRemind());
        info.setDistanceType(loginData.getDistanceType());
        info.setNotice(loginData.getIsNotice());
        PrivacyPrefs.savePrivacySettingInfo(info);
    }


    /**
     * Shows loading, then makes two requests in a row: the security code from the first becomes an
     * argument to the second.
     */
    public final void sendCode(String phone) {
        // 先获取安全码
        showLoading();
        // flatMap starts the send request only after the security-code request succeeds; an error
        // in either reaches the observer once.
        Network.getFaceShadowApi().getSecurityCode(phone)
                .flatMap(new Function<HttpResult<String>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> apply(HttpResult<String> securityCodeResult) throws Exception {
                        // 再发送校验码
                        return Network.getFaceShadowApi().sendCode(phone, "2", "86",
                                securityCodeResult.getData(), new HashMap<String, String>());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>() {
                    // Only NOT_REGISTER gets a dialog here.
                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
                        if (reason == ExceptionReason.NOT_REGISTER) {
                            showNotRegisteredDialog();
                        }
                    }

                    // Re-enables the send button so another code can be asked for.
                    @Override
                    public void onFailed() {
                        hideLoading();
                        mBtnSendCode.setEnabled(true);
                    }

                    // On success the button stays disabled until the countdown's onFinish turns it
                    // back on.
                    @Override
                    public void onSuccess(HttpResult sendMsgResult) {
                        hideLoading();
                        mBtnSendCode.setEnabled(false);
                        startCountDown();
                        showToast("已发送");
                        mEditTextTwoCode.requestFocus();
                        // Showing the keyboard is posted to the field's queue so it runs after the
                        // focus request.
                        mEditTextTwoCode.post(() -> KeyboardHeightObserver.showKeyboard(mEditTextTwoCode));
                    }
                });
    }

    /**
     * Replaces any running countdown so only one timer updates the button.
     */
    public final void startCountDown() {
        if (null != sendCodeTimer) {
            sendCodeTimer.cancel();
        }
        // 60,000 ms total with a 1,000 ms tick gives about one label update per second.
        sendCodeTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeCounting = true;
                // Whole seconds left are shown, e.g. 59,987 ms remaining gives "59s重新获取".
                mBtnSendCode.setText(millisUntilFinished / 1000 + "s重新获取");
                mBtnSendCode.setTextColor(getResources().getColor(R.color.gray_908F));
            }

            // Ends counting, restores the label and colour, and re-enables the send button.
            @Override
            public void onFinish() {
                codeCounting = false;
                mBtnSendCode.setText("获取验证码");
                mBtnSendCode.setEnabled(true);
                mBtnSendCode.setTextColor(getResources().getColor(R.color.blue_8bf2_a100));
            }

        }.start();
    }
}
