package com.ralrinor.faceshadow.common.mvpbase;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog2.NonCancelableLoadingDialog;
import app.util.ToastUtils;

/**
 * Base of the app's screens: a short toast, the shared loading dialog and a hook that runs once
 * onCreate has finished.
 */
public class BaseActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    /**
     * Shows the one shared NonCancelableLoadingDialog; a second call while it is showing does nothing.
     */
    public void showLoading() {
        NonCancelableLoadingDialog.showInstance(this);
    }

    public void hideLoading() {
        NonCancelableLoadingDialog.dismissInstance();
    }

    /**
     * Called after onCreate of the screen, including the subclass's own, has run.
     */
    protected void onInitialized() {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onInitialized();
    }
}
