package com.ralrinor.faceshadow.activities.screenhall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.bean.BoxBaseInfo;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.user.login.LoginData;
import com.ralrinor.faceshadow.user.setting.SessionSupport;

import java.util.HashMap;

import app.user.UserSession;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Accounts and rooms made at the backend stand-in through the app's own API, as other devices
 * would make them, for the video-room tests. Rx runs on the calling thread.
 */
public final class Rooms {

    private Rooms() {
    }

    public static void setUp() throws Exception {
        Backend.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    public static void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        UserSession.clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers an account with a complete profile and logs it in, as LoginActivity saves it. */
    public static User logInNewUser(String nickName) throws Exception {
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        FaceShadowApi api = Network.getFaceShadowApi();
        LoginData result = SessionSupport.register(phone, "secret1");
        User user = new User();
        user.setUserId(result.getUserId());
        user.setToken(result.getUserToken());
        user.setNickName(nickName);
        // As LoginActivity stores a user whose profile is complete.
        user.setImprove("2");
        UserSession.saveUser(user);
        UserSession.setLoggedIn(true);
        HashMap<String, String> info = new HashMap<>();
        info.put("nickName", nickName);
        info.put("sex", "1");
        info.put("birthdate", "2000-03-05");
        api.improveInfo(user.getUserId(), "1", "0", info).blockingFirst();
        api.improveInfo(user.getUserId(), "2", "1", new HashMap<>()).blockingFirst();
        return user;
    }

    /** Makes {@code user} the session's user again. */
    public static void become(User user) {
        UserSession.saveUser(user);
    }

    /**
     * The session's user opens a screen hall with two uploaded movies and opens a room on them;
     * returns the room as the backend hands it out.
     */
    public static BoxBaseInfo openRoom(String hallName) {
        return openRoom(hallName, 1);
    }

    /** As {@link #openRoom(String)}, of the given box type (2: a secret room for two). */
    public static BoxBaseInfo openRoom(String hallName, int boxType) {
        FaceShadowApi api = Network.getFaceShadowApi();
        String me = UserSession.getUserId();
        api.applyMainHall(me, hallName, "1").blockingFirst();
        StringBuilder linkIds = new StringBuilder();
        for (String title : new String[]{hallName + "上集", hallName + "下集"}) {
            HashMap<String, Object> video = new HashMap<>();
            video.put("title", title);
            video.put("linkUrl", "/video/" + title.hashCode() + ".mp4");
            video.put("videoKind", 1);
            video.put("duration", 120);
            video.put("videoType", "剧情");
            long id = api.addVideo(me, video).blockingFirst().getData().getId();
            linkIds.append(linkIds.length() == 0 ? "" : ",").append(id);
        }
        return api.openMovieBox(me, boxType, 1, 10, 0, "", linkIds.toString(), new HashMap<>()).blockingFirst().getData();
    }
}
