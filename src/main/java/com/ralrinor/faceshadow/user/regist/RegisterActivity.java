/*
 * Runs the sign-up screen. The user enters a phone number, an SMS code and a password, and two
 * InputValidator listeners enable the send-code and register buttons. Send-code shows a picture
 * check, then fetches a security code and chains into the SMS request; on success it starts a
 * 60-second countdown and watches the SMS provider, so smsHandler can fill in the incoming code.
 * Register encrypts the password and calls the register API, then logs in with the same phone,
 * encrypted password and params map. It then writes the login result into UserSession and routes
 * to the next page. onDestroy tears down the shared timer, handler and observer.
 */
package com.ralrinor.faceshadow.user.regist;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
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


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.WebViewActivity;
import com.ralrinor.faceshadow.common.customview.CircleCheckBox;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.getui.FaceIntentService;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.user.login.LoginActivity;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.util.ToastUtils;
import app.share.DeviceUtilsKt;
import app.share.RoomCodeUtil;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.PicVerifyDialog;
import app.util.Encryptor;
import app.util.InputValidator;
import app.util.DeviceInfoHelper;
import app.util.WelfareStore;
import app.util.PhoneValidator;
import app.util.LogUtils;
import app.util.StatusBarUtils;
import app.util.permission.PermissionRequester;
import app.user.UserSession;
import app.sms.SmsObserver;
import app.route.StartPageRouter;
import app.util.KeyboardHeightObserver;

import io.reactivex.functions.Function;

