package com.ralrinor.faceshadow.fragments.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

/**
 * ButterKnife binding for the header holder. mView is looked up as a plain View, without a type
 * check.
 */
public class UserInfoAdapter$AllDynamicCountsViewHolder_ViewBinding implements Unbinder {
  public UserInfoAdapter.AllDynamicCountsViewHolder target;

  public UserInfoAdapter$AllDynamicCountsViewHolder_ViewBinding(
      UserInfoAdapter.AllDynamicCountsViewHolder target, View source) {
    this.target = target;

    target.mTextTypeName = Utils.findRequiredViewAsType(source, R.id.text_type_name, "field 'mTextTypeName'", TextView.class);
    // findRequiredView throws if view_margin_bottom is absent from the layout.
    target.mView = Utils.findRequiredView(source, R.id.view_margin_bottom, "field 'mView'");
  }

  @Override
  public void unbind() {
    UserInfoAdapter.AllDynamicCountsViewHolder target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTypeName = null;
    target.mView = null;
  }
}
