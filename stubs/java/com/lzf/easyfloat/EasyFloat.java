// Stand-in for EasyFloat's com.lzf.easyfloat.EasyFloat
// (com.github.princekin-f:EasyFloat, not served here).
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * A floating window holding a layout, docked on a side of the screen: built with
 * {@link #with(Context)}, it slides in from the nearer edge when shown. Needs the overlay
 * permission.
 */
public class EasyFloat {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private ShowPattern displayMode = ShowPattern.ALL_TIME;
        private SidePattern side = SidePattern.RESULT_SIDE;
        private int gravity = Gravity.CENTER;
        private int layoutId;
        private OnInvokeView listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setShowPattern(ShowPattern displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder setSidePattern(SidePattern side) {
            this.side = side;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView listener) {
            this.layoutId = layoutId;
            this.listener = listener;
            return this;
        }

        /**
         * Inflates the layout, hands it to the listener and adds it over the screen. With
         * ALL_TIME the window is added through the application, so it outlives the activity.
         */
        public void show() {
            Context windowContext = displayMode == ShowPattern.ALL_TIME ? context.getApplicationContext() : context;
            WindowManager windowManager = (WindowManager) windowContext.getSystemService(Context.WINDOW_SERVICE);
            FrameLayout container = new FrameLayout(windowContext);
            View content = LayoutInflater.from(windowContext).inflate(layoutId, container, true);
            if (listener != null) {
                listener.invoke(content);
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = gravity;
            windowManager.addView(container, params);
            container.post(() -> new DefaultAnimator().enterAnim(container, params, windowManager, side).start());
        }
    }
}
