/*
 * Binding for the video-edit layout with one variable, selectedType, which controls whether four
 * cover-related views are shown. setSelectedType, called directly or through setVariable, stores
 * the value, sets bit 1 and schedules a rebind; invalidateAll sets bit 2. executeBindings takes
 * and clears the flags under the lock and, if either bit is set, hides the cover layout, cover
 * edit and two dividers when safeUnbox(selectedType) is 0, and shows them otherwise. These four
 * views are the slots not listed in sViewsWithIds.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.view.EditViedoPlayerBlurView;

public class VideoEditBinding extends BaseVideoEditBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout rootLayout;
    public long mDirtyFlags;

    public VideoEditBinding(DataBindingComponent bindingComponent, View root) {
        // 35 slots: 0 is the root, 1 to 4 are the cover views, and 5 to 34 are the ids below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    @Override
    public void setSelectedType(Integer selectedType) {
        this.selectedType = selectedType;
        synchronized (this) {
            // Bit 1 marks selectedType as changed; it falls inside the mask 3 that executeBindings() checks.
            this.mDirtyFlags |= 1;
        }
        // 2 is the same id that setVariable accepts for this variable, so observers of that id are
        // told it changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setSelectedType arriving during
        // this pass sets a fresh bit and gets its own rebind.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // A null selectedType unboxes to 0 through safeUnbox, so before any value is set, the
        // first pass after invalidateAll hides the cover views.
        Integer selectedType = this.selectedType;
        // The mask 3 covers bit 1 (selectedType) and bit 2 (set by invalidateAll()). Either one triggers a
        // recompute.
        long dirtyFlags2 = dirtyFlags & 3;
        // 0 is View.VISIBLE, so cover views are shown unless safeUnbox(selectedType) is 0.
        int selectedTypeJavaLangIntegerInt0 = 0;
        if (dirtyFlags2 != 0) {
            // Example: after setSelectedType(3), dirtyFlags2 is 1, this test is false, and the
            // value stays 0, so the views become VISIBLE.
            boolean selectedTypeJavaLangIntegerInt = safeUnbox(selectedType) == 0;
            if (dirtyFlags2 != 0) {
                dirtyFlags |= selectedTypeJavaLangIntegerInt ? 8 : 4;
            }
            // Type 0 hides the cover views (View.GONE).
            if (selectedTypeJavaLangIntegerInt) {
                selectedTypeJavaLangIntegerInt0 = 8;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Example: safeUnbox(selectedType) is 0 makes all four views GONE (8); any other result makes
            // them VISIBLE (0).
            this.coverLayout.setVisibility(selectedTypeJavaLangIntegerInt0);
            this.coverEdit.setVisibility(selectedTypeJavaLangIntegerInt0);
            this.coverDivider.setVisibility(selectedTypeJavaLangIntegerInt0);
            this.bottomDivider.setVisibility(selectedTypeJavaLangIntegerInt0);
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
        // Only variable id 2 is handled, and its value is cast to Integer, so a value of another
        // type throws ClassCastException; every other id returns false.
        if (2 == variableId) {
            setSelectedType((Integer) variable);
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 replaces any pending bit 1, but the mask 3 in executeBindings still covers it,
            // so visibility is recomputed from the stored selectedType.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    static {
        // Ids start at slot 5 because slots 1 to 4 are the cover views, which mapBindings fills
        // from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 5);
        sViewsWithIds.put(R.id.back, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.add, 8);
        sViewsWithIds.put(R.id.iv_thumb, 9);
        sViewsWithIds.put(R.id.fl_start_group, 10);
        sViewsWithIds.put(R.id.v_blur, 11);
        sViewsWithIds.put(R.id.iv_start, 12);
        sViewsWithIds.put(R.id.tv_edit_cover, 13);
        sViewsWithIds.put(R.id.cl_edit_movie_title, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.et_title, 16);
        sViewsWithIds.put(R.id.view_line_one, 17);
        sViewsWithIds.put(R.id.et_collection, 18);
        sViewsWithIds.put(R.id.et_sub_title, 19);
        sViewsWithIds.put(R.id.cl_edit_year, 20);
        sViewsWithIds.put(R.id.tv_year, 21);
        sViewsWithIds.put(R.id.et_year, 22);
        sViewsWithIds.put(R.id.view_line_two, 23);
        sViewsWithIds.put(R.id.cl_edit_type, 24);
        sViewsWithIds.put(R.id.tv_type, 25);
        sViewsWithIds.put(R.id.et_type, 26);
        sViewsWithIds.put(R.id.view_line_three, 27);
        sViewsWithIds.put(R.id.cl_edit_dynamic, 28);
        sViewsWithIds.put(R.id.tv_dynamic, 29);
        sViewsWithIds.put(R.id.edit_dynamic, 30);
        sViewsWithIds.put(R.id.view_line_four, 31);
        sViewsWithIds.put(R.id.layout_privacy, 32);
        sViewsWithIds.put(R.id.cb_privacy, 33);
        sViewsWithIds.put(R.id.tv_privacy, 34);
    }

    public VideoEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes coverLayout, 2 coverEdit, 1 coverDivider and 4 bottomDivider; the rest
        // come from ids, for example cb_privacy at 33 becomes privacyCheckBox. The order must
        // follow BaseVideoEditBinding's constructor.
        super(bindingComponent, root, 0, (TextView) bindings[8], (ImageView) bindings[6], (CheckBox) bindings[33], (LinearLayout) bindings[3], (ConstraintLayout) bindings[28], (LinearLayout) bindings[14], (ConstraintLayout) bindings[24], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[5], (EditText) bindings[30], (EditText) bindings[18], (EditText) bindings[2], (EditText) bindings[19], (EditText) bindings[16], (TextView) bindings[26], (TextView) bindings[22], (FrameLayout) bindings[10], (ImageView) bindings[12], (ImageView) bindings[9], (LinearLayout) bindings[32], (TextView) bindings[7], (TextView) bindings[29], (TextView) bindings[13], (TextView) bindings[34], (TextView) bindings[15], (TextView) bindings[25], (TextView) bindings[21], (EditViedoPlayerBlurView) bindings[11], (View) bindings[1], (View) bindings[4], (View) bindings[31], (View) bindings[17], (View) bindings[27], (View) bindings[23]);
        this.mDirtyFlags = -1;
        // Tags are cleared on exactly the four views that executeBindings() writes and on the root.
        this.coverLayout.setTag(null);
        this.coverEdit.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverDivider.setTag(null);
        this.bottomDivider.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 2 and requests a rebind, so the first frame applies visibility
        // even if setSelectedType is never called.
        invalidateAll();
    }
}
