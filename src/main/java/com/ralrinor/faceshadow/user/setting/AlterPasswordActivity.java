/*
 * Password change screen: three fields for old, new and repeated new password feed an
 * InputValidator, which enables the submit button and swaps its background when its check passes.
 * Submitting hides the keyboard and checks locally that both new entries match and differ from the
 * old one. It then encrypts both passwords with Encryptor and sends them with the user id to
 * alterPassword on an IO thread. The response is handled on the main thread.
 */
package com.ralrinor.faceshadow.user.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.util.Encryptor;
import app.util.InputValidator;
import app.util.StatusBarUtils;
import app.user.UserSession;
import app.util.KeyboardHeightObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AlterPasswordActivity extends BaseActivity {

    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.editText_old_password)
    public EditText mEditTextOldPassword;
    @BindView(R.id.editText_new_password)
    public EditText mEditTextNewPassword;
    @BindView(R.id.editText_new_password_again)
    public EditText mEditTextNewPasswordAgain;
    @BindView(R.id.button_submit)
    public Button mButtonSubmit;


    /**
     * Watches the three password fields; created in setupInputWatcher and released in onDestroy.
     */
    public InputValidator inputWatcher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        setupInputWatcher();
    }

    public final void setupInputWatcher() {
        mTextTitle.setText("修改密码");
        // InputValidator gets a threshold of 6 and the three password fields; its verdict reaches
        // onValidate below.
        inputWatcher = new InputValidator(6, new TextView[]{mEditTextOldPassword, mEditTextNewPassword, mEditTextNewPasswordAgain});
        inputWatcher.setValidateListener(new InputValidator.ValidateListener() {
            @Override
            public void onValidate(boolean valid) {
                // Background and enabled state change together, so a disabled button always shows
                // the faded background.
                mButtonSubmit.setBackgroundResource(valid ? R.drawable.shape_blue_radius_5_bg : R.drawable.shape_blue_8bf2_alpha50_bg);
                mButtonSubmit.setEnabled(valid);
            }
        });
    }


    @OnClick({R.id.image_back, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.button_submit:
                KeyboardHeightObserver.hideKeyboard(mEditTextNewPassword);
                submitPasswordChange();
                break;
        }
    }

    /**
     * Filled by validateInput from the trimmed field text and read by submitPasswordChange, so
     * validateInput must run first.
     */
    public String oldPassword;
    public String newPassword;

    public final void submitPasswordChange() {
        // validateInput also stores the trimmed passwords read below, so this call must stay
        // before the encryption.
        if (!validateInput()) {
            return;
        }
        showLoading();

        // Both passwords are encrypted from their default-charset bytes; the encrypted new
        // password is passed twice, as the new value and as its confirmation.
        String oldPassword = Encryptor.getInstance().encrypt(this.oldPassword.getBytes());
        String newPassword = Encryptor.getInstance().encrypt(this.newPassword.getBytes());
        // Subscribes on an IO thread and observes on the main thread, since the observer shows
        // toasts, hides loading and finishes the activity.
        Network.getFaceShadowApi().alterPassword(
                UserSession.getUserId(),
                oldPassword,
                newPassword,
                newPassword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult>(this) {
            @Override
            public void onSuccess(HttpResult result) {
                // The screen closes only when the server reports success. hideLoading() runs on every
                // outcome, including failure.
                if (result.isSuccess()) {
                    showToast("密码修改成功，下次登录生效");
                    finish();
                }
                hideLoading();
            }

            @Override
            public void onFailed() {
                hideLoading();
            }
        });
    }

    public final boolean validateInput() {
        // Values are trimmed, so leading or trailing spaces never count as part of a password.
        oldPassword = mEditTextOldPassword.getText().toString().trim();
        newPassword = mEditTextNewPassword.getText().toString().trim();
        String NewPwdAgain = mEditTextNewPasswordAgain.getText().toString().trim();
        // Example: new abc123 with repeat abc124 fails here; new and repeat abc123 with old abc123
        // pass this check and fail the next one.
        if (!newPassword.equals(NewPwdAgain)) {
            showToast("两次新密码输入不一致");
            return false;
        }
        // After the previous check both new entries are equal, so comparing with the repeat is the
        // same as comparing with the new password.
        if (oldPassword.equals(NewPwdAgain)) {
            showToast("新旧密码不能相同");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inputWatcher = null;
    }
}
