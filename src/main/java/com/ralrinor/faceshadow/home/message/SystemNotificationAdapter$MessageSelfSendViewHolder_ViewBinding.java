/*
 * Fills the time, avatar and content views of a MessageSelfSendViewHolder from its item view, and
 * clears them on unbind. The content view must be an EmojiconTextView in the self-send item
 * layout, so a plain TextView under that id does not match.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.rockerhieu.emojicon.EmojiconTextView;

public class SystemNotificationAdapter$MessageSelfSendViewHolder_ViewBinding implements Unbinder {

  public SystemNotificationAdapter.MessageSelfSendViewHolder target;

  public SystemNotificationAdapter$MessageSelfSendViewHolder_ViewBinding(
      SystemNotificationAdapter.MessageSelfSendViewHolder target, View source) {
    this.target = target;

    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mImageUserIcon = Utils.findRequiredViewAsType(source, R.id.image_user_icon, "field 'mImageUserIcon'", ImageView.class);
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", EmojiconTextView.class);
  }

  @Override
  public void unbind() {
    SystemNotificationAdapter.MessageSelfSendViewHolder target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTime = null;
    target.mImageUserIcon = null;
    target.mTextContent = null;
  }
}
