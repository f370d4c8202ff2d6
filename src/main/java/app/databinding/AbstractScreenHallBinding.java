package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.bean.ScreenHallBasicInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views of the screen hall screen (activity_screen_hall), its included header and its variable
 * info.
 */
public abstract class AbstractScreenHallBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AbstractScreenHallInfoBinding header;

    @NonNull
    public final ImageView imageview;

    @NonNull
    public final ViewPager innerViewpager;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final FrameLayout layoutTabLayout;

    @NonNull
    public final LinearLayout llAllStatusTab;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View viewGapOne;

    @NonNull
    public final View viewGapTwo;

    @NonNull
    public final View viewTopFill;

    @Nullable
    protected ScreenHallBasicInfo info;

    public AbstractScreenHallBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, AbstractScreenHallInfoBinding header, ImageView imageview, ViewPager innerViewpager, ImageView ivBack, FrameLayout layoutTabLayout, LinearLayout llAllStatusTab, SmartRefreshLayout refreshLayout, TabLayout tabLayout, RelativeLayout titleLayout, CollapsingToolbarLayout collapsingToolbar, TextView titleText, View viewGapOne, View viewGapTwo, View viewTopFill) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.header = header;
        setContainedBinding(this.header);
        this.imageview = imageview;
        this.innerViewpager = innerViewpager;
        this.ivBack = ivBack;
        this.layoutTabLayout = layoutTabLayout;
        this.llAllStatusTab = llAllStatusTab;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.titleLayout = titleLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.titleText = titleText;
        this.viewGapOne = viewGapOne;
        this.viewGapTwo = viewGapTwo;
        this.viewTopFill = viewTopFill;
    }

    public abstract void setInfo(@Nullable ScreenHallBasicInfo info);

    @Nullable
    public ScreenHallBasicInfo getInfo() {
        return info;
    }
}
