/*
 * Shows the user's withdrawable balance and passes a chosen fixed amount on to the account step.
 * The balance is fetched from the server on every resume and cached in balance, and the amount
 * buttons check against that cached value before starting WithdrawCashAccountActivity. The
 * activity stays registered with EventBus from onCreate to onDestroy. When a fetched balance
 * differs from the totalMoney extra it posts a total-change event, and any other CashChangeEvent
 * it receives lowers the cached balance and redraws it. The payment choice is held on Alipay.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.dialog.ActivityRuleDialog;
import com.ralrinor.faceshadow.common.dialog.SureInformDialog;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.event.CashChangeEvent;
import app.user.UserSession;
import app.util.DensityUtils;
import app.util.StatusBarUtils;


import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WithdrawCashActivity extends BaseActivity {


    @BindView(R.id.fill_status_bar_view)
    public View mFillStatusBarView;
    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_rule)
    public TextView mTextRule;
    @BindView(R.id.text_money_total)
    public TextView mTextMoneyTotal;
    @BindView(R.id.button_weixin_pay)
    public RadioButton mButtonWeixinPay;
    @BindView(R.id.button_alipay)
    public RadioButton mButtonAlipay;
    @BindView(R.id.radio_group_pay)
    public RadioGroup mRadioGroupPay;

    /**
     * Last balance known here: 0 until the first fetch succeeds, replaced by each successful
     * fetch, and lowered by withdrawal events, so it can go below zero.
     */
    public float balance;

    /**
     * Balance value passed in by the starting screen, used only to decide whether a fetched
     * balance should be announced.
     */
    public float totalMoney;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdraw);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this,true);

        // The balance the caller showed, default 0. When it is absent, any nonzero loaded balance
        // counts as a change.
        totalMoney = getIntent().getFloatExtra("totalMoney", 0);
        setStatusBarHeight();

        setPayTypeListener();
        // This registration pairs with the unregister in onDestroy; while registered, this
        // instance also receives the total-change events it posts itself.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching on each resume, not just on create, refreshes the figure after returning from
        // the account or result screens.
        loadBalance();

    }


    @OnClick({R.id.image_back, R.id.text_rule, R.id.text_money_1, R.id.text_money_5, R.id.text_money_15, R.id.text_money_30
            , R.id.text_money_50, R.id.button_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_rule:
                ActivityRuleDialog ruleDialog = ActivityRuleDialog.newInstance("http://www.rules.example/app/withdrawal.html");
                ruleDialog.show(getSupportFragmentManager(),"rule");
                break;
            // Each amount button maps to a fixed whole amount, and all five go through the same
            // balance check in withdraw.
            case R.id.text_money_50:
                withdraw(50);
                break;
            case R.id.text_money_30:
                withdraw(30);
                 break;
            case R.id.text_money_15:
                withdraw(15);
                break;
            case R.id.text_money_5:
                withdraw(5);
                break;
            case R.id.text_money_1:
                withdraw(1);
                break;
            case R.id.button_invite:
                startActivity(new Intent(this, InviteNewFriendsActivity.class));
                break;
        }
    }

    public final void withdraw(float amount) {
        // Only the cached balance is checked. Before the first fetch succeeds (balance 0), every
        // amount fails here; with a balance of 12.3, the 1 and 5 buttons pass and 15, 30 and 50
        // show the dialog.
        if (balance < amount) {
            SureInformDialog sureDialog = SureInformDialog.newInstance("余额不足，请尝试其他金额");
            sureDialog.show(getSupportFragmentManager(), "sureDialog");
            return;
        }
        // The balance is not reduced here; it changes only through a later CashChangeEvent or the
        // next fetch.
        WithdrawCashAccountActivity.start(WithdrawCashActivity.this, amount);
    }
    /**
     * 设置状态栏高度
     */
    public final void setStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = mFillStatusBarView.getLayoutParams();
        // The params object is edited in place; this runs from onCreate, before the first layout
        // pass, so the new height is used when the view is first measured.
        layoutParams.height = DensityUtils.getStatusBarHeight(this);
    }



    public final void setPayTypeListener(){
        mRadioGroupPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Alipay ends up checked whatever is picked. Choosing Weixin shows a notice and
                // switches the group back, and checking the already-checked Alipay button again
                // changes nothing.
                switch (i){
                    case R.id.button_weixin_pay:
                        showToast("目前仅支持支付宝提现");
                        mButtonAlipay.setChecked(true);
                        break;
                    case R.id.button_alipay:
                        mButtonAlipay.setChecked(true);
                        break;
                }
            }
        });
    }

    public final void loadBalance() {
        Network.getFaceShadowApi().queryUserBalance(UserSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<Float>>(this) {

                    @Override
                    public void onSuccess(HttpResult<Float> result) {
                        // Overwrites any reduction made earlier by withdrawal events; both the
                        // display and later withdraw checks use this fetched value.
                        balance = result.getData();
                        // Two decimals in the default locale, so a balance of 12.5 shows as 12.50.
                        mTextMoneyTotal.setText(String.format("%.2f", balance));

                        // This is an exact float comparison. An extra of 10.0 with a fetched 10.0
                        // posts nothing, while 10.0 against 9.5 posts 9.5 to every subscriber.
                        if (totalMoney != balance) {
                            EventBus.getDefault().post(new CashChangeEvent(CashChangeEvent.CashChangeType.CASH_TOTAL_CHANGE, balance));
                        }
                    }
                    @Override
                    public void onFailed() {

                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void withdrawCash(CashChangeEvent event) {

        // Total-change events, including the one this activity posts from loadBalance, are skipped
        // so that only withdrawal amounts reduce the balance.
        if (event.getType() == CashChangeEvent.CashChangeType.CASH_TOTAL_CHANGE) {
            return;
        }

        balance -= event.getAmount();

        // Only the shown text is clamped. A balance of 3 and an event amount of 5 leave the field
        // at -2 but display 0.00, because the int 0 is promoted to float.
        mTextMoneyTotal.setText(String.format("%.2f", balance > 0 ? balance : 0));

    }


}
