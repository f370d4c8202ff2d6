/*
 * Connects PrivacyActivity to its layout. The constructor finds the title and both SwitchButton
 * views and stores them in the activity, and sends clicks on the back image, distance text and
 * blacklist text to onViewClicked through debouncing listeners. unbind clears those fields and
 * listeners, and throws if it is called a second time.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.SwitchButton;

public class PrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public PrivacyActivity target;

  /**
   * The three clickable views have no activity fields, so they are held here for unbind to detach
   * their listeners.
   */
  public View imageBackView;

  public View textDistanceView;

  public View textBlackListView;

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mContactsSwitchButton = Utils.findRequiredViewAsType(source, R.id.contacts_switch_button, "field 'mContactsSwitchButton'", SwitchButton.class);
    target.mOnlineTimeSwithButton = Utils.findRequiredViewAsType(source, R.id.online_time_switch_button, "field 'mOnlineTimeSwithButton'", SwitchButton.class);
    // Each click view is looked up as required, so a layout missing the id fails here rather than
    // when it is clicked.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_distance, "method 'onViewClicked'");
    textDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_black_list, "method 'onViewClicked'");
    textBlackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mContactsSwitchButton = null;
    target.mOnlineTimeSwithButton = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
    textDistanceView.setOnClickListener(null);
    textDistanceView = null;
    textBlackListView.setOnClickListener(null);
    textBlackListView = null;
  }
}
