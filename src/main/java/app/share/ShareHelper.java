/*
 * Sends a DynamicInfo item or a stored user profile to a WeChat session, WeChat Moments, Qzone,
 * QQ, Weibo or the in-app friend relay screen, chosen by a channel number from 1 to 6. Three entry
 * points take the channel: showDynamicShareDialog, showUserShareDialog and shareDynamicToChannel.
 * They build a title, a text and a landing-page URL, then call one platform helper. For dynamic
 * items the URL is finished only after a server call returns a share id, so dispatch happens in
 * the main-thread reply. Image helpers first download a CDN image into a local file through Glide
 * and fall back to text or the launcher icon if that fails. ShareManager results reach the
 * optional ShareCallback through StatusListener adapters, and the class keeps no fields, so each
 * call builds its own builders and listeners.
 */
package app.share;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import app.util.JsonUtils;
import app.util.ToastUtils;
import app.user.UserSession;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.common.dialog.ShareDialog;
import com.ralrinor.faceshadow.dao.UserDetailsInfoDao;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.home.message.RelayFriendsListActivity;
import com.ralrinor.faceshadow.networklib.network.Network;
import share.ShareManager;
import social.share.callback.StatusListener;
import social.share.message.WeiboKeys;
import social.share.message.WeiboMessageFactory;
import social.share.message.WxKeys;
import model.ShareInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import app.util.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分享助手类
 * 提供各种平台的分享功能
 */
public class ShareHelper {
    
    /**
     * 通用分享回调接口
     */
    public interface ShareCallback {
        /**
         * 分享开始回调
         * @param shareType 分享类型(1微信,2朋友圈,3QQ空间,4QQ,5微博,6好友)
         */
        void onShareStart(int shareType);
        /**
         * 分享错误回调
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        void onShareError(int errorCode, String errorMsg);
    }

    /**
     * 分享纯文本到微信
     * @param activity 上下文
     * @param content 文本内容
     */
    public static void shareWeChatText(Activity activity, String content) {
        // Thin public wrapper that sends the text as a WeChat text message through
        // shareTextToWeChat; nothing is reported back to the caller.
        shareTextToWeChat(activity, content);
    }

    /**
     * 分享带本地文件的文本(图片+文字)
     * @param activity 上下文
     * @param messageNormal 普通消息文本
     * @param messageSimple 简单消息文本
     * @param url 分享链接
     * @param file 图片文件
     * @param callback 回调（可用于失败兜底）
     */
    public static void shareTextWithFile(Activity activity, final StringBuilder messageNormal,
                                         final StringBuilder messageSimple, final StringBuilder url, final File file, final ShareCallback callback) {
        // Delegates to shareTextOrImage, which posts to Weibo; a null file gives a text-only post,
        // otherwise the file is attached as the image.
        shareTextOrImage(activity, messageNormal, messageSimple, url, file, callback);
    }

    /**
     * 分享带本地文件的链接(图片+链接)到微信
     * @param activity 上下文
     * @param shareType true微信会话，false朋友圈
     * @param title 图文标题
     * @param desc 图文描述
     * @param shareUrl 分享链接
     * @param file 图片文件
     * @param callback 回调
     */
    public static void shareLinkWithFile(Activity activity, boolean shareType, final StringBuilder title, final StringBuilder desc,
                                         final StringBuilder shareUrl, final File file, final ShareCallback callback) {
        // Delegates to shareLinkToChannel; shareType becomes the first WxKeys argument, and a null
        // file swaps the image for the launcher icon resource.
        shareLinkToChannel(activity, shareType, title, desc, shareUrl, file, callback);
    }

    /**
     * 分享动态缩略图和链接到微信
     * @param activity 上下文
     * @param shareType true微信会话，false朋友圈
     * @param title 图文标题
     * @param desc 图文描述
     * @param dynamicInfo 动态信息
     * @param shareUrl 分享链接
     * @param callback 回调（可用于失败兜底）
     */
    public static void shareDynamicThumbFromInfo(Activity activity, boolean shareType, final StringBuilder title, final StringBuilder desc,
                                                 final DynamicInfo dynamicInfo, final StringBuilder shareUrl, final ShareCallback callback) {
        // Delegates to shareDynamicThumb, which usually downloads an image first, so the WeChat
        // share starts after an asynchronous load rather than within this call.
        shareDynamicThumb(activity, shareType, title, desc, dynamicInfo, shareUrl, callback);
    }

    /**
     * 分享纯文本到朋友圈
     * @param activity 上下文
     * @param message 文本内容
     */
    public static void shareMomentsText(Activity activity, String message) {
        // Same WeChat text path as shareWeChatText but with the boolean flag false; the dynamic
        // dialog uses it for channel 2.
        shareTextToWeChatMoments(activity, message);
    }

    /**
     * 分享文本到QQ空间
     * @param activity 上下文
     * @param message 文本内容
     */
    public static void shareQzoneText(Activity activity, String message) {
        // Delegates to shareToQzone, which returns without any feedback when the device cannot
        // push to Qzone.
        shareToQzone(activity, message);
    }

    /**
     * 分享多张图片
     * @param activity 上下文
     * @param title 图文标题
     * @param desc 图文描述
     * @param dynamicInfo 动态信息
     * @param shareUrl 分享链接
     * @param callback 回调（可用于失败兜底）
     */
    public static void shareDynamicImages(Activity activity, final StringBuilder title, final StringBuilder desc,
                                          final DynamicInfo dynamicInfo, final StringBuilder shareUrl, final ShareCallback callback) {
        // Delegates to shareMultiImage, which sends to QQ through ShareManager; dynamicInfo must
        // be non-null because its thumbnail and photos are read at once.
        shareMultiImage(activity, title, desc, dynamicInfo, shareUrl, callback);
    }

