/*
 * Handles push SDK callbacks. When a client id arrives it is stored in UserSession and, while the
 * registered flag is unset, sent with the user id to the server's device registration endpoint. A
 * failed call or a non-2xx response clears the flag, so the next client id callback tries again.
 * Each pass-through payload is parsed from JSON into a GeTuiBean, which may beep or vibrate, show
 * a system notification when no activity is visible, and then be stored, posted on EventBus, or
 * both, depending on its openJumpType. The remaining callbacks do nothing.
 */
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
import app.event.MovieRoomBannedEvent;
import app.share.BeepAndVibrateManager;
import app.share.DeviceUtilsKt;
import app.share.PushNotifier;
import app.user.UserSession;



import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;

public class FaceIntentService extends GTIntentService {

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        String logMessage = "onReceiveClientId: --->" + clientId;
        // 注册个推设备
        if(!UserSession.isPushDeviceRegistered()){
            UserSession.setPushDeviceRegistered(true);
            registerPushDevice(clientId);
        }
        // Stored on every callback, even when registration is skipped.
        UserSession.setPushId(clientId);
    }

    /**
     * 注册推送设备
     * @param clientId
     */
    private void registerPushDevice(String clientId) {
        String userId = UserSession.getUserId();
        FormBody body = new FormBody.Builder()
                .add("userId", userId)
                .add("deviceCid", clientId) //clientId
                .add("deviceType", "2")
                .build();
        Request request = new Request.Builder()
                .url(Network.serverUrl("http://api.service.example/web/api/async/regDevice"))
                .post(body)
                .build();
        // enqueue runs the request off the calling thread, and the callbacks below run on an
        // OkHttp thread.
        Network.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // True only for status codes 200 to 299.
                    if(response.isSuccessful()){
                        String logMessage = "onResponse:---- " + response.toString() + "--->注册个推设备成功";
                    }else{
                        UserSession.setPushDeviceRegistered(false);
                        String logMessage = "onFailure:---- " + response.toString() + "--->注册个推设备失败";
                    }
                } finally {
                    // Closing in finally releases the connection whichever branch ran, even though
                    // the body is never read.
                    response.close();
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                UserSession.setPushDeviceRegistered(false);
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
        // Decoded with the platform default charset, which is UTF-8 on Android.
        String data = new String(payload);
        String logMessage = "receiver payload = " + data;
        GeTuiBean geTuiBean = JsonUtils.parseObject(data, GeTuiBean.class);
        // A payload that yields no bean ends handling before any alert.
        if(geTuiBean == null){
            return;
        }
        BeepAndVibrateManager manager = new BeepAndVibrateManager(this);
        // Every type except 10001 beeps or vibrates, including types the switch below ignores.
        if(geTuiBean.getOpenJumpType() != 10001){
            DeviceUtilsKt.alertUser(manager);
        }

        //调用系统的notify
        if(!FaceShadowApplication.hasVisibleActivity()){
            PushNotifier.showNotification(getApplicationContext(), geTuiBean);
        }

        // Types 1, 2 and 6 are stored and posted. Type 6 also posts MovieRoomBannedEvent and shows the
        // task red point again for the new income. Type 10001 is posted without storing. Other types get no further handling.
        switch (geTuiBean.getOpenJumpType()){
            case 1:
            case 2:
                FaceShadowApplication.daoSession.getGeTuiBeanDao().save(geTuiBean);
                EventBus.getDefault().post(geTuiBean);
                break;
            case 6:
                FaceShadowApplication.daoSession.getGeTuiBeanDao().save(geTuiBean);
                EventBus.getDefault().post(geTuiBean);
                EventBus.getDefault().post(new MovieRoomBannedEvent());
                UserSession.setTaskRedPointClicked(false);
                break;
            case 10001:
                EventBus.getDefault().post(geTuiBean);
                User user = UserSession.getUser();
                // idObj "1" turns the task-center switch on and "2" turns it off; any other value
                // leaves it unchanged, but the user is still saved.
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
