package com.ralrinor.faceshadow.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import event.WxEventMessage;
import share.ShareManager;
import social.share.callback.StatusListener;
import social.share.message.WxKeys;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WeChat callback entry: each answer becomes a WxEventMessage, and a live WeChat share hears it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final List<WxEventMessage> wxEvents = new ArrayList<>();

    @Subscribe
    public void onWx(WxEventMessage message) {
        wxEvents.add(message);
    }

    @After
    public void tearDown() {
        ShareManager.getInstance().release();
    }

    @Test
    public void weChatEntryPostsEachResultAndTheShareHearsIt() {
        List<String> wechat = new ArrayList<>();
        StatusListener listener = new StatusListener() {
            @Override
            public void onProgress(int type) {
                wechat.add("done " + type);
            }

            @Override
            public void onError(int code, String message) {
                wechat.add(code + " " + message);
            }
        };
        // The application applies the share builder at start; done here as it does.
        new ShareManager.Builder().withQqAppId("qq").withWxAppId("wx").withWbAppKey("wb").useDefaultRedirectUrl().apply();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareManager.getInstance().shareToWx(activity, WxKeys.createTextMessage(true, "来看"), listener);
        assertEquals("-10015 微信未安装", wechat.get(0));

        EventBus.getDefault().register(this);
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
            shared.errCode = 0;
            entry.onResp(shared);
            assertTrue(entry.isFinishing());
            SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
            cancelled.errCode = -2;
            entry.onResp(cancelled);
            // The live share (to Moments) turned the share answers into its own.
            assertEquals("done 3", wechat.get(1));
            assertEquals("-10021 分享取消", wechat.get(2));

            // Login answers go out with the code only on success (no share is listening now, so
            // no token request leaves the device).
            ShareManager.getInstance().release();
            SendAuth.Resp login = new SendAuth.Resp();
            login.errCode = 0;
            login.code = "code-1";
            entry.onResp(login);
            SendAuth.Resp refused = new SendAuth.Resp();
            refused.errCode = -4;
            refused.code = "ignored";
            entry.onResp(refused);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(new WxEventMessage(1, null, true), wxEvents.get(0));
        assertEquals(new WxEventMessage(1, null, false), wxEvents.get(1));
        assertEquals(new WxEventMessage(0, "code-1", true), wxEvents.get(2));
        assertEquals(new WxEventMessage(0, null, false), wxEvents.get(3));
    }
}
