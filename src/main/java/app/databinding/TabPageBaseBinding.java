/*
 * Holds the views of a tabbed page, a back button, a top bar, a tab strip and a ViewPager, in
 * public final fields. A subclass constructor assigns them once.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabPageBaseBinding extends ViewDataBinding {
    public final ImageView imageBack;
    public final ConstraintLayout layoutTop;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /**
     * Parameter order matches field order here. Each parameter has a distinct type, so a misplaced
     * argument fails to compile.
     */
    public TabPageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageBack
        , ConstraintLayout layoutTop
        , TabLayout tabLayout
        , ViewPager viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBack = imageBack;
        this.layoutTop = layoutTop;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
