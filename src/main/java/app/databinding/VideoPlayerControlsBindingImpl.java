/*
 * Builds the concrete binding for the player control layout, whose root is a RelativeLayout.
 * Thirteen ids map to slots 1 to 13, and mapBindings fills a fourteen-slot array with the root at
 * slot 0. The constructor casts each slot into the parent's fields. No variable is bound, so the
 * single dirty bit only marks a pending pass: invalidateAll() sets it, executeBindings() clears
 * it, and hasPendingBindings() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class VideoPlayerControlsBindingImpl extends VideoPlayerControlsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot number is the objArr index cast in the constructor. For example, slot 7
        // becomes progressBar and slot 10 currentTime.
        sViewsWithIds.put(R.id.surface_container, 1);
        sViewsWithIds.put(R.id.thumb, 2);
        sViewsWithIds.put(R.id.layout_top, 3);
        sViewsWithIds.put(R.id.tiny, 4);
        // Slot 5 is what ties title to titleView.
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.iv_normal_more, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.ll_normal_bottom, 8);
        sViewsWithIds.put(R.id.iv_play_pause, 9);
        sViewsWithIds.put(R.id.current, 10);
        sViewsWithIds.put(R.id.total, 11);
        sViewsWithIds.put(R.id.iv_sync, 12);
        sViewsWithIds.put(R.id.iv_fullscreen, 13);
    }

    @NonNull
    public final RelativeLayout rootView;

    public long mDirtyFlags = -1L;

    public VideoPlayerControlsBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // Fourteen slots: the root at 0 and the thirteen ids at 1 to 13.
        this(component, root, mapBindings(component, root, 14, sIncludes, sViewsWithIds));
    }

    public VideoPlayerControlsBindingImpl(DataBindingComponent l, View view, Object[] objArr) {
        // The arguments follow the parent's parameter order, so the slots run 10, 13, 6, 9, 12, 3,
        // 8, 7, 1, 2, 4, 5, 11. Several ImageView slots share a type, so a wrong index still
        // compiles but binds the wrong button.
        super(l, view, 0, (TextView) objArr[10], (ImageView) objArr[13], (ImageView) objArr[6], (ImageView) objArr[9], (ImageView) objArr[12], (LinearLayout) objArr[3], (LinearLayout) objArr[8], (SeekBar) objArr[7], (RelativeLayout) objArr[1], (RelativeLayout) objArr[2], (ImageView) objArr[4], (TextView) objArr[5], (TextView) objArr[11]);
        // The root is kept only here, because the parent takes no root parameter.
        this.rootView = (RelativeLayout) objArr[0];
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The pass has nothing to write, so it only clears the pending bit under the lock.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so the check does not interleave with invalidateAll().
            if (mDirtyFlags != 0) {
                return true;
            }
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, and it stays set until the next executeBindings().
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
