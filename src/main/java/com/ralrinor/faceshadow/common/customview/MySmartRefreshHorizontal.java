/*
 * Lays the inner refresh layout out as a box with this view's width and height swapped, centred on
 * this view. Every visible content child is turned 90 degrees inside that box, so content laid out
 * along one axis fills the other. Header and footer views are not touched here. Each layout pass
 * logs its values, and measuring is left to the parent class plus a log line.
 */
package com.ralrinor.faceshadow.common.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralrinor.faceshadow.R;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.api.RefreshInternal;

import com.cjt2325.cameralibrary.util.LogUtil;

public class MySmartRefreshHorizontal extends SmartRefreshHorizontal {
    public MySmartRefreshHorizontal(Context context) {
        super(context);
    }

    public MySmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // For a view 1080 wide and 600 tall the offset is -240, so the box spans 240 to 840 across
        // and -240 to 840 down: a 600 by 1080 box with the same centre.
        int offset = (height - width) / 2;
        int newLeft = -offset;
        int newTop = offset;
        LogUtil.i("dev---MySmartRefreshHorizontal--onLayout--changed:" + changed + "--left:" + newLeft + "--top:" + newTop + "--right:" + right + "--bottom:" + bottom);
        RefreshInternal refreshHeader = mRefreshLayout.getRefreshHeader();
        RefreshInternal refreshFooter = mRefreshLayout.getRefreshFooter();
        int count = mRefreshLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mRefreshLayout.getChildAt(i);
            if ((refreshHeader == null || child != refreshHeader.getView())
                    && (refreshFooter == null || child != refreshFooter.getView()))
            {
                if (child.getVisibility() != View.GONE)
                {
                    child.setTag(R.string.srl_component_falsify, child);
                    // Only sets the rotation when it differs, so repeated layout passes do not
                    // reapply it.
                    if(child.getRotation() != 90) {
                        child.setRotation(90);
                    }
                    // the final layout size is the swapped own size once a content child is laid out
                    width = bottom - top;
                    height = right - left;
                    child.measure(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));

                    child.layout(0, 0, height, width);
                    // With the default centre pivot, the 1080 by 600 child, rotated and shifted by
                    // -240 across and 240 down, lands centred in the 600 by 1080 box.
                    child.setTranslationX(newTop);
                    child.setTranslationY(newLeft);

                }
            }
        }
        // The box is placed at the offset position with the swapped own size; with no visible
        // content child it keeps the original width and height.
        mRefreshLayout.layout(newLeft, newTop, width + newLeft, height + newTop);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LogUtil.i("dev---MySmartRefreshHorizontal--onMeasure");
    }
}
