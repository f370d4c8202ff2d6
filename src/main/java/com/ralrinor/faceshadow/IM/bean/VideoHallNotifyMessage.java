/*
 * A counted, persisted IM notification message (flags ISCOUNTED | ISPERSISTED) that describes an
 * item by status, type, date, title, cover image URL, object id and a nickname. encode() writes
 * the seven fields into a JSON object, and the byte[] constructor reads them back by the same
 * keys. writeToParcel and the Parcel constructor, reached through CREATOR, carry the same fields
 * across parcels in a fixed order. The two formats are separate, so a new field must be added to
 * both pairs to survive each path.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LY_VideoHallNotifyMessageIdf", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VideoHallNotifyMessage extends MessageContent {

    public int status;
    public int type;
    /**
     * A long, so it goes through optLong and writeLong/readLong. Reading it as an int would cut
     * off values above 2^31-1.
     */
    public long date;
    public String SUNickName;
    public String title;
    public String coverImgUrl;
    public String objId;

    public static final Parcelable.Creator<VideoHallNotifyMessage> CREATOR = new Parcelable.Creator<VideoHallNotifyMessage>() {
        @Override
        public VideoHallNotifyMessage createFromParcel(Parcel source) {
            return new VideoHallNotifyMessage(source);
        }

        @Override
        public VideoHallNotifyMessage[] newArray(int size) {
            return new VideoHallNotifyMessage[size];
        }
    };

    /**
     * MessageContent调用 初始化kit.
     *
     * @param data 传入data。
     */
    public VideoHallNotifyMessage(byte[] data) {

        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        // Each key is copied only when present. A missing key, or malformed JSON caught below,
        // leaves the field at 0, 0L or null. optLong turns a numeric string such as "1700" into
        // 1700.
        try {
            JSONObject customObject = new JSONObject(jsonStr);
            if (customObject.has("status")) {
                setStatus(customObject.optInt("status"));
            }

            if (customObject.has("type")) {
                setType(customObject.optInt("type"));
            }

            if (customObject.has("title")) {
                setTitle(customObject.optString("title"));
            }

            if (customObject.has("coverImgUrl")) {
                setCoverImgUrl(customObject.optString("coverImgUrl"));
            }

            if (customObject.has("objId")) {
                setObjId(customObject.optString("objId"));
            }

            if (customObject.has("date")) {
                setDate(customObject.optLong("date"));
            }

            if (customObject.has("SUNickName")) {
                setSUNickName(customObject.optString("SUNickName"));
            }

        } catch (JSONException e) {
        }
    }

    public VideoHallNotifyMessage(){

    }

    @Override
    public byte[] encode() {

        JSONObject jsonObj = new JSONObject();
        // put drops the key when the value is null. Null strings are therefore omitted from the
        // JSON and come back as null on decode.
        try {
            jsonObj.put("status", status);
            jsonObj.put("type", type);
            jsonObj.put("title", title);
            jsonObj.put("coverImgUrl",coverImgUrl);
            jsonObj.put("objId",objId);
            jsonObj.put("date",date);
            jsonObj.put("SUNickName",SUNickName);

        } catch (JSONException e) {

            // If a put throws, the keys added so far are returned as UTF-8 bytes. null is returned
            // only if that encoding also fails.
            e.printStackTrace();
            try {
                return jsonObj.toString().getBytes( "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        return jsonObj.toString().getBytes();
    }

    /**
     * Must read in the order writeToParcel writes: status, type, title, coverImgUrl, objId, date,
     * SUNickName. date takes a long slot, so swapping it with an int read would misalign every
     * later field.
     */
    public VideoHallNotifyMessage(Parcel in) {

        setStatus(in.readInt());
        setType(in.readInt());
        setTitle(in.readString());
        setCoverImgUrl(in.readString());
        setObjId(in.readString());
        setDate(in.readLong());
        setSUNickName(in.readString());
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public long getDate() {
        return date;
    }

    public String getObjId() {
        return objId;
    }

    public String getSUNickName() {
        return SUNickName;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setSUNickName(String SUNickName) {
        this.SUNickName = SUNickName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(status);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(coverImgUrl);
        dest.writeString(objId);
        dest.writeLong(date);
        dest.writeString(SUNickName);
    }
}
