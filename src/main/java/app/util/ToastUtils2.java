package app.util;

import android.view.Gravity;

import com.ralrinor.faceshadow.R;

import e.l.a.j_2;

/**
 * Shows text as a centered toast with zero offsets, using the gold notification layout.
 */
public class ToastUtils2 {
    public static void showToast(String text) {
        j_2.k(R.layout.layout_gold_notification_toast);
        j_2.g(Gravity.CENTER, 0, 0);
        j_2.m(text);
    }
}
