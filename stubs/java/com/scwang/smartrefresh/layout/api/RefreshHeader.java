// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshHeader
// (com.scwang.smartrefresh:SmartRefreshLayout:1.1.0, not served here).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
