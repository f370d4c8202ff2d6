/*
 * Binds the four views of an avatar-change row after the header binding has run: the new head
 * image, the background image, a click overlay and the container behind them. unbind clears them
 * and then releases the header fields through super.
 */
package com.ralrinor.faceshadow.home.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class DynamicChildContentAdapter$UserHeadChangeHolder_ViewBinding extends DynamicChildContentAdapter$CommonHeadInfoHolder_ViewBinding {
  public DynamicChildContentAdapter.UserHeadChangeHolder target5;

  public DynamicChildContentAdapter$UserHeadChangeHolder_ViewBinding(DynamicChildContentAdapter.UserHeadChangeHolder target5,
      View source) {
    super(target5, source);

    // Kept apart from the base field target, so each level can detect its own repeated unbind.
    this.target5 = target5;

    target5.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mImageBg'", ImageView.class);
    target5.mImageUserHead = Utils.findRequiredViewAsType(source, R.id.image_user_head, "field 'mImageUserHead'", ImageView.class);
    // Fetched untyped because it only receives a click listener.
    target5.mClickView = Utils.findRequiredView(source, R.id.click_view, "field 'mClickView'");
    target5.mLayoutUserInfoBg = Utils.findRequiredViewAsType(source, R.id.layout_user_info_bg, "field 'mLayoutUserInfoBg'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DynamicChildContentAdapter.UserHeadChangeHolder target5 = this.target5;
    if (target5 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target5 = null;

    target5.mImageBg = null;
    target5.mImageUserHead = null;
    target5.mClickView = null;
    target5.mLayoutUserInfoBg = null;

    super.unbind();
  }
}
