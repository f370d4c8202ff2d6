/*
 * Binds MyCameraActivity's views and click handler as ButterKnife does. The constructor finds the
 * surface view and both buttons in source, stores them in the activity's fields and sends both
 * buttons' clicks to onViewClicked. unbind clears the fields and detaches the listeners, using the
 * switchRecordView and playView it kept for that.
 */
package com.ralrinor.faceshadow.cameraTest;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class MyCameraActivity_ViewBinding implements Unbinder {
  public MyCameraActivity target;

  public View switchRecordView;
  public View playView;

  public MyCameraActivity_ViewBinding(final MyCameraActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is absent from source, naming the field in the
    // message.
    target.mCameraSurfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surface_view, "field 'mCameraSurfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.button_switch_record, "field 'mButtonSwitchRecord' and method 'onViewClicked'");
    target.mButtonSwitchRecord = Utils.castView(view, R.id.button_switch_record, "field 'mButtonSwitchRecord'", Button.class);
    switchRecordView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so fast double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play, "field 'mButtonPlay' and method 'onViewClicked'");
    target.mButtonPlay = Utils.castView(view, R.id.button_play, "field 'mButtonPlay'", Button.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MyCameraActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraSurfaceView = null;
    target.mButtonSwitchRecord = null;
    target.mButtonPlay = null;

    switchRecordView.setOnClickListener(null);
    switchRecordView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
