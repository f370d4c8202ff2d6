// Stand-in for the Getui push cloud itself, which cannot be had here. Not a class of the SDK: it
// is how a test (or anything playing the push server) sends this device a transmitted payload.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a transmitted ("透传") payload to this device: it reaches onReceiveMessageData of the
 * intent service registered with {@link PushManager}, as a {@code GTTransmitMessage} whose
 * getPayload() returns the same bytes.
 */
public final class PushCloud {
    private PushCloud() {
    }

    /** Returns false, delivering nothing, while push is not initialised or no intent service is registered. */
    public static boolean transmit(Context context, byte[] payload) {
        Class<? extends GTIntentService> service = PushManager.getInstance().intentServiceClass();
        if (service == null) {
            return false;
        }
        context.startService(new Intent(context, service)
                .setAction(GTIntentService.ACTION_TRANSMIT)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        return true;
    }
}
