/*
 * Binds UserRelationshipActivity's title, list, refresh layout and search row to the inflated
 * layout. Clicks on the search row and the back image are routed to target.onViewClicked through
 * debouncing listeners. The back image gets only a listener, with no activity field. unbind()
 * nulls the four activity fields, detaches both listeners, and throws if it is called a second
 * time.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserRelationshipActivity_ViewBinding implements Unbinder {
  public UserRelationshipActivity target;

  /**
   * Kept only so that unbind() can clear these views' click listeners.
   */
  public View viewLayoutSearch;

  public View viewImageBack;

  public UserRelationshipActivity_ViewBinding(final UserRelationshipActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different class, so no field is
    // left null.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'mSearchLayout' and method 'onViewClicked'");
    target.mSearchLayout = Utils.castView(view, R.id.layout_search, "field 'mSearchLayout'", LinearLayout.class);
    viewLayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back image is looked up only to attach the shared click handler.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserRelationshipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSearchLayout = null;

    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
