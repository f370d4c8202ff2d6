package app.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.google.gson.Gson;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.bean.BoxHallLastPlayerBean;
import com.ralrinor.faceshadow.bean.STSTokenBean;
import com.ralrinor.faceshadow.config.User;

import app.util.SpUtils;

/**
 * 当前登录用户的会话信息，保存在 SharedPreferences 中，重启后仍然有效。
 * The user object is kept as JSON; the other values sit beside it under their own keys.
 */
public class UserSession {
    public static final String PREFS_NAME = "user_session";

    public static final String KEY_USER = "user";
    public static final String KEY_LOGGED_IN = "logged_in";
    public static final String KEY_LOGIN_RECORD = "login_record";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_INVITE_CODE = "invite_code";
    public static final String KEY_AGREEMENT_CHECKED = "agreement_checked";
    public static final String KEY_LAST_LOGIN_TIME = "last_login_time";
    public static final String KEY_LAST_UPLOAD_TIME = "last_upload_time";
    public static final String KEY_NEW_REGISTER = "new_register";
    public static final String KEY_USER_ID_PARAM = "user_id_param";
    public static final String KEY_WELFARE_SHOWN = "welfare_shown";
    public static final String KEY_PUSH_ID = "push_id";
    public static final String KEY_PUSH_DEVICE_REGISTERED = "push_device_registered";
    public static final String KEY_WEIXIN_SHARE_FLAG = "weixin_share_flag";
    public static final String KEY_FRIEND_CIRCLE_SHARE_FLAG = "friend_circle_share_flag";
    public static final String KEY_RED_POINT_COUNT = "red_point_count";
    public static final String KEY_TASK_RED_POINT_CLICKED = "task_red_point_clicked";
    public static final String KEY_STS_TOKEN = "sts_token";
    public static final String KEY_STS_TOKEN_TIME = "sts_token_time";
    public static final String KEY_LAST_PLAYER = "last_player";
    /**
     * The distance privacy type is kept per user in SpUtils under this prefix, the same key the
     * login and the privacy screens write.
     */
    public static final String KEY_DISTANCE_PRIVACY = "key_distance_privacy";
    /**
     * The type read when none is stored; types below 3 let others see the distance.
     */
    public static final int DEFAULT_DISTANCE_TYPE = 5;

    public static final Gson gson = new Gson();

