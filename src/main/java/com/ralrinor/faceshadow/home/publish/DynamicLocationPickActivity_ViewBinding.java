/*
 * Connects a DynamicLocationPickActivity to its layout. Required views are looked up by ID and
 * stored in the activity's fields. The search row and the cancel and complete labels each get a
 * listener that forwards to onViewClicked. unbind clears both the fields and the listeners and can
 * run only once.
 */
package com.ralrinor.faceshadow.home.publish;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicLocationPickActivity_ViewBinding implements Unbinder {
  public DynamicLocationPickActivity target;

  /**
   * Kept so unbind can detach the listeners; cancel and complete have no field in the activity, so
   * these are their only references.
   */
  public View layoutSearchView;
  public View textCancelView;
  public View textCompleteView;

  public DynamicLocationPickActivity_ViewBinding(DynamicLocationPickActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing ID throws at once with this description in the message, so the layout must contain
    // every view listed here.
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'mLayoutSearch' and method 'onViewClicked'");
    target.mLayoutSearch = Utils.castView(view, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onViewClicked'");
    textCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_complete, "method 'onViewClicked'");
    textCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DynamicLocationPickActivity target = this.target;
    // this.target is nulled just below, so any second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSearch = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners releases the anonymous classes that capture target.
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    textCancelView.setOnClickListener(null);
    textCancelView = null;
    textCompleteView.setOnClickListener(null);
    textCompleteView = null;
  }
}
