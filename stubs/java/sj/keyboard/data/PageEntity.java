// Stand-in for XhsEmoticonsKeyboard's sj.keyboard.data.PageEntity
// (com.github.w446108264:XhsEmoticonsKeyboard, not served here): one page of a page set, with its
// view made on demand by the page set's instantiate listener.
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class PageEntity<T extends PageEntity> {
    protected View rootView;
    protected PageViewInstantiateListener<T> pageViewInstantiateListener;

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener<T> listener) {
        this.pageViewInstantiateListener = listener;
    }

    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int position, T pageEntity) {
        if (pageViewInstantiateListener != null) {
            return pageViewInstantiateListener.instantiateItem(container, position, pageEntity);
        }
        return getRootView();
    }
}