import kotlin.Unit;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.edit_text_phone)
    public EditText mEditTextPhone;
    @BindView(R.id.edit_text_code)
    public EditText mEditTextCode;
    @BindView(R.id.button_send_code)
    public TextView mButtonSendCode;
    @BindView(R.id.edit_text_pass_word)
    public EditText mEditTextPassWord;
    @BindView(R.id.button_register)
    public TextView mButtonRegister;
    @BindView(R.id.layout_root)
    public LinearLayout mLayoutRoot;
    @BindView(R.id.check_box)
    public CircleCheckBox mCircleCheckBox;
    /**
     * At most one observer is registered at a time: registerSmsObserver unregisters the previous
     * one before replacing it, and onDestroy unregisters it and nulls it.
     */
    public SmsObserver smsObserver;

    /**
     * Written by submitRegistration and read again by the register success callback, which passes
     * it on to the login request. If encoding throws, the field keeps whatever value it held
     * before (null on a first attempt).
     */
    public String encryptedPassword;
    /**
     * True when the launching intent carries isFromLogin. In that case the login link and the
     * already-registered dialog call finish() instead of starting another LoginActivity.
     */
    public boolean fromLogin;
    /**
     * Holds the single running resend countdown. It is cancelled before being replaced and again
     * in onDestroy, so no tick writes to the button after the screen is gone.
     */
    public CountDownTimer countDownTimer;
    /**
     * Both coordinates start at 0.0 and are not assigned in this class. submitRegistration sends
     * lat/lon only when both are nonzero.
     */
    public double longitude;
    public double latitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must run before setupInputValidation and the checkbox line, which dereference the bound
        // fields; without it they are still null.
        ButterKnife.bind(this);
        fromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        StatusBarUtils.setLightStatusBar(this,true);

        initViews();
        setupInputValidation();
        //默认值
        mCircleCheckBox.setChecked(UserSession.isAgreementChecked());
    }

    //输入框合法性校验
    public final void setupInputValidation() {
        // The lengths pair with the fields by position: phone 11, code 6, password 6. Register is
        // enabled only when the validator passes, the phone is digits and phone-shaped, and the
        // code is digits.
        new InputValidator(new int[]{11, 6, 6},
                new TextView[]{mEditTextPhone, mEditTextCode, mEditTextPassWord}).
                setValidateListener(valid -> {
                boolean isValidParams = valid &&
                        InputValidator.isDigits(mEditTextPhone.getText().toString()) &&
                        InputValidator.isPhoneNumber(mEditTextPhone.getText().toString()) &&
                        InputValidator.isDigits(mEditTextCode.getText().toString());
                // Background and enabled state always change together. The solid blue shape means
                // clickable and the alpha50 shape means disabled.
                mButtonRegister.setBackgroundResource(isValidParams ? R.drawable.shape_blue_radius_5_bg : R.drawable.shape_blue_8bf2_alpha50_bg);
                mButtonRegister.setEnabled(isValidParams);
                });

        // A second validator watches only the phone field, so send-code can be enabled before a
        // code or password has been typed. It is independent of the register-button validator
        // above.
        new InputValidator(11, new TextView[]{mEditTextPhone}).setValidateListener(valid -> {
           boolean isValidPhone = valid &&
                   InputValidator.isDigits(mEditTextPhone.getText().toString()) &&
                   InputValidator.isPhoneNumber(mEditTextPhone.getText().toString());
           int color = isValidPhone ? R.color.blue_8bf2_a100:R.color.gray_908F;
           mButtonSendCode.setTextColor(getResources().getColor(color));
           mButtonSendCode.setEnabled(isValidPhone);
        });
    }

    public final void initViews() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick/onFinish from touching mButtonSendCode after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (smsHandler != null) {
            // A null token removes every pending message and callback, so a queued SMS code is not
            // applied to a destroyed screen.
            smsHandler.removeCallbacksAndMessages(null);
            smsHandler = null;
        }

        if (smsObserver != null) {
            // Unregistering drops the content resolver's reference to the observer, and through
            // its handler to this activity.
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler uses the
     * main looper and handleMessage may touch views. Only messages whose what equals 0x110110 and
     * whose obj is a non-blank String are acted on; anything else is ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler smsHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x110110) {
                String code = (String) msg.obj;
                if (code != null && code.trim().length() > 0) {
                    // The code is copied to the clipboard as well as typed into the field, so the
                    // user can still paste it if the field is later edited.
                    RoomCodeUtil.copyToClipboard(code, FaceShadowApplication.getInstance());
                    DeviceUtilsKt.runAction(() -> {
                        LogUtils.d("获得code");
                        return Unit.INSTANCE;
                    });
                    // Looks up the same view that is bound to mEditTextCode.
                    EditText editText = findViewById(R.id.edit_text_code);
                    editText.setText("" + code);
                    // Places the cursor after the last character, e.g. index 6 for a six-digit
                    // code.
                    editText.setSelection(code.length());
                    editText.requestFocus();
                }
            }
        }
    };

    /**
     * 请求短信权限
     */
    @SuppressLint("CheckResult")
    public void requestSmsPermissions() {
        // 检查短信权限并记录对应的 AppOps 操作
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        // permissionToOp yields an empty or null op for permissions without an AppOps mapping, so
        // noteOp runs only when there is an op to record for this uid and package.
        String receiveOp = AppOpsManagerCompat.permissionToOp(Manifest.permission.RECEIVE_SMS);
        if (!TextUtils.isEmpty(receiveOp)) {
            AppOpsManagerCompat.noteOp(this, receiveOp, Process.myUid(), getPackageName());
        }
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        String readOp = AppOpsManagerCompat.permissionToOp(Manifest.permission.READ_SMS);
        if (!TextUtils.isEmpty(readOp)) {
            AppOpsManagerCompat.noteOp(this, readOp, Process.myUid(), getPackageName());
        }

        // Emits one boolean for the pair of permissions. The SMS observer is registered only on
        // true; otherwise the user types the code by hand.
        new PermissionRequester(this).request(
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS
        ).subscribe(result -> {
            if (result) {
                registerSmsObserver();
            }
        });
    }

    /**
     * 注册短信读取
     */
    public void registerSmsObserver() {
        // Pressing send-code again calls this again. Unregistering first keeps a second observer
        // from delivering the same code twice.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        smsObserver = new SmsObserver(this, smsHandler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, smsObserver);
    }

    @OnClick({R.id.button_send_code, R.id.text_law,
            R.id.text_privacy, R.id.text_login, R.id.button_register})
    public void onViewClicked(View view) {
        // Only ids listed in the @OnClick annotation reach this switch; a new clickable view needs
        // its id added there.
        switch (view.getId()) {
            case R.id.button_send_code:
                // The phone is captured when the button is clicked. Edits made while the picture
                // dialog is open do not change the number sent later.
                final String phone = mEditTextPhone.getText().toString().trim();
                if (!PhoneValidator.isPhone(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                mEditTextPhone.clearFocus();
                PicVerifyDialog picVerifyDialog = new PicVerifyDialog();
                picVerifyDialog.show(getSupportFragmentManager(), "");
                // The listener is attached after show(). The SMS request starts only when the
                // picture check reports success through this callback.
                picVerifyDialog.setVerifyListener(() -> sendSmsCodeAfterConfirm(phone));
                break;

            case R.id.text_law:
                WebViewActivity.startWithProgress(
                        RegisterActivity.this,
                        "http://www.portal.example/app/agreement.html",
                        "脸影用户服务协议",
                        false);
                break;

            case R.id.text_privacy:
                WebViewActivity.startWithProgress(
                        RegisterActivity.this,
                        "http://www.portal.example/app/privacy.html",
                        "脸影隐私政策",
                        false);
                break;

            case R.id.text_login:
                // Finishing returns to the LoginActivity that opened this screen rather than
                // stacking a second one.
                if (fromLogin) {
                    finish();
                } else {
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                }
                break;

            case R.id.button_register:
                if (!mCircleCheckBox.isChecked()) {
                    ToastUtils.show("请先勾选同意协议后再进行注册");
                    return;
                }

                // Acceptance is recorded only after the checkbox test passes and before the
                // network call starts.
                UserSession.acceptAgreement();
                KeyboardHeightObserver.hideKeyboard(mEditTextCode);

                submitRegistration();
                break;
        }
    }

    // 发送注册
    public final void submitRegistration() {
        // Every showLoading here is matched by hideLoading in onFailed or onSuccess. The
        // already-registered path only opens a dialog.
        showLoading();
        // 获取手机号
        final String phone = mEditTextPhone.getText().toString().trim();
        // 获取验证码
        final String code = mEditTextCode.getText().toString().trim();
        // 获取密码
        try {
            // 密码加密
            encryptedPassword = Encryptor.getInstance().
                    encrypt(mEditTextPassWord.getText().toString().trim().getBytes("iso8859-1"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final HashMap<String, String> params = new HashMap<>();
        if (latitude != 0 && longitude != 0) {
            params.put("lat", String.valueOf(latitude));
            params.put("lon", String.valueOf(longitude));
        }
        // The request runs on the io scheduler, and results come back on the main thread because
        // the callbacks touch views and dialogs.
        Network.getFaceShadowApi().
                register(phone, encryptedPassword, "2", code, DeviceInfoHelper.getDeviceId(this), params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultObserver<HttpResult<Boolean>>(this) {
                    @Override
                    public void onFailed() {
                        hideLoading();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
                        //该手机号已经注册
                        if (reason == ExceptionReason.ALREADY_REGISTER) {
                            onAlreadyRegistered();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult<Boolean> result) {
                        hideLoading();
                        // 注册成功之后调用登录接口
                        loginAfterRegister(phone, encryptedPassword, params);
                        // This runs before the login response is handled, because that response is
                        // delivered later on the main thread. handleLoginResult therefore always
                        // sees the new-register flag already set.
                        UserSession.setNewRegister(true);
                    }
                });

    }

    //手机号已经被注册
    public final void onAlreadyRegistered() {
        // The button labels are swapped on purpose: the sure button is labelled 取消 and only
        // dismisses, while the cancel button is labelled 登录 and leads to login.
        final ConfirmDialog dialog = new ConfirmDialog(this, false);
        dialog.showMessageCancelable("该手机号已注册", false);
        dialog.getSureButton().setText("取消");
        dialog.getCancelButton().setText("登录");
        dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getCancelButton().setOnClickListener(v -> {
            dialog.dismiss();
            if (fromLogin) {
                finish();
            } else {
                Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                // Prefills the login screen with the trimmed phone. The extra key is used as
                // spelled here, and the reader must use the same spelling.
                i.putExtra("phoneFormRegister", mEditTextPhone.getText().toString().trim());
                startActivity(i);
            }
        });
    }

    // 注册完成之后自动登录
    public final void loginAfterRegister(String phone, String encryptedPassword, HashMap<String, String> params) {
        String deviceToken = DeviceInfoHelper.getAndroidVersion();
        String deviceModel = DeviceInfoHelper.getDeviceModel();
        //--设置登录时候传参数
        params.put("password", encryptedPassword);
        params.put("deviceCid", DeviceInfoHelper.getDeviceId(this));

        // Runs on io and is observed on the main thread, like register; success saves the session
        // and routes onward.
        Network.getFaceShadowApi().
                login(phone, "1", "2", deviceModel, "3.4.4", deviceToken, params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultObserver<HttpResult<LoginData>>(this) {
                    @Override
                    public void onFailed() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResult<LoginData> listHttpResult) {
                        handleLoginResult(listHttpResult);
                        // Runs after handleLoginResult, so the coin setting is stored after
                        // routing to the next page has been started.
                        WelfareStore.setCoinEnabled(listHttpResult.getData().isWelfare());
                    }
                });
    }

    // 保存用户信息和跳转到的页面信息
    public final void handleLoginResult(HttpResult<LoginData> listHttpResult) {
        // The stored password is empty. Login type 2 also resets the last login time to 0.
        saveUserData(listHttpResult.getData(), "", 2);

        // The user id param is cleared to an empty string after the user data is saved.
        UserSession.setUserIdParam("");
        //个推注册PushServcie
        PushManager.getInstance().registerPushIntentService(
                getApplicationContext(),
                FaceIntentService.class);
        showToast( "注册成功，即将前往完善个人资料");
        // The next page depends on the login result's improve flag.
        StartPageRouter.route(RegisterActivity.this, listHttpResult.getData().getIsImprove());
    }

    // 保存用户数据
    public final void saveUserData(LoginData data, String psd, int loginType) {
        //登录成功以后保存用户信息
        UserSession.setLoggedIn(true);
        User uerInfo = UserSession.getUser();
        uerInfo.setUserId(data.getUserId());
        uerInfo.setToken(data.getUserToken());
        uerInfo.setPassWord(psd);
        uerInfo.setNickName(data.getNickName());
        uerInfo.setHeadImg(data.getHeadImg());
        uerInfo.setImprove(data.getIsImprove());
        uerInfo.setSex(data.getSex());
        uerInfo.setBgiImg(data.getBgImg());
        uerInfo.setApplyStatus(data.getApplyStatus());
        uerInfo.setVideoHallKind(data.getVideoHallKind());
        uerInfo.setVideoHallHeadimg(data.getVideoHallHeadimg());
        uerInfo.setVideoHallName(data.getVideoHallName());
        uerInfo.setFansCount(data.getFansCount());
        uerInfo.setTaskCenterSwitchStatus(data.isTaskCenterSwitchStatus());
        uerInfo.setVideoHallSelectSwitchStatus(data.isVideoHallSelectSwitchStatus());
        uerInfo.setVideoHallSideSwitchStatus(data.isVideoHallSideSwitchStatus());
        uerInfo.setVideoHallWatchSwitchStatus(data.isVideoHallWatchSwitchStatus());

        // Only loginType 2 resets the last login time; any other value leaves it unchanged. The
        // only caller shown passes 2.
        if (loginType == 2) {
            UserSession.setLastLoginTime(0);
        }
        UserSession.saveUser(uerInfo);
        UserSession.setPhoneNum(data.getMobile());
        // Set last, after the user and phone number are stored.
        UserSession.setUserSaved(true);

        DeviceUtilsKt.saveNotificationSettings(data);
    }

    // 发送注册验证码
    public final void sendSmsCodeAfterConfirm(String phone) {
        // getSecurityCode's data becomes an argument of sendCode through flatMap. If the first
        // call fails, sendCode never runs and onFailed fires once for the chain.
        showLoading();
        Network.getFaceShadowApi().
                getSecurityCode(phone).
                flatMap(new Function<HttpResult<String>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> apply(HttpResult<String> stringHttpResult) throws Exception {
                        return Network.getFaceShadowApi().
                                sendCode(phone, "1", "86", stringHttpResult.getData(),
                                        new HashMap<String, String>());
                    }
                }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResultObserver<HttpResult>() {
                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
                        if (reason == ExceptionReason.ALREADY_REGISTER) {
                            onAlreadyRegistered();
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                        // Failure re-enables the button so the user can retry without waiting for
                        // a countdown.
                        mButtonSendCode.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        hideLoading();
                        // Disabled here and re-enabled by the countdown's onFinish 60 seconds
                        // later.
                        mButtonSendCode.setEnabled(false);
                        startCountDown();
                        showToast("已发送");
                        // SMS permissions are requested only after a code was actually sent, so
                        // the observer starts watching just when a message is expected.
                        requestSmsPermissions();
                        mEditTextCode.requestFocus();
                        // post defers the keyboard to the next main-loop pass, after requestFocus
                        // has taken effect.
                        mEditTextCode.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardHeightObserver.showKeyboard(mEditTextCode);
                            }
                        });
                    }
                });
    }

    /**
     * 开始倒计时
     */
    public final void startCountDown() {
        // Cancelling the old timer keeps two timers from both writing the button text after a
        // resend.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60,000 ms total with 1,000 ms ticks. Integer division truncates, so 59,400 ms left shows
        // "59s重新获取".
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mButtonSendCode.setText("" + millisUntilFinished / 1000 + "s重新获取");
                mButtonSendCode.setTextColor(getResources().getColor(R.color.gray_908F));
            }

            @Override
            public void onFinish() {
                // Restores the idle label, the enabled state and the blue color all together.
                mButtonSendCode.setText("获取验证码");
                mButtonSendCode.setEnabled(true);
                mButtonSendCode.setTextColor(getResources().getColor(R.color.blue_8bf2_a100));
            }
        }.start();
    }
}
