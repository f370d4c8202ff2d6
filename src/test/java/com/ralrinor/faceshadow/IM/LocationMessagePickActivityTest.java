package com.ralrinor.faceshadow.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.home.message.ChatActivity;
import com.ralrinor.faceshadow.home.publish.PoiItemSearchActivity;

import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.util.PermissionChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Picking a location in a chat: the picker centres on the device, and its search looks around that centre. */
@RunWith(RobolectricTestRunner.class)
public class LocationMessagePickActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start();
        LocationHelper.stop();
        SignedInApp.register("阿杰");
        SignedInApp.connectIm();
        shadowOf(app).grantPermissions(PermissionChecker.getDangerousPermissions(app));
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @After
    public void tearDown() {
        LocationHelper.stop();
        SignedInApp.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChatsLocationButtonOpensThePickerWhoseSearchLooksAroundTheDevice() {
        IMUserInfo friend = new IMUserInfo("小林", "head/xiaolin.png", "100", "116.39", "39.90", null, 0);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("toChatUserId", "100").putExtra("userInfo", friend)).setup();
        idle();
        chat.get().findViewById(R.id.layout_location).performClick();
        idle();
        ShadowActivity.IntentForResult open = shadowOf(chat.get()).getNextStartedActivityForResult();
        assertEquals(LocationMessagePickActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(20006, open.requestCode);
        chat.pause().stop().destroy();

        ActivityController<LocationMessagePickActivity> picker = Robolectric.buildActivity(LocationMessagePickActivity.class, open.intent).setup();
        idle();
        assertEquals(View.VISIBLE, picker.get().mLayoutMapContainer.getVisibility());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();

        picker.get().findViewById(R.id.layout_search).performClick();
        idle();
        ShadowActivity.IntentForResult search = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(PoiItemSearchActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(101, search.requestCode);
        // Around the device's position, in the coordinates the app keeps.
        double[] kept = CoordinateTransform.transform(31.2304, 121.4737);
        assertEquals(kept[0], search.intent.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(kept[1], search.intent.getDoubleExtra("lon", 0), 1e-9);
        picker.pause().stop().destroy();

        ActivityController<PoiItemSearchActivity> places = Robolectric.buildActivity(PoiItemSearchActivity.class, search.intent).setup();
        PoiItemSearchActivity screen = places.get();
        screen.mEditTextInput.setText("咖啡");
        assertEquals(View.VISIBLE, screen.mImageDeleteInput.getVisibility());
        screen.mImageDeleteInput.performClick();
        idle();
        assertEquals("", screen.mEditTextInput.getText().toString());
        assertEquals(View.GONE, screen.mImageDeleteInput.getVisibility());
        screen.mTextInputCancel.performClick();
        idle();
        assertTrue(screen.isFinishing());
        places.pause().stop().destroy();
    }

    @Test
    public void withoutTheMapThePickerHidesItAndOffersToFinish() {
        ActivityController<LocationMessagePickActivity> picker = Robolectric.buildActivity(LocationMessagePickActivity.class,
                new Intent(app, LocationMessagePickActivity.class).putExtra("needMap", false)).setup();
        assertEquals(View.GONE, picker.get().mLayoutMapContainer.getVisibility());
        assertEquals("完成", picker.get().mTextSend.getText().toString());
        picker.get().findViewById(R.id.text_cancel).performClick();
        idle();
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();
    }
}
