package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

/**
 * Info row binding whose root LinearLayout doubles as the superclass's container view.
 */
public class SimpleItemInfoBinding extends ItemInfoBaseBinding {

    public static final ViewDataBinding.d includedLayouts = null;

    // View id -> index in the bound views array.
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts at -1; the constructor's p() sets it to 1.
     */
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.image_icon, 1);
        viewsWithIds.put(R.id.text_view_info, 2);
    }

    public SimpleItemInfoBinding(b.k.f_2 dataBindingComponent, View view) {
        // 3 slots: root at 0, image_icon at 1, text_view_info at 2.
        this(dataBindingComponent, view, ViewDataBinding.s(dataBindingComponent, view, 3, includedLayouts, viewsWithIds));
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

    public SimpleItemInfoBinding(b.k.f_2 dataBindingComponent, View view, Object[] views) {
        // views[0] goes in the middle because the superclass takes the container between icon and
        // text.
        super(dataBindingComponent, view, 0, (ImageView) views[1], (LinearLayout) views[0], (TextView) views[2]);
        // rootLayout is the root view assigned by the super call above.
        rootLayout.setTag(null);
        y(view);
        p();
    }
}
