/*
 * Defers a subclass's data loading until the fragment both has a view and is visible, and fires it
 * at most once per view. Visibility comes from setUserVisibleHint and view state from
 * onViewCreated. Either onActivityCreated or a later hint calls startLazyLoad. onDestroyView
 * resets both flags, so a recreated view loads again.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadFragment extends Fragment {

    /**
     * 标记UI视图是否已经创建
     */
    public boolean isViewCreated = false;

    /**
     * 标记数据是否已经被加载过
     */
    public boolean isDataLoaded = false;
    public boolean isVisibleToUser = false;//fragment是否可见

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            startLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDataLoaded = false;
        isViewCreated = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isViewCreated && !isDataLoaded) {
            startLazyLoad();//执行懒加载
        }
    }

    public final void startLazyLoad() {
        // Set before the callback so that a visibility hint arriving during onLazyLoad cannot
        // start a second load.
        isDataLoaded = true;
        onLazyLoad();
    }

    /**
     * 懒加载：被调用时表明Fragment已经初始化好了，而且对用户可见了
     */
    public abstract void onLazyLoad();
}
