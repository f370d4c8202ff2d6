/*
 * Connects an inflated item with an ImageView and a TextView under a LinearLayout root to
 * ItemInfoBaseBinding, and binds no variables. The short constructor maps the tree into a
 * three-slot array. The long constructor passes slot 1 as imageIcon, slot 0 as rootLayout and slot
 * 2 as textViewInfo. It then clears the root's tag, tags the root with this binding and marks it
 * dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class SimpleItemInfoBinding extends ItemInfoBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts at -1; the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.image_icon, 1);
        viewsWithIds.put(R.id.text_view_info, 2);
    }

    public SimpleItemInfoBinding(DataBindingComponent dataBindingComponent, View view) {
        // 3 = root slot 0 plus image_icon at 1 and text_view_info at 2.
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed fields exist, since localFieldCount is 0, so every change report returns false.
     */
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

    public SimpleItemInfoBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, 0, (ImageView) views[1], (LinearLayout) views[0], (TextView) views[2]);
        // The super call set rootLayout from slot 0, so it can be used right away.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
