// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.util.SmartUtil
// (com.scwang.smartrefresh:SmartRefreshLayout:1.1.0, not served here).
package com.scwang.smartrefresh.layout.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class SmartUtil {
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
