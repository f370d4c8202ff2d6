package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.ExTextView;
import com.ralrinor.faceshadow.customer.banner.view.DiscussionAvatarView;

/**
 * Binding for the movie item, with no bound values. All seven views come from ids.
 */
public class MovieItemBindingImpl2 extends MovieItemBinding {

    @Nullable
    public static final ViewDataBinding.d sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        // This id comes from cn.jzvd.R rather than the app R. It still lands in slot 2, which is
        // read as the fourth view argument.
        sViewsWithIds.put(cn.jzvd.R.id.icon, 2);
        sViewsWithIds.put(R.id.movie_name, 3);
        sViewsWithIds.put(R.id.icon_user, 4);
        sViewsWithIds.put(R.id.host_name, 5);
        sViewsWithIds.put(R.id.count_online, 6);
        sViewsWithIds.put(R.id.avatarView, 7);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public MovieItemBindingImpl2(@NonNull b.k.f_2 component, @NonNull View root) {
        // Eight slots: the root at 0 plus the ids at 1 through 7.
        this(component, root, s(component, root, 8, sIncludes, sViewsWithIds));
    }

    public MovieItemBindingImpl2(b.k.f_2 l,
                                 View view,
                                 Object[] objArr) {
        // Arguments follow the superclass parameter order, not slot order: 7, 6, 5, 2, 4, 1, 3.
        super(l, view, 0,
                (DiscussionAvatarView) objArr[7],
                (TextView) objArr[6],
                (TextView) objArr[5],
                (ImageView) objArr[2],
                (ImageView) objArr[4],
                (ImageView) objArr[1],
                (ExTextView) objArr[3]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        y(view);
        p();
    }

    /**
     * There is nothing to write, so the pass only clears the flag.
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

    /**
     * Bit 1 is the only flag this class uses. It stays set until g() clears it.
     */
    @Override
    public void p() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        v();
    }
}
