/*
 * Acts as ButterKnife's Unbinder for PoiItemSearchActivity. It finds the activity's six view
 * fields by id in a root view and sends clicks on the delete icon and the cancel text to
 * onViewClicked. The findRequired and castView helpers throw if an id is missing or the view has
 * the wrong type, and the description string names the field. unbind nulls the fields, detaches
 * both click listeners, and throws if it is called a second time.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PoiItemSearchActivity_ViewBinding implements Unbinder {
  public PoiItemSearchActivity target;

  public View viewDeleteInput;

  public View viewInputCancel;

  public PoiItemSearchActivity_ViewBinding(final PoiItemSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEditTextInput = Utils.findRequiredViewAsType(source, R.id.edit_text_input, "field 'mEditTextInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image_delete_input, "field 'mImageDeleteInput' and method 'onViewClicked'");
    target.mImageDeleteInput = Utils.castView(view, R.id.image_delete_input, "field 'mImageDeleteInput'", ImageView.class);
    // Kept so unbind can remove this listener later.
    viewDeleteInput = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_input_cancel, "field 'mTextInputCancel' and method 'onViewClicked'");
    target.mTextInputCancel = Utils.castView(view, R.id.text_input_cancel, "field 'mTextInputCancel'", TextView.class);
    viewInputCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PoiItemSearchActivity target = this.target;
    // target doubles as a bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextInput = null;
    target.mImageDeleteInput = null;
    target.mLayoutSearch = null;
    target.mTextInputCancel = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    viewDeleteInput.setOnClickListener(null);
    viewDeleteInput = null;
    viewInputCancel.setOnClickListener(null);
    viewInputCancel = null;
  }
}
