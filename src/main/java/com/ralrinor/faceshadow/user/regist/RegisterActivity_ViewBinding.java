/*
 * Connects RegisterActivity's bound fields and click handlers to the inflated layout, and clears
 * them on unbind. The constructor finds each view by id, stores seven views into the activity's
 * fields, and gives five clickable views a listener that forwards to onViewClicked. It keeps its
 * own reference to each clickable view so unbind can detach the listeners later. unbind may be
 * called once.
 */
package com.ralrinor.faceshadow.user.regist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.CircleCheckBox;

public class RegisterActivity_ViewBinding implements Unbinder {

  public RegisterActivity target;

  public View sendCodeView;
  public View registerView;
  public View lawView;
  public View privacyView;
  public View loginView;


  /**
   * findRequiredView and findRequiredViewAsType throw when an id is absent or the view has the
   * wrong type. The quoted field or method text names what was being bound.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEditTextPhone = Utils.findRequiredViewAsType(source, R.id.edit_text_phone, "field 'mEditTextPhone'", EditText.class);
    target.mEditTextCode = Utils.findRequiredViewAsType(source, R.id.edit_text_code, "field 'mEditTextCode'", EditText.class);
    // The send-code view is both a field and a click target, so it is looked up once, cast for the
    // field, and kept in sendCodeView for unbind.
    view = Utils.findRequiredView(source, R.id.button_send_code, "field 'mButtonSendCode' and method 'onViewClicked'");
    target.mButtonSendCode = Utils.castView(view, R.id.button_send_code, "field 'mButtonSendCode'", TextView.class);
    sendCodeView = view;
    // Each listener forwards the clicked view to onViewClicked, which picks the action by id.
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
      target.mEditTextPassWord = Utils.findRequiredViewAsType(source, R.id.edit_text_pass_word, "field 'mEditTextPassWord'", EditText.class);
      view = Utils.findRequiredView(source, R.id.button_register, "field 'mButtonRegister' and method 'onViewClicked'");
    target.mButtonRegister = Utils.castView(view, R.id.button_register, "field 'mButtonRegister'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
      target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
      target.mCircleCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCircleCheckBox'", CircleCheckBox.class);
      // The law, privacy and login texts are bound only for clicks and have no field in the
      // activity.
      view = Utils.findRequiredView(source, R.id.text_law, "method 'onViewClicked'");
    lawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
      view = Utils.findRequiredView(source, R.id.text_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
      view = Utils.findRequiredView(source, R.id.text_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextPhone = null;
    target.mEditTextCode = null;
    target.mButtonSendCode = null;
    target.mEditTextPassWord = null;
    target.mButtonRegister = null;
    target.mLayoutRoot = null;
    target.mCircleCheckBox = null;

    // Clearing listeners removes the views' references to the activity that the forwarding
    // listeners hold through target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    lawView.setOnClickListener(null);
    lawView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
