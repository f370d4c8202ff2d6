package com.ralrinor.faceshadow.networklib.network;

import static org.junit.Assert.assertEquals;

import com.ralrinor.faceshadow.config.User;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import app.user.UserSession;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every API request carries the session and a requestId that signs it (Network.getSign with Encryptor). */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** The headers Network's client puts on a request for this address. */
    private static Request send(String url) throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        Network.okHttpClient.newBuilder().addInterceptor(chain -> {
            sent.set(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{}")).build();
        }).build().newCall(new Request.Builder().url(url).build()).execute().close();
        return sent.get();
    }

    @Test
    public void theSignatureCoversSessionTimeAndPathAndNotTheQuery() throws Exception {
        String url = Network.serverUrl("http://api.sampleapp.example/ly-web/api/user/info?page=2");
        Request anonymous = send(url);
        assertEquals("", anonymous.header("userId"));
        assertEquals(md5("timestamp=" + anonymous.header("timeStamp") + "&source=2&path=/api/user/info"
                + "SIGN_SALT_PLACEHOLDER".toLowerCase()), anonymous.header("requestId"));

        User user = new User();
        user.setUserId("1001");
        user.setToken("AbC9");
        UserSession.saveUser(user);
        Request signed = send(url);
        assertEquals("1001", signed.header("userId"));
        assertEquals("AbC9", signed.header("userToken"));
        assertEquals(md5(("userid=1001&usertoken=AbC9&timestamp=" + signed.header("timeStamp")
                + "&source=2&path=/api/user/info" + "SIGN_SALT_PLACEHOLDER").toLowerCase()), signed.header("requestId"));
    }
}
