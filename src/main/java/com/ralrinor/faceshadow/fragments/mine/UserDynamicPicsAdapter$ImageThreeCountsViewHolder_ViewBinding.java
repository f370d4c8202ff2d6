/*
 * Finds the nine views of the three-slot picture holder (three clickable frames, three images and
 * three "more pictures" marks) and stores them on the holder; unbind nulls them. ButterKnife.bind
 * in the holder's constructor runs this class. The adapter uses that holder for three row layouts
 * (view types 1 and 3, type 2, and type 4), so each of those layouts must contain all nine ids.
 */
package com.ralrinor.faceshadow.fragments.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class UserDynamicPicsAdapter$ImageThreeCountsViewHolder_ViewBinding implements Unbinder {
  public UserDynamicPicsAdapter.ImageThreeCountsViewHolder target;

  public UserDynamicPicsAdapter$ImageThreeCountsViewHolder_ViewBinding(
      UserDynamicPicsAdapter.ImageThreeCountsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted description, as soon as one id is absent or has a
    // different widget type, so a layout missing any slot stops here.
    target.mFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.frameLayout_1, "field 'mFrameLayout1'", FrameLayout.class);
    target.mFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.frameLayout_2, "field 'mFrameLayout2'", FrameLayout.class);
    target.mFrameLayout3 = Utils.findRequiredViewAsType(source, R.id.frameLayout_3, "field 'mFrameLayout3'", FrameLayout.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'mImage1'", ImageView.class);
    target.mImageMorePic1 = Utils.findRequiredViewAsType(source, R.id.image_more_pic_1, "field 'mImageMorePic1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'mImage2'", ImageView.class);
    target.mImageMorePic2 = Utils.findRequiredViewAsType(source, R.id.image_more_pic_2, "field 'mImageMorePic2'", ImageView.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'mImage3'", ImageView.class);
    target.mImageMorePic3 = Utils.findRequiredViewAsType(source, R.id.image_more_pic_3, "field 'mImageMorePic3'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserDynamicPicsAdapter.ImageThreeCountsViewHolder target = this.target;
    // Reaching this with target already cleared means unbind was called twice, and it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout1 = null;
    target.mFrameLayout2 = null;
    target.mFrameLayout3 = null;
    target.mImage1 = null;
    target.mImageMorePic1 = null;
    target.mImage2 = null;
    target.mImageMorePic2 = null;
    target.mImage3 = null;
    target.mImageMorePic3 = null;
  }
}
