/*
 * Wires the nine view fields of a FocusMessageViewHolder to the views in its item layout, and
 * clears them again. The constructor looks up each id under source and casts it to the field's
 * type. A layout that lacks one of these ids, or holds a different view type there, fails while
 * the holder is being built. unbind sets the same fields back to null and may run only once.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class FocusMessageAdapter$FocusMessageViewHolder_ViewBinding implements Unbinder {
  public FocusMessageAdapter.FocusMessageViewHolder target;

  public FocusMessageAdapter$FocusMessageViewHolder_ViewBinding(
      FocusMessageAdapter.FocusMessageViewHolder target, View source) {
    this.target = target;

    // Each description string names the field in the exception raised when its id is missing or
    // has the wrong type.
    target.mLayoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'mLayoutItem'", LinearLayout.class);
    target.mImageUserIcon = Utils.findRequiredViewAsType(source, R.id.image_user_icon, "field 'mImageUserIcon'", ImageView.class);
    target.mTextDynamicTile = Utils.findRequiredViewAsType(source, R.id.text_dynamic_tile, "field 'mTextDynamicTile'", TextView.class);
    target.mTextDynamicDescription = Utils.findRequiredViewAsType(source, R.id.text_dynamic_description, "field 'mTextDynamicDescription'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mImageDynamic = Utils.findRequiredViewAsType(source, R.id.image_dynamic, "field 'mImageDynamic'", ImageView.class);
    target.mIconVideo = Utils.findRequiredViewAsType(source, R.id.image_video_icon, "field 'mIconVideo'", ImageView.class);
    target.mTextDynamicAsPic = Utils.findRequiredViewAsType(source, R.id.text_dynamic_as_pic, "field 'mTextDynamicAsPic'", TextView.class);
    target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'mTextLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FocusMessageAdapter.FocusMessageViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutItem = null;
    target.mImageUserIcon = null;
    target.mTextDynamicTile = null;
    target.mTextDynamicDescription = null;
    target.mTextTime = null;
    target.mImageDynamic = null;
    target.mIconVideo = null;
    target.mTextDynamicAsPic = null;
    target.mTextLayout = null;
  }
}
