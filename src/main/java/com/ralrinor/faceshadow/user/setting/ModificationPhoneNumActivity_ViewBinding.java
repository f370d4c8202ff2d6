/*
 * Connects ModificationPhoneNumActivity to its layout. The constructor looks up each required view
 * in source, stores the typed views in the activity's fields, and sends clicks on the get-code
 * text, submit button and back image to onViewClicked through debouncing listeners. unbind
 * reverses this by clearing the fields and listeners, and it can run only once.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class ModificationPhoneNumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  public ModificationPhoneNumActivity target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  public View textGetCodeView;

  public View buttonSubmitView;

  public View imageBackView;

  public ModificationPhoneNumActivity_ViewBinding(final ModificationPhoneNumActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mEditTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.editText_Phone_Num, "field 'mEditTextPhoneNum'", EditText.class);
    target.mEditTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.editText_verification_code, "field 'mEditTextVerificationCode'", EditText.class);
    // This view is both stored in mTextGetCode and given the click listener; findRequiredView
    // fails here if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.text_get_code, "field 'mTextGetCode' and method 'onViewClicked'");
    target.mTextGetCode = Utils.castView(view, R.id.text_get_code, "field 'mTextGetCode'", TextView.class);
    textGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit' and method 'onViewClicked'");
    target.mButtonSubmit = Utils.castView(view, R.id.button_submit, "field 'mButtonSubmit'", Button.class);
    buttonSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back image has no activity field, only a click listener, so it is held only in
    // imageBackView.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ModificationPhoneNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mEditTextPhoneNum = null;
    target.mEditTextVerificationCode = null;
    target.mTextGetCode = null;
    target.mButtonSubmit = null;

    textGetCodeView.setOnClickListener(null);
    textGetCodeView = null;
    buttonSubmitView.setOnClickListener(null);
    buttonSubmitView = null;
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
