package com.ralrinor.faceshadow.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrinor.faceshadow.activities.screenhall.BoxHallActivity;
import com.ralrinor.faceshadow.home.HomeActivity;

import app.share.OverlayPermissionChecker;
import app.event.NotificationClickEvent;
import ui.widget.ActivityStack;
import org.greenrobot.eventbus.EventBus;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays 0 when the intent is null or has no "index" extra.
        int index = 0;
        if (intent != null && intent.hasExtra("index")) {
            index = intent.getIntExtra("index", 0);
        }

        // HomeActivity is opened when overlay permission is granted or no BoxHallActivity is on
        // the stack. Only a stacked BoxHallActivity without overlay permission is reopened
        // directly.
        if (OverlayPermissionChecker.INSTANCE.hasOverlayPermission(context) || !ActivityStack.getInstance().hasActivity(BoxHallActivity.class)) {
            EventBus.getDefault().post(new NotificationClickEvent());
            Intent it2 = new Intent(context, HomeActivity.class);
            it2.putExtra("intentType", 101);
            it2.putExtra("receiverMsg", true);
            it2.putExtra("index", index);
            // NEW_TASK is required because a receiver Context is not an activity. CLEAR_TOP
            // finishes anything above an existing HomeActivity instance.
            it2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(it2);
        } else {
            Intent intent1 = new Intent(context, BoxHallActivity.class);
            intent1.putExtra("intentType", 101);
            intent1.putExtra("receiverMsg", true);
            intent1.putExtra("souceType", 996);
            intent1.putExtra("index", index);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent1);
        }
    }
}
