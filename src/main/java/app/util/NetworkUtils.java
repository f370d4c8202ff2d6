package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrinor.faceshadow.FaceShadowApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * Whether the device has a connected network.
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) FaceShadowApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
