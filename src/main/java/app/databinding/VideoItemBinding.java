/*
 * Connects an inflated item layout with nine id-mapped views under a ConstraintLayout root to
 * VideoItemBaseBinding, and binds no variables. The short constructor maps the tree into a
 * ten-slot array. The long constructor casts slots 1 to 9 into the base constructor's order and
 * keeps slot 0 as rootLayout. It then clears that view's tag, tags the root with this binding and
 * marks it dirty. invalidateAll(), executeBindings() and hasPendingBindings() share dirtyFlags,
 * each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class VideoItemBinding extends VideoItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;

    /**
     * Starts at -1 and reads as dirty. The constructor's invalidateAll() then sets it to 2.
     */
    public long dirtyFlags = -1;

    static {
        // Slot numbers pair with the casts in the long constructor: 5 is cast to LinearLayout, 2
        // and 8 to ImageView, and the other six are TextViews.
        viewsWithIds.put(R.id.index, 1);
        viewsWithIds.put(R.id.img, 2);
        viewsWithIds.put(R.id.tv_video_duration, 3);
        viewsWithIds.put(R.id.tv_status, 4);
        viewsWithIds.put(R.id.cl_des, 5);
        viewsWithIds.put(R.id.et_collection, 6);
        viewsWithIds.put(R.id.et_sub_title, 7);
        viewsWithIds.put(R.id.iv_option, 8);
        viewsWithIds.put(R.id.tv_time, 9);
    }

    public VideoItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // 10 = root slot 0 plus the nine ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, includedLayouts, viewsWithIds));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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

    /**
     * Stores nothing; any variableId and value give true.
     */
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
            // Sets 2, not 1. hasPendingBindings() and executeBindings() only compare against zero, so both values mean dirty.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public VideoItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // The slots are passed as 5, 6, 7, 2, 1, 8, 4, 9, 3 to fit clDes through tvVideoDuration
        // in the base parameter list.
        super(dataBindingComponent, view, 0, (LinearLayout) views[5], (TextView) views[6], (TextView) views[7], (ImageView) views[2], (TextView) views[1], (ImageView) views[8], (TextView) views[4], (TextView) views[9], (TextView) views[3]);
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
