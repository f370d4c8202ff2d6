/*
 * Connects an inflated layout to ExpandableBaseBinding's coverForContent and tvContent fields, and
 * binds no variables. The short constructor maps the view tree into a three-slot array. The long
 * constructor casts slot 2 to the cover view and slot 1 to the ExpandableTextView, keeps slot 0 as
 * rootLayout and marks the binding dirty. invalidateAll() sets dirtyFlags to 1 and asks for a
 * rebind; the pass that follows calls executeBindings(), which resets the flags to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.R;

public class ExpandableTextBinding2 extends ExpandableBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final FrameLayout rootLayout;

    /**
     * Starts at -1; the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.tv_content, 1);
        viewsWithIds.put(R.id.cover_for_content, 2);
    }

    public ExpandableTextBinding2(DataBindingComponent dataBindingComponent, View view) {
        // 3 slots: the root at 0, tv_content at 1 and cover_for_content at 2.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includedLayouts, viewsWithIds));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // Whether any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that invalidateAll() and executeBindings() write under, so
            // it never sees half of a 64-bit update.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    // Marks the binding dirty.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public ExpandableTextBinding2(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, 0, (View) views[2], (ExpandableTextView) views[1]);
        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
