/*
 * Maps the home screen's views into HomeBaseBinding and tracks whether a rebind is pending; no
 * data variable or observable field is bound. Construction runs mapBindings over eight slots and
 * casts each slot to the type the base constructor expects at that position. It then clears the
 * tag on refreshLayout and schedules one rebind through invalidateAll. Later rebinds change
 * nothing in the views; executeBindings only resets dirtyFlags to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.NestedCoordinatorLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragmentBinding
        extends HomeBaseBinding {

    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        // Each id's value is its slot in the array built by mapBindings; slot 0 is left for the
        // root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ns_body, 1);
        viewsWithIds.put(R.id.appbar2, 2);
        viewsWithIds.put(R.id.banner_group, 3);
        viewsWithIds.put(R.id.ivpAdvertise, 4);
        viewsWithIds.put(R.id.indicator, 5);
        viewsWithIds.put(R.id.tabLayout, 6);
        viewsWithIds.put(R.id.innerViewpager, 7);
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order: slot 2 comes
        // first and slot 0 second to last. Reordering one side without the other throws
        // ClassCastException or wires the wrong view.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[5]
            , (ViewPager) bindings[7]
            , (Banner) bindings[4]
            , (NestedCoordinatorLayout) bindings[1]
            , (SmartRefreshLayout) bindings[0]
            , (TabLayout) bindings[6]
        );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value keeps hasPendingBindings true until executeBindings runs.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable field exists, so every call falls through
        // to false.
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, since no view content is bound.
            this.dirtyFlags = 0;
        }
    }
}
