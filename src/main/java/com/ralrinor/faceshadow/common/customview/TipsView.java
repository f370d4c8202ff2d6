/*
 * Compound view that inflates one fixed layout into itself from each constructor, so the layout's
 * children end up inside this LinearLayout whether it is built in code or from XML.
 */
package com.ralrinor.faceshadow.common.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralrinor.faceshadow.R;

public class TipsView extends LinearLayout {

    public final void inflateLayout(){
        // Passing this as the root attaches the inflated views here instead of returning a
        // detached tree.
        inflate(getContext(), R.layout.layout_my_view,this);
    }

    public TipsView(Context context) {
        super(context);
        inflateLayout();
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

}
