// Stand-in for the Getui push SDK's com.igexin.sdk.PushService (the Getui push cloud is not available here).
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that holds the push connection; the app subclasses it and PushManager.initialize
 * starts it. The stand-in's push cloud is in-process, so it holds nothing and stays started.
 */
public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
