/*
 * Hosts a video player that fills this frame and lets the user drag the whole frame around as a
 * window through WindowManager. onInterceptTouchEvent takes the gesture away from the player only
 * once the finger moves past the system touch slop. After that, onTouchEvent moves the window by
 * each change in raw screen coordinates. windowManager and layoutParams are public fields read
 * during drags, and they have to be assigned before the first move reaches onTouchEvent.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatPlayerView extends FrameLayout {
    /**
     * Last raw screen position of the finger, used to turn each move into a window offset.
     */
    public int lastRawX;
    public int lastRawY;

    /**
     * Down position in view coordinates; a move of 5 px or more from it counts as a drag.
     */
    public int startX;
    public int startY;

    public boolean moved;

    /**
     * Scaled touch slop from ViewConfiguration: how far a finger may wander before the touch is
     * treated as a drag.
     */
    public int touchSlop;
    public float downX;
    public float downY;

    public StandardGSYVideoPlayer player;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public FloatPlayerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initPlayer();
    }

    public final void initPlayer() {

        player = new StandardGSYVideoPlayer(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The player fills the frame and is centered in it.
        addView(player, layoutParams);
        player.setUp("http://media.example/sample_video.mp4", true,"测试视频");
        player.setIsTouchWiget(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:

                downX = event.getX();
                downY = event.getY();
                // The raw position is also recorded here because, once the gesture is intercepted,
                // the first MOVE in onTouchEvent reads lastRawX and lastRawY from this point.
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                // Example: with a slop of 16 px, a move of 20 px to the right returns true, and
                // from then on the events go to onTouchEvent instead of the player.
                if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();

                startX = (int) event.getX();
                startY = (int) event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                // Raw coordinates are used because the view moves along with the window; for
                // example, a finger moving from raw x 300 to 310 adds 10 to layoutParams.x.
                layoutParams.x += rawX - lastRawX;
                layoutParams.y += rawY - lastRawY;

                windowManager.updateViewLayout(this, layoutParams);

                lastRawX = rawX;
                lastRawY = rawY;

                int moveX = (int) event.getX() - startX;
                int moveY = (int) event.getY() - startY;
                if (Math.abs(moveX) >= 5 || Math.abs(moveY) >= 5) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Returns true only once a move has reached 5 px; a DOWN delivered here resets moved and
        // returns false.
        return moved;

    }


    public FloatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initPlayer();
    }

    public FloatPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initPlayer();
    }
}
