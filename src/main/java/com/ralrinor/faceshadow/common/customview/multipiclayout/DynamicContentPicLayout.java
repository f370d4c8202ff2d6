/*
 * A LinearLayout subclass that adds no behaviour of its own: each of its three constructors only
 * hands the context, XML attributes and default style attribute to the matching LinearLayout
 * constructor.
 */
package com.ralrinor.faceshadow.common.customview.multipiclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DynamicContentPicLayout extends LinearLayout {

    public DynamicContentPicLayout(Context context) {
        super(context);
    }

    public DynamicContentPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicContentPicLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
