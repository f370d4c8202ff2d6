/*
 * Data binding for a layout with an icon and a label, both filled from one ShareItem variable.
 * setTagData stores the item, marks it dirty and requests a rebind. executeBindings later copies
 * the item's resource id and content into the views. The dirtyFlags bits, guarded by
 * synchronized(this), track what still needs applying.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.AppConfig.ShareItem;

public class ImageTextBinding extends TagBarBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until the first executeBindings() runs.
     */
    public long dirtyFlags = -1;
    public ImageTextBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects three views from the layout: slot 0 is the root ConstraintLayout, 1
        // the icon and 2 the label. The other constructor passes them to the base class in that
        // order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ImageTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags that mapBindings used to find these views.
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks everything dirty and setTagData uses bit 0x1; executeBindings() tests both through
            // mask 0x3.
            dirtyFlags = 0x2L;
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
        // Variable id 1 is the ShareItem; any other id is reported as not set by returning false.
        if (1 == variableId) {
            setTagData((ShareItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no field change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setTagData(ShareItem tagData) {
        this.tagData = tagData;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Applies the pending bindings to the views.
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setTagData racing with this
            // pass sets its bit afresh and requests another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String labelViewAndroidStringTagDataContent = null;
        ShareItem tagData = this.tagData;
        int tagDataRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the icon gets resource id 0 and the label gets null text.
                if (tagData != null) {
                    // read tagData.content
                    labelViewAndroidStringTagDataContent = tagData.getContent();
                    // read tagData.res
                    tagDataRes = tagData.getRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.iconView.setImageResource(tagDataRes);
            // sets the label text
            TextViewBindingAdapter.setText(this.labelView, labelViewAndroidStringTagDataContent);
        }
    }
}
