/*
 * Moves image and video addresses onto cache hosts and adds image-processing query parameters.
 * Remote URLs on a known host have that host replaced by the sync-cache base. Other remote paths
 * get a cache base put in front of them. Local and empty URLs are left alone. Each quality and
 * resize helper runs the same steps: rewrite the URL, return it if it already has a processing
 * parameter, and otherwise append its own. Video paths instead get the video-cache base and are
 * passed to UrlSigner with a time limit.
 */
package app.share;

import android.text.TextUtils;

import java.util.ArrayList;

public class CdnUrls {

    /**
     * Host prefixes that toCacheUrl matches by substring. List order matters, because the first
     * host found in a URL is the one cut out.
     */
    public static final ArrayList<String> cdnHosts = new ArrayList<>();

    static {
        cdnHosts.add("http://bucket-dev.storage.example/");
        cdnHosts.add("http://bucket-prod.storage.example/");
        cdnHosts.add("http://cdn.test.media.example");
        cdnHosts.add("http://cdn.media.example");
        cdnHosts.add("http://cdn.hk.media.example");
        cdnHosts.add(com.ralrinor.faceshadow.networklib.network.Network.serverUrl("http://syncache.media.example"));
        cdnHosts.add(com.ralrinor.faceshadow.networklib.network.Network.serverUrl("http://vcache.media.example"));

    }


    /**
     * @return 是否已经进行参数图片处理 包括裁剪 压缩
     */
    public static boolean hasImageProcessing(String url) {
        if (url == null) return false;
        // Only parameters that start right after the question mark and begin with resize or
        // quality are recognised.
        return url.contains("?x-oss-process=image/resize") || url.contains("?x-oss-process=image/quality");
    }

    public static String toSyncCacheUrl(String url) {
        return toCacheUrl(url, 1);
    }


    /**
     * index picks the prefix for bare paths: 2 uses the video-cache base and any other value the
     * sync-cache base. URLs on a known host always move to the sync-cache base, whatever the
     * index.
     */
    public static String toCacheUrl(String url, int index) {

        if (null == url) {
            return "";
        }
        // URLs containing this prefix are returned untouched, before any host matching.
        if (url.contains("http://rongcloud")) {
            return url;
        }
        boolean isCdn = false;
        String host = "--";
        for (int i = 0; i < cdnHosts.size(); i++) {
            host = cdnHosts.get(i);
            if (url.contains(host)) {
                isCdn = true;
                break;
            }
        }
        if (isCdn) {
            // Splitting on the matched host keeps the part after it. For example, the host
            // followed by /img/a.jpg splits into an empty head and /img/a.jpg. The leading slash
            // is dropped, and the sync-cache base with its own trailing slash is put in front. If
            // the split does not give exactly two parts, the URL is returned as it came.
            String[] split = url.split(host);
            if (split.length == 2) {
                String rest = split[1].startsWith("/") ? split[1].substring(1) : split[1];
                url = com.ralrinor.faceshadow.networklib.network.Network.serverUrl("http://syncache.media.example/") + rest;
            }
        } else if (!isLocalUrl(url)) {
            if (index == 2) {
                //vcache
                url = com.ralrinor.faceshadow.networklib.network.Network.serverUrl("http://vcache.media.example") + url;
            } else {
                //syncache
                url = com.ralrinor.faceshadow.networklib.network.Network.serverUrl("http://syncache.media.example") + url;
            }
        }
        String message = "checkUrl: " + url;
        return url;
    }

    public static String getQuality20Url(String url) {
        if (!isLocalUrl(url)) {
            url = toSyncCacheUrl(url);
        }
        // Checking after the rewrite stops a URL that already has a resize or quality parameter
        // from getting a second one. Every helper below uses the same order.
        if (hasImageProcessing(url)) {
            return url;
        }
        return url + "?x-oss-process=image/quality,q_20";
    }

    public static String getQuality30Url(String url) {
        if (!isLocalUrl(url)) {
            url = toSyncCacheUrl(url);
        }
        if (hasImageProcessing(url)) {
            return url;
        }
        return url + "?x-oss-process=image/quality,q_30";
    }

    public static String getQuality60Url(String url) {
        if (!isLocalUrl(url)) {
            url = toSyncCacheUrl(url);
        }
        if (hasImageProcessing(url)) {
            return url;
        }
        return url + "?x-oss-process=image/quality,q_60";
    }

    public static String getResize30Url(String url) {
        if (!isLocalUrl(url)) {
            url = toSyncCacheUrl(url);
        }
        if (hasImageProcessing(url)) {
            return url;
        }
        return url + "?x-oss-process=image/resize,p_30";
    }

    public static String getResize40Url(String url) {
        if (!isLocalUrl(url)) {
            url = toSyncCacheUrl(url);
        }
        if (hasImageProcessing(url)) {
            return url;
        }
        return url + "?x-oss-process=image/resize,p_40";
    }

    public static String getResize60Url(String url) {
        if (!isLocalUrl(url)) {
            url = toSyncCacheUrl(url);
        }
        if (hasImageProcessing(url)) {
            return url;
        }
        return url + "?x-oss-process=image/resize,p_60";
    }


    public static boolean isLocalUrl(String url) {
        // Empty and null both count as local, so the helpers above never rewrite them.
        return TextUtils.isEmpty(url) || url.contains("file://") || url.contains("content://");
    }


    /**
     * 以 presign 的方式为 mp4 视频地址添加时间限定
     */
    public static String presignVideoUrl(String originUrl, int index, long timeLimit) {
        if (originUrl == null) {
            String message = "presignConstrainedUrl: 1  " + null;
            return "";
        }

        if (originUrl.contains("http://rongcloud")) {
            String message = "presignConstrainedUrl: 2  " + originUrl;
            return originUrl;
        }

        if (!originUrl.contains(".mp4")) {
            String message = "presignConstrainedUrl: 3  " + originUrl;
            return originUrl;
        }
        if (!originUrl.startsWith("/")) {
            String message = "presignConstrainedUrl:4   " + originUrl;
            return originUrl;
        }
        // The relative path is joined to the video-cache base so the signer gets a full address.
        String url = com.ralrinor.faceshadow.networklib.network.Network.serverUrl("http://vcache.media.example") + originUrl;
        return UrlSigner.signUrl(url, timeLimit);
    }
}
