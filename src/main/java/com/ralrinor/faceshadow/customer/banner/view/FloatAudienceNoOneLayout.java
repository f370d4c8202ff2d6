/*
 * A floating window panel with an avatar, a nickname, a close button and a whole-window click.
 * Once added through WindowManager, it can be dragged and snaps to the nearer horizontal screen
 * edge on release. onInterceptTouchEvent takes a gesture away from the child views once it passes
 * the touch slop. onTouch, registered only by the WindowManager constructor, moves layoutParams
 * while dragging and animates layoutParams.x on release. The shared animator is created in onTouch
 * and must exist before snapToEdge starts it. An end listener clears it, and cancelAnimator stops
 * it on the next touch down.
 */
package com.ralrinor.faceshadow.customer.banner.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;

import app.share.CdnUrls;
import app.util.DensityUtils;
import shadow.transform.ImageLoader;

public class FloatAudienceNoOneLayout extends FrameLayout implements View.OnTouchListener{

    /**
     * Used by onInterceptTouchEvent; onTouch fetches the slop from ViewConfiguration again.
     */
    public int touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();

    /**
     * Updated only on down and non-drag up events, because the move branch returns early; the drag
     * threshold is measured from the last down point.
     */
    public float lastRawX;
    public float lastRawY;

    /**
     * Set once a drag passes the slop; on release, true consumes the up event so no click follows.
     */
    public Boolean moved = false;

    public ImageView headImage;
    public TextView nameText;

    /**
     * View-local coordinates of the last down event, used by the intercept slop check.
     */
    public float downX;
    public float downY;

    /**
     * Set only by the WindowManager constructor, which is also the only one that registers
     * onTouch.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;

    public TimeInterpolator interpolator;
    public ValueAnimator animator;

    public FloatAudienceNoOneLayout(Context context) {
        super(context);
        initView();
    }

    public FloatAudienceNoOneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatAudienceNoOneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FloatAudienceNoOneLayout(WindowManager windowManager, WindowManager.LayoutParams layoutParams, Context context) {
        super(context);
        initView();

        this.windowManager = windowManager;
        this.layoutParams = layoutParams;

        this.setOnTouchListener(this);
    }

    public final void cancelAnimator() {
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
    }

    public final void initView() {
        // Inflated with no parent, so the root's XML layout attributes are not applied as layout
        // params when it is added below.
        View root=LayoutInflater.from(getContext()).inflate(R.layout.layout_window_audience_no_one, null);

        headImage = (ImageView) root.findViewById(R.id.image_head);
        nameText = (TextView) root.findViewById(R.id.text_name);

        //关闭按钮
        root.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != optionListener) {
                    optionListener.onCloseClicked();
                }
            }
        });


        // A drag that passes the slop is intercepted, so the root gets a cancel event and this
        // click does not fire after dragging.
        root.setOnClickListener(new OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (null != optionListener){
                    optionListener.onWindowClicked();
                }
            }
        });


        this.addView(root);
    }
    /**
     * 显示头像和昵称
     * @param avatar
     * @param nickname
     */
    public void bindUserInfo(String avatar, String nickname) {

        ImageLoader.instance.loadRoundedImage(
                getContext(),
                CdnUrls.getResize30Url(avatar),
                headImage,
                DensityUtils.dpToPx(35.0f),
                0
        );
        nameText.setText(nickname);
    }

    /**
     * Requires animator to be set by onTouch first. The interpolator is created once and reused.
     * Because cancel also ends the animation, the end listener clears and nulls the animator in
     * both cases, so each release builds a fresh one.
     */
    public final void snapToEdge() {
        if (this.interpolator == null) {
            this.interpolator = new DecelerateInterpolator();
        }

        animator.setInterpolator(this.interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator = null;
            }
        });
        animator.setDuration(150).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimator();
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX() - this.downX;
                float offsetY = event.getY() - this.downY;

                // Returning true takes the gesture from the child views, and later events go to
                // onTouch.
                if (Math.abs(offsetX) > this.touchSlop || Math.abs(offsetY) > this.touchSlop) {
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelAnimator();
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
                // Snaps right when the center is past mid-screen; e.g. screen 1080, width 200: x
                // 500 gives 1200 > 1080 and ends at 880, while x 400 gives 1000 and ends at 0.
                int startX = layoutParams.x;
                // 松手后吸附到较近的屏幕左右边缘
                animator = ObjectAnimator.ofInt(startX,
                        (startX * 2 + v.getWidth() > DensityUtils.getScreenWidth(this.getContext()))
                                ? (DensityUtils.getScreenWidth(this.getContext()) - v.getWidth())
                                : 0);

                // Each animated value is written to layoutParams.x and pushed to the window.
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int x = (Integer) animation.getAnimatedValue();
                        layoutParams.x = x;
                        windowManager.updateViewLayout(FloatAudienceNoOneLayout.this, layoutParams);
                    }
                });
                snapToEdge();
                // A drag ends here with the event consumed; a tap falls through to normal touch
                // handling.
                if (moved) {
                    return true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - lastRawX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(y - lastRawY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                    // Centers the window under the finger; e.g. raw x 600 with width 200 gives x
                    // 500.
                    layoutParams.x = (int) (event.getRawX() - getWidth() / 2);
                    layoutParams.y = (int) (event.getRawY() - getHeight() / 2);
                    windowManager.updateViewLayout(FloatAudienceNoOneLayout.this, layoutParams);
                }
                // Every move is consumed, even below the slop.
                return true;
        }
        lastRawX = x;
        lastRawY = y;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setClickTinyWindowOptionListener(ClickOptionListener optionListener) {
        this.optionListener = optionListener;
    }

    /**
     * Optional; while null, close and window clicks do nothing.
     */
    public ClickOptionListener optionListener;

    public interface ClickOptionListener {
        void onCloseClicked();
        void onWindowClicked();
    }

}
