package com.ralrinor.faceshadow.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;


import com.mapbox.mapboxsdk.maps.MapboxMap;

import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.VideoHallAccounts;
import com.ralrinor.faceshadow.home.message.ChatActivity;
import com.ralrinor.faceshadow.home.message.ChatActivityTest;
import com.ralrinor.faceshadow.home.message.LocationMessagePreviewActivity;
import com.ralrinor.faceshadow.home.publish.PoiItemSearchActivity;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.util.PermissionChecker;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Sending a location in a chat: the picker lists the places around the device, its search finds another, the friend sees it. */
@RunWith(RobolectricTestRunner.class)
public class LocationMessagePickActivityTest {

    private Application app;
    private LoginData friend;
    private LoginData me;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start();
        LocationHelper.stop();
        // A screen's callback still waiting for a fix would take the next fix from this test's.
        LocationHelper.getListeners().clear();
        friend = SignedInApp.register("小林");
        me = SignedInApp.register("阿杰");
        SignedInApp.connectIm();
        shadowOf(app).grantPermissions(PermissionChecker.getDangerousPermissions(app));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        LocationHelper.stop();
        LocationHelper.getListeners().clear();
        SignedInApp.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A place as a geocoder gives it. */
    public static Address place(String name, String address, double lat, double lon) {
        Address place = new Address(Locale.CHINA);
        place.setFeatureName(name);
        place.setAddressLine(0, address);
        place.setLatitude(lat);
        place.setLongitude(lon);
        return place;
    }

