/*
 * Binds a layout whose only mapped view is its FrameLayout root, so viewsWithIds is null and the
 * array holds one slot. Construction maps the tree and stores slot 0 as rootLayout. It then clears
 * that view's tag, tags the root with this binding and marks it dirty. After that,
 * executeBindings() only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding2 extends EmptyBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray viewsWithIds = null;

    public final FrameLayout rootLayout;

    /**
     * Any nonzero value reads as pending; -1 holds only until the constructor's invalidateAll()
     * stores 1.
     */
    public long dirtyFlags = -1;

    public FrameBinding2(DataBindingComponent dataBindingComponent, View view) {
        // 1 = the root slot only; with a null viewsWithIds no other id is mapped.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, includedLayouts, viewsWithIds));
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
            return this.dirtyFlags != 0;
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

    public FrameBinding2(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, 0);
        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
