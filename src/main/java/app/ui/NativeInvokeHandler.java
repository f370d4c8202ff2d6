/*
 * Watches native player callbacks for an http_code entry and passes the code and url to a listener
 * on the main thread.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NativeInvokeHandler implements IjkMediaPlayer.OnNativeInvokeListener {

    public interface HttpCodeListener {
        void onHttpCode(int httpCode, String url);
    }

    public HttpCodeListener listener;

    public void setListener(HttpCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onNativeInvoke(int type, Bundle extras) {
        // Every invoke type returns true, whether or not a code was present.
        if (extras != null && extras.containsKey("http_code")) {
            String url = extras.getString("url");
            int httpCode = extras.getInt("http_code");
            dispatchHttpCode(httpCode, url);
        }
        return true;
    }

    /**
     * Dispatch http code to the listener.
     * Posts to the main thread.
     */
    public void dispatchHttpCode(final int httpCode, final String url) {
        if (listener == null) {
            return;
        }

        // A new main-looper Handler is made for each dispatch, and the callback runs after this
        // method has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onHttpCode(httpCode, url);
        });
    }
}
