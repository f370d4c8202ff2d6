/*
 * Turns a raw response body into the requested type only when the server's status part says it
 * succeeded. Otherwise it throws ServerResponseException, which carries a reason chosen from the
 * numeric errCode, the code itself and the server message. The body is read once as a UTF-8
 * string. That string is first parsed into BaseResult to read "succeed" and "errCode", then parsed
 * again by the type adapter that DecodeConverterFactory supplies. Callers further on therefore
 * receive either a typed object or this exception.
 */
package com.ralrinor.faceshadow.networklib.network;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.networklib.network.exception.ServerResponseException;
import com.ralrinor.faceshadow.user.login.LoginActivity;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public class DecodeResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Adapter for the target type; it reads the same JSON text that the status check already read.
     */
    public final TypeAdapter<T> adapter;


    public DecodeResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // bytes reads the whole body into memory, so the text can be parsed twice. The decoding is
        // fixed to UTF-8 whatever charset the response declares.
        String jsonString = new String(value.bytes(), "utf-8");

        // An empty body throws UNKNOWN_ERROR with code 0 and a message meaning "no data".
        if (jsonString.isEmpty()) {
            throw new ServerResponseException(ExceptionReason.UNKNOWN_ERROR, 0, "没有数据");
        }

        // A fresh Gson fills only the status fields and ignores the rest of the JSON. A missing
        // errCode stays 0, and malformed text makes Gson throw JsonSyntaxException here, before
        // any code is mapped.
        BaseResult baseResult = new Gson().fromJson(jsonString, BaseResult.class);
        // On success the whole original JSON, status fields included, goes to the adapter, so a
        // target such as HttpResult can read those fields too.
        if (baseResult.isSuccess())
            return adapter.fromJson(jsonString);
        else {

            // Each errCode maps to one ExceptionReason, and several codes share a reason. For
            // example, 400, 401 and 410 give NORMAL_TOAST, while 404, 411, 412, 500 and 601 give
            // NORMAL_ERROE. Every thrown exception keeps the original code, so codes that share a
            // reason can still be told apart.
            switch (baseResult.getErrCode()) {
                case 400:
                    throw new ServerResponseException(ExceptionReason.NORMAL_TOAST, baseResult.getErrCode(), baseResult.getErrMsg());

                case 401:
                    throw new ServerResponseException(ExceptionReason.NORMAL_TOAST, baseResult.getErrCode(), baseResult.getErrMsg());

                case 402:
                    // 402 and 403 get reasons of their own, LOGIN_OTHER_PLACE and TOKE_INVALID,
                    // separate from the toast codes above.
                    throw new ServerResponseException(ExceptionReason.LOGIN_OTHER_PLACE, baseResult.getErrCode(), baseResult.getErrMsg());

                case 403:
                    throw new ServerResponseException(ExceptionReason.TOKE_INVALID, baseResult.getErrCode(), baseResult.getErrMsg());

                case 404:
                    throw new ServerResponseException(ExceptionReason.NORMAL_ERROE, baseResult.getErrCode(), baseResult.getErrMsg());

                case 405:
                    throw new ServerResponseException(ExceptionReason.NOT_REGISTER, baseResult.getErrCode(), baseResult.getErrMsg());

                case 406:
                    throw new ServerResponseException(ExceptionReason.DYNAMIC_NOT_EXIT, baseResult.getErrCode(), baseResult.getErrMsg());

                case 407:
                    // 407, 414 and 415 all map to FOCUS_STATE_ERROR.
                    throw new ServerResponseException(ExceptionReason.FOCUS_STATE_ERROR, baseResult.getErrCode(), baseResult.getErrMsg());

                case 408:
                    throw new ServerResponseException(ExceptionReason.PASSWORD_ERROR, baseResult.getErrCode(), baseResult.getErrMsg());

                case 409:
                    throw new ServerResponseException(ExceptionReason.ALREADY_REGISTER, baseResult.getErrCode(), baseResult.getErrMsg());

                case 410:
                    throw new ServerResponseException(ExceptionReason.NORMAL_TOAST, baseResult.getErrCode(), baseResult.getErrMsg());

                case 411:
                    throw new ServerResponseException(ExceptionReason.NORMAL_ERROE, baseResult.getErrCode(), baseResult.getErrMsg());

                case 412:
                    throw new ServerResponseException(ExceptionReason.NORMAL_ERROE, baseResult.getErrCode(), baseResult.getErrMsg());

                case 413:
                    throw new ServerResponseException(ExceptionReason.SENSITIVE_WORD_ERROR, baseResult.getErrCode(), baseResult.getErrMsg());

                case 414:
                    throw new ServerResponseException(ExceptionReason.FOCUS_STATE_ERROR, baseResult.getErrCode(), baseResult.getErrMsg());

                case 415:
                    throw new ServerResponseException(ExceptionReason.FOCUS_STATE_ERROR, baseResult.getErrCode(), baseResult.getErrMsg());

                case 420:
                    throw new ServerResponseException(ExceptionReason.LACK_OF_BALANCE, baseResult.getErrCode(), baseResult.getErrMsg());

                case 421:
                    throw new ServerResponseException(ExceptionReason.ACCOUNT_ERROR, baseResult.getErrCode(), baseResult.getErrMsg());

                case 422:
                    throw new ServerResponseException(ExceptionReason.PERMISSIONS_NOT_ENOUGH, baseResult.getErrCode(), baseResult.getErrMsg());

                case 423:
                    throw new ServerResponseException(ExceptionReason.DYNAMIC_PERMISSION_DENIED, baseResult.getErrCode(), baseResult.getErrMsg());

                case 424:
                    throw new ServerResponseException(ExceptionReason.PARENT_VIDEO_NOT_EXIST, baseResult.getErrCode(), baseResult.getErrMsg());

                case 425:
                    throw new ServerResponseException(ExceptionReason.AlREADY_IN_MOVIE_ROOM, baseResult.getErrCode(), baseResult.getErrMsg());

                case 426:
                    throw new ServerResponseException(ExceptionReason.MOVIE_ROOM_NOT_EXIST, baseResult.getErrCode(), baseResult.getErrMsg());

                // There is no case for 427, so it falls to the default branch, as does any other
                // unlisted code such as 416.
                case 428:
                    throw new ServerResponseException(ExceptionReason.EXIST_SAME_TITLE, baseResult.getErrCode(), baseResult.getErrMsg());

                case 429:
                    throw new ServerResponseException(ExceptionReason.MOVIE_ROOM_BANNED, baseResult.getErrCode(), baseResult.getErrMsg());

                case 500:
                    throw new ServerResponseException(ExceptionReason.NORMAL_ERROE, baseResult.getErrCode(), baseResult.getErrMsg());

                case 601:
                    throw new ServerResponseException(ExceptionReason.NORMAL_ERROE, baseResult.getErrCode(), baseResult.getErrMsg());


                case 602:
                    throw new ServerResponseException(ExceptionReason.RCIM_TOKEN_INVALID, baseResult.getErrCode(), baseResult.getErrMsg());


                case 1001:
                    // Only 1001 replaces the server message, using a fixed text meaning "request
                    // failed". Every other case passes errMsg through, and errMsg is null when the
                    // reply lacks it.
                    throw new ServerResponseException(ExceptionReason.NORMAL_ERROE, baseResult.getErrCode(), "请求失败");

                default:
                    // Unlisted codes produce UNKNOWN_ERROR. This includes 0, which is the value
                    // when errCode is absent and succeed is not "true".
                    throw new ServerResponseException(ExceptionReason.UNKNOWN_ERROR, baseResult.getErrCode(), baseResult.getErrMsg());

            }
        }

    }

    /**
     * Shows info in a dialog whose OK button opens LoginActivity with NEW_TASK and CLEAR_TASK,
     * which replaces the whole back stack. NEW_TASK is required because the activity is started
     * from the application context rather than from an Activity.
     */
    private void goLogin(String info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FaceShadowApplication.getInstance());
        builder.setMessage(info);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent it = new Intent(FaceShadowApplication.getInstance(), LoginActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                FaceShadowApplication.getInstance().startActivity(it);
            }
        });
        builder.show();
    }
}
