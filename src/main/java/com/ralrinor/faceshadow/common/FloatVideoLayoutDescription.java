/*
 * Builds a rounded card holding a video player that floats as a window moved through a
 * WindowManager. Dragging moves the window so its centre follows the finger, and on release it
 * animates to the left or right screen edge. onInterceptTouchEvent takes a gesture from the
 * player's controls once it passes the touch slop. onTouch then does the move and the snap through
 * windowParams and windowManager, which must be assigned before touch events arrive. Expand and
 * close taps on the player go to an optional TinyWindowOptionListener.
 */
package com.ralrinor.faceshadow.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.customer.banner.video.WindowVideoView;

import app.util.DensityUtils;

@Deprecated
public class FloatVideoLayoutDescription extends CardView implements View.OnTouchListener {

    /**
     * Set once a drag passes the slop; on release it decides whether the gesture is consumed or
     * handed on as a possible click.
     */
    public Boolean moved = false;
    public float downX;
    public float downY;
    /**
     * Read during construction by initViews. Field initializers run before the constructor body,
     * so it is true there, and changing it afterwards does not affect initial playback.
     */
    public boolean autoPlay=true;
    public int touchSlop;
    public WindowManager.LayoutParams windowParams;
    public WindowManager windowManager;

    /**
     * Raw screen position of the last event that onTouch passed through to its end; the move slop
     * test compares against it.
     */
    public float downRawX;
    public float downRawY;
    /**
     * Non-null only while a snap animation exists; settleToEdge's end listener resets it to null.
     */
    public ValueAnimator moveAnimator;
    public TimeInterpolator interpolator;

    public TinyWindowOptionListener optionListener;

    public void setClickTinyWindowOptionListener(TinyWindowOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public FloatVideoLayoutDescription(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initViews();
    }

    public FloatVideoLayoutDescription(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initViews();
    }

    public FloatVideoLayoutDescription(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initViews();
    }

    /**
     * Adds the player filling the card with a centred, cropped thumbnail and prepares its source.
     * The full and close buttons only report to optionListener, which is checked for null at click
     * time because it can only be set after construction.
     */
    public final void initViews() {
        setRadius(25f);
        WindowVideoView videoView = new WindowVideoView(getContext());
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.test_pic1);
        videoView.setThumbImageView(imageView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(videoView, lp);

        String source1 = "http://9890.vod.myqcloud.com/9890_4e292f9a3dd011e6b4078980237cc3d3.f20.mp4";
        videoView.setUp(source1, true, "");
        videoView.setSeekOnStart(130000);
        if(autoPlay){
            videoView.startButton.performClick();
        }

        videoView.fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onExpand();
                }
            }
        });

        videoView.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onClose();
                }
            }
        });
    }

    /**
     * Android's cancel also runs onAnimationEnd, so a cancelled snap clears moveAnimator the same
     * way a finished one does.
     */
    public final void cancelMoveAnimation() {
        if (null != moveAnimator && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
    }

    /**
     * Precondition: moveAnimator must already be created with its update listener, as onTouch does
     * on ACTION_UP. This method only adds easing, cleanup and a 150 ms run.
     */
    public final void settleToEdge() {
        if (null == interpolator) {
            interpolator = new DecelerateInterpolator();
        }
        moveAnimator.setInterpolator(interpolator);
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                moveAnimator.removeAllUpdateListeners();
                moveAnimator.removeAllListeners();
                moveAnimator = null;
            }
        });
        moveAnimator.setDuration(150).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                // Returning true takes the rest of the gesture from the child player, so a tap
                // within the slop still reaches its buttons while a drag goes to the card.
                if (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final float moveX;
        final float moveY;
        moveX = event.getRawX();
        moveY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelMoveAnimation();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // MOVE returns before downRawX and downRawY are updated, so the slop is measured
                // from the last passed-through event, normally the DOWN, and not from the previous
                // move.
                if (Math.abs(moveX - downRawX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(moveY - downRawY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                    // Centres the window on the finger: with rawX 600 and width 300, x becomes
                    // 450.
                    int x = (int) (event.getRawX() - getWidth() / 2);
                    int y = (int) (event.getRawY() - getHeight() / 2);
                    windowParams.x = x;
                    windowParams.y = y;
                    windowManager.updateViewLayout(this, windowParams);
                }

                return true;
            case MotionEvent.ACTION_UP:
                // Snap the window to the nearer horizontal screen edge
                int startX = windowParams.x;
                int endX = 0;
                // Compares the window centre with the screen centre. With screen width 1080 and
                // view width 300, startX 500 gives 1300 > 1080, so endX is 780; startX 300 gives
                // 900, so endX is 0.
                if (startX * 2 + v.getWidth() > DensityUtils.getScreenWidth(getContext())) {
                    endX = DensityUtils.getScreenWidth(getContext()) - v.getWidth();
                } else {
                    endX = 0;
                }
                moveAnimator = ObjectAnimator.ofInt(startX, endX);
                moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int x = (int) animation.getAnimatedValue();
                        windowParams.x = x;
                        windowManager.updateViewLayout(FloatVideoLayoutDescription.this, windowParams);
                    }
                });
                settleToEdge();
                // A dragged gesture is consumed so the release does not also act as a click; an
                // undragged one falls through to the base handler.
                if (moved) {
                    return true;
                }
                break;
            default:
                break;
        }
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public interface TinyWindowOptionListener {
        void onExpand();

        void onClose();
    }
}
