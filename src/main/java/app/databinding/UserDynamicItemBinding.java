/*
 * Maps a row layout's seven identified views into UserDynamicBaseBinding and keeps the root
 * RelativeLayout itself. No data variable is bound. setVariable keeps nothing, onFieldChange never
 * reports a change, and executeBindings only resets the dirty flag that invalidateAll sets at
 * construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class UserDynamicItemBinding extends UserDynamicBaseBinding {

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot numbers here must match the indices the constructor casts. Slots 1, 4 and 6 are
        // ImageViews, and slots 7, 5, 3 and 2 are TextViews, passed in the base constructor's
        // order.
        viewsWithIds.put(R.id.icon_user, 1);
        viewsWithIds.put(R.id.user_name, 2);
        viewsWithIds.put(R.id.text_time, 3);
        viewsWithIds.put(R.id.image_dynamic_visibility, 4);
        viewsWithIds.put(R.id.text_place, 5);
        viewsWithIds.put(R.id.image_more, 6);
        viewsWithIds.put(R.id.text_focus, 7);
    }

    public UserDynamicItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    public UserDynamicItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks bit 1 and requests a rebind so the binding is pending from the start.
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
                // Nonzero between invalidateAll and the next executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Any id is reported as set because this layout declares no variable to store.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false: no field is observed, matching the count of 0 given to the base.
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is the whole rebind.
            this.dirtyFlags = 0;
        }
    }
}
