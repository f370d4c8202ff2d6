package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ralrinor.faceshadow.R;

public class UserInfoItemBindingImpl extends UserInfoItemBinding  {

    public static final ViewDataBinding.d sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 hold the icon, nickname and content, and slot 0 is the root, which gives
        // the count of 4 below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_user, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        // This id comes from cn.jzvd.R rather than the app's R, and the layout's content view must
        // carry the same id.
        sViewsWithIds.put(cn.jzvd.R.id.content, 3);
    }
    // views
    public final LinearLayout mboundView0;

    public UserInfoItemBindingImpl(b.k.f_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public UserInfoItemBindingImpl(b.k.f_2 bindingComponent, View root, Object[] bindings) {
        // The casts follow UserInfoItemBinding's parameter order: content, iconImage, then
        // nicknameText.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        y(root);
        p();
    }

    @Override
    public void p() {
        synchronized(this) {
                // Resets the flags to bit 0 alone, which keeps o true until g clears it.
                dirtyFlags = 0x1L;
        }
        v();
    }

    @Override
    public boolean o() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void g() {
        // No variables are bound, so g only clears the flags.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