    public static SharedPreferences getSharedPreferences() {
        return FaceShadowApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never null: without a stored user a new empty one is returned, which saveUser then stores.
     */
    public static User getUser() {
        String json = getSharedPreferences().getString(KEY_USER, null);
        User user = json == null ? null : gson.fromJson(json, User.class);
        return user == null ? new User() : user;
    }

    public static void saveUser(User user) {
        getSharedPreferences().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public static String getUserId() {
        String userId = getUser().getUserId();
        return userId == null ? "" : userId;
    }

    public static String getToken() {
        String token = getUser().getToken();
        return token == null ? "" : token;
    }

    public static String getNickName() {
        String nickName = getUser().getNickName();
        return nickName == null ? "" : nickName;
    }

    public static String getHeadImg() {
        String headImg = getUser().getHeadImg();
        return headImg == null ? "" : headImg;
    }

    public static void setHeadImg(String headImg) {
        User current = getUser();
        current.setHeadImg(headImg);
        saveUser(current);
    }

    /**
     * Whether the given user id is the logged-in user's.
     */
    public static boolean isCurrentUser(String userId) {
        return userId != null && !userId.isEmpty() && userId.equals(getUserId());
    }

    /**
     * Whether the given user id is an administrator's. The backend's user data names no
     * administrators, so nobody is one.
     */
    public static boolean isAdmin(String userId) {
        return false;
    }

    public static boolean isLoggedIn() {
        return getSharedPreferences().getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        getSharedPreferences().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    /**
     * True once a login has stored its user, so the launch screen can log in again by itself.
     */
    public static boolean hasLoginRecord() {
        return getSharedPreferences().getBoolean(KEY_LOGIN_RECORD, false);
    }

    public static void setUserSaved(boolean saved) {
        getSharedPreferences().edit().putBoolean(KEY_LOGIN_RECORD, saved).apply();
    }

    /**
     * Logs the user out locally: the stored user and the logged-in flag are dropped. The login
     * record and the phone number stay, so the login screen can be filled in again.
     */
    public static void clear() {
        getSharedPreferences().edit()
                .remove(KEY_USER)
                .putBoolean(KEY_LOGGED_IN, false)
                .apply();
    }

    public static String getPhoneNum() {
        return getSharedPreferences().getString(KEY_PHONE, "");
    }

    public static void setPhoneNum(String phone) {
        getSharedPreferences().edit().putString(KEY_PHONE, phone).apply();
    }

    public static String getInviteCode() {
        return getSharedPreferences().getString(KEY_INVITE_CODE, "");
    }

    public static void setInvitationCode(String invitationCode) {
        getSharedPreferences().edit().putString(KEY_INVITE_CODE, invitationCode).apply();
    }

    /**
     * State of the agreement box on the login and register screens.
     */
    public static boolean isAgreementChecked() {
        return getSharedPreferences().getBoolean(KEY_AGREEMENT_CHECKED, false);
    }

    public static void acceptAgreement() {
        getSharedPreferences().edit().putBoolean(KEY_AGREEMENT_CHECKED, true).apply();
    }

    public static void setLastLoginTime(long time) {
        getSharedPreferences().edit().putLong(KEY_LAST_LOGIN_TIME, time).apply();
    }

    public static void setLastUploadTime(long time) {
        getSharedPreferences().edit().putLong(KEY_LAST_UPLOAD_TIME, time).apply();
    }

    public static void setNewRegister(boolean newRegister) {
        getSharedPreferences().edit().putBoolean(KEY_NEW_REGISTER, newRegister).apply();
    }

    public static void setUserIdParam(String userIdParam) {
        getSharedPreferences().edit().putString(KEY_USER_ID_PARAM, userIdParam).apply();
    }

    public static void setWelfareShown(boolean shown) {
        getSharedPreferences().edit().putBoolean(KEY_WELFARE_SHOWN, shown).apply();
    }

    /**
     * The push client id.
     */
    public static void setPushId(String pushId) {
        getSharedPreferences().edit().putString(KEY_PUSH_ID, pushId).apply();
    }

    public static boolean isPushDeviceRegistered() {
        return getSharedPreferences().getBoolean(KEY_PUSH_DEVICE_REGISTERED, false);
    }

    public static void setPushDeviceRegistered(boolean registered) {
        getSharedPreferences().edit().putBoolean(KEY_PUSH_DEVICE_REGISTERED, registered).apply();
    }

    /**
     * Share task to a Weixin friend or group.
     */
    public static boolean isWeixinShareFlag() {
        return getSharedPreferences().getBoolean(KEY_WEIXIN_SHARE_FLAG, false);
    }

    public static void setWeixinShareFlag(boolean flag) {
        getSharedPreferences().edit().putBoolean(KEY_WEIXIN_SHARE_FLAG, flag).apply();
    }

    /**
     * Share task to the Weixin friend circle (moments).
     */
    public static boolean isFriendCircleShareFlag() {
        return getSharedPreferences().getBoolean(KEY_FRIEND_CIRCLE_SHARE_FLAG, false);
    }

    public static void setFriendCircleShareFlag(boolean flag) {
        getSharedPreferences().edit().putBoolean(KEY_FRIEND_CIRCLE_SHARE_FLAG, flag).apply();
    }

    public static boolean hasRedPoint() {
        return getSharedPreferences().getInt(KEY_RED_POINT_COUNT, 0) > 0;
    }

    public static void setRedPointCount(int count) {
        getSharedPreferences().edit().putInt(KEY_RED_POINT_COUNT, count).apply();
    }

    public static boolean isTaskRedPointClicked() {
        return getSharedPreferences().getBoolean(KEY_TASK_RED_POINT_CLICKED, false);
    }

    public static void setTaskRedPointClicked(boolean clicked) {
        getSharedPreferences().edit().putBoolean(KEY_TASK_RED_POINT_CLICKED, clicked).apply();
    }

    /**
     * The distance privacy type of the current user: 0 everyone, 1 friends only, 2 nearby only,
     * 3 and above hidden.
     */
    public static int getDistanceType() {
        return SpUtils.get(KEY_DISTANCE_PRIVACY + getUserId(), DEFAULT_DISTANCE_TYPE);
    }

    /**
     * Whether others may see the distance, i.e. the type is below 3.
     */
    public static boolean isLocationSharing() {
        return getDistanceType() < 3;
    }

    public static boolean isDistancePrivacy() {
        return !isLocationSharing();
    }

    /**
     * false opens the distance to everyone (type 0); true hides it with the default type.
     */
    public static void setDistancePrivacy(boolean privacy) {
        SpUtils.put(KEY_DISTANCE_PRIVACY + getUserId(), privacy ? DEFAULT_DISTANCE_TYPE : 0);
    }

    /**
     * 用户身份信息里存储最新的位置
     */
    public static void setCachedLat(double lat) {
        User current = getUser();
        current.setLat(lat);
        saveUser(current);
    }

    public static void setCachedLon(double lon) {
        User current = getUser();
        current.setLon(lon);
        saveUser(current);
    }

    public static double getCachedLat() {
        return getUser().getLat();
    }

    public static double getCachedLon() {
        return getUser().getLon();
    }

    /**
     * A zero coordinate counts as no location, as elsewhere in the app.
     */
    public static boolean hasCachedLocation() {
        return getCachedLat() != 0 && getCachedLon() != 0;
    }

    /**
     * Stores the OSS STS credentials with the local time they arrived.
     */
    public static void saveSTSToken(long time, STSTokenBean token) {
        getSharedPreferences().edit()
                .putLong(KEY_STS_TOKEN_TIME, time)
                .putString(KEY_STS_TOKEN, gson.toJson(token))
                .apply();
    }

    /**
     * Credentials from the last saved STS token; empty ones until a token has been fetched.
     */
    public static OSSCredentialProvider getCredentialProvider() {
        String json = getSharedPreferences().getString(KEY_STS_TOKEN, null);
        STSTokenBean token = json == null ? null : gson.fromJson(json, STSTokenBean.class);
        if (token == null) {
            return new OSSStsTokenCredentialProvider("", "", "");
        }
        return new OSSStsTokenCredentialProvider(nonNull(token.accessKeyId), nonNull(token.accessKeySecret), nonNull(token.securityToken));
    }

    /**
     * Remembers the player of the box hall: progress, player state and box id.
     */
    public static void saveBoxLastInfo(long progress, int playerState, String boxId) {
        getSharedPreferences().edit().putString(KEY_LAST_PLAYER, gson.toJson(new BoxHallLastPlayerBean(progress, playerState, boxId))).apply();
    }

    /**
     * null when nothing is stored.
     */
    public static BoxHallLastPlayerBean getLastPlayer() {
        String json = getSharedPreferences().getString(KEY_LAST_PLAYER, null);
        return json == null ? null : gson.fromJson(json, BoxHallLastPlayerBean.class);
    }

    public static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
