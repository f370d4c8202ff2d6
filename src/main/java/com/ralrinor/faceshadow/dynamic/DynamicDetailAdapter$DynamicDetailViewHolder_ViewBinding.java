/*
 * Wires a DynamicDetailViewHolder to the views inside its item layout and later releases them. The
 * constructor looks up eight views in source by id and assigns each one to the matching public
 * field of the holder. Every lookup must succeed and have the expected class before the holder's
 * bind can touch those fields. unbind is the counterpart: it nulls the same eight fields and works
 * only once per binding.
 */
package com.ralrinor.faceshadow.dynamic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class DynamicDetailAdapter$DynamicDetailViewHolder_ViewBinding implements Unbinder {
  public DynamicDetailAdapter.DynamicDetailViewHolder target;

  public DynamicDetailAdapter$DynamicDetailViewHolder_ViewBinding(DynamicDetailAdapter.DynamicDetailViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view has another class, and
    // the quoted field text is used in that error message.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", LinearLayout.class);
    target.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mImageBg'", ImageView.class);
    target.mImageUserHead = Utils.findRequiredViewAsType(source, R.id.image_user_head, "field 'mImageUserHead'", ImageView.class);
    target.mLayoutUserInfoBg = Utils.findRequiredViewAsType(source, R.id.layout_user_info_bg, "field 'mLayoutUserInfoBg'", FrameLayout.class);
    target.mTvNumZan = Utils.findRequiredViewAsType(source, R.id.tv_num_zan, "field 'mTvNumZan'", TextView.class);
    target.mTvNumCommon = Utils.findRequiredViewAsType(source, R.id.tv_num_common, "field 'mTvNumCommon'", TextView.class);
    target.mTvNumShare = Utils.findRequiredViewAsType(source, R.id.tv_num_share, "field 'mTvNumShare'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local first, clears this.target, then nulls the holder's fields through
    // the local. A second call finds this.target null and throws IllegalStateException instead of
    // silently doing nothing.
    DynamicDetailAdapter.DynamicDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mImageContainer = null;
    target.mImageBg = null;
    target.mImageUserHead = null;
    target.mLayoutUserInfoBg = null;
    target.mTvNumZan = null;
    target.mTvNumCommon = null;
    target.mTvNumShare = null;
  }
}
