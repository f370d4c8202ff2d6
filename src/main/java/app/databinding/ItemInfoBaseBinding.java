/*
 * Declares an ImageView, a TextView and a LinearLayout named rootLayout as final fields. A
 * subclass passes them in once, after ViewDataBinding receives the component, root view and field
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBaseBinding extends ViewDataBinding {

    public final ImageView imageIcon;

    public final LinearLayout rootLayout;

    public final TextView textViewInfo;

    public ItemInfoBaseBinding(Object bindingComponent, View view, int localFieldCount, ImageView imageIcon, LinearLayout rootLayout, TextView textViewInfo) {
        super(bindingComponent, view, localFieldCount);
        this.imageIcon = imageIcon;
        this.rootLayout = rootLayout;
        this.textViewInfo = textViewInfo;
    }
}
