package com.ralrinor.faceshadow.home;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mapbox.mapboxsdk.maps.MapView;

import app.util.LogUtils;

/**
 * This is a map view that also reports a tap to the listener. A tap is a DOWN followed by an UP with
 * no MOVE straying more than 8 px on either axis. The lifecycle methods below hand on to the map.
 */
public class MyMapView extends MapView {
    public float touchDownX = 0;
    public float touchDownY = 0;
    /**
     * This is true from ACTION_DOWN until a move goes past the 8 px threshold. After that it stays
     * false until the next DOWN, even if the finger returns.
     */
    public boolean clickPending = false;
    public OnMyMapClickListener listener;

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The map is ready once onCreate has run.
     */
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    public void onResume() { super.onResume(); }

    public void onPause() { super.onPause(); }

    public void onDestroy() { super.onDestroy(); }

    public void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // requestDisallowInterceptTouchEvent true,防止 父布局 拦截点击事件
        getParent().requestDisallowInterceptTouchEvent(true);
        // getAction() keeps the pointer index bits, so secondary-pointer events match no case and
        // leave the tap state unchanged.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                clickPending = true;
                LogUtils.d("safsfdsfdsfdsfdsfds======dwon");
                break;
            case MotionEvent.ACTION_MOVE:
                // These are offsets from the DOWN point in view pixels. For example, DOWN at
                // (100,100) and MOVE to (105,109) give dY = 9 > 8, which cancels the tap.
                float dX = motionEvent.getX() - touchDownX;
                float dY = motionEvent.getY() - touchDownY;
                // 忽略小范围的移动
                if (Math.abs(dX) > 8 || Math.abs(dY) > 8) {
                    clickPending = false;
                }
                LogUtils.d("safsfdsfdsfdsfdsfds======move");
                break;
            case MotionEvent.ACTION_UP:
                if (clickPending) {
                    LogUtils.d("safsfdsfdsfdsfdsfds======click");
                    // With no listener set, a detected tap is simply dropped.
                    if (listener != null) {
                        listener.onMapClick();
                    }
                }
                LogUtils.d("safsfdsfdsfdsfdsfds======up");
                break;
        }
        // dispatchTouchEvent super 必须调用,不能影响 view 事件的分发
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * This replaces any earlier listener. Passing null stops tap reporting.
     */
    public void setOnMyMapClickListener(OnMyMapClickListener listener) {
        this.listener = listener;
    }

    public interface OnMyMapClickListener {
        void onMapClick();
    }
}
