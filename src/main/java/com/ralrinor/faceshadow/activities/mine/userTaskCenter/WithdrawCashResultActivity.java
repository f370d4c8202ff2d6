/*
 * Confirms a submitted withdrawal. It shows the amount passed by start in large red text and
 * stamps both the apply and handling times with the moment the screen is created. Whenever finish
 * runs, it posts a withdrawal CashChangeEvent carrying that amount and starts
 * WithdrawCashActivity, so a registered withdraw screen lowers its cached balance.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import app.event.CashChangeEvent;
import app.util.DensityUtils;
import app.util.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.greenrobot.eventbus.EventBus;


public class WithdrawCashResultActivity extends BaseActivity {

    @BindView(R.id.fill_status_bar_view)
    public View mFillStatusBarView;
    @BindView(R.id.text_money_total)
    public TextView mTextMoneyTotal;
    @BindView(R.id.text_time_apply)
    public TextView mTextTimeApply;
    @BindView(R.id.text_time_deal)
    public TextView mTextTimeDeal;
    @BindView(R.id.text_apply_way)
    public TextView mTextApplyWay;

    public float money;

    /**
     * The amount travels as a float extra under the key that onCreate reads back.
     */
    public static void start(Activity activity, float money) {

        Intent intent = new Intent(activity, WithdrawCashResultActivity.class);
        intent.putExtra("money", money);
        activity.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_cash_withdraw);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this,true);
        setStatusBarHeight();

        // Defaults to 0 when started without the extra; that then shows as 0.00 and is posted as a
        // zero withdrawal.
        money = getIntent().getFloatExtra("money",0);

        SpannableString spannableString = new SpannableString(String.format("%.2f", money) + "元");

        // Both spans cover the whole text, unit suffix included, so 15 renders as 15.00 plus the
        // suffix, at 2.3 times the normal size, in red.
        spannableString.setSpan(new RelativeSizeSpan(2.3f), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTextMoneyTotal.setText(spannableString);

        // Month-day, then hour:minute after two spaces, in the default time zone; both fields get
        // the same value.
        String time = new SimpleDateFormat("MM-dd  HH:mm").format(new Date());
        mTextTimeApply.setText(time);
        mTextTimeDeal.setText(time);
    }

    /**
     * 设置状态栏高度
     */
    public final void setStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = mFillStatusBarView.getLayoutParams();
        layoutParams.height = DensityUtils.getStatusBarHeight(this);
    }

    @OnClick(R.id.image_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish, including the one from the back arrow, posts the amount and opens the
        // withdraw screen, so its event subscriber and its next balance fetch both reflect the
        // change.
        super.finish();
        EventBus.getDefault().post(new CashChangeEvent(CashChangeEvent.CashChangeType.CASH_WITH_DRAW, money));
        startActivity(new Intent(this, WithdrawCashActivity.class));

    }
}
