/*
 * Binds MyGainRecordActivity's views from the inflated layout and wires the back arrow to
 * onViewClicked, as ButterKnife.bind(this) in onCreate expects. unbind undoes both and may run
 * only once.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class MyGainRecordActivity_ViewBinding implements Unbinder {
  public MyGainRecordActivity target;

  public View imageBackView;

  public MyGainRecordActivity_ViewBinding(final MyGainRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // type, so the layout must contain every one of these ids.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'mTextType'", TextView.class);
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    target.mRadioButtonGold = Utils.findRequiredViewAsType(source, R.id.radio_button_gold, "field 'mRadioButtonGold'", RadioButton.class);
    target.mRadioButtonCash = Utils.findRequiredViewAsType(source, R.id.radio_button_cash, "field 'mRadioButtonCash'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // The back arrow is both a field and a click target, so it is found once, cast for the field
    // and kept in imageBackView for unbind.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    // The debouncing listener lets a rapid double tap reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", FrameLayout.class);
    target.mFillStatusBarView = Utils.findRequiredView(source, R.id.fill_status_bar_view, "field 'mFillStatusBarView'");
  }

  @Override
  public void unbind() {
    MyGainRecordActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextType = null;
    target.mTextCount = null;
    target.mRadioButtonGold = null;
    target.mRadioButtonCash = null;
    target.mRadioGroup = null;
    target.mImageBack = null;
    target.mContainerLayout = null;
    target.mFillStatusBarView = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
