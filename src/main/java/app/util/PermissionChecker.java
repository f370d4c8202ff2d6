package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.permission.PermissionRequester;

/**
 * 权限检查：check 请求应用在清单里声明的全部危险权限，并回调是否全部被授予。
 */
public class PermissionChecker {

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Whether any of the permissions is not granted.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks for every dangerous permission the manifest declares and reports whether all of them
     * are granted.
     */
    public static void check(FragmentActivity activity, PermissionCallback callback) {
        String[] permissions = getDangerousPermissions(activity);
        new PermissionRequester(activity).request(permissions).subscribe(callback::onResult);
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static String[] getDangerousPermissions(Context context) {
        List<String> result = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    try {
                        PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
                        int protection = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                                ? info.getProtection() : info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE;
                        if (protection == PermissionInfo.PROTECTION_DANGEROUS) {
                            result.add(permission);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A permission the system does not know needs no runtime grant.
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result.toArray(new String[0]);
    }
}
