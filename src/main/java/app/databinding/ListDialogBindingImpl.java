/*
 * Creates the concrete binding for the list dialog layout. Three ids map to slots 1 to 3, and
 * mapBindings fills a four-slot array whose slot 0 is the root. The constructor casts the slots
 * into the parent's fields. No variable is bound, so the single dirty bit only marks a pending
 * pass: invalidateAll() sets it, executeBindings() clears it, and hasPendingBindings() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class ListDialogBindingImpl extends ListDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 1 feeds titleView, slot 2 recyclerView and slot 3 cancelView through the casts in
        // the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.ralrinor.faceshadow.R.id.rvList, 2);
        sViewsWithIds.put(com.ralrinor.faceshadow.R.id.cancel, 3);
    }

    public long mDirtyFlags = -1L;

    public ListDialogBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // Four slots: the root at 0 plus the three ids listed in the table.
        this(component, root, mapBindings(component, root, 4, sIncludes, sViewsWithIds));
    }

    public ListDialogBindingImpl(DataBindingComponent l,
                                 View view,
                                 Object[] objArr) {
        // The arguments follow the parent's parameter order, not slot order: 3, 0, 2, 1.
        super(l, view, 0,
                (android.widget.TextView) objArr[3],
                (androidx.constraintlayout.widget.ConstraintLayout) objArr[0],
                (androidx.recyclerview.widget.RecyclerView) objArr[2],
                (android.widget.TextView) objArr[1]);
        // The root comes from the parent's field here, since the parent stored it from slot 0.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // A pass has no views to update, so it only clears the pending bit under the lock.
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
