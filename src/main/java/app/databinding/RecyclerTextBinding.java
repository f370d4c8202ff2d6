/*
 * Abstract holder for a layout with one RecyclerView and one TextView. A subclass such as
 * BottomListBinding finds both views and passes them here, where the final fields keep them for
 * the binding's life.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerTextBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView textView;
    public RecyclerTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
}
