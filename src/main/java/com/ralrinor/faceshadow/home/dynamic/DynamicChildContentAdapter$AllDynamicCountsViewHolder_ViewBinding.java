/*
 * Wires the counts-row holder to its three views: the constructor looks each one up by id in the
 * inflated row and stores it on the holder, and unbind clears them again. unbind may run only
 * once, because a second call finds target null and throws.
 */
package com.ralrinor.faceshadow.home.dynamic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class DynamicChildContentAdapter$AllDynamicCountsViewHolder_ViewBinding implements Unbinder {
  public DynamicChildContentAdapter.AllDynamicCountsViewHolder target;

  public DynamicChildContentAdapter$AllDynamicCountsViewHolder_ViewBinding(DynamicChildContentAdapter.AllDynamicCountsViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when the id is missing or the view has another type, so
    // the layout must contain all three ids.
    target.mTextTypeName = Utils.findRequiredViewAsType(source, R.id.text_type_name, "field 'mTextTypeName'", TextView.class);
    target.mTextCounts = Utils.findRequiredViewAsType(source, R.id.text_counts, "field 'mTextCounts'", TextView.class);
    target.viewMarginBottom = Utils.findRequiredView(source, R.id.view_margin_bottom, "field 'viewMarginBottom'");
  }

  @Override
  public void unbind() {
    DynamicChildContentAdapter.AllDynamicCountsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTypeName = null;
    target.mTextCounts = null;
    target.viewMarginBottom = null;
  }
}
