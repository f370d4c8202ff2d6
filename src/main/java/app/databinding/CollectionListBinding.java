/*
 * Concrete binding for a list page whose linear root contains an included header layout, plus the
 * title bar, refresh layout and list passed to ListPageBinding. The header is a child binding:
 * invalidation, pending checks and execution are all forwarded to it, so a rebind of the page also
 * rebinds the header. Construction maps eight slots, registers the header as a contained binding,
 * tags the root and invalidates both bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectionListBinding extends ListPageBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final BaseVideoCommonBinding includedHead;
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    public CollectionListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The included binding is passed to executeBindingsOn() after the local flags are cleared.
        ViewDataBinding.executeBindingsOn(this.includedHead);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked after this binding's lock is released, so no lock here is held
        // while the child takes its own; a dirty header alone keeps the page pending.
        if (this.includedHead.hasPendingBindings()) {
            return true;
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
            this.mDirtyFlags = 1;
        }
        // Invalidating the header here gives its next executeBindings work to do; requestRebind
        // then schedules the page, whose pass runs the header.
        this.includedHead.invalidateAll();
        requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 1 holds the included header binding, which matches the cast in the constructor; the
        // id slots therefore start at 2.
        sIncludes.setIncludes(0, new String[]{"item_collection_head_layout"}, new int[]{1}, new int[]{R.layout.item_collection_head_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.tv_submit, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.rvList, 7);
    }

    public CollectionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base class as back (3), title bar (2), refresh layout (6) and list (7),
        // then the title (4) and submit (5) text views; this order must match ListPageBinding's
        // constructor.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ConstraintLayout) bindings[2], (SmartRefreshLayout) bindings[6], (RecyclerView) bindings[7], (TextView) bindings[4], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        this.includedHead = (BaseVideoCommonBinding) bindings[1];
        // includedHead is assigned before setContainedBinding() gets it; reversing the lines would pass null.
        setContainedBinding(this.includedHead);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
