/*
 * Abstract data-binding base for a screen with a title bar, a pull-to-refresh list and action
 * views; it only stores the six views that a subclass constructor hands it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRefreshListBinding extends ViewDataBinding {
    public final ImageView addImage;
    public final ImageView backButton;
    public final ConstraintLayout titleLayout;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView listView;
    public final TextView submitText;

    /**
     * The parameter order differs from the field order, with the back button before the add image,
     * so subclasses must match this signature and not the field list.
     */
    public BaseRefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton, ImageView addImage, ConstraintLayout titleLayout, SmartRefreshLayout refreshLayout, RecyclerView listView, TextView submitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.addImage = addImage;
        this.titleLayout = titleLayout;
        this.refreshLayout = refreshLayout;
        this.listView = listView;
        this.submitText = submitText;
    }
}
