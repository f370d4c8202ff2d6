// Stand-in for ScrollableLayout's com.cpoopc.scrollablelayoutlib.ScrollableHelper
// (com.cpoopc:scrollablelayoutlib:1.0.1, not served here): knows the scrolling view of the page
// now shown and whether it is at its top.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {
    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    public interface ScrollableContainer {
        View getScrollableView();
    }
}
