package com.ralrinor.faceshadow.user.setting;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.user.login.LoginActivity;

import app.core.base.ViewIds;
import app.core.base.common.dialog.SureCancelDialog;
import app.core.base.common.util.ScreenUtils;
import app.core.base.common.util.StatusBarUtils;
import app.core.base.account.AppInfo;
import app.core.base.event.LogoutEvent;
import app.core.base.im.ImHelper;

import k.a.a.c_2;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;

/**
 * 注销账号确认页面
 */
public final class CancellationConfirmationActivity extends BaseActivity {

    // 已查找过的控件缓存
    public HashMap viewCache;

    public final void requestLogout(){
        Network.getFaceShadowApi()
                .logout(AppInfo.i())
                .P(f.a.x.a.b())
                .E(f.a.q.b.a.a())
                .a(new ResultObserver<HttpResult<Boolean>>() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSuccess(HttpResult<Boolean> response) {
                        // Local logout runs only after the server request succeeds; failure leaves
                        // the session untouched.
                        logoutAndRedirectToLogin();
                    }
                });
    }

    public final void logoutAndRedirectToLogin() {
        AppInfo.f();
        c_2.c().l(new LogoutEvent());
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK works only with NEW_TASK; together they empty the task, so Back from login
        // cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ImHelper.f();
        RongIMClient.getInstance().logout();
    }

    public final void initView() {
        adjustFillView();
        setClickListeners();
    }

    public final void setClickListeners() {
        ((ImageView) findCachedViewById(ViewIds.image_back)).setOnClickListener(v-> finish());
        ((TextView) findCachedViewById(ViewIds.button_cancellation)).setOnClickListener(v -> {
            SureCancelDialog dialogSureCancel = new SureCancelDialog(this, true);
            dialogSureCancel.i("确定要注销帐号吗，注销后将不可恢复");
            dialogSureCancel.e().setText("注销账号");
            dialogSureCancel.c().setText("确定要注销帐号吗，注销后将不可恢复");
            dialogSureCancel.c().setTextSize(13);
            dialogSureCancel.c().setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            dialogSureCancel.f().setText("取消");
            dialogSureCancel.g().setText("确定");
            // The logout request is sent only from the 确定 button, never on open or cancel.
            dialogSureCancel.g().setOnClickListener(view -> {
                dialogSureCancel.b();
                requestLogout();
            });
        });
    }

    public final void adjustFillView() {
        int statusBarHeight = ScreenUtils.h(this);
        // Full display width by the height from ScreenUtils.h, for example 1080 x 72 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, statusBarHeight);
        findCachedViewById(ViewIds.fill_view).setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initView, since views cannot be found before the layout is set.
        setContentView(R.layout.activity_cancellation_confirmation);
        StatusBarUtils.f(this, true);
        initView();
    }

    /**
     * Map created lazily on first lookup. A null result is stored but retried next time, because a
     * null hit falls through to findViewById.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
