/*
 * Connects an inflated dialog layout to TextItemBaseBinding and binds no variables. The layout has
 * five id-mapped views under a FrameLayout root. The short constructor maps the tree into a
 * six-slot array. The long constructor hands slots 1 to 5 to the super constructor, keeps slot 0
 * as rootLayout and ends by marking the binding dirty. dirtyFlags is read and written only under
 * the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class ConfirmDialogBinding extends TextItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final FrameLayout rootLayout;

    /**
     * Starts at -1, with all bits set, so it reads as dirty. The constructor's closing invalidateAll()
     * replaces it with 1.
     */
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.text_title, 1);
        viewsWithIds.put(R.id.text_content, 2);
        viewsWithIds.put(R.id.text_sure, 3);
        viewsWithIds.put(R.id.line_space, 4);
        viewsWithIds.put(R.id.text_cancel, 5);
    }

    public ConfirmDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        // 6 = root slot 0 plus the five ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, includedLayouts, viewsWithIds));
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
            // The lock also keeps this 64-bit read whole, since Java does not promise atomic
            // access to a non-volatile long.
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

    public ConfirmDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Slots go to the super constructor in its parameter order, 4, 5, 2, 3, 1, not in id
        // order.
        super(dataBindingComponent, view, 0, (View) views[4], (TextView) views[5], (TextView) views[2], (TextView) views[3], (TextView) views[1]);
        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
