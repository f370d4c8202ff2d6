/*
 * Builds the concrete binding for the input layout. The static id table maps five view ids to
 * slots 1 to 5, and mapBindings fills a six-slot array that keeps slot 0 for the root. The array
 * constructor then casts each slot into the parent's fields. No variable is bound, so the dirty
 * flag only records whether a pass is pending: invalidateAll() sets it, executeBindings() clears
 * it, and hasPendingBindings() reports whether it is non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class InputDialogBindingImpl extends InputDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each slot number is the array index the constructor casts from. If a number changes here
        // but the matching objArr index does not, a field receives the wrong view or a
        // ClassCastException is thrown.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_input_title, 1);
        sViewsWithIds.put(R.id.et_content, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.tv_sure, 5);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1, with every bit set, until the constructor's invalidateAll() replaces it with
     * 1.
     */
    public long mDirtyFlags = -1L;

    public InputDialogBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // The length 6 is one more than the highest slot, 5, because index 0 holds the root.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    public InputDialogBindingImpl(DataBindingComponent l,
                                  View view,
                                  Object[] objArr) {
        // Slot order differs from parameter order: etContent is slot 2, tvCancel 4, tvInputTitle
        // 1, tvSure 5 and the divider 3.
        super(l, view, 0, (android.widget.EditText) objArr[2],
                (android.widget.TextView) objArr[4],
                (android.widget.TextView) objArr[1],
                (android.widget.TextView) objArr[5],
                (android.view.View) objArr[3]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objArr[0];
        // The root's tag is cleared before setRootTag(view) attaches this binding to the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is written here. Clearing the flag under the same lock the other methods use
            // is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read is done under the lock, so a concurrent invalidateAll() is seen either
            // wholly before or wholly after the check.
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

    /**
     * Sets the single bit 1, so hasPendingBindings() reports pending until executeBindings() runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
