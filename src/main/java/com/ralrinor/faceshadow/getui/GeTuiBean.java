/*
 * Holds one push message parsed from JSON: its ids, time, title, texts, image and jump URLs,
 * message and jump types, and read state. Being Parcelable, it can be rebuilt from a parcel
 * through CREATOR, which calls the Parcel constructor, so writeToParcel and that constructor must
 * list the fields in the same order and with matching read and write calls. FaceIntentService
 * saves some instances through a DAO and posts them on EventBus.
 */
package com.ralrinor.faceshadow.getui;

import android.os.Parcel;
import android.os.Parcelable;

public class GeTuiBean implements Parcelable {
    /**
     * Boxed so it can be null; writeValue records the null, which writeInt could not.
     */
    private Long beanId; //id
    private int id; //id

    private String pushTime; //消息推送时间
    private String title; //消息标题
    private String content;  //消息内容
    private String message; //消息数据
    /**
     * For openJumpType 10001 the service reads "1" or "2" from this field.
     */
    private String idObj; //标识体字段
    private String imgUrl;  //图片Url
    private int msgType; //消息类型
    /**
     * FaceIntentService branches on this: 1, 2 and 6 are saved and posted, and 10001 is posted and
     * changes the task-center switch.
     */
    private int openJumpType; //打开跳转类型
    private String activeUrl; //跳转Url
    private int readStatus; //通知读取状态

    /**
     * Unboxes its argument, so passing null throws NullPointerException; calls with a primitive
     * int pick the int overload below instead.
     */
    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * Takes the fields in the same order as the parcel.
     */
    public GeTuiBean(Long beanId, int id, String pushTime, String title, String content, String message, String idObj, String imgUrl, int msgType, int openJumpType, String activeUrl, int readStatus) {
        this.beanId = beanId;
        this.id = id;
        this.pushTime = pushTime;
        this.title = title;
        this.content = content;
        this.message = message;
        this.idObj = idObj;
        this.imgUrl = imgUrl;
        this.msgType = msgType;
        this.openJumpType = openJumpType;
        this.activeUrl = activeUrl;
        this.readStatus = readStatus;
    }

    /**
     * Leaves every field at its default: null references and 0 ints.
     */
    public GeTuiBean(){

    };

    public Long getBeanId() {
        return beanId;
    }

    public void setBeanId(Long beanId) {
        this.beanId = beanId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public int getOpenJumpType() {
        return openJumpType;
    }

    public void setOpenJumpType(int openJumpType) {
        this.openJumpType = openJumpType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getIdObj() {
        return idObj;
    }

    public void setIdObj(String idObj) {
        this.idObj = idObj;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor field for field; moving one line shifts
        // every later value.
        dest.writeValue(this.beanId);
        dest.writeInt(this.id);
        dest.writeString(this.pushTime);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.message);
        dest.writeString(this.idObj);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.msgType);
        dest.writeInt(this.openJumpType);
        dest.writeString(this.activeUrl);
        dest.writeInt(this.readStatus);
    }

    protected GeTuiBean(Parcel in) {
        // Returns the Long or the null that writeValue stored.
        this.beanId = (Long) in.readValue(Long.class.getClassLoader());
        this.id = in.readInt();
        this.pushTime = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.message = in.readString();
        this.idObj = in.readString();
        this.imgUrl = in.readString();
        this.msgType = in.readInt();
        this.openJumpType = in.readInt();
        this.activeUrl = in.readString();
        this.readStatus = in.readInt();
    }

    /**
     * Parcelable looks up this static field to build instances and typed arrays.
     */
    public static final Parcelable.Creator<GeTuiBean> CREATOR = new Parcelable.Creator<GeTuiBean>() {
        @Override
        public GeTuiBean createFromParcel(Parcel source) {
            return new GeTuiBean(source);
        }

        @Override
        public GeTuiBean[] newArray(int size) {
            return new GeTuiBean[size];
        }
    };
}
