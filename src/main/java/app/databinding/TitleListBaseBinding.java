/*
 * Abstract holder for a titled list layout's emptyText, recyclerView and titleText, which are
 * fixed at construction. Subclasses such as TagSelectDialogBinding look them up and pass them in
 * this parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TitleListBaseBinding extends ViewDataBinding {
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public TitleListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyText
        , RecyclerView recyclerView
        , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
