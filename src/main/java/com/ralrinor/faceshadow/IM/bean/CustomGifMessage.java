/*
 * Holds a GIF sticker reference as a RongCloud message flagged to be counted as unread and stored:
 * an id, a path, a creation time, a type code, optional text and extra. encode() serializes these
 * fields, plus the sender UserInfo held by MessageContent, to a UTF-8 JSON body, and the byte[]
 * constructor reads them back. writeToParcel and the Parcel constructor copy the same seven values
 * through a Parcel in one matching order. obtain() and the four-argument constructor fill only the
 * id, path, time and type, leaving content and extra null.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义Gif表情 自定义消息实体
 */
@MessageTag(value = "LY_RCIMGifMsgIdf", flag = MessageTag.ISCOUNTED|MessageTag.ISPERSISTED)
public class CustomGifMessage extends MessageContent {

    public long gifId;
    public String path;
    public long createTime;
    public int type;
    public String content;

    public CustomGifMessage() {

    }

    public static CustomGifMessage obtain(long gifId, String path, long createTime, int type) {
        return new CustomGifMessage(gifId,path,createTime,type);
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("gifId", gifId);
            jsonObject.put("path", path);
            jsonObject.put("createTime", createTime);
            jsonObject.put("type", type);
            jsonObject.put("content", content);

            // The user object is added only when MessageContent has user info set, and putOpt also
            // skips a null value, so a message without a sender has no "user" key.
            if (this.getJSONUserInfo() != null) {
                jsonObject.putOpt("user", this.getJSONUserInfo());
            }
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is encoded explicitly as UTF-8 to match the charset the byte[] constructor
        // decodes with. If building the JSON threw, the partly filled object is still encoded here
        // rather than null being returned.
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getGifId() {
        return gifId;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setGifId(long gifId) {
        this.gifId = gifId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CustomGifMessage(long gifId, String path, long createTime, int type) {
        this.gifId = gifId;
        this.path = path;
        this.createTime = createTime;
        this.type = type;
    }

    /**
     * A free-form string sent with the GIF fields in both the JSON body and the parcel. No
     * constructor or setter assigns it, so it must be set directly.
     */
    public String extra;

    public CustomGifMessage(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("gifId")){
                this.gifId = jsonObject.optLong("gifId");
            }
            if (jsonObject.has("path")){
                this.path = jsonObject.optString("path");
            }
            if (jsonObject.has("createTime")){
                this.createTime = jsonObject.optLong("createTime");
            }
            if (jsonObject.has("type")){
                this.type = jsonObject.optInt("type");
            }
            if (jsonObject.has("content")){
                this.content = jsonObject.optString("content");
            }
            // getJSONObject throws when "user" is not a JSON object. That jumps to the catch and
            // skips the "extra" check below, so extra stays null while the fields read earlier
            // keep their values.
            if (jsonObject.has("user")){
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("extra")){
                this.extra = jsonObject.optString("extra");
            }
        } catch (JSONException e) {
        }

    }





    public static final Creator<CustomGifMessage> CREATOR = new Creator<CustomGifMessage>() {
        @Override
        public CustomGifMessage createFromParcel(Parcel source) {
            return new CustomGifMessage(source);
        }

        @Override
        public CustomGifMessage[] newArray(int size) {
            return new CustomGifMessage[size];
        }
    };

    /**
     * Reads the values in the order writeToParcel writes them: gifId, path, createTime, type,
     * content, user info, extra. Adding a field means inserting it at the same position in both
     * methods.
     */
    public CustomGifMessage(Parcel in) {

        this.gifId = ParcelUtils.readLongFromParcel(in);//该类为工具类，消息属性
        this.path = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        this.createTime = ParcelUtils.readLongFromParcel(in);//该类为工具类，消息属性
        this.type = ParcelUtils.readIntFromParcel(in);//该类为工具类，消息属性
        this.content = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        this.extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, gifId);
        ParcelUtils.writeToParcel(dest, path);
        ParcelUtils.writeToParcel(dest, createTime);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, extra);
    }
}
