/*
 * Shows an about screen that, once created, inflates its layout, binds views through ButterKnife,
 * switches to a light status bar and fills in the title and version text. Taps on the back icon,
 * the rating row and the two agreement rows all go through onViewClicked. That method either
 * closes the screen, opens a market listing for this package, or opens one of two web pages in
 * WebViewActivity with a progress indicator.
 */
package com.ralrinor.faceshadow.user.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.WebViewActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import app.util.AppUtils;
import app.util.StatusBarUtils;

public class AboutAppActivity extends BaseActivity {


    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.text_version)
    public TextView mTextVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        // Must follow ButterKnife.bind, because mTextTitle and mTextVersion are still null before
        // it.
        showAboutInfo();
        initData();


    }

    public final void initData() {

    }

    public final void showAboutInfo() {
        mTextTitle.setText("关于脸影");
        // The version name from AppUtils is shown after a V prefix; a version name of 2.1.0
        // appears as V2.1.0 after the label text.
        String version = AppUtils.getVersionName(this);
        mTextVersion.setText("版本号 V" + version);
    }

    @OnClick({R.id.image_back, R.id.text_num, R.id.text_user, R.id.text_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.text_num:
                rateApp();
                break;
            case R.id.text_user:
                WebViewActivity.startWithProgress(this, "http://www.app-site.example/app/agreement.html", "脸影用户服务协议", false);
                break;
            case R.id.text_privacy:
                WebViewActivity.startWithProgress(this, "http://www.app-site.example/app/privacy.html", "脸影隐私政策", false);
                break;
        }
    }

    public final void rateApp() {

        // Builds a market: URI holding this app's package name, so an installed store that handles
        // that scheme opens this app's listing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Without any handler for market URIs, startActivity throws ActivityNotFoundException;
            // the user sees this toast instead of a crash.
            showToast("尚未安装应用市场，无法评分");
        }
    }

}
