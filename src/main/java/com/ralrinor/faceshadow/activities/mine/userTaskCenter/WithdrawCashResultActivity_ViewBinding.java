/*
 * Connects the result screen's layout to WithdrawCashResultActivity. The constructor fills its
 * five view fields by id and routes back-arrow clicks to onViewClicked through a debounced
 * listener; unbind clears them, and only once.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class WithdrawCashResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  public WithdrawCashResultActivity target;

  public View imageBackView;

  public WithdrawCashResultActivity_ViewBinding(final WithdrawCashResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFillStatusBarView = Utils.findRequiredView(source, R.id.fill_status_bar_view, "field 'mFillStatusBarView'");
    target.mTextMoneyTotal = Utils.findRequiredViewAsType(source, R.id.text_money_total, "field 'mTextMoneyTotal'", TextView.class);
    target.mTextTimeApply = Utils.findRequiredViewAsType(source, R.id.text_time_apply, "field 'mTextTimeApply'", TextView.class);
    target.mTextTimeDeal = Utils.findRequiredViewAsType(source, R.id.text_time_deal, "field 'mTextTimeDeal'", TextView.class);
    target.mTextApplyWay = Utils.findRequiredViewAsType(source, R.id.text_apply_way, "field 'mTextApplyWay'", TextView.class);
    // The back arrow has no activity field, so its view is kept here for unbind to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawCashResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFillStatusBarView = null;
    target.mTextMoneyTotal = null;
    target.mTextTimeApply = null;
    target.mTextTimeDeal = null;
    target.mTextApplyWay = null;

    // Removing the listener stops the cleared binding from still forwarding clicks to the
    // activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
