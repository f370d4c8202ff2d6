/*
 * Ties a feed item layout with a ConstraintLayout root to its views. Six views are found by id and
 * placed in slots 1 to 6 of a seven-slot array, then cast into the base class fields. The root, in
 * slot 0, is kept as mboundView0. The layout has no variables and no includes, so the dirty flag
 * is its only binding state and a rebind just clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class FeedItemBinding extends FeedItemBaseBinding {

    /**
     * Null because this layout embeds no other binding layout.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ivIcon, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.auth_icon, 3);
        viewIdMap.put(R.id.cover, 4);
        viewIdMap.put(R.id.tv_content, 5);
        viewIdMap.put(R.id.tvTime, 6);
    }
    // views
    public final ConstraintLayout mboundView0;

    public FeedItemBinding(DataBindingComponent dataBindingComponent, View root) {
        // 7 gives slots 0 to 6, which is the root plus the six mapped ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    public FeedItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. Slot 3, auth_icon, becomes the first
        // ImageView argument, and slot 1, ivIcon, becomes the third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 holds the root view, which has no entry in viewIdMap.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero until the next executeBindings, so hasPendingBindings reports true in
                // the meantime.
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
            // There are no expressions to evaluate, so executing the bindings amounts to clearing
            // the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
