/*
 * Wraps the WeChat open SDK to send share requests and to finish a login authorization. share
 * checks readiness, then buildMessage picks a builder from an int send type in the Bundle and the
 * built request goes out through api. Results come back later as WxEventMessage events on
 * EventBus, handled by initReceiver on the main thread. Share outcomes go to stateListener; a
 * login code chains requestAccessToken, then fetchUserInfo over Retrofit, ending in
 * callback.onResult. The constructor registers with EventBus, so release must be called to
 * unregister; timeline is written by share and read when the matching result arrives.
 */
package app.share.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import event.WxEventMessage;

import model.ShareInfo;
import model.InfoEntity;
import model.WXInfoEntity;
import model.WXLoginResultEntity;

import social.share.api.AuthApi;
import social.share.callback.BaseListener;
import social.share.callback.ResultListener;
import social.share.callback.StatusListener;
import social.share.message.ShareUtils;
import social.share.message.WxKeys;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import org.greenrobot.eventbus.ThreadMode;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * desc   : 微信分享操作工具类
 */
public final class WeChatShare {


    /**
     * Checked for emptiness in the constructor and in checkWeChatReady, and sent with appSecret
     * and the login code when a token is requested.
     */
    public final String appId;
    public final String appSecret;
    /**
     * Held weakly so this helper does not keep the activity alive; each network callback re-reads
     * it and drops its result without notifying anyone once it is null.
     */
    public final WeakReference<AppCompatActivity> activityRef;
    /**
     * Set by share; receives share errors from the builders and the final share result in
     * initReceiver.
     */
    public StatusListener stateListener;

    public IWXAPI api;
    /**
     * Public and not assigned here; only the login path reports to it, and every use checks it for
     * null first.
     */
    public ResultListener callback;
    /**
     * Describes only the most recent share, so a result arriving after a newer share call is
     * reported with that newer call's scene.
     */
    public boolean timeline = true;
    /**
     * Written by fetchUserInfo, even with a null body, and read by buildShareData.
     */
    public WXInfoEntity userInfo;

    public WeChatShare(AppCompatActivity activity, String wxAppId, String wxAppSecret) {

        super();

        appId = wxAppId;
        appSecret = wxAppSecret;

        // length() is called directly, so a null id or secret fails here with a
        // NullPointerException rather than the IllegalArgumentException.
        if (appId.length() == 0 || appSecret.length() == 0) {
            throw new IllegalArgumentException("wx参数传递错误");
        }
        //订阅消息
        EventBus.getDefault().register(this);
        // Registration above happens first, so events can reach initReceiver while the constructor
        // is still running.
        activityRef = new WeakReference<>(activity);
        api = WXAPIFactory.createWXAPI(activityRef.get(), appId, true);
        // Registers the app id with the WeChat client; sendReq in share relies on this having run.
        api.registerApp(appId);

    }

