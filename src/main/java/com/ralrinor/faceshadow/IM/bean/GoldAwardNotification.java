/*
 * Defines a notification message that carries a gold reward as five String fields: content, gold
 * count, type, extra and money. encode writes them to JSON bytes and the byte[] constructor reads
 * them back by key. writeToParcel and the Parcel constructor, reached through CREATOR, copy them
 * in a fixed order.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.os.Parcel;

import app.util.LogUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币奖励
 */
@MessageTag(value = MessageObjeceName.TASK_CENTER_ALERT_IDENTIFIER, flag = MessageTag.NONE)
public class GoldAwardNotification extends MessageContent {

    public String content;
    public String goldCount;
    public String type;
    public String extra;
    public String money;


    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getGoldCount() {
        return goldCount;
    }

    public String getMoney() {
        return money;
    }

    public String getType() {
        return type;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("goldCount", goldCount);
            jsonObject.put("type", type);
            jsonObject.put("extra", extra);
            jsonObject.put("money", money);
            return jsonObject.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return "GoldAwardNotification{" +
                "content='" + content + '\'' +
                ", goldCount='" + goldCount + '\'' +
                ", type='" + type + '\'' +
                ", extra='" + extra + '\'' +
                ", money='" + money + '\'' +
                '}';
    }

    /**
     * Absent keys leave fields null. If the bytes are not valid JSON, the exception message is
     * passed to LogUtils.e and every field stays null.
     */
    public GoldAwardNotification(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("content")) {
                content = jsonObject.optString("content");
            }
            if (jsonObject.has("goldCount")) {
                goldCount = jsonObject.optString("goldCount");
            }
            if (jsonObject.has("type")) {
                type = jsonObject.optString("type");
            }
            if (jsonObject.has("extra")) {
                extra = jsonObject.optString("extra");
            }
            if (jsonObject.has("money")) {
                money = jsonObject.optString("money");
            }
        } catch (JSONException e) {
            LogUtils.e("GoldAwardNotification === JSONException", e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.goldCount);
        dest.writeString(this.type);
        dest.writeString(this.extra);
        dest.writeString(this.money);
    }

    public GoldAwardNotification() {
    }

    public GoldAwardNotification(Parcel in) {
        this.content = in.readString();
        this.goldCount = in.readString();
        this.type = in.readString();
        this.extra = in.readString();
        this.money = in.readString();
    }

    public static final Creator<GoldAwardNotification> CREATOR = new Creator<GoldAwardNotification>() {
        @Override
        public GoldAwardNotification createFromParcel(Parcel source) {
            return new GoldAwardNotification(source);
        }

        @Override
        public GoldAwardNotification[] newArray(int size) {
            return new GoldAwardNotification[size];
        }
    };
}
