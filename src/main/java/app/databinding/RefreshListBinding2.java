/*
 * Connects an inflated layout to RefreshListBaseBinding and binds no variables. The layout has a
 * SmartRefreshLayout and a RecyclerView under a ConstraintLayout root. The short constructor maps
 * the tree into a three-slot array. The long constructor casts slot 1 to the refresh layout and
 * slot 2 to the list, and keeps slot 0 as rootLayout. It then tags the root with this binding and
 * marks it dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListBinding2 extends RefreshListBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 and reads as dirty. The constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.refreshLayout, 1);
        viewsWithIds.put(R.id.rvList, 2);
    }

    public RefreshListBinding2(DataBindingComponent dataBindingComponent, View view) {
        // 3 = root slot 0 plus refreshLayout at 1 and rvList at 2.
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
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores nothing; it returns true for any variableId and value, null included.
     */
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
        // Called outside the synchronized block, so the lock is not held while the rebind is
        // requested.
        requestRebind();
    }

    public RefreshListBinding2(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, 0, (SmartRefreshLayout) views[1], (RecyclerView) views[2]);
        this.rootLayout = (ConstraintLayout) views[0];
        // rootLayout must be assigned on the line above before its tag is cleared.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
