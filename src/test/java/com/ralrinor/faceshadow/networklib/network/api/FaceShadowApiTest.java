package com.ralrinor.faceshadow.networklib.network.api;

import static org.junit.Assert.assertEquals;

import com.ralrinor.faceshadow.networklib.network.DecodeConverterFactory;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** FaceShadowApi's Retrofit annotations make the form-encoded requests the backend expects. */
public class FaceShadowApiTest {

    @Test
    public void formEncodedPostsCarryTheirPathQueryAndFields() {
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.set(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"),
                            "{\"succeed\":\"true\",\"errCode\":0,\"errMsg\":\"\",\"data\":\"ab12\"}")).build();
        }).build();
        FaceShadowApi api = new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
                .addConverterFactory(DecodeConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(FaceShadowApi.class);

        assertEquals("ab12", api.getSecurityCode("13900000009").blockingFirst().getData());
        Request request = sent.get();
        assertEquals("POST", request.method());
        assertEquals("/ly-web/api/user/getSecurityCode", request.url().encodedPath());
        FormBody form = (FormBody) request.body();
        assertEquals("phone", form.name(0));
        assertEquals("13900000009", form.value(0));

        HashMap<String, String> extra = new HashMap<>();
        extra.put("lat", "31.2");
        api.sendCode("13900000009", "1", "86", "ab12", extra).blockingFirst();
        request = sent.get();
        assertEquals("/ly-web/api/sms/sendVerificationCode", request.url().encodedPath());
        assertEquals("ab12", request.url().queryParameter("securityCode"));
        assertEquals("31.2", ((FormBody) request.body()).value(0));
    }
}
