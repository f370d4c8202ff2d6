/*
 * Describes an app update and makes it Parcelable: download URL, description, forced flag, version
 * name and number, and size text. writeToParcel and the Parcel constructor process the six fields
 * in the same order, and CREATOR rebuilds objects through that constructor.
 */
package com.ralrinor.faceshadow.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {

    public String downloadUrl;
    public String desc;
    public boolean mustUpdate;
    public String versionName;
    /**
     * appSize is text, so no arithmetic or unit conversion happens here.
     */
    public String appSize;
    /**
     * Nothing here keeps version and versionName consistent with each other.
     */
    public int version;

    /**
     * There is no no-argument constructor, so each instance comes from this one or from a Parcel.
     */
    public UpdateInfo(String downloadUrl, String desc, boolean mustUpdate, String versionName, String appSize, int version) {
        this.downloadUrl = downloadUrl;
        this.desc = desc;
        this.mustUpdate = mustUpdate;
        this.versionName = versionName;
        this.appSize = appSize;
        this.version = version;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, because a Parcel stores
        // values without names.
        dest.writeString(this.downloadUrl);
        dest.writeString(this.desc);
        // The boolean is stored as one byte, 1 for true and 0 for false, and reading treats any
        // nonzero byte as true.
        dest.writeByte(this.mustUpdate ? (byte) 1 : (byte) 0);
        dest.writeString(this.versionName);
        dest.writeString(this.appSize);
        dest.writeInt(this.version);
    }

    public UpdateInfo(Parcel in) {
        this.downloadUrl = in.readString();
        this.desc = in.readString();
        this.mustUpdate = in.readByte() != 0;
        this.versionName = in.readString();
        this.appSize = in.readString();
        this.version = in.readInt();
    }

    /**
     * newArray only allocates an array of null slots of the given size.
     */
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new Parcelable.Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel source) {
            return new UpdateInfo(source);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
