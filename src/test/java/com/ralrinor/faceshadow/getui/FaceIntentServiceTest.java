package com.ralrinor.faceshadow.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.PushCloud;
import com.igexin.sdk.PushManager;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.home.message.SystemNotificationActivity;

import app.chat.ui.PushMessageUtils;
import app.user.UserSession;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Getui pushes: the client id is registered once, a pass-through payload becomes a stored notice
 * and a notification whose tap opens the home screen's matching page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceIntentServiceTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedInApp.start();
        SignedInApp.register("阿杰");
        // As LoginActivity starts push after a login.
        PushManager.getInstance().initialize(app, FacePushService.class);
        PushManager.getInstance().registerPushIntentService(app, FaceIntentService.class);
        runPushServices();
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    /** Runs the intent-service starts the push SDK made, as the system would. */
    private void runPushServices() {
        for (Intent started = shadowOf(app).getNextStartedService(); started != null;
             started = shadowOf(app).getNextStartedService()) {
            if (FaceIntentService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildIntentService(FaceIntentService.class, started).create().handleIntent().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void aSystemNoticePushIsNotifiedStoredAndItsTapOpensTheNotices() {
        assertTrue(UserSession.isPushDeviceRegistered());

        String payload = "{\"id\":7,\"title\":\"系统通知\",\"content\":\"你的放映厅已通过审核\",\"message\":\"你的放映厅已通过审核\","
                + "\"msgType\":1,\"openJumpType\":1,\"pushTime\":\"1700000000000\"}";
        assertTrue(PushCloud.transmit(app, payload.getBytes(StandardCharsets.UTF_8)));
        runPushServices();

        Notification shown = notification(7);
        assertEquals("系统通知", shadowOf(shown).getContentTitle().toString());
        assertEquals("你的放映厅已通过审核", shadowOf(shown).getContentText().toString());
        assertEquals(1, PushMessageUtils.countUnreadPushMessages());

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, tap).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.TAB_MESSAGE, home.get().currentTab);
        Intent notices = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SystemNotificationActivity.class.getName(), notices.getComponent().getClassName());
        ActivityController<SystemNotificationActivity> list = Robolectric.buildActivity(SystemNotificationActivity.class, notices).setup();
        RecyclerView rows = list.get().mRecyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("你的放映厅已通过审核", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_description)).getText().toString());
        list.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void anIncomeNoticeArrivingWhileTheNoticesAreOpenIsListedUnderThem() {
        String notice = "{\"id\":11,\"title\":\"系统通知\",\"content\":\"你的放映厅已通过审核\",\"message\":\"你的放映厅已通过审核\","
                + "\"msgType\":1,\"openJumpType\":1,\"pushTime\":\"1700000000000\"}";
        PushCloud.transmit(app, notice.getBytes(StandardCharsets.UTF_8));
        runPushServices();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(notification(11).contentIntent).getSavedIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SystemNotificationActivity> list = Robolectric.buildActivity(SystemNotificationActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();

        String income = "{\"id\":12,\"title\":\"收益通知\",\"content\":\"你获得了 5 金币\",\"message\":\"你获得了 5 金币\","
                + "\"msgType\":1,\"openJumpType\":6,\"pushTime\":\"1700000060000\"}";
        PushCloud.transmit(app, income.getBytes(StandardCharsets.UTF_8));
        runPushServices();

        RecyclerView rows = list.get().mRecyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("你获得了 5 金币", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.text_description)).getText().toString());
        list.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void aNoticeArrivingWhileHomeIsOpenRaisesTheMessageBadge() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("normalStart", true)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.get().mTextViewUnreadCount.getVisibility());

        String payload = "{\"id\":10,\"title\":\"系统通知\",\"content\":\"新的活动开始了\",\"msgType\":1,\"openJumpType\":1,"
                + "\"pushTime\":\"1700000000000\"}";
        PushCloud.transmit(app, payload.getBytes(StandardCharsets.UTF_8));
        runPushServices();

        assertEquals(View.VISIBLE, home.get().mTextViewUnreadCount.getVisibility());
        assertEquals("1", home.get().mTextViewUnreadCount.getText().toString());
        home.pause().stop().destroy();
    }

    @Test
    public void theTaskCentreSwitchArrivesSilentlyAndAPayloadThatDoesNotParseIsDropped() {
        String off = "{\"id\":8,\"msgType\":1,\"openJumpType\":10001,\"idObj\":\"2\"}";
        PushCloud.transmit(app, off.getBytes(StandardCharsets.UTF_8));
        runPushServices();
        assertFalse(UserSession.getUser().getTaskCenterSwitchStatus());
        assertNull(notification(8));
        assertEquals(0, PushMessageUtils.countUnreadPushMessages());

        String on = "{\"id\":9,\"msgType\":1,\"openJumpType\":10001,\"idObj\":\"1\"}";
        PushCloud.transmit(app, on.getBytes(StandardCharsets.UTF_8));
        runPushServices();
        assertTrue(UserSession.getUser().getTaskCenterSwitchStatus());

        PushCloud.transmit(app, "not json".getBytes(StandardCharsets.UTF_8));
        runPushServices();
        assertEquals(0, PushMessageUtils.countUnreadPushMessages());
    }
}
