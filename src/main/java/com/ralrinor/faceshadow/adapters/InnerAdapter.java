package com.ralrinor.faceshadow.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each, in list order.
 */
public class InnerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;

    public InnerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The pages are lazy-loading fragments that start on setUserVisibleHint, which this
        // behaviour keeps calling.
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
