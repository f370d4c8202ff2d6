/*
 * Binds the MessageNotificationSettingActivity layout to its activity and undoes that binding
 * later. The constructor first assigns the activity's nine view fields: three switches, five
 * indicator icons and the title. It then attaches debounced click listeners to six views, the back
 * button and five text labels, and each listener forwards to onViewClicked. Those six views are
 * held here so that unbind can remove their listeners. unbind also clears the activity's fields;
 * it may run only once.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.SwitchButton;

public class MessageNotificationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  public MessageNotificationSettingActivity target;

  public View viewImageBack;

  /**
   * This is the label view that responds to clicks, not the mDynamicICarePersonIv icon bound below
   * as a field.
   */
  public View viewDynamicICarePerson;

  public View viewDynamicFriends;

  public View viewDynamicClose;

  public View viewCommentAllPerson;

  public View viewCommentClose;

  /**
   * Fails fast: every lookup is required, so a layout missing any of these ids throws here, before
   * any listener is attached.
   */
  public MessageNotificationSettingActivity_ViewBinding(final MessageNotificationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a SwitchButton; the
    // quoted text names the field in that message.
    target.mAcceptsNewMessageNotificationSb = Utils.findRequiredViewAsType(source, R.id.mAcceptsNewMessageNotificationSb, "field 'mAcceptsNewMessageNotificationSb'", SwitchButton.class);
    target.mDynamicICarePersonIv = Utils.findRequiredViewAsType(source, R.id.mDynamicICarePersonIv, "field 'mDynamicICarePersonIv'", ImageView.class);
    target.mDynamicFriendsIv = Utils.findRequiredViewAsType(source, R.id.mDynamicFriendsIv, "field 'mDynamicFriendsIv'", ImageView.class);
    target.mDynamicCloseIv = Utils.findRequiredViewAsType(source, R.id.mDynamicCloseIv, "field 'mDynamicCloseIv'", ImageView.class);
    target.mCommentAllPersonIv = Utils.findRequiredViewAsType(source, R.id.mCommentAllPersonIv, "field 'mCommentAllPersonIv'", ImageView.class);
    target.mCommentCloseIv = Utils.findRequiredViewAsType(source, R.id.mCommentCloseIv, "field 'mCommentCloseIv'", ImageView.class);
    target.mSoundReminderSb = Utils.findRequiredViewAsType(source, R.id.mSoundReminderSb, "field 'mSoundReminderSb'", SwitchButton.class);
    target.mVibrationReminderSb = Utils.findRequiredViewAsType(source, R.id.mVibrationReminderSb, "field 'mVibrationReminderSb'", SwitchButton.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    // The quoted text names the handler rather than a field, for the error shown when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    viewImageBack = view;
    // The debounced listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so one quick double tap cannot send two settings requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same handler, which branches on the clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDynamicICarePersonTv, "method 'onViewClicked'");
    viewDynamicICarePerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDynamicFriendsTv, "method 'onViewClicked'");
    viewDynamicFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDynamicCloseTv, "method 'onViewClicked'");
    viewDynamicClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommentAllPersonTv, "method 'onViewClicked'");
    viewCommentAllPerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommentCloseTv, "method 'onViewClicked'");
    viewCommentClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotificationSettingActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets it stop referring to views of a layout that is being torn
    // down.
    target.mAcceptsNewMessageNotificationSb = null;
    target.mDynamicICarePersonIv = null;
    target.mDynamicFriendsIv = null;
    target.mDynamicCloseIv = null;
    target.mCommentAllPersonIv = null;
    target.mCommentCloseIv = null;
    target.mSoundReminderSb = null;
    target.mVibrationReminderSb = null;
    target.mTextTitle = null;

    // Detaching each listener drops the anonymous class that refers to the activity, so the view
    // no longer holds it.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewDynamicICarePerson.setOnClickListener(null);
    viewDynamicICarePerson = null;
    viewDynamicFriends.setOnClickListener(null);
    viewDynamicFriends = null;
    viewDynamicClose.setOnClickListener(null);
    viewDynamicClose = null;
    viewCommentAllPerson.setOnClickListener(null);
    viewCommentAllPerson = null;
    viewCommentClose.setOnClickListener(null);
    viewCommentClose = null;
  }
}
