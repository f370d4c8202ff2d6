// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (the Getui push cloud is not available here).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Starts the app's push service and hands the app's intent service this device's client id. The
 * client id is made once (32 hex digits) and kept in the app's preferences, as the SDK keeps its
 * own. The id reaches the intent service as soon as both {@link #initialize} and
 * {@link #registerPushIntentService} have been called, in either order. Payloads from the push
 * cloud are sent with {@link PushCloud#transmit}.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();

    private boolean initialized;
    private Class<? extends GTIntentService> intentServiceClass;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized <T extends Service> void initialize(Context context, Class<T> pushServiceClass) {
        context.startService(new Intent(context, pushServiceClass));
        initialized = true;
        handClientId(context);
    }

    public synchronized <T extends GTIntentService> void registerPushIntentService(Context context,
                                                                                    Class<T> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
        handClientId(context);
    }

    /** This device's client id, made on first use. */
    private String clientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("getui_push", Context.MODE_PRIVATE);
        String clientId = preferences.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("clientId", clientId).apply();
        }
        return clientId;
    }

    synchronized Class<? extends GTIntentService> intentServiceClass() {
        return initialized ? intentServiceClass : null;
    }

    private void handClientId(Context context) {
        if (!initialized || intentServiceClass == null) {
            return;
        }
        context.startService(new Intent(context, intentServiceClass)
                .setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId(context)));
    }
}
