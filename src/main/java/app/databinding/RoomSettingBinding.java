/*
 * Binding for a room-setting dialog layout: a linear root with two radio groups, four radio
 * buttons, a circle-checkbox row, two text labels and a button_ok view, all handed to
 * FilterDialogBinding. There are no variables or observable fields, so executeBindings only clears
 * the flag that invalidateAll sets. Construction maps twelve slots, tags the root and schedules
 * the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.CircleCheckBox;

public class RoomSettingBinding extends FilterDialogBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    public RoomSettingBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root at 0 plus ids 1 through 11 below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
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
        // The constructor casts by these slot numbers, so adding or renumbering an id means
        // changing both places and the slot count 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_group_open_type, 1);
        sViewsWithIds.put(R.id.radio_public, 2);
        sViewsWithIds.put(R.id.radio_private, 3);
        sViewsWithIds.put(R.id.radio_group_people_num, 4);
        sViewsWithIds.put(R.id.radio_two, 5);
        sViewsWithIds.put(R.id.radio_many, 6);
        sViewsWithIds.put(R.id.layout_only_diff_sex, 7);
        sViewsWithIds.put(R.id.checkbox_only_diff_sex, 8);
        sViewsWithIds.put(R.id.text_only_diff_sex, 9);
        sViewsWithIds.put(R.id.text_only_by_invite, 10);
        sViewsWithIds.put(R.id.button_ok, 11);
    }

    public RoomSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go out of numeric order to match FilterDialogBinding's parameter list: button_ok
        // (11), the checkbox (8), its row (7), the two groups (1, 4), then radio buttons 6, 3, 2
        // and 5, and texts 10 and 9.
        super(bindingComponent, root, 0, (TextView) bindings[11], (CircleCheckBox) bindings[8], (LinearLayout) bindings[7], (RadioGroup) bindings[1], (RadioGroup) bindings[4], (RadioButton) bindings[6], (RadioButton) bindings[3], (RadioButton) bindings[2], (RadioButton) bindings[5], (TextView) bindings[10], (TextView) bindings[9]);
        // -1 sets every bit; invalidateAll() then replaces it with 1.
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
