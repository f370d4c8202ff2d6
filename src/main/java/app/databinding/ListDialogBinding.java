/*
 * Holds the views of a layout made of a title text, a RecyclerView and a cancel text, plus the
 * ConstraintLayout root, as final public fields. The root is one of the constructor's arguments,
 * so subclasses read it from here instead of keeping their own copy.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView cancelView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    /**
     * The parameter order is cancelView, rootLayout, recyclerView, titleView, and a subclass must
     * pass the views in that order.
     */
    public ListDialogBinding(Object l,
                             View view,
                             int localFieldCount,
                             TextView cancelView,
                             androidx.constraintlayout.widget.ConstraintLayout rootLayout,
                             RecyclerView recyclerView,
                             TextView titleView) {
        super(l, view, localFieldCount);
        this.cancelView = cancelView;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
