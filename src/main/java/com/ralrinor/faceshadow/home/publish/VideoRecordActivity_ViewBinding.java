/*
 * Connects a VideoRecordActivity to its inflated layout. The constructor looks up the container,
 * the bottom bar, the filler view and the three tab labels by id, and stores them in the
 * activity's fields. The text, album and camera labels also get debouncing click listeners that
 * forward to onViewClicked. Those three views are kept here because unbind must detach their
 * listeners after it clears the activity fields.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  public VideoRecordActivity target;

  public View viewTextViewText;

  public View viewTextViewAlbum;

  public View viewTextViewCamera;

  /**
   * Each lookup fails at once for a missing id and names the field in its message, so a changed
   * layout shows up as soon as the activity binds.
   */
  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    View view;
    target.mContanierLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mContanierLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.text_view_text, "field 'mTextViewText' and method 'onViewClicked'");
    target.mTextViewText = Utils.castView(view, R.id.text_view_text, "field 'mTextViewText'", TextView.class);
    viewTextViewText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_album, "field 'mTextViewAlbum' and method 'onViewClicked'");
    target.mTextViewAlbum = Utils.castView(view, R.id.text_view_album, "field 'mTextViewAlbum'", TextView.class);
    viewTextViewAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_view_camera, "field 'mTextViewCamera' and method 'onViewClicked'");
    target.mTextViewCamera = Utils.castView(view, R.id.text_view_camera, "field 'mTextViewCamera'", TextView.class);
    viewTextViewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    // The filler view is bound as a plain View, with no cast.
    target.mFillBottomView = Utils.findRequiredView(source, R.id.fill_bottom_view, "field 'mFillBottomView'");
  }

  @Override
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A binding allows one unbind. The target is nulled first, so a second call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContanierLayout = null;
    target.mTextViewText = null;
    target.mTextViewAlbum = null;
    target.mTextViewCamera = null;
    target.mLayoutBottom = null;
    target.mFillBottomView = null;

    // Removing the listeners stops the views from holding references back to the activity after
    // unbinding.
    viewTextViewText.setOnClickListener(null);
    viewTextViewText = null;
    viewTextViewAlbum.setOnClickListener(null);
    viewTextViewAlbum = null;
    viewTextViewCamera.setOnClickListener(null);
    viewTextViewCamera = null;
  }
}
