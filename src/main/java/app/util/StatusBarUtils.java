package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：状态栏文字颜色、透明状态栏，以及占位 View 的高度。
 */
public class StatusBarUtils {

    /**
     * dark true gives dark status bar text and icons for a light background, false light ones.
     * Has no effect before Android 6.0.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (dark) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * Makes the status bar transparent and lets the layout extend under it.
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Transparent status bar with dark (true) or light (false) text.
     */
    public static void setTranslucent(Activity activity, boolean dark) {
        setTranslucent(activity);
        setLightStatusBar(activity, dark);
    }

    /**
     * Gives the placeholder view the height of the status bar.
     */
    public static void fillStatusBar(Activity activity, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = DensityUtils.getStatusBarHeight(activity);
        view.setLayoutParams(params);
    }
}
