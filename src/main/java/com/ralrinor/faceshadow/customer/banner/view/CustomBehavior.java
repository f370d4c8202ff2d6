/*
 * A CoordinatorLayout behavior that slides its child in as a RecyclerView dependency moves up. The
 * first nonzero gap between the dependency's y and the child's height is kept as initialOffset,
 * and each later change translates the child by the share of that gap still remaining.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class CustomBehavior extends CoordinatorLayout.Behavior<View> {

    public float initialOffset;

    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // 第一次有效回调时记录初始偏移量
        if (initialOffset == 0) {
            initialOffset = dependency.getY() - child.getHeight();
        }
        if (initialOffset == 0) {
            return false;
        }

        // E.g. child height 100, initial y 400 gives initialOffset 300; at y 250 the gap is 150,
        // so the translation is -50.
        float onerous = dependency.getY() - child.getHeight();
        float offset = (onerous < 0) ? 0 : onerous;

        float percent = offset / initialOffset;
        float amount = - (percent * child.getHeight());

        child.setTranslationY(amount);
        return true;
    }
}
