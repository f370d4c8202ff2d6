/*
 * Provides typed get and put over one private SharedPreferences file, opened from the application
 * instance when the class first loads. Both methods dispatch on the runtime class of the value,
 * supporting Boolean, Integer, Long, Float and String. Any other value, including null, throws
 * IllegalArgumentException.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrinor.faceshadow.FaceShadowApplication;

public class SpUtils {
    public static SharedPreferences prefs = FaceShadowApplication.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);

    /**
     * The default value decides which getter runs, so its type must match how the key was stored;
     * get(k, 0) reads an int, while get(k, 0L) reads a long.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences sharedPreferences = prefs;
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (boolean) defaultValue));
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, (int) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sharedPreferences.getLong(key, (long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, (float) defaultValue));
        } else if (defaultValue instanceof String) {
            return (T) sharedPreferences.getString(key, (String) defaultValue);
        } else {
            throw new IllegalArgumentException("暂不支持该类型，请添加该类型再处理！key=" + key);
        }
    }

    public static <T> void put(String key, T object) {
        SharedPreferences.Editor editor = prefs.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (int) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (float) object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else {
            throw new IllegalArgumentException("暂不支持该类型，请添加该类型再处理！key=" + key);
        }
        // apply() updates the in-memory values at once and writes to disk asynchronously,
        // reporting no failure to the caller.
        editor.apply();
    }

}
