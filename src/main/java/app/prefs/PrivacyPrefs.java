package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;

import app.user.UserSession;
import app.util.DensityUtils;

/**
 * 本地保存的隐私与通知设置（登录时由服务器的值覆盖），以及测得的软键盘高度。
 */
public class PrivacyPrefs {
    public static final String PREFS_NAME = "privacy_prefs";
    public static final String KEY_PRIVACY_SETTING_INFO = "privacy_setting_info";
    public static final String KEY_KEYBOARD_HEIGHT = "keyboard_height";
    /**
     * Used until a keyboard has been measured once.
     */
    public static final float DEFAULT_KEYBOARD_HEIGHT_DP = 260f;

    public static final Gson gson = new Gson();

    public static SharedPreferences getSharedPreferences() {
        return FaceShadowApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: without stored settings every code is 0 except the distance type, which gets the
     * default type.
     */
    public static PrivacySettingInfo getPrivacySettingInfo() {
        String json = getSharedPreferences().getString(KEY_PRIVACY_SETTING_INFO, null);
        PrivacySettingInfo info = json == null ? null : gson.fromJson(json, PrivacySettingInfo.class);
        if (info == null) {
            info = new PrivacySettingInfo(0L, UserSession.getUserId(), 0, UserSession.DEFAULT_DISTANCE_TYPE, 0, 0, 0, 0, 0, 0, 0);
        }
        return info;
    }

    public static void savePrivacySettingInfo(PrivacySettingInfo info) {
        getSharedPreferences().edit().putString(KEY_PRIVACY_SETTING_INFO, gson.toJson(info)).apply();
    }

    /**
     * Height of the soft keyboard in pixels, which the emoji panels take over.
     */
    public static int getKeyboardHeight() {
        return getSharedPreferences().getInt(KEY_KEYBOARD_HEIGHT, DensityUtils.dpToPx(DEFAULT_KEYBOARD_HEIGHT_DP));
    }

    public static void setKeyboardHeight(int height) {
        getSharedPreferences().edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }
}
