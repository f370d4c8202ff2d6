/*
 * Handles a notification tap by choosing which screen to open and passing the tapped item's index
 * to it. The home screen opens, after a NotificationClickEvent is posted on the default EventBus,
 * when the overlay permission is granted or no BoxHallActivity is on the activity stack. Otherwise
 * BoxHallActivity is reopened with an extra source marker.
 */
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
        // Defaults to 0 when the intent or its "index" extra is missing.
        int index = 0;
        if (intent != null && intent.hasExtra("index")) {
            index = intent.getIntExtra("index", 0);
        }

        if (OverlayPermissionChecker.INSTANCE.hasOverlayPermission(context) || !ActivityStack.getInstance().hasActivity(BoxHallActivity.class)) {
            EventBus.getDefault().post(new NotificationClickEvent());
            Intent homeIntent = new Intent(context, HomeActivity.class);
            homeIntent.putExtra("intentType", 101);
            homeIntent.putExtra("receiverMsg", true);
            homeIntent.putExtra("index", index);
            // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP drops
            // any activities above an existing HomeActivity in that task.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(homeIntent);
        } else {
            Intent boxHallIntent = new Intent(context, BoxHallActivity.class);
            boxHallIntent.putExtra("intentType", 101);
            boxHallIntent.putExtra("receiverMsg", true);
            // Only this path adds the "souceType" extra, with 996. Both paths set intentType 101
            // and receiverMsg true.
            boxHallIntent.putExtra("souceType", 996);
            boxHallIntent.putExtra("index", index);
            boxHallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(boxHallIntent);
        }
    }
}
