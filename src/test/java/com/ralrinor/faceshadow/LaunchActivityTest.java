package com.ralrinor.faceshadow;

import static com.ralrinor.faceshadow.Screens.acceptAgreement;
import static com.ralrinor.faceshadow.Screens.dialogTexts;
import static com.ralrinor.faceshadow.Screens.follow;
import static com.ralrinor.faceshadow.Screens.idle;
import static com.ralrinor.faceshadow.Screens.start;
import static com.ralrinor.faceshadow.Screens.started;
import static com.ralrinor.faceshadow.Screens.tap;
import static com.ralrinor.faceshadow.Screens.texts;
import static com.ralrinor.faceshadow.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ralrinor.faceshadow.activities.WebViewActivity;
import com.ralrinor.faceshadow.bean.UpdateInfo;
import com.ralrinor.faceshadow.home.HomeActivity;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.LoginOrRegisterActivity;
import com.ralrinor.faceshadow.user.login.LoginActivity;

import java.util.HashMap;

import app.prefs.AppVersionPrefs;
import app.user.UserSession;
import app.util.Encryptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The launch screen: agreement, version check and routing, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @After
    public void tearDown() {
        Screens.tearDown();
    }

    @Test
    public void acceptingTheAgreementLeadsToTheLoginLanding() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        assertEquals(View.VISIBLE, launch.mLayoutNotification.getVisibility());

        tap(launch, R.id.text_sure);

        assertTrue(AppVersionPrefs.isAgreementAccepted());
        LoginOrRegisterActivity landing = follow(launch, LoginOrRegisterActivity.class);
        assertTrue(launch.isFinishing());
        assertTrue(texts(landing.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("登录", "注册")));
        tap(landing, R.id.text_register);
        started(landing, com.ralrinor.faceshadow.user.regist.RegisterActivity.class);
    }

    @Test
    public void decliningTheAgreementEndsTheApp() {
        LaunchActivity launch = start(LaunchActivity.class, null);

        tap(launch, R.id.text_cancel);

        assertTrue(launch.isFinishing());
        assertFalse(AppVersionPrefs.isAgreementAccepted());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void theAgreementAndPrivacyLinksOpenTheirPages() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        Spanned text = (Spanned) launch.mTextContent.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[1].onClick(launch.mTextContent);

        WebViewActivity page = follow(launch, WebViewActivity.class);
        assertEquals("脸影隐私政策", page.mTextTitle.getText().toString());
        assertEquals("http://www.app-host.example/app/privacy.html", page.url);
    }

    @Test
    public void aReturningUserIsLoggedInAgainAndGoesHome() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 2);
        Screens.logIn(phone, "secret1");

        LaunchActivity launch = start(LaunchActivity.class, null);

        Intent home = started(launch, HomeActivity.class);
        assertTrue(home.getBooleanExtra("normalStart", false));
        assertEquals(phone, UserSession.getPhoneNum());
    }

    @Test
    public void aSessionTakenOverElsewhereSendsTheUserBackToLogin() throws Exception {
        String phone = Screens.newPhone();
        Screens.registerAccount(phone, "secret1", 2);
        Screens.logIn(phone, "secret1");
        HashMap<String, String> otherDevice = new HashMap<>();
        otherDevice.put("password", Encryptor.getInstance().encrypt("secret1".getBytes("iso8859-1")));
        Network.getFaceShadowApi().login(phone, "1", "2", "other", "3.4.4", "other", otherDevice).blockingFirst();

        start(LaunchActivity.class, null);

        Intent again = started(RuntimeEnvironment.getApplication(), LoginActivity.class);
        assertTrue(again.getBooleanExtra("loginAgain", false));
        assertFalse(UserSession.isLoggedIn());
        start(LoginActivity.class, again);
        assertTrue(String.join("\n", dialogTexts()).contains("您的账号在其他设备登录"));
    }

    /** With version code 46 installed, the launch screen's version check offers 1.4.7 once the agreement is accepted. */
    private static LaunchActivity acceptAgreementOfVersion46() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 46;
        return acceptAgreement();
    }

    private static View updatePanel(LaunchActivity launch) {
        DialogFragment update = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("updateApp");
        return update.getDialog().getWindow().getDecorView();
    }

    @Test
    public void anOfferedUpdateCanBeIgnored() {
        LaunchActivity launch = acceptAgreementOfVersion46();

        View panel = updatePanel(launch);
        assertTrue(texts(panel).contains("是否升级到1.4.7版本？"));
        tap(panel.findViewById(R.id.tv_ignore));
        follow(launch, LoginOrRegisterActivity.class);
    }

    @Test
    public void aForcedUpdateCannotBeSkippedAndItsInstallCannotBeCancelled() throws Exception {
        LaunchActivity launch = start(LaunchActivity.class, null);
        String apk = Backend.start() + "/ly-prod/apk/faceshadow-v1.4.8.apk";
        // The release's APK is in the object store, where an upload by an account put it.
        SignedInApp.register("发布者");
        com.ralrinor.faceshadow.dynamic.DynamicsSession.placeObject("ly-prod/apk/faceshadow-v1.4.8.apk", new byte[]{1});
        UserSession.clear();

        launch.showUpdateDialog(true, new UpdateInfo(apk, "修复已知问题", true, "1.4.8", "18M", 48));
        idle();

        DialogFragment update = (DialogFragment) launch.getSupportFragmentManager().findFragmentByTag("updateApp");
        View panel = update.getDialog().getWindow().getDecorView();
        assertEquals(View.GONE, panel.findViewById(R.id.tv_ignore).getVisibility());
        assertFalse(panel.findViewById(R.id.iv_close).isShown());
        tap(panel.findViewById(R.id.btn_ok));
        ShadowActivity.IntentForResult install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            Thread.sleep(50);
            idle();
            install = shadowOf(launch).getNextStartedActivityForResult();
        }
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertEquals("com.ralrinor.faceshadow.provider", install.intent.getData().getAuthority());

        shadowOf(launch).receiveResult(install.intent, Activity.RESULT_CANCELED, null);
        idle();

        assertTrue(update.getDialog().isShowing());
        assertFalse(launch.isFinishing());
        for (Intent next; (next = shadowOf(launch).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_VIEW, next.getAction());
        }
    }

    @Test
    public void anUpdateWhoseDownloadFailsIsNotInstalledAndSaysSo() throws Exception {
        LaunchActivity launch = acceptAgreementOfVersion46();
        View panel = updatePanel(launch);
        assertTrue(texts(panel).contains("是否升级到1.4.7版本？"));

        // No one has stored the APK of 1.4.7, so its download answers 404.
        tap(panel.findViewById(R.id.btn_ok));
        VideoHallAccounts.await(() -> ShadowToast.getLatestToast() != null && "下载出错".equals(toastText()));

        for (Intent next; (next = shadowOf(launch).getNextStartedActivity()) != null; ) {
            assertFalse("the installer was started on " + next.getData(), Intent.ACTION_VIEW.equals(next.getAction()));
        }
        assertEquals("下载出错", toastText());
    }
}
