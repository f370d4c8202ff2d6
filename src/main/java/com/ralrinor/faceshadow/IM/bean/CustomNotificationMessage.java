/*
 * Carries a system notification as a RongCloud message flagged to be counted as unread and stored,
 * holding two strings, content and extra. encode() writes them as a JSON body and the byte[]
 * constructor reads them back. The parcel methods copy them through ParcelUtils, content first and
 * then extra.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.LogUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LY_SystemMessageTypeIdentifier", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
@SuppressLint("ParcelCreator")
public class CustomNotificationMessage extends MessageContent {
    public String content;
    public String extra;

    public CustomNotificationMessage(){

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content",content);
            jsonObject.put("extra",extra);
            // A null content or extra is dropped from the JSON, because put with a null value
            // removes the key. The bytes use the platform default charset.
            return jsonObject.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "CustomNotificationMessage{" +
                "content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public CustomNotificationMessage(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // A malformed body is logged through LogUtils.debug before being dropped, and any field
        // not yet read stays null.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                this.content = jsonObject.optString("content");
            }
            if (jsonObject.has("extra")) {
                this.extra = jsonObject.optString("extra");
            }
        } catch (JSONException e) {
            LogUtils.debug("CustomNotificationMessage === JSONException",e.getMessage());

        }
    }

    /**
     * Reads in the same order writeToParcel writes: content first, then extra.
     */
    public CustomNotificationMessage(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
    }

    public static final Creator<CustomNotificationMessage> CREATOR = new Creator<CustomNotificationMessage>() {
        @Override
        public CustomNotificationMessage createFromParcel(Parcel source) {
            return new CustomNotificationMessage(source);
        }

        @Override
        public CustomNotificationMessage[] newArray(int size) {
            return new CustomNotificationMessage[size];
        }
    };
}
