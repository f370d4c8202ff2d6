package com.ralrinor.faceshadow.common.customview.utrl_ptr.header;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.ralrinor.faceshadow.common.customview.utrl_ptr.PtrFrameLayout;
import com.ralrinor.faceshadow.common.customview.utrl_ptr.PtrHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bar-drawing pull-to-refresh header. */
@RunWith(RobolectricTestRunner.class)
public class StoreHouseHeaderTest {

    @Test
    public void theBarsFollowThePullAndAnimateOnlyWhileRefreshing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoreHouseHeader header = new StoreHouseHeader(activity);
        header.items.add(new StoreHouseBarItem(new PointF(0, 0), new PointF(20, 0), Color.WHITE, 2));
        PtrFrameLayout frame = new PtrFrameLayout(activity);
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.addView(new View(activity));
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }
        });
        activity.setContentView(frame);
        frame.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 720, 1280);

        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100, 500, 0));
        assertFalse(header.loading);
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(header.loading);
    }
}
