/*
 * Maps the upload options layout, a scroll view holding option buttons and a hint text, into its
 * binding. The layout has no binding variables, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class UploadOptionsBindingImpl extends UploadOptionsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The upload option buttons and the hint get slots 1 to 7; the scroll view root is slot 0
        // and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_upload_url, 1);
        sViewsWithIds.put(R.id.button_upload_local, 2);
        sViewsWithIds.put(R.id.button_upload_youku, 3);
        sViewsWithIds.put(R.id.button_upload_bili, 4);
        sViewsWithIds.put(R.id.button_upload_aiqiyi, 5);
        sViewsWithIds.put(R.id.button_upload_tencent, 6);
        sViewsWithIds.put(R.id.text_hint, 7);
    }
    // views
    public final NestedScrollView mboundView0;

    public UploadOptionsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root and the seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public UploadOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The seven views go to the base constructor in its parameter order, reading slots 5, 4,
        // 2, 6, 1, 3 and 7. Slots 1 and 2 are LinearLayouts, the other buttons are ImageViews and
        // slot 7 is a TextView.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[6]
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[7]
            );
        // The root is kept here instead of going to the base constructor, and its tag is cleared.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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

    /**
     * Accepts any variable id and returns true without storing anything.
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

    /**
     * Only resets the flag; hasPendingBindings returns false afterwards until invalidateAll sets
     * it again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
