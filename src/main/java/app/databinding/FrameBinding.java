package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The layout has no views with ids and no includes, so both tables are null.
 */
public class FrameBinding extends BaseFrameBinding {
    public static final ViewDataBinding.d sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout rootLayout;
    public long mDirtyFlags;

    public FrameBinding(b.k.f_2 bindingComponent, View root) {
        // The count 1 holds only the root at slot 0.
        this(bindingComponent, root, s(bindingComponent, root, 1, sIncludes, sViewsWithIds));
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

    public FrameBinding(b.k.f_2 bindingComponent, View root, Object[] bindings) {
        // BaseFrameBinding takes no views, so only the root is read from bindings.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        y(root);
        p();
    }
}
