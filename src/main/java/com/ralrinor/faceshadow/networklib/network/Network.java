/*
 * Builds one shared OkHttp client and hands out Retrofit service objects that all send requests
 * through it. A static initializer sets up the client once: an interceptor stamps every request
 * with user, time and signature headers, and a logging interceptor records the result. Getters for
 * the app's own server route their base address through serverUrl, so a system property can
 * redirect them, and decode bodies with DecodeConverterFactory. Getters for outside services use
 * Gson. getSign and getUrlPath produce the requestId header from the session, the timestamp and
 * the request path.
 */
package com.ralrinor.faceshadow.networklib.network;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.networklib.network.api.FakeApi;
import com.ralrinor.faceshadow.networklib.network.api.GankApi;
import com.ralrinor.faceshadow.networklib.network.api.ZhuangbiApi;

import app.util.Encryptor;
import app.user.UserSession;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import kotlin.text.Charsets;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {
    /**
     * Shared by every Retrofit instance built here; the Gson factory is used only by the outside
     * services.
     */
    public static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    public static CallAdapter.Factory rxJavaCallAdapterFactory = RxJava2CallAdapterFactory.create();
    /**
     * Cached services, null until their getter first runs; the getters check for null without
     * locking.
     */
    public static ZhuangbiApi zhuangbiApi;
    public static GankApi gankApi;
    public static FaceShadowApi faceShadowApi;
    public static FakeApi fakeApi;
    public static OkHttpClient okHttpClient;

    static {
        // OkHttp runs application interceptors in the order added, so the header interceptor sees
        // the request after this one, and the logger sees both sets of changes.
        CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(commonParamsInterceptor);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Whole seconds; the same string goes into the timeStamp header and into the
                // signature, so the two always match.
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                // Read from the request as it reaches this interceptor, so any URL change made by
                // the earlier interceptor is signed.
                HttpUrl url = chain.request().newBuilder().build().url();
                Request.Builder requestBuilder = chain.request().newBuilder();
                // Removed first so the request ends up with a single User-Agent rather than two.
                requestBuilder.removeHeader("User-Agent");
                requestBuilder.addHeader("User-Agent", WebSettings.getDefaultUserAgent(FaceShadowApplication.getContext()) + " Name/Sampleapp");
                requestBuilder.addHeader("userId", UserSession.getUserId());
                requestBuilder.addHeader("userToken", UserSession.getToken());
                requestBuilder.addHeader("timeStamp", time);
                requestBuilder.addHeader("source", "2");
                // For a URL ending in /ly-web/user/info?x=1 under the API base, the path signed is
                // /user/info.
                requestBuilder.addHeader("requestId", getSign(time, getUrlPath(url.toString())));
                requestBuilder.addHeader("version", String.valueOf(47));
                return chain.proceed(requestBuilder.build());
            }
        });
        // Added last so the log shows the headers set above; BODY level logs full request and
        // response bodies.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // keep the session token out of the request log
        loggingInterceptor.redactHeader("userToken");
        builder.addInterceptor(loggingInterceptor);
        // Five seconds each for connecting and reading; retryOnConnectionFailure lets OkHttp retry
        // a failed connection.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Connects directly and ignores any proxy configured on the device.
        builder.proxy(Proxy.NO_PROXY);
        okHttpClient = builder.build();
    }

    /**
     * Built once and cached; later calls return the same instance.
     */
    public static FaceShadowApi getFaceShadowApi() {
        if (faceShadowApi == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okHttpClient);
            builder.baseUrl(serverUrl("http://api.sampleapp.example"));
            builder.addConverterFactory(DecodeConverterFactory.create());
            builder.addCallAdapterFactory(rxJavaCallAdapterFactory);
            faceShadowApi = builder.build().create(FaceShadowApi.class);
        }

        return faceShadowApi;
    }

    /**
     * Not cached: each call builds a new Retrofit and service.
     */
    public static FaceShadowApi getCheckVersionShadowApi() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        builder.baseUrl(serverUrl("http://upgrade.sampleapp.example"));
        builder.addConverterFactory(DecodeConverterFactory.create());
        builder.addCallAdapterFactory(rxJavaCallAdapterFactory);
        return builder.build().create(FaceShadowApi.class);
    }

    public static FaceShadowApi getPEOPLEFaceShadowApi() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        builder.baseUrl(serverUrl("http://192.168.0.135:8288"));
        builder.addConverterFactory(DecodeConverterFactory.create());
        builder.addCallAdapterFactory(rxJavaCallAdapterFactory);
        return builder.build().create(FaceShadowApi.class);
    }

    /**
     * Cached like getFaceShadowApi, but its base address is not passed through serverUrl.
     */
    public static GankApi getGankApi() {
        if (gankApi == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okHttpClient);
            builder.baseUrl("http://gank.io/api/");
            builder.addConverterFactory(gsonConverterFactory);
            builder.addCallAdapterFactory(rxJavaCallAdapterFactory);
            gankApi = builder.build().create(GankApi.class);
        }

        return gankApi;
    }

    /**
     * Created directly, with no Retrofit or client involved.
     */
    public static FakeApi getFakeApi() {
        if (fakeApi == null) {
            fakeApi = new FakeApi();
        }

        return fakeApi;
    }

    public static ZhuangbiApi getZhuangbiApi() {
        if (zhuangbiApi == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.client(okHttpClient);
            builder.baseUrl("http://www.zhuangbi.info/");
            builder.addConverterFactory(gsonConverterFactory);
            builder.addCallAdapterFactory(rxJavaCallAdapterFactory);
            zhuangbiApi = builder.build().create(ZhuangbiApi.class);
        }
        return zhuangbiApi;
    }

    /**
     * The one setting that points the app at another server: the system property
     * faceshadow.server (scheme, host and port, for example http://localhost:8288) replaces the
     * scheme, host and port of the given address and keeps its path. Unset, the address stays as
     * the code names it.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("faceshadow.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        // Trimmed so the kept path, which starts with a slash, does not produce a double slash.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int hostStart = url.indexOf("://");
        // With no scheme, the host is taken to start at index 0.
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int pathStart = url.indexOf('/', hostStart);
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }

    /**
     * With userId 7, token Ab, time 100 and path /x, it builds
     * userid=7&usertoken=Ab&timestamp=100&source=2&path=/x, appends a fixed suffix, lowercases the
     * whole string and encrypts its UTF-8 bytes; empty fields are left out.
     */
    public static String getSign(String time, String path) {
        String userId = UserSession.getUserId();
        String str = "";
        if (!TextUtils.isEmpty(userId)) {
            str = str + "userid" + "=" + userId + "&";
        }
        String userToken = UserSession.getToken();
        if (!TextUtils.isEmpty(userToken)) {
            str = str + "usertoken" + "=" + userToken + "&";
        }
        if (!TextUtils.isEmpty(time)) {
            str = str + "timestamp" + "=" + time + "&";
        }
        str += "source=2&";
        if (!TextUtils.isEmpty(path)) {
            str += "path" + "=" + path + "&";
        }
        //去掉最后的&
        str = str.substring(0, str.length() - 1);
        String code = str + "SIGN_SALT_PLACEHOLDER";
        // Lowercases the token and path too, not just the keys.
        code = code.toLowerCase();
        return Encryptor.getInstance().encrypt(code.getBytes(Charsets.UTF_8));
    }

    /**
     * Strips any query, then splits on the API base plus /ly-web and returns what follows; any
     * other split count gives "".
     */
    public static String getUrlPath(String url) {
        String result = "";
        if (url.contains("?")) {
            result = url.split("\\?")[0];
            // Passed through serverUrl so the prefix matches URLs built against a redirected
            // server.
            String[] strings = result.split(serverUrl("http://api.sampleapp.example/ly-web"));
            if (strings.length == 2) {
                return strings[1];
            }
        } else {
            String[] strings = url.split(serverUrl("http://api.sampleapp.example/ly-web"));
            if (strings.length == 2) {
                return strings[1];
            } else {
                return result;
            }

        }
        return result;
    }

}
