package com.ralrinor.faceshadow.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.screenhall.ScreenHallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ApplyScreenRoomOwnerActivityTest {

    private ActivityController<ApplyScreenRoomOwnerActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theFormsBridgeOpensTheNewHallOnceApplied() throws Exception {
        // The H5 form itself is not loaded here: the test plays the page's side of the bridge.
        String url = "http://localhost/h5/applyHall.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyScreenRoomOwnerActivity.class)
                .putExtra("url", url);
        controller = Robolectric.buildActivity(ApplyScreenRoomOwnerActivity.class, intent).setup();
        ApplyScreenRoomOwnerActivity apply = controller.get();
        WebView page = apply.findViewById(R.id.web_view);
        ApplyScreenRoomOwnerActivity.JsInterface bridge =
                (ApplyScreenRoomOwnerActivity.JsInterface) shadowOf(page).getJavascriptInterface("android");

        // getInfo is asked of the page once it has loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:getInfo('11','22')", shadowOf(page).getLastLoadedUrl());

        bridge.clickOnAndroid("other");
        assertFalse(apply.isFinishing());
        // The WebView calls the bridge on a thread of its own.
        Thread pageThread = new Thread(() -> bridge.onRequestError("427", "放映厅申请成功"));
        pageThread.start();
        pageThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_sure).performClick();

        Intent hall = shadowOf(apply).getNextStartedActivity();
        assertEquals(ScreenHallActivity.class.getName(), hall.getComponent().getClassName());
        Bundle bundle = hall.getBundleExtra("activity_bundle");
        assertTrue(bundle.getBoolean("fromApplyPage"));
        assertTrue(apply.isFinishing());
    }
}
