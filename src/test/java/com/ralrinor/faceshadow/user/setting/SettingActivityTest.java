package com.ralrinor.faceshadow.user.setting;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralrinor.faceshadow.LaunchActivity;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.Screens;
import com.ralrinor.faceshadow.user.LoginOrRegisterActivity;
import com.ralrinor.faceshadow.user.login.LoginActivity;
import com.ralrinor.faceshadow.user.setting.feedback.FeedbackActivity;
import com.ralrinor.faceshadow.user.setting.generalsettings.GeneralSettingsActivity;

import app.user.UserSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
    }

    /** The launch screen starts the crash reporter, which replaces the JVM's handler of uncaught exceptions. */
    private final Thread.UncaughtExceptionHandler jvmHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        SessionSupport.tearDown();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    private SettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        intent.putExtra("userId", UserSession.getUserId());
        return start(SettingActivity.class, intent);
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        signedInUser();
        SettingActivity settings = openSettings();
        // The cache size is counted while the loading indicator shows; it is gone afterwards.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(settings, R.id.text_account_safe);
        started(settings, AccountAndSafeActivity.class);
        tap(settings, R.id.text_privacy);
        started(settings, PrivacyActivity.class);
        tap(settings, R.id.text_notice);
        started(settings, MessageNotificationSettingActivity.class);
        tap(settings, R.id.text_common);
        started(settings, GeneralSettingsActivity.class);
        tap(settings, R.id.text_feedback);
        started(settings, FeedbackActivity.class);
        tap(settings, R.id.text_about_app);
        AboutAppActivity about = follow(settings, AboutAppActivity.class);
        assertTrue(text(about, R.id.text_version).startsWith("版本号 V"));
    }

    @Test
    public void logoutDropsTheSessionAndOpensLoginAndTheNextStartShowsTheLanding() throws Exception {
        signedInUser();
        SettingActivity settings = openSettings();
        tap(settings, R.id.text_exit);
        assertTrue(dialogText().contains("确定退出登录吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_sure));

        Intent login = started(settings, LoginActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", UserSession.getUserId());

        // The app started again offers login or register, and does not log in by itself.
        started(Screens.start(LaunchActivity.class, null), LoginOrRegisterActivity.class);
    }
}
