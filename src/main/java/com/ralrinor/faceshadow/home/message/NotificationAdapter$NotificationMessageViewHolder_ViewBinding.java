/*
 * Connects each view field of NotificationAdapter's message holder to the view with the matching
 * id inside the row, and later clears them. The constructor runs when the holder calls
 * ButterKnife.bind, so every field is filled before onBindViewHolder uses it; unbind undoes this
 * and can run once per binding.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.SwipeMenuLayout;

public class NotificationAdapter$NotificationMessageViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the holder's fields can be cleared; it is null afterwards.
   */
  public NotificationAdapter.NotificationMessageViewHolder target;

  /**
   * Each lookup searches source by id and casts the view to the field's type. The quoted field
   * name goes into the error if the id is absent or the view has another type, so a layout missing
   * any of these ids fails when the holder is created, not when it is bound.
   */
  public NotificationAdapter$NotificationMessageViewHolder_ViewBinding(NotificationAdapter.NotificationMessageViewHolder target,
      View source) {
    this.target = target;

    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeMenuLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mButtonDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'mButtonDelete'", Button.class);
    target.mImageUserIcon = Utils.findRequiredViewAsType(source, R.id.image_user_icon, "field 'mImageUserIcon'", ImageView.class);
    target.mTextWhoName = Utils.findRequiredViewAsType(source, R.id.text_who_name, "field 'mTextWhoName'", TextView.class);
    target.mTextBehavior = Utils.findRequiredViewAsType(source, R.id.text_behavior, "field 'mTextBehavior'", TextView.class);
    target.mTextReply = Utils.findRequiredViewAsType(source, R.id.text_reply, "field 'mTextReply'", TextView.class);
    target.mTextDynamicDescription = Utils.findRequiredViewAsType(source, R.id.text_dynamic_description, "field 'mTextDynamicDescription'", TextView.class);
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mLayoutText = Utils.findRequiredViewAsType(source, R.id.layout_text, "field 'mLayoutText'", LinearLayout.class);
    target.mImageDynamic = Utils.findRequiredViewAsType(source, R.id.image_dynamic, "field 'mImageDynamic'", ImageView.class);
    target.mImageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'mImageVideo'", ImageView.class);
    target.mTextDynamicAsPic = Utils.findRequiredViewAsType(source, R.id.text_dynamic_as_pic, "field 'mTextDynamicAsPic'", TextView.class);
    target.mImageBUserIcon = Utils.findRequiredViewAsType(source, R.id.image_b_user_icon, "field 'mImageBUserIcon'", ImageView.class);
    target.mTextAcountName = Utils.findRequiredViewAsType(source, R.id.text_acount_name, "field 'mTextAcountName'", TextView.class);
    target.mTextBContent = Utils.findRequiredViewAsType(source, R.id.text_b_content, "field 'mTextBContent'", TextView.class);
    target.mLayoutSecondReplay = Utils.findRequiredViewAsType(source, R.id.layout_second_replay, "field 'mLayoutSecondReplay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw IllegalStateException
    // instead of repeating the work.
    NotificationAdapter.NotificationMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views; using any of them
    // afterwards throws NullPointerException.
    target.mSwipeLayout = null;
    target.mContentLayout = null;
    target.mButtonDelete = null;
    target.mImageUserIcon = null;
    target.mTextWhoName = null;
    target.mTextBehavior = null;
    target.mTextReply = null;
    target.mTextDynamicDescription = null;
    target.mTextTime = null;
    target.mLayoutText = null;
    target.mImageDynamic = null;
    target.mImageVideo = null;
    target.mTextDynamicAsPic = null;
    target.mImageBUserIcon = null;
    target.mTextAcountName = null;
    target.mTextBContent = null;
    target.mLayoutSecondReplay = null;
  }
}
