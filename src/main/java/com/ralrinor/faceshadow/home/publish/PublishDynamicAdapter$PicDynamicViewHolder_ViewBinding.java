/*
 * Acts as the ButterKnife Unbinder for the picture tile holder. It sets its image, delete button
 * and container from the inflated item view by id. Each lookup fails with an exception if a view
 * is absent or has another type. unbind clears all three fields and rejects a second call with an
 * exception.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class PublishDynamicAdapter$PicDynamicViewHolder_ViewBinding implements Unbinder {
  public PublishDynamicAdapter.PicDynamicViewHolder target;

  public PublishDynamicAdapter$PicDynamicViewHolder_ViewBinding(
      PublishDynamicAdapter.PicDynamicViewHolder target, View source) {
    this.target = target;

    // The ids belong to item_publish_pic_dynamic, the layout inflated for view type 11.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mBtnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'mBtnDel'", ImageView.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'mLayoutImage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PublishDynamicAdapter.PicDynamicViewHolder target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mBtnDel = null;
    target.mLayoutImage = null;
  }
}
