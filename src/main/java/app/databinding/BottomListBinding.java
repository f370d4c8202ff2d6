/*
 * Binds a layout holding a list and a text view that has no data variables. It only hands the
 * found views to RecyclerTextBinding and keeps the pending-rebind state that the data binding
 * runtime polls. The constructor maps the view tree, passes the list and text view up, clears the
 * root's tag, then calls invalidateAll so that one rebind is scheduled. executeBindings then just
 * clears dirtyFlags without touching any view.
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

public class BottomListBinding
        extends RecyclerTextBinding {

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 1 goes to the base's recyclerView and slot 2 to its textView; slot 0 holds the root
        // layout.
        viewsWithIds.put(R.id.rvBottomList, 1);
        viewsWithIds.put(R.id.tv_cancel, 2);
    }

    public BottomListBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0 plus the two ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public BottomListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag used; hasPendingBindings reports true until
                // executeBindings resets it to 0.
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
            // No variable is declared for this layout, so the value is ignored and true is
            // returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here (the base was given a local field count of 0), so no change is
        // ever handled.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
