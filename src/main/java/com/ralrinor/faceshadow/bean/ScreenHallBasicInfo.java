/*
 * Describes a screening hall for JSON mapping and Parcelable transfer, with Kotlin-style default
 * arguments. Fields are nullable boxes. One set of getters turns null into a display default,
 * while the getM getters return the raw values. Every constructor ends in the ten-argument one,
 * and the mask constructor chooses the defaults. Only the first seven fields go through a Parcel,
 * and on the way back the others get their defaults.
 */
package com.ralrinor.faceshadow.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class ScreenHallBasicInfo implements Parcelable {
    /**
     * Android finds this static field named CREATOR by reflection; it holds an instance of the
     * nested class of the same name, built through its marker constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);
    @SerializedName(value = "userId")
    public String mUserId;
    @SerializedName(value = "videoHallName")
    public String mVideoHallName;
    @SerializedName(value = "videoHallBgimg")
    public String mVideoHallBgImg;
    @SerializedName(value = "videoHallKind")
    public Integer mVideoHallKind;
    @SerializedName(value = "applyStatus")
    public Integer mApplyStatus;
    @SerializedName(value = "videoHallHeadimg")
    public String mVideoHallHeadImg;
    @SerializedName(value = "headImgs")
    public List<String> mHeadImgs;
    @SerializedName(value = "isFollow")
    public Boolean isFollowed;
    @SerializedName (value = "fansCount")
    public Integer fanCount;
    /**
     * Every constructor overwrites this true initializer, because each path ends in the
     * ten-argument constructor that assigns showDetailsFlag.
     */
    @SerializedName(value = "showDetailsFlag")
    public boolean showDetailsFlag = true;

    public final String getUserId() {
        return mUserId != null ? mUserId : "";
    }

    public final String getVideoHallName() {
        // Falls back to a fixed Chinese hall name rather than an empty string, unlike the other
        // string getters.
        return mVideoHallName != null ? mVideoHallName : "我的放映厅";
    }

    public final String getVideoHallBgimg() {
        return mVideoHallBgImg != null ? mVideoHallBgImg : "";
    }

    public final int getVideoHallKind() {
        return mVideoHallKind != null ? mVideoHallKind.intValue() : 0;
    }

    public final int getApplyStatus() {
        return mApplyStatus != null ? mApplyStatus.intValue() : 0;
    }

    public final String getVideoHallHeadimg() {
        return mVideoHallHeadImg != null ? mVideoHallHeadImg : "";
    }

    public final List<String> getHeadImgs() {
        // When mHeadImgs is null, a new empty list is built on each call, so items added to the
        // result are not stored.
        return mHeadImgs != null ? mHeadImgs : new ArrayList();
    }

    public final boolean isFollow() {
        return isFollowed != null ? isFollowed.booleanValue() : false;
    }

    public final int getFansCount() {
        return fanCount != null ? fanCount.intValue() : 0;
    }

    /**
     * Builds a label from the count: fanCount 12 gives "12位粉丝", while null or 0 gives "". A
     * negative count still produces a label.
     */
    public final String fanCount() {
        if (getFansCount() != 0) {
            return getFansCount() + "位粉丝";
        }
        return "";
    }

    

    public ScreenHallBasicInfo(String userId, String videoHallName, String videoHallBgImg, Integer videoHallKind, Integer applyStatus, String videoHallHeadImg, List<String> headImgs, Boolean isFollowed, Integer fanCount, boolean showDetailsFlag) {
        this.mUserId = userId;
        this.mVideoHallName = videoHallName;
        this.mVideoHallBgImg = videoHallBgImg;
        this.mVideoHallKind = videoHallKind;
        this.mApplyStatus = applyStatus;
        this.mVideoHallHeadImg = videoHallHeadImg;
        this.mHeadImgs = headImgs;
        this.isFollowed = isFollowed;
        this.fanCount = fanCount;
        this.showDetailsFlag = showDetailsFlag;
    }

    /**
     * These raw accessors can return null, unlike the getters above.
     */
    public final String getMUserId() {
        return this.mUserId;
    }

    public final String getMVideoHallName() {
        return this.mVideoHallName;
    }

    public final String getMVideoHallBgImg() {
        return this.mVideoHallBgImg;
    }

    public final Integer getMVideoHallKind() {
        return this.mVideoHallKind;
    }

    public final Integer getMApplyStatus() {
        return this.mApplyStatus;
    }

    public final String getMVideoHallHeadImg() {
        return this.mVideoHallHeadImg;
    }

    public final List<String> getMHeadImgs() {
        return this.mHeadImgs;
    }

    /**
     * Returns the boxed value, which may be null, whereas isFollow maps null to false.
     */
    public final Boolean isFollowed() {
        return this.isFollowed;
    }

    public final Integer getFanCount() {
        return this.fanCount;
    }

    public final boolean getShowDetailsFlag() {
        return this.showDetailsFlag;
    }

    public final void setMUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public final void setMVideoHallName(String mVideoHallName) {
        this.mVideoHallName = mVideoHallName;
    }

    public final void setMVideoHallBgImg(String mVideoHallBgImg) {
        this.mVideoHallBgImg = mVideoHallBgImg;
    }

    public final void setMVideoHallKind(Integer mVideoHallKind) {
        this.mVideoHallKind = mVideoHallKind;
    }

    public final void setMApplyStatus(Integer mApplyStatus) {
        this.mApplyStatus = mApplyStatus;
    }

    public final void setMVideoHallHeadImg(String mVideoHallHeadImg) {
        this.mVideoHallHeadImg = mVideoHallHeadImg;
    }

    public final void setMHeadImgs(List<String> mHeadImgs) {
        this.mHeadImgs = mHeadImgs;
    }

    public final void setFollowed(Boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public final void setFanCount(Integer fanCount) {
        this.fanCount = fanCount;
    }

    public final void setShowDetailsFlag(boolean showDetailsFlag) {
        this.showDetailsFlag = showDetailsFlag;
    }

    /**
     * Mask 1023 has all ten low bits set, so every argument takes its default: nine nulls and
     * showDetailsFlag true.
     */
    public ScreenHallBasicInfo() {
        this(null, null, null, null, null, null, null, null, null, false, 1023, null);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public /* synthetic */ ScreenHallBasicInfo(String userId, String videoHallName, String videoHallBgImg, Integer videoHallKind, Integer applyStatus, String videoHallHeadImg, List headImgs, Boolean isFollowed, Integer fanCount, boolean showDetailsFlag, int mask, DefaultConstructorMarker marker) {
        // Bit 512 is the only one whose default is not null. Mask 0 passes every argument through
        // unchanged.
        this((mask & 1) != 0 ? null : userId, (mask & 2) != 0 ? null : videoHallName, (mask & 4) != 0 ? null : videoHallBgImg, (mask & 8) != 0 ? null : videoHallKind, (mask & 16) != 0 ? null : applyStatus, (mask & 32) != 0 ? null : videoHallHeadImg, (mask & 64) != 0 ? null : headImgs, (mask & 128) != 0 ? null : isFollowed, (mask & 256) != 0 ? null : fanCount, (mask & 512) != 0 ? true : showDetailsFlag);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Seven fields are written in a fixed order that the Parcel constructor reads back;
        // isFollowed, fanCount and showDetailsFlag are not written.
        parcel.writeString(this.mUserId);
        parcel.writeString(this.mVideoHallName);
        parcel.writeString(this.mVideoHallBgImg);
        // writeValue, unlike writeInt, also records a null Integer, and readIntegerValue turns
        // that back into null.
        parcel.writeValue(this.mVideoHallKind);
        parcel.writeValue(this.mApplyStatus);
        parcel.writeString(this.mVideoHallHeadImg);
        parcel.writeStringList(this.mHeadImgs);
    }

    private static Integer readIntegerValue(Parcel parcel) {
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        // Anything other than an Integer, including a written null, comes back as null instead of
        // failing the cast.
        if (!(readValue instanceof Integer)) {
            readValue = null;
        }
        return (Integer) readValue;
    }

    public ScreenHallBasicInfo(Parcel parcel) {
        // Java evaluates the arguments left to right, so the reads follow the write order. Mask
        // 896 (128 + 256 + 512) sets isFollowed and fanCount to null and showDetailsFlag to true,
        // ignoring the false passed here.
        this(parcel.readString(), parcel.readString(), parcel.readString(), readIntegerValue(parcel),
                readIntegerValue(parcel), parcel.readString(), parcel.createStringArrayList(), null, null, false, 896,
                null);
    }

    public static final class CREATOR implements Parcelable.Creator<ScreenHallBasicInfo> {
        public CREATOR() {
        }

        /**
         * The marker argument is ignored; the static CREATOR field is built through this overload.
         */
        public /* synthetic */ CREATOR(DefaultConstructorMarker marker) {
            this();
        }

        @Override // android.os.Parcelable.Creator
        public ScreenHallBasicInfo createFromParcel(Parcel parcel) {
            return new ScreenHallBasicInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ScreenHallBasicInfo[] newArray(int size) {
            return new ScreenHallBasicInfo[size];
        }
    }
}
