package com.ralrinor.faceshadow.networklib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralrinor.faceshadow.Backend;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.home.near.nearpeople.NearlyPeopleListData;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.user.login.LoginData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.user.UserSession;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's network layer against the backend stand-in: signing, envelopes, error codes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private FaceShadowApi api;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        api = Network.getFaceShadowApi();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private String register(String phone, String password) throws Exception {
        String securityCode = api.getSecurityCode(phone).blockingFirst().getData();
        api.sendCode(phone, "1", "86", securityCode, new HashMap<>()).blockingFirst();
        assertTrue(api.register(phone, password, "1", Backend.lastSmsCode(phone), "cid", new HashMap<>())
                .blockingFirst().getData());
        return phone;
    }

    private <T> Recorder<T> call(io.reactivex.Observable<T> observable) {
        Recorder<T> recorder = new Recorder<>();
        observable.subscribe(recorder);
        return recorder;
    }

    @Test
    public void loginSignsLaterRequestsAndParsesAList() throws Exception {
        String phone = register("13900000001", "secret1");
        HashMap<String, String> form = new HashMap<>();
        form.put("password", "secret1");
        Recorder<HttpResult<LoginData>> login = call(api.login(phone, "1", "1", "test", "47", "15", form));
        LoginData data = login.results.get(0).getData();
        assertEquals(phone, data.getMobile());

        User user = new User();
        user.setUserId(data.getUserId());
        user.setToken(data.getUserToken());
        UserSession.saveUser(user);

        // the server answers 401 to a request whose requestId signature does not match
        HashMap<String, String> position = new HashMap<>();
        position.put("lat", "31.23");
        position.put("lon", "121.47");
        Recorder<HttpResult<NearlyPeopleListData>> nearby = call(api.getPeopleNearby(data.getUserId(), "1", "20", position));
        assertTrue(nearby.failures.isEmpty());
        assertNotNull(nearby.results.get(0).getData());
    }

    @Test
    public void aWrongPasswordIsThePasswordErrorOfTheResultObserver() throws Exception {
        String phone = register("13900000002", "secret2");
        HashMap<String, String> form = new HashMap<>();
        form.put("password", "wrong");
        Recorder<HttpResult<LoginData>> login = call(api.login(phone, "1", "1", "test", "47", "15", form));
        assertTrue(login.results.isEmpty());
        assertEquals(ExceptionReason.PASSWORD_ERROR, login.reason);
        assertEquals(408, login.code);
        assertFalse(login.failures.isEmpty());
    }

    static class Recorder<T> extends ResultObserver<T> {
        final List<T> results = new ArrayList<>();
        final List<String> failures = new ArrayList<>();
        ExceptionReason reason;
        int code;

        Recorder() {
            super(false);
        }

        @Override
        public void onSuccess(T result) {
            results.add(result);
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onFailed(String message) {
            failures.add(message);
        }

        @Override
        public void onErrorNeedDealWith(ExceptionReason ex, int errorCode, String msg) {
            reason = ex;
            code = errorCode;
        }
    }
}
