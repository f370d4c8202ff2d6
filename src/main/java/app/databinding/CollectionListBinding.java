package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds a list page whose head section comes from the included item_collection_head_layout.
 */
public class CollectionListBinding extends ListPageBinding {
    public static final ViewDataBinding.d sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final BaseVideoCommonBinding includedHead;
    public final LinearLayout rootLayout;
    public long mDirtyFlags;

    public CollectionListBinding(b.k.f_2 bindingComponent, View root) {
        // The count 8 covers the root at slot 0, the include at slot 1 and ids up to slot 7.
        this(bindingComponent, root, s(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void g() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The included binding is passed to i() after the local flags are cleared.
        ViewDataBinding.i(this.includedHead);
    }

    @Override
    public boolean o() {
        // The child is queried after this lock is released, so the lock is never held while
        // calling into the child.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedHead.o()) {
            return true;
        }
        return false;
    }

    @Override
    public void p() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The child is marked as well, so one call here refreshes both bindings.
        this.includedHead.p();
        v();
    }

    static {
        sIncludes = new ViewDataBinding.d(8);
        // The include is registered at slot 1, the slot the constructor casts to
        // BaseVideoCommonBinding. The two must change together.
        sIncludes.a(0, new String[]{"item_collection_head_layout"}, new int[]{1}, new int[]{R.layout.item_collection_head_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_title, 2);
        sViewsWithIds.put(R.id.back, 3);
        sViewsWithIds.put(butterknife.R.id.title, 4);
        sViewsWithIds.put(R.id.tv_submit, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.rvList, 7);
    }

    public CollectionListBinding(b.k.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[3], (ConstraintLayout) bindings[2], (SmartRefreshLayout) bindings[6], (RecyclerView) bindings[7], (TextView) bindings[4], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        this.includedHead = (BaseVideoCommonBinding) bindings[1];
        // includedHead is assigned before x() gets it; reversing the lines would pass null.
        x(this.includedHead);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        y(root);
        p();
    }
}
