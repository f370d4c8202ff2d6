/*
 * Connects a login screen's layout to the fields of LoginActivity and sends taps on eight of its
 * views to the activity's single onViewClicked handler. The constructor looks up each view under
 * the given root, stores it on the activity or in this object, and attaches a debouncing click
 * listener. unbind undoes all of it and may be called only once per binding. The views must
 * already exist under the root when the constructor runs, because every lookup is required.
 */
package com.ralrinor.faceshadow.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.CircleCheckBox;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null value here as proof that the
   * bindings were already cleared.
   */
  public LoginActivity activity;

  /**
   * The clickable views are kept here so unbind can detach their listeners, even where the
   * activity keeps no field for that view.
   */
  public View sendCodeButton;

  public View loginButton;

  public View smsLoginText;

  public View passwordLoginText;

  public View forgetPasswordText;

  public View lawText;

  public View privacyText;

  public View registerText;

  /**
   * Each required lookup fails with an exception carrying its description string if the id is
   * absent from the layout, so a missing view shows up at construction rather than on a later
   * click.
   */
  public LoginActivity_ViewBinding(LoginActivity activity, View view) {
    this.activity = activity;
    activity.mEditTextOneAccount = Utils.findRequiredViewAsType(view, R.id.edit_text_one_account, "field 'mEditTextOneAccount'", EditText.class);
    activity.mEditTextOnePassWord = Utils.findRequiredViewAsType(view, R.id.edit_text_one_pass_word, "field 'mEditTextOnePassWord'", EditText.class);
    activity.mLayoutAccountLogin = Utils.findRequiredViewAsType(view, R.id.layout_account_login, "field 'mLayoutAccountLogin'", LinearLayout.class);
    activity.mEditTextTwoPhone = Utils.findRequiredViewAsType(view, R.id.edit_text_two_phone, "field 'mEditTextTwoPhone'", EditText.class);
    activity.mEditTextTwoCode = Utils.findRequiredViewAsType(view, R.id.edit_text_two_code, "field 'mEditTextTwoCode'", EditText.class);
    activity.mLayoutSmsLogin = Utils.findRequiredViewAsType(view, R.id.layout_sms_login, "field 'mLayoutSmsLogin'", LinearLayout.class);
    // A single lookup serves both the activity field and the click binding; castView then checks
    // that the view really is a TextView.
    View boundView = Utils.findRequiredView(view, R.id.btn_send_code, "field 'mBtnSendCode' and method 'onViewClicked'");
    activity.mBtnSendCode = Utils.castView(boundView, R.id.btn_send_code, "field 'mBtnSendCode'", TextView.class);
    sendCodeButton = boundView;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been re-enabled on the main thread, so a quick double tap calls onViewClicked only
    // once.
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the tapped view itself, so onViewClicked must tell the eight
        // sources apart by their view ids.
        activity.onViewClicked(clicked);
      }
    });
    boundView = Utils.findRequiredView(view, R.id.button_login, "field 'mButtonLogin' and method 'onViewClicked'");
    activity.mButtonLogin = Utils.castView(boundView, R.id.button_login, "field 'mButtonLogin'", TextView.class);
    loginButton = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.activityRootView = Utils.findRequiredViewAsType(view, R.id.root_layout, "field 'activityRootView'", LinearLayout.class);
    activity.mCircleCheckBox = Utils.findRequiredViewAsType(view, R.id.check_box, "field 'mCircleCheckBox'", CircleCheckBox.class);
    // These text views are bound only for clicks; the activity has no field for them, and the
    // reference kept here is the only one unbind can reach.
    boundView = Utils.findRequiredView(view, R.id.text_sms_login, "method 'onViewClicked'");
    smsLoginText = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    boundView = Utils.findRequiredView(view, R.id.text_password_login, "method 'onViewClicked'");
    passwordLoginText = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    boundView = Utils.findRequiredView(view, R.id.text_forget_password, "method 'onViewClicked'");
    forgetPasswordText = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    boundView = Utils.findRequiredView(view, R.id.text_law, "method 'onViewClicked'");
    lawText = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    boundView = Utils.findRequiredView(view, R.id.text_privacy, "method 'onViewClicked'");
    privacyText = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    boundView = Utils.findRequiredView(view, R.id.text_register, "method 'onViewClicked'");
    registerText = boundView;
    boundView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so it can be cleared before the activity's fields are
    // reset.
    LoginActivity activity = this.activity;
    // A second unbind call reaches this branch and throws instead of silently doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mEditTextOneAccount = null;
    activity.mEditTextOnePassWord = null;
    activity.mLayoutAccountLogin = null;
    activity.mEditTextTwoPhone = null;
    activity.mEditTextTwoCode = null;
    activity.mLayoutSmsLogin = null;
    activity.mBtnSendCode = null;
    activity.mButtonLogin = null;
    activity.activityRootView = null;
    activity.mCircleCheckBox = null;
    // Removing each listener drops the anonymous listener object, which holds a reference to the
    // activity, from a view that may outlive it.
    sendCodeButton.setOnClickListener(null);
    sendCodeButton = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    smsLoginText.setOnClickListener(null);
    smsLoginText = null;
    passwordLoginText.setOnClickListener(null);
    passwordLoginText = null;
    forgetPasswordText.setOnClickListener(null);
    forgetPasswordText = null;
    lawText.setOnClickListener(null);
    lawText = null;
    privacyText.setOnClickListener(null);
    privacyText = null;
    registerText.setOnClickListener(null);
    registerText = null;
  }
}
