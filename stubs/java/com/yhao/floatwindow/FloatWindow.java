// Stand-in for yhao FloatWindow's com.yhao.floatwindow.FloatWindow
// (com.github.yhaolpz:FloatWindow, not served here).
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * One floating window over the screen, built with {@link #with(Context)}: its view, size and
 * place as fractions of the screen, how it moves, and whether it stays when the app goes to
 * the background. Adding it needs the overlay permission.
 */
public class FloatWindow {

    private static FloatWindow instance;

    private final Context context;
    private final View view;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final int moveType;
    private final long moveDuration;
    private final TimeInterpolator moveInterpolator;
    private final boolean desktopShow;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private boolean shown;

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    /** The window built last, or null when none is built or it was destroyed. */
    public static FloatWindow get() {
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    private FloatWindow(B builder) {
        context = builder.context;
        view = builder.view;
        moveType = builder.moveType;
        moveDuration = builder.moveDuration;
        moveInterpolator = builder.moveInterpolator;
        desktopShow = builder.desktopShow;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        params.width = size(metrics, builder.widthType, builder.widthRatio);
        params.height = size(metrics, builder.heightType, builder.heightRatio);
        params.x = size(metrics, builder.xType, builder.xRatio);
        params.y = size(metrics, builder.yType, builder.yRatio);
        if (moveType == MoveType.slide) {
            view.setOnTouchListener(new DragListener());
        }
    }

    /** screenType 0 takes the ratio of the screen width, 1 of its height. */
    private static int size(DisplayMetrics metrics, int screenType, float ratio) {
        return (int) ((screenType == 0 ? metrics.widthPixels : metrics.heightPixels) * ratio);
    }

    public void show() {
        if (shown) return;
        windowManager.addView(view, params);
        shown = true;
        if (!desktopShow && lifecycleCallbacks == null && context instanceof Application) {
            lifecycleCallbacks = new ForegroundCallbacks();
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void dismiss() {
        if (lifecycleCallbacks != null) {
            ((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        if (shown && view.getParent() != null) {
            windowManager.removeView(view);
        }
        shown = false;
    }

    private class DragListener implements View.OnTouchListener {
        private float lastRawX;
        private float lastRawY;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    params.x += (int) (event.getRawX() - lastRawX);
                    params.y += (int) (event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    windowManager.updateViewLayout(view, params);
                    return true;
                case MotionEvent.ACTION_UP:
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int endX = params.x * 2 + v.getWidth() > screenWidth ? screenWidth - v.getWidth() : 0;
                    ValueAnimator animator = ValueAnimator.ofInt(params.x, endX);
                    animator.addUpdateListener(animation -> {
                        if (view.getParent() == null) return;
                        params.x = (Integer) animation.getAnimatedValue();
                        windowManager.updateViewLayout(view, params);
                    });
                    if (moveInterpolator != null) animator.setInterpolator(moveInterpolator);
                    animator.setDuration(moveDuration).start();
                    return true;
                default:
                    return false;
            }
        }
    }

    /** Without desktop show the window hides while no activity of the app is started. */
    private class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
        private int started = 1;

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
            if (started <= 0) {
                started = 0;
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static class B {
        private final Context context;
        private View view;
        private int widthType;
        private float widthRatio = 0.3f;
        private int heightType;
        private float heightRatio = 0.3f;
        private int xType;
        private float xRatio;
        private int yType = 1;
        private float yRatio;
        private int moveType;
        private long moveDuration = 300;
        private TimeInterpolator moveInterpolator;
        private boolean desktopShow = true;

        B(Context context) {
            this.context = context;
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int screenType, float ratio) {
            widthType = screenType;
            widthRatio = ratio;
            return this;
        }

        public B setHeight(int screenType, float ratio) {
            heightType = screenType;
            heightRatio = ratio;
            return this;
        }

        public B setX(int screenType, float ratio) {
            xType = screenType;
            xRatio = ratio;
            return this;
        }

        public B setY(int screenType, float ratio) {
            yType = screenType;
            yRatio = ratio;
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            moveDuration = duration;
            moveInterpolator = interpolator;
            return this;
        }

        public B setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        /** Replaces the window built before, if any; {@link FloatWindow#get()} then returns it. */
        public void build() {
            destroy();
            instance = new FloatWindow(this);
        }
    }
}
