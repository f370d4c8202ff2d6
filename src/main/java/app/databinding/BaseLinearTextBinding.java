/*
 * Abstract data-binding base that exposes a linear layout and a text view as final fields, set
 * once by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLinearTextBinding extends ViewDataBinding {
    public final LinearLayout infoLayout;
    public final TextView infoText;

    /**
     * Arguments come layout first, then text, so subclasses must pass their mapped slots in that
     * order.
     */
    public BaseLinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout infoLayout, TextView infoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.infoLayout = infoLayout;
        this.infoText = infoText;
    }
}
