/*
 * A ConstraintLayout that keeps only the top system window inset, zeroing left, right and bottom
 * on both the legacy fitSystemWindows path and the onApplyWindowInsets path.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BoxHallConstraintLayout  extends ConstraintLayout {

    public BoxHallConstraintLayout(Context context) {
        super(context);
    }

    public BoxHallConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxHallConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 清除左、右、下方的系统窗口边距，只保留顶部
     *
     * @param insets
     * @return
     */
    @Override
    public boolean fitSystemWindows(Rect insets) {
        // Below KitKat the insets are passed on unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.right = 0;
            insets.bottom = 0;
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * 只保留顶部的系统窗口边距
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // From KITKAT_WATCH on, only the top inset survives; on KitKat itself insets pass through
        // unchanged, and below KitKat they are returned without calling super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                WindowInsets consumed = insets.replaceSystemWindowInsets(0, insets.getSystemWindowInsetTop(), 0, 0);
                return super.onApplyWindowInsets(consumed);
            }
            return super.onApplyWindowInsets(insets);
        }
        return insets;
    }

}
