/*
 * Looks up twenty-three views of a player layout and hands them to VideoPlayerBaseBinding2,
 * keeping the root RelativeLayout itself. Each view's id maps to a slot in viewsWithIds, and
 * mapBindings fills a 24-slot array by those slots. The constructor then casts each slot to the
 * type of the base parameter at that position. No data is bound, so the dirty flag only signals
 * the first rebind scheduled at construction.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;

public class VideoPlayerBinding2 extends VideoPlayerBaseBinding2 {

    public final RelativeLayout rootLayout;

    public long dirtyFlags = -1L;
    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        // Slot numbers here do not follow the base constructor's parameter order; the super call
        // reorders them.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_clock_time, 1);
        viewsWithIds.put(R.id.ll_top, 2);
        viewsWithIds.put(R.id.back, 3);
        viewsWithIds.put(R.id.title, 4);
        viewsWithIds.put(R.id.iv_msg_status, 5);
        viewsWithIds.put(R.id.iv_more, 6);
        viewsWithIds.put(R.id.ll_bottom, 7);
        viewsWithIds.put(R.id.iv_play_pause_land, 8);
        viewsWithIds.put(R.id.iv_input, 9);
        viewsWithIds.put(R.id.iv_land_invite, 10);
        viewsWithIds.put(R.id.rv_audience, 11);
        viewsWithIds.put(R.id.tv_online_count, 12);
        viewsWithIds.put(R.id.iv_sync_land, 13);
        viewsWithIds.put(R.id.iv_video_list, 14);
        viewsWithIds.put(R.id.ll_right, 15);
        viewsWithIds.put(R.id.iv_right_msg_status, 16);
        viewsWithIds.put(R.id.iv_lock, 17);
        viewsWithIds.put(R.id.iv_right_input, 18);
        viewsWithIds.put(R.id.ll_seek, 19);
        viewsWithIds.put(R.id.progress_land, 20);
        viewsWithIds.put(R.id.current_land, 21);
        viewsWithIds.put(R.id.total_land, 22);
        viewsWithIds.put(R.id.rvMsgRv, 23);
    }

    public VideoPlayerBinding2(DataBindingComponent bindingComponent, View root) {
        // 24 is the root at slot 0 plus the 23 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewsWithIds));
    }

    public VideoPlayerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: slot 3 (back) becomes backButton first, slot 21 (current_land) becomes
        // currentLandText second, and slot 1 (tv_clock_time) becomes clockText near the end. A
        // wrong index here compiles but either fails the cast at run time or binds the wrong view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[21]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[17]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[18]
            , (ImageView) bindings[16]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[7]
            , (FrameLayout) bindings[15]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[2]
            , (SeekBar) bindings[20]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[23]
            , (TextView) bindings[4]
            , (TextView) bindings[22]
            , (TextClock) bindings[1]
            , (TextView) bindings[12]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the root's tag once it has been mapped to slot 0.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only flag used; hasPendingBindings stays true until
                // executeBindings.
                dirtyFlags = 1;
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
            // No variable exists, so the value is ignored and every id reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false: no field is observed, matching the count of 0 given to the base.
        return false;
    }
    @Override
    public void executeBindings() {
        // Resetting the flag is the whole rebind, since no view content is bound.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
