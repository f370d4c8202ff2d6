// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.util.DensityUtil
// (com.scwang.smartrefresh:SmartRefreshLayout:1.1.0, not served here): dp to pixels.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public int dip2px(float dpValue) {
        return dp2px(dpValue);
    }
}
