/*
 * Delays a fragment's first data load until its view has been created and the fragment has been
 * made visible to the user. onCreateView and setUserVisibleHint each set their own flag and call
 * tryLazyLoad, so whichever happens second runs lazyLoadInit. Clearing shouldLoad keeps later
 * visibility changes from loading again.
 */
package app.home.lazy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public abstract class LazyLoadFragment extends Fragment {
    public boolean shouldLoad = true;

    public View rootView;
    public boolean viewCreated;
    public boolean visibleToUser;

    public final boolean getShouldLoad() {
        return shouldLoad;
    }

    public final void setShouldLoad(boolean shouldLoad) {
        this.shouldLoad = shouldLoad;
    }

    /**
     * Subclasses that call lazyLoadInit directly must clear shouldLoad themselves, because only
     * this path does it.
     */
    public void loadData() {
        shouldLoad = false;
        lazyLoadInit();
    }

    public abstract void lazyLoadInit();

    public final void tryLazyLoad() {
        if (viewCreated && visibleToUser && shouldLoad) {
            loadData();
            // Both flags are reset, so a later load needs a new view and a new visible hint as
            // well as shouldLoad.
            viewCreated = false;
            visibleToUser = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        viewCreated = true;
        if (visibleToUser && shouldLoad) {
            tryLazyLoad();
            viewCreated = false;
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view recreated after this will not load again unless shouldLoad is set back to true.
        shouldLoad = false;
        viewCreated = false;
        clearCache();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visibleToUser = true;
            tryLazyLoad();
        } else {
            visibleToUser = false;
        }
    }

    /**
     * Only the base clearCache empties this map, and subclasses may override that method.
     */
    public HashMap<Integer, View> cachedViews;

    public void clearCache() {
        HashMap<Integer, View> cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
