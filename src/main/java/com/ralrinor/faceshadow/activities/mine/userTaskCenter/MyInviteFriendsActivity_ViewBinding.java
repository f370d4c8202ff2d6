/*
 * Binds MyInviteFriendsActivity's views and routes back-arrow clicks to onViewClicked for
 * ButterKnife.bind(this). unbind clears both and may run only once.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyInviteFriendsActivity_ViewBinding implements Unbinder {
  public MyInviteFriendsActivity target;

  public View imageBackView;

  public MyInviteFriendsActivity_ViewBinding(final MyInviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // type.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mTextInviteCount = Utils.findRequiredViewAsType(source, R.id.text_invite_count, "field 'mTextInviteCount'", TextView.class);
    target.mTextAlreadyGet = Utils.findRequiredViewAsType(source, R.id.text_already_get, "field 'mTextAlreadyGet'", TextView.class);
    target.mTextIncomeMoney = Utils.findRequiredViewAsType(source, R.id.text_income_money, "field 'mTextIncomeMoney'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // The activity has no field for the back arrow, so this view is held only in imageBackView,
    // where unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
    imageBackView = view;
    // The debouncing listener lets a rapid double tap reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyInviteFriendsActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextInviteCount = null;
    target.mTextAlreadyGet = null;
    target.mTextIncomeMoney = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the view's reference to the activity.
    imageBackView.setOnClickListener(null);
    imageBackView = null;
  }
}
