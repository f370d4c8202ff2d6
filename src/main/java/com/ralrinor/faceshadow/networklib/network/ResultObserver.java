/*
 * Handles the results of Rx network calls: onNext passes values straight to onSuccess, and onError
 * sorts failures by exception type into toasts, dialogs or a forced logout. Subclasses implement
 * onSuccess and onFailed() and may override the onFailed(String) and onErrorNeedDealWith hooks. In
 * most paths both onFailed overloads run. For server errors, onException picks the handling by
 * ExceptionReason. exitApp clears the session and restarts at the login screen.
 */
package com.ralrinor.faceshadow.networklib.network;

import android.app.Activity;
import android.content.Intent;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.networklib.network.exception.ServerResponseException;
import com.ralrinor.faceshadow.user.login.LoginActivity;

import app.ui.dialog2.NonCancelableLoadingDialog;
import app.ui.dialog2.SureDialog;
import app.util.ToastUtils;
import app.event.LogoutEvent;
import app.user.UserSession;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ResultObserver<T> implements Observer<T> {
    /**
     * Only controls the dialog for NORMAL_ERROE; toasts and logout still happen when it is false.
     */
    public boolean needShowCommonDialog = true;

    public ResultObserver() {
    }

    public ResultObserver(Activity activity) {
    }

    public ResultObserver(boolean needShowCommonDialog) {
        this.needShowCommonDialog = needShowCommonDialog;
    }


    private void showCommonDialog(String text) {
        if (!needShowCommonDialog) {
            return;
        }
        // With no current activity the dialog is skipped silently, since a dialog needs an
        // activity.
        Activity activity = FaceShadowApplication.currentActivity.get();
        if (activity == null) {
            return;
        }
        new SureDialog(activity)
                .showMessage(text);
    }

    private void showToast(String text) {
        ToastUtils.show(text);
    }

    /**
     * Session errors force a logout. Listed business errors go only to onErrorNeedDealWith, for
     * the subclass to handle. Other reasons show a dialog or a toast.
     */
    private void onException(ServerResponseException ex) {
        switch (ex.getReason()) {
            case TOKE_INVALID:
                String loginResult = ex.getCauseString();
                exitApp(loginResult);
                break;
            case LOGIN_OTHER_PLACE:
                String loginOtherResult = ex.getCauseString();
                exitApp("您的账号在其他设备登录\n请重新登录\n" + loginOtherResult);
                break;
            case ACCOUNT_ERROR:
            case PASSWORD_ERROR:
            case NOT_REGISTER:
            case ALREADY_REGISTER:
            case PERMISSIONS_NOT_ENOUGH:
            case LACK_OF_BALANCE:
            case DYNAMIC_NOT_EXIT:
            case DYNAMIC_PERMISSION_DENIED:
            case SENSITIVE_WORD_ERROR:
            case PARENT_VIDEO_NOT_EXIST:
            case AlREADY_IN_MOVIE_ROOM:
            case MOVIE_ROOM_NOT_EXIST:
            case EXIST_SAME_TITLE:
            case MOVIE_ROOM_BANNED:
                onErrorNeedDealWith(ex.getReason(), ex.getErrorCode(), ex.getCauseString());
                break;
            case NORMAL_ERROE:
                showCommonDialog(ex.getCauseString());
                break;
            case NORMAL_TOAST:
                showToast(ex.getCauseString());
                break;
            case UNKNOWN_ERROR:
                showToast("未知错误--ResultObserver");
                break;
            // The only reason that both shows a toast and calls the subclass hook.
            case FOCUS_STATE_ERROR:
                showToast(ex.getCauseString());
                onErrorNeedDealWith(ex.getReason(), ex.getErrorCode(), ex.getCauseString());
                break;
            default:
                break;
        }
    }

    /**
     * Clears the session, closes any loading dialog and posts LogoutEvent before opening the login
     * screen, with loginAgain set and the message passed as info.
     */
    public static void exitApp(String result) {
        UserSession.clear();
        NonCancelableLoadingDialog.dismissInstance();
        EventBus.getDefault().post(new LogoutEvent());
        Intent intent = new Intent(FaceShadowApplication.getContext(), LoginActivity.class);
        intent.putExtra("loginAgain", true);
        intent.putExtra("info", result);
        // NEW_TASK is required to start an activity from the application context; CLEAR_TASK drops
        // the existing back stack, so Back cannot return to logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        FaceShadowApplication.getContext().startActivity(intent);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        if (e != null && e.getMessage() != null) {
            e.getMessage();
        }
        // Checked from most specific to least: HTTP status errors, connection failures, parse
        // errors, server errors, then anything else.
        if (e instanceof HttpException) {
            showToast("网络错误");
            onFailed();
            onFailed("网络错误");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof SocketException) {
            showToast("网络连接错误");
            onFailed();
            onFailed("网络连接错误");
            e.toString();
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException) {
            showToast("数据有误");
            onFailed();
            onFailed("数据有误");
            e.toString();
        } else if (e instanceof ServerResponseException) {
            ServerResponseException se = (ServerResponseException) e;
            onException(se);
            e.toString();
            // For these four reasons onFailed() is skipped, but onFailed(String) below still gets
            // the server's message.
            if (se.getReason() != ExceptionReason.TOKE_INVALID && se.getReason() != ExceptionReason.LOGIN_OTHER_PLACE && se.getReason() != ExceptionReason.PARENT_VIDEO_NOT_EXIST && se.getReason() != ExceptionReason.EXIST_SAME_TITLE) {
                onFailed();
            }

            onFailed(se.getCauseString());
        } else {
            onFailed();
            onFailed("来自外星的错误");
        }
    }

    @Override
    public void onNext(T t) {
        // Every emitted value goes to onSuccess; nothing is filtered.
        onSuccess(t);
    }

    public abstract void onSuccess(T result);

    public abstract void onFailed();

    /**
     * No-op by default; receives the fixed message for each error type, or the server's text.
     */
    public void onFailed(String throwable) {

    }

    /**
     * No-op by default; called only for the business reasons listed in onException.
     */
    public void onErrorNeedDealWith(
            ExceptionReason ex,
            int errorCode,
            String msg) {

    }
}
