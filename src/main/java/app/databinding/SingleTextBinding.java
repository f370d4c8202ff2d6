/*
 * Wraps a layout that consists of a single TextView, passed to the constructor and kept in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    public SingleTextBinding(Object l,
                             View view,
                             int localFieldCount,
                             TextView textView) {
        super(l, view, localFieldCount);
        this.textView = textView;
    }
}
