/*
 * Binds the inflated audience-list layout to the fields of AudienceBaseBinding and binds no data
 * variables. The first constructor maps the view tree into a seven-slot array using viewsWithIds.
 * The second constructor casts each slot into the base fields, clears the root's tag, tags the
 * root with this binding and marks it dirty. invalidateAll(), executeBindings() and
 * hasPendingBindings() share dirtyFlags, and each reads or writes it only while holding the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AudienceListBinding extends AudienceBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, with all bits set, and reads as dirty. The constructor's final invalidateAll() replaces it
     * with 1.
     */
    public long dirtyFlags = -1;

    static {
        // Indices 1 to 6 are fixed here and index 0 is left for the root. The casts in the second
        // constructor must use these same numbers.
        viewsWithIds.put(R.id.ll_top, 1);
        viewsWithIds.put(R.id.tvTitle, 2);
        viewsWithIds.put(R.id.iv_close, 3);
        viewsWithIds.put(R.id.refreshLayout, 4);
        viewsWithIds.put(R.id.rvAudience, 5);
        viewsWithIds.put(R.id.refresh_footr, 6);
    }

    public AudienceListBinding(DataBindingComponent dataBindingComponent, View view) {
        // 7 is the array length: slot 0 for the root plus the six ids registered above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, includedLayouts, viewsWithIds));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    // Whether any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public AudienceListBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // views[0] is the root LinearLayout. views[1] to views[6] follow the ids above, reordered
        // to fit the base parameter list.
        super(dataBindingComponent, view, 0, (LinearLayout) views[0], (ImageView) views[3], (RelativeLayout) views[1], (SimpleRefreshFooter) views[6], (SmartRefreshLayout) views[4], (RecyclerView) views[5], (TextView) views[2]);
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
