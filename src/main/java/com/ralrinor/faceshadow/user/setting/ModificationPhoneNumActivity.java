/*
 * Lets a logged-in user replace the phone number on their account. The phone field must pass
 * validation before a code can be requested, and a picture check comes before the request. The
 * server is asked first for a security token and then to send an SMS code. After a code is sent, a
 * 60-second countdown locks the get-code text and SMS permissions are requested; if they are
 * granted, an SmsObserver on the SMS provider passes codes back through the handler, which fills
 * the code field. Submitting sends the user id, phone and code; on success the new number is
 * stored in UserSession and returned to the caller before the screen closes.
 */
package com.ralrinor.faceshadow.user.setting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.ui.dialog2.PicVerifyDialog;
import app.util.InputValidator;
import app.util.LogUtils;
import app.util.PhoneValidator;
import app.util.StatusBarUtils;
import app.util.permission.PermissionRequester;
import app.util.KeyboardHeightObserver;
import app.user.UserSession;
import app.share.DeviceUtilsKt;
import app.share.RoomCodeUtil;
import app.sms.SmsObserver;



import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.Unit;

public class ModificationPhoneNumActivity extends BaseActivity {

    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.editText_Phone_Num)
    public EditText mEditTextPhoneNum;
    @BindView(R.id.editText_verification_code)
    public EditText mEditTextVerificationCode;
    @BindView(R.id.text_get_code)
    public TextView mTextGetCode;
    @BindView(R.id.button_submit)
    public Button mButtonSubmit;
    /**
     * Holds the running 60-second resend timer, so startCountDown can cancel an earlier one and
     * onDestroy can stop it; it stays null until the first code is sent.
     */
    public CountDownTimer countDownTimer;

    /**
     * Opens this screen so the caller gets the new number back: on success the caller receives
     * result code 20014 with the number under the "phoneNum" extra.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ModificationPhoneNumActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_phone_num);
        // Binding must come before initView, because watchInputs reads the bound fields.
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        initView();
    }

    public final void initView() {
        mTextTitle.setText("修改手机号");
        watchInputs();
    }

    /**
     * 监视输入变化
     */
    public final void watchInputs() {
        // The first validator covers both fields, with lengths 11 and 6, and reports one combined
        // isValid flag to its listener.
        new InputValidator(
                new int[]{11, 6},
                new TextView[]{mEditTextPhoneNum, mEditTextVerificationCode})
                .setValidateListener(isValid -> {
                    // The submit button's background turns blue only when the combined check
                    // passes, both fields are all digits and the phone also matches
                    // InputValidator.isPhoneNumber.
                    boolean phoneValid = isValid && InputValidator.isDigits(mEditTextPhoneNum.getText().toString())
                            && InputValidator.isPhoneNumber(mEditTextPhoneNum.getText().toString())
                            && InputValidator.isDigits(mEditTextVerificationCode.getText().toString());
                    mButtonSubmit.setBackgroundResource(phoneValid
                            ? R.drawable.shape_blue_radius_5_bg
                            : R.drawable.shape_blue_8bf2_alpha50_bg);
                    mButtonSubmit.setEnabled(isValid);
                });
        // The second validator watches only the phone field. The get-code text turns blue and
        // becomes clickable only when the length-11 check, the digit check and the phone-number
        // check all pass; otherwise it is gray and disabled.
        new InputValidator(11, new TextView[]{mEditTextPhoneNum})
                .setValidateListener(isValid -> {
                    isValid = isValid && InputValidator.isDigits(mEditTextPhoneNum.getText().toString()) &&
                            InputValidator.isPhoneNumber(mEditTextPhoneNum.getText().toString());
                    mTextGetCode.setTextColor(getResources().getColor(isValid ? R.color.blue_8bf2_a100 : R.color.gray_908F));
                    mTextGetCode.setEnabled(isValid);
                });
    }


    @OnClick({R.id.image_back, R.id.text_get_code, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_get_code:
                // The number is checked again with PhoneValidator before anything is sent. The
                // code request runs only from the picture dialog's onVerified callback.
                String phone = mEditTextPhoneNum.getText().toString().trim();
                if (!PhoneValidator.isPhone(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                PicVerifyDialog verifyDialog = new PicVerifyDialog();
                verifyDialog.show(getSupportFragmentManager(), "");
                verifyDialog.setVerifyListener(new PicVerifyDialog.VerifyListener() {
                    @Override
                    public void onVerified() {
                        sendVerifyCode(phone);
                    }
                });
                break;
            case R.id.button_submit:
                submitChange();
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    public final void submitChange() {
        // Returns without feedback when there is no session user or id, because changePhone needs
        // the user id.
        User user = UserSession.getUser();
        if (user == null || user.getUserId() == null) {
            return;
        }
        String phone = mEditTextPhoneNum.getText().toString().trim();
        String code = mEditTextVerificationCode.getText().toString().trim();
        if (!PhoneValidator.isPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        // The code must pass both isPasswordValid and isDigits; either failure shows the same
        // toast.
        if (!PhoneValidator.isPasswordValid(code) || !PhoneValidator.isDigits(code)) {
            showToast("请输入正确的验证码");
            return;
        }

        showLoading();
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can update views and show toasts; ResultObserver is given this activity.
        Network.getFaceShadowApi().changePhone(user.getUserId(), phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onFailed() {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        hideLoading();
                        // A response that arrives but is not successful only hides the loading
                        // indicator and leaves the screen open.
                        if (result.isSuccess()) {
                            showToast("修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("phoneNum", phone);
                            // The session copy is updated before finish so later reads see the new
                            // number, and the same number goes back in the result intent.
                            UserSession.setPhoneNum(phone);
                            setResult(20014, intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * The current observer on the SMS content provider, kept so it can be replaced on
     * re-registration and unregistered in onDestroy.
     */
    public SmsObserver smsObserver;

    /**
     * For each of RECEIVE_SMS and READ_SMS, the matching app-op is noted for this process uid and
     * package when it has one. PermissionRequester then asks for both, and the observer is
     * registered only when succeed is true.
     */
    public void requestSmsPermissions() {
        ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);
        String permission = AppOpsManagerCompat.permissionToOp(Manifest.permission.RECEIVE_SMS);
        if (!TextUtils.isEmpty(permission)) {
            AppOpsManagerCompat.noteOp(this,
                    permission,
                    Process.myUid(),
                    getPackageName());
        }
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS);
        permission = AppOpsManagerCompat.permissionToOp(Manifest.permission.READ_SMS);
        if (!TextUtils.isEmpty(permission)) {
            AppOpsManagerCompat.noteOp(this,
                    permission,
                    Process.myUid(),
                    getPackageName());
        }

        new PermissionRequester(this)
                .request(
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS)
                .subscribe((succeed) -> {
                    if (succeed) {
                        registerSmsObserver();
                    }
                });
    }


    public void registerSmsObserver() {
        // Any earlier observer is unregistered first, so repeated code requests leave only one
        // observer attached.
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        smsObserver = new SmsObserver(this, handler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(
                uri, true, smsObserver);
    }

    /**
     * Main-thread handler that receives codes from SmsObserver; onDestroy drops its pending
     * messages and sets it to null.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // verification code read from an incoming SMS
            if (msg.what == 1114384) {
                String code = (String) msg.obj;
                // Null or blank codes are ignored. A usable code is copied to the clipboard,
                // logged through runAction and written into the code field, with the cursor placed
                // at the end and the field focused.
                if (code != null && code.trim().length() > 0) {
                    RoomCodeUtil.copyToClipboard(code, FaceShadowApplication.getInstance());
                    DeviceUtilsKt.runAction(() -> {
                        LogUtils.logInfo("获得code");
                        return Unit.INSTANCE;
                    });
                    EditText editText = (EditText) findViewById(R.id.editText_verification_code);
                    editText.setText(code + "");
                    editText.setSelection(code.length());
                    editText.requestFocus();
                }
            }
        }
    };

    /**
     * Chains two calls. The token in getSecurityCode(phone)'s data is passed by flatMap to
     * sendCode, together with the phone, the literal arguments "5" and "86" and a map holding the
     * session user id. Both calls run on io, and the observer sees only sendCode's result.
     */
    public final void sendVerifyCode(String phone) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", UserSession.getUserId());

        Network.getFaceShadowApi().getSecurityCode(phone)
                .flatMap(new Function<HttpResult<String>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> apply(HttpResult<String> result) throws Exception {
                        return Network.getFaceShadowApi().sendCode(phone, "5", "86", result.getData(), params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>() {
                    @Override
                    public void onFailed() {
                        // On failure the get-code text is made clickable again so the user can
                        // retry.
                        mTextGetCode.setEnabled(true);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        hideLoading();
                        startCountDown();
                        // The get-code text stays disabled until the countdown's onFinish enables
                        // it again.
                        mTextGetCode.setEnabled(false);
                        showToast("已经发送");
                        // SMS permissions are requested only after a code has been sent, so the
                        // observer is registered only when a message is expected.
                        requestSmsPermissions();
                        mEditTextVerificationCode.requestFocus();
                        // Showing the keyboard is posted to the field's queue, so it runs after
                        // the current main-thread work, once the focus request has been made.
                        mEditTextVerificationCode.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardHeightObserver.showKeyboard(mEditTextVerificationCode);
                            }
                        });
                    }
                });
    }

    /**
     * 60s倒计时
     */
    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 60000 ms in total with a tick every 1000 ms, and the label shows whole seconds
        // left. For example, 45300 ms remaining gives 45300 / 1000 = 45, shown as "45s重新获取".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTextGetCode.setText(millisUntilFinished / 1000 + "s重新获取");
                mTextGetCode.setTextColor(getResources().getColor(R.color.gray_908F));
            }

            @Override
            public void onFinish() {
                // Restores the label, color and clickability whatever the phone field holds at
                // that moment.
                mTextGetCode.setText("获取验证码");
                mTextGetCode.setEnabled(true);
                mTextGetCode.setTextColor(getResources().getColor(R.color.blue_8bf2_a100));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleans up the three things that can outlive the views: the timer, the handler's pending
        // messages and the SMS observer registration.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }


}
