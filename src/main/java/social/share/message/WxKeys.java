/*
 * Holds the bundle key names for WeChat share messages and the builders that fill a ShareInfo's
 * params bundle with them. The static create methods forward to the shared Companion instance. Its
 * builders pick the ShareInfo type from the timeline flag, 3 when true and 2 when false, and then
 * write a send type under the send-type key. The content they add depends on the send type: 0 with
 * text, 1 with a local image path, or 4 with a web URL plus a title, a summary and either a
 * resource id or a local image path. The static getters and the Companion getters return the same
 * key constants.
 */
package social.share.message;

import model.ShareInfo;

/**
 * Describe:
 * 微信 Bundle Key
 */
public final class WxKeys {
    /**
     * The builders below store 0 here for text, 1 for an image and 4 for a web page, and the other
     * keys they fill depend on that value.
     */
    public static final String sendType = "wx_send_type";
    public static final String text = "wx_text";
    public static final String localImage = "wx_img_local";
    public static final String resImage = "wx_img_res";
    public static final String musicUrl = "wx_music_url";
    public static final String videoUrl = "wx_video_url";
    public static final String webUrl = "wx_web_url";

    public static final String title = " wx_title";
    public static final String summary = " wx_summary";

    /**
     * This is the single instance that every static create method in this class delegates to.
     */
    public static final Companion Companion = new Companion();

