/*
 * Shares content to QQ or Qzone through the Tencent SDK for an activity that is held only weakly.
 * The constructor checks the app id and creates the `Tencent` instance. `share` stores the status
 * listener, checks the app id, builds a new listener bound to the `ShareInfo`, and then starts the
 * SDK share call. The host activity must forward `onActivityResult` here so the SDK can deliver
 * the outcome: completion becomes `onProgress` with the share type, and cancel or error becomes
 * `onError`.
 */
package app.share.platform;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import model.ShareInfo;

import social.share.callback.BaseListener;
import social.share.callback.StatusListener;

public final class QqShare {
    /**
     * Held weakly so this object does not keep the activity alive; after `clearActivity` the share
     * calls receive whatever `get()` returns, which is null once cleared.
     */
    public final WeakReference<AppCompatActivity> activityRef;
    public final Tencent tencent;
    public final String appId;
    public IUiListener authListener;
    public IUiListener shareListener;


    
    /**
     * Set on every `share` call and read later by the SDK callbacks, so a new share replaces the
     * listener of the previous one.
     */
    public StatusListener iShare;

    public final void prepareListener(ShareInfo shareInfo) {


        //分享结果处理

        shareListener = null;
        // Cancel and error come from `QqShareListener` and go to `iShare`; completion reports the
        // type of the `shareInfo` captured here, so each result carries the type of the share that
        // created it.
        shareListener = new QqShareListener(iShare) {
            @Override
            public void onComplete(Object p0) {
                if (iShare != null) {
                    iShare.onProgress(shareInfo.getType());
                }
            }
        };
    }


    
    public QqShare(AppCompatActivity activity, String qqAppId, boolean debug) {
        activityRef = new WeakReference<>(activity);
        //qq参数初始化
        appId = qqAppId;
        // An empty id fails at construction; a null id throws `NullPointerException` from
        // `length()` before this message is reached.
        if (appId.length() == 0) {
            throw new IllegalArgumentException("qq传入的AppId为空,请检查!");
        }
        AppCompatActivity activityT = activityRef.get();
        
        if (activityT != null) {
            // Built from the application context, so the SDK instance does not hold the activity
            // itself.
            Tencent  temTent = Tencent.createInstance(appId, activityT.getApplicationContext());
            if (temTent != null) {
                tencent = temTent;
            } else {
                throw new IllegalArgumentException("qq传入的activity为空,请检查!");
            }
        } else {
            throw new IllegalArgumentException("qq传入的activity为空,请检查!");
        }
    }


    
    /**
     * The same result data goes to every non-null listener, letting the SDK pick the one the
     * request code belongs to.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, authListener);
        }
        if (shareListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
    }


    
    public void clearActivity() {
        activityRef.clear();
    }

    
    public void share(StatusListener iShare, ShareInfo shareInfo) {
        this.iShare = iShare;
        
        if (!checkParams(iShare)) {
            return;
        }

        prepareListener(shareInfo);

        // type 0 shares to QQ, any other type to Qzone
        if (shareInfo.getType() == 0) {
            tencent.shareToQQ(activityRef.get(), shareInfo.getParams(), shareListener);
        } else {
            tencent.shareToQzone(activityRef.get(), shareInfo.getParams(), shareListener);
        }

    }


    
    public boolean checkParams(BaseListener iError) {

        // Reports `-10011` through the given listener instead of throwing as the constructor does.
        if (appId.length() == 0) {
            iError.onError(-10011, "appId为空");
            return false;
        }
        return true;
    }

    /**
     * Base for result listeners: cancel becomes `-10010`, and an SDK `UiError` is forwarded with
     * its own code and message; each subclass supplies `onComplete`.
     */
    public abstract static class QqShareListener implements IUiListener {

        public final BaseListener errorListener;

        public QqShareListener(BaseListener errorListener) {
            this.errorListener = errorListener;
        }

        @Override
        public void onCancel() {
            if (errorListener != null) {
                errorListener.onError(-10010, "已取消");
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (errorListener != null) {
                errorListener.onError(uiError.errorCode, uiError.errorMessage);
            }
        }
    }


}
