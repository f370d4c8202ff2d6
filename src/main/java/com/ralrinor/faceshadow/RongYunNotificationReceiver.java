/*
 * Receives push notifications from the Rong push library. Message display and click handling both
 * depend on the device brand: devices of the one hard-coded brand leave display to the library and
 * handle clicks here. All other devices show messages through ChatNotifier and leave clicks to the
 * library. Third-party push state changes are only logged.
 */
package com.ralrinor.faceshadow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util.LogUtils;
import app.share.BeepAndVibrateManager;
import app.share.ChatNotifier;
import app.share.DeviceUtilsKt;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongYunNotificationReceiver extends PushMessageReceiver {
    /**
     * Never assigned or read in this class.
     */
    public BeepAndVibrateManager beepAndVibrateManager = null;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtils.debug("123===", "onNotificationMessageArrived: ----->" + pushNotificationMessage.toString());
        // On the matched brand, returning false leaves the message to the library's own handling;
        // elsewhere ChatNotifier shows it and true reports it as handled.
        if ("Xiaomi".equals(DeviceUtilsKt.getBrand())) {
            LogUtils.debug("123===", "手机品牌：" + DeviceUtilsKt.getBrand());
            return false;
        }
        ChatNotifier.showPushNotification(context, pushNotificationMessage);
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        LogUtils.debug("123===", "onNotificationMessageClicked: ----->" + pushNotificationMessage.toString());
        if ("Xiaomi".equals(DeviceUtilsKt.getBrand())) {
            int cardType;
            if (pushNotificationMessage.getConversationType().getName().equals("chatroom")) {
                cardType = 3;
            } else {
                if (pushNotificationMessage.getObjectName().equals("LY_SystemMessageTypeIdentifier")) {
                    cardType = 2;
                } else {
                    cardType = 1;
                }
            }
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
            builder.appendPath("homeactivity").appendQueryParameter("isFromPush", "true");
            intent.setData(builder.build());
            intent.setPackage(context.getPackageName());
            intent.putExtra("what", cardType);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        super.onThirdPartyPushState(pushType, s, l);
        LogUtils.debug("123===", "融云第三方推送回调---->>>>>>>>" + s + "  " + l + "   - >" + pushType.getName());
    }
}