    /** The device's GPS reports a fix at lat, lon. */
    public static void reportFix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private ActivityController<ChatActivity> openChat(String userId, String nickName, String headImg) {
        IMUserInfo info = new IMUserInfo(nickName, headImg, userId, "116.39", "39.90", null, 0);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("toChatUserId", userId).putExtra("userInfo", info)).setup();
        idle();
        return chat;
    }

    @Test
    public void aPlacePickedAroundTheDeviceAndSearchedIsSentAndTheFriendsPreviewShowsItWithTheSender() {
        ActivityController<ChatActivity> chat = openChat(friend.getUserId(), "小林", "head/xiaolin.png");
        chat.get().findViewById(R.id.layout_location).performClick();
        idle();
        ShadowActivity.IntentForResult open = shadowOf(chat.get()).getNextStartedActivityForResult();
        assertEquals(LocationMessagePickActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(20006, open.requestCode);

        // The picker lists what the geocoder gives at the device's position.
        ActivityController<LocationMessagePickActivity> picker = Robolectric.buildActivity(LocationMessagePickActivity.class, open.intent).setup();
        idle();
        assertEquals(View.VISIBLE, picker.get().mLayoutMapContainer.getVisibility());
        shadowOf(picker.get().geocoder).setFromLocation(Arrays.asList(place("人民广场", "上海市黄浦区人民大道", 31.2304, 121.4737)));
        reportFix(31.2304, 121.4737);
        idle();
        assertEquals("人民广场|上海市黄浦区人民大道|", VideoHallAccounts.rowText(picker.get().mRecyclerView, 0));

        picker.get().findViewById(R.id.layout_search).performClick();
        idle();
        ShadowActivity.IntentForResult search = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(PoiItemSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(101, search.requestCode);
        // Around the device's position, in the coordinates the app keeps.
        double[] kept = CoordinateTransform.transform(31.2304, 121.4737);
        assertEquals(kept[0], search.intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(kept[1], search.intent.getDoubleExtra("lon", 0), 1e-9);

        // The search lists the places of that name nearest first; the one tapped goes back.
        ActivityController<PoiItemSearchActivity> places = Robolectric.buildActivity(PoiItemSearchActivity.class, search.intent).setup();
        PoiItemSearchActivity screen = places.get();
        shadowOf(screen.geocoder).setFromLocation(Arrays.asList(place("老外滩", "宁波市江北区中马路", 29.8826, 121.5547),
                place("外滩", "上海市黄浦区中山东一路", 31.2400, 121.4900)));
        screen.mEditTextInput.setText("外滩");
        screen.mEditTextInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("外滩|上海市黄浦区中山东一路|", VideoHallAccounts.rowText(screen.mRecyclerView, 0));
        VideoHallAccounts.row(screen.mRecyclerView, 0).itemView.performClick();
        assertTrue(screen.isFinishing());
        shadowOf(picker.get()).receiveResult(search.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        places.pause().stop().destroy();

        // It heads the list, selected, and is sent.
        assertEquals("外滩|上海市黄浦区中山东一路|", VideoHallAccounts.rowText(picker.get().mRecyclerView, 0));
        picker.get().findViewById(R.id.text_send).performClick();
        idle();
        assertTrue(picker.get().isFinishing());
        shadowOf(chat.get()).receiveResult(open.intent, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        picker.pause().stop().destroy();
        idle();
        List<Message> shown = chat.get().adapter.getMessages();
        LocationMessage sent = (LocationMessage) shown.get(shown.size() - 1).getContent();
        assertEquals("外滩", sent.getPoi());
        assertEquals(Message.SentStatus.SENT, shown.get(shown.size() - 1).getSentStatus());
        chat.pause().stop().destroy();

        // The friend opens it: the map stands on the place, with my avatar.
        SignedInApp.useSession(friend);
        SignedInApp.connectIm();
        ActivityController<ChatActivity> theirs = openChat(me.getUserId(), "阿杰", "head/ajie.png");
        ChatActivityTest.row(theirs.get(), 0).findViewById(R.id.layout_location_left).performClick();
        Intent previewIntent = shadowOf(theirs.get()).getNextStartedActivity();
        assertEquals("head/ajie.png", previewIntent.getStringExtra("iconUrl"));
        LocationMessagePreviewActivity preview = Robolectric.buildActivity(LocationMessagePreviewActivity.class, previewIntent).setup().get();
        AtomicReference<MapboxMap> map = new AtomicReference<>();
        preview.mMapView.getMapAsync(map::set);
        double[] onMap = CoordinateTransform.transformInverse(CoordinateTransform.transform(31.2400, 121.4900)[0],
                CoordinateTransform.transform(31.2400, 121.4900)[1]);
        assertEquals(onMap[0], map.get().getCameraPosition().target.getLatitude(), 1e-9);
        assertEquals(onMap[1], map.get().getCameraPosition().target.getLongitude(), 1e-9);
        assertEquals(1, preview.mMapView.getChildCount());
        assertTrue(preview.mMapView.getChildAt(0).findViewById(R.id.iv_head) instanceof ImageView);
        theirs.pause().stop().destroy();
    }

    /** A geocoder knowing a few places: at a point it gives them all, by a name those whose name holds it, in the order kept. */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(places.stream().limit(max).collect(Collectors.toList()));
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(places.stream().filter(place -> place.getFeatureName().contains(name)).limit(max).collect(Collectors.toList()));
        }
    }

    @Test
    @Config(shadows = KnownPlaces.class)
    public void pullingUpASearchAddsTheNextMatchesOfItsKeywordNearestFirst() {
        KnownPlaces.places.clear();
        // The geocoder gives the shops by its own ranking, farthest first: page 1 holds shops 25 to 6.
        for (int i = 25; i >= 1; i--) {
            KnownPlaces.places.add(place("春熙路" + i + "号", "成都市锦江区春熙路", 30.6540, 104.0800));
            KnownPlaces.places.add(place("太古里" + i + "号店", "成都市锦江区中纱帽街", 30.6500 + i * 0.001, 104.0830));
        }
        ActivityController<LocationMessagePickActivity> picker = Robolectric.buildActivity(LocationMessagePickActivity.class,
                new Intent(app, LocationMessagePickActivity.class)).setup();
        reportFix(30.6500, 104.0830);
        idle();
        Screens.tap(picker.get(), R.id.layout_search);
        PoiItemSearchActivity screen = Screens.follow(picker.get(), PoiItemSearchActivity.class);
        screen.mEditTextInput.setText("太古里");
        screen.mEditTextInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(20, screen.locationAdapter.getItemCount());

        // Scrolled to the end, the list is pulled up.
        screen.mRecyclerView.scrollToPosition(19);
        idle();
        float y = screen.mRefreshLayout.getHeight() - 10;
        Screens.touch(screen.mRefreshLayout, MotionEvent.ACTION_DOWN, 50, y);
        for (int step = 1; step <= 10; step++) {
            Screens.touch(screen.mRefreshLayout, MotionEvent.ACTION_MOVE, 50, y - step * 40);
        }
        Screens.touch(screen.mRefreshLayout, MotionEvent.ACTION_UP, 50, y - 400);
        idle();
        // Page 1 shows shops 6 to 25 nearest first; the pull adds the five it did not show, 1 to 5.
        assertEquals(25, screen.locationAdapter.getItemCount());
        for (int row = 0; row < 25; row++) {
            assertEquals("太古里" + ((row + 5) % 25 + 1) + "号店|成都市锦江区中纱帽街|", VideoHallAccounts.rowText(screen.mRecyclerView, row));
        }
        picker.pause().stop().destroy();
    }

    @Test
    public void withoutTheMapThePickerHidesItAndOffersToFinish() {
        ActivityController<LocationMessagePickActivity> picker = Robolectric.buildActivity(LocationMessagePickActivity.class,
                new Intent(app, LocationMessagePickActivity.class).putExtra("needMap", false)).setup();
        assertEquals(View.GONE, picker.get().mLayoutMapContainer.getVisibility());
        assertFalse(picker.get().mMapView.isShown());
        assertEquals("完成", picker.get().mTextSend.getText().toString());
        picker.get().findViewById(R.id.text_cancel).performClick();
        idle();
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
    }
}
