package com.ralrinor.faceshadow.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.IM.LocationMessagePickActivityTest;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;
import com.ralrinor.faceshadow.home.near.BigMapActivity;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.chat.ui.model.NearbyUser;
import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.user.UserSession;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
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

/** The 发现 tab: people near the device's position, nearest first, from the backend. */
@RunWith(RobolectricTestRunner.class)
public class FragmentFindTest {

    // Somewhere no other test puts people: Lhasa, in the coordinates the app sends (GCJ-02).
    private static final double LAT = 29.6500;
    private static final double LON = 91.1300;

    private Application app;
    private ActivityController<HomeActivity> home;
    private final List<String> nearestFirst = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start();
        LocationHelper.stop();
        // Registered farthest first, so the order of registration would not pass the test.
        nearestFirst.add(0, livingAt("远方", LAT + 0.0450));
        nearestFirst.add(0, livingAt("同城", LAT + 0.0100));
        nearestFirst.add(0, livingAt("隔壁", LAT + 0.0005));
        SignedInApp.register("阿杰");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        LocationHelper.stop();
        SignedInApp.stop();
    }

    private static String livingAt(String nickName, double lat) throws Exception {
        return livingAt(nickName, lat, "");
    }

    private static String livingAt(String nickName, double lat, String birthdate) throws Exception {
        LoginData user = SignedInApp.register(nickName);
        HashMap<String, String> info = new HashMap<>();
        info.put("birthdate", birthdate);
        Network.getFaceShadowApi().improveInfo(user.getUserId(), "2", "0", info).blockingFirst();
        HashMap<String, String> position = new HashMap<>();
        position.put("lat", String.valueOf(lat));
        position.put("lon", String.valueOf(LON));
        Network.getFaceShadowApi().updateLocation(user.getUserId(), position).blockingFirst();
        return user.getUserId();
    }

    /** Opens the 发现 tab while the device reports the raw (WGS-84) position of LAT, LON. */
    private FragmentFind openFind() {
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("normalStart", true)).setup();
        home.get().findViewById(R.id.layout_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        double[] wgs = CoordinateTransform.transformInverse(LAT, LON);
        LocationMessagePickActivityTest.reportFix(wgs[0], wgs[1]);
        shadowOf(Looper.getMainLooper()).idle();
        return (FragmentFind) home.get().fragments[HomeActivity.TAB_FIND];
    }

    private static List<String> shownUserIds(FragmentFind find) {
        List<String> shown = new ArrayList<>();
        for (Object item : find.nearAdapter.getItems()) {
            if (item instanceof NearbyUser) {
                shown.add(((NearbyUser) item).getUserId());
            }
        }
        return shown;
    }

    @Test
    public void theDevicesPositionListsThePeopleAroundNearestFirst() {
        FragmentFind find = openFind();
        List<String> shown = new ArrayList<>();
        int nearest = -1;
        List items = find.nearAdapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof NearbyUser && nearestFirst.contains(((NearbyUser) items.get(i)).getUserId())) {
                shown.add(((NearbyUser) items.get(i)).getUserId());
                nearest = nearest < 0 ? i : nearest;
            }
        }
        assertEquals(nearestFirst, shown);

        RecyclerView list = find.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(nearest).itemView;
        assertEquals("隔壁", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // 0.0005° of latitude is 55 m.
        assertEquals("55米", ((TextView) row.findViewById(R.id.tv_date)).getText().toString().substring(0, 3));
    }

    @Test
    public void anAgeRangePickedInTheFilterDrawerNarrowsThePeopleAround() throws Exception {
        String twenty = livingAt("二十", LAT + 0.0002, LocalDate.now().minusYears(20).minusDays(1).toString());
        String forty = livingAt("四十", LAT + 0.0003, LocalDate.now().minusYears(40).minusDays(1).toString());
        SignedInApp.register("看客");
        FragmentFind find = openFind();
        assertTrue(shownUserIds(find).containsAll(Arrays.asList(twenty, forty)));

        HomeActivity screen = home.get();
        Screens.tapAt(find.getView(), find.mButtonFilter);
        screen.findViewById(R.id.layout_age).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        // 18 up to 25: the first start age and the eighth end age from it.
        ((NumberPicker) decor.findViewById(com.bigkoo.pickerview.R.id.options2)).setValue(7);
        decor.findViewById(com.bigkoo.pickerview.R.id.btnSubmit).performClick();
        assertEquals("18-25", screen.mTextAge.getText().toString());
        // A moment later: the list's first refresh has sprung back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = shownUserIds(find);
        assertTrue(shown.contains(twenty));
        assertFalse(shown.contains(forty));
    }

    @Test
    public void theMapButtonSlidesThePeopleDownToUncoverTheMap() {
        FragmentFind find = openFind();
        View button = find.getView().findViewById(R.id.btn_show_map);
        Screens.tapAt(find.getView(), button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(find.mSwipeLayout.slideRange, find.mLayoutMainContent.getTop());
        assertFalse(button.isShown());
        assertTrue(find.loadEnabled);
    }

    @Test
    public void aTapOnTheSmallMapOpensTheBigMapWhoseViewComesBack() {
        // The small map shows people only to someone who shows their own distance, once a position
        // is remembered (here from an earlier start).
        UserSession.setDistancePrivacy(false);
        UserSession.setCachedLat(LAT);
        UserSession.setCachedLon(LON);
        FragmentFind find = openFind();
        View map = find.mMapView;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        // The tap is confirmed after the double-tap timeout (300 ms), and the big map opens 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        ShadowActivity.IntentForResult big = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(BigMapActivity.class.getName(), big.intent.getComponent().getClassName());
        assertTrue(big.intent.getBooleanExtra("isUsingBigMapCenter", false));
        assertEquals(find.nearbyUsers, big.intent.getSerializableExtra("peoples"));

        // The big map was moved to the far neighbour; its people and centre replace the small map's.
        ArrayList<NearbyUser> there = new ArrayList<>(find.nearbyUsers.subList(0, 1));
        shadowOf(home.get()).receiveResult(big.intent, 1201, new Intent().putExtra("zoom", 14f)
                .putExtra("lat", LAT + 0.0450).putExtra("lon", LON).putExtra("peoples", there).putExtra("useBigMapCenter", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LAT + 0.0450, find.currentLat, 1e-9);
        assertEquals(there, find.nearbyUsers);
        assertTrue(find.useBigMapCenter);
    }

    @Test
    public void aNeighboursAvatarShowsOnTheSmallMap() throws Exception {
        String neighbour = livingAt("有头像", LAT + 0.0002);
        DynamicsSession.placeAvatar(neighbour);
        SignedInApp.register("看客");
        UserSession.setDistancePrivacy(false);
        UserSession.setCachedLat(LAT);
        UserSession.setCachedLon(LON);
        FragmentFind find = openFind();

        // The avatar arrives on Glide's loader thread; its marker is the avatar's view on the map.
        assertTrue(VideoHallAccounts.await(() -> find.mMapView.findViewWithTag(neighbour) != null));
    }
}
