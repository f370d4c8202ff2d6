/*
 * Declares the views of a layout holding a line view and a text view, plus a nullable text value.
 * Subclasses store that value through setText. The constructor passes its first three arguments to
 * ViewDataBinding and keeps both views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LineTextBinding extends ViewDataBinding {

    @Nullable
    public String text;

    @NonNull
    public final View lineView;

    @NonNull
    public final TextView textView;

    public LineTextBinding(Object l, View view, int localFieldCount, View lineView, TextView textView) {
        super(l, view, localFieldCount);
        this.lineView = lineView;
        this.textView = textView;
    }

    /**
     * Implementations store the value and schedule the pass that writes it into textView.
     */
    public abstract void setText(@Nullable String text);
}
