/*
 * Turns touches on a view into single-tap callbacks. onTouch feeds each event to a
 * GestureDetector, and each confirmed single tap reports its x and y position, cast to int, to the
 * listener.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势处理
 */
public class GestureHandler implements View.OnTouchListener {

    public Context context;
    public GestureDetector detector;

    public interface SingleTapListener {
        /**
         * @param x 位置x
         * @param y 位置y
         */
        void onSingleTap(int x, int y);
    }

    //单点监听者
    public SingleTapListener listener;

    public GestureHandler(Context ctx, SingleTapListener singleTapListener) {
        if (ctx == null) {
            return;
        }
        context = ctx;
        listener = singleTapListener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap((int) e.getX(), (int) e.getY());
                }
                // onSingleTapConfirmed fires only once the double-tap timeout has passed without a
                // second tap.
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value tells the view whether the event was consumed.
        return detector.onTouchEvent(event);
    }
}
