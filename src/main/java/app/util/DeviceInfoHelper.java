/*
 * Static accessors for device details: the ID through DeviceIdUtils.getDeviceId, and the model and
 * OS release from android.os.Build.
 */
package app.util;

import android.content.Context;
import android.os.Build;

/**
 * 
 * 获取手机设备信息帮助类
 *
 */
public class DeviceInfoHelper {
    /**
     * 获取设备ID
     * 
     * @param context 上下文
     * @return 设备ID
     * @see DeviceIdUtils#getDeviceId(Context)
     */
    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备操作系统版本
     */
    public static String getAndroidVersion() {
        // E.g. release "10" gives "Android-10".
        return "Android-" + Build.VERSION.RELEASE;
    }
}
