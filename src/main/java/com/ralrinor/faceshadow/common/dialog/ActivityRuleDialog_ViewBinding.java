/*
 * ButterKnife-style binding that looks up the dialog's WebView, submit text and loading layout by
 * id and stores them in its fields. It routes debounced clicks on the submit view to
 * onViewClicked; unbind nulls all of it and may run only once.
 */
package com.ralrinor.faceshadow.common.dialog;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class ActivityRuleDialog_ViewBinding implements Unbinder {
  public ActivityRuleDialog target;

  public View textSubmitView;

  public ActivityRuleDialog_ViewBinding(ActivityRuleDialog target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    // findRequiredView fails with an exception naming the field and method if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.text_submit, "field 'mTextSubmit' and method 'onViewClicked'");
    target.mTextSubmit = Utils.castView(view, R.id.text_submit, "field 'mTextSubmit'", TextView.class);
    textSubmitView = view;
    // Debouncing drops rapid repeat taps, so one tap cannot call dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoadingProgressLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingProgressLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivityRuleDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTextSubmit = null;
    target.mLoadingProgressLayout = null;

    // Removes the listener so the view no longer holds a reference back to the dialog.
    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
  }
}
