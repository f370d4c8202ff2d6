/*
 * Binding for a video card: a linear root with head, background and cover images, and text views
 * for the nickname, filter, info, queue and an open-room label, all handed to
 * BaseVideoCardBinding. No variables or observable fields exist; executeBindings only clears the
 * flag that invalidateAll sets, and hasPendingBindings reports that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class VideoCardBinding extends BaseVideoCardBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    public VideoCardBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root and the eight ids below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
        // Each slot number here is the index the constructor reads; for example,
        // R.id.imageView_head goes to slot 1 and is cast to ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_head, 1);
        sViewsWithIds.put(R.id.textView_nickName, 2);
        sViewsWithIds.put(R.id.textView_filter, 3);
        sViewsWithIds.put(R.id.imageView_video_bg, 4);
        sViewsWithIds.put(R.id.imageView_video_cover, 5);
        sViewsWithIds.put(R.id.textView_video_info, 6);
        sViewsWithIds.put(R.id.textView_video_queue, 7);
        sViewsWithIds.put(R.id.text_open_video_room, 8);
    }

    public VideoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match BaseVideoCardBinding's constructor: images 1, 4 and 5, then
        // texts 8, 3, 2, 6 and 7.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[4], (ImageView) bindings[5], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag then links the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
