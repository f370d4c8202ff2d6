package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import app.imagecache.DensityUtil2;

/**
 * 尺寸与屏幕工具：dp/sp 与 px 的换算，屏幕、状态栏和导航栏的尺寸。
 */
public class DensityUtils {

    /**
     * Screen classes by the real screen height in dp, see getScreenSize.
     */
    public enum ScreenSize {
        NORMAL, MEDIUM, MAX
    }

    /**
     * dp to px with the application's density, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return DensityUtil2.dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil2.dp2pxWithContext(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The whole display, system bars included.
     */
    public static Point getRealSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        return point;
    }

    public static int getScreenWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return getRealSize(context).y;
    }

    /**
     * Height of the area the app may draw in, without the navigation bar.
     */
    public static int getContentHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimensionPixelSize(context.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimensionPixelSize(context.getResources(), "navigation_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getDimensionPixelSize(Resources.getSystem(), "navigation_bar_height");
    }

    /**
     * A navigation bar takes part of the display when the drawable area is shorter than the real
     * display.
     */
    public static boolean hasNavigationBar(Activity activity) {
        return getContentHeight(activity) < getScreenHeight(activity);
    }

    /**
     * MAX from 800dp of real screen height, MEDIUM from 700dp, NORMAL below.
     */
    public static ScreenSize getScreenSize(Context context) {
        int heightDp = pxToDp(context, getScreenHeight(context));
        if (heightDp >= 800) {
            return ScreenSize.MAX;
        } else if (heightDp >= 700) {
            return ScreenSize.MEDIUM;
        }
        return ScreenSize.NORMAL;
    }

    /**
     * A system dimension by name; 0 when the system has none.
     */
    public static int getDimensionPixelSize(Resources resources, String name) {
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
