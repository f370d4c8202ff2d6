package com.ralrinor.faceshadow.dynamic;

import android.content.Intent;
import android.os.Looper;

import com.ralrinor.faceshadow.SignedInApp;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.user.UserSession;

import java.time.Duration;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the dynamics tests share (the app is started by SignedInApp.start): users registered and
 * logged in at the backend stand-in the way LoginActivity stores them, posts, objects and idling.
 */
public final class DynamicsSession {
    private DynamicsSession() {
    }

    public static void stopApp() {
        SignedInApp.stop();
    }

    /** Registers a new user and makes it the logged-in one; returns its user id. */
    public static String logInNewUser() {
        try {
            return SignedInApp.register("动态用户").getUserId();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Publishes a text post (dynamicType 1, visible to all) as the logged-in user; returns its id. */
    public static String publish(String text) {
        return publish("1", text, "");
    }

    public static String publish(String dynamicType, String text, String photos) {
        HashMap<String, String> options = new HashMap<>();
        options.put("message", text);
        if (!photos.isEmpty()) {
            options.put("photos", photos);
        }
        Object id = Network.getFaceShadowApi().publishDynamic(UserSession.getUserId(), dynamicType, "1", options)
                .blockingFirst().getData();
        return String.valueOf(id);
    }

    /** The last line of the backend stand-in's log that holds the text, or "" if none does. */
    public static String serverLogLineWith(String text) {
        try {
            String found = "";
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(System.getProperty("faceshadow.server.log")),
                    java.nio.charset.StandardCharsets.UTF_8)) {
                if (line.contains(text)) {
                    found = line;
                }
            }
            return found;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Places a file in the backend stand-in's object store as an upload by the logged-in user
     * would leave it (a PUT signed with the user's STS key).
     */
    public static void placeObject(String key, byte[] data) {
        java.util.HashMap<String, String> sts = Network.getFaceShadowApi().getSTSCredentials(UserSession.getUserId())
                .blockingFirst().getData();
        okhttp3.Request put = new okhttp3.Request.Builder()
                .url(System.getProperty("faceshadow.server") + "/" + key)
                .header("Authorization", "OSS " + sts.get("accessKeyId") + ":placed-by-test")
                .header("x-oss-security-token", sts.get("securityToken"))
                .put(okhttp3.RequestBody.create(okhttp3.MediaType.parse("video/mp4"), data))
                .build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(put).execute()) {
            if (!response.isSuccessful()) {
                throw new IllegalStateException("object store refused " + key + ": " + response.code());
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gives the logged-in user, whose id is userId, an avatar: a small picture placed in the
     * object store and set as the user's head image.
     */
    public static void placeAvatar(String userId) {
        java.io.ByteArrayOutputStream avatar = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, avatar);
        String key = "head/" + System.nanoTime() + ".png";
        placeObject(key, avatar.toByteArray());
        HashMap<String, String> info = new HashMap<>();
        info.put("headImg", "/" + key);
        Network.getFaceShadowApi().improveInfo(userId, "2", "0", info).blockingFirst();
    }

    /** Started with the extras ImageTextDynamicDetailActivity.launch puts (from the 新鲜 tab, row 0). */
    public static ImageTextDynamicDetailActivity openImageText(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageTextDynamicDetailActivity.class);
        intent.putExtra("dynamicId", id);
        intent.putExtra("dynamicBelongToType", "1");
        intent.putExtra("position", 0);
        intent.putExtra("from", 2);
        ImageTextDynamicDetailActivity detail = Robolectric.buildActivity(ImageTextDynamicDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