    /**
     * 分享纯文本到QQ
     * @param activity 上下文
     * @param message 文本内容
     */
    public static void shareQqText(Activity activity, String message) {
        // Delegates to shareToQq, which launches QQ with an explicit ACTION_SEND intent instead of
        // going through ShareManager.
        shareToQq(activity, message);
    }

    /**
     * 分享图文链接(单张图片)
     * @param activity 上下文
     * @param title 图文标题
     * @param desc 图文描述
     * @param shareUrl 分享链接
     * @param dynamicInfo 动态信息
     * @param callback 回调（可用于失败兜底）
     */
    public static void shareWebPageWithInfo(Activity activity, final StringBuilder title, final StringBuilder desc,
                                            final StringBuilder shareUrl, final DynamicInfo dynamicInfo, final ShareCallback callback) {
        // Delegates to shareWebPage; dynamicInfo must be non-null because its thumbnail is read
        // before anything else.
        shareWebPage(activity, title, desc, shareUrl, dynamicInfo, callback);
    }

    /**
     * 按类型分享动态(文字/图片/视频)
     * @param activity 上下文
     * @param messageNormal 普通消息
     * @param messageSimple 简单消息
     * @param dynamicInfo 动态信息
     * @param shareUrl 分享链接
     * @param callback 回调（可用于失败兜底）
     */
    public static void shareDynamicByType(Activity activity, final StringBuilder messageNormal,
                                          final StringBuilder messageSimple, final DynamicInfo dynamicInfo, final StringBuilder shareUrl, final ShareCallback callback) {
        // Delegates to shareDynamicMedia, which uses the dynamic type to choose between a
        // text-only and an image-plus-text Weibo post.
        shareDynamicMedia(activity, messageNormal, messageSimple, dynamicInfo, shareUrl, callback);
    }

    /**
     * 中转动态/个人主页到好友
     * @param activity 上下文
     * @param dynamicInfo 动态信息，说明类型
     * @param callback 回调
     */
    public static void relayDynamicToFriends(Activity activity, DynamicInfo dynamicInfo, ShareCallback callback) {
        // Opens the in-app friend list with a message built from dynamicInfo; no platform SDK is
        // involved on this path.
        relayDynamicMessage(activity, dynamicInfo, callback);
    }

    /**
     * 检查分享渠道是否可用
     * @param context 上下文
     * @param shareChannel 分享渠道：1微信，2朋友圈，3QQ空间，4QQ，5微博
     * @return 是否可用
     */
    public static boolean isShareChannelAvailable(Context context, int shareChannel) {
        // 检查微信
        if (shareChannel == 1 || shareChannel == 2) {
            // Channels 1 and 2 share one WeChat check. A missing client shows a toast before false
            // is returned, so callers only need to stop on false.
            if (!isWeChatInstalled(context)) {
                ToastUtils.show("没有微信客户端，暂无法分享");
                return false;
            }
        }

        // 检查QQ
        if (shareChannel == 3 || shareChannel == 4) {
            // Channels 3 and 4 both need the QQ client, because Qzone and QQ shares go through it.
            if (!isQqInstalled(context)) {
                ToastUtils.show("没有QQ客户端，暂无法分享");
                return false;
            }
        }

        // 检查微博
        if (shareChannel == 5 && !isWeiboInstalled(context)) {
            // Weibo is checked only for channel 5, with the same toast-then-false pattern.
            ToastUtils.show("没有微博客户端，暂无法分享");
            return false;
        }

        // Example: channel 6 matches none of the checks above and ends here, so relaying to
        // friends is not blocked by an installed-app check. Any number outside 1 to 5 also returns
        // true.
        return true;
    }

