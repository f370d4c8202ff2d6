/*
 * Fills the count row holder's label and count TextViews from its item view and clears them on
 * unbind. Construction fails if either id is missing or the view is not a TextView, and a second
 * unbind throws because target is already null.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class UserDynamicPicsAdapter$AllDynamicCountsViewHolder_ViewBinding implements Unbinder {
  public UserDynamicPicsAdapter.AllDynamicCountsViewHolder target;

  public UserDynamicPicsAdapter$AllDynamicCountsViewHolder_ViewBinding(
      UserDynamicPicsAdapter.AllDynamicCountsViewHolder target, View source) {
    this.target = target;

    target.mTextTypeName = Utils.findRequiredViewAsType(source, R.id.text_type_name, "field 'mTextTypeName'", TextView.class);
    target.mTextCounts = Utils.findRequiredViewAsType(source, R.id.text_counts, "field 'mTextCounts'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDynamicPicsAdapter.AllDynamicCountsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTypeName = null;
    target.mTextCounts = null;
  }
}
