package com.ralrinor.faceshadow.home.near;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.user.login.LoginData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.chat.ui.model.NearbyUser;
import app.location.CoordinateTransform;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The big map opens where the small one was, marks the user's own place, and its marker opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class BigMapActivityTest {

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    @Test
    public void theCameraStartsAtTheGivenCentreAndTheOwnMarkerOpensTheOwnProfile() throws Exception {
        LoginData me = SignedInApp.register("阿杰");
        NearbyUser self = new NearbyUser();
        self.setUserId(me.getUserId());
        self.setLat(31.2304);
        self.setLon(121.4737);
        ArrayList<NearbyUser> people = new ArrayList<>();
        people.add(self);
        double[] centre = CoordinateTransform.transformInverse(31.2304, 121.4737);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigMapActivity.class)
                .putExtra("zoom", 15f).putExtra("lat", centre[0]).putExtra("lon", centre[1])
                .putExtra("actualLat", 31.2304).putExtra("actualLon", 121.4737).putExtra("peoples", people);
        BigMapActivity screen = Robolectric.buildActivity(BigMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AtomicReference<MapboxMap> map = new AtomicReference<>();
        screen.mMapView.getMapAsync(map::set);
        CameraPosition camera = map.get().getCameraPosition();
        assertEquals(centre[0], camera.target.getLatitude(), 1e-9);
        assertEquals(centre[1], camera.target.getLongitude(), 1e-9);
        assertEquals(15.0, camera.zoom, 1e-9);

        screen.mMapView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.mMapView.layout(0, 0, 720, 1280);
        // The own marker stands on the user's place, which is the centre here.
        PointF place = map.get().getProjection().toScreenLocation(new LatLng(centre[0], centre[1]));
        Screens.touch(screen.mMapView, MotionEvent.ACTION_DOWN, place.x, place.y - 2);
        Screens.touch(screen.mMapView, MotionEvent.ACTION_UP, place.x, place.y - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me.getUserId(), profile.getStringExtra("userId"));
    }
}
