package com.ralrinor.faceshadow.common.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the parent from intercepting its gestures, except that a downward move while already at
 * the top, or a rightward move of more than 5px, gives the gesture back to the parent. lastX and
 * lastY are updated on every event, so each delta covers only the movement since the previous
 * event.
 */
public class YourRecyclerView extends RecyclerView {


    public YourRecyclerView(Context context) {
        this(context, null);
    }
    public YourRecyclerView(Context context, AttributeSet attributeSet) {
        this(context,attributeSet,0);
    }
    public YourRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int lastX,lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int)ev.getY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y- lastY;
                // A mostly vertical move goes to the parent only when it moves down more than 5px
                // and the list cannot scroll further up.
                if(Math.abs(deltaY) > Math.abs(deltaX)) {
                    if(deltaY> 5&& !this.canScrollVertically( -1 )) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                else {
                    if(deltaX > 5) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }

        lastX = x;
        lastY = y;

        return super.dispatchTouchEvent(ev);
    }
}
