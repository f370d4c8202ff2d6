/*
 * Wires an AlbumPreviewActivity to its inflated layout. The constructor looks up each required
 * view by ID in source and stores typed references in the activity's fields. It also routes clicks
 * on the back image, both index labels and the submit label to the single onViewClicked handler.
 * unbind reverses this by nulling those fields and detaching every listener it attached, and it
 * may be called only once per binding.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.CustomViewPager;

public class AlbumPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity's fields; unbind sets it to null, which also marks the
   * binding as cleared.
   */
  public AlbumPreviewActivity target;

  public View imageBackView;
  public View textIndexView;
  public View textIndexBottomView;
  /**
   * text_submit has no field in the activity, so this reference is the only way unbind can reach
   * it to detach its listener.
   */
  public View textSubmitView;

  public AlbumPreviewActivity_ViewBinding(AlbumPreviewActivity target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the description string if the ID is absent, so a
    // layout missing any of these views stops binding at that point.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    target.mFillView = Utils.findRequiredView(source, R.id.fill_view, "field 'mFillView'");
    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, and all four views
    // share onViewClicked, so the handler must branch on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_index, "field 'mTextIndex' and method 'onViewClicked'");
    target.mTextIndex = Utils.castView(view, R.id.text_index, "field 'mTextIndex'", TextView.class);
    textIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_index_bottom, "field 'mTextIndexBottom' and method 'onViewClicked'");
    target.mTextIndexBottom = Utils.castView(view, R.id.text_index_bottom, "field 'mTextIndexBottom'", TextView.class);
    textIndexBottomView = view;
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
  }

  @Override
  public void unbind() {
    AlbumPreviewActivity target = this.target;
    // A second unbind lands here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFillView = null;
    target.mImageBack = null;
    target.mTextIndex = null;
    target.mRecyclerView = null;
    target.mTextIndexBottom = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the released
    // views no longer point back to the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
    textIndexView.setOnClickListener(null);
    textIndexView = null;
    textIndexBottomView.setOnClickListener(null);
    textIndexBottomView = null;
    textSubmitView.setOnClickListener(null);
    textSubmitView = null;
  }
}
