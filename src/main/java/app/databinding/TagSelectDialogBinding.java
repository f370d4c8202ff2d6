/*
 * Binds a tag selection dialog's views into TitleListBaseBinding and keeps its own reference to
 * the root ConstraintLayout. No variable or observable field exists. After construction the only
 * state is a dirty flag that invalidateAll sets to 1 and executeBindings clears to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;

public class TagSelectDialogBinding
        extends TitleListBaseBinding {

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.hint, 1);
        // The super call takes slot 1 as emptyText, slot 3 as recyclerView and slot 2 as
        // titleText, in the base constructor's order.
        viewsWithIds.put(R.id.tv_finish, 2);
        viewsWithIds.put(R.id.rv_tag, 3);
    }

    public TagSelectDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public TagSelectDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings reports true until it runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable is declared here, so any id is reported as set and the value is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since the base was given a local field count of 0 and nothing is observed.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resetting the flag is all a rebind does for this layout.
            this.dirtyFlags = 0;
        }
    }
}
