/*
 * Binds a FrameLayout containing a SmartRefreshLayout and a RecyclerView, handing both to
 * RefreshRecyclerBaseBinding and keeping its own reference to the root. Nothing is data-bound, so
 * the dirty flag only records that one rebind is pending after construction. executeBindings
 * clears that flag without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshRecyclerBinding extends RefreshRecyclerBaseBinding {

    public final FrameLayout rootLayout;

    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 is the refresh layout and slot 2 the list; the super call swaps them to match the
        // base constructor's order.
        viewsWithIds.put(R.id.refresh_layout, 1);
        viewsWithIds.put(R.id.recycler_view, 2);
    }

    public RefreshRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public RefreshRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (SmartRefreshLayout) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Removes the root's tag now that mapBindings has placed it at slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so hasPendingBindings is true until the
        // first executeBindings.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is declared for this layout, so the value is ignored and true is
            // returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false, matching the local field count of 0 given to the base.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
