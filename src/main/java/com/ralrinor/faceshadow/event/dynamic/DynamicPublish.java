/*
 * Carries the data for a post being published: place and coordinates, topic, type, text, remark,
 * photo paths, and whether comments and sharing are allowed. It travels between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must read and write the fields in the
 * same order. A new instance starts with type "1", an empty remark and an empty photo list.
 */
package com.ralrinor.faceshadow.event.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DynamicPublish implements Parcelable {

    public String address;
    public double longitude;
    public double latitude;
    public String topic;
    /**
     * This default holds only for objects built with the no-argument constructor; an unparcelled
     * object takes whatever type was written.
     */
    public String type = "1";
    /**
     * content has no getter or setter here, so it is read and written through the public field.
     */
    public String content;
    public String remark = "";
    public boolean allowComment;
    public boolean allowShare;

    /**
     * setPhotoList replaces this reference and may store null. Parcel writes a null list as a
     * marker, and createStringArrayList then returns null.
     */
    public List<String> photoList = new ArrayList<>();


    public String getTopic() {
        return topic;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public String getType() {
        return type;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public boolean isAllowShare() {
        return allowShare;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAllowShare(boolean allowShare) {
        this.allowShare = allowShare;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is address, longitude, latitude, topic, type, content, remark,
        // photoList, allowComment, allowShare. If this order and the constructor below disagree,
        // every later read gets the wrong value.
        dest.writeString(this.address);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.topic);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.remark);
        dest.writeStringList(this.photoList);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.allowComment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allowShare ? (byte) 1 : (byte) 0);
    }

    public DynamicPublish() {
    }

    public DynamicPublish(Parcel in) {
        this.address = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.topic = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.remark = in.readString();
        // createStringArrayList builds a new ArrayList, so the rebuilt object never shares a list
        // with the sender.
        this.photoList = in.createStringArrayList();
        // Any nonzero byte reads back as true.
        this.allowComment = in.readByte() != 0;
        this.allowShare = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single objects and arrays from a parcel.
     */
    public static final Creator<DynamicPublish> CREATOR = new Creator<DynamicPublish>() {
        @Override
        public DynamicPublish createFromParcel(Parcel source) {
            return new DynamicPublish(source);
        }

        @Override
        public DynamicPublish[] newArray(int size) {
            return new DynamicPublish[size];
        }
    };
}
