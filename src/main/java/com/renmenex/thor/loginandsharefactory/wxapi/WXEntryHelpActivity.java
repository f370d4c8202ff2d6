/*
 * Receives WeChat SDK callbacks as a base activity. On creation and on every new intent, it hands
 * the intent to the IWXAPI held by ShareManager, which calls back onResp. onResp posts a
 * WxEventMessage on EventBus: kind 1 with a success flag for share results, and kind 0 with the
 * auth code for login. It then finishes, so each instance serves one callback.
 */
package com.renmenex.thor.loginandsharefactory.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import event.WxEventMessage;
import share.ShareManager;

// 用于接收微信回调。
public abstract class WXEntryHelpActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Null when ShareManager holds no WeChat API; intents are then not handed to the SDK.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = ShareManager.getInstance().getWxApi();
        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 2) {//分享回调
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new WxEventMessage(1, null, true));
            } else {
                EventBus.getDefault().post(new WxEventMessage(1, null, false));
            }
        } else if (resp.getType() == 1) {//登陆回调
            if (resp.errCode == 0) {
                // For a successful login the response is a SendAuth.Resp, and its code is passed
                // on.
                EventBus.getDefault().post(new WxEventMessage(0, ((SendAuth.Resp) resp).code, true));
            } else {
                EventBus.getDefault().post(new WxEventMessage(0, null, false));
            }
        }
        // Finishes for every response, including types neither branch handles.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }
}
