/*
 * Shares text, one image, several images, a video or a webpage through the Weibo SDK. The
 * constructor checks the app key and redirect URL and installs the SDK. `share` checks those
 * values, the activity and whether Weibo is installed. It then makes a callback bound to the
 * `ShareInfo`, registers a fresh `WbShareHandler`, builds a `WeiboMultiMessage` from the bundle
 * according to its send type, and sends it. The outcome arrives later through `onActivityResult`,
 * which hands the intent and callback to the share handler: success reports the share type, while
 * cancel and failure report `-10027` and `-10026`.
 */
package app.share.platform;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import model.ShareInfo;

import social.share.callback.BaseListener;
import social.share.callback.StatusListener;
import social.share.message.ShareUtils;
import social.share.message.WeiboKeys;

public final class WeiboShare {


    public final WeakReference<AppCompatActivity> activityRef;
    public final String appKey;
    public final String redirectUrl;
    public SsoHandler ssoHandler;
    /**
     * Created by `share`; until the first share it is null, so `onActivityResult` skips share
     * result handling.
     */
    public WbShareHandler shareHandler;
    public WbShareCallback shareCallback;

    
    public StatusListener iShare;

    /**
     * A new callback is built for each share, capturing `shareInfo` so that success reports the
     * type of that share; `iShare` is read when the callback fires, not when it is built.
     */
    public final void prepareCallback(ShareInfo shareInfo) {
        shareCallback = null;
        shareCallback = new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                //分享成功
                if (iShare != null) {
                    iShare.onProgress(shareInfo.getType());
                }
            }

            @Override
            public void onWbShareCancel() {
                if (iShare != null) {
                    iShare.onError(-10027, "微博分享取消");
                }
            }

