/*
 * Declares two final view fields, a cover View and an ExpandableTextView, which a subclass sets
 * once through the constructor after ViewDataBinding is built.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;

public abstract class ExpandableBaseBinding extends ViewDataBinding {

    public final View coverForContent;

    public final ExpandableTextView tvContent;

    public ExpandableBaseBinding(Object bindingComponent, View view, int localFieldCount, View coverForContent, ExpandableTextView tvContent) {
        super(bindingComponent, view, localFieldCount);
        this.coverForContent = coverForContent;
        this.tvContent = tvContent;
    }
}
