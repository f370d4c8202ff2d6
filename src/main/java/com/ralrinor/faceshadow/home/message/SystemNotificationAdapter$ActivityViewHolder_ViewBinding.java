/*
 * Fills the five view fields of an ActivityViewHolder from its item view when the holder is
 * created, and nulls them again on unbind. Every id must be present in the inflated activity item
 * layout with the listed widget type, or the lookup fails at construction. unbind may be called
 * only once per binding.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class SystemNotificationAdapter$ActivityViewHolder_ViewBinding implements Unbinder {

  public SystemNotificationAdapter.ActivityViewHolder target;

  public SystemNotificationAdapter$ActivityViewHolder_ViewBinding(
      SystemNotificationAdapter.ActivityViewHolder target, View source) {
    this.target = target;

    // The strings name the field that each lookup fills, so a failing lookup can report which one
    // it was.
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mImageActivity = Utils.findRequiredViewAsType(source, R.id.image_activity, "field 'mImageActivity'", ImageView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    target.mTextLocationCityLeft = Utils.findRequiredViewAsType(source, R.id.text_location_city_left, "field 'mTextLocationCityLeft'", TextView.class);
    target.mLayoutActivity = Utils.findRequiredViewAsType(source, R.id.layout_activity, "field 'mLayoutActivity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SystemNotificationAdapter.ActivityViewHolder target = this.target;
    // A repeat call throws, because target was set to null by the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTime = null;
    target.mImageActivity = null;
    target.mTextContent = null;
    target.mTextLocationCityLeft = null;
    target.mLayoutActivity = null;
  }
}
