/*
 * Connects FriendsActivity's views from its layout. The constructor finds the search bar, cancel
 * button, list and refresh layout by id and assigns them to the activity's fields. Clicks on the
 * cancel button and on the search text are sent to onViewClicked through debouncing listeners.
 * unbind clears those fields and listeners, and it throws if called twice.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendsActivity_ViewBinding implements Unbinder {
  public FriendsActivity target;

  public View buttonCancelView;

  /**
   * The search text has a click handler but no field on the activity, so this reference is the
   * only one unbind can use to detach its listener.
   */
  public View textSearchView;

  @UiThread
  public FriendsActivity_ViewBinding(final FriendsActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mButtonCancel' and method 'onViewClicked'");
    target.mButtonCancel = Utils.castView(view, R.id.button_cancel, "field 'mButtonCancel'", TextView.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Unlike the other lookups, this one assigns no activity field; it only attaches the click
    // listener.
    view = Utils.findRequiredView(source, R.id.text_search, "method 'onViewClicked'");
    textSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSearch = null;
    target.mButtonCancel = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    textSearchView.setOnClickListener(null);
    textSearchView = null;
  }
}
