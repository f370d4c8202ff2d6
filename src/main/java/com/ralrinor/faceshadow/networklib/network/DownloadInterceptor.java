/*
 * Wraps every response body in a DownloadResponseBody so the given listener hears byte counts as
 * the body is read. The request itself is unchanged, and reports happen only when later code reads
 * the body, not inside this interceptor.
 */
package com.ralrinor.faceshadow.networklib.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class DownloadInterceptor implements Interceptor {
    public DownloadProgressListener listener;

    public DownloadInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //拦截
        Response response = chain.proceed(request);
        //将ResponseBody转换成我们需要的DownloadResponseBody
        Response.Builder newBuilder = response.newBuilder();
        newBuilder.body(new DownloadResponseBody(response.body(), listener));
        return newBuilder.build();
    }
}
