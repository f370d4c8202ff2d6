package com.ralrinor.faceshadow.getui;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.networklib.network.Network;

import app.util.JsonUtils;
import app.event.SignalEventBeta;
import app.share.BeepAndVibrateManager;
import app.share.DeviceUtilsKt;
import app.share.PushNotifier;
import app.common.base.user.PushConfig;
import app.common.base.user.UserSession;

import i.Call;
import i.Callback;
import i.FormBody;
import i.Request;
import i.Response;

import k.a.a.EventBus;

import java.io.IOException;

/**
 * Receives push callbacks. Only the client id and transmitted messages are acted on.
 */
public class FaceIntentService extends GTIntentService {

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        String logMessage = "onReceiveClientId: --->" + clientId;
        // 注册个推设备
        if(!UserSession.isPushDeviceRegistered()){
            registerPushDevice(clientId);
            UserSession.setPushDeviceRegistered(true);
        }
        // The client id is stored on every callback, whether or not registration ran.
        PushConfig.saveClientId(clientId);
    }

    /**
     * 注册推送设备
     * @param clientId
     */
    private void registerPushDevice(String clientId) {
        // Registers against the user id current at this moment, with device type "2".
        String userId = UserSession.getUserId();
        FormBody body = new FormBody.Builder()
                .a("userId", userId)
                .a("deviceCid", clientId) //clientId
                .a("deviceType", "2")
                .c();
        Request request = new Request.Builder()
                .n("http://api.service.example/web/api/async/regDevice")
                .j(body)
                .b();
        // Runs asynchronously, so onReceiveClientId returns before any response.
        Network.okHttpClient.b(request).a(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.H()){
                    String logMessage = "onResponse:---- " + response.toString() + "--->注册个推设备成功";
                }else{
                    String logMessage = "onFailure:---- " + response.toString() + "--->注册个推设备失败";
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                String logMessage = "onFailure:---- " + e.toString() + "--->注册个推设备失败";
            }
        });
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload == null){
            return;
        }
        // Decoded with the platform default charset.
        String data = new String(payload);
        String logMessage = "receiver payload = " + data;
        GeTuiBean geTuiBean = JsonUtils.parseObject(data, GeTuiBean.class);
        // A payload that does not parse ends handling here, with no alert or notification.
        if(geTuiBean == null){
            return;
        }
        BeepAndVibrateManager manager = new BeepAndVibrateManager(this);
        // Jump type 10001 arrives silently, with no beep or vibration.
        if(geTuiBean.getOpenJumpType() != 10001){
            DeviceUtilsKt.alertUser(manager);
        }

        //调用系统的notify
        if(!FaceShadowApplication.isForeground()){
            PushNotifier.showNotification(getApplicationContext(), geTuiBean);
        }

        // Types 1, 2 and 6 are stored and posted. Type 6 also posts SignalEventBeta and updates
        // income. Type 10001 is posted without storing. Other types get no further handling.
        switch (geTuiBean.getOpenJumpType()){
            case 1:
            case 2:
                FaceShadowApplication.app.getMessageStore().saveMessage(geTuiBean);
                EventBus.c().l(geTuiBean);
                break;
            case 6:
                FaceShadowApplication.app.getMessageStore().saveMessage(geTuiBean);
                EventBus.c().l(geTuiBean);
                EventBus.c().l(new SignalEventBeta());
                UserSession.onIncomeUpdated();
                break;
            case 10001:
                EventBus.c().l(geTuiBean);
                User user = UserSession.getUser();
                // idObj "1" switches the task center on and "2" switches it off. Any other value
                // saves the user unchanged.
                if(geTuiBean.getIdObj().equals("1")){
                    user.setTaskCenterSwitchStatus(true);
                }else if(geTuiBean.getIdObj().equals("2")){
                    user.setTaskCenterSwitchStatus(false);
                }
                UserSession.saveUser(user);
                break;
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