            @Override
            public void onWbShareFail() {
                if (iShare != null) {
                    iShare.onError(-10026, "微博分享失败");
                }
            }
        };
    }

    
    public WeiboShare(AppCompatActivity activity, String wbAppKey, String wbRedirectUrl) {
        activityRef = new WeakReference<>(activity);
        appKey = wbAppKey;
        redirectUrl = wbRedirectUrl;

        // Empty values are rejected here; a null key or URL throws `NullPointerException` from
        // `length()` instead.
        if (appKey.length() == 0 || redirectUrl.length() == 0) {
            throw new IllegalArgumentException("微博AppKey或者重定向URL为空");
        }

        // Both locals read the same weak reference; if it is already empty, `install` receives a
        // null context and a null `AuthInfo` rather than the constructor throwing.
        Context context = activityRef.get();
        AppCompatActivity current = activityRef.get();
        WbSdk.install(context, current != null ? new AuthInfo(current, appKey, redirectUrl, "") : null);
    }


    
    /**
     * `shareHandler` is the one made by the latest `share` call, and it pairs with the latest
     * `shareCallback`.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (shareHandler != null) {
            shareHandler.doResultIntent(data, shareCallback);
        }
    }


    
    public void share(StatusListener iShare, ShareInfo shareInfo) {
        this.iShare = iShare;
        
        if (!checkParams(iShare)) {
            return;
        }
        // A gone activity ends the share with no callback to `iShare`.
        AppCompatActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        // Checked before any handler or message is built, so a missing Weibo app reports `-10025`
        // and nothing is registered.
        if (!WbSdk.isWbInstall(activity)) {
            if (iShare != null) {
                iShare.onError(-10025, "微博未安装");
            }
            return;
        }

        prepareCallback(shareInfo);

        // A fresh handler per share, registered before `shareMessage` is called on it.
        shareHandler = new WbShareHandler(activity);
        shareHandler.registerApp();

        WeiboMultiMessage weiboMessage = buildMultiMessage(shareInfo.getParams());

        // A null message means the image could not be loaded; buildImageObject or
        // buildWebpageObject has already reported -10028.
        if (weiboMessage != null) {
            shareHandler.shareMessage(weiboMessage, false);
        }

    }

    /**
     * `getInt` returns 0 when the type key is missing, so a bundle without it is shared as plain
     * text. An unknown type such as 7 throws. Types 1 and 4 return null when their image cannot be
     * loaded, and types 2 and 3 throw on missing parameters.
     */
    public final WeiboMultiMessage buildMultiMessage(Bundle bundle) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // share type: 0 text, 1 image, 2 multiple images, 3 video, 4 webpage
        switch (bundle.getInt(WeiboKeys.Companion.getSendTypeKey())) {
            case 0:

                weiboMessage.textObject = buildTextObject(bundle);
                break;
            case 1:

                // Null means the local file was missing (already reported) or the activity is gone
                // (not reported).
                ImageObject imageObject = buildImageObject(bundle);
                if (imageObject != null) {
                    weiboMessage.imageObject = imageObject;
                    weiboMessage.textObject = buildTextObject(bundle);
                } else {
                    return null;
                }
                break;
            case 2:

                // Unlike the single image, the paths here are not checked for existence.
                weiboMessage.multiImageObject = buildMultiImageObject(bundle);
                weiboMessage.textObject = buildTextObject(bundle);
                break;
            case 3:

                weiboMessage.videoSourceObject = buildVideoObject(bundle);
                weiboMessage.textObject = buildTextObject(bundle);
                break;
            case 4:

                WebpageObject webpageObject = buildWebpageObject(bundle);
                if (webpageObject == null) {
                    return null;
                }
                weiboMessage.mediaObject = webpageObject;
                weiboMessage.textObject = buildTextObject(bundle);
                break;
            default:
                throw new IllegalArgumentException("微博分享类型传递错误，请检查!");
        }

        return weiboMessage;
    }

    
    /**
     * A file path under the local image key takes priority over a resource id under the res image
     * key. If neither key is present, it throws. A missing file reports -10028 and returns null, and a
     * gone activity returns null silently.
     */
    public final ImageObject buildImageObject(Bundle shareBundle) {
        ImageObject imageObject = new ImageObject();
        if (shareBundle.containsKey(WeiboKeys.Companion.getLocalImageKey())) {
            String url = shareBundle.getString(WeiboKeys.Companion.getLocalImageKey());
            if (url == null) {
                throw new IllegalArgumentException("分享图片Url未传，请检查传递参数");
            }
            if (!ShareUtils.Companion.isFileExisting(url)) {
                if (iShare != null) {
                    iShare.onError(-10028, "分享图片未找到");
                }
                return null;
            }
            Bitmap imageData = BitmapFactory.decodeFile(url);
            imageObject.setImageObject(imageData);
            imageData.recycle();
        } else if (shareBundle.containsKey(WeiboKeys.Companion.getResImageKey())) {

            int resId = shareBundle.getInt(WeiboKeys.Companion.getResImageKey());
            AppCompatActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }
            Bitmap source = BitmapFactory.decodeResource(activity.getResources(), resId);
            imageObject.setImageObject(source);
            source.recycle();
        } else {
            throw new IllegalArgumentException("请验证从创建图片的图片地址的key是否 是WB_IMG_LOCAL或者是WB_IMG_RES");
        }
        return imageObject;
    }

    
    public final MultiImageObject buildMultiImageObject(Bundle shareBundle) {
        MultiImageObject multiImageObject = new MultiImageObject();
        ArrayList<String> imagePaths = shareBundle.getStringArrayList(WeiboKeys.Companion.getMultiImageKey());
        if (imagePaths == null) {
            throw new IllegalArgumentException("分享多图参数传递错误，请检查传递参数");
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : imagePaths) {
            File file = new File(path);
            uris.add(Uri.fromFile(file));
        }
        multiImageObject.imageList = uris;
        return multiImageObject;
    }

    
    /**
     * The text is null when the bundle has no text key, since `getString` returns null then.
     */
    public final TextObject buildTextObject(Bundle shareBundle) {
        TextObject textObject = new TextObject();
        textObject.text = shareBundle.getString(WeiboKeys.Companion.getTextKey());
        return textObject;
    }

    
    /**
     * The video path must be present and non-empty or this throws. The cover is optional and
     * reuses the local image key, and a null or empty cover path leaves `coverPath` unset.
     */
    public final VideoSourceObject buildVideoObject(Bundle shareBundle) {
        VideoSourceObject videoObject = new VideoSourceObject();
        String path = shareBundle.getString(WeiboKeys.Companion.getVideoUrlKey());
        if (path == null) {
            throw new IllegalArgumentException("分享视频参数传递错误，请检查视频传递参数");
        } else {
            if (path.length() == 0) {
                throw new IllegalArgumentException("分享视频传递参数未空，请检查视频传递参数");
            }
        }

        videoObject.videoPath = Uri.fromFile(new File(path));
        if (shareBundle.containsKey(WeiboKeys.Companion.getLocalImageKey())) {
            String videoCoverPath = shareBundle.getString(WeiboKeys.Companion.getLocalImageKey());
            if (videoCoverPath != null && videoCoverPath.length() != 0) {
                videoObject.coverPath = Uri.fromFile(new File(videoCoverPath));
            }
        }
        return videoObject;
    }

    
    /**
     * A new GUID per call gives each webpage object its own `identify`; `actionUrl` is null when
     * the URL key is absent, and title and summary are set only when their keys exist.
     */
    public final WebpageObject buildWebpageObject(Bundle shareBundle) {
        WebpageObject webpage = new WebpageObject();
        webpage.identify = Utility.generateGUID();
        webpage.actionUrl = shareBundle.getString(WeiboKeys.Companion.getWebUrlKey());
        if (shareBundle.containsKey(WeiboKeys.Companion.getTitleKey())) {

            webpage.title = shareBundle.getString(WeiboKeys.Companion.getTitleKey());
        }
        if (shareBundle.containsKey(WeiboKeys.Companion.getSummaryKey())) {

            webpage.description = shareBundle.getString(WeiboKeys.Companion.getSummaryKey());
        }

        Bitmap thumbBitmap = null;

        // A thumbnail is made only if an image key is present, and the local file wins over the
        // resource. Either source is scaled to 150 by 150 regardless of shape, so a 600 by 300
        // image is stretched.
        if (shareBundle.containsKey(WeiboKeys.Companion.getLocalImageKey()) || shareBundle.containsKey(WeiboKeys.Companion.getResImageKey())) {

            if (shareBundle.containsKey(WeiboKeys.Companion.getLocalImageKey())) {
                String imagePath = shareBundle.getString(WeiboKeys.Companion.getLocalImageKey());
                if (!ShareUtils.Companion.isFileExisting(imagePath)) {
                    if (iShare != null) {
                        iShare.onError(-10028, "分享图片未找到");
                    }
                    return null;
                }
                Bitmap temp = BitmapFactory.decodeFile(imagePath);
                thumbBitmap = Bitmap.createScaledBitmap(temp, 150, 150, true);
                // `createScaledBitmap` can return its input when the size already matches;
                // recycling then would destroy the thumbnail, so the source is freed only when a
                // new bitmap was made.
                if (thumbBitmap != temp) {
                    temp.recycle();
                }
            } else {
                AppCompatActivity activity = activityRef.get();
                Bitmap temp = BitmapFactory.decodeResource(activity.getResources(), shareBundle.getInt(WeiboKeys.Companion.getResImageKey()));
                thumbBitmap = Bitmap.createScaledBitmap(temp, 150, 150, true);
                if (thumbBitmap != temp) {
                    temp.recycle();
                }
            }

            webpage.thumbData = ShareUtils.Companion.compressToPng(thumbBitmap, true);
        }

        return webpage;
    }


    
    /**
     * Reports `-10024` through the listener stored in `iShare` by `share`, which sets it before
     * calling this method.
     */
    public boolean checkParams(BaseListener iError) {


        if (appKey.length() == 0 || redirectUrl.length() == 0) {
            if (iShare != null) {
                iShare.onError(-10024, "参数传递错误，请检查appKey和redirectUrl");
            }
            return false;
        }
        return true;
    }
}