    public static String getSendTypeKey() {
        return sendType;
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

    public static String getMusicUrlKey() {
        return musicUrl;
    }

    public static String getVideoUrlKey() {
        return videoUrl;
    }

    public static String getWebUrlKey() {
        return webUrl;
    }

    public static String getTitleKey() {
        return title;
    }

    public static String getSummaryKey() {
        return summary;
    }


    /**
     * 创建生成图片消息
     *
     * @param isTimeline 生成朋友圈
     * @param imgUrl     图片路径
     */
    public static ShareInfo createImageMessage(boolean isTimeline, String imgUrl) {
        return Companion.createImageMessage(isTimeline, imgUrl);
    }

    /**
     * 创建生成文本消息
     *
     * @param isTimeline 生成朋友圈
     * @param text       文本信息
     */
    public static ShareInfo createTextMessage(boolean isTimeline, String text) {
        return Companion.createTextMessage(isTimeline, text);
    }


    /**
     * 创建生成网页消息(使用mipmap中的Res)
     *
     * @param isTimeline 生成朋友圈
     * @param webUrl     地址
     * @param resId      缩略图资源Id
     * @param title      标题
     * @param summary    内容
     */
    public static ShareInfo createWebpageWithResImage(boolean isTimeline, String webUrl, int resId, String title, String summary) {
        return Companion.createWebpageWithResImage(isTimeline, webUrl, resId, title, summary);
    }


    /**
     * 创建生成网页消息(使用外链Img)
     *
     * @param isTimeline  生成朋友圈
     * @param webUrl      网页路径
     * @param localImgUrl 图片路径
     * @param title       标题
     * @param summary     内容
     */
    public static ShareInfo createWebpageWithImageUrl(boolean isTimeline, String webUrl, String localImgUrl, String title, String summary) {
        return Companion.createWebpageWithImageUrl(isTimeline, webUrl, localImgUrl, title, summary);
    }


    /**
     * Holds all the builder logic; the outer class's static methods only forward to its shared
     * instance.
     */
    public final static class Companion {
        public Companion() {
        }

        /**
         * 设置额外键值对 仅适用于网页消息
         */
        public final void putWebpageResExtras(ShareInfo info, String title, String summary, int resId) {
            // The thumbnail goes in as an int resource id under the res-image key. The title and
            // summary keys are the same ones putWebpageUrlExtras uses.
            ShareInfo.COMPANION.putString(info.getParams(), getTitleKey(), title);
            ShareInfo.COMPANION.putString(info.getParams(), getSummaryKey(), summary);
            ShareInfo.COMPANION.putInt(info.getParams(), getResImageKey(), resId);
        }

        /**
         * 设置额外键值对 仅适用于网页消息
         */
        public final void putWebpageUrlExtras(ShareInfo info, String title, String summary, String localImageUrl) {
            // This differs from putWebpageResExtras only in the thumbnail: a path string stored
            // under the local-image key instead of an int under the res-image key.
            ShareInfo.COMPANION.putString(info.getParams(), getTitleKey(), title);
            ShareInfo.COMPANION.putString(info.getParams(), getSummaryKey(), summary);
            ShareInfo.COMPANION.putString(info.getParams(), getLocalImageKey(), localImageUrl);
        }

        /**
         * 创建生成图片消息
         *
         * @param isTimeline 生成朋友圈
         * @param imgUrl     图片路径
         */
        public final ShareInfo createImageMessage(boolean isTimeline, String imgUrl) {
            // The timeline flag picks type 3, otherwise 2. For example, createImageMessage(true,
            // "a.png") yields a ShareInfo of type 3, with send type 1 and "a.png" under the
            // local-image key.
            int type = isTimeline ? 3 : 2;
            ShareInfo info = new ShareInfo(type);
            ShareInfo.COMPANION.putInt(info.getParams(), getSendTypeKey(), 1);
            ShareInfo.COMPANION.putString(info.getParams(), getLocalImageKey(), imgUrl);
            return info;
        }

        /**
         * 创建生成文本消息
         *
         * @param isTimeline 生成朋友圈
         * @param text       文本信息
         */
        public final ShareInfo createTextMessage(boolean isTimeline, String text) {
            // The text goes under the text key with send type 0, and no image, title or summary
            // keys are written.
            int type = isTimeline ? 3 : 2;
            ShareInfo info = new ShareInfo(type);
            ShareInfo.COMPANION.putInt(info.getParams(), getSendTypeKey(), 0);
            ShareInfo.COMPANION.putString(info.getParams(), getTextKey(), text);
            return info;
        }

        /**
         * 创建生成网页消息(使用mipmap中的Res)
         *
         * @param isTimeline 生成朋友圈
         * @param webUrl     地址
         * @param resId      缩略图资源Id
         * @param title      标题
         * @param summary    内容
         */
        public final ShareInfo createWebpageWithResImage(boolean isTimeline, String webUrl, int resId, String title, String summary) {
            // Both webpage builders use send type 4 and store the URL under the web-url key. Here
            // the thumbnail is an int resource id, written by putWebpageResExtras.
            int type = isTimeline ? 3 : 2;
            ShareInfo info = new ShareInfo(type);
            ShareInfo.COMPANION.putInt(info.getParams(), getSendTypeKey(), 4);
            ShareInfo.COMPANION.putString(info.getParams(), getWebUrlKey(), webUrl);
            putWebpageResExtras(info, title, summary, resId);
            return info;
        }

        /**
         * 创建生成网页消息(使用外链Img)
         *
         * @param isTimeline  生成朋友圈
         * @param webUrl      网页路径
         * @param localImgUrl 图片路径
         * @param title       标题
         * @param summary     内容
         */
        public final ShareInfo createWebpageWithImageUrl(boolean isTimeline, String webUrl, String localImgUrl, String title, String summary) {
            // This builds the same message as createWebpageWithResImage, except that the thumbnail
            // is a local image path written by putWebpageUrlExtras.
            int type = isTimeline ? 3 : 2;
            ShareInfo info = new ShareInfo(type);
            ShareInfo.COMPANION.putInt(info.getParams(), getSendTypeKey(), 4);
            ShareInfo.COMPANION.putString(info.getParams(), getWebUrlKey(), webUrl);
            putWebpageUrlExtras(info, title, summary, localImgUrl);
            return info;
        }

        /**
         * The instance getters delegate to the static getters, so both routes always read the same
         * constants.
         */
        public final String getLocalImageKey() {
            return WxKeys.getLocalImageKey();
        }

        public final String getResImageKey() {
            return WxKeys.getResImageKey();
        }

        public final String getMusicUrlKey() {
            return WxKeys.getMusicUrlKey();
        }

        public final String getSendTypeKey() {
            return WxKeys.getSendTypeKey();
        }

        public final String getSummaryKey() {
            return WxKeys.getSummaryKey();
        }

        public final String getTextKey() {
            return WxKeys.getTextKey();
        }

        public final String getTitleKey() {
            return WxKeys.getTitleKey();
        }

        public final String getVideoUrlKey() {
            return WxKeys.getVideoUrlKey();
        }

        public final String getWebUrlKey() {
            return WxKeys.getWebUrlKey();
        }
    }
}
