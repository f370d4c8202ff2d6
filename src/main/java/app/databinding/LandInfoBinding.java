package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

/**
 * The root itself is infoLayout, so there is no separate root field.
 */
public class LandInfoBinding extends BaseLinearTextBinding {
    public static final ViewDataBinding.d sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public LandInfoBinding(b.k.f_2 bindingComponent, View root) {
        // The count 2 covers the root at slot 0 and the text at slot 1.
        this(bindingComponent, root, s(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void g() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean o() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void p() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        v();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_info_land, 1);
    }

    public LandInfoBinding(b.k.f_2 bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as infoLayout, so the root must be a LinearLayout.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (TextView) bindings[1]);
        this.mDirtyFlags = -1;
        // The root's tag is cleared through infoLayout because it is the same view.
        this.infoLayout.setTag(null);
        y(root);
        p();
    }
}
