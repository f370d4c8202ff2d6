package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Root-only layout: the TextView is slot 0 and no ids are looked up.
 */
public class SingleTextBindingImpl extends SingleTextBinding {

    @Nullable
    public static final ViewDataBinding.d sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    public long mDirtyFlags = -1L;

    public SingleTextBindingImpl(@NonNull b.k.f_2 component, @NonNull View root) {
        // One slot, holding the root TextView.
        this(component, root, s(component, root, 1, sIncludes, sViewsWithIds));
    }

    public SingleTextBindingImpl(b.k.f_2 l,
                                 View view,
                                 Object[] objArr) {
        super(l, view, 0, (TextView) objArr[0]);
        // textView is the root, so this clears the root's tag.
        this.textView.setTag(null);

        y(view);
        p();
    }

    /**
     * There are no bound values, so the pass only clears the flag.
     */
    @Override
    public void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean o() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void p() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        v();
    }
}
