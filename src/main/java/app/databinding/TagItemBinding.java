/*
 * Shows one ShareItem in a tag item: its resource id goes to the icon and its content text to the
 * label. setTagData, or setVariable with id 1, stores the item in mItem, marks bit 0x1 dirty and
 * requests a rebind; invalidateAll marks bit 0x2. executeBindings takes and clears the flags under
 * the lock, then writes both views if either bit was set.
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

public class TagItemBinding extends TagItemBaseBinding {

    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null: all three views are located by their binding tags, not by id.
     */
    public static final SparseIntArray viewsWithIds = null;
    public TagItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public TagItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
        );
        // These clear the tags that mapBindings used to find the three views.
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind; the 0x3 mask in executeBindings accepts it as well as
                // the item bit 0x1.
                dirtyFlags = 2;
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
        // Id 1 is the only variable; any other id leaves the binding unchanged and returns false.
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
        switch (localFieldId) {
        }
        return false;
    }
    @Override
    public void setTagData(ShareItem item) {
        this.mItem = item;
        synchronized (this) {
            // OR keeps bit 0x2 if a full rebind is still pending.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means flags set by another thread during the
            // view writes cause a later rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int item$Res = 0;
        java.lang.String item$Content = null;
        ShareItem item = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item the icon receives resource 0 and the label receives null text.
                if (item != null) {
                    // read item.getRes()
                    item$Res = item.getRes();
                    // read item.getContent()
                    item$Content = item.getContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: flags are 0x1 after setTagData alone and 0x2 after construction; both pass
            // the 0x3 mask and refresh icon and label together.
            this.iconView.setImageResource(item$Res);
            TextViewBindingAdapter.setText(this.labelView, item$Content);
        }
    }
}
