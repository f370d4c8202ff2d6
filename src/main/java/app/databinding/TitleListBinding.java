/*
 * Connects an inflated layout to PreviewBaseBinding's six view fields and binds no variables. The
 * short constructor maps the tree into a seven-slot array using viewsWithIds. The long constructor
 * casts slots 1 to 6 into the super constructor's order and keeps slot 0 as the LinearLayout
 * rootLayout. It then clears that view's tag, tags the root with this binding and marks it dirty.
 * Binding passes only reset dirtyFlags to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;

public class TitleListBinding extends PreviewBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;

    /**
     * Starts at -1 and reads as dirty. The constructor's final invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        // Slot numbers pair with the casts below: 1 is a RelativeLayout, 4 a FrameLayout, 5 an
        // ImageView, 6 a RecyclerView, and 2 and 3 are TextViews.
        viewsWithIds.put(R.id.layout_title_1, 1);
        viewsWithIds.put(R.id.text_cancel, 2);
        viewsWithIds.put(R.id.text_submit, 3);
        viewsWithIds.put(R.id.layout_title_2, 4);
        viewsWithIds.put(R.id.imageView_fork, 5);
        viewsWithIds.put(R.id.recycler_view, 6);
    }

    public TitleListBinding(DataBindingComponent dataBindingComponent, View view) {
        // 7 = root slot 0 plus the six ids above.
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
            // Reads under the same lock as the writers, so a 64-bit value is never seen half
            // written.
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

    public TitleListBinding(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // The slots are passed as 5, 1, 4, 6, 2, 3 to match PreviewBaseBinding's parameters:
        // imageViewFork, layoutTitle1, layoutTitle2, recyclerView, textCancel, textSubmit.
        super(dataBindingComponent, view, 0, (ImageView) views[5], (RelativeLayout) views[1], (FrameLayout) views[4], (RecyclerView) views[6], (TextView) views[2], (TextView) views[3]);
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
