/*
 * Binds a ShareItem to an icon and a label. setItem or invalidateAll sets a bit in dirtyFlags and
 * requests a rebind. executeBindings then takes and clears the flags under the lock and, if either
 * bit is set, copies the item's image resource and text to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.config.AppConfig.ShareItem;

public class ImageItemBindingImpl extends ImageItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds the three views only through the tags the layout gives
        // them, and the constructor clears those tags afterwards.
        sViewsWithIds = null;
    }
    // views
    public final ConstraintLayout mboundView0;
    public final TextView mboundView2;

    public ImageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: 0 is the root layout, 1 the icon and 2 the label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 1 alone is enough, because executeBindings tests both bits together.
                dirtyFlags = 0x2L;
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
        // Only variable id 1, the id setItem reports through notifyPropertyChanged, is accepted;
        // any other id returns false and is ignored.
        if (1 == variableId) {
            setItem((ShareItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Stores the item, marks bit 0 and notifies listeners before requesting a rebind, so the views
     * change on the next executeBindings, not at once.
     */
    @Override
    public void setItem(ShareItem Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and reset inside the lock, so a setItem that arrives while the views
        // are being updated marks a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemContent = null;
        ShareItem item = this.item;
        int itemRes = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null item leaves itemRes 0 and itemContent null. Example: setItem(null) gives
                // flags 0x1, 0x1 & 0x3 is non-zero, so the icon is set to resource 0 and the label
                // to null text.
                if (item != null) {
                    itemContent = item.getContent();
                    itemRes = item.getRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setImageResource(itemRes);
            TextViewBindingAdapter.setText(this.mboundView2, itemContent);
        }
    }
    // bit 0: item changed, bit 1: full rebind
    public long dirtyFlags = 0xffffffffffffffffL;
}
