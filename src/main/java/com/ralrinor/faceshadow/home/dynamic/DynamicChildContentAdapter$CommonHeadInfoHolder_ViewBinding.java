/*
 * Fills the thirteen header and action-bar fields that every post holder shares, taking them from
 * the row view, and nulls them in unbind. The text, image, video, movie and head-change bindings
 * call this constructor first through super, so these fields are set before their own lookups run.
 * Their unbind methods end by calling this one. Because this unbind throws once target is null,
 * the whole chain can be released only once per binding object.
 */
package com.ralrinor.faceshadow.home.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class DynamicChildContentAdapter$CommonHeadInfoHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  public DynamicChildContentAdapter.CommonHeadInfoHolder target;

  public DynamicChildContentAdapter$CommonHeadInfoHolder_ViewBinding(DynamicChildContentAdapter.CommonHeadInfoHolder target,
      View source) {
    this.target = target;

    // Every subclass binding reaches this constructor, so each layout used by a holder of this
    // family must contain all of these ids; a missing one fails when the row is created.
    target.mIconUser = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'mIconUser'", ImageView.class);
    target.mTextUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mTextUserName'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mImageViewDynamicVisibility = Utils.findRequiredViewAsType(source, R.id.image_dynamic_visibility, "field 'mImageViewDynamicVisibility'", ImageView.class);
    target.mTextPlace = Utils.findRequiredViewAsType(source, R.id.text_place, "field 'mTextPlace'", TextView.class);
    target.mImageMore = Utils.findRequiredViewAsType(source, R.id.image_more, "field 'mImageMore'", ImageView.class);
    target.mBtnZan = Utils.findRequiredViewAsType(source, R.id.btn_zan, "field 'mBtnZan'", ImageView.class);
    target.mTvNumZan = Utils.findRequiredViewAsType(source, R.id.tv_num_zan, "field 'mTvNumZan'", TextView.class);
    target.mTvNumCommon = Utils.findRequiredViewAsType(source, R.id.tv_num_common, "field 'mTvNumCommon'", TextView.class);
    target.mTvNumShare = Utils.findRequiredViewAsType(source, R.id.tv_num_share, "field 'mTvNumShare'", TextView.class);
    target.mLayoutLike = Utils.findRequiredViewAsType(source, R.id.layout_like, "field 'mLayoutLike'", LinearLayout.class);
    target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layout_share, "field 'mLayoutShare'", LinearLayout.class);
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reads the holder into a local first, so its fields can still be cleared after the member is
    // nulled.
    DynamicChildContentAdapter.CommonHeadInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconUser = null;
    target.mTextUserName = null;
    target.mTextTime = null;
    target.mImageViewDynamicVisibility = null;
    target.mTextPlace = null;
    target.mImageMore = null;
    target.mBtnZan = null;
    target.mTvNumZan = null;
    target.mTvNumCommon = null;
    target.mTvNumShare = null;
    target.mLayoutLike = null;
    target.mLayoutShare = null;
    target.mLayoutItem = null;
  }
}
