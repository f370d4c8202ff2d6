/*
 * Carries a playback heartbeat as a RongCloud custom message: the current progress, the video id
 * list, the current video info and a play/pause flag. The same four fields travel two ways.
 * encode() turns them into a JSON byte body and the byte[] constructor parses that body back.
 * writeToParcel and the Parcel constructor copy them through a Parcel in a fixed order. sentTime
 * is in neither form, so a decoded or unparcelled copy holds 0 there.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "LY_VBBUHeartbeatsMsgIdf")
@SuppressLint("ParcelCreator")
public class BoxRoomOwnerHeartMessage extends MessageContent {
    public long sentTime;

    public long progress;
    public String videoIds;
    public String currentPlayVideoInfo;
    public boolean playState;

    public static BoxRoomOwnerHeartMessage obtain() {
        return new BoxRoomOwnerHeartMessage();
    }


    @Override
    public byte[] encode() {
        // JSONObject.put with a null String removes the key, so a null videoIds or
        // currentPlayVideoInfo is missing from the body and the decoder leaves that field null.
        // getBytes() uses the platform default charset, and the catch path returns null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("progress",progress);
            jsonObject.put("videoIds",videoIds);
            jsonObject.put("currentPlayVideoInfo", currentPlayVideoInfo);
            jsonObject.put("playState",playState);
            return jsonObject.toString().getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getCurrentPlayVideoInfo() {
        return currentPlayVideoInfo;
    }

    public long getProgress() {
        return progress;
    }

    public String getVideoIds() {
        return videoIds;
    }

    public boolean isPlayState() {
        return playState;
    }

    public void setCurrentPlayVideoInfo(String videoInfo) {
        this.currentPlayVideoInfo = videoInfo;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setVideoIds(String videoIds) {
        this.videoIds = videoIds;
    }

    public BoxRoomOwnerHeartMessage() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.progress);
        dest.writeString(this.videoIds);
        dest.writeString(this.currentPlayVideoInfo);
        // The boolean is sent as one byte, 1 or 0, and is read back as true for any nonzero byte.
        dest.writeByte(this.playState ? (byte) 1 : (byte) 0);
    }

    /**
     * Each key is read only when present, so a body such as {"progress":1200} sets progress to
     * 1200 and leaves the other fields null or false. Bytes that are not valid JSON throw
     * JSONException inside the second try, which is swallowed, so every field keeps its default.
     */
    public BoxRoomOwnerHeartMessage(byte[] data) {
        super(data);
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("progress")){
                this.progress = jsonObject.optLong("progress");
            }
            if (jsonObject.has("videoIds")){
                this.videoIds = jsonObject.optString("videoIds");
            }
            if (jsonObject.has("currentPlayVideoInfo")){
                this.currentPlayVideoInfo = jsonObject.optString("currentPlayVideoInfo");
            }
            if (jsonObject.has("playState")){
                this.playState = jsonObject.optBoolean("playState");
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping the two readString calls would
     * silently exchange videoIds and currentPlayVideoInfo.
     */
    public BoxRoomOwnerHeartMessage(Parcel in) {
        this.progress = in.readLong();
        this.videoIds = in.readString();
        this.currentPlayVideoInfo = in.readString();
        this.playState = in.readByte() != 0;
    }

    public static final Creator<BoxRoomOwnerHeartMessage> CREATOR = new Creator<BoxRoomOwnerHeartMessage>() {
        @Override
        public BoxRoomOwnerHeartMessage createFromParcel(Parcel source) {
            return new BoxRoomOwnerHeartMessage(source);
        }

        @Override
        public BoxRoomOwnerHeartMessage[] newArray(int size) {
            return new BoxRoomOwnerHeartMessage[size];
        }
    };
}
