/*
 * Binds WithdrawCashAccountActivity's fields to its layout and sends clicks on the submit button
 * and the back image to its onViewClicked; unbind undoes this once and throws if called again.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class WithdrawCashAccountActivity_ViewBinding implements Unbinder {
  public WithdrawCashAccountActivity target;

  /**
   * These two fields exist only so unbind can detach the listeners; the back image has no field in
   * the activity.
   */
  public View viewButtonSubmit;

  public View viewImageBack;

  public WithdrawCashAccountActivity_ViewBinding(final WithdrawCashAccountActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFillStatusBarView = Utils.findRequiredView(source, R.id.fill_status_bar_view, "field 'mFillStatusBarView'");
    target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_money, "field 'mTextMoney'", TextView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'mEditAccount'", EditText.class);
    // The submit view is fetched once and type-checked by castView before its listener is set; a
    // missing id or a wrong class throws here with the quoted names.
    view = Utils.findRequiredView(source, R.id.button_submit, "field 'mButtonSubmit' and method 'onViewClicked'");
    target.mButtonSubmit = Utils.castView(view, R.id.button_submit, "field 'mButtonSubmit'", TextView.class);
    viewButtonSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw; the listeners are then removed because
    // each one holds the activity.
    WithdrawCashAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFillStatusBarView = null;
    target.mTextMoney = null;
    target.mEditName = null;
    target.mEditAccount = null;
    target.mButtonSubmit = null;

    viewButtonSubmit.setOnClickListener(null);
    viewButtonSubmit = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
