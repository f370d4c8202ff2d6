/*
 * Holds a single label TextView in a public final field, assigned once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBaseBinding extends ViewDataBinding {
    public final TextView labelText;
    public TitleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
}
