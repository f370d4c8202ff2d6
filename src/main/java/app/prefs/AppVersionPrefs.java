package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrinor.faceshadow.FaceShadowApplication;

/**
 * 协议与版本检查的本地记录：是否已同意用户协议和隐私政策，上次忽略更新的时间和版本。
 */
public class AppVersionPrefs {
    public static final String PREFS_NAME = "app_version";
    public static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";
    public static final String KEY_LAST_CHECK_TIME = "last_check_time";
    public static final String KEY_LOCAL_APP_VERSION = "local_app_version";

    public static SharedPreferences getSharedPreferences() {
        return FaceShadowApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Whether the user agreement and privacy policy were accepted on the launch screen. The SDKs
     * are started only after that.
     */
    public static boolean isAgreementAccepted() {
        return getSharedPreferences().getBoolean(KEY_AGREEMENT_ACCEPTED, false);
    }

    public static void setAgreementAccepted() {
        getSharedPreferences().edit().putBoolean(KEY_AGREEMENT_ACCEPTED, true).apply();
    }

    /**
     * When the update dialog was last ignored, in milliseconds; 0 when never.
     */
    public static long getLastCheckTime() {
        return getSharedPreferences().getLong(KEY_LAST_CHECK_TIME, 0L);
    }

    /**
     * The version that was offered when the update was last ignored; 0 when never.
     */
    public static long getLocalAppVersion() {
        return getSharedPreferences().getLong(KEY_LOCAL_APP_VERSION, 0L);
    }

    /**
     * 记录忽略更新的时间和版本
     */
    public static void saveIgnoreTime(long time, int versionCode) {
        getSharedPreferences().edit()
                .putLong(KEY_LAST_CHECK_TIME, time)
                .putLong(KEY_LOCAL_APP_VERSION, versionCode)
                .apply();
    }
}
