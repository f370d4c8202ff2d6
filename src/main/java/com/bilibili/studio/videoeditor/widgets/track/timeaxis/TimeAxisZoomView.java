/*
 * Plain View subclass with the three standard constructors and no drawing, measuring or touch code
 * of its own, so it renders as an empty view.
 */
package com.bilibili.studio.videoeditor.widgets.track.timeaxis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TimeAxisZoomView extends View {


    public TimeAxisZoomView(Context context) {
        super(context);
    }

    public TimeAxisZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TimeAxisZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
