/*
 * Binds LaunchActivity's text and notification-panel views into its fields, and sends clicks on
 * the agree and cancel views to its onViewClicked. The click views are kept so unbind can detach
 * their listeners. Unbind clears every reference and may be called only once.
 */
package com.ralrinor.faceshadow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LaunchActivity_ViewBinding implements Unbinder {
  public LaunchActivity target;

  public View viewTextSure;

  public View viewTextCancel;

  /**
   * Each required-view lookup fails with a message naming the field or method when the id is
   * missing from the layout.
   */
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mLayoutNotification = Utils.findRequiredViewAsType(source, R.id.layout_notification, "field 'mLayoutNotification'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.text_sure, "method 'onViewClicked'");
    viewTextSure = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // processed, so a double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onViewClicked'");
    viewTextCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextContent = null;
    target.mLayoutNotification = null;

    viewTextSure.setOnClickListener(null);
    viewTextSure = null;
    viewTextCancel.setOnClickListener(null);
    viewTextCancel = null;
  }
}
