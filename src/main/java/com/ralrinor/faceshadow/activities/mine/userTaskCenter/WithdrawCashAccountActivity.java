/*
 * Withdrawal form for an Alipay account. start passes the amount as an intent extra, and onCreate
 * shows it with two decimals. submitWithdrawal checks the typed name and account, then sends one
 * withdrawal request. Its result either opens WithdrawCashResultActivity or leaves the user here
 * with a toast or dialog. The submit button is the state shared between the submit path and the
 * network callbacks: it is disabled while a request is out.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.dialog.AwardInformDialog;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;

import app.ui.dialog2.SureDialog;
import app.util.DeviceInfoHelper;
import app.util.PhoneValidator;
import app.util.StatusBarUtils;
import app.user.UserSession;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 提现页面
 */

public class WithdrawCashAccountActivity extends BaseActivity {
    @BindView(R.id.fill_status_bar_view)
    public View mFillStatusBarView;
    @BindView(R.id.text_money)
    public TextView mTextMoney;
    @BindView(R.id.edit_name)
    public EditText mEditName;
    @BindView(R.id.edit_account)
    public EditText mEditAccount;
    @BindView(R.id.button_submit)
    public TextView mButtonSubmit;

    /**
     * Amount read from the intent in onCreate and sent with the request; it is 0 if the caller
     * passed no extra.
     */
    public float money;

    public static void start(Activity activity, float money) {
        Intent intent = new Intent(activity, WithdrawCashAccountActivity.class);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cash_withdraw);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        Intent it = getIntent();
        // Example: money 3.5 shows as 3.50 here, but String.valueOf sends it as "3.5" in the
        // request.
        money = it.getFloatExtra("money", 0);
        mTextMoney.setText(String.format("%.2f", money));
    }

    @OnClick({R.id.image_back, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.button_submit:
                submitWithdrawal();
                break;
        }
    }

    public final void submitWithdrawal() {
        String name = mEditName.getText().toString().trim();
        // The name is trimmed first, so input of only spaces counts as empty and gets the toast
        // rather than the dialog.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入支付宝姓名");
            return;
        } else if(name.length() > 15 || !name.matches("[\\u4e00-\\u9fa5]+")){
            new SureDialog(this).showMessage("请输入正确的支付宝姓名");
            return;
        }

        String account = mEditAccount.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入支付宝账号");
            return;
        } else if(!PhoneValidator.isEmailOrPhone(account)){
            new SureDialog(this).showMessage("请输入正确的支付宝账户");
            return;
        }

        // Disabling the button before the request blocks a second tap from sending a duplicate
        // withdrawal. onFailed or a result that is not true turns it back on.
        mButtonSubmit.setEnabled(false);

        Network.getFaceShadowApi()
                .applyWithdrawal(
                        UserSession.getUserId(),
                        "1",
                        account,
                        name,
                        String.valueOf(money),
                        DeviceInfoHelper.getDeviceId(this)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<Boolean>>(this) {
                    @Override
                    public void onSuccess(HttpResult<Boolean> httpResult) {
                        // Boolean.TRUE.equals treats null data like false, so a response with no
                        // value re-enables the button and shows the retry toast.
                        if (Boolean.TRUE.equals(httpResult.getData())) {
                            // On success the submit button is left disabled while the result
                            // screen opens.
                            WithdrawCashResultActivity.start(WithdrawCashAccountActivity.this, money);
                        } else {
                            mButtonSubmit.setEnabled(true);
                            WithdrawCashAccountActivity.this.showToast("提现失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailed() {
                        mButtonSubmit.setEnabled(true);
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String message) {
                        // Account and balance errors show the server's own message. Any other
                        // reason that reaches this method opens a dialog saying the one-yuan
                        // withdrawal is once per person and is unlocked by inviting one friend.
                        if(reason == ExceptionReason.ACCOUNT_ERROR || reason == ExceptionReason.LACK_OF_BALANCE){
                            WithdrawCashAccountActivity.this.showToast(message);
                            return;
                        }

                        AwardInformDialog dialog = AwardInformDialog.newInstance("余额全部提现",
                                "1元提现每人仅限1次哦，您仅需邀请1名好友，即可解锁此功能，解锁后余额可随时提现，无金额限制，无次数限制！");
                        dialog.show(getSupportFragmentManager(), "");
                    }
                });
    }
}
