/*
 * Connects a WindowActivityOld to its layout: the constructor finds the start_window and
 * jump_other buttons in source, stores them into the activity's fields and sends both clicks to
 * onViewClicked through debouncing listeners. unbind undoes all of this once, clearing the fields,
 * the listeners and the held views.
 */
package com.ralrinor.faceshadow.activities.screenhall;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class WindowActivityOld_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  public WindowActivityOld target;

  /**
   * Kept so unbind can detach the click listener after the activity field is nulled.
   */
  public View startWindowView;
  public View jumpOtherView;

  public WindowActivityOld_ViewBinding(final WindowActivityOld target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing from source.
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
    WindowActivityOld target = this.target;
    // A second call throws, since the first one already set target to null.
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
