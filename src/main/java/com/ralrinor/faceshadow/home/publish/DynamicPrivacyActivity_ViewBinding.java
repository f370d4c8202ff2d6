/*
 * Binds a DynamicPrivacyActivity to its layout. The three checkmark images are stored in the
 * activity's fields. The back image, the submit label and the three level rows each get a listener
 * that forwards to onViewClicked. unbind clears the fields, detaches the five listeners and can
 * run only once per binding.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class DynamicPrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks this binding as cleared.
   */
  public DynamicPrivacyActivity target;

  /**
   * None of the clickable views has a field in the activity, so these references are how unbind
   * reaches them.
   */
  public View imageBackView;
  public View textSubmitView;
  public View textAllPeopleView;
  public View textOnlyFriendView;
  public View textOnlySelfView;

  public DynamicPrivacyActivity_ViewBinding(DynamicPrivacyActivity target, View source) {
    this.target = target;

    // Each lookup throws with its description if the ID is missing or the view is not an
    // ImageView, so binding stops at the first mismatch.
    target.mImageAllPeople = Utils.findRequiredViewAsType(source, R.id.image_all_people, "field 'mImageAllPeople'", ImageView.class);
    target.mImageOnlyFriend = Utils.findRequiredViewAsType(source, R.id.image_only_friend, "field 'mImageOnlyFriend'", ImageView.class);
    target.mImageOnlySelf = Utils.findRequiredViewAsType(source, R.id.image_only_self, "field 'mImageOnlySelf'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    imageBackView = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap on submit calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_submit, "method 'onViewClicked'");
    textSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_all_people, "method 'onViewClicked'");
    textAllPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_only_friend, "method 'onViewClicked'");
    textOnlyFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_only_self, "method 'onViewClicked'");
    textOnlySelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicPrivacyActivity target = this.target;
    // Reached on a second unbind, since the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageAllPeople = null;
    target.mImageOnlyFriend = null;
    target.mImageOnlySelf = null;

    // Removing the listeners lets the released views drop the anonymous classes that capture
    // target.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
    textAllPeopleView.setOnClickListener(null);
    textAllPeopleView = null;
    textOnlyFriendView.setOnClickListener(null);
    textOnlyFriendView = null;
    textOnlySelfView.setOnClickListener(null);
    textOnlySelfView = null;
  }
}
