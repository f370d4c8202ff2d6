package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

/**
 * Wraps an included item_video_common binding with count and add texts.
 */
public class VideoAddBinding extends BaseVideoCommonBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public VideoAddBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 covers the root at slot 0, the include at slot 1 and ids at slots 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.itemVideoCommon);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock, so this binding's lock is not held while the child is queried.
        if (this.itemVideoCommon.hasPendingBindings()) {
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
            // Bit 2 is used here; the child is marked on its own by its invalidateAll().
            this.mDirtyFlags = 2;
        }
        this.itemVideoCommon.invalidateAll();
        requestRebind();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include is registered at slot 1, the slot cast to VideoHallItemBaseBinding in the
        // constructor. The two must change together.
        sIncludes.setIncludes(0, new String[]{"item_video_common"}, new int[]{1}, new int[]{R.layout.item_video_common});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_num, 2);
        sViewsWithIds.put(R.id.tv_add, 3);
    }

    public VideoAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 here, unlike 0 in the other bindings. Slot 2 (tv_num) is
        // passed as numText and slot 3 (tv_add) as addText.
        super(bindingComponent, root, 1, (VideoHallItemBaseBinding) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
