/*
 * Points ToastUtils at the gold notification layout with centred gravity, then shows the given
 * text in it.
 */
package app.util;

import android.view.Gravity;

import com.ralrinor.faceshadow.R;

import com.hjq.toast.ToastUtils;

public class GoldNotificationToast {
    public static void showToast(String text) {
        ToastUtils.setView(R.layout.layout_gold_notification_toast);
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.show(text);
    }
}
