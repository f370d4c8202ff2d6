package com.ralrinor.faceshadow.user.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.user.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The five distance privacy options: each is stored at the backend as its distance type. */
@RunWith(RobolectricTestRunner.class)
public class DistancePrivacyActivityTest {

    private ActivityController<DistancePrivacyActivity> controller;

    @Before
    public void setUp() throws Exception {
        SignedInApp.start();
        SignedInApp.register("阿杰");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        SignedInApp.stop();
    }

    private static int storedType() {
        return Network.getFaceShadowApi().queryPrivacySettings(UserSession.getUserId()).blockingFirst().getData().getDistanceType();
    }

    private void choose(int id) {
        controller.get().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachOptionIsStoredAsItsDistanceTypeAndOpeningOrClosingIsKeptLocally() {
        controller = Robolectric.buildActivity(DistancePrivacyActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DistancePrivacyActivity screen = controller.get();
        // A new account shows its distance to everyone.
        assertEquals(View.VISIBLE, screen.mImage1.getVisibility());
        assertEquals(View.INVISIBLE, screen.mImage5.getVisibility());

        choose(R.id.layout_close);
        assertEquals(5, storedType());
        assertEquals(View.VISIBLE, screen.mImage5.getVisibility());

        choose(R.id.layout_all);
        assertEquals(0, storedType());
        assertFalse(UserSession.isDistancePrivacy());

        choose(R.id.layout_only_friend);
        assertEquals(1, storedType());
        assertEquals(View.VISIBLE, screen.mRadioGroup.getVisibility());
        screen.mRadioRight.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, storedType());

        choose(R.id.layout_only_nearly);
        assertEquals(3, storedType());
        assertEquals(View.GONE, screen.mRadioGroup.getVisibility());
        assertTrue(UserSession.isDistancePrivacy());

        choose(R.id.layout_distance);
        assertEquals(4, storedType());
    }
}
