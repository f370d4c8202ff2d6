package social.share.message;

import model.ShareInfo;

import java.util.ArrayList;

/**
 * Describe:
 * 生成ShareInfo 工厂类
 */
public final class WeiboMessageFactory {
    /**
     * The static methods pass through to this single instance, so both call styles build identical
     * ShareInfo objects.
     */
    public static final Companion companion = new Companion();

    /**
     * 创建生成单图信息
     *
     * @param title     授权页面标题
     * @param targetUrl 跳转链接
     * @param imgUrl    图像链接
     * @param summary   描述内容
     * @param appName   应用名称
     */
    public static ShareInfo createSingleImageMessage(String title, String targetUrl, String imgUrl, String summary, String appName) {
        return companion.createSingleImageMessage(title, targetUrl, imgUrl, summary, appName);
    }

    /**
     * 创建创建多图信息
     *
     * @param title     授权页面标题
     * @param targetUrl 跳转链接
     * @param imgUrl    图像链接
     * @param summary   描述内容
     * @param appName   应用名称
     */
    public static ShareInfo createMultiImageMessage(String title, String targetUrl, ArrayList<String> imgUrl, String summary, String appName) {
        return companion.createMultiImageMessage(title, targetUrl, imgUrl, summary, appName);
    }

    public static final class Companion {
        /**
         * Both the single and the multi image builders write this same req_type. The two are told
         * apart by the ShareInfo type (0 single, 1 multi), not by this value.
         */
        private static final int WEIBO_SHARE_TYPE_IMAGE = 1;

        public Companion() {
        }

        /**
         * 创建创建单图信息
         *
         * @param title     授权页面标题
         * @param targetUrl 跳转链接
         * @param imgUrl    图像链接
         * @param summary   描述内容
         * @param appName   应用名称
         */
        public final ShareInfo createSingleImageMessage(String title, String targetUrl, String imgUrl, String summary, String appName) {
            ShareInfo info = new ShareInfo(0);
            ShareInfo.COMPANION.putInt(info.getParams(), "req_type", WEIBO_SHARE_TYPE_IMAGE);
            // These are plain key names, not the "wb_" constants in WeiboKeys, so any reader of
            // this message must use the same literals.
            ShareInfo.COMPANION.putString(info.getParams(), "title", title);
            ShareInfo.COMPANION.putString(info.getParams(), "targetUrl", targetUrl);
            ShareInfo.COMPANION.putString(info.getParams(), "imageUrl", imgUrl);
            ShareInfo.COMPANION.putString(info.getParams(), "summary", summary);
            ShareInfo.COMPANION.putString(info.getParams(), "appName", appName);
            return info;
        }

        /**
         * 创建创建多图信息
         *
         * @param title     授权页面标题
         * @param targetUrl 跳转链接
         * @param imgUrl    图像链接
         * @param summary   描述内容
         * @param appName   应用名称
         */
        public final ShareInfo createMultiImageMessage(String title, String targetUrl, ArrayList<String> imgUrl, String summary, String appName) {
            ShareInfo info = new ShareInfo(1);
            ShareInfo.COMPANION.putInt(info.getParams(), "req_type", WEIBO_SHARE_TYPE_IMAGE);
            ShareInfo.COMPANION.putString(info.getParams(), "title", title);
            ShareInfo.COMPANION.putString(info.getParams(), "targetUrl", targetUrl);
            // This is the same "imageUrl" key as the single image case, but it holds a String
            // list. A reader must choose getString or getStringArrayList according to the
            // ShareInfo type.
            ShareInfo.COMPANION.putStringArrayList(info.getParams(), "imageUrl", imgUrl);
            ShareInfo.COMPANION.putString(info.getParams(), "summary", summary);
            ShareInfo.COMPANION.putString(info.getParams(), "appName", appName);
            return info;
        }
    }
}
