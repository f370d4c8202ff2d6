/*
 * Fills LivePlayerBinding from an inflated layout that has no binding variables. Eighteen view ids
 * are mapped to slots 1 to 18, mapBindings collects them with the root at slot 0, and the
 * constructor passes each slot to the base class with its cast. The dirty flag only records that a
 * rebind is pending, since executeBindings has nothing to set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.video.EmptyControlVideo;
import com.ralrinor.faceshadow.customer.banner.view.BoxHallConstraintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LivePlayerBindingImpl extends LivePlayerBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers decide which bindings index the constructor reads; for example
        // normal_progress goes to slot 17, which becomes progressBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.rl_player_container, 2);
        sViewsWithIds.put(R.id.player, 3);
        sViewsWithIds.put(R.id.fillView, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.rv_chat_list, 6);
        sViewsWithIds.put(R.id.ll_bottom, 7);
        sViewsWithIds.put(R.id.et_chat, 8);
        sViewsWithIds.put(R.id.iv_emoji, 9);
        sViewsWithIds.put(R.id.rl_play_list, 10);
        sViewsWithIds.put(R.id.ll_play_list, 11);
        sViewsWithIds.put(R.id.tv_play_list_count, 12);
        sViewsWithIds.put(R.id.ll_audience, 13);
        sViewsWithIds.put(R.id.iv_invite, 14);
        sViewsWithIds.put(R.id.rv_normal_audience, 15);
        sViewsWithIds.put(R.id.tv_audience_online, 16);
        sViewsWithIds.put(R.id.normal_progress, 17);
        sViewsWithIds.put(R.id.tv_curr_video_info, 18);
    }

    public LivePlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 slots: the root plus the eighteen ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public LivePlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, so slots are read out of order.
        // For example, et_chat in slot 8 becomes chatText as a TextView, and rl_play_list in slot
        // 10 becomes playListContainer.
        super(bindingComponent, root, 0
            , (BoxHallConstraintLayout) bindings[0]
            , (TextView) bindings[8]
            , (View) bindings[4]
            , (ImageView) bindings[1]
            , (ImageView) bindings[9]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[11]
            , (SeekBar) bindings[17]
            , (EmptyControlVideo) bindings[3]
            , (SmartRefreshLayout) bindings[5]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[2]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[12]
            );
        // this.root is the slot 0 layout stored by the base class; its tag is cleared once the
        // views are mapped.
        this.root.setTag(null);
        setRootTag(root);
        // Sets the flag and requests the first rebind.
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
     * Only resets the flag; after this hasPendingBindings returns false until invalidateAll runs
     * again.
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
