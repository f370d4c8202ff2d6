/*
 * Creates the binding for a layout whose root is itself the TextView. With no id table,
 * mapBindings fills a one-slot array holding only that root. No variable is bound, so the dirty
 * flag only marks a pending pass: invalidateAll() sets it and executeBindings() clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBindingImpl extends SingleTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Null because the only view is the root at slot 0, which needs no id entry.
        sViewsWithIds = null;
    }

    public long mDirtyFlags = -1L;

    public SingleTextBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // A single slot, index 0, the root TextView.
        this(component, root, mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    public SingleTextBindingImpl(DataBindingComponent l,
                                 View view,
                                 Object[] objArr) {
        super(l, view, 0, (TextView) objArr[0]);
        // The root is the text view, so clearing this tag is the root-tag step done by the other
        // bindings.
        this.textView.setTag(null);

        setRootTag(view);
        // Leaves a pass pending from the start, so hasPendingBindings() is true until the first
        // executeBindings().
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
