/*
 * Shows centered toasts built from a custom layout, using the application context so callers need
 * no Context of their own.
 */
package app.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;

/**
 * 全局吐司
 */

public class ToastUtils {


    public static void show(String content) {
        // show always uses the short duration.
        showToast(content, false);
    }

    public static void showToast(String content, boolean longToast) {
        // A new view and Toast are built on every call, so quick repeated calls queue several
        // toasts.
        View view = LayoutInflater.from(FaceShadowApplication.getAppContext()).inflate(R.layout.toast_clear_layout, null);
        TextView tv_toast_clear = view.findViewById(R.id.tv_toast_clear);
        tv_toast_clear.setText(content);
        Toast toast = new Toast(FaceShadowApplication.getAppContext());
        toast.setDuration(longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.show();
    }

    public static void hideToast(String s) {

    }
}
