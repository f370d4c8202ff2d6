/*
 * Wires WebViewActivity's views from its inflated layout. The constructor finds the back image,
 * the title text and the web view container by id and stores them in the activity's fields. Clicks
 * on the first two go to the activity's onViewClicked. unbind reverses this and may run only once
 * per binding.
 */
package com.ralrinor.faceshadow.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view that got it in the
   * constructor.
   */
  public View imageBackView;

  public View textTitleView;

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks this id, so the layout must hold all
    // three views.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_title, "field 'mTextTitle' and method 'onViewClicked'");
    target.mTextTitle = Utils.castView(view, R.id.text_title, "field 'mTextTitle'", TextView.class);
    textTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.web_view_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTextTitle = null;
    target.mFrameLayout = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
    textTitleView.setOnClickListener(null);
    textTitleView = null;
  }
}
