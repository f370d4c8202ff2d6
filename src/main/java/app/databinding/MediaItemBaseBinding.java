/*
 * Holds four views of a media item layout, an icon, a label and two containers, in public final
 * fields that a subclass constructor assigns once.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MediaItemBaseBinding extends ViewDataBinding {
    public final FrameLayout frameContainer;
    public final LinearLayout container;
    public final TextView labelText;
    public final ImageView iconView;
    /**
     * Parameters come in a different order from the fields. A subclass must follow this parameter
     * list, and the two container parameters have different types, so mixing them up fails to
     * compile.
     */
    public MediaItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , LinearLayout container
        , FrameLayout frameContainer
        , TextView labelText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.container = container;
        this.labelText = labelText;
        this.iconView = iconView;
    }
}
