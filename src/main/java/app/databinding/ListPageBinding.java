/*
 * Holds final references to the views of a page layout made of a back ImageView, a
 * ConstraintLayout title bar, a SmartRefreshLayout, a RecyclerView and two TextViews. The
 * constructor passes its first three arguments to ViewDataBinding and assigns the six views once.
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

public abstract class ListPageBinding extends ViewDataBinding {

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

    @NonNull
    public final TextView subtitleView;

    /**
     * Subclasses must pass views in this parameter order: back button, title bar, refresh layout,
     * list, title, subtitle.
     */
    public ListPageBinding(Object l,
                           View view,
                           int localFieldCount,
                           ImageView backButton,
                           ConstraintLayout titleLayout,
                           SmartRefreshLayout refreshLayout,
                           RecyclerView recyclerView,
                           TextView titleView,
                           TextView subtitleView) {
        super(l, view, localFieldCount);
        this.backButton = backButton;
        this.titleLayout = titleLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
