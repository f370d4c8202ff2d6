// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
// (com.scwang.smartrefresh:SmartRefreshLayout:1.1.0, not served here).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
