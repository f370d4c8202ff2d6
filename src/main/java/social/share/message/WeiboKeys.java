/*
 * Holds the bundle key names for Weibo share messages and the builders that fill a ShareInfo's
 * params bundle with them. The static getters return the key constants, and the nested Companion
 * repeats them as instance getters and holds the builders. The class-level createImageMessage and
 * createTextMessage just forward to the shared Companion instance. Each builder creates a
 * ShareInfo with type code 4, writes a send type (0 for text, 1 for image) and puts the message
 * under the text key. Image messages also add a title, a summary and a local image path.
 */
package social.share.message;

import android.os.Bundle;

import model.ShareInfo;

/**
 * Describe:
 * 微博 Bundle Key
 */
public final class WeiboKeys {
    /**
     * Every key starts with wb_, so it never collides with the wx_ keys of WxKeys when both are
     * written into one bundle.
     */
    public static final String sendType = "wb_send_type";
    public static final String title = "wb_title";
    public static final String summary = "wb_summary";
    public static final String text = "wb_text";
    public static final String localImage = "wb_img_local";
    public static final String resImage = "wb_img_res";
    public static final String multiImage = "wb_img_multi";
    public static final String videoUrl = "wb_video_url";
    public static final String webUrl = "wb_web_url";
    /**
     * This is the single instance that the static builder methods below delegate to.
     */
    public static final Companion Companion = new Companion();

    public static String getSendTypeKey() {
        return sendType;
    }

    public static String getTitleKey() {
        return title;
    }

    public static String getSummaryKey() {
        return summary;
    }

    public static String getTextKey() {
        return text;
    }

    public static String getLocalImageKey() {
        return localImage;
    }

    public static String getResImageKey() {
        return resImage;
    }

    public static String getMultiImageKey() {
        return multiImage;
    }

    public static String getVideoUrlKey() {
        return videoUrl;
    }

    public static String getWebUrlKey() {
        return webUrl;
    }

    /**
     * 创建生成图片消息
     *
     * @param imgUrl 图片路径
     * @param msg    文本信息
     */
    public static ShareInfo createImageMessage(String imgUrl, String msg) {
        return Companion.createImageMessage(imgUrl, msg);
    }

    /**
     * 创建生成文本消息
     *
     * @param msg 文本信息
     */
    public static ShareInfo createTextMessage(String msg) {
        return Companion.createTextMessage(msg);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * 设置额外键值对 仅适用于图片消息
         */
        public final void putExtras(Bundle bundle, String title, String summary, String localImageUrl) {
            // Writes the three image-related keys into whatever bundle is passed in, so it can
            // also be applied to a bundle built elsewhere.
            ShareInfo.COMPANION.putString(bundle, getTitleKey(), title);
            ShareInfo.COMPANION.putString(bundle, getSummaryKey(), summary);
            ShareInfo.COMPANION.putString(bundle, getLocalImageKey(), localImageUrl);
        }

        /**
         * 创建生成图片消息
         *
         * @param imgUrl 图片路径
         * @param msg    文本信息
         */
        public final ShareInfo createImageMessage(String imgUrl, String msg) {
            // Both Weibo builders use ShareInfo type code 4; send type 1 marks this message as an
            // image message.
            ShareInfo info = new ShareInfo(4);
            ShareInfo.COMPANION.putInt(info.getParams(), getSendTypeKey(), 1);
            ShareInfo.COMPANION.putString(info.getParams(), getTextKey(), msg);
            // Title and summary are stored as empty strings, so only the image path and the text
            // carry content.
            putExtras(info.getParams(), "", "", imgUrl);
            return info;
        }

        /**
         * 创建生成文本消息
         *
         * @param msg 文本信息
         */
        public final ShareInfo createTextMessage(String msg) {
            ShareInfo info = new ShareInfo(4);
            // Send type 0 marks a text-only message, and no image, title or summary keys are
            // written.
            ShareInfo.COMPANION.putInt(info.getParams(), getSendTypeKey(), 0);
            ShareInfo.COMPANION.putString(info.getParams(), getTextKey(), msg);
            return info;
        }

        /**
         * These instance getters return the same constants as the static getters, so either route
         * yields identical keys.
         */
        public final String getLocalImageKey() {
            return WeiboKeys.getLocalImageKey();
        }

        public final String getMultiImageKey() {
            return WeiboKeys.getMultiImageKey();
        }

        public final String getResImageKey() {
            return WeiboKeys.getResImageKey();
        }

        public final String getSendTypeKey() {
            return WeiboKeys.getSendTypeKey();
        }

        public final String getSummaryKey() {
            return WeiboKeys.getSummaryKey();
        }

        public final String getTextKey() {
            return WeiboKeys.getTextKey();
        }

        public final String getTitleKey() {
            return WeiboKeys.getTitleKey();
        }

        public final String getVideoUrlKey() {
            return WeiboKeys.getVideoUrlKey();
        }

        public final String getWebUrlKey() {
            return WeiboKeys.getWebUrlKey();
        }
    }
}
