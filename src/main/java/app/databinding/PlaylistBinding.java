package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.ralrinor.faceshadow.R;

/**
 * Binds the playlist layout. There is no mboundView0 here: slot 0, a LinearLayout, goes to the
 * base class, and only its tag is cleared afterwards.
 */
public class PlaylistBinding extends PlaylistBaseBinding {

    public static final d includedLayouts = null;
    public static final SparseIntArray viewIdMap;
    
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.text_title, 1);
        viewIdMap.put(R.id.text_playlist_count, 2);
        viewIdMap.put(R.id.tv_land_add, 3);
        viewIdMap.put(R.id.refreshLayout, 4);
        viewIdMap.put(R.id.recycler_view, 5);
        viewIdMap.put(R.id.view_bottom, 6);
        viewIdMap.put(R.id.tv_portrait_add, 7);
    }

    public PlaylistBinding(b.k.f_2 dataBindingComponent, View root) {
        // 8 covers slots 0 to 7, with tv_portrait_add at 7 as the highest.
        this(dataBindingComponent, root, s(dataBindingComponent, root, 8, includedLayouts, viewIdMap));
    }
    public PlaylistBinding(b.k.f_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        rootLayout.setTag(null);
        y(root);
        // Runs last, after the field initializer has set mDirtyFlags to all ones, so p()
        // overwrites that value with 0x1.
        p();
    }

    @Override
    public void p() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        v();
    }

    @Override
    public boolean o() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void g() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
