package com.ralrinor.faceshadow.user.setting;

import static com.ralrinor.faceshadow.user.setting.SessionSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.customview.SwitchButton;
import com.ralrinor.faceshadow.user.setting.generalsettings.GeneralSettingsActivity;

import app.prefs.PrivacyPrefs;
import app.user.UserSession;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy, distance, notification and auto-play switches: each change is stored at the
 * backend and in PrivacyPrefs, and the screen shows it again when reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsTest {

    @Before
    public void setUp() throws Exception {
        SessionSupport.setUp();
        signedInUser();
    }

    @After
    public void tearDown() {
        SessionSupport.tearDown();
    }

    /** Settings as the user reaches them: they load the stored switches from the backend. */
    private SettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class);
        intent.putExtra("userId", UserSession.getUserId());
        return start(SettingActivity.class, intent);
    }

    private static SwitchButton switchOf(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void hidingOnlineTimeIsStoredAndReadBack() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.text_privacy);
        PrivacyActivity privacy = follow(settings, PrivacyActivity.class);
        assertFalse(switchOf(privacy, R.id.online_time_switch_button).isChecked());

        tap(privacy, R.id.online_time_switch_button);
        assertEquals(1, serverPrivacy().getHideTime());
        assertEquals(1, PrivacyPrefs.getPrivacySettingInfo().getHideTime());

        PrivacyActivity again = start(PrivacyActivity.class, null);
        assertTrue(switchOf(again, R.id.online_time_switch_button).isChecked());
    }

    @Test
    public void notificationSwitchesAreStoredAndReadBack() {
        SettingActivity settings = openSettings();
        tap(settings, R.id.text_notice);
        MessageNotificationSettingActivity screen = follow(settings, MessageNotificationSettingActivity.class);
        assertTrue(switchOf(screen, R.id.mSoundReminderSb).isChecked());

        tap(screen, R.id.mSoundReminderSb);
        tap(screen, R.id.mDynamicCloseTv);
        assertEquals(0, serverPrivacy().getVoiceRemind());
        assertEquals(2, serverPrivacy().getDynNoticeType());

        MessageNotificationSettingActivity again = start(MessageNotificationSettingActivity.class, null);
        assertFalse(switchOf(again, R.id.mSoundReminderSb).isChecked());
        assertTrue(switchOf(again, R.id.mVibrationReminderSb).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.mDynamicCloseIv).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.mDynamicFriendsIv).getVisibility());
    }

    @Test
    public void turningNotificationsOffClosesEveryReminder() {
        openSettings();
        MessageNotificationSettingActivity screen = start(MessageNotificationSettingActivity.class, null);
        tap(screen, R.id.mAcceptsNewMessageNotificationSb);
        assertEquals(0, serverPrivacy().isNotice());
        assertFalse(switchOf(screen, R.id.mSoundReminderSb).isEnabled());

        tap(screen, R.id.mCommentAllPersonTv);
        MessageNotificationSettingActivity again = start(MessageNotificationSettingActivity.class, null);
        assertFalse(switchOf(again, R.id.mAcceptsNewMessageNotificationSb).isChecked());
        assertFalse(switchOf(again, R.id.mSoundReminderSb).isChecked());
        assertEquals(View.VISIBLE, again.findViewById(R.id.mCommentCloseIv).getVisibility());
        assertEquals(1, serverPrivacy().getDynCommType());
    }

    @Test
    public void distanceChoiceIsStoredAndReadBack() {
        DistancePrivacyActivity screen = start(DistancePrivacyActivity.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.image_1).getVisibility());

        tap(screen, R.id.layout_close);
        assertEquals(5, serverPrivacy().getDistanceType());

        DistancePrivacyActivity again = start(DistancePrivacyActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.image_5).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.image_1).getVisibility());
    }

    @Test
    public void autoPlayChoiceIsStoredAndReadBack() {
        openSettings();
        GeneralSettingsActivity screen = start(GeneralSettingsActivity.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mAutoPlayGIv).getVisibility());

        tap(screen, R.id.mAutoPlayWiFiTv);
        assertEquals(2, serverPrivacy().getAutoPlay());
        assertEquals(2, PrivacyPrefs.getPrivacySettingInfo().getAutoPlay());

        GeneralSettingsActivity again = start(GeneralSettingsActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.mAutoPlayWiFiIv).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.mAutoPlayGIv).getVisibility());
    }

    @Test
    public void anAutoPlayChoiceTheServerRefusesLeavesTheAppRunning() throws Exception {
        openSettings();
        GeneralSettingsActivity screen = start(GeneralSettingsActivity.class, null);
        // The same account signs in on another phone, so this session's request is refused.
        login(UserSession.getPhoneNum(), "secret1");
        // An error no subscriber handles ends up here; on a device it kills the app.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);

        tap(screen, R.id.mAutoPlayWiFiTv);
        assertTrue("the app crashed: " + crashes, crashes.isEmpty());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
