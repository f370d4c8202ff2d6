package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.overlay.OverlayPermission;

/**
 * The overlay permission the box hall's floating player needs.
 */
public class FloatWindowUtils {

    /** Same request code BoxHallActivity.onActivityResult waits for. */
    public static final int REQUEST_OVERLAY_PERMISSION = 1010;

    public static boolean checkPermissions(Context context) {
        return OverlayPermission.canDrawOverlay(context);
    }

    /** Opens the system page where the user allows this app to draw over other apps. */
    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_OVERLAY_PERMISSION);
    }
}
