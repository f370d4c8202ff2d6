/*
 * Finds the running process's name by matching its pid against the running-process list. It counts
 * as the main process when that name equals the package name.
 */
package app.share;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;
import app.imagecache.LogUtil;

public class ProcessUtils {

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getCurrentProcessName(Context context) {
        String processName = null;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        // Each running process is logged with its pid and package list before the search.
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            LogUtil.info("ProcessUtil-->pName:" + info.processName + " pid:" + info.pid + ":" + joinPackageNames(info.pkgList));
        }

        // Returns null when no entry has this pid, or when the matching entry's name is null.
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == android.os.Process.myPid()) {
                processName = processInfo.processName;
                if (processName != null) {
                    return processName;
                }
            }
        }

        return null;

    }


    public static String joinPackageNames(String[] stringArr) {
        // Puts a dash before each entry, so a and b give -a-b; null or empty input gives the empty
        // string.
        String result = "";
        if (stringArr != null) {
            for (String str : stringArr) {
                result = result + "-" + str;
            }
        }
        return result;
    }

    /**
     * 判断是否为主进程
     *
     * @return 是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // equals is called on the package name, so a null process name gives false.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

}
