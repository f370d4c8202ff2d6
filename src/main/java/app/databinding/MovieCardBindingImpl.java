package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

/**
 * Card layout whose content comes from the included item_movie_layout at slot 1.
 */
public class MovieCardBindingImpl extends MovieCardBinding {

    @Nullable
    public static final ViewDataBinding.d sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.d(2);
        // The 1 here must match objArr[1], which the constructor reads as movieItem.
        sIncludes.a(0, new String[]{"item_movie_layout"}, new int[]{1}, new int[]{R.layout.item_movie_layout});
        sViewsWithIds = null;
    }

    @NonNull
    public final app.databinding.MovieItemBinding movieItem;

    public long mDirtyFlags = -1L;

    public MovieCardBindingImpl(@NonNull b.k.f_2 component, @NonNull View root) {
        // Two slots: the card root at 0 and the include at 1. No views are looked up by id.
        this(component, root, s(component, root, 2, sIncludes, sViewsWithIds));
    }

    public MovieCardBindingImpl(b.k.f_2 l,
                                View view,
                                Object[] objArr) {
        super(l, view, 0, (androidx.cardview.widget.CardView) objArr[0]);
        this.cardView.setTag(null);
        this.movieItem = (app.databinding.MovieItemBinding) objArr[1];
        x(this.movieItem);

        y(view);
        p();
    }

    /**
     * This binding writes nothing itself. The included item is passed along on every pass.
     */
    @Override
    public void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.i(movieItem);
    }

    /**
     * Work is pending if this binding or the included item has any.
     */
    @Override
    public boolean o() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (movieItem.o()) {
            return true;
        }
        return false;
    }

    /**
     * Marks the included item as well, so both start a full pass together.
     */
    @Override
    public void p() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        movieItem.p();
        v();
    }
}
