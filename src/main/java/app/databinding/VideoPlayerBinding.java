/*
 * Ties the video player layout to its views. The control layout is included under the inner
 * RelativeLayout in slot 1 and takes slot 3. Five ids fill the remaining slots 2 and 4 to 7, and
 * the two RelativeLayouts in slots 0 and 1 get fields of their own. No variables are bound, so a
 * rebind clears the dirty flag and runs the included videoControl binding. invalidateAll and
 * hasPendingBindings also pass through to that binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class VideoPlayerBinding extends VideoPlayerBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    
    static {
        // 8 matches the count passed to mapBindings below; slots run from 0 to 7.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        // Slot 3 named here is the one cast to ItemDetailBaseBinding below, so viewIdMap
        // skips 3.
        includedLayouts.setIncludes(1
            , new String[] {"item_video_control_normal"}
            , new int[] {3}
            , new int[] {R.layout.item_video_control_normal});
        // mapBindings looks up each view's id here to pick its slot. Ids that are not listed are
        // not captured.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_control_land, 2);
        viewIdMap.put(R.id.surface_container, 4);
        // thumb goes to slot 5, which becomes controlOverlay, and iv_loading goes to slot 6, which
        // becomes progressBar. Field names differ from the ids, so this map links them.
        viewIdMap.put(R.id.thumb, 5);
        viewIdMap.put(R.id.iv_loading, 6);
        viewIdMap.put(R.id.tv_tint, 7);
    }
    // views
    public final RelativeLayout mboundView0;
    /**
     * Slot 1 is the container that setIncludes names as the parent of the included control layout.
     * It is not passed to the base class, so it keeps its own field.
     */
    public final RelativeLayout mboundView1;

    public VideoPlayerBinding(DataBindingComponent dataBindingComponent, View root) {
        // The lookup runs once, before the constructor that casts and stores the slots.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Slot 3, the included binding, becomes videoControl, and
        // slot 2 is passed as a plain View for controlLandLayout.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[6]
            , (android.view.View) bindings[2]
            , (ItemDetailBaseBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The inner container has its tag from view mapping cleared, just as the root does.
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 here rather than 0x1. invalidateAll() is also called on videoControl, so the included
                // binding is reset together with this one.
                mDirtyFlags = 0x2L;
        }
        // Runs after the lock is released, so only this binding's monitor is held while its own
        // flag is written.
        videoControl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also true when videoControl.hasPendingBindings() is; that check runs outside the lock.
        if (videoControl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so the value is ignored and true is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flag is cleared before the child runs, so an invalidation arriving meanwhile
            // stays set for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the included control binding's pending work as part of this binding's pass.
        ViewDataBinding.executeBindingsOn(videoControl);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
