// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshFooter
// (com.scwang.smartrefresh:SmartRefreshLayout:1.1.0, not served here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns whether the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
