package com.ralrinor.faceshadow.networklib.network;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;

/** The app's position-bearing requests (nearby people, login with position) pass this interceptor. */
public class CommonParamsInterceptorTest {

    private final AtomicReference<Request> sent = new AtomicReference<>();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new CommonParamsInterceptor())
            .addInterceptor(chain -> {
                sent.set(chain.request());
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
            })
            .build();

    private Request send(Request request) throws IOException {
        client.newCall(request).execute().close();
        return sent.get();
    }

    @Test
    public void getQueryCutsLatAndLonToSixDecimalsAndKeepsTheRest() throws IOException {
        Request request = send(new Request.Builder()
                .url("http://127.0.0.1/ly-web/api/homepage/nearby?lat=31.1234567890&lon=121.12&page=2").build());
        assertEquals("31.123456", request.url().queryParameter("lat"));
        assertEquals("121.12", request.url().queryParameter("lon"));
        assertEquals("2", request.url().queryParameter("page"));
    }

    @Test
    public void postFormCutsLatAndLonAndLeavesOtherFieldsAndNonNumbers() throws IOException {
        FormBody body = new FormBody.Builder()
                .add("phone", "13800000000").add("lat", "-31.98765432").add("lon", "unknown").build();
        Request request = send(new Request.Builder().url("http://127.0.0.1/ly-web/api/user/login").post(body).build());
        FormBody form = (FormBody) request.body();
        assertEquals(3, form.size());
        assertEquals("13800000000", form.value(0));
        assertEquals("-31.987654", form.value(1));
        assertEquals("unknown", form.value(2));
    }
}
