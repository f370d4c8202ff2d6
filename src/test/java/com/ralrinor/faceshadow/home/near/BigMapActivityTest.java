package com.ralrinor.faceshadow.home.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import app.location.CoordinateTransform;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.chat.ui.model.NearbyUser;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The big map of people nearby: hidden while distance privacy is on, following the map, handing its view back. */
@RunWith(RobolectricTestRunner.class)
public class BigMapActivityTest {

    // Kashgar: no other test puts people here.
    private static final double LAT = 39.4700;
    private static final double LON = 75.9900;

    private LoginData neighbour;
    private ActivityController<BigMapActivity> map;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        neighbour = SignedInApp.register("老王");
        HashMap<String, String> position = new HashMap<>();
        position.put("lat", String.valueOf(LAT + 0.01));
        position.put("lon", String.valueOf(LON));
        Network.getFaceShadowApi().updateLocation(neighbour.getUserId(), position).blockingFirst();
        SignedInApp.register("阿杰");
    }

    @After
    public void tearDown() {
        if (map != null) {
            map.pause().stop().destroy();
        }
        SignedInApp.stop();
    }

    private BigMapActivity openMap() {
        map = Robolectric.buildActivity(BigMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), BigMapActivity.class)
                .putExtra("zoom", 12f).putExtra("lat", LAT).putExtra("lon", LON)
                .putExtra("actualLat", LAT).putExtra("actualLon", LON)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return map.get();
    }

    private static Intent closeAndGetResult(BigMapActivity screen) {
        screen.findViewById(R.id.image_fork).performClick();
        // Butterknife takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(1201, shadow.getResultCode());
        return shadow.getResultIntent();
    }

    @SuppressWarnings("unchecked")
    private static List<String> people(Intent result) {
        List<String> ids = new ArrayList<>();
        for (NearbyUser user : (ArrayList<NearbyUser>) result.getSerializableExtra("peoples")) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    @Test
    public void showingMyDistanceUncoversTheMapAndBringsThePeopleAround() {
        UserSession.setDistancePrivacy(true);
        BigMapActivity screen = openMap();
        assertEquals(View.VISIBLE, screen.mLayoutBigMapCover.getVisibility());

        screen.findViewById(R.id.button_promise).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, screen.mLayoutBigMapCover.getVisibility());
        assertFalse(screen.findViewById(R.id.button_promise).isShown());
        assertEquals(0, Network.getFaceShadowApi().queryPrivacySettings(UserSession.getUserId())
                .blockingFirst().getData().getDistanceType());
        assertTrue(people(closeAndGetResult(screen)).contains(neighbour.getUserId()));
    }

    @Test
    public void draggingTheMapFarFetchesAroundTheNewCentreWhichGoesBackToTheNearbyTab() {
        UserSession.setDistancePrivacy(false);
        BigMapActivity screen = openMap();
        assertFalse(screen.findViewById(R.id.button_promise).isShown());
        dragEast(screen);

        Intent result = closeAndGetResult(screen);
        assertTrue(result.getBooleanExtra("useBigMapCenter", false));
        // The map moved east, to a centre more than a kilometre away.
        assertTrue(result.getDoubleExtra("lon", 0) > LON + 0.012);
        assertEquals(LAT, result.getDoubleExtra("lat", 0), 0.01);
        assertTrue(people(result).contains(neighbour.getUserId()));
    }

    /** Drags the map by its width towards the west, so it shows what lies east. */
    private static void dragEast(BigMapActivity screen) {
        View mapView = screen.mMapView;
        long down = SystemClock.uptimeMillis();
        float y = mapView.getHeight() / 2f;
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, mapView.getWidth() - 10, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, mapView.getWidth() / 2f, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 10, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theResetButtonBringsTheDraggedMapBackToTheUsersPlace() {
        UserSession.setDistancePrivacy(false);
        BigMapActivity screen = openMap();
        dragEast(screen);
        Screens.tapAt(screen.getWindow().getDecorView(), screen.findViewById(R.id.image_location_reset));

        AtomicReference<MapboxMap> map = new AtomicReference<>();
        screen.mMapView.getMapAsync(map::set);
        double[] place = CoordinateTransform.transformInverse(LAT, LON);
        assertEquals(place[1], map.get().getCameraPosition().target.getLongitude(), 1e-9);
        assertEquals(13.0, map.get().getCameraPosition().zoom, 1e-9);
        Intent result = closeAndGetResult(screen);
        assertFalse(result.getBooleanExtra("useBigMapCenter", true));
        assertEquals(LON, result.getDoubleExtra("lon", 0), 1e-4);
        assertTrue(people(result).contains(neighbour.getUserId()));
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

    @Test
    public void aNeighboursAvatarBecomesTheirMarkerOnTheUiThread() throws Exception {
        SignedInApp.useSession(neighbour);
        DynamicsSession.placeAvatar(neighbour.getUserId());
        SignedInApp.register("阿杰");
        UserSession.setDistancePrivacy(false);
        map = Robolectric.buildActivity(BigMapActivity.class, new Intent(RuntimeEnvironment.getApplication(), BigMapActivity.class)
                .putExtra("zoom", 12f).putExtra("lat", LAT).putExtra("lon", LON).putExtra("actualLat", LAT)
                .putExtra("actualLon", LON).putExtra("isUsingBigMapCenter", true)).setup();
        BigMapActivity screen = map.get();
        shadowOf(Looper.getMainLooper()).idle();

        // The reset asks for the people around; each avatar comes back on Glide's loader thread.
        screen.findViewById(R.id.image_location_reset).performClick();
        shadowOf(screen.mMapView).clearWasInvalidated();
        Thread.sleep(2000);
        assertFalse("the map was changed off the UI thread", shadowOf(screen.mMapView).wasInvalidated());
        assertTrue(VideoHallAccounts.await(() -> shadowOf(screen.mMapView).wasInvalidated()));

        screen.mMapView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.mMapView.layout(0, 0, 720, 1280);
        AtomicReference<MapboxMap> shown = new AtomicReference<>();
        screen.mMapView.getMapAsync(shown::set);
        double[] home = CoordinateTransform.transformInverse(LAT + 0.01, LON);
        PointF place = shown.get().getProjection().toScreenLocation(new LatLng(home[0], home[1]));
        Screens.touch(screen.mMapView, MotionEvent.ACTION_DOWN, place.x, place.y - 2);
        Screens.touch(screen.mMapView, MotionEvent.ACTION_UP, place.x, place.y - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(neighbour.getUserId(), shadowOf(screen).getNextStartedActivity().getStringExtra("userId"));
    }
}
