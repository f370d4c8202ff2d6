/*
 * Binding for a URL input screen: a constraint-layout root with a title, an image, an input frame,
 * an edit text and a submit button, passed to BaseUrlInputBinding. It declares no variables or
 * observable fields, so a rebind only clears the dirty flag. Construction maps six slots, tags the
 * root and calls invalidateAll to schedule the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class UrlInputBinding extends BaseUrlInputBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public UrlInputBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 plus the five ids below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(R.id.image_fork, 2);
        sViewsWithIds.put(R.id.layout_input, 3);
        sViewsWithIds.put(R.id.editText_url, 4);
        sViewsWithIds.put(R.id.button_submit, 5);
    }

    public UrlInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base-constructor order, not numeric order: 5 submit button, 4 edit
        // text, 2 image, 3 frame, 1 title.
        super(bindingComponent, root, 0, (Button) bindings[5], (AppCompatEditText) bindings[4], (ImageView) bindings[2], (FrameLayout) bindings[3], (TextView) bindings[1]);
        // Every bit stays set until invalidateAll() replaces it with 1, so the binding reports
        // pending work from the start.
        this.mDirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
