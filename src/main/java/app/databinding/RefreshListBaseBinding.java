/*
 * Declares a SmartRefreshLayout and a RecyclerView as final fields that a subclass sets once
 * through the constructor, after ViewDataBinding receives the component, root view and field
 * count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBaseBinding extends ViewDataBinding {

    public final RecyclerView rvList;

    public final SmartRefreshLayout refreshLayout;

    public RefreshListBaseBinding(Object bindingComponent, View view, int localFieldCount, SmartRefreshLayout refreshLayout, RecyclerView rvList) {
        super(bindingComponent, view, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.rvList = rvList;
    }
}
