/*
 * Binds an item layout of seven id-listed views: three ImageViews, two TextViews, one ExTextView
 * and one DiscussionAvatarView. mapBindings fills an eight-slot array with the root at slot 0, and
 * the constructor casts each slot into the parent's constructor arguments. No variable is bound,
 * so the dirty flag only marks whether a pass is pending: invalidateAll() sets it,
 * executeBindings() clears it, and hasPendingBindings() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.ExTextView;
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView;

public class MovieItemBindingImpl2 extends MovieItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each number is the objArr index the constructor casts. Changing one here without
        // changing the constructor moves a view into a different parameter.
        sViewsWithIds.put(R.id.img, 1);
        // Slot 2 is read as the fourth view argument.
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.movie_name, 3);
        sViewsWithIds.put(R.id.icon_user, 4);
        sViewsWithIds.put(R.id.host_name, 5);
        sViewsWithIds.put(R.id.count_online, 6);
        sViewsWithIds.put(R.id.avatarView, 7);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public MovieItemBindingImpl2(@NonNull DataBindingComponent component, @NonNull View root) {
        // Eight slots: the root at 0 and the seven ids at 1 to 7.
        this(component, root, mapBindings(component, root, 8, sIncludes, sViewsWithIds));
    }

    public MovieItemBindingImpl2(DataBindingComponent l,
                                 View view,
                                 Object[] objArr) {
        // The arguments follow the parent's parameter order, not slot order: slots 7, 6, 5, 2, 4,
        // 1, 3. The casts must match each view's real type, or construction throws
        // ClassCastException.
        super(l, view, 0,
                (DiscussionAvatarView) objArr[7],
                (TextView) objArr[6],
                (TextView) objArr[5],
                (ImageView) objArr[2],
                (ImageView) objArr[4],
                (ImageView) objArr[1],
                (ExTextView) objArr[3]);
        // The root is kept only here, since the parent's constructor takes no root view.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No views are written. The pass only clears the flag so hasPendingBindings() turns
            // false.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checked under the lock so the read does not interleave with invalidateAll() writing
            // the flag.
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

    /**
     * Bit 1 is the only flag this class uses. It stays set until executeBindings() clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
