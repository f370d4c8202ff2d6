/*
 * Builds the concrete binding for the list screen layout, with a LinearLayout root. Five ids map
 * to slots 1 to 5, and mapBindings fills a six-slot array whose slot 0 is the root. The
 * constructor casts each slot into the parent's fields. With no variables, the dirty bit only
 * marks a pending pass: invalidateAll() sets it, executeBindings() clears it, and
 * hasPendingBindings() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshListBindingImpl extends RefreshListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 becomes titleLayout, 2 backButton, 4 refreshLayout and 5 recyclerView through the
        // constructor's casts.
        sViewsWithIds.put(R.id.cl_title, 1);
        sViewsWithIds.put(R.id.back, 2);
        // Slot 3 is what ties title to titleView.
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.rvList, 5);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public RefreshListBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // Six slots: the root at 0 and the five listed ids at 1 to 5.
        this(component, root, mapBindings(component, root, 6, sIncludes, sViewsWithIds));
    }

    public RefreshListBindingImpl(DataBindingComponent l, View view, Object[] objArr) {
        // The arguments follow the parent's parameter order, so the slot indexes run 2, 1, 4, 5,
        // 3.
        super(l, view, 0, (ImageView) objArr[2], (ConstraintLayout) objArr[1], (SmartRefreshLayout) objArr[4], (RecyclerView) objArr[5], (TextView) objArr[3]);
        // The root must really be a LinearLayout, or this cast throws.
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to write to the views, so the pass only clears the flag under the lock.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from inside the lock as soon as any bit is set.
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
