/*
 * Provides a ViewGroup with an empty onLayout, so any child added to it is never given a position
 * or size by this class. It only occupies its own measured bounds.
 */
package com.bilibili.studio.videoeditor.widgets.track.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class BiliEditorTrackCoverCommonView extends ViewGroup {


    public BiliEditorTrackCoverCommonView(Context context) {
        super(context);
    }

    public BiliEditorTrackCoverCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BiliEditorTrackCoverCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
