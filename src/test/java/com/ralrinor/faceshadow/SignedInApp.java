package com.ralrinor.faceshadow;

import static org.robolectric.Shadows.shadowOf;

import android.media.RingtoneManager;
import android.os.Build;
import android.os.Looper;

import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.prefs.AppVersionPrefs;
import app.user.UserSession;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as a signed-in user has it: the backend stand-in running, the application started after
 * the agreement (IM, database), accounts registered through the app's own API and a session stored
 * the way LoginActivity stores it.
 */
public final class SignedInApp {

    private static final AtomicLong PHONES = new AtomicLong(13700000000L + System.currentTimeMillis() % 1000000L * 100);

    private static Process appProcess;

    private SignedInApp() {
    }

    /**
     * On a device the app runs in a process named after its package, and initRongIm reads that
     * name from /proc/&lt;pid&gt;/cmdline. This is such a process; its pid is given to the app as its own.
     */
    private static synchronized int appProcessPid() throws IOException {
        if (appProcess == null) {
            appProcess = new ProcessBuilder("bash", "-c", "exec -a com.ralrinor.faceshadow cat").start();
            Runtime.getRuntime().addShutdownHook(new Thread(appProcess::destroy));
        }
        return (int) appProcess.pid();
    }

    /** Backend, synchronous Rx, an empty IM cloud and the application's onCreate after the agreement. */
    public static void start() throws Exception {
        Backend.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Not the init handler: that would fix AndroidSchedulers' main scheduler for the whole JVM,
        // and the tests that keep Rx's threads need it to post to the main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        startApplication();
    }

    /** An empty IM cloud and the application's onCreate after the agreement, its init thread done. */
    public static void startApplication() throws Exception {
        // Rx work an earlier test left running (timers, polls) would call the backend while this
        // test's session is half stored, and the app logs out on the 403 it gets: new threads.
        Schedulers.shutdown();
        Schedulers.start();
        ImCloud.reset();
        ShadowProcess.setPid(appProcessPid());
        // The device is this host's kind, as in Screens.setUp: FFmpegAndroid's loadBinary installs
        // its x86 asset (the stand-in stubs/assets/x86/ffmpeg).
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        // The device's notification sound, which the beep-and-vibrate alert plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(300, 0));
        AppVersionPrefs.setAgreementAccepted();
        FaceShadowApplication.daoSession = null;
        // No screen of an earlier test is left in the foreground.
        FaceShadowApplication.mActivityCount = 0;
        // Butterknife drops the clicks that follow one until the main looper runs the re-enabling
        // it posted; a test ending right after a click leaves that post to the looper's reset.
        java.lang.reflect.Field clicksEnabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        runAppSetUp(() -> RuntimeEnvironment.getApplication().onCreate());
    }

    /**
     * Runs what starts the application's set-up after the agreement (its onCreate, or "agree" on
     * the launch screen) and waits for its set-up thread. FFmpegAndroid's loadBinary there tests
     * for a debuggable app with "flags &amp;= FLAG_DEBUGGABLE", which clears the other flags of the
     * app's ApplicationInfo. On a device that object is the process's own copy; under Robolectric
     * it is the package manager's, which then takes the app for not installed and resolves none of
     * its activities. The flags are put back.
     */
    public static void runAppSetUp(Runnable startsSetUp) {
        int applicationFlags = RuntimeEnvironment.getApplication().getApplicationInfo().flags;
        startsSetUp.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("FaceShadowApplication_init_thread".equals(thread.getName())) {
                try {
                    thread.join(10000);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().flags = applicationFlags;
    }

    public static void stop() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Registers a new account with this nickname and leaves its session stored. */
    public static LoginData register(String nickName) throws Exception {
        FaceShadowApi api = Network.getFaceShadowApi();
        String phone = String.valueOf(PHONES.incrementAndGet());
        String securityCode = api.getSecurityCode(phone).blockingFirst().getData();
        api.sendCode(phone, "1", "86", securityCode, new HashMap<>()).blockingFirst();
        api.register(phone, "secret", "android", Backend.lastSmsCode(phone), "", new HashMap<>()).blockingFirst();
        HashMap<String, String> form = new HashMap<>();
        form.put("password", "secret");
        LoginData data = api.login(phone, "1", "android", "robolectric", "1", "35", form).blockingFirst().getData();
        useSession(data);
        HashMap<String, String> info = new HashMap<>();
        info.put("nickName", nickName);
        api.improveInfo(data.getUserId(), "2", "0", info).blockingFirst();
        data.nickName = nickName;
        useSession(data);
        return data;
    }

    /** Stores the account as the logged-in user, as LoginActivity does. */
    public static void useSession(LoginData data) {
        UserSession.setLoggedIn(true);
        User user = UserSession.getUser();
        user.setUserId(data.getUserId());
        user.setToken(data.getUserToken());
        user.setNickName(data.getNickName());
        user.setImprove(data.getIsImprove());
        UserSession.saveUser(user);
        UserSession.setUserSaved(true);
    }

    /** Connects the IM client with the token the backend issues to the stored user. */
    public static void connectIm() {
        String token = Network.getFaceShadowApi().getIMToken(UserSession.getUserId()).blockingFirst().getData();
        RongIMClient.connect(token, null);
    }

    /** The connected user's newest {@code count} messages of a conversation, newest first. */
    public static List<Message> history(Conversation.ConversationType type, String targetId, int count) {
        List<Message> messages = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> found) {
                messages.addAll(found);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }
}
