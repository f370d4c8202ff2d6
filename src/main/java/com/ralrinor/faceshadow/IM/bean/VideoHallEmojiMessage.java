/*
 * Defines a message for emoji in the video hall, holding an int type, an int count and an extra
 * String. encode and the byte[] constructor convert it to and from JSON by key. writeToParcel and
 * the Parcel constructor copy it across processes in a fixed order. obtain gives an empty instance
 * to fill before sending.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影视厅使用的emoji表情 消息
 */
@MessageTag(value = "LY_VideoBoxEmojiMessageIdf")
@SuppressLint("ParcelCreator")
public class VideoHallEmojiMessage extends MessageContent {

    public int msgType;
    public int count;
    public String extra;

    public int getCount() {
        return count;
    }

    public String getExtra() {
        return extra;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public String toString() {
        return "VideoHallInfoMessage{" +
                "extra='" + extra + '\'' +
                ", msgType=" + msgType +
                ", count=" + count +
                '}';
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msgType", msgType);
            jsonObject.put("count", count);
            jsonObject.put("extra", extra);
            return jsonObject.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keys are looked up by name, so their order in the JSON does not matter. A missing count or
     * msgType stays 0 and a missing extra stays null, and invalid JSON leaves all three at those
     * defaults.
     */
    public VideoHallEmojiMessage(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("count")) {
                count = jsonObject.optInt("count");
            }
            if (jsonObject.has("msgType")) {
                msgType = jsonObject.optInt("msgType");
            }
            if (jsonObject.has("extra")) {
                extra = jsonObject.optString("extra");
            }
        } catch (JSONException e) {

        }
    }

    public static VideoHallEmojiMessage obtain() {
        return new VideoHallEmojiMessage();
    }

    public VideoHallEmojiMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: msgType, count, then extra, each through the
     * ParcelUtils overload for its type.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, count);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public VideoHallEmojiMessage(Parcel in) {
        this.msgType = ParcelUtils.readIntFromParcel(in);
        this.count = ParcelUtils.readIntFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray only allocates.
     */
    public static final Creator<VideoHallEmojiMessage> CREATOR = new Creator<VideoHallEmojiMessage>() {
        @Override
        public VideoHallEmojiMessage createFromParcel(Parcel source) {
            return new VideoHallEmojiMessage(source);
        }

        @Override
        public VideoHallEmojiMessage[] newArray(int size) {
            return new VideoHallEmojiMessage[size];
        }
    };
}
