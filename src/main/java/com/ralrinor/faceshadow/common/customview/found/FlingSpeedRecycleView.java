/*
 * A RecyclerView whose fling velocities are multiplied by separate horizontal and vertical factors
 * before the normal fling starts. Both factors start at 1.0, so flings stay unchanged until a
 * setter changes them.
 */
package com.ralrinor.faceshadow.common.customview.found;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FlingSpeedRecycleView extends RecyclerView {
    public double flingScaleX = 1.0d;
    public double flingScaleY = 1.0d;

    public FlingSpeedRecycleView(Context context) {
        super(context);
    }

    public FlingSpeedRecycleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlingSpeedRecycleView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Each velocity is scaled in double precision and then truncated toward zero. For example,
     * velocityY 4000 with a factor of 0.35 becomes 1400, and velocityX 7 with a factor of 0.1
     * becomes 0.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        double x = (double) velocityX;
        double scaleX = this.flingScaleX;
        Double.isNaN(x);
        double y = (double) velocityY;
        double scaleY = this.flingScaleY;
        Double.isNaN(y);
        return super.fling((int) (x * scaleX), (int) (y * scaleY));
    }

    public void setFlingSpeedX(double flingScaleX) {
        this.flingScaleX = flingScaleX;
    }

    public void setFlingSpeedY(double flingScaleY) {
        this.flingScaleY = flingScaleY;
    }
}
