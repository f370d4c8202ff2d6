package com.ralrinor.faceshadow.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrinor.faceshadow.R;

import app.anim.DynamicContentFragment;
import app.home.lazy.ScreeningRoomFragment;
import app.ui.adapter.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The 主页 tab: the 放映厅 page and the feed pages 关注, 新鲜 and 附近, at the positions their
 * getTabIndex gives them. It opens on 新鲜, the page that shows its cached posts at once.
 */
public class FragmentHome extends Fragment {

    public TabLayout mTabLayout;
    public ViewPager mViewPager;

    public static final String[] TITLES = {"放映厅", "关注", "新鲜", "附近"};
    public static final int PAGE_FRESH = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mTabLayout = rootView.findViewById(R.id.tab_layout);
        mViewPager = rootView.findViewById(R.id.view_pager);
        List<Fragment> pages = new ArrayList<>();
        pages.add(new ScreeningRoomFragment());
        for (int i = 1; i < TITLES.length; i++) {
            pages.add(DynamicContentFragment.newInstance(TITLES[i]));
        }
        // Behaviour 0: the lazy pages learn through setUserVisibleHint that they are shown.
        mViewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), pages, 0));
        mViewPager.setOffscreenPageLimit(pages.size());
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < TITLES.length; i++) {
            mTabLayout.getTabAt(i).setText(TITLES[i]);
        }
        mViewPager.setCurrentItem(PAGE_FRESH, false);
        return rootView;
    }
}
