/*
 * Binds a screen layout whose title text shows a name taken from a ScreenHallBasicInfo, and which
 * includes a nested layout binding. setInfo, or setVariable with id 1, stores the info, sets dirty
 * bit 2 and requests a rebind. invalidateAll() sets bit 4 and invalidates the nested binding.
 * executeBindings reads and clears the flags, writes the title when bit 2 or 4 was set, and always
 * runs the nested binding's pass. hasPendingBindings() is true while either this binding or the
 * nested one has pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.ScreenHallBasicInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The views, info and header fields used below are inherited from AbstractScreenHallBinding.
 */
public class ScreenHallBinding extends AbstractScreenHallBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout rootView;
    // flag 2: info changed, flag 4: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        // Sized 16 to match the array that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // The include sits inside the view at slot 1, the collapsing toolbar. Its binding is
        // stored at slot 3, which the constructor casts to AbstractScreenHallInfoBinding.
        sIncludes.setIncludes(1, new String[]{"item_layout_screenhall_common"}, new int[]{3}, new int[]{R.layout.item_layout_screenhall_common});
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 4 to 15. Slots 1 and 2, the toolbar and the title text, have no entry
        // here, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.imageview, 4);
        sViewsWithIds.put(R.id.view_top_fill, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.ll_all_status_tab, 8);
        sViewsWithIds.put(R.id.view_gap_one, 9);
        sViewsWithIds.put(R.id.layout_tabLayout, 10);
        sViewsWithIds.put(R.id.tabLayout, 11);
        sViewsWithIds.put(R.id.view_gap_two, 12);
        sViewsWithIds.put(R.id.innerViewpager, 13);
        sViewsWithIds.put(R.id.title_layout, 14);
        sViewsWithIds.put(R.id.iv_back, 15);
    }

    public ScreenHallBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Sixteen slots: the root at 0, two untabled views at 1 and 2, the include at 3, and the
        // twelve ids.
        this(component, root, mapBindings(component, root, 16, sIncludes, sViewsWithIds));
    }

    public ScreenHallBinding(DataBindingComponent l, View view, Object[] objArr) {
        // The arguments follow the parent's parameter order. For example, the AppBarLayout comes
        // from slot 7, the ViewPager from 13 and the title TextView from 2, so each slot index
        // must stay in step with the id table.
        super(l, view, 1, (AppBarLayout) objArr[7], (AbstractScreenHallInfoBinding) objArr[3],
                (ImageView) objArr[4], (ViewPager) objArr[13], (ImageView) objArr[15], (FrameLayout) objArr[10],
                (LinearLayout) objArr[8], (SmartRefreshLayout) objArr[6],
                (TabLayout) objArr[11], (RelativeLayout) objArr[14], (CollapsingToolbarLayout) objArr[1],
                (TextView) objArr[2], (View) objArr[9], (View) objArr[12], (View) objArr[5]);
        this.rootView = (FrameLayout) objArr[0];
        this.rootView.setTag(null);
        // The tags of the toolbar and title text are cleared as well as the root's.
        this.collapsingToolbar.setTag(null);
        this.titleText.setTag(null);

        setRootTag(view);
        // Ends with invalidateAll(), so a freshly built binding starts with a full pass pending.
        invalidateAll();
    }

    @Override
    public void setInfo(@Nullable ScreenHallBasicInfo info) {
        // No equality check: passing the same info again still sets bit 2 and triggers another
        // rebind.
        this.info = info;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies observers of property id 1, the same id setVariable uses for info.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A setInfo that lands after this leaves bit 2 set, so
        // hasPendingBindings() reports pending work again.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Stays null when info is null, so the title is then set to null.
        String videoHallName = null;
        ScreenHallBasicInfo screenHallBasicInfo = this.info;
        // 6 is 2 | 4, so either an info change or a full rebind refreshes the title. After invalidateAll()
        // alone the flags are 4, and 4 & 6 = 4, so the title is written even while info is null.
        if ((dirtyFlags & 6L) != 0) {
            if (screenHallBasicInfo != null) {
                videoHallName = screenHallBasicInfo.getVideoHallName();
            }
        }
        // Example: after setInfo(x) alone the flags are 2, and 2 & 6 = 2, so the title becomes
        // x.getVideoHallName().
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, videoHallName);
        }
        // Runs on every pass, even when neither of this binding's bits was set.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, so the screen reports clean only when
        // both are clear.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves info unchanged. A value that is not a
        // ScreenHallBasicInfo fails the cast.
        if (1 == variableId) {
            setInfo((ScreenHallBasicInfo) variable);
        }
        else {
            variableSet = false;
        }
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
            // Replaces the flags with 4 alone, dropping a pending bit 2. The mask of 6 still makes
            // the next pass write the title from the current info.
            this.mDirtyFlags = 4L;
        }
        // The nested binding is invalidated first, so the pass requested next also fully rebinds
        // it.
        this.header.invalidateAll();
        requestRebind();
    }
}
