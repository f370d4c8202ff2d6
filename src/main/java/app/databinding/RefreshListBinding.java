/*
 * Holds the views of a list screen layout as final fields: a back ImageView, a ConstraintLayout
 * title bar, a SmartRefreshLayout, a RecyclerView and a title TextView. A subclass passes them to
 * the constructor, which forwards its first three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * Views must be supplied in this order: back button, title bar, refresh layout, list, title.
     */
    public RefreshListBinding(Object l, View view, int localFieldCount, ImageView backButton, ConstraintLayout titleLayout, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TextView titleView) {
        super(l, view, localFieldCount);
        this.backButton = backButton;
        this.titleLayout = titleLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
