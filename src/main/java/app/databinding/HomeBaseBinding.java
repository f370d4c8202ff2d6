package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.customer.banner.view.NestedCoordinatorLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Views of the screening room page (fragment_screening_room).
 */
public abstract class HomeBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar2;

    @NonNull
    public final RelativeLayout bannerGroup;

    @NonNull
    public final LinearLayout indicator;

    @NonNull
    public final ViewPager innerViewpager;

    @NonNull
    public final Banner ivpAdvertise;

    @NonNull
    public final NestedCoordinatorLayout nsBody;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TabLayout tabLayout;

    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar2, RelativeLayout bannerGroup, LinearLayout indicator, ViewPager innerViewpager, Banner ivpAdvertise, NestedCoordinatorLayout nsBody, SmartRefreshLayout refreshLayout, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar2 = appbar2;
        this.bannerGroup = bannerGroup;
        this.indicator = indicator;
        this.innerViewpager = innerViewpager;
        this.ivpAdvertise = ivpAdvertise;
        this.nsBody = nsBody;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
    }
}
