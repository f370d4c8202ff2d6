/*
 * Declares the three views of a confirmation layout, two TextViews and an ImageView, as final
 * fields that a subclass fills once through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ConfirmBaseBinding extends ViewDataBinding {

    public final TextView cancel;

    public final TextView content;

    public final ImageView icon;

    public ConfirmBaseBinding(Object bindingComponent, View view, int localFieldCount, TextView cancel, TextView content, ImageView icon) {
        super(bindingComponent, view, localFieldCount);
        this.cancel = cancel;
        this.content = content;
        this.icon = icon;
    }
}
