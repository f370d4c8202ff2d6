package com.ralrinor.faceshadow.user.setting;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.bean.PrivacySettingInfo;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.user.login.LoginData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.user.UserSession;
import app.util.Encryptor;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Set-up of the settings and task-centre tests: the backend stand-in, synchronous Rx, the
 * application started after the agreement, and accounts registered at the stand-in and stored as
 * the signed-in user the way LoginActivity stores them.
 */
public final class SessionSupport {
    private static final AtomicLong PHONES = new AtomicLong(13600000000L + System.currentTimeMillis() % 1000000L * 100);

    private SessionSupport() {
    }

    public static void setUp() throws Exception {
        SignedInApp.start();
    }

    public static void tearDown() {
        SignedInApp.stop();
    }

    public static FaceShadowApi api() {
        return Network.getFaceShadowApi();
    }

    public static String encrypted(String password) throws Exception {
        return Encryptor.getInstance().encrypt(password.getBytes("iso8859-1"));
    }

    public static String newPhone() {
        return String.valueOf(PHONES.incrementAndGet());
    }

    /** Registers an account with this phone and password at the stand-in and logs it in there. */
    public static LoginData register(String phone, String password) throws Exception {
        String securityCode = api().getSecurityCode(phone).blockingFirst().getData();
        api().sendCode(phone, "1", "86", securityCode, new HashMap<>()).blockingFirst();
        api().register(phone, encrypted(password), "2", Backend.lastSmsCode(phone), "", new HashMap<>()).blockingFirst();
        return login(phone, password);
    }

    /** Logs in at the stand-in with phone and password, as the login screen sends them. */
    public static LoginData login(String phone, String password) throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("password", encrypted(password));
        return api().login(phone, "1", "2", "robolectric", "3.4.4", "35", form).blockingFirst().getData();
    }

    /** A new account, stored as the signed-in user. */
    public static LoginData signedInUser() throws Exception {
        LoginData data = register(newPhone(), "secret1");
        logIn(data);
        return data;
    }

    /** Stores the user as the signed-in one, as LoginActivity.saveUserInfo does. */
    public static void logIn(LoginData data) {
        UserSession.setLoggedIn(true);
        User user = UserSession.getUser();
        user.setUserId(data.getUserId());
        user.setToken(data.getUserToken());
        user.setNickName(data.getNickName());
        user.setImprove(data.getIsImprove());
        user.setTaskCenterSwitchStatus(data.isTaskCenterSwitchStatus());
        UserSession.saveUser(user);
        UserSession.setPhoneNum(data.getMobile());
        UserSession.setUserSaved(true);
    }

    /** The privacy settings the stand-in holds for the signed-in user. */
    public static PrivacySettingInfo serverPrivacy() {
        return api().queryPrivacySettings(UserSession.getUserId()).blockingFirst().getData();
    }

    /**
     * Runs what the main looper has due, bounded: AwardInformDialog lays its text out again on
     * every layout pass, so an unbounded idle never ends while it shows.
     */
    public static void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent by which {@code from} started {@code screen}; fails when it started none. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Asserts that {@code from} started {@code screen} and starts it with that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, started(from, screen));
    }

    /** The text of the toast shown last. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast shown", toast);
        if (toast.getView() != null) {
            StringBuilder text = new StringBuilder();
            collect(toast.getView(), text);
            return text.toString().replace("|", "");
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the dialog shown last, joined. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The texts the screen shows, joined, after laying it out on a 720 x 1280 screen. */
    public static String screenText(Activity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** What the stand-in has written to its log so far. */
    public static String serverLog() throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("faceshadow.server.log"))), StandardCharsets.UTF_8);
    }
}
