/*
 * The ButterKnife binder for ApplyScreenRoomOwnerActivity. The constructor finds the required
 * R.id.web_view and assigns it to mWebView, and unbind() clears it. unbind() may run only once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.ralrinor.faceshadow.activities;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class ApplyScreenRoomOwnerActivity_ViewBinding implements Unbinder {
  public ApplyScreenRoomOwnerActivity target;

  public ApplyScreenRoomOwnerActivity_ViewBinding(ApplyScreenRoomOwnerActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ApplyScreenRoomOwnerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