    /**
     * After this, pending network callbacks find a cleared reference and return early, and
     * initReceiver no longer receives events.
     */
    public void release() {
        activityRef.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When checkWeChatReady fails, the error goes to iShare and no request is built or sent.
     */
    public void share(StatusListener iShare, ShareInfo shareInfo) {

        stateListener = iShare;
        if (checkWeChatReady(iShare)) {
            // share type 3 goes to the timeline, any other to a chat
            timeline = shareInfo.getType() == 3;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = buildMessage(req, shareInfo.getParams());
            // A null message means a builder returned false; a missing local file was already
            // reported as -10020, but a collected activity returns with no report.
            if (req.message == null) {
                return;
            }
            // Chooses the WeChat scene: share type 3 gives WXSceneTimeline, any other type gives
            // WXSceneSession.
            req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * Sets the URL first; fillMessage then adds title, summary and thumbnail, and the transaction
     * tag is set only when that succeeds.
     */
    public final boolean buildWebpageMessage(SendMessageToWX.Req req, WXMediaMessage message, Bundle extras) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = extras.getString(WxKeys.Companion.getWebUrlKey());
        message.mediaObject = webpage;
        if (!fillMessage(message, extras)) return false;
        req.transaction = ShareUtils.Companion.appendTimestamp("webpage");
        return true;
    }

    /**
     * Same sequence as the webpage builder, with a video URL as the media object.
     */
    public final boolean buildVideoMessage(SendMessageToWX.Req req, WXMediaMessage message, Bundle extras) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = extras.getString(WxKeys.Companion.getVideoUrlKey());
        message.mediaObject = video;
        if (!fillMessage(message, extras)) return false;
        req.transaction = ShareUtils.Companion.appendTimestamp("video");
        return true;

    }

    /**
     * Same sequence as the webpage builder, with a music URL as the media object.
     */
    public final boolean buildMusicMessage(SendMessageToWX.Req req, WXMediaMessage message, Bundle extras) {
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = extras.getString(WxKeys.Companion.getMusicUrlKey());
        message.mediaObject = music;
        if (!fillMessage(message, extras)) return false;
        req.transaction = ShareUtils.Companion.appendTimestamp("music");
        return true;
    }

    /**
     * A local image path wins when the Bundle holds both keys; a resource id is used only when no
     * path key is present.
     */
    public final boolean buildImageMessage(SendMessageToWX.Req req, WXMediaMessage message, Bundle extras) {
        WXImageObject image;
        if (extras.containsKey(WxKeys.Companion.getLocalImageKey())) {
            String path = extras.getString(WxKeys.Companion.getLocalImageKey());
            if (path == null) {
                throw new IllegalArgumentException("分享图片Url未传");
            }

            // A missing file is reported through stateListener instead of throwing, unlike a null
            // path above.
            if (!ShareUtils.Companion.isFileExisting(path)) {

                if (stateListener != null) {
                    stateListener.onError(-10020, "分享图片未找到");
                }
                return false;
            }

            image = new WXImageObject();
            image.imagePath = path;

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // Thumbnails are always scaled to 100x100 and sent as PNG bytes in thumbData.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            // createScaledBitmap can return the source itself, for example when it is already
            // 100x100; recycling it then would destroy the thumbnail.
            if (thumb != bitmap) {
                bitmap.recycle();
            }
            message.thumbData = ShareUtils.Companion.compressToPng(thumb, true);
        } else if (extras.containsKey(WxKeys.Companion.getResImageKey())) {
            int resId = extras.getInt(WxKeys.Companion.getResImageKey());
            AppCompatActivity activity = activityRef.get();
            // Resources need a live activity; if it has been collected the share fails silently.
            if (activity == null) {
                return false;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
            image = new WXImageObject(bitmap);
            message.mediaObject = image;
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            if (thumb != bitmap) {
                bitmap.recycle();
            }
            message.thumbData = ShareUtils.Companion.compressToPng(thumb, true);

        } else {

            // Neither image key present is a caller error and throws rather than going to
            // stateListener.
            throw new IllegalArgumentException("请验证从创建图片的图片地址的key是否 是WX_IMG_LOCAL或者是WX_IMG_RES");
        }

        message.mediaObject = image;
        req.transaction = ShareUtils.Companion.appendTimestamp("img");
        return true;
    }

    /**
     * Does not call fillMessage, so title, summary and thumbnail keys are ignored; the text
     * doubles as the description.
     */
    public final boolean buildTextMessage(SendMessageToWX.Req req, WXMediaMessage message, Bundle extras) {
        WXTextObject text = new WXTextObject();

        text.text = extras.getString(WxKeys.Companion.getTextKey());

        message.mediaObject = text;
        message.description = text.text;
        req.transaction = ShareUtils.Companion.appendTimestamp("text");
        return true;
    }

    /**
     * Copies only the keys that are present, so an absent title or summary stays unset. Returns
     * false for a missing local thumbnail file (reported as -10020) or a collected activity (not
     * reported); a null path throws.
     */
    public final boolean fillMessage(WXMediaMessage message, Bundle extras) {
        if (extras.containsKey(WxKeys.Companion.getTitleKey())) {
            message.title = extras.getString(WxKeys.Companion.getTitleKey());
        }

        if (extras.containsKey(WxKeys.Companion.getSummaryKey())) {
            message.description = extras.getString(WxKeys.Companion.getSummaryKey());
        }

        // Same local-path-before-resource order as buildImageMessage; with neither key the message
        // has no thumbnail and the build still succeeds.
        if (extras.containsKey(WxKeys.Companion.getLocalImageKey())) {
            String path = extras.getString(WxKeys.Companion.getLocalImageKey());
            if (path == null) {
                throw new IllegalArgumentException("分享缩略图片Url未传");
            }

            if (!ShareUtils.Companion.isFileExisting(path)) {

                if (stateListener != null) {
                    stateListener.onError(-10020, "分享缩略图片未找到");
                }
                return false;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(path);
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            if (thumb != bitmap) {
                bitmap.recycle();
            }
            message.thumbData = ShareUtils.Companion.compressToPng(thumb, true);

        } else if (extras.containsKey(WxKeys.Companion.getResImageKey())) {
            int resId = extras.getInt(WxKeys.Companion.getResImageKey());
            AppCompatActivity activity = activityRef.get();
            if (activity == null) {
                return false;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
            if (thumb != bitmap) {
                bitmap.recycle();
            }
            message.thumbData = ShareUtils.Companion.compressToPng(thumb, true);

        }
        return true;
    }

    /**
     * Each builder fills both the message and req.transaction, so the request passed in must be
     * the one later sent.
     */
    public final WXMediaMessage buildMessage(SendMessageToWX.Req req, Bundle extras) {
        WXMediaMessage message = new WXMediaMessage();
        boolean success;


        // Bundle.getInt returns 0 for an absent key, so a Bundle without a send type is built as a
        // text message.
        switch (extras.getInt(WxKeys.Companion.getSendTypeKey())) {
            case 0:
                success = buildTextMessage(req, message, extras);
                break;
            case 1:
                success = buildImageMessage(req, message, extras);
                break;
            case 2:
                success = buildMusicMessage(req, message, extras);
                break;
            case 3:
                success = buildVideoMessage(req, message, extras);
                break;
            case 4:
                success = buildWebpageMessage(req, message, extras);
                break;
            default:
                // Values outside 0 to 4 throw instead of reporting through a listener.
                throw new IllegalArgumentException("微信分享未知类型，请从WXShareInfoUtils中选择对应类型");
        }

        return success ? message : null;
    }

    /**
     * Delivered on the main thread, so listener calls here need no runOnUiThread, unlike the
     * Retrofit callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void initReceiver(WxEventMessage msg) {
        // type 0 is a login authorization result, anything else a share result
        if (msg.getType() == 0) {
            if (msg.isSuccess()) {
                String code = msg.getCode();
                // A successful event with no code is treated exactly like a cancelled login, both
                // reported as -10016.
                if (code == null || code.length() == 0) {
                    if (callback != null) {
                        callback.onError(-10016, "登录已取消");
                    }
                } else {
                    requestAccessToken(code);
                }
            } else {
                if (callback != null) {
                    callback.onError(-10016, "登录已取消");
                }
            }
        } else {

            if (msg.isSuccess()) {
                int report;
                // The reported value follows the scene of the last share: a timeline share reports
                // 3, a chat share reports 2.
                if (timeline) {
                    report = 3;
                } else {
                    report = 2;
                }
                if (stateListener != null) {
                    stateListener.onProgress(report);
                }
            } else {
                if (stateListener != null) {
                    stateListener.onError(-10021, "分享取消");
                }
            }
        }
    }

    /**
     * Builds a new Retrofit instance on each call and exchanges the code, appId and appSecret for
     * a token. A transport failure gives -10009, an empty body gives -10017, and a body leads to
     * fetchUserInfo.
     */
    public final void requestAccessToken(String code) {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.weixin.qq.com/");
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit build = builder.build();
        build.create(AuthApi.class)
                .getAccessToken(appId, appSecret, code)
                .enqueue(new Callback<WXLoginResultEntity>() {
                    @Override
                    public void onFailure(Call<WXLoginResultEntity> call, Throwable t) {

                        AppCompatActivity activity = activityRef.get();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (callback != null) {
                                    callback.onError(-10009, "没有网络，请查看网络");
                                }

                            }
                        });

                    }

                    @Override
                    public void onResponse(Call<WXLoginResultEntity> call, Response<WXLoginResultEntity> response) {
                        AppCompatActivity activity = activityRef.get();
                        if (activity == null) {
                            return;
                        }
                        // Retrofit leaves body null for a non-2xx HTTP status as well, so an error
                        // status ends up as -10017, not -10009.
                        WXLoginResultEntity loginResult = response.body();
                        if (loginResult == null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (callback != null) {
                                        callback.onError(-10017, "WX_ACCESS_TOKEN 异常");
                                    }

                                }
                            });

                        } else {
                            fetchUserInfo(loginResult);
                        }
                    }
                });
    }

    /**
     * Uses the access token and openid from the token response. A transport failure gives -10009,
     * an empty body gives -10018, otherwise the token result is attached to the user data and
     * passed on through buildShareData.
     */
    public final void fetchUserInfo(WXLoginResultEntity loginResult) {

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://api.weixin.qq.com/");
        builder.addConverterFactory(GsonConverterFactory.create());
        Retrofit build = builder.build();
        build.create(AuthApi.class)
                .getUserInfo(loginResult.getAccessToken(), loginResult.getOpenid())
                .enqueue(new Callback<WXInfoEntity>() {
                    @Override
                    public void onFailure(Call<WXInfoEntity> call, Throwable t) {

                        AppCompatActivity activity = activityRef.get();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                if (callback != null) {
                                    callback.onError(-10009, "没有网络，请查看网络");
                                }

                            }
                        });
                    }

                    @Override
                    public void onResponse(Call<WXInfoEntity> call, Response<WXInfoEntity> response) {
                        AppCompatActivity activity = activityRef.get();
                        if (activity == null) {
                            return;
                        }
                        // The field is assigned before the null check, so a failed fetch leaves
                        // userInfo null rather than keeping an earlier user.
                        userInfo = response.body();

                        if (userInfo == null) {

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {

                                    if (callback != null) {
                                        callback.onError(-10018, "微信用户数据 异常");
                                    }

                                }
                            });

                        } else {
                            // Attaching the token response keeps it with the user data returned to
                            // the caller.
                            userInfo.setLoginResultEntity(loginResult);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (callback != null) {
                                        callback.onResult(buildShareData());
                                    }

                                }
                            });
                        }


                    }
                });
    }

    /**
     * Checks credentials before the install check, so a missing id or secret reports -10014 even
     * when WeChat is absent (-10015). A null listener just gets the false return.
     */
    public boolean checkWeChatReady(BaseListener iError) {
        if (appId.length() == 0 || appSecret.length() == 0) {
            if (iError != null) {
                iError.onError(-10014, "wx参数appId或appSecret传递错误");
            }
            return false;
        }
        if (!api.isWXAppInstalled()) {

            if (iError != null) {
                iError.onError(-10015, "微信未安装");
            }
            return false;
        }
        return true;
    }

    /**
     * Reads userInfo without a null check; fetchUserInfo only calls it after confirming the body
     * is non-null.
     */
    public InfoEntity buildShareData() {
        WXInfoEntity u = userInfo;

        // The numeric sex field is converted by ShareUtils before it goes into the result.
        String genderCode = ShareUtils.Companion.toGenderCode(u.getSex());

        return new InfoEntity(u.getUnionid(), u.getOpenid(), u.getNickname(), genderCode, u.getHeadimgurl(), InfoEntity.PLATFORM, null, userInfo, null, 320, null);
    }

    public final IWXAPI getApi() {
        return api;
    }
}
