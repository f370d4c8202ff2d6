/*
 * Account and security screen: after binding views it sets a light status bar, shows the signed-in
 * user's phone number with its last four digits masked, and sizes a placeholder view to the status
 * bar height. The phone row starts ModificationPhoneNumActivity for a result with request code
 * 10014. onActivityResult refreshes the masked number when a result with code 20014 carries a
 * phoneNum extra. The password row opens AlterPasswordActivity.
 */
package com.ralrinor.faceshadow.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import app.util.DensityUtils;
import app.util.StatusBarUtils;
import app.user.UserSession;

public class AccountAndSafeActivity extends BaseActivity {


    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.fill_view)
    public View mViewFillStatusBar;//填充状态栏用的view
    @BindView(R.id.text_phone_num)
    public TextView mTextPhoneNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account_and_safe);
        ButterKnife.bind(this);

        StatusBarUtils.setLightStatusBar(this, true);

        showAccountInfo();
    }


    public final void showAccountInfo() {
        mTextTitle.setText("账号与安全");
        String phoneNum = UserSession.getPhoneNum();
        // Only an 11-character number is masked and shown; any other length leaves the layout's
        // default text. For example, 12345678901 keeps its first seven characters and becomes
        // 1234567****.
        if (phoneNum.length() == 11) {
            String space = phoneNum.substring(0, 7) + "****";
            mTextPhoneNum.setText(space);
        }
        adjustStatusBarHeight();

    }

    /**
     * Gives the fill view the full screen width and a height equal to the status bar; the
     * LinearLayout params assume its parent is a LinearLayout.
     */
    public final void adjustStatusBarHeight() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, statusBarHeight);
        mViewFillStatusBar.setLayoutParams(params);


    }

    @OnClick({R.id.image_back, R.id.layout_phone_num, R.id.text_reset_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.layout_phone_num:
                ModificationPhoneNumActivity.startForResult(this, 10014);
                break;
            case R.id.text_reset_password:
                startActivity(new Intent(this, AlterPasswordActivity.class));
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; the new number is masked as in
        // showAccountInfo, and an empty or missing extra leaves the current text.
        if (resultCode == 20014 && data != null) {
            String phoneNum = data.getStringExtra("phoneNum");
            if (TextUtils.isEmpty(phoneNum)) return;
            String space = phoneNum.substring(0, 7) + "****";
            mTextPhoneNum.setText(space);
        }
    }
}
