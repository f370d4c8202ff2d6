/*
 * Binds SaveInviteCodeActivity's back arrow and root layout, wires the arrow to onViewClicked, and
 * clears both in unbind.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class SaveInviteCodeActivity_ViewBinding implements Unbinder {
  public SaveInviteCodeActivity target;

  public View backView;

  public SaveInviteCodeActivity_ViewBinding(final SaveInviteCodeActivity target, View source) {
    this.target = target;

    View view;
    // Found once and used for both the field and the click target, then kept in backView for
    // unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    // Debounced, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SaveInviteCodeActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mRootLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
