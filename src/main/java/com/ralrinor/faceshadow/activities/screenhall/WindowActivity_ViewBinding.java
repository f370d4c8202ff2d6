/*
 * Connects a WindowActivity to its layout: the constructor finds both buttons in source, assigns
 * the activity's startWindow and jumpOther fields and routes their clicks to onViewClicked through
 * debouncing listeners. unbind reverses this exactly once, clearing fields, listeners and the
 * stored views.
 */
package com.ralrinor.faceshadow.activities.screenhall;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class WindowActivity_ViewBinding implements Unbinder {
  /**
   * Stays set between construction and unbind; a null here means unbind has already run.
   */
  public WindowActivity target;

  /**
   * Retained so unbind can remove the click listener from the same view.
   */
  public View startWindowView;
  public View jumpOtherView;

  public WindowActivity_ViewBinding(final WindowActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.start_window, "field 'startWindow' and method 'onViewClicked'");
    target.startWindow = Utils.castView(view, R.id.start_window, "field 'startWindow'", Button.class);
    startWindowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_other, "field 'jumpOther' and method 'onViewClicked'");
    target.jumpOther = Utils.castView(view, R.id.jump_other, "field 'jumpOther'", Button.class);
    jumpOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WindowActivity target = this.target;
    // Guards against a repeated unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startWindow = null;
    target.jumpOther = null;

    startWindowView.setOnClickListener(null);
    startWindowView = null;
    jumpOtherView.setOnClickListener(null);
    jumpOtherView = null;
  }
}
