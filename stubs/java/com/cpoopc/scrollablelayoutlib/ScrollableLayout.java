// Stand-in for ScrollableLayout's com.cpoopc.scrollablelayoutlib.ScrollableLayout
// (com.cpoopc:scrollablelayoutlib:1.0.1, not served here): a vertical layout whose first child
// (the header) scrolls away before the current page's scrolling view takes over.
package com.cpoopc.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private float lastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /** Pull-to-refresh may start only with the header fully shown and the page at its top. */
    public boolean canPtr() {
        return getScrollY() == 0 && helper.isTop();
    }

    private int maxScrollY() {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        return header == null ? 0 : header.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            // The content below the header gets the whole height, so it fills the view once the
            // header has scrolled away.
            View content = getChildAt(getChildCount() - 1);
            measureChildWithMargins(content, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY), 0);
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                int deltaY = (int) (lastY - y);
                lastY = y;
                int scrollY = getScrollY();
                if (deltaY > 0 && scrollY < maxScrollY()) {
                    scrollTo(0, Math.min(maxScrollY(), scrollY + deltaY));
                } else if (deltaY < 0 && scrollY > 0 && helper.isTop()) {
                    scrollTo(0, Math.max(0, scrollY + deltaY));
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
