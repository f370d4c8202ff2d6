/*
 * Holds a divider and four text views for a list item, a title, a subtitle, a count and an action,
 * in public final fields that a subclass constructor assigns once.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextItemBaseBinding extends ViewDataBinding {
    public final TextView actionText;
    public final TextView countText;
    public final TextView subtitleText;
    public final TextView titleText;
    public final View dividerView;
    /**
     * The four TextView parameters share one type, so a subclass that passes them out of this
     * order still compiles but binds the wrong labels.
     */
    public TextItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dividerView
        , TextView titleText
        , TextView subtitleText
        , TextView countText
        , TextView actionText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }
}
