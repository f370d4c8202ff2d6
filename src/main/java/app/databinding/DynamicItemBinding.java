/*
 * Ties the feed item layout to its views. A static table maps view ids to slots in an array, and
 * the two-argument constructor has ViewDataBinding fill that array from the inflated tree. The
 * three-argument constructor then casts each slot to its field. No variables or observable fields
 * are bound, so a rebind only clears the dirty flags and runs the included user-info binding.
 * invalidateAll, hasPendingBindings and executeBindings each pass through to that included
 * binding, so the parent and the child stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class DynamicItemBinding extends DynamicItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdMap;
    
    static {
        // 19 equals the count passed to mapBindings below: slot 0, the include in slot 1, and
        // viewIdMap slots 2 to 18.
        includedLayouts = new ViewDataBinding.IncludedLayouts(19);
        // Slot 1 given here is cast to UserDynamicBaseBinding below, which is why
        // viewIdMap starts at 2.
        includedLayouts.setIncludes(0
            , new String[] {"layout_dynamic_user_icon_info"}
            , new int[] {1}
            , new int[] {R.layout.layout_dynamic_user_icon_info});
        // mapBindings looks up each view's id here to pick the array slot that receives it. A view
        // whose id is absent gets no slot and no field.
        viewIdMap = new SparseIntArray();
        // For example, the view with id tv_content lands in slot 2, which the second constructor
        // casts to ExpandableTextView and passes on as tvContent.
        viewIdMap.put(R.id.tv_content, 2);
        viewIdMap.put(R.id.cover_for_content, 3);
        viewIdMap.put(R.id.imageViewMovie, 4);
        viewIdMap.put(R.id.layout_movie_box_nfo, 5);
        viewIdMap.put(R.id.tv_title, 6);
        viewIdMap.put(R.id.text_view_see_num, 7);
        viewIdMap.put(R.id.image_heads, 8);
        viewIdMap.put(R.id.layout_screen_room, 9);
        viewIdMap.put(R.id.open_screen_room, 10);
        viewIdMap.put(R.id.layout_like, 11);
        viewIdMap.put(R.id.btn_zan, 12);
        viewIdMap.put(R.id.tv_num_zan, 13);
        viewIdMap.put(R.id.btn_common, 14);
        viewIdMap.put(R.id.tv_num_common, 15);
        viewIdMap.put(R.id.layout_share, 16);
        viewIdMap.put(R.id.btn_share, 17);
        viewIdMap.put(R.id.tv_num_share, 18);
    }

    public DynamicItemBinding(DataBindingComponent dataBindingComponent, View root) {
        // The view lookup runs once here, before the constructor that assigns the fields.
        this(dataBindingComponent, root, mapBindings(dataBindingComponent, root, 19, includedLayouts, viewIdMap));
    }
    public DynamicItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count. Each other argument is a slot cast to the type in the
        // base parameter list, so slot 14 becomes btnCommon and slot 0, the root, becomes
        // rootLayout. A slot holding a view of another type throws ClassCastException at this
        // point.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[3]
            , (com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (UserDynamicBaseBinding) bindings[1]
            , (com.ctetin.expandabletextviewlibrary.ExpandableTextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (com.ralrinor.faceshadow.common.customview.ExTextView) bindings[6]
            );
        // Clears the tag the root carried for the view-mapping pass, which frees the view's tag.
        rootLayout.setTag(null);
        // Stores this binding on the root view so that it can be fetched from that view later.
        setRootTag(root);
        // Leaves the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // sets it to zero.
                mDirtyFlags = 0x2L;
        }
        // Runs after the lock is released, so only this binding's monitor is held while its own
        // flag is written.
        userIconInfo.invalidateAll();
        // Schedules executeBindings for later instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a caller that waits on this method
        // also waits for the user-info views.
        if (userIconInfo.hasPendingBindings()) {
            return true;
        }
        return false;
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
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag before the child runs means that an invalidation arriving during
            // that run leaves a nonzero value for the next pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(userIconInfo);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
