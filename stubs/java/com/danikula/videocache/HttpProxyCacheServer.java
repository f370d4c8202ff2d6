// Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer
// (com.danikula:videocache:2.7.1, not served here). No local proxy server runs: a url whose
// file already sits in the cache directory is answered with that file's uri, any other url is
// handed back unchanged and read into the cache in the background, as the library caches what
// its player streams (the player stand-ins read nothing themselves).
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HttpProxyCacheServer {
    private final File cacheRoot;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
    }

    public String getProxyUrl(String url) {
        File file = getCacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        new Thread(() -> cache(url, file), "video-cache").start();
        return url;
    }

    /** Reads the whole url into a part file, which becomes the cache file once complete. */
    private static void cache(String url, File file) {
        File part = new File(file.getPath() + "." + System.nanoTime() + ".download");
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            in.transferTo(out);
        } catch (IOException | RuntimeException e) {
            part.delete();
            return;
        }
        part.renameTo(file);
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    private File getCacheFile(String url) {
        return new File(cacheRoot, nameOf(url));
    }

    /** The cache file of a url is named by the MD5 of the url, keeping the url's extension. */
    private static String nameOf(String url) {
        String extension = "";
        if (!TextUtils.isEmpty(url)) {
            int dot = url.lastIndexOf('.');
            int slash = url.lastIndexOf('/');
            if (dot > slash && url.length() - dot <= 5) {
                extension = url.substring(dot);
            }
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(String.valueOf(url).getBytes());
            return String.format("%032x", new BigInteger(1, hash)) + extension;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;
        private int maxCacheFilesCount = -1;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
