package com.ralrinor.faceshadow.common.customview.utrl_ptr;

import android.view.View;

/**
 * What a PtrFrameLayout asks its owner: whether a pull may start now, and what to do when a
 * refresh begins. The owner calls refreshComplete() on the frame once the refresh is done.
 */
public interface PtrHandler {

    /**
     * Asked before a downward drag turns into a pull. Return false while the content can still
     * scroll up.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
