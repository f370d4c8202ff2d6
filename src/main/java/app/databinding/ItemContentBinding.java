/*
 * Connects an inflated item layout to MediaItemBaseBinding and binds no variables. The layout has
 * a LinearLayout, an ImageView and a TextView under a FrameLayout root. The short constructor maps
 * the tree into a four-slot array. The long constructor passes slots 2, 1, 0 and 3 to the super
 * constructor, clears the tag on the inherited frameContainer, tags the root with this binding and
 * marks it dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class ItemContentBinding extends MediaItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Nonzero means a rebind is pending; -1 lasts only until the constructor's invalidateAll()
     * stores 1.
     */
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.layout_content, 1);
        viewsWithIds.put(R.id.image_icon, 2);
        viewsWithIds.put(R.id.text_view_info, 3);
    }

    public ItemContentBinding(DataBindingComponent dataBindingComponent, View view) {
        // 4 = root slot 0 plus the three ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, includedLayouts, viewsWithIds));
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

    public ItemContentBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, 0, (ImageView) views[2], (LinearLayout) views[1], (FrameLayout) views[0], (TextView) views[3]);
        // frameContainer is inherited, so the super call has already set it when its tag is
        // cleared here.
        frameContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
