/*
 * The ButterKnife binder for CommonListChooseActivity. The constructor looks up image_back,
 * text_title and recycler_view in source, casts each to its field type and assigns it to target.
 * image_back also gets a DebouncingOnClickListener that forwards clicks to onViewClicked. That
 * view is kept in imageBackView so that unbind() can detach the listener later.
 */
package com.ralrinor.faceshadow.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;

public class CommonListChooseActivity_ViewBinding implements Unbinder {
  public CommonListChooseActivity target;

  public View imageBackView;

  public CommonListChooseActivity_ViewBinding(final CommonListChooseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_back, "field 'mImageBack' and method 'onViewClicked'");
    target.mImageBack = Utils.castView(view, R.id.image_back, "field 'mImageBack'", ImageView.class);
    imageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommonListChooseActivity target = this.target;
    // A second unbind() throws because the first call set target to null. The fields are cleared
    // and the click listener removed, so the back view no longer calls into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTextTitle = null;
    target.mRecyclerView = null;

    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
