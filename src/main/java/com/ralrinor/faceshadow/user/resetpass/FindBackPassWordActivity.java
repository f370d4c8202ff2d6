/*
 * Drives a password-reset screen: the user enters a phone number, passes a picture check, receives
 * an SMS code, then submits a new password together with that code. Two input validators enable
 * the send-code and submit buttons as the fields change. Sending a code chains two requests,
 * fetching a security value and handing its data to the send call; on success a 60-second
 * countdown starts, SMS permissions are requested and, once granted, a content observer on the SMS
 * store feeds codes through smsHandler into the code field. Submitting encrypts the password and
 * calls the reset API, and either request shows a register prompt when the server reports the
 * number as unregistered.
 */
package com.ralrinor.faceshadow.user.resetpass;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.DeleteEditText;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.user.regist.RegisterActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.PicVerifyDialog;
import app.util.KeyboardHeightObserver;
import app.util.Encryptor;
import app.util.InputValidator;
import app.util.LogUtils;
import app.util.PhoneValidator;
import app.util.StatusBarUtils;
import app.util.permission.PermissionRequester;
import app.sms.SmsObserver;
import app.share.DeviceUtilsKt;
import app.share.RoomCodeUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 找回密码
 */
public class FindBackPassWordActivity extends BaseActivity {