    /**
     * 检查是否安装QQ
     */
    public static boolean isQqInstalled(Context context) {
        // Walks the whole installed-package list looking for QQ's exact package name; the
        // comparison is case-sensitive, unlike the one in isWeiboInstalled.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // A null package list is treated as "not installed".
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); ++i) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    // Returns on the first match, so the rest of the list is not scanned.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查是否安装微博
     */
    public static boolean isWeiboInstalled(Context context) {
        // Works through the application context, so a short-lived Activity can be passed without
        // its own PackageManager being used.
        Context ctx = context.getApplicationContext();
        PackageManager packageManager = ctx.getPackageManager();
        // Without a PackageManager, Weibo is reported as missing.
        if (packageManager == null) {
            return false;
        }

        List<PackageInfo> pInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo info : pInfos) {
            // Lowercases with Locale.ENGLISH so the comparison does not depend on the device's
            // default locale casing rules.
            String packageName = info.packageName.toLowerCase(Locale.ENGLISH);
            if ("com.sina.weibo".equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否安装微信
     */
    public static boolean isWeChatInstalled(Context context) {
        // Same linear scan as isQqInstalled, matching the WeChat package name exactly.
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); ++i) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a CustomShareMessage from dynamicInfo and opens RelayFriendsListActivity with it.
     * dynamicInfo and its type must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public static void relayDynamicMessage(Activity activity, DynamicInfo dynamicInfo, ShareCallback callback) {
        CustomShareMessage customShareMessage = new CustomShareMessage();
        customShareMessage.setDynamicId(dynamicInfo.getId());
        customShareMessage.setDynamicTextContent(dynamicInfo.getMessage());
        customShareMessage.setDynamicOwnerUserAvatarUrl(dynamicInfo.getHeadImg());
        customShareMessage.setDynamicOwnerUserNickname(dynamicInfo.getNickName());
        // 1=文字, 2/4=图片, 3=视频, 5=放映厅视频, 6=一起看, 其他=个人名片
        String dynamicType = dynamicInfo.getDynamicType();
        // Mapping of dynamic type to message type: "1" to "2", "2" or "4" to "3", "3" to "4", "5"
        // to "5", "6" to "6", and anything else, including "", to "1". Every media branch reads
        // getPhotos().get(0), so those types need at least one photo or an
        // IndexOutOfBoundsException is thrown.
        switch (dynamicType) {
            case "1": // 文字
                customShareMessage.setMsgType("2");
                break;
            case "2": // 图片
            case "4":
                customShareMessage.setMsgType("3");
                // Image items carry only the first photo, converted by CdnUrls.toSyncCacheUrl.
                customShareMessage.setDynamicMediaUrl(CdnUrls.toSyncCacheUrl(dynamicInfo.getPhotos().get(0)));
                break;
            case "3": // 视频
                customShareMessage.setMsgType("4");
                // Video items send both the converted thumbnail and the first photo entry as the
                // media URL.
                customShareMessage.setDynamicThumbnailUrl(CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg()));
                customShareMessage.setDynamicMediaUrl(CdnUrls.toSyncCacheUrl(dynamicInfo.getPhotos().get(0)));
                break;
            case "5": // 放映厅视频
                customShareMessage.setMsgType("5");
                customShareMessage.setBoxId(dynamicInfo.getVId());
                customShareMessage.setVideoName(dynamicInfo.getTitle());
                customShareMessage.vhKind = dynamicInfo.getVideoKind();
                // This branch and type 6 use the quality-30 URL of the first photo as the cover
                // instead of the sync-cache URL, and this one also copies the video kind and
                // duration.
                customShareMessage.setCoverImgUrl(CdnUrls.getQuality30Url(dynamicInfo.getPhotos().get(0)));
                customShareMessage.setVideoDuration(dynamicInfo.getDuration());
                break;
            case "6": // 一起看
                customShareMessage.setMsgType("6");
                customShareMessage.setBoxId(dynamicInfo.getBoxId());
                customShareMessage.setVideoName(dynamicInfo.getTitle());
                customShareMessage.setCoverImgUrl(CdnUrls.getQuality30Url(dynamicInfo.getPhotos().get(0)));
                break;
            default:
                // NOTE: 分享个人名片也走这个
                customShareMessage.setMsgType("1");
                // The user-card branch fills only share-user fields, taking the avatar from the
                // thumbnail. showUserShareDialog reaches it by setting the type to an empty
                // string.
                customShareMessage.setShareUserId(dynamicInfo.getUserId());
                customShareMessage.setShareUserDescription(dynamicInfo.getIndividualResume());
                customShareMessage.setShareUserAvatarUrl(CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg()));
                customShareMessage.setShareUserNickName(dynamicInfo.getNickName());
                break;
        }
        // The visible label depends only on whether the type string is empty. "" gives the
        // personal-homepage label; any other value, even an unknown one that took the card branch,
        // gives the dynamic label.
        if (dynamicInfo.getDynamicType().isEmpty()) {
            customShareMessage.setContent("[" + dynamicInfo.getNickName() + "的个人主页]");
        } else {
            customShareMessage.setContent("[" + dynamicInfo.getNickName() + "的动态]");
        }
        // Hands the finished message to the friend list screen; the callback is never invoked on
        // this path.
        RelayFriendsListActivity.start(activity, customShareMessage);
    }

    /**
     * 分享纯文本到微信
     */
    public static void shareTextToWeChat(Activity activity, String textMessage) {
        // The flag is true here and false in shareTextToWeChatMoments; those two values are all
        // that tells the two WeChat targets apart.
        ShareInfo shareInfo = WxKeys.createTextMessage(true, textMessage);
        // activity must be an AppCompatActivity, or the cast throws ClassCastException. Both
        // listener methods are empty, so text shares report neither progress nor errors.
        ShareManager.getInstance().shareToWx((AppCompatActivity) activity, shareInfo, new StatusListener() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 分享纯文本到QQ
     */
    public static void shareToQq(Activity activity, String textMessage) {
        String AppId = "YOUR_QQ_APP_ID";
        // The returned instance is discarded, because the share below is sent by an intent rather
        // than through the SDK object.
        Tencent.createInstance(AppId, activity);
        // When QQ sharing is not supported, the method ends with no toast and no callback.
        if (!Tencent.isSupportShareToQQ(activity, true)) {
            return;  // 以免仍向下运行
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        sendIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
        // NEW_TASK starts QQ in its own task rather than on top of this activity's stack.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The explicit component targets QQ's JumpActivity, so no system chooser appears. If that
        // activity cannot be resolved, startActivity throws ActivityNotFoundException.
        sendIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        activity.startActivity(sendIntent);
    }

    /**
     * 分享文本到QQ空间
     */
    public static void shareToQzone(Activity activity, String message) {
        String AppId = "YOUR_QQ_APP_ID";
        // Unlike shareToQq, this keeps the Tencent instance, because publishToQzone is called on
        // it.
        Tencent tencent = Tencent.createInstance(AppId, activity);
        if (!Tencent.isSupportPushToQZone(activity)) {
            return;  // 以免仍向下运行
        }
        final Bundle params = new Bundle();
        // Only the request type and the text as "summary" are put in the bundle; no title, URL or
        // image is sent.
        params.putInt("req_type", 3);
        params.putString("summary", message);
        // All three listener methods are empty, so the result of the Qzone publish reaches no
        // caller.
        tencent.publishToQzone(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 分享纯文本到朋友圈
     */
    public static void shareTextToWeChatMoments(Activity activity, String textMessage) {
        // The flag false selects the other WeChat target; the dynamic dialog reaches this method
        // through shareMomentsText for channel 2.
        ShareInfo shareInfo = WxKeys.createTextMessage(false, textMessage);
        ShareManager.getInstance().shareToWx((AppCompatActivity) activity, shareInfo, new StatusListener() {
            @Override
            public void onProgress(int i) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * 分享动态到微博(图片先下载为本地文件)
     */
    public static void shareDynamicMedia(Activity activity, final StringBuilder messageNormal,
                                          final StringBuilder messageSimple, final DynamicInfo dynamicInfo, final StringBuilder shareUrl, final ShareCallback callback) {
        // A null dynamicInfo ends the call with no share and no callback.
        if (null == dynamicInfo) {
            return;
        }

        final String type = dynamicInfo.getDynamicType();
        // Types 1, 4, 5 and 6 go out as text only, with a null file, so type 4 photos are not
        // downloaded here. The synthetic type "4" info from showUserShareDialog therefore takes
        // this path.
        if (type.equals("1") || type.equals("4") || type.equals("5") || type.equals("6")) {
            shareTextOrImage(activity, messageNormal, messageSimple, shareUrl, null, callback);
        } else if (type.equals("2") || type.equals("3")) {
            // Types 2 and 3 need a non-empty photo list, because the first photo is read before
            // the type is checked again.
            final String url = CdnUrls.toSyncCacheUrl(dynamicInfo.getPhotos().get(0));
            // Example: type "3" downloads the thumbnail image, while type "2" downloads its first
            // photo, since thumbnailUrl is the same as url.
            String thumbnailUrl = type.equals("3") ? CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg()) : url;
            RequestBuilder<File> img = Glide.with(activity)
                    .downloadOnly();
            // downloadOnly makes Glide fetch the quality-60 variant into its disk cache and hand
            // back that File; the share continues only in one of the two callbacks below.
            img.load(CdnUrls.getQuality60Url(thumbnailUrl))
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File result, Transition<? super File> transition) {
                            String filePath = result.getAbsolutePath();
                            final String fileName = "thumb.png";
                            // The folder is everything before the last "/" of the cached path, and
                            // the file is renamed to thumb.png there, so the shared path always
                            // ends in that name.
                            String folderName = filePath.substring(0, filePath.lastIndexOf("/"));
                            File newFile = new File(folderName, fileName);
                            result.renameTo(newFile);
                            shareTextWithFile(activity, messageNormal, messageSimple, shareUrl, newFile, callback);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // If the download fails, the same Weibo flow still runs as a text-only
                            // post, so the share is not dropped.
                            shareTextWithFile(activity, messageNormal, messageSimple, shareUrl, null, callback);
                        }
                    });
        } else {
            // Types outside 1 to 6 are only logged. A null type never gets here, because the first
            // equals call at the top throws NullPointerException.
            Logger.log("暂不支持的分享类型");
        }
    }

    /**
     * 分享动态缩略图(通用方法)
     */
    public static void shareDynamicThumb(Activity activity, boolean shareType, final StringBuilder title, final StringBuilder desc,
                                          final DynamicInfo dynamicInfo, final StringBuilder shareUrl, final ShareCallback callback) {
        // Image source order is the thumbnail, then the first photo. A null dynamicInfo leaves url
        // null, and getThumbnailImg and getPhotos must be non-null because isEmpty is called on
        // them.
        String url = null;
        if (null == dynamicInfo) {
        } else if (!dynamicInfo.getThumbnailImg().isEmpty()) {
            url = CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg());
        } else if (!dynamicInfo.getPhotos().isEmpty()) {
            url = CdnUrls.toSyncCacheUrl(dynamicInfo.getPhotos().get(0));
        }
        if (null == url) {
            // With no image source, the WeChat link card is sent at once with the launcher icon as
            // its image.
            shareLinkToChannel(activity, shareType, title, desc, shareUrl, null, callback);
        } else {
            RequestBuilder<File> img = Glide.with(activity)
                    .downloadOnly();
            // Same download-and-rename-to-thumb.png step as shareDynamicMedia, except the file
            // feeds a WeChat link card.
            img.load(CdnUrls.getQuality60Url(url))
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File result, Transition<? super File> transition) {
                            String filePath = result.getAbsolutePath();
                            final String fileName = "thumb.png";
                            String folderName = filePath.substring(0, filePath.lastIndexOf("/"));
                            File newFile = new File(folderName, fileName);
                            result.renameTo(newFile);
                            shareLinkWithFile(activity, shareType, title, desc, shareUrl, newFile, callback);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed download falls back to the launcher-icon card, so the share
                            // is still attempted.
                            shareLinkWithFile(activity, shareType, title, desc, shareUrl, null, callback);
                        }
                    });
        }
    }

    /**
     * 分享带本地文件的文本(图片+文字)到微博
     */
    public static void shareTextOrImage(Activity activity, final StringBuilder messageNormal,
                                         final StringBuilder messageSimple, final StringBuilder url, final File file, final ShareCallback callback) {
        // Adapts ShareManager status events to the optional ShareCallback: the progress value goes
        // to onShareStart and errors pass through unchanged. A null callback drops both.
        StatusListener statusListener = new StatusListener() {
            @Override
            public void onProgress(int i) {
                if (null != callback) {
                    callback.onShareStart(i);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onShareError(code, msg);
                }
            }
        };

        ShareInfo shareInfo;
        // Only messageNormal's text reaches Weibo. A null file gives a text post; otherwise the
        // post is built from the file's absolute path as the image.
        if (file == null) {
            shareInfo = WeiboKeys.createTextMessage(messageNormal.toString());
        } else {
            shareInfo = WeiboKeys.createImageMessage(file.getAbsolutePath(), messageNormal.toString());
        }
        // activity must be an AppCompatActivity for this cast to succeed.
        ShareManager.getInstance().shareToWeibo((AppCompatActivity) activity, shareInfo, statusListener);
    }

    /**
     * 分享带本地文件的链接(图片+链接) 微信App
     */
    public static void shareLinkToChannel(Activity activity, boolean isWxFriendCircle, final StringBuilder title, final StringBuilder desc,
                                               final StringBuilder shareUrl, final File file, final ShareCallback callback) {
        // Same status-to-callback adapter as in shareTextOrImage, with null callbacks allowed.
        StatusListener statusListener = new StatusListener() {
            @Override
            public void onProgress(int i) {
                if (null != callback) {
                    callback.onShareStart(i);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onShareError(code, msg);
                }
            }
        };

        ShareInfo shareInfo;
        // Without a file, the card uses the launcher mipmap resource as its image; with one, it
        // uses the file's absolute path. shareUrl, title and desc are converted with toString, so
        // none of them may be null.
        if (file == null) {
            shareInfo = WxKeys.createWebpageWithResImage(isWxFriendCircle, shareUrl.toString(), R.mipmap.ic_launcher, title.toString(), desc.toString());
        } else {
            shareInfo = WxKeys.createWebpageWithImageUrl(isWxFriendCircle, shareUrl.toString(), file.getAbsolutePath(), title.toString(), desc.toString());
        }
        // isWxFriendCircle only changes what WxKeys builds; the ShareManager call is the same for
        // both WeChat targets.
        ShareManager.getInstance().shareToWx((AppCompatActivity) activity, shareInfo, statusListener);
    }

    /**
     * 分享网页到QQ
     */
    public static void shareWebPage(Activity activity, final StringBuilder title, final StringBuilder desc,
                                     final StringBuilder shareUrl, final DynamicInfo dynamicInfo, final ShareCallback callback) {
        // Image choice is the thumbnail, then the first photo; a post with neither shares with no
        // image. dynamicInfo must be non-null.
        String url = CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg());
        String image = "";
        // url serves only as the emptiness test; a null or empty converted thumbnail falls through
        // to the photo list.
        if (null == url || url.isEmpty()) {
            if (!dynamicInfo.getPhotos().isEmpty()) {
                image = CdnUrls.toSyncCacheUrl(dynamicInfo.getPhotos().get(0));
            }
        } else {
            // Converts the thumbnail again from the same input rather than reusing url, so the
            // value matches url.
            image = CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg());
        }

        // Same status-to-callback adapter as the WeChat and Weibo helpers.
        StatusListener statusListener = new StatusListener() {
            @Override
            public void onProgress(int i) {
                if (null != callback) {
                    callback.onShareStart(i);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onShareError(code, msg);
                }
            }
        };

        // Builds a single-image web message whose last argument is a fixed label string, then
        // sends it through ShareManager's QQ path. An empty image string is passed as is.
        ShareInfo shareInfo = WeiboMessageFactory.createSingleImageMessage(title.toString(), shareUrl.toString(), image, desc.toString(), "脸影");
        ShareManager.getInstance().shareToQq((AppCompatActivity) activity, shareInfo, statusListener);
    }

    /**
     * 分享多图
     */
    public static void shareMultiImage(Activity activity, final StringBuilder title, final StringBuilder desc,
                                        final DynamicInfo dynamicInfo, final StringBuilder shareUrl, final ShareCallback callback) {
        // linkImages holds only the converted thumbnail, for video items; imageUrls, filled below,
        // holds every photo in order.
        ArrayList<String> linkImages = new ArrayList<>();
        String thumbnail = CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg());
        // The thumbnail is added even when empty or null, so linkImages always has exactly one
        // entry.
        linkImages.add(thumbnail);

        /* 动态图片url */
        ArrayList<String> imageUrls = new ArrayList<>();
        // getPhotos must be non-null; an empty list leaves imageUrls empty.
        for (int i = 0; i < dynamicInfo.getPhotos().size(); i++) {
            String url = CdnUrls.toSyncCacheUrl(dynamicInfo.getPhotos().get(i));
            imageUrls.add(url);
        }

        StatusListener statusListener = new StatusListener() {
            @Override
            public void onProgress(int i) {
                if (null != callback) {
                    callback.onShareStart(i);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onShareError(code, msg);
                }
            }
        };

        ShareInfo shareInfo;
        // Type "3" sends the one-item thumbnail list, and every other type sends all photos.
        // Example: showUserShareDialog channel 3 sets type "3" with no photos, so the avatar
        // thumbnail is the only image sent.
        if (dynamicInfo.getDynamicType().equals("3")) {
            shareInfo = WeiboMessageFactory.createMultiImageMessage(title.toString(), shareUrl.toString(), linkImages, desc.toString(), "脸影");
        } else {
            shareInfo = WeiboMessageFactory.createMultiImageMessage(title.toString(), shareUrl.toString(), imageUrls, desc.toString(), "脸影");
        }
        // Shares to QQ through ShareManager, which is also used by the Qzone channel of the
        // dialogs.
        ShareManager.getInstance().shareToQq((AppCompatActivity) activity, shareInfo, statusListener);
    }
    
    /**
     * 按渠道直接分享动态
     * @param dynamicInfo
     * @param activity
     * @param callback
     * @param channel 1微信，2朋友圈，3QQ空间，4QQ，5微博，6好友
     */
    public static void  shareDynamicToChannel(DynamicInfo dynamicInfo, Activity activity,ShareCallback callback, int channel) {
        //模拟分享菜单
        if (!isShareChannelAvailable(activity, channel)) {
            // An unavailable channel has already shown its toast inside isShareChannelAvailable,
            // and nothing further happens.
            return;
        }

        // shareUrl starts empty and is filled only in the server reply, so it has no value until
        // then.
        StringBuilder shareUrl = new StringBuilder();
        // Registers the share with the server on the io scheduler and handles the reply on the
        // main thread, where the UI and SDK calls below run. The reply's data is used as the share
        // id.
        Network.getFaceShadowApi().shareDynamic(UserSession.getUserId(), dynamicInfo.getId(), 2, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResult -> {
                    String shareId = httpResult.getData();
                    // setLength(0) clears the builder before the landing page is appended with its
                    // two query parameters. Example: dynamic id 12 and share id 34 give the query
                    // string ?dynamicId=12&shareId=34.
                    shareUrl.setLength(0);
                    shareUrl.append("http://h5.app.example/html/dynamicshare.html");
                    shareUrl.append("?");
                    shareUrl.append("dynamicId=");
                    shareUrl.append(dynamicInfo.getId());
                    shareUrl.append("&shareId=");
                    shareUrl.append(shareId);

                    StringBuilder message = new StringBuilder();
                    // Only types 1 to 4 are mapped here. Any other type keeps -1 and leaves
                    // message empty, so its default text is blank.
                    int dynamicType = -1;
                    String type = dynamicInfo.getDynamicType();
                    switch (type) {
                        case "1":
                            dynamicType = 0;
                            break;
                        case "2":
                            dynamicType = 1;
                            break;
                        case "3":
                            dynamicType = 3;
                            break;
                        case "4":
                            dynamicType = 2;
                            break;
                    }

                    switch (dynamicType) {
                        case 0:
                            message.append("分享文字");
                            break;
                        case 1:
                        case 2:
                            message.append("分享图片");
                            break;
                        case 3:
                            message.append("分享视频");
                            break;
                    }

                    StringBuilder textNormal = new StringBuilder();
                    String textUser = dynamicInfo.getMessage();
                    // textUser must be non-null. Only Weibo, channel 5, gets the fixed hashtag
                    // prefix and a space plus the URL as suffix. Example: channel 5, type "2" and
                    // empty text give hashtag, then the image default text, then " " and the URL.
                    if (textUser.isEmpty()) {
                        // 不输入, 显示默认文字.
                        if (channel == 5) {
                            textNormal.append("#脸影# ");
                        }
                        textNormal.append(message);
                        if (channel == 5) {
                            textNormal.append(" " + shareUrl);
                        }
                    } else {
                        // 输入, 显示输入文字.
                        if (channel == 5) {
                            textNormal.append("#脸影# ");
                        }
                        textNormal.append(textUser);
                        if (channel == 5) {
                            textNormal.append(" " + shareUrl);
                        }
                    }

                    // The title is the nickname plus a fixed suffix; it is used by the WeChat and
                    // QQ helpers, while the Weibo path uses only the text.
                    StringBuilder title = new StringBuilder(dynamicInfo.getNickName());
                    title.append(" 的脸影动态");

                    // callback must be non-null here, and it is told the channel before the
                    // platform call. The helpers below get null, so their progress and errors are
                    // not forwarded.
                    callback.onShareStart(channel);

                    if (channel == 1) {
                        shareDynamicThumb(activity, true, title, textNormal, dynamicInfo, shareUrl, null);
                    } else if (channel == 2) {
                        shareDynamicThumb(activity, false, title, textNormal, dynamicInfo, shareUrl, null);
                    } else if (channel == 3) {
                        shareMultiImage(activity, title, textNormal, dynamicInfo, shareUrl, null);
                    } else if (channel == 4) {
                        shareWebPage(activity, title, textNormal, shareUrl, dynamicInfo, null);
                    } else if (channel == 5) {
                        // Weibo gets textNormal in both message slots.
                        shareDynamicMedia(activity, textNormal, textNormal, dynamicInfo, shareUrl, null);
                    } else if (channel == 6) {
                        // For channel 6 the server request and URL are still made first, although
                        // relayDynamicMessage reads only dynamicInfo.
                        relayDynamicMessage(activity, dynamicInfo, null);
                    }
                }, throwable -> Logger.log("shareDynamic failed: " + throwable.getMessage()));
    }

    /**
     * 显示动态分享对话框
     * @param dynamicInfo 动态信息
     * @param activity
     * @param callback
     */
    public static void showDynamicShareDialog(DynamicInfo dynamicInfo, Activity activity,ShareCallback callback) {
        // Any fragment already tagged "dialog" is removed in the same transaction, and
        // addToBackStack lets Back reverse the show.
        FragmentTransaction fragmentTransaction
                = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setShareListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onClickShare(int channel) {
                // Availability is checked on each click; a missing client shows a toast and no
                // request is sent.
                if (!canShareTo(activity, channel)) {
                    return;
                }

                StringBuilder shareUrl = new StringBuilder();
                // Every click sends its own server request, so two clicks lead to two requests and
                // two shares.
                Network.getFaceShadowApi().shareDynamic(UserSession.getUserId(), dynamicInfo.getId(), 2, channel)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(httpResult -> {
                            String shareId = httpResult.getData();
                            shareUrl.setLength(0);
                            shareUrl.append("http://h5.app.example/html/dynamicshare.html");
                            shareUrl.append("?");
                            shareUrl.append("dynamicId=");
                            shareUrl.append(dynamicInfo.getId());
                            shareUrl.append("&shareId=");
                            shareUrl.append(shareId);

                            StringBuilder message = new StringBuilder();
                            // Logs all of dynamicInfo as JSON on each successful reply.
                            Logger.log("dev--------------showShareDynamicDialog----------------dynamicInfo:"+JsonUtils.toJson(dynamicInfo));
                            // Unlike shareDynamicToChannel, types "5" and "6" are mapped too and
                            // get their own default texts. Any other type keeps -1 and an empty
                            // default.
                            int dynamicType = -1;
                            String type = dynamicInfo.getDynamicType();
                            switch (type) {
                                case "1":
                                    dynamicType = 0;
                                    break;
                                case "2":
                                    dynamicType = 1;
                                    break;
                                case "3":
                                    dynamicType = 3;
                                    break;
                                case "4":
                                    dynamicType = 2;
                                    break;
                                case "5":
                                    dynamicType = 4;
                                    break;
                                case "6":
                                    dynamicType = 5;
                                    break;
                            }
                            switch (dynamicType) {
                                case 0:
                                    message.append("分享文字");
                                    break;
                                case 1:
                                case 2:
                                    message.append("分享图片");
                                    break;
                                case 3:
                                    message.append("分享视频");
                                    break;
                                case 4:
                                    message.append("分享放映厅视频");
                                    break;
                                case 5:
                                    message.append("邀请你一起看");
                                    break;
                            }

                            StringBuilder textNormal = new StringBuilder();
                            String textUser = dynamicInfo.getMessage();
                            if (textUser.isEmpty()) {
                                // 不输入, 显示默认文字.
                                if (channel == 5) {
                                    textNormal.append("#脸影# ");
                                }
                                textNormal.append(message);
                                if (channel == 5) {
                                    textNormal.append(" " + shareUrl);
                                }
                            } else {
                                // 输入, 显示输入文字.
                                if (channel == 5) {
                                    textNormal.append("#脸影# ");
                                }
                                textNormal.append(textUser);
                                if (channel == 5) {
                                    textNormal.append(" " + shareUrl);
                                }
                            }

                            StringBuilder title = new StringBuilder(dynamicInfo.getNickName());
                            title.append(" 的脸影动态");

                            // callback must be non-null here. It receives only the channel number,
                            // because every helper below gets null instead.
                            callback.onShareStart(channel);

                            if (channel == 1) {
                                // For type "6" on channels 1 to 4, the card is replaced by plain
                                // text from RoomCodeUtil. It is built from the current user's
                                // nickname, the title, the video id and the box id.
                                if (dynamicInfo.getDynamicType().equals("6")) {
                                    String text = RoomCodeUtil.buildShareText(UserSession.getNickName(), dynamicInfo.getTitle(),
                                            String.valueOf(dynamicInfo.getVId()), String.valueOf(dynamicInfo.getBoxId()));
                                    shareWeChatText(activity, text);
                                } else {
                                    shareDynamicThumbFromInfo(activity, true, title, textNormal, dynamicInfo, shareUrl, null);
                                }
                            } else if (channel == 2) {
                                if (dynamicInfo.getDynamicType().equals("6")) {
                                    String text = RoomCodeUtil.buildShareText(UserSession.getNickName(), dynamicInfo.getTitle(),
                                            String.valueOf(dynamicInfo.getVId()), String.valueOf(dynamicInfo.getBoxId()));
                                    shareMomentsText(activity, text);
                                } else {
                                    shareDynamicThumbFromInfo(activity, false, title, textNormal, dynamicInfo, shareUrl, null);
                                }
                            } else if (channel == 3) {
                                if (dynamicInfo.getDynamicType().equals("6")) {
                                    String text = RoomCodeUtil.buildShareText(UserSession.getNickName(), dynamicInfo.getTitle(),
                                            String.valueOf(dynamicInfo.getVId()), String.valueOf(dynamicInfo.getBoxId()));
                                    shareQzoneText(activity, text);
                                } else {
                                    shareDynamicImages(activity, title, textNormal, dynamicInfo, shareUrl, null);
                                }
                            } else if (channel == 4) {
                                if (dynamicInfo.getDynamicType().equals("6")) {
                                    String text = RoomCodeUtil.buildShareText(UserSession.getNickName(), dynamicInfo.getTitle(),
                                            String.valueOf(dynamicInfo.getVId()), String.valueOf(dynamicInfo.getBoxId()));
                                    shareQqText(activity, text);
                                } else {
                                    shareWebPageWithInfo(activity, title, textNormal, shareUrl, dynamicInfo, null);
                                }
                            } else if (channel == 5) {
                                if (dynamicInfo.getDynamicType().equals("6")) {
                                    // For Weibo the type-6 text replaces textNormal entirely,
                                    // dropping the hashtag and URL added above.
                                    textNormal = new StringBuilder();
                                    textNormal.append(RoomCodeUtil.buildShareText(UserSession.getNickName(), dynamicInfo.getTitle(),
                                            String.valueOf(dynamicInfo.getVId()), String.valueOf(dynamicInfo.getBoxId())));
                                }
                                // Both message slots get the same text; shareDynamicMedia sends
                                // types 1, 4, 5 and 6 as text only.
                                shareDynamicByType(activity, textNormal, textNormal, dynamicInfo, shareUrl, null);
                            } else if (channel == 6) {
                                // The relay path ignores shareUrl and title; the friend message is
                                // built from dynamicInfo alone.
                                relayDynamicToFriends(activity, dynamicInfo, null);
                            }
                        }, throwable -> Logger.log("shareDynamic failed: " + throwable.getMessage()));
            }
        });
        // show(transaction, tag) adds the dialog and commits the transaction; the tag "dialog" is
        // what the removal step finds on the next call.
        shareDialog.show(fragmentTransaction, "dialog");
    }

    /**
     * 显示用户分享对话框
     * @param userId 用户ID
     * @param activity
     * @param callback
     */
    public static void showUserShareDialog(String userId, Activity activity,ShareCallback callback) {
        // Runs a local database query on the calling thread for the single row with this userId. A
        // stored row is needed before any channel is clicked, because its nickname and resume are
        // read in the click handler.
        final UserDetailsInfo userInfo = FaceShadowApplication.daoSession
                .getUserDetailsInfoDao()
                .queryBuilder()
                .where(UserDetailsInfoDao.Properties.UserId.eq(userId))
                .unique();

        StringBuilder shareUrl = new StringBuilder();
        // The user landing URL is built once, with no server call, and reused by every channel of
        // this dialog.
        shareUrl.append("http://h5.app.example/html/usershare.html?userId=");
        shareUrl.append(userId);

        FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        fragmentTransaction.addToBackStack(null);
        ShareDialog shareDialog = new ShareDialog();
        // Channels here are dispatched without the canShareTo check used by
        // showDynamicShareDialog, and the caller's callback is passed to each helper so platform
        // progress and errors reach it.
        shareDialog.setShareListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onClickShare(int channel) {
                StringBuilder shareTitle = new StringBuilder("脸影用户：");
                shareTitle.append(userInfo.getNickName());

                StringBuilder shareDesc = new StringBuilder();
                String individualResume = userInfo.getIndividualResume();
                // individualResume must be non-null. An empty resume gives a default business-card
                // text, and a trailing space is added in both cases.
                if (individualResume.isEmpty()) {
                    shareDesc.append("分享名片 ");
                } else {
                    shareDesc.append(individualResume + " ");
                }

                // A synthetic DynamicInfo carries the avatar as its thumbnail; type "4" sends
                // channel 5 down shareDynamicMedia's text-only path.
                DynamicInfo dynamicInfo = new DynamicInfo();
                dynamicInfo.setThumbnailImg(userInfo.getHeadImg());
                dynamicInfo.setDynamicType("4");

                if (channel == 1) {
                    shareDynamicThumbFromInfo(activity, true, shareTitle, shareDesc, dynamicInfo, shareUrl, callback);
                } else if (channel == 2) {
                    shareDynamicThumbFromInfo(activity, false, shareTitle, shareDesc, dynamicInfo, shareUrl, callback);
                } else if (channel == 3) {
                    // Type "3" with an empty photo list makes shareMultiImage send only the avatar
                    // thumbnail.
                    dynamicInfo.setDynamicType("3");
                    dynamicInfo.setPhotos(new ArrayList<>());
                    shareDynamicImages(activity, shareTitle, shareDesc, dynamicInfo, shareUrl, callback);
                } else if (channel == 4) {
                    // shareWebPage finds the avatar in the thumbnail field and uses it as the QQ
                    // image.
                    shareWebPageWithInfo(activity, shareTitle, shareDesc, shareUrl, dynamicInfo, callback);
                } else if (channel == 5) {
                    StringBuilder textNormal = new StringBuilder();
                    textNormal.append("#脸影# ");

                    if (individualResume.isEmpty()) {
                        textNormal.append("分享名片");
                    } else {
                        textNormal.append(individualResume);
                    }

                    // The URL is appended with no space, unlike in the dynamic dialogs. Example:
                    // an empty resume gives hashtag, default card text and URL joined directly.
                    textNormal.append(shareUrl);
                    shareDynamicByType(activity, textNormal, shareDesc, dynamicInfo, shareUrl, callback);
                } else if (channel == 6) {
                    // An empty type sends relayDynamicMessage to its user-card branch and homepage
                    // label. The resume passed on includes the trailing space added above.
                    dynamicInfo.setUserId(userId);
                    dynamicInfo.setDynamicType("");
                    dynamicInfo.setNickName(userInfo.getNickName());
                    dynamicInfo.setIndividualResume(shareDesc.toString());
                    dynamicInfo.setPhotos(new ArrayList<>());
                    relayDynamicToFriends(activity, dynamicInfo, callback);
                }
            }
        });
        shareDialog.show(fragmentTransaction, "dialog");
    }

    public static boolean canShareTo(Context context, int channel) {
        // Delegates to isShareChannelAvailable, so a false result has already shown a toast to the
        // user.
        return ShareHelper.isShareChannelAvailable(context, channel);
    }
}
