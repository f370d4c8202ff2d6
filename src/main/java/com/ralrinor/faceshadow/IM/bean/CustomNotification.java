/*
 * A plain Parcelable holder for a push notification's fields, with no JSON form of its own. Its
 * fields cover sender and receiver ids, titles, message and jump types, comment details, and extra
 * avatar and nickname fields. writeToParcel and the Parcel constructor move every field through a
 * Parcel in declaration order. CREATOR lets Android rebuild instances from a Parcel, and toString
 * prints every field.
 */
package com.ralrinor.faceshadow.IM.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义通知消息
 */
public class CustomNotification implements Parcelable {
    public long pushId;
    public String title;
    public String content;
    public String fromUserId;
    public String nickName;
    public String toUserId;
    public String objectName;
    public String pushTime;
    public String idObj;
    public int msgType;
    public int openJumpType;
    public String contentObj;
    /**
     * isPersisted and isCounted are stored as ints rather than booleans and are parcelled with
     * writeInt and readInt.
     */
    public int isPersisted;
    public int isCounted;

    public long commentId;
    public String commentContent;
    public int dynamicType;
    public int type;
    public String headImg;// 点赞头像
    public String bHeadImg;//图
    public String bNickName;//昵称

    public String pushContent;
    /**
     * Leaves every field at its Java default: 0 for numbers and null for strings.
     */
    public CustomNotification() {

    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null one prints as 'null', so a
        // missing value and the literal text null look the same.
        return "CustomNotification{" +
                "pushId=" + pushId +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", fromUserId='" + fromUserId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", objectName='" + objectName + '\'' +
                ", pushTime='" + pushTime + '\'' +
                ", idObj='" + idObj + '\'' +
                ", msgType=" + msgType +
                ", openJumpType=" + openJumpType +
                ", contentObj='" + contentObj + '\'' +
                ", isPersisted=" + isPersisted +
                ", isCounted=" + isCounted +
                ", commentId=" + commentId +
                ", commentContent='" + commentContent + '\'' +
                ", dynamicType=" + dynamicType +
                ", type=" + type +
                ", headImg='" + headImg + '\'' +
                ", bHeadImg='" + bHeadImg + '\'' +
                ", bNickName='" + bNickName + '\'' +
                ", pushContent='" + pushContent + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here is the wire format. The Parcel constructor must read the same types
        // in the same sequence, and a mismatch, such as a writeLong read by readInt, shifts every
        // later field.
        dest.writeLong(this.pushId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.fromUserId);
        dest.writeString(this.nickName);
        dest.writeString(this.toUserId);
        dest.writeString(this.objectName);
        dest.writeString(this.pushTime);
        dest.writeString(this.idObj);
        dest.writeInt(this.msgType);
        dest.writeInt(this.openJumpType);
        dest.writeString(this.contentObj);
        dest.writeInt(this.isPersisted);
        dest.writeInt(this.isCounted);
        dest.writeLong(this.commentId);
        dest.writeString(this.commentContent);
        dest.writeInt(this.dynamicType);
        dest.writeInt(this.type);
        dest.writeString(this.headImg);
        dest.writeString(this.bHeadImg);
        dest.writeString(this.bNickName);
        dest.writeString(this.pushContent);
    }

    /**
     * A string written as null comes back null, because writeString and readString round-trip
     * null.
     */
    public CustomNotification(Parcel in) {
        this.pushId = in.readLong();
        this.title = in.readString();
        this.content = in.readString();
        this.fromUserId = in.readString();
        this.nickName = in.readString();
        this.toUserId = in.readString();
        this.objectName = in.readString();
        this.pushTime = in.readString();
        this.idObj = in.readString();
        this.msgType = in.readInt();
        this.openJumpType = in.readInt();
        this.contentObj = in.readString();
        this.isPersisted = in.readInt();
        this.isCounted = in.readInt();
        this.commentId = in.readLong();
        this.commentContent = in.readString();
        this.dynamicType = in.readInt();
        this.type = in.readInt();
        this.headImg = in.readString();
        this.bHeadImg = in.readString();
        this.bNickName = in.readString();
        this.pushContent = in.readString();
    }

    /**
     * Required by Parcelable; newArray only allocates an array of the given size, filled with
     * null.
     */
    public static final Creator<CustomNotification> CREATOR = new Creator<CustomNotification>() {
        @Override
        public CustomNotification createFromParcel(Parcel source) {
            return new CustomNotification(source);
        }

        @Override
        public CustomNotification[] newArray(int size) {
            return new CustomNotification[size];
        }
    };
}
