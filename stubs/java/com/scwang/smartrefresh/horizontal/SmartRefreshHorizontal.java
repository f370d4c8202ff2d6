// Stand-in for com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal
// (com.scwang.smartrefresh:SmartRefreshHorizontal:1.1.0, not served here): a SmartRefreshLayout
// turned on its side, holding the children given to it.
package com.scwang.smartrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class SmartRefreshHorizontal extends FrameLayout {
    protected final SmartRefreshLayout mRefreshLayout;

    public SmartRefreshHorizontal(Context context) {
        this(context, null);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshLayout = new SmartRefreshLayout(context);
        mRefreshLayout.setRotation(-90);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 0) {
            View child = getChildAt(0);
            removeViewAt(0);
            if (child instanceof RefreshHeader) {
                mRefreshLayout.setRefreshHeader((RefreshHeader) child);
            } else if (child instanceof RefreshFooter) {
                mRefreshLayout.setRefreshFooter((RefreshFooter) child);
            } else {
                mRefreshLayout.addView(child);
            }
        }
        addView(mRefreshLayout);
    }
}
