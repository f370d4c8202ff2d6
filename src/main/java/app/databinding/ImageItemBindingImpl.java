package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.config.ShareItem;

public class ImageItemBindingImpl extends ImageItemBinding  {

    public static final ViewDataBinding.d sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view ids are mapped, and the count of 3 below covers the root, the icon and the text.
        sViewsWithIds = null;
    }
    // views
    public final ConstraintLayout mboundView0;
    public final TextView mboundView2;

    public ImageItemBindingImpl(b.k.f_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.s(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ImageItemBindingImpl(b.k.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        y(root);
        p();
    }

    @Override
    public void p() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It sits outside the item bit so both can be pending
                // at once.
                dirtyFlags = 0x2L;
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
    public void setItem(ShareItem Item) {
        this.item = Item;
        synchronized(this) {
            // Marks only the item bit. The bits are ORed so a pending full rebind is not lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.v();
    }

    @Override
    public void g() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots the flags and clears them under the lock, so a setItem arriving during the
            // update below sets them again and is not dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemContent = null;
        ShareItem item = this.item;
        int itemRes = 0;

        // The mask 0x3 covers both bits. A flags value of 0x1 after setItem or 0x2 after p both
        // refresh the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    itemContent = item.getContent();
                    itemRes = item.getRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the icon gets resource id 0 and the text gets null.
            this.icon.setImageResource(itemRes);
            b.k.l.a.b(this.mboundView2, itemContent);
        }
    }
    // bit 0: item changed, bit 1: full rebind
    public long dirtyFlags = 0xffffffffffffffffL;
}
