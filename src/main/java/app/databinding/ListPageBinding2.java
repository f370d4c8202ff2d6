/*
 * Ties a list page layout to its views: a title bar with back and add controls, a refresh
 * container and a RecyclerView. Six ids are mapped to slots 1 to 6 and cast into the base class
 * fields, and the LinearLayout root is kept as mboundView0. No variables or observable fields are
 * bound, so a rebind only clears the dirty flag.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.ralrinor.faceshadow.R;

public class ListPageBinding2 extends BaseRefreshListBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    
    static {
        viewIdMap = new SparseIntArray();
        // cl_title fills slot 1, which the constructor casts to ConstraintLayout as the third base
        // argument.
        viewIdMap.put(R.id.cl_title, 1);
        viewIdMap.put(R.id.back, 2);
        viewIdMap.put(R.id.title, 3);
        viewIdMap.put(R.id.add, 4);
        viewIdMap.put(R.id.refreshLayout, 5);
        viewIdMap.put(R.id.rvList, 6);
    }
    // views
    public final LinearLayout mboundView0;

    public ListPageBinding2(DataBindingComponent dataBindingComponent, View root) {
        // 7 covers slots 0 to 6: the root plus the six ids above.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    public ListPageBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken out of order to match the base parameter list. For example, slot 4, add,
        // comes first and slot 2, back, comes second, and both are ImageViews. Swapping them would
        // still compile.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // The root in slot 0 is not passed to the base class, so it gets its own field here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones field initializer, and any nonzero value counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is dropped and the result is true for any id.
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
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a rebind only resets the flag to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
