package com.ralrinor.faceshadow.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.dynamic.DynamicsSession;
import com.ralrinor.faceshadow.user.login.LoginData;

import org.robolectric.shadows.ShadowDialog;

/**
 * Shared set-up of the profile tests: the backend stand-in, synchronous Rx, the application started
 * after the agreement, and users registered and logged in the way LoginActivity stores them.
 */
public final class ProfileTestSupport {
    private ProfileTestSupport() {
    }

    public static void setUp() throws Exception {
        SignedInApp.start();
    }

    public static void tearDown() {
        SignedInApp.stop();
    }

    /** Registers a new user at the backend stand-in and returns its login answer. */
    public static LoginData newUser() throws Exception {
        return SignedInApp.register("新用户");
    }

    /** Stores the user as the signed-in one, as LoginActivity does. */
    public static void logIn(LoginData data) {
        SignedInApp.useSession(data);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing exactly this text in the latest dialog. */
    public static void clickInLatestDialog(String text) {
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Clicks the view showing exactly this text, or the nearest group around it that takes clicks, as a tap on it does. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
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
