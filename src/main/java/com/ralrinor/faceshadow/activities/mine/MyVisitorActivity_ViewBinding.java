/*
 * Implements ButterKnife's Unbinder for MyVisitorActivity. The constructor fills the activity's
 * six view fields from the source view and sends back-icon clicks to onViewClicked through a
 * debouncing listener. unbind nulls those fields and detaches that listener. A second unbind call
 * throws.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class MyVisitorActivity_ViewBinding implements Unbinder {
  public MyVisitorActivity target;

  /**
   * Held so unbind can still remove the back icon's listener after target.mImageBack is nulled.
   */
  public View viewImageBack;

  public MyVisitorActivity_ViewBinding(final MyVisitorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if image_back is missing under source; the description names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    // Only the back icon gets a listener; the other views are just stored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRadioButtonInfo = Utils.findRequiredViewAsType(source, R.id.radio_button_info, "field 'mRadioButtonInfo'", RadioButton.class);
    target.mRadioButtonDynamic = Utils.findRequiredViewAsType(source, R.id.radio_button_dynamic, "field 'mRadioButtonDynamic'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyVisitorActivity target = this.target;
    // The target reference doubles as the bound flag, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTextTitle = null;
    target.mRadioButtonInfo = null;
    target.mRadioButtonDynamic = null;
    target.mRadioGroup = null;
    target.mViewPager = null;

    // Removed last, through the saved view, since the field above is already null.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
