// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshInternal
// (com.scwang.smartrefresh:SmartRefreshLayout:1.1.0, not served here): what the layout tells a
// header or footer while it is pulled, released and finished.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** While pulled: percent is offset / height, 1 at the height that triggers the action. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Returns how long, in ms, the finished state stays shown before the view moves back. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
