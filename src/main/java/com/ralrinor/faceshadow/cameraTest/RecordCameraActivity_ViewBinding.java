/*
 * Wires a RecordCameraActivity to its layout. The constructor finds the surface view and two
 * buttons in the source view, stores them in the activity's fields, and sends clicks on both
 * buttons to the activity's onViewClicked. The button views are kept so unbind() can later remove
 * their click listeners and clear the activity's fields. unbind() works only once, because it
 * nulls target and a second call throws.
 */
package com.ralrinor.faceshadow.cameraTest;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class RecordCameraActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  public RecordCameraActivity target;

  public View recordStatusView;

  public View takePictureView;

  public RecordCameraActivity_ViewBinding(final RecordCameraActivity target, View source) {
    this.target = target;

    target.mRecordCameraSv = Utils.findRequiredViewAsType(source, R.id.record_camera_sv, "field 'mRecordCameraSv'", SurfaceView.class);
    View view;
    // One lookup serves both the field and the click listener, so the raw view is held in view and
    // kept for unbind.
    target.mBtnRecordStatus = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_record_status, "field 'mBtnRecordStatus' and method 'onViewClicked'"), R.id.btn_record_status, "field 'mBtnRecordStatus'", Button.class);
    recordStatusView = view;
    // Both buttons forward to the same onViewClicked, which gets the clicked view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mButtonTakePicture = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_take_picture, "field 'mButtonTakePicture' and method 'onViewClicked'"), R.id.btn_take_picture, "field 'mButtonTakePicture'", Button.class);
    takePictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RecordCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind call fail at the check above.
    this.target = null;

    target.mRecordCameraSv = null;
    target.mBtnRecordStatus = null;
    target.mButtonTakePicture = null;

    recordStatusView.setOnClickListener(null);
    recordStatusView = null;
    takePictureView.setOnClickListener(null);
    takePictureView = null;
  }
}
