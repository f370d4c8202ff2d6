/*
 * Ties the video submission layout to its views. Five ids are mapped to slots 1 to 5 of a six-slot
 * array and cast into the base class fields, and the RelativeLayout root in slot 0 is kept as
 * mboundView0. No variables or includes are bound, so the dirty flag is the only binding state and
 * a rebind simply clears it.
 */
package app.databinding;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrinor.faceshadow.R;

public class VideoSubmitBinding extends VideoSubmitBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    
    static {
        // image_back fills slot 1, which the constructor casts to ImageView and passes as
        // imageBack.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.image_back, 1);
        viewIdMap.put(R.id.text_video_name, 2);
        viewIdMap.put(R.id.button_submit, 3);
        viewIdMap.put(R.id.refreshLayout, 4);
        viewIdMap.put(R.id.recycler_view, 5);
    }
    // views
    public final RelativeLayout mboundView0;

    public VideoSubmitBinding(DataBindingComponent dataBindingComponent, View root) {
        // 6 covers slots 0 to 5, the root plus the five ids.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    public VideoSubmitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. Slot 3, button_submit, comes first and slot 2, text_video_name, comes
        // last, matching the base parameter order rather than the map order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // The root in slot 0 is not a base field, so it gets one here, and its tag from view
        // mapping is cleared next.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Written under the instance lock, the same lock under which hasPendingBindings() reads and executeBindings() clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the value is dropped and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With no observed fields, this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so resetting the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
