/*
 * Holds a divider view and an expandable text view for one layout. A subclass constructor assigns
 * both once, and callers reach them through public final fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

public abstract class ExpandableTextBaseBinding extends ViewDataBinding {
    public final View dividerView;
    public final ExpandableTextView expandableText;
    public ExpandableTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View dividerView
        , ExpandableTextView expandableText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.expandableText = expandableText;
    }
}
