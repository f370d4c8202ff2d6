/*
 * Implements ButterKnife's Unbinder for UserHomePageBgPreviewActivity. The constructor fills the
 * activity's five view fields from the source view. It also sends clicks on the back icon and the
 * use button to the same onViewClicked through debouncing listeners. unbind clears the fields and
 * both listeners once; a repeated call throws.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralrinor.faceshadow.R;

public class UserHomePageBgPreviewActivity_ViewBinding implements Unbinder {
  public UserHomePageBgPreviewActivity target;

  /**
   * Held, like viewButtonUse, so unbind can remove the listeners after the activity's fields are
   * nulled.
   */
  public View viewImageBack;

  public View viewButtonUse;

  public UserHomePageBgPreviewActivity_ViewBinding(final UserHomePageBgPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // A plain View lookup with no cast, matching the activity's View-typed filler field.
    target.mFillStatuBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mFillStatuBar'");
    target.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mImageBg'", SubsamplingScaleImageView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Throws if button_use is missing under source; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.button_use, "field 'mButtonUse' and method 'onViewClicked'");
    target.mButtonUse = Utils.castView(view, R.id.button_use, "field 'mButtonUse'", TextView.class);
    viewButtonUse = view;
    // Same handler as the back icon; the activity tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The container is bound last; the activity draws it into a bitmap for upload.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserHomePageBgPreviewActivity target = this.target;
    // The target reference doubles as the bound flag, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFillStatuBar = null;
    target.mImageBg = null;
    target.mImageBack = null;
    target.mButtonUse = null;
    target.mFrameLayout = null;

    // Listeners are detached through the saved views, because the target's fields are already
    // null.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewButtonUse.setOnClickListener(null);
    viewButtonUse = null;
  }
}
