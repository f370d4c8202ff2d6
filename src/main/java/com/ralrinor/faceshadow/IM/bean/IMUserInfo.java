/*
 * Holds one user's display data together with the state of the last exchange with them. This
 * covers nickname, avatar, messaging user id, longitude and latitude as text, the latest
 * MessageContent, unread count, receive time, and whether the local side sent the last message. It
 * is a plain Parcelable, not a message type. It moves between Android components only through
 * writeToParcel, the Parcel constructor and CREATOR, which must keep the same field order.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.MessageContent;

public class IMUserInfo implements Parcelable{
    public static final long serialVersionUID = 42L;

    /**
     * Boxed Long, so id can be null; the Parcel code uses writeValue and readValue, which carry
     * that null across.
     */
    public Long id;
    // 用户名
    public String nickName;
    // 用户头像
    public String headImg;
    // 用户融云唯一标识
    public String rcUserId;
    // 经度
    public String lon;
    // 纬度
    public String lat;
    // 用户最新消息 -> 包括消息内容，时间
    public MessageContent latestMessage;
    // 未读消息数
    public int unreadMessageCount;
    // 用户最新消息接收的时间
    public long receivedTime = System.currentTimeMillis();
    // 是否是自己发送最新的消息
    public boolean isMeSendLastMessage;

    public String getHeadImg() {
        return headImg;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsMeSendLastMessage() {
        return isMeSendLastMessage;
    }

    public String getLat() {
        return lat;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public String getLon() {
        return lon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRcUserId() {
        return rcUserId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsMeSendLastMessage(boolean isMeSendLastMessage) {
        this.isMeSendLastMessage = isMeSendLastMessage;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMeSendLastMessage(boolean meSendLastMessage) {
        isMeSendLastMessage = meSendLastMessage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRcUserId(String rcUserId) {
        this.rcUserId = rcUserId;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    /**
     * Leaves id null, isMeSendLastMessage false and receivedTime at the construction time.
     */
    public IMUserInfo(String nickName, String headImg,String rcUserId, String lon, String lat, MessageContent latestMessage, int unreadMessageCount) {
        this.nickName = nickName;
        this.headImg = headImg;
        this.rcUserId = rcUserId;
        this.lon = lon;
        this.lat = lat;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public IMUserInfo() {
    }

    /**
     * Takes no latest message, so latestMessage stays null until setLatestMessage is called;
     * receivedTime is overwritten with the given value.
     */
    public IMUserInfo(Long id, String nickName, String headImg, String rcUserId, String lon, String lat, int unreadMessageCount, long receivedTime) {
        this.id = id;
        this.nickName = nickName;
        this.headImg = headImg;
        this.rcUserId = rcUserId;
        this.lon = lon;
        this.lat = lat;
        this.unreadMessageCount = unreadMessageCount;
        this.receivedTime = receivedTime;
    }


    public int describeContents() {
        return 0;
    }

    /**
     * Order here and in the Parcel constructor must match: id, five Strings, latest message,
     * unread count, receive time, then the flag as one byte, 1 for true and 0 for false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.nickName);
        dest.writeString(this.headImg);
        dest.writeString(this.rcUserId);
        dest.writeString(this.lon);
        dest.writeString(this.lat);
        // writeParcelable records the concrete class name before its data, so the reader can
        // rebuild the right MessageContent subclass.
        dest.writeParcelable(this.latestMessage, flags);
        dest.writeInt(this.unreadMessageCount);
        dest.writeLong(this.receivedTime);
        dest.writeByte(this.isMeSendLastMessage ? (byte) 1 : (byte) 0);
    }

    public IMUserInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.nickName = in.readString();
        this.headImg = in.readString();
        this.rcUserId = in.readString();
        this.lon = in.readString();
        this.lat = in.readString();
        // The class loader given here must be able to load the subclass named in the data; a null
        // message written earlier reads back as null.
        this.latestMessage = in.readParcelable(MessageContent.class.getClassLoader());
        this.unreadMessageCount = in.readInt();
        this.receivedTime = in.readLong();
        this.isMeSendLastMessage = in.readByte() != 0;
    }

    public static final Creator<IMUserInfo> CREATOR = new Creator<IMUserInfo>() {
        @Override
        public IMUserInfo createFromParcel(Parcel source) {
            return new IMUserInfo(source);
        }

        @Override
        public IMUserInfo[] newArray(int size) {
            return new IMUserInfo[size];
        }
    };
}
