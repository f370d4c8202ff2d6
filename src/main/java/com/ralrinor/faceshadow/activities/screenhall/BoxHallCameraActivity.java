/*
 * Shows a camera view whose height is sized from the screen and bar heights. onCreate inflates the
 * layout, turns off the light status bar and writes computeCameraHeight into the camera view's
 * layout params. onPause and onResume forward to the camera view so its lifecycle follows the
 * activity's. Every view lookup goes through findCachedViewById, which fills the shared viewCache
 * map.
 */
package com.ralrinor.faceshadow.activities.screenhall;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.BoxHallCameraView;
import com.ralrinor.faceshadow.R;

import app.ResourceIds;
import app.util.DensityUtils;
import app.util.StatusBarUtils;

import java.util.HashMap;

public final class BoxHallCameraActivity extends AppCompatActivity {

    /**
     * Created lazily on the first findCachedViewById call; maps autoboxed view ids to the views
     * found for them.
     */
    public HashMap viewCache;

    public final int computeCameraHeight() {
        int screenHeight = DensityUtils.getScreenHeight(this);
        int defaultStatusBarHeight = DensityUtils.getStatusBarHeight(this);
        int defaultNavigationBarHeight = DensityUtils.getNavigationBarHeight(this);
        int statusBarHeight = DensityUtils.getStatusBarHeight(this);
        // Only subtract statusBarHeight when the heights add up to the screen height with it, but not without it
        boolean isCompleteHeight = defaultStatusBarHeight != screenHeight
                && defaultStatusBarHeight + defaultNavigationBarHeight != screenHeight
                && (defaultStatusBarHeight + statusBarHeight == screenHeight
                || defaultStatusBarHeight + statusBarHeight + defaultNavigationBarHeight == screenHeight);

        if (isCompleteHeight) {
            screenHeight -= statusBarHeight;
        }

        // This subtraction always runs, using integer division: with screen 2000, status 60 and
        // navigation 120 the test above is false, so the result is 2000 - 60/3 = 1980.
        screenHeight -= DensityUtils.getStatusBarHeight(this) / 3;
        return screenHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxhall_camera);
        StatusBarUtils.setLightStatusBar(this, false);
        // Looked up through the cache, so onPause and onResume later reach this same view
        // instance.
        FrameLayout cameraView = (BoxHallCameraView) this.findCachedViewById(ResourceIds.camera_view);
        ViewGroup.LayoutParams layoutParams = cameraView.getLayoutParams();
        layoutParams.height = this.computeCameraHeight();
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BoxHallCameraView) this.findCachedViewById(ResourceIds.camera_view)).onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BoxHallCameraView) this.findCachedViewById(ResourceIds.camera_view)).onResume();
    }

    /**
     * Reads viewCache first and only calls findViewById on a miss, storing what it finds; a null
     * result is stored too but reads as a miss, so an absent id is searched again on every call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
