/*
 * Fills the time, title and description views of a ShutUpViewHolder from its item view, and clears
 * them on unbind. All three ids must exist as TextViews in the shut-up item layout.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class SystemNotificationAdapter$ShutUpViewHolder_ViewBinding implements Unbinder {

  public SystemNotificationAdapter.ShutUpViewHolder target;

  public SystemNotificationAdapter$ShutUpViewHolder_ViewBinding(
      SystemNotificationAdapter.ShutUpViewHolder target, View source) {
    this.target = target;

    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'mTextDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemNotificationAdapter.ShutUpViewHolder target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTime = null;
    target.mTextTitle = null;
    target.mTextDescription = null;
  }
}
