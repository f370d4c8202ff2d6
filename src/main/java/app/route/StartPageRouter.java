/*
 * Sends the user on from a start screen according to the from code. "0" opens base info setup and
 * "1" opens head info. Any other value, null included, opens home in a fresh task. Each branch
 * turns off the transition animation and finishes the calling activity.
 */
package app.route;

import android.app.Activity;
import android.content.Intent;

import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.user.info.BaseInfoSetActivity;
import com.ralrinor.faceshadow.user.info.UserHeadInfoActivity;

public class StartPageRouter {

    public static void route(Activity activity,String from) {
        // "0".equals(from) is null safe, so a null from falls through to the home branch.
        if ("0".equals(from)) {
            Intent intent = new Intent(activity, BaseInfoSetActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            activity.finish();
        } else if ("1".equals(from)) {
            Intent intent = new Intent(activity, UserHeadInfoActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, HomeActivity.class);
            // Only the home branch sets "normalStart" to true.
            intent.putExtra("normalStart", true);
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so home
            // becomes the root and Back leaves the app.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
    }

}
