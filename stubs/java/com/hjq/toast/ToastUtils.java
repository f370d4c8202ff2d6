// Stand-in for hjq ToastUtils' com.hjq.toast.ToastUtils (com.hjq:toast, not served here): one
// shared Toast with a custom layout and gravity, shown on the main thread once init has given
// the application.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static IToastStyle style;
    private static Toast toast;
    private static int layoutId;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    public static void init(Application application) {
        ToastUtils.application = application;
        toast = null;
    }

    public static void initStyle(IToastStyle style) {
        ToastUtils.style = style;
    }

    public static void setView(int id) {
        layoutId = id;
        toast = null;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
        toast = null;
    }

    public static void show(final CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast shown = obtainToast();
                if (shown == null) {
                    return;
                }
                View view = shown.getView();
                TextView message = view == null ? null : (TextView) view.findViewById(android.R.id.message);
                if (message != null) {
                    message.setText(text);
                } else {
                    shown.setText(text);
                }
                shown.show();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static Toast obtainToast() {
        if (toast != null) {
            return toast;
        }
        if (application == null) {
            return null;
        }
        if (layoutId != 0) {
            toast = new Toast(application);
            toast.setView(LayoutInflater.from(application).inflate(layoutId, null));
            toast.setDuration(Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(application, "", Toast.LENGTH_SHORT);
        }
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        return toast;
    }
}
