/*
 * Connects the withdraw screen's layout to WithdrawCashActivity. The constructor looks up each
 * view by id in source, stores typed views into the activity's fields, and attaches click
 * listeners that all forward to onViewClicked; unbind reverses this once. Views that receive
 * listeners are also kept in this object's own fields, because the amount and invite views have no
 * field on the activity and unbind needs them to clear their listeners.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class WithdrawCashActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public WithdrawCashActivity target;

  /**
   * Kept only so unbind can remove the listener; each of these view fields holds the same object
   * its matching listener was set on.
   */
  public View imageBackView;

  public View textRuleView;

  public View textMoney1View;

  public View textMoney5View;

  public View textMoney15View;

  public View textMoney30View;

  public View textMoney50View;

  public View buttonInviteView;

  public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; this field is a plain View, so no
    // cast is needed.
    target.mFillStatusBarView = Utils.findRequiredView(source, R.id.fill_status_bar_view, "field 'mFillStatusBarView'");
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    // castView fails with a message naming the field if the found view is not an ImageView; the
    // same view is then reused for the listener below.
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    // Ignores further clicks on any debounced view until a reset posted to the main thread runs,
    // so a fast double tap yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_rule, "field 'mTextRule' and method 'onViewClicked'");
    target.mTextRule = Utils.castView(view, R.id.text_rule, "field 'mTextRule'", TextView.class);
    textRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are looked up and typed but get no listener here; the radio group's
    // listener is added later by the activity itself.
    target.mTextMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'mTextMoneyTotal'", TextView.class);
    target.mButtonWeixinPay = Utils.findRequiredViewAsType(source, R.id.button_weixin_pay, "field 'mButtonWeixinPay'", RadioButton.class);
    target.mButtonAlipay = Utils.findRequiredViewAsType(source, R.id.button_alipay, "field 'mButtonAlipay'", RadioButton.class);
    target.mRadioGroupPay = Utils.findRequiredViewAsType(source, R.id.radio_group_pay, "field 'mRadioGroupPay'", RadioGroup.class);
    // This is a click-only binding: nothing is stored on the activity, so this reference is the
    // only handle unbind has on the view.
    view = Utils.findRequiredView(source, R.id.text_money_1, "method 'onViewClicked'");
    textMoney1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_money_5, "method 'onViewClicked'");
    textMoney5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_money_15, "method 'onViewClicked'");
    textMoney15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_money_30, "method 'onViewClicked'");
    textMoney30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_money_50, "method 'onViewClicked'");
    textMoney50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_invite, "method 'onViewClicked'");
    buttonInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawCashActivity target = this.target;
    // A second unbind fails here instead of clearing fields of an already detached activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mFillStatusBarView = null;
    target.mImageBack = null;
    target.mTextRule = null;
    target.mTextMoneyTotal = null;
    target.mButtonWeixinPay = null;
    target.mButtonAlipay = null;
    target.mRadioGroupPay = null;

    // Listeners are removed from each stored view so they no longer hold the activity, and then
    // the references are dropped.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    textRuleView.setOnClickListener(null);
    textRuleView = null;
    textMoney1View.setOnClickListener(null);
    textMoney1View = null;
    textMoney5View.setOnClickListener(null);
    textMoney5View = null;
    textMoney15View.setOnClickListener(null);
    textMoney15View = null;
    textMoney30View.setOnClickListener(null);
    textMoney30View = null;
    textMoney50View.setOnClickListener(null);
    textMoney50View = null;
    buttonInviteView.setOnClickListener(null);
    buttonInviteView = null;
  }
}
