/*
 * Data binding for a video control overlay that only locates its views and binds no variables. The
 * static table gives each view id a slot in the array that mapBindings fills, and the constructor
 * hands those slots to the base class. The dirty flag only tracks whether a rebind pass is
 * pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class VideoControlBinding extends ItemDetailBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 10 hold these views and slot 0 is the root, which is why mapBindings is asked
        // for 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.tiny, 2);
        sViewsWithIds.put(R.id.title_normal, 3);
        sViewsWithIds.put(R.id.iv_normal_more, 4);
        sViewsWithIds.put(R.id.ll_normal_bottom, 5);
        sViewsWithIds.put(R.id.iv_play_pause, 6);
        sViewsWithIds.put(R.id.current, 7);
        sViewsWithIds.put(R.id.total, 8);
        sViewsWithIds.put(R.id.iv_sync, 9);
        sViewsWithIds.put(R.id.iv_fullscreen, 10);
    }
    public final RelativeLayout rootLayout;

    /**
     * Nonzero from construction until the first executeBindings, then set back to 1 by each
     * invalidateAll.
     */
    public long dirtyFlags = -1;
    public VideoControlBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public VideoControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's parameter order, not in slot order: slot
        // 7 (current) comes first and slot 10 (fullscreen) second.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[8]
        );
        // The root is kept in this class rather than in the base binding.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single dirty bit is enough: executeBindings() has nothing to apply, so the flag only drives hasPendingBindings()
            // and the rebind pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Whether bindings are still waiting to be applied.
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes never request a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    // No variables are bound; only clears the dirty flags.
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock still matters, because hasPendingBindings() reads these flags to decide
            // whether bindings are pending.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
