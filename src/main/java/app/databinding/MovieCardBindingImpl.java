/*
 * Binds a card layout that includes another layout, exposing the card and the included layout's
 * own binding. The include table places the nested binding in slot 1 of a two-slot array, with the
 * card at slot 0. Every call is forwarded to the child: invalidateAll() also invalidates it,
 * executeBindings() runs its pass, and hasPendingBindings() reports its pending work too. No
 * variable is bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class MovieCardBindingImpl extends MovieCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Sized 2 to match the array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Index 0 is the card view holding the include. The included binding goes to slot 1, which
        // the constructor casts to MovieItemBinding.
        sIncludes.setIncludes(0, new String[]{"item_movie_layout"}, new int[]{1}, new int[]{R.layout.item_movie_layout});
        sViewsWithIds = null;
    }

    @NonNull
    public final app.databinding.MovieItemBinding movieItem;

    public long mDirtyFlags = -1L;

    public MovieCardBindingImpl(@NonNull DataBindingComponent component, @NonNull View root) {
        // Two slots: the card at 0 and the included binding at 1.
        this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    public MovieCardBindingImpl(DataBindingComponent l,
                                View view,
                                Object[] objArr) {
        super(l, view, 0, (androidx.cardview.widget.CardView) objArr[0]);
        this.cardView.setTag(null);
        this.movieItem = (app.databinding.MovieItemBinding) objArr[1];
        // Registering the child through setContainedBinding links it to this binding, and it keeps
        // using this binding's lifecycle.
        setContainedBinding(this.movieItem);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The child's pass runs on every call, even when this binding's own bit was already clear.
        ViewDataBinding.executeBindingsOn(movieItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child makes this binding report pending as well, so the card counts
        // as clean only when both are clear.
        if (movieItem.hasPendingBindings()) {
            return true;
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The child is invalidated before this binding requests its rebind, so the following pass
        // runs the child's full pass too.
        movieItem.invalidateAll();
        requestRebind();
    }
}
