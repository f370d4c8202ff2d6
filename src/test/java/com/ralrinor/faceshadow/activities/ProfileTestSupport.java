package com.ralrinor.faceshadow.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.prefs.AppVersionPrefs;
import app.user.UserSession;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up of the profile tests: the backend stand-in, synchronous Rx, the application started
 * after the agreement, and users registered and logged in the way LoginActivity stores them.
 */
public final class ProfileTestSupport {
    private static final AtomicLong PHONES = new AtomicLong(13700000000L + System.currentTimeMillis() % 1000000L * 100);

    private ProfileTestSupport() {
    }

    public static void setUp() throws Exception {
        Backend.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        AppVersionPrefs.setAgreementAccepted();
        FaceShadowApplication.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        long deadline = System.currentTimeMillis() + 10000;
        while (FaceShadowApplication.daoSession == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    public static void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Registers a new user at the backend stand-in and returns its login answer. */
    public static LoginData newUser() throws Exception {
        FaceShadowApi api = Network.getFaceShadowApi();
        String phone = String.valueOf(PHONES.incrementAndGet());
        String securityCode = api.getSecurityCode(phone).blockingFirst().getData();
        api.sendCode(phone, "1", "86", securityCode, new HashMap<>()).blockingFirst();
        api.register(phone, "secret", "android", Backend.lastSmsCode(phone), "", new HashMap<>()).blockingFirst();
        HashMap<String, String> form = new HashMap<>();
        form.put("password", "secret");
        return api.login(phone, "1", "android", "robolectric", "1", "35", form).blockingFirst().getData();
    }

    /** Stores the user as the signed-in one, as LoginActivity does. */
    public static void logIn(LoginData data) {
        UserSession.setLoggedIn(true);
        User user = UserSession.getUser();
        user.setUserId(data.getUserId());
        user.setToken(data.getUserToken());
        user.setNickName(data.getNickName());
        UserSession.saveUser(user);
        UserSession.setUserSaved(true);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing exactly this text in the latest dialog. */
    public static void clickInLatestDialog(String text) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the latest dialog");
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
