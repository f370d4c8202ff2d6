/*
 * Abstract data-binding base that keeps a layout's label text view and frame container as public
 * final fields, which a subclass constructor fills once from its mapped views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseButtonContainerBinding extends ViewDataBinding {
    public final FrameLayout containerLayout;
    public final TextView labelText;

    public BaseButtonContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelText, FrameLayout containerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.containerLayout = containerLayout;
    }
}
