/*
 * A custom message for the io.rong IM library that carries three values: msgType, progressType and
 * an extra string, under the tag given in @MessageTag. It travels two ways. encode() writes the
 * fields as a JSON object sent as bytes, and the byte[] constructor parses them back.
 * writeToParcel and the Parcel constructor, reached through CREATOR, move it across Android
 * parcels. Instances are built with the setters or obtain() before encoding.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
@MessageTag(value = "LY_VideoBoxCommandMessageIdf")
public class VideoHallInfoMessage extends MessageContent {

    //以下是子类的自定义属性，根据应用需要自行定义。
    public int progressType;
    public String extra;
    public int msgType;
    /**
     * Android uses this to rebuild instances from a Parcel. It delegates to the Parcel
     * constructor, so the read order there must match writeToParcel.
     */
    public static final Parcelable.Creator<VideoHallInfoMessage> CREATOR = new Parcelable.Creator<VideoHallInfoMessage>() {
        @Override
        public VideoHallInfoMessage createFromParcel(Parcel source) {
            return new VideoHallInfoMessage(source);
        }

        @Override
        public VideoHallInfoMessage[] newArray(int size) {
            return new VideoHallInfoMessage[size];
        }
    };

    /**
     * MessageContent调用 初始化kit.
     *
     * @param data 传入data。
     */
    public VideoHallInfoMessage(byte[] data) {

        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        // Each key is copied only if present, so a missing key leaves the field at 0 or null, and
        // malformed JSON, caught below, leaves every field at its default. optInt converts a
        // numeric string, so "3" gives 3, and gives 0 for a value it cannot convert.
        try {
            JSONObject customObject = new JSONObject(jsonStr);
            if (customObject.has("progressType")) {
                setProgressType(customObject.optInt("progressType"));
            }

            if (customObject.has("msgType")) {
                setMsgType(customObject.optInt("msgType"));
            }

            if (customObject.has("extra")) {
                setExtra(customObject.optString("extra"));
            }

        } catch (JSONException e) {
        }
    }

    /**
     * Reads msgType, progressType and extra in exactly the order writeToParcel writes them.
     * Reordering either side would swap values between the two int fields.
     */
    public VideoHallInfoMessage(Parcel in) {
        setMsgType(ParcelUtils.readIntFromParcel(in));
        setProgressType(ParcelUtils.readIntFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public VideoHallInfoMessage() {

    }

    public static VideoHallInfoMessage obtain() {
        return new VideoHallInfoMessage();
    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put("msgType", msgType);
            jsonObj.put("progressType", progressType);
            // JSONObject.put with a null value removes the key, so a null extra is left out of the
            // JSON and decodes back to null.
            jsonObj.put("extra", extra);
        } catch (JSONException e) {

            e.printStackTrace();
            return null;
        }

        return jsonObj.toString().getBytes();
    }


    public String getExtra() {
        return extra;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getProgressType() {
        return progressType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    @Override
    public String toString() {
        return "VideoHallInfoMessage{" +
                "extra='" + extra + '\'' +
                ", msgType=" + msgType +
                ", progressType=" + progressType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, msgType);
        ParcelUtils.writeToParcel(dest, progressType);
        ParcelUtils.writeToParcel(dest, extra);
    }
}
