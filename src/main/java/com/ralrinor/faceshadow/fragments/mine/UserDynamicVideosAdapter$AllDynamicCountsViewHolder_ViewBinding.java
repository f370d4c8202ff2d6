/*
 * Binds the two text views of the video count header row, the type name and the count, to its
 * holder's fields by looking each up by id in the row's view, and nulls them again on unbind. The
 * constructor does every lookup at once, and unbind may run only once per binding.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class UserDynamicVideosAdapter$AllDynamicCountsViewHolder_ViewBinding implements Unbinder {
  public UserDynamicVideosAdapter.AllDynamicCountsViewHolder target;

  public UserDynamicVideosAdapter$AllDynamicCountsViewHolder_ViewBinding(
      UserDynamicVideosAdapter.AllDynamicCountsViewHolder target, View source) {
    this.target = target;

    target.mTextTypeName = Utils.findRequiredViewAsType(source, R.id.text_type_name, "field 'mTextTypeName'", TextView.class);
    target.mTextCounts = Utils.findRequiredViewAsType(source, R.id.text_counts, "field 'mTextCounts'", TextView.class);
  }

  @Override
  public void unbind() {
    UserDynamicVideosAdapter.AllDynamicCountsViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind reach this check with null and
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTypeName = null;
    target.mTextCounts = null;
  }
}
