package com.ralrinor.faceshadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ralrinor.faceshadow.common.customview.captcha.Captcha;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.user.LoginOrRegisterActivity;
import com.ralrinor.faceshadow.user.login.LoginActivity;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.yalantis.ucrop.EditPicCropActivity;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.dialog2.PicVerifyDialog;
import app.user.UserSession;
import app.util.Encryptor;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app in tests as a user would: start the launch screen, tap, type, follow the screen
 * a tap opens, read what is shown. Rx runs on the calling thread, so requests to the backend
 * stand-in complete within the tap.
 */
public final class Screens {

    private Screens() {
    }

    /** The threads the application starts for its set-up: SDKs, database, push, crash reports. */
    private static final List<String> SET_UP_THREADS = java.util.Arrays.asList(
            "FaceShadowApplication_init_thread", "Face_init_thread_initGeTuiPush", "initBugly");

    private static Thread.UncaughtExceptionHandler jvmHandler;

    /**
     * Starts the backend stand-in and makes Rx synchronous; undo with {@link #tearDown()}. The
     * device is this host's kind (x86_64), so native libraries look for their x86 parts.
     */
    public static void setUp() throws Exception {
        jvmHandler = Thread.getDefaultUncaughtExceptionHandler();
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        Backend.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** Also puts back the JVM's handler of uncaught exceptions, which the crash reporter replaces. */
    public static void tearDown() {
        idle();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        Thread.setDefaultUncaughtExceptionHandler(jvmHandler);
    }

    /** Lets the application's set-up threads finish, then runs what is due on the main looper. */
    public static void idle() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (SET_UP_THREADS.contains(thread.getName())) {
                try {
                    thread.join(20000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The launch screen as the launcher starts it, with the agreement accepted on its notice. */
    public static LaunchActivity acceptAgreement() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        SignedInApp.runAppSetUp(() -> tap(launch, R.id.text_sure));
        return launch;
    }

    /** Asserts that {@code from} started {@code screen} and starts it with that intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, started(from, screen));
    }

    /** The intent by which {@code from} started {@code screen}; fails when it started none. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        return started(() -> shadowOf(from).getNextStartedActivity(), screen);
    }

    /** The intent by which the application itself (not a screen) started {@code screen}. */
    public static Intent started(android.app.Application from, Class<? extends Activity> screen) {
        return started(() -> shadowOf(from).getNextStartedActivity(), screen);
    }

    /** Like {@link #started(Activity, Class)}, waiting up to ten seconds for work off the main thread. */
    public static Intent awaitStarted(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static Intent started(java.util.function.Supplier<Intent> starts, Class<? extends Activity> screen) {
        Intent next;
        while ((next = starts.get()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /**
     * Crops in the real crop screen: opens EditPicCropActivity with the {@code request} that
     * {@code caller} started, taps its finish button over the picture as placed and hands the
     * screen's result back to the caller. Returns the cropped file.
     */
    public static Uri cropAsPlaced(Activity caller, ShadowActivity.IntentForResult request) throws InterruptedException {
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        EditPicCropActivity crop = start(EditPicCropActivity.class, request.intent);
        tap(crop, R.id.tv_finish);
        assertTrue(VideoHallAccounts.await(crop::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return UCrop.getOutput(shadowOf(crop).getResultIntent());
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        assertTrue(view + " is disabled", view.isEnabled());
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Slides the picture captcha that the screen shows to its gap. */
    public static void passCaptcha(FragmentActivity activity) {
        idle();
        PicVerifyDialog dialog = null;
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PicVerifyDialog) {
                dialog = (PicVerifyDialog) fragment;
            }
        }
        assertNotNull("no picture captcha shown", dialog);
        Captcha captcha = dialog.getDialog().findViewById(R.id.captcha);
        if (captcha.getWidth() == 0) {
            captcha.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            captcha.layout(0, 0, captcha.getMeasuredWidth(), captcha.getMeasuredHeight());
        }
        captcha.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                captcha.getWidth(), captcha.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        float y = captcha.thumbRect.centerY();
        float x = captcha.thumbRect.left + 1;
        touch(captcha, MotionEvent.ACTION_DOWN, x, y);
        touch(captcha, MotionEvent.ACTION_MOVE, x + captcha.gapX, y);
        touch(captcha, MotionEvent.ACTION_UP, x + captcha.gapX, y);
        idle();
    }

    /**
     * Taps {@code container} where {@code target} is laid out, as a finger does: the tap goes to the
     * view there that takes clicks (the target, a group holding it, or none).
     */
    public static void tapAt(View container, View target) {
        float x = target.getWidth() / 2f;
        float y = target.getHeight() / 2f;
        for (View view = target; view != container; view = (View) view.getParent()) {
            x += view.getLeft();
            y += view.getTop();
        }
        touch(container, MotionEvent.ACTION_DOWN, x, y);
        touch(container, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The texts a user sees in this view tree, in drawing order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The view tree of the dialog shown last, laid out. */
    public static View latestDialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        View root = dialog.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        return root;
    }

    /** Taps the shown view in this tree whose text is exactly {@code text}. */
    public static void tapText(View root, String text) {
        View found = find(root, text);
        assertNotNull("\"" + text + "\" is not shown", found);
        tap(found);
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return texts(dialog.getWindow().getDecorView());
    }

    /** The text of the toast shown last. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast shown", toast);
        if (toast.getView() != null) {
            return String.join("", texts(toast.getView()));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** A phone number no test has used in this run. */
    public static String newPhone() {
        return "138" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** The login screen, reached from the launch screen's landing as a first-time user does. */
    public static LoginActivity openLogin() {
        LoginOrRegisterActivity landing = follow(acceptAgreement(), LoginOrRegisterActivity.class);
        tap(landing, R.id.button_login);
        return follow(landing, LoginActivity.class);
    }

    /** Logs in with phone and password on the login screen; returns that screen. */
    public static LoginActivity logIn(String phone, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.edit_text_one_account, phone);
        type(login, R.id.edit_text_one_pass_word, password);
        tap(login, R.id.check_box);
        tap(login, R.id.button_login);
        return login;
    }

    /**
     * Registers an account at the backend through the app's API, as another device would, and
     * completes its profile up to {@code improve} ("0" none, "1" base info, "2" all). The session
     * used for that is dropped again.
     */
    public static void registerAccount(String phone, String password, int improve) throws Exception {
        FaceShadowApi api = Network.getFaceShadowApi();
        String securityCode = api.getSecurityCode(phone).blockingFirst().getData();
        api.sendCode(phone, "1", "86", securityCode, new HashMap<>()).blockingFirst();
        String encrypted = Encryptor.getInstance().encrypt(password.getBytes("iso8859-1"));
        api.register(phone, encrypted, "2", Backend.lastSmsCode(phone), "test-device", new HashMap<>()).blockingFirst();
        if (improve == 0) {
            return;
        }
        HashMap<String, String> login = new HashMap<>();
        login.put("password", encrypted);
        HttpResult<LoginData> result = api.login(phone, "1", "2", "test", "3.4.4", "test", login).blockingFirst();
        User user = new User();
        user.setUserId(result.getData().getUserId());
        user.setToken(result.getData().getUserToken());
        UserSession.saveUser(user);
        HashMap<String, String> info = new HashMap<>();
        info.put("nickName", "影迷" + phone.substring(7));
        info.put("sex", "1");
        info.put("birthdate", "2000-03-05");
        api.improveInfo(user.getUserId(), "1", "0", info).blockingFirst();
        if (improve == 2) {
            api.improveInfo(user.getUserId(), "2", "1", new HashMap<>()).blockingFirst();
        }
        UserSession.clear();
    }
}
