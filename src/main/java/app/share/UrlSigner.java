/*
 * Builds time-limited signed URLs. splitUrlParts splits a URL into domain and path. buildSignedUrl
 * then puts a hex timestamp, time seconds from now, and an Encryptor digest of the key, path and
 * timestamp between the domain and the path. signUrl chains the two with a fixed key.
 */
package app.share;

import app.util.Encryptor;

import java.util.ArrayList;
import java.util.List;

public class UrlSigner {
    public static String signUrl(String url,long time) {
        // chunks[0] is the domain and chunks[1] the path, with no slash at either join.
        String[] chunks = splitUrlParts(url);
        String active = "YOUR_URL_SIGN_KEY";
        String validUrl = buildSignedUrl(chunks[0], chunks[1], active,time);
        return validUrl;
    }

    // Result is domain/hash/hexTime/path, where hash covers key, path and hexTime.
    public static String buildSignedUrl(String domain, String path, String key, long time) {
        // time is an offset in seconds added to the current Unix seconds. Example: 4096 + 16 =
        // 4112, which gives "1010".
        String codeTime = Long.toHexString(System.currentTimeMillis() / 1000 + time);
        // The path carries no leading slash from splitUrlParts, so the key and the path are joined
        // with an explicit "/".
        String plainText = key + "/" + path + codeTime;
        String md5Value = Encryptor.getInstance().encrypt(plainText.getBytes());
        return domain + "/" + md5Value + "/" + codeTime + "/" + path;
    }

    public static String[] splitUrlParts(String url) {
        String[] result = new String[2];
        String[] strings = url.split("/");

        List<String> domainList = new ArrayList<>();
        List<String> pathList = new ArrayList<>();

        int index = 0;
        for (String string : strings) {
            if (url.startsWith("http")) {
                if ((index == 0) || (index == 1) || (index == 2)) {
                    domainList.add(string);
                } else {
                    pathList.add(string);
                }
            } else {
                if (index == 0)
                    domainList.add(string);
                else
                    pathList.add(string);
            }
            index++;
        }

        String path = "";
        String domain = "";

        // Rejoining with "/" restores the separators. String.split drops trailing empty pieces, so
        // a trailing slash on the URL is lost.
        for (int i = 0; i < domainList.size(); i++) {
            domain = domain + domainList.get(i);
            if (i != domainList.size() - 1) {
                domain = domain + "/";
            }
        }
        for (int i = 0; i < pathList.size(); i++) {
            path = path + pathList.get(i);
            if (i != pathList.size() - 1) {
                path = path + "/";
            }
        }
        result[0] = domain;
        result[1] = path;
        return result;
    }
}
