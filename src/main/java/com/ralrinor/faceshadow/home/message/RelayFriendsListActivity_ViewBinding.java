/*
 * Connects RelayFriendsListActivity's two view fields and its cancel click to the inflated layout,
 * and undoes that on unbind. The constructor looks up each view by id and routes cancel clicks to
 * onViewClicked. Unbinding a second time throws IllegalStateException.
 */
package com.ralrinor.faceshadow.home.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RelayFriendsListActivity_ViewBinding implements Unbinder {
    private RelayFriendsListActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View textCancelView;

    public RelayFriendsListActivity_ViewBinding(final RelayFriendsListActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field if the id is missing or the view
        // has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.text_cancel, "method 'onViewClicked'");
        textCancelView = view;
        // The debouncing listener ignores rapid repeat clicks, so the handler runs only once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RelayFriendsListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        textCancelView.setOnClickListener(null);
        textCancelView = null;


    }
}
