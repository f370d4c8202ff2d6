package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding whose layout is a single TextView with no ids, so the root is its only view.
 */
public class TextViewBinding extends TitleBaseBinding {

    public static final ViewDataBinding.d includedLayouts = null;

    /**
     * Null: no view besides the root carries an id.
     */
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags = -1;

    public TextViewBinding(b.k.f_2 dataBindingComponent, View view) {
        // 1 slot: only the root TextView at index 0.
        this(dataBindingComponent, view, ViewDataBinding.s(dataBindingComponent, view, 1, includedLayouts, viewsWithIds));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    public void g() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    // Whether any dirty flag is still set.
    @Override
    public boolean o() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    // Marks the binding dirty.
    @Override
    public void p() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        v();
    }

    public TextViewBinding(b.k.f_2 dataBindingComponent, View view, Object[] views) {
        // The root itself is cast to TextView, so the layout root must be one.
        super(dataBindingComponent, view, 0, (TextView) views[0]);
        rootText.setTag(null);
        y(view);
        p();
    }
}
