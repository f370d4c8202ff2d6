// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.OrientationUtils
// (gsyvideoplayer-java, not served here): follows the device's rotation for the player's
// activity, turning it to landscape and back.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private final OrientationEventListener orientationEventListener;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (rotation >= 300 || rotation <= 60) {
                    setRequested(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (rotation >= 240) {
                    setRequested(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (rotation >= 60 && rotation <= 120) {
                    setRequested(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
        orientationEventListener.enable();
    }

    private void setRequested(int orientation) {
        if (activity.getRequestedOrientation() != orientation && videoPlayer.isInPlayingState()) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public void releaseListener() {
        orientationEventListener.disable();
    }
}
