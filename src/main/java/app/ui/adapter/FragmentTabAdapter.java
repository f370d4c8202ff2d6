/*
 * Backs a pager with a caller-supplied list of fragments: the page count is the list size, each
 * position returns the fragment at that index, and the behavior flag goes straight to
 * FragmentStatePagerAdapter.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentStatePagerAdapter;

@SuppressLint("WrongConstant")
public final class FragmentTabAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is held by reference, so changes made to it by the caller are seen on the next
     * count or lookup.
     */
    private List<Fragment> fragments;

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public FragmentTabAdapter(FragmentManager fm, List<Fragment> fragments, int behavior) {
        super(fm, behavior);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        this.fragments = fragments;
    }

}
