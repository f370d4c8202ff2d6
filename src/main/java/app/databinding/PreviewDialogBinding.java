/*
 * Connects an inflated preview layout to BasePreviewBinding and binds no variables. The layout has
 * eight id-mapped views under a LinearLayout root, among them a SubsamplingScaleImageView, a
 * JzvdStd player and a RecyclerView. The short constructor maps the tree into a nine-slot array.
 * The long constructor casts slots 1 to 8 into the super constructor's order, keeps slot 0 as
 * rootLayout, tags the root with this binding and marks it dirty. Later binding passes only reset
 * dirtyFlags.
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

import cn.jzvd.JzvdStd;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ralrinor.faceshadow.R;

public class PreviewDialogBinding extends BasePreviewBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;

    /**
     * Starts at -1 and reads as dirty until executeBindings() runs. The constructor's invalidateAll() sets it to 1 first.
     */
    public long dirtyFlags = -1;

    static {
        // Each number is the slot the long constructor reads: 5 is cast to
        // SubsamplingScaleImageView, 6 to JzvdStd and 8 to RecyclerView. A change here needs the
        // same change there.
        viewsWithIds.put(R.id.fill_view, 1);
        viewsWithIds.put(R.id.text_cancel, 2);
        viewsWithIds.put(R.id.text_submit, 3);
        viewsWithIds.put(R.id.layout_preview, 4);
        viewsWithIds.put(R.id.preview_image, 5);
        viewsWithIds.put(R.id.preview_video, 6);
        viewsWithIds.put(R.id.image_preview, 7);
        viewsWithIds.put(R.id.recycler_view, 8);
    }

    public PreviewDialogBinding(DataBindingComponent dataBindingComponent, View view) {
        // 9 = root slot 0 plus the eight ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, includedLayouts, viewsWithIds));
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
            return this.dirtyFlags != 0;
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
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public PreviewDialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // The slots are passed as 1, 7, 4, 5, 6, 8, 2, 3, which matches the super parameter list
        // rather than the id numbers.
        super(dataBindingComponent, view, 0, (View) views[1], (ImageView) views[7], (RelativeLayout) views[4], (SubsamplingScaleImageView) views[5], (JzvdStd) views[6], (RecyclerView) views[8], (TextView) views[2], (TextView) views[3]);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Called last, so invalidateAll() runs only after every field is assigned.
        invalidateAll();
    }
}
