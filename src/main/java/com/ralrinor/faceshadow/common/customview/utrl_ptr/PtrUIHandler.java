package com.ralrinor.faceshadow.common.customview.utrl_ptr;

import app.ui.pageflip.PtrIndicator;

/**
 * Told by a PtrFrameLayout how its pull goes, so that a header can draw it. The calls come in the
 * order reset, prepare (the header starts to show), begin (the refresh runs), complete (the
 * refresh is done), and reset again once the header is hidden. onUIPositionChange follows every
 * move of the header; state holds the header offset and the refresh threshold.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator state);
}