    /**
     * The annotated views are only filled once ButterKnife.bind runs in onCreate, so nothing may
     * read them before that call.
     */
    @BindView(R.id.edit_text_phone_num)
    public DeleteEditText    mEditTextPhoneNum;
    @BindView(R.id.edit_text_code)
    public EditText          mEditTextCode;
    @BindView(R.id.button_send_code)
    public TextView          mButtonSendCode;
    @BindView(R.id.edit_text_pass_word)
    public DeleteEditText    mEditTextPassWord;
    @BindView(R.id.button_submit)
    public TextView          mButtonSubmit;
    /**
     * Kept so a new countdown can cancel the old one and onDestroy can stop it; null until the
     * first successful send.
     */
    public CountDownTimer countDownTimer;
    /**
     * Null until SMS permissions are granted; kept so re-registration and onDestroy can unregister
     * the observer already attached.
     */
    public SmsObserver smsObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_back_password);
        // bind must follow setContentView so the views exist, and must precede
        // setupInputListeners, which hands those fields to the validators.
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        setupInputListeners();
    }

    /**
     * 设置输入监听，以校验按钮状态
     */
    public final void setupInputListeners() {
        //  验证码和提交按钮  状态校验
        final InputValidator inputValidator = new InputValidator(new int[]{11, 6, 6}, new TextView[]{mEditTextPhoneNum, mEditTextCode, mEditTextPassWord});
        // The three lengths are listed in the same order as the three fields. Submit is enabled
        // only when the validator passes, the phone number is digits and phone-shaped, and the
        // code is digits.
        inputValidator.setValidateListener(validated -> {
            boolean validate;
            validate = validated
                    && InputValidator.isDigits(mEditTextPhoneNum.getText().toString())
                    && InputValidator.isPhoneNumber(mEditTextPhoneNum.getText().toString())
                    && InputValidator.isDigits(mEditTextCode.getText().toString());
            // If the validator passes but the code field holds a letter, isDigits fails, so submit
            // gets the faded background and stays disabled.
            mButtonSubmit.setBackgroundResource(validate ? R.drawable.shape_blue_radius_5_bg : R.drawable.shape_blue_8bf2_alpha50_bg);
            mButtonSubmit.setEnabled(validate);
        });
        // 验证手机号  状态改变
        final InputValidator inputValidator1 = new InputValidator(11, new TextView[]{mEditTextPhoneNum});
        // This second validator watches only the phone field, so a code can be requested before
        // the code and password fields are filled.
        inputValidator1.setValidateListener(validate -> {
            validate = validate
                    && InputValidator.isDigits(mEditTextPhoneNum.getText().toString())
                    && InputValidator.isPhoneNumber(mEditTextPhoneNum.getText().toString());
            int colorId = validate ? R.color.blue_8bf2_a100 : R.color.gray_908F;
            mButtonSendCode.setTextColor(getResources().getColor(colorId));
            mButtonSendCode.setEnabled(validate);
        });
    }

    @OnClick({R.id.text_back, R.id.button_send_code, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_back:
                finish();
                break;
            case R.id.button_send_code:
                // Trimmed and captured as final so the dialog callback sends exactly the number
                // checked here, even if the field is edited while the picture check is open.
                final String phoneNumber = mEditTextPhoneNum.getText().toString().trim();
                //  手机号校验
                if(!PhoneValidator.isPhone(phoneNumber)){
                    showToast("请输入正确的手机号");
                    return;
                }
                //  点击获取验证码，展示图形验证
                PicVerifyDialog picVerifyDialog = new PicVerifyDialog();
                picVerifyDialog.show(getSupportFragmentManager(), "");
                // The SMS request is started only from onVerified, so closing the picture check
                // without passing it sends nothing.
                picVerifyDialog.setVerifyListener(new PicVerifyDialog.VerifyListener() {
                    @Override
                    public void onVerified() {
                        //  发送验证码
                        requestSmsCode(FindBackPassWordActivity.this, phoneNumber);
                    }
                });
                break;
            case R.id.button_submit:

                // Starts empty, so if the charset is rejected the request still goes out, carrying
                // an empty password string.
                String password = "";
                try {
                    String plainPassword = mEditTextPassWord.getText().toString().trim();
                    // Each char becomes one ISO-8859-1 byte before encryption; the encrypted
                    // string, not the plain text, is what resetPassword sends.
                    password = Encryptor.getInstance().encrypt(plainPassword.getBytes("iso8859-1"));

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String phoneNumber1 = mEditTextPhoneNum.getText().toString().trim();
                String smsCode = mEditTextCode.getText().toString().trim();
                KeyboardHeightObserver.hideKeyboard(mEditTextPassWord);
                resetPassword(phoneNumber1, password, smsCode);
                break;
        }
    }

    /**
     * Static forwarder used from callbacks; it only calls the instance method of the same name.
     */
    public static void requestSmsCode(FindBackPassWordActivity activity, String phoneNumber) {
        activity.sendVerificationCode(phoneNumber);
    }

    public static void showUnregisteredDialog(FindBackPassWordActivity activity) {
        activity.showUnregisteredDialog();
    }

    /**
     * The sure button is relabelled 取消 and only closes the dialog, while the cancel button is
     * relabelled 注册 and opens registration, so each button's role differs from its default label.
     */
    public final void showUnregisteredDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, false);
        dialog.showMessageCancelable("手机号未注册", false);
        dialog.getSureButton().setText("取消");
        dialog.getCancelButton().setText("注册");
        dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // finish is not called, so this activity stays on the back stack and returning from
        // registration lands here again.
        dialog.getCancelButton().setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(new Intent(this, RegisterActivity.class));
        });
    }

    public void requestSmsPermissions() {
        ContextCompat.checkSelfPermission(this, "android.permission.RECEIVE_SMS");
        // permissionToOp can give null or empty for a permission with no matching app op, hence
        // the isEmpty guard before noteOp.
        String recieveSmsOwner = AppOpsManagerCompat.permissionToOp("android.permission.RECEIVE_SMS");//取得权限对应的操作名
        if (!TextUtils.isEmpty(recieveSmsOwner))
            AppOpsManagerCompat.noteOp(this, recieveSmsOwner,Process.myUid(),getPackageName()); //记录本应用对该操作的使用


        ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS");
        String readSmsOwner = AppOpsManagerCompat.permissionToOp("android.permission.READ_SMS");//取得权限对应的操作名
        if (!TextUtils.isEmpty(readSmsOwner))
            AppOpsManagerCompat.noteOp(this, readSmsOwner,Process.myUid(),getPackageName()); //记录本应用对该操作的使用

        // The SMS observer is attached only when the requester reports true; otherwise the code
        // has to be typed by hand.
        new PermissionRequester(this)
                .request(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
                .subscribe(granted -> {
                    if (granted) {
                        registerSmsObserver();
                    }
                });
    }

    /**
     * The request runs on a new thread and results come back on the main thread, so the callbacks
     * can touch views; success shows a toast and closes the screen.
     */
    public final void resetPassword(String userMobile, String encryptPassword, String pVerificationCode) {
        showLoading();
        Network
                .getFaceShadowApi()
                .resetPassword(userMobile, encryptPassword, pVerificationCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        hideLoading();
                        showToast("密码已重置");
                        finish();
                    }

                    @Override
                    public void onFailed() {
                        hideLoading();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
                        // Only the unregistered-number reason gets its own handling here; the
                        // register prompt lets the user go straight to sign-up.
                        if (reason == ExceptionReason.NOT_REGISTER) {
                            showUnregisteredDialog(FindBackPassWordActivity.this);
                        }
                    }
                });

    }

    /**
     * Unregistering the previous observer first keeps repeated successful sends from stacking
     * several observers on the SMS store.
     */
    public void registerSmsObserver() {
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        smsObserver = new SmsObserver(this, smsHandler);
        //注册监听短信数据库的变化
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, smsObserver);
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so
     * handleMessage runs on the main thread and may update views.
     */
    public Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 短信验证码消息
                case 1114384:
                    String code = (String) msg.obj;
                    // Null or blank codes are dropped; a code such as "482913" is copied to the
                    // clipboard, written into the code field, and the cursor set after its sixth
                    // character.
                    if (code != null && code.trim().length() > 0) {
                        RoomCodeUtil.copyToClipboard(code, FaceShadowApplication.getInstance());
                        // runAction takes a Kotlin function, hence the Unit return.
                        DeviceUtilsKt.runAction(() -> {
                            LogUtils.d("获得code");
                            return Unit.INSTANCE;
                        });
                        EditText editText = findViewById(R.id.edit_text_code);
                        editText.setText(code + "");
                        editText.setSelection(code.length());
                        editText.requestFocus();
                    }
                    break;
            }
        }
    };




    /**
     * flatMap makes sendCode wait for getSecurityCode and receive its data as the fourth argument;
     * an error in either stage reaches the same observer below.
     */
    public final void sendVerificationCode(String userMobile) {
        showLoading();
        Network
                .getFaceShadowApi()
                .getSecurityCode(userMobile)
                .flatMap(new Function<HttpResult<String>, Observable<HttpResult>>() {
                    @Override
                    public Observable<HttpResult> apply(HttpResult<String> result) throws Exception {
                        return Network.getFaceShadowApi()
                                .sendCode(userMobile, "3", "86", result.getData(),new HashMap<String,String>());
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        hideLoading();
                        // The countdown's onFinish turns the button back on after 60 seconds.
                        mButtonSendCode.setEnabled(false);
                        startCountDown(FindBackPassWordActivity.this);
                        showToast("已发送");
                        // Permissions are asked only after a code has actually been sent, so the
                        // SMS observer is attached when a message is expected.
                        requestSmsPermissions();
                        mEditTextCode.requestFocus();
                        // Posting defers showing the keyboard until the view has handled the focus
                        // request on the line above.
                        mEditTextCode.post(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardHeightObserver.showKeyboard(mEditTextCode);
                            }
                        });
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason,int code,String msg) {
                        if(reason == ExceptionReason.NOT_REGISTER){
                            showUnregisteredDialog(FindBackPassWordActivity.this);
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Re-enabling lets the user retry after a failed send without waiting for
                        // any countdown.
                        hideLoading();
                        mButtonSendCode.setEnabled(true);
                    }
                });

    }

    public static void startCountDown(FindBackPassWordActivity activity) {
        activity.startCountDown();
    }

    /**
     * Cancelling any earlier timer keeps two timers from writing the button label at once.
     */
    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms in 1000 ms ticks; millisUntilFinished 59000 shows "59s重新获取", and integer
        // division also turns 59999 into 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                mButtonSendCode.setText((millisUntilFinished / 1000) + "s重新获取");
                mButtonSendCode.setTextColor(Color.parseColor("#80C7C7CD"));
            }

            @Override
            public void onFinish() {
                // Restores the original label and color and re-enables the button.
                mButtonSendCode.setText("获取验证码");
                mButtonSendCode.setEnabled(true);
                mButtonSendCode.setTextColor(Color.parseColor("#C7C7CD"));
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onTick and onFinish from touching views after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (smsHandler != null) {
            // Queued messages are removed and the field nulled so no pending code reaches a
            // destroyed activity.
            smsHandler.removeCallbacksAndMessages(null);
            smsHandler = null;
        }
        if (smsObserver != null) {
            // Unregistering stops SMS store changes from calling back into the finished activity.
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
    }
}
