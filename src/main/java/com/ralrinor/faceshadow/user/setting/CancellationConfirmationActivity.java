/*
 * Screen that asks the user to confirm account cancellation and then sends the cancellation
 * request and signs the user out locally. onCreate sets the layout first. initView then sizes a
 * spacer to the status bar height and wires the back and cancel buttons. The cancel button opens a
 * confirm dialog, and its sure button triggers requestLogout. A successful response runs
 * logoutAndRedirectToLogin, which clears the session, posts a LogoutEvent, restarts at the login
 * screen and stops location and IM services. Views are looked up through findCachedViewById, which
 * memoises findViewById results.
 */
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

import app.ResourceIds;
import app.ui.dialog2.ConfirmDialog;
import app.util.DensityUtils;
import app.util.StatusBarUtils;
import app.user.UserSession;
import app.event.LogoutEvent;
import app.location.LocationHelper;


import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号确认页面
 */
public final class CancellationConfirmationActivity extends BaseActivity {

    // 已查找过的控件缓存
    public HashMap viewCache;

    /**
     * The request runs on an IO thread and its result is delivered on the main thread, which the
     * activity start in onSuccess needs. onSuccess signs out without inspecting the response body.
     */
    public final void requestLogout(){
        Network.getFaceShadowApi()
                .logout(UserSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<Boolean>>() {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onSuccess(HttpResult<Boolean> response) {
                        logoutAndRedirectToLogin();
                    }
                });
    }

    public final void logoutAndRedirectToLogin() {
        UserSession.clear();
        EventBus.getDefault().post(new LogoutEvent());
        Intent intent = new Intent(this, LoginActivity.class);
        // Combined with NEW_TASK, CLEAR_TASK removes every existing activity in the task,
        // including this one, so Back cannot return into the signed-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        LocationHelper.stop();
        RongIMClient.getInstance().logout();
    }

    public final void initView() {
        adjustFillView();
        setClickListeners();
    }

    public final void setClickListeners() {
        ((ImageView) findCachedViewById(ResourceIds.image_back)).setOnClickListener(v-> finish());
        ((TextView) findCachedViewById(R.id.button_cancellation)).setOnClickListener(v -> {
            ConfirmDialog dialogSureCancel = new ConfirmDialog(this, true);
            dialogSureCancel.showMessage("确定要注销帐号吗，注销后将不可恢复");
            dialogSureCancel.getTitleView().setText("注销账号");
            dialogSureCancel.getContentView().setText("确定要注销帐号吗，注销后将不可恢复");
            dialogSureCancel.getContentView().setTextSize(13);
            dialogSureCancel.getContentView().setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            dialogSureCancel.getCancelButton().setText("取消");
            dialogSureCancel.getSureButton().setText("确定");
            // requestLogout is reached only through this sure button, after the dialog has been
            // dismissed.
            dialogSureCancel.getSureButton().setOnClickListener(view -> {
                dialogSureCancel.dismiss();
                requestLogout();
            });
        });
    }

    public final void adjustFillView() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        // Full display width by the height from DensityUtils.getStatusBarHeight, for example 1080 x 72 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, statusBarHeight);
        findCachedViewById(ResourceIds.fill_view).setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView, because findViewById finds nothing until the
        // layout is set.
        setContentView(R.layout.activity_cancellation_confirmation);
        StatusBarUtils.setLightStatusBar(this, true);
        initView();
    }

    /**
     * The map is created on first use. A missing view is stored as null, and get cannot tell that
     * apart from an absent key, so such a view is looked up again on every call.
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
