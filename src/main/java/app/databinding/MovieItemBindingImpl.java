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

/**
 * Binding of item_movie_common, which has no icon view. It binds no variables.
 */
public class MovieItemBindingImpl extends MovieItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.movie_name, 2);
        sViewsWithIds.put(R.id.icon_user, 3);
        sViewsWithIds.put(R.id.host_name, 4);
        sViewsWithIds.put(R.id.count_online, 5);
        sViewsWithIds.put(R.id.avatarView, 6);
    }

    @NonNull
    public final View mboundView0;

    public long mDirtyFlags = -1L;

    public MovieItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public MovieItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (DiscussionAvatarView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , null
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (ExTextView) bindings[2]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
