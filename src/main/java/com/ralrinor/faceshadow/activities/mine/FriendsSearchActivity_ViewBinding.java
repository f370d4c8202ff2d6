/*
 * Implements ButterKnife's Unbinder for FriendsSearchActivity. The constructor looks up each
 * required view under the source view, stores it in the activity's fields, and sends clicks on the
 * delete-input icon and the cancel button to the activity's onViewClicked. unbind reverses this
 * once: it nulls the activity's view fields and detaches both click listeners. The two held view
 * references let unbind reach those views after the activity's own fields are cleared.
 */
package com.ralrinor.faceshadow.activities.mine;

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

public class FriendsSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind call is detected.
   */
  public FriendsSearchActivity target;

  /**
   * Kept apart from target.mImageDeleteInput so unbind can still remove this view's listener after
   * that field is nulled.
   */
  public View viewImageDeleteInput;

  public View viewButtonCancel;

  public FriendsSearchActivity_ViewBinding(final FriendsSearchActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler: it is looked up once, cast
    // into the field, then given the listener.
    View view;
    target.mFillView = Utils.findRequiredView(source, R.id.fill_status_bar_view, "field 'mFillView'");
    target.mEditTextInput = Utils.findRequiredViewAsType(source, R.id.edit_text_input, "field 'mEditTextInput'", EditText.class);
    // findRequiredView throws when the id is missing under source; the description names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.image_delete_input, "field 'mImageDeleteInput' and method 'onViewClicked'");
    target.mImageDeleteInput = Utils.castView(view, R.id.image_delete_input, "field 'mImageDeleteInput'", ImageView.class);
    viewImageDeleteInput = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mButtonCancel' and method 'onViewClicked'");
    target.mButtonCancel = Utils.castView(view, R.id.button_cancel, "field 'mButtonCancel'", TextView.class);
    viewButtonCancel = view;
    // Both listeners call the same onViewClicked, so the activity tells them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recycler_view_top, "field 'mRecyclerViewTop'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLayoutSearchEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutSearchEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FriendsSearchActivity target = this.target;
    // A repeated unbind fails here, before it can reach the listener references that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFillView = null;
    target.mEditTextInput = null;
    target.mImageDeleteInput = null;
    target.mLayoutSearch = null;
    target.mButtonCancel = null;
    target.mRecyclerViewTop = null;
    target.mRefreshLayout = null;
    target.mLayoutSearchEmpty = null;

    // Listeners are removed only after the fields are cleared, using the views saved at bind time.
    viewImageDeleteInput.setOnClickListener(null);
    viewImageDeleteInput = null;
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
  }
}
