/*
 * Defines a custom chat message carrying the sharer's profile and a shared item. The item is
 * described either by fields for a post (text, media URL, thumbnail URL, owner nickname and
 * avatar) or by fields for a video box entry (id, name, cover, duration, subtitle, kind), plus
 * free content and extra. The messaging library moves it in two forms. encode turns the public
 * fields into UTF-8 JSON bytes and the byte[] constructor rebuilds them by key. writeToParcel and
 * the Parcel constructor, reached through CREATOR, copy the same fields across processes. The JSON
 * pair must agree on key names and the Parcel pair on the exact order and type of each value.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name the messaging library ties to this class; its flag marks the
 * message as both persisted and counted toward unread totals.
 */
@MessageTag(value = "LY_ShareMessageTypeIdentifier", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomShareMessage extends MessageContent {

    //分享信息类型
    public String msgType;
    //分享者的id
    public String shareUserId;
    //分享者的头像
    public String shareUserAvatarUrl;
    //分享者的描述
    public String shareUserDescription;
    //分享者的昵称
    public String shareUserNickName;
    //分享动态id
    public String dynamicId;
    //分享动态的文字内容
    public String dynamicTextContent;
    //分享动态的视频地址
    public String dynamicMediaUrl;
    //分享动态的视频第一帧图片
    public String dynamicThumbnailUrl;
    //分享动态的用户昵称
    public String dynamicOwnerUserNickname;
    //分享动态的用户头像
    public String dynamicOwnerUserAvatarUrl;
    //视频盒子的 id
    public long boxId;
    //视频盒子视频的名称
    public String videoName;
    //视频盒子视频背后的封面
    public String coverImgUrl;
    //视频盒子的视频时长
    public long videoDuration;
    //视频盒子视频的副标题信息
    public String subtitle;
    //视频盒子视频类型
    public int vhKind;
    //分享内容
    public String content;
    //扩展信息
    public String extra;

    public long getBoxId() {
        return boxId;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getDynamicMediaUrl() {
        return dynamicMediaUrl;
    }

    public String getDynamicOwnerUserAvatarUrl() {
        return dynamicOwnerUserAvatarUrl;
    }

    public String getDynamicOwnerUserNickname() {
        return dynamicOwnerUserNickname;
    }

    public String getDynamicTextContent() {
        return dynamicTextContent;
    }

    public String getDynamicThumbnailUrl() {
        return dynamicThumbnailUrl;
    }

    public String getExtra() {
        return extra;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getShareUserAvatarUrl() {
        return shareUserAvatarUrl;
    }

    public String getShareUserDescription() {
        return shareUserDescription;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getShareUserNickName() {
        return shareUserNickName;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setDynamicMediaUrl(String dynamicMediaUrl) {
        this.dynamicMediaUrl = dynamicMediaUrl;
    }

    public void setDynamicOwnerUserAvatarUrl(String dynamicOwnerUserAvatarUrl) {
        this.dynamicOwnerUserAvatarUrl = dynamicOwnerUserAvatarUrl;
    }

    public void setDynamicOwnerUserNickname(String dynamicOwnerUserNickname) {
        this.dynamicOwnerUserNickname = dynamicOwnerUserNickname;
    }

    public void setDynamicTextContent(String dynamicTextContent) {
        this.dynamicTextContent = dynamicTextContent;
    }

    public void setDynamicThumbnailUrl(String dynamicThumbnailUrl) {
        this.dynamicThumbnailUrl = dynamicThumbnailUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setShareUserAvatarUrl(String shareUserAvatarUrl) {
        this.shareUserAvatarUrl = shareUserAvatarUrl;
    }

    public void setShareUserDescription(String shareUserDescription) {
        this.shareUserDescription = shareUserDescription;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setShareUserNickName(String shareUserNickName) {
        this.shareUserNickName = shareUserNickName;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    /**
     * Builds one JSON object holding all nineteen fields, then returns its text as bytes. A null
     * String field is not written, since JSONObject.put with a null value removes the key, so the
     * receiving side leaves that field null. The three numeric fields are always written, e.g. a
     * boxId of 0 still appears as "boxId":0.
     */
    @Override
    public byte[] encode() {

        JSONObject jsonObject = new JSONObject();
        // All puts share one try, so a JSONException at one key skips every later key, and the
        // partly filled object is still encoded below.
        try {
            jsonObject.put("msgType", msgType);
            jsonObject.put("shareUserId", shareUserId);
            jsonObject.put("shareUserAvatarUrl", shareUserAvatarUrl);
            jsonObject.put("shareUserDescription", shareUserDescription);
            jsonObject.put("shareUserNickName", shareUserNickName);
            jsonObject.put("dynamicId", dynamicId);
            jsonObject.put("dynamicTextContent", dynamicTextContent);
            jsonObject.put("dynamicMediaUrl", dynamicMediaUrl);
            jsonObject.put("dynamicThumbnailUrl", dynamicThumbnailUrl);
            jsonObject.put("dynamicOwnerUserNickname", dynamicOwnerUserNickname);
            jsonObject.put("dynamicOwnerUserAvatarUrl", dynamicOwnerUserAvatarUrl);
            jsonObject.put("boxId", boxId);
            jsonObject.put("videoName", videoName);
            jsonObject.put("coverImgUrl", coverImgUrl);
            jsonObject.put("videoDuration", videoDuration);
            jsonObject.put("subtitle", subtitle);
            jsonObject.put("vhKind", vhKind);
            jsonObject.put("content", content);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // UTF-8 here matches the charset the byte[] constructor decodes with, so non-ASCII
            // nicknames and text survive the round trip.
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is reported unsupported; the caller then gets null instead of
        // bytes.
        return null;
    }

    /**
     * Rebuilds a message from bytes in the form encode produces. Each key is read only when
     * present, so an absent key leaves its field at the Java default: null for the Strings, 0 for
     * boxId, videoDuration and vhKind.
     */
    public CustomShareMessage(byte[] data) {
        super(data);
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            // Text that is not a valid JSON object throws here, and the empty catch then leaves
            // every field at its default.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("msgType")) {
                msgType = jsonObj.optString("msgType");
            }
            if (jsonObj.has("shareUserId")) {
                shareUserId = jsonObj.optString("shareUserId");
            }
            if (jsonObj.has("shareUserAvatarUrl")) {
                shareUserAvatarUrl = jsonObj.optString("shareUserAvatarUrl");
            }
            if (jsonObj.has("shareUserDescription")) {
                shareUserDescription = jsonObj.optString("shareUserDescription");
            }
            if (jsonObj.has("shareUserNickName")) {
                shareUserNickName = jsonObj.optString("shareUserNickName");
            }
            if (jsonObj.has("dynamicId")) {
                dynamicId = jsonObj.optString("dynamicId");
            }
            if (jsonObj.has("dynamicTextContent")) {
                dynamicTextContent = jsonObj.optString("dynamicTextContent");
            }
            if (jsonObj.has("dynamicMediaUrl")) {
                dynamicMediaUrl = jsonObj.optString("dynamicMediaUrl");
            }
            if (jsonObj.has("dynamicThumbnailUrl")) {
                dynamicThumbnailUrl = jsonObj.optString("dynamicThumbnailUrl");
            }
            if (jsonObj.has("dynamicOwnerUserNickname")) {
                dynamicOwnerUserNickname = jsonObj.optString("dynamicOwnerUserNickname");
            }
            if (jsonObj.has("dynamicOwnerUserAvatarUrl")) {
                dynamicOwnerUserAvatarUrl = jsonObj.optString("dynamicOwnerUserAvatarUrl");
            }

            if (jsonObj.has("boxId")) {
                // optLong also converts numeric text, e.g. "boxId":"42" gives 42, and yields 0 for
                // a value that cannot be read as a number.
                boxId = jsonObj.optLong("boxId");
            }
            if (jsonObj.has("videoName")) {
                videoName = jsonObj.optString("videoName");
            }

            if (jsonObj.has("coverImgUrl")) {
                coverImgUrl = jsonObj.optString("coverImgUrl");
            }

            if (jsonObj.has("videoDuration")) {
                videoDuration = jsonObj.optLong("videoDuration");
            }
            if (jsonObj.has("subtitle")) {
                subtitle = jsonObj.optString("subtitle");
            }
            if (jsonObj.has("vhKind")) {
                // optInt coerces as well, so 3.0 or "3" both give vhKind 3.
                vhKind = jsonObj.optInt("vhKind");
            }
            if (jsonObj.has("content")) {
                content = jsonObj.optString("content");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Empty instance for the sending side; the public fields or setters are filled before encode
     * or writeToParcel runs.
     */
    public CustomShareMessage() {
    }

    /**
     * Reads values in the exact order writeToParcel writes them: eleven Strings, boxId as a long,
     * two Strings, videoDuration as a long, subtitle, vhKind as an int, then content and extra.
     * Adding or moving a field here without the same change in writeToParcel shifts every later
     * read.
     */
    public CustomShareMessage(Parcel in) {
        msgType = ParcelUtils.readFromParcel(in);//该类为工具类，消息属性
        shareUserId = ParcelUtils.readFromParcel(in);
        shareUserAvatarUrl = ParcelUtils.readFromParcel(in);
        shareUserDescription = ParcelUtils.readFromParcel(in);
        shareUserNickName = ParcelUtils.readFromParcel(in);
        dynamicId = ParcelUtils.readFromParcel(in);
        dynamicTextContent = ParcelUtils.readFromParcel(in);
        dynamicMediaUrl = ParcelUtils.readFromParcel(in);
        dynamicThumbnailUrl = ParcelUtils.readFromParcel(in);
        dynamicOwnerUserNickname = ParcelUtils.readFromParcel(in);
        dynamicOwnerUserAvatarUrl = ParcelUtils.readFromParcel(in);

        // This typed read must line up with the long written for boxId; reading it as a String
        // would misalign everything after it.
        boxId = ParcelUtils.readLongFromParcel(in);
        videoName = ParcelUtils.readFromParcel(in);
        coverImgUrl = ParcelUtils.readFromParcel(in);
        videoDuration = ParcelUtils.readLongFromParcel(in);
        subtitle = ParcelUtils.readFromParcel(in);
        vhKind = ParcelUtils.readIntFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * No file descriptors are flattened, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        ParcelUtils.writeToParcel(parcel, msgType);
        ParcelUtils.writeToParcel(parcel, shareUserId);
        ParcelUtils.writeToParcel(parcel, shareUserAvatarUrl);
        ParcelUtils.writeToParcel(parcel, shareUserDescription);
        ParcelUtils.writeToParcel(parcel, shareUserNickName);
        ParcelUtils.writeToParcel(parcel, dynamicId);
        ParcelUtils.writeToParcel(parcel, dynamicTextContent);
        ParcelUtils.writeToParcel(parcel, dynamicMediaUrl);
        ParcelUtils.writeToParcel(parcel, dynamicThumbnailUrl);
        ParcelUtils.writeToParcel(parcel, dynamicOwnerUserNickname);
        ParcelUtils.writeToParcel(parcel, dynamicOwnerUserAvatarUrl);
        ParcelUtils.writeToParcel(parcel, boxId);
        ParcelUtils.writeToParcel(parcel, videoName);
        ParcelUtils.writeToParcel(parcel, coverImgUrl);
        ParcelUtils.writeToParcel(parcel, videoDuration);
        ParcelUtils.writeToParcel(parcel, subtitle);
        ParcelUtils.writeToParcel(parcel, vhKind);
        ParcelUtils.writeToParcel(parcel, content);
        ParcelUtils.writeToParcel(parcel, extra);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor and newArray only allocates an empty typed array.
     */
    public static final Creator<CustomShareMessage> CREATOR = new Creator<CustomShareMessage>() {

        @Override
        public CustomShareMessage createFromParcel(Parcel source) {
            return new CustomShareMessage(source);
        }

        @Override
        public CustomShareMessage[] newArray(int size) {
            return new CustomShareMessage[size];
        }
    };

}
