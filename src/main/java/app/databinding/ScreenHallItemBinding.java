/*
 * Ties the screening-hall item layout to its views. Sixteen ids are mapped to slots 2 to 17 of an
 * eighteen-slot array, the included text layout takes slot 1, and the ConstraintLayout root takes
 * slot 0. The constructor casts each slot into the base class and keeps the root as mboundView0.
 * No variables or observable fields are bound. invalidateAll, hasPendingBindings and
 * executeBindings therefore do little besides managing the dirty flag and passing each call to the
 * included userInfo binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class ScreenHallItemBinding extends ScreenHallItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    
    static {
        // 18 covers slots 0 to 17 and equals the count passed to mapBindings below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        // Slot 1 is cast to ExpandableBaseBinding below, so viewIdMap begins
        // at 2.
        includedLayouts.setIncludes(0
            , new String[] {"layout_dynamic_text_content_screen_hall"}
            , new int[] {1}
            , new int[] {R.layout.layout_dynamic_text_content_screen_hall});
        // mapBindings looks up each view's id here to choose its slot. A view whose id is absent
        // is not captured.
        viewIdMap = new SparseIntArray();
        // rl_top goes to slot 2, which the constructor casts to RelativeLayout and passes as
        // layoutTop.
        viewIdMap.put(R.id.rl_top, 2);
        viewIdMap.put(R.id.icon_user, 3);
        viewIdMap.put(R.id.user_name, 4);
        viewIdMap.put(R.id.text_time, 5);
        viewIdMap.put(R.id.text_place, 6);
        viewIdMap.put(R.id.image_more, 7);
        viewIdMap.put(R.id.cover, 8);
        viewIdMap.put(R.id.tv_hall_video_title, 9);
        viewIdMap.put(R.id.layout_screen_room, 10);
        viewIdMap.put(R.id.open_screen_room, 11);
        viewIdMap.put(R.id.layout_like, 12);
        viewIdMap.put(R.id.btn_zan, 13);
        viewIdMap.put(R.id.tv_zan_count, 14);
        viewIdMap.put(R.id.layout_share, 15);
        viewIdMap.put(R.id.btn_share, 16);
        viewIdMap.put(R.id.tv_share_count, 17);
    }
    // views
    public final ConstraintLayout mboundView0;

    public ScreenHallItemBinding(DataBindingComponent dataBindingComponent, View root) {
        // The lookup runs once, before the constructor that assigns the fields.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 18, includedLayouts, viewIdMap));
    }
    public ScreenHallItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. For example, slot 16, btn_share, becomes btnShare and
        // slot 4, user_name, becomes userName. A slot holding a view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (ExpandableBaseBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            );
        // The root, in slot 0, is not passed to the base class, so it is kept in its own field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Frees the root's tag, which was used while the views were mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 and then calling userInfo.invalidateAll() resets the included binding together
                // with this one.
                mDirtyFlags = 0x2L;
        }
        // Runs after the lock is released, so only this binding's monitor is held while its flag
        // is written.
        userInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding's pending state also counts, so this returns true while either
        // binding still needs a pass.
        if (userInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so the value is ignored and the result is true for
        // any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is handled and the result is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flag is reset before the child runs, so an invalidation during that run survives
            // for the next pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(userInfo);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
