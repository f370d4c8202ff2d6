/*
 * Binds the DistancePrivacyActivity layout to its activity and undoes that binding later. The
 * constructor first fills nine view fields on the target, looking each one up by id in source. It
 * then attaches one click listener to each of six further views, and every listener forwards to
 * the target's onViewClicked. Those six views are kept in this object's own fields so that unbind
 * can later detach their listeners and drop every reference, in a single call.
 */
package com.ralrinor.faceshadow.user.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class DistancePrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null then marks the bindings as already cleared.
   */
  public DistancePrivacyActivity target;

  /**
   * The six click-bound views are stored here rather than on the target, because only unbind needs
   * them, to remove their listeners.
   */
  public View viewImageBack;

  public View viewLayoutAll;

  public View viewLayoutOnlyFriend;

  public View viewLayoutOnlyNearly;

  public View viewLayoutDistance;

  public View viewLayoutClose;

  /**
   * Views must be looked up in source, the inflated layout, before any listener is attached, since
   * each lookup can throw.
   */
  public DistancePrivacyActivity_ViewBinding(final DistancePrivacyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImage2'", ImageView.class);
    target.mRadioLeft = Utils.findRequiredViewAsType(source, R.id.radio_left, "field 'mRadioLeft'", RadioButton.class);
    target.mRadioRight = Utils.findRequiredViewAsType(source, R.id.radio_right, "field 'mRadioRight'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImage3'", ImageView.class);
    target.mImage4 = Utils.findRequiredViewAsType(source, R.id.image_4, "field 'mImage4'", ImageView.class);
    target.mImage5 = Utils.findRequiredViewAsType(source, R.id.image_5, "field 'mImage5'", ImageView.class);
    // Here only View is needed, because the view is used just for its click listener; the text
    // names the handler method in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    viewImageBack = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // reset has run on the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six views share one handler, which tells them apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_all, "method 'onViewClicked'");
    viewLayoutAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_only_friend, "method 'onViewClicked'");
    viewLayoutOnlyFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_only_nearly, "method 'onViewClicked'");
    viewLayoutOnlyNearly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_distance, "method 'onViewClicked'");
    viewLayoutDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onViewClicked'");
    viewLayoutClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DistancePrivacyActivity target = this.target;
    // A second call to unbind throws, so an owner must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so a later call fails the check above.
    this.target = null;

    target.mTextTitle = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mRadioLeft = null;
    target.mRadioRight = null;
    target.mRadioGroup = null;
    target.mImage3 = null;
    target.mImage4 = null;
    target.mImage5 = null;

    // Removing the listener drops the anonymous class that still refers to the activity, so the
    // view no longer keeps the activity reachable.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewLayoutAll.setOnClickListener(null);
    viewLayoutAll = null;
    viewLayoutOnlyFriend.setOnClickListener(null);
    viewLayoutOnlyFriend = null;
    viewLayoutOnlyNearly.setOnClickListener(null);
    viewLayoutOnlyNearly = null;
    viewLayoutDistance.setOnClickListener(null);
    viewLayoutDistance = null;
    viewLayoutClose.setOnClickListener(null);
    viewLayoutClose = null;
  }
}
