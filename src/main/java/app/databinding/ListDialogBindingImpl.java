package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import butterknife.R;

/**
 * The R imported here is butterknife's. Only title uses it; the other ids name the app R in full.
 */
public class ListDialogBindingImpl extends ListDialogBinding {

    @Nullable
    public static final ViewDataBinding.d sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.ralrinor.faceshadow.R.id.rvList, 2);
        sViewsWithIds.put(com.ralrinor.faceshadow.R.id.cancel, 3);
    }

    public long mDirtyFlags = -1L;

    public ListDialogBindingImpl(@NonNull b.k.f_2 component, @NonNull View root) {
        // Four slots: the root at 0 plus the three ids at 1 through 3.
        this(component, root, s(component, root, 4, sIncludes, sViewsWithIds));
    }

    public ListDialogBindingImpl(b.k.f_2 l,
                                 View view,
                                 Object[] objArr) {
        // Slot 0 is the root and goes to the superclass as rootLayout, so this class keeps no root
        // field of its own.
        super(l, view, 0,
                (android.widget.TextView) objArr[3],
                (androidx.constraintlayout.widget.ConstraintLayout) objArr[0],
                (androidx.recyclerview.widget.RecyclerView) objArr[2],
                (android.widget.TextView) objArr[1]);
        // rootLayout has already been set by the superclass constructor at this point.
        this.rootLayout.setTag(null);
        y(view);
        p();
    }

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
