/*
 * Ties a playlist layout to its views: title and count labels, two add buttons, a refresh
 * container, a RecyclerView and a bottom view. Seven ids are mapped to slots 1 to 7 of an
 * eight-slot array. Those slots, plus the root in slot 0, are cast and passed to the base class,
 * which keeps the root as rootLayout. No variables are bound, so a rebind only clears the dirty
 * flag.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ralrinor.faceshadow.R;

public class PlaylistBinding extends PlaylistBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    
    static {
        // tv_land_add goes to slot 3 and tv_portrait_add to slot 7, and the constructor passes
        // them as the sixth and seventh base arguments.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.text_title, 1);
        viewIdMap.put(R.id.text_playlist_count, 2);
        viewIdMap.put(R.id.tv_land_add, 3);
        viewIdMap.put(R.id.refreshLayout, 4);
        viewIdMap.put(R.id.recycler_view, 5);
        viewIdMap.put(R.id.view_bottom, 6);
        viewIdMap.put(R.id.tv_portrait_add, 7);
    }

    public PlaylistBinding(DataBindingComponent dataBindingComponent, View root) {
        // 8 covers slots 0 to 7, the root plus the seven ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    public PlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Unlike layouts that keep their root in a separate field here, slot 0
        // goes to the base class as a LinearLayout.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        // rootLayout is the slot-0 root, so clearing its tag frees the tag that was used while the
        // views were mapped.
        rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after the field initializer has set mDirtyFlags to all ones, so invalidateAll()
        // overwrites that value with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings zeroes it.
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
        // The layout declares no variables, so every id is reported as set and nothing is stored.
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
            // With no expressions, resetting the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
