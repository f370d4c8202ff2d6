/*
 * Callback points for player status ids and error codes, built from a Context.
 */
package app.model.manager;

import android.content.Context;

public class PlayerBridge {
    public PlayerBridge(Context context) {
    }
    public void onStatus(int statusId) {
    }
    public void onError(int err) {
   }
}
