/*
 * Parcelable snapshot of playback holding the progress, a player state code and the box id, so it
 * can travel through Android Intents or Bundles. writeToParcel and the Parcel constructor must use
 * the same field order: long, then int, then String.
 */
package com.ralrinor.faceshadow.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BoxHallLastPlayerBean implements Parcelable {
    /**
     * Required by Parcelable; it rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<BoxHallLastPlayerBean> CREATOR = new Parcelable.Creator<BoxHallLastPlayerBean>() {
        public BoxHallLastPlayerBean createFromParcel(Parcel source) {
            return new BoxHallLastPlayerBean(source);
        }

        public BoxHallLastPlayerBean[] newArray(int size) {
            return new BoxHallLastPlayerBean[size];
        }
    };
    //当前播放的时间
    public long progress;
    public int playerState;
    //当前的盒子id
    public String boxId;

    public BoxHallLastPlayerBean(long progress,int state, String boxId) {
        this.progress = progress;
        this.playerState = state;
        this.playerState = state;
        this.boxId = boxId;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getPlayerState() {
        return playerState;
    }

    public void setPlayerState(int playerState) {
        this.playerState = playerState;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in BoxHallLastPlayerBean(Parcel); changing one without
        // the other shifts every later field.
        dest.writeLong(this.progress);
        dest.writeInt(this.playerState);
        dest.writeString(this.boxId);
    }

    /**
     * Leaves progress and playerState at 0 and boxId null.
     */
    public BoxHallLastPlayerBean() {
    }

    public BoxHallLastPlayerBean(Parcel in) {
        this.progress = in.readLong();
        this.playerState = in.readInt();
        this.boxId = in.readString();
    }
}
