/*
 * Wraps a layout whose single exposed view is a CardView, passed once and kept in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class MovieCardBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    public MovieCardBinding(Object l, View view, int localFieldCount, CardView cardView) {
        super(l, view, localFieldCount);
        this.cardView = cardView;
    }
}
