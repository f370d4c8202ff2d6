/*
 * Stores one string in the app's default SharedPreferences, under a key that h_2.f produces from a
 * constant. Reads and writes are synchronized on the instance, and a() always returns true.
 */
package com.tencent.a.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
 * SharedPrefs
 */
public final class d extends f_2 {

    public d(Context context){
        super(context);
    }

    @Override
    public final void a(String value) {
        synchronized (this) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(a_4).edit();
            editor.putString(h_2.f("4kU71lN96TJUomD1vOU9lgj9Tw=="), value);
            // commit writes synchronously and blocks until the value is stored.
            editor.commit();
        }
    }

    @Override
    public final String b() {
        synchronized (this) {
            return PreferenceManager.getDefaultSharedPreferences(a_4).getString(h_2.f("4kU71lN96TJUomD1vOU9lgj9Tw=="), null);
        }
    }

    @Override
    public final boolean a() {
        return true;
    }

}
