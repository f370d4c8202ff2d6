package com.ralrinor.faceshadow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.user.login.LoginData;

import app.prefs.AppVersionPrefs;
import app.user.UserSession;

import io.rong.imlib.ImCloud;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Accounts with a screen hall at the backend stand-in, made through the app's own API, and the
 * session stored as LoginActivity stores it. Requests run on Rx's own threads; await() lets the
 * main looper deliver their results.
 */
public final class VideoHallAccounts {

    private static final AtomicLong PHONES = new AtomicLong(13600000000L + System.currentTimeMillis() % 1000000L * 100);

    private VideoHallAccounts() {
    }

    /** Backend, an empty IM cloud and the application's onCreate after the agreement (IM, database). */
    public static void start() throws Exception {
        Backend.start();
        ImCloud.reset();
        AppVersionPrefs.setAgreementAccepted();
        FaceShadowApplication.daoSession = null;
        RuntimeEnvironment.getApplication().onCreate();
        long deadline = System.currentTimeMillis() + 10000;
        while (FaceShadowApplication.daoSession == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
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
        UserSession.saveUser(user);
        UserSession.setUserSaved(true);
    }

    /** Opens a screen hall for the stored user: kind 1 shares single films, other kinds series. */
    public static void openHall(String name, int kind) {
        Network.getFaceShadowApi().applyMainHall(UserSession.getUserId(), name, String.valueOf(kind)).blockingFirst();
        User user = UserSession.getUser();
        user.setApplyStatus(2);
        user.setVideoHallName(name);
        user.setVideoHallKind(kind);
        UserSession.saveUser(user);
    }

    /** Registers an uploaded video of the stored user's hall; groupId 0 starts a film or a series. */
    public static UploadVideoInfo addVideo(String title, int kind, long groupId, int episode, String message) {
        HashMap<String, Object> options = new HashMap<>();
        options.put("title", title);
        options.put("videoKind", kind);
        options.put("groupId", groupId);
        options.put("episode", episode);
        options.put("linkUrl", "/video/" + title + episode + ".mp4");
        options.put("coverPic", "/cover/" + title + ".jpg");
        options.put("duration", 90);
        options.put("releaseDate", 2019);
        options.put("videoType", "科幻");
        if (message != null) {
            options.put("dynamicMessage", message);
        }
        return Network.getFaceShadowApi().addVideo(UserSession.getUserId(), options).blockingFirst().getData();
    }

    /** Binds row position of the list into a fresh holder and joins its texts with '|'. */
    public static String rowText(RecyclerView list, int position) {
        return texts(row(list, position).itemView);
    }

    /** A fresh holder of the list's adapter with row position bound into it. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The texts of a view tree, joined with '|'. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Connects the IM client with the token the backend issues to the stored user. */
    public static void connectIm() {
        String token = Network.getFaceShadowApi().getIMToken(UserSession.getUserId()).blockingFirst().getData();
        RongIMClient.connect(token, null);
    }
}
