/*
 * Decides whether the app may draw overlay windows, picking a check by Android version. Below API
 * 23 it asks AppOpsManager through reflection, and from API 23 it uses Settings.canDrawOverlays.
 * hasOverlayPermission sends exactly API 26 to a probe that adds and then removes a tiny window.
 * The reflection check and the probe both turn any exception into false.
 */
package app.overlay;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import app.util.LogUtils;

import java.lang.reflect.Method;

/**
 * 悬浮窗权限判断
 */
public class OverlayPermission {

    /**
     * 判断是否拥有悬浮窗权限
     *
     * @param context context
     * @return boolean
     */
    public static boolean canDrawOverlay(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 才用动态权限
            return checkOpPermission(context);
        }
        return Settings.canDrawOverlays(context);
    }

    /**
     * 检查 OP_SYSTEM_ALERT_WINDOW 权限
     */
    public static boolean checkOpPermission(Context context) {
        // Stays false if any reflective step throws, for example when the checkOp method cannot be
        // found.
        boolean result = false;
        try {
            AppOpsManager appOpsManager = (AppOpsManager)
                    context.getSystemService(Context.APP_OPS_SERVICE);
            Class appOpsManagerClass = AppOpsManager.class;
            // checkOp is looked up by name with (int, int, String) parameters because it is not
            // part of the public API.
            Method method = appOpsManagerClass.getMethod("checkOp",
                    int.class, int.class, String.class);
            // 24 即 OP_SYSTEM_ALERT_WINDOW
            Integer value = (Integer) method.invoke(appOpsManager,
                    24, Binder.getCallingUid(),
                    context.getApplicationContext().getPackageName());
            // If invoke returns null, unboxing throws here and the catch keeps the result false.
            result = value == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * android 8 增强权限的判断方式
     */
    public static boolean checkWindowPermission(Context context) {
        try {
            WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null)
                return false;
            // Tests the permission by really adding a window; a denied add throws and lands in the
            // catch.
            View viewToAdd = new View(context);
            // A 0x0 transparent window that takes no focus or touch stays unseen during the probe.
            WindowManager.LayoutParams params
                    ;
            // API 26 and later reject TYPE_SYSTEM_ALERT for apps, so the newer overlay type is
            // used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            } else {
                params = new WindowManager.LayoutParams(0, 0, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            }
            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            // Removed right after the add, so the probe leaves no window behind.
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            LogUtils.d("hasPermissionForO e:" + e.toString());
        }
        return false;
    }

    /**
     * 检测悬浮窗权限，Android O 单独处理
     *
     * @return bool
     */
    public static boolean hasOverlayPermission(Context context) {
        // Only API 26 uses the add-and-remove probe; for example, API 28 goes to
        // Settings.canDrawOverlays and API 21 to the AppOps check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return checkWindowPermission(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return checkOpPermission(context);
        }
    }
}
