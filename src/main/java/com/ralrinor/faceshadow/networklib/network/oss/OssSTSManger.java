/*
 * Refreshes the shared OSS client's temporary credentials through the app's STS endpoint and
 * reports the outcome to a listener. The request runs on the io scheduler and the result is
 * delivered on the main thread. On success, the four fields from the response's data map replace
 * the credential provider of the application-wide OSS client. They are also saved with the arrival
 * time in UserSession before the listener hears true.
 */
package com.ralrinor.faceshadow.networklib.network.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.bean.STSTokenBean;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;

import app.user.UserSession;


import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OssSTSManger {
    public static void updateSTSToken(OnUpdateSTSTokenListener updateSTSTokenListener){
        // When no user is logged in, nothing is fetched and the listener is still told the update
        // succeeded.
        if(!UserSession.isLoggedIn()) {
            updateSTSTokenListener.onUpdateToken(true);
            return;
        }
        String userId = UserSession.getUserId();
        Network.getFaceShadowApi()
                .getSTSCredentials(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<HashMap<String, String>>>() {

                    @Override
                    public void onFailed() {
                        updateSTSTokenListener.onUpdateToken(false);
                    }

                    @Override
                    public void onSuccess(HttpResult<HashMap<String, String>> stsTokenResult) {
                        // Missing keys come back as null from the map and are passed on unchecked
                        // into the provider and the saved bean.
                        HashMap<String, String> map = stsTokenResult.getData();
                        String expiration = map.get("expiration");
                        String accessKeyId = map.get("accessKeyId");
                        String accessKeySecret = map.get("accessKeySecret");
                        String securityToken = map.get("securityToken");
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                        // The static client is read when the response arrives, not when the call
                        // starts, and the update is skipped if it is not yet created.
                        OSS oss = FaceShadowApplication.oss;
                        if(oss != null) {
                            oss.updateCredentialProvider(credentialProvider);
                        }
                        // The stored time is when the response was handled, kept next to the token
                        // fields.
                        UserSession.saveSTSToken(System.currentTimeMillis(), new STSTokenBean(expiration, accessKeyId, accessKeySecret, securityToken));
                        updateSTSTokenListener.onUpdateToken(true);
                    }
                });
    }

    /**
     * Called once per updateSTSToken call, on the main thread when a request was made.
     */
    public interface OnUpdateSTSTokenListener{
        void onUpdateToken(boolean success);
    }

}
