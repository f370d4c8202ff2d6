/*
 * Static helpers that start app screens from a BaseActivity. Each opener funnels into
 * startActivityWithBundle, which builds an explicit Intent for the target class, attaches an
 * optional Bundle and can finish the caller. Openers that take no bundle go through
 * startActivityWithBundleDefault with mask 4, which forces the bundle to null so no extra is
 * attached. None of the four openers finish the caller; each passes false.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrinor.faceshadow.activities.screenhall.ScreenHallActivity;
import com.ralrinor.faceshadow.activities.screenhall.ScreenHallNotificationActivity;
import com.ralrinor.faceshadow.activities.screenhall.VideoManagerActivity;
import com.ralrinor.faceshadow.activities.videoedit.VideoInfoEditActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityNavigatorKt {
    /**
     * The bundle travels whole under "activity_bundle". When finishCaller is true the caller finishes right
     * after the start and leaves the back stack.
     */
    public static final <T extends Activity> void startActivityWithBundle(BaseActivity baseActivity, Class<T> activityClass, boolean finishCaller, Bundle bundle) {
        // The Kotlin null checks fail fast with an exception before any Intent is built, so a null
        // receiver or class never reaches startActivity.
        Intrinsics.checkParameterIsNotNull(baseActivity, "receiver$0");
        Intrinsics.checkParameterIsNotNull(activityClass, "mClass");
        Intent intent = new Intent(baseActivity, activityClass);
        // A null bundle adds no extra, so the started screen finds no "activity_bundle" key rather
        // than an empty bundle.
        if (bundle != null) {
            intent.putExtra("activity_bundle", bundle);
        }
        baseActivity.startActivity(intent);
        // finish runs only after startActivity has been called, so the new screen is already
        // launched when the caller leaves.
        if (finishCaller) {
            baseActivity.finish();
        }
    }

    /**
     * Bit 4 of mask defaults the bundle to null, so no extra is added.
     */
    public static void startActivityWithBundleDefault(BaseActivity baseActivity, Class activityClass, boolean finishCaller, Bundle bundle, int mask, Object marker) {
        if ((mask & 4) != 0) {
            bundle = null;
        }
        // marker is not read; only mask affects the arguments.
        startActivityWithBundle(baseActivity, activityClass, finishCaller, bundle);
    }

    public static final void openScreenHall(BaseActivity baseActivity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(baseActivity, "receiver$0");
        // The bundle is passed through as is and may be null, in which case no extra is added.
        startActivityWithBundle(baseActivity, ScreenHallActivity.class, false, bundle);
    }

    public static final void openScreenHallNotification(BaseActivity baseActivity) {
        Intrinsics.checkParameterIsNotNull(baseActivity, "receiver$0");
        // Mask 4 sets bit 4, so the null bundle is kept null and the notification screen starts
        // with no extras.
        startActivityWithBundleDefault(baseActivity, ScreenHallNotificationActivity.class, false, null, 4, null);
    }

    public static final void openVideoInfoEdit(BaseActivity baseActivity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(baseActivity, "receiver$0");
        // Unlike openScreenHall, this opener requires a bundle, so the edit screen always receives
        // "activity_bundle".
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        startActivityWithBundle(baseActivity, VideoInfoEditActivity.class, false, bundle);
    }

    public static final void openVideoManager(BaseActivity baseActivity) {
        Intrinsics.checkParameterIsNotNull(baseActivity, "receiver$0");
        // Same path as openScreenHallNotification: mask 4 means no bundle extra.
        startActivityWithBundleDefault(baseActivity, VideoManagerActivity.class, false, null, 4, null);
    }
}
