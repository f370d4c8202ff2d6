/*
 * Holds a user's profile as Gson reads it, mapping each JSON key named in @SerializedName onto a
 * public field that also has a plain getter and setter. Identity, contact, location, live-hall
 * settings, switch flags, fan count and an apply status sit side by side with no logic beyond
 * fansCountMoreThanHundred. Because the fields are public, code may write them directly or through
 * the setters with the same effect.
 */
package com.ralrinor.faceshadow.config;

import com.google.gson.annotations.SerializedName;

public class User {
    /**
     * Gson matches the JSON key in the annotation, not the Java name, so renaming a field keeps
     * parsing intact while editing the annotation string does not.
     */
    @SerializedName("userId")
    public String mUserId;
    @SerializedName("token")
    public String mToken;
    @SerializedName("nickName")
    public String mNickName;
    /**
     * The payload key is "phone", but the field and its accessors use the longer PhoneNumber name.
     */
    @SerializedName("phone")
    public String mPhoneNumber;
    @SerializedName("password")
    public String mPassWord;
    @SerializedName("headImg")
    public String headImg;
    /**
     * The payload key is "bgImg", while the field and its accessors are spelled bgiImg.
     */
    @SerializedName("bgImg")
    public String bgiImg;
    @SerializedName("sex")
    public String sex;
    /**
     * Primitive doubles, so a payload without lat or lon leaves 0.0 rather than null.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lon")
    public double lon;
    @SerializedName("improve")
    public String improve;
    @SerializedName("videoHallName")//直播大厅名字
    public String videoHallName;
    @SerializedName("videoHallHeadimg")//直播大厅头像
    public String videoHallHeadimg;
    /**
     * These switch flags are primitive booleans, so a missing key leaves them false.
     */
    @SerializedName("videoHallWatchSwitchStatus")
    public boolean videoHallWatchSwitchStatus;
    @SerializedName("videoHallSelectSwitchStatus")
    public boolean videoHallSelectSwitchStatus;
    @SerializedName("videoHallSideSwitchStatus")
    public boolean videoHallSideSwitchStatus;

    /**
     * Uses a get prefix, unlike the is accessors of the other switch flags.
     */
    public boolean getTaskCenterSwitchStatus() {
        return taskCenterSwitchStatus;
    }

    public void setTaskCenterSwitchStatus(boolean taskCenterSwitchStatus) {
        this.taskCenterSwitchStatus = taskCenterSwitchStatus;
    }

    @SerializedName("taskCenterSwitchStatus")
    public boolean taskCenterSwitchStatus;
    /**
     * A missing key leaves this int at 0.
     */
    @SerializedName("videoHallKind")
    public int videoHallKind;
    /**
     * The test is inclusive: 99 fans gives false and 100 gives true.
     */
    public boolean fansCountMoreThanHundred() {
        return fansCount>=100;
    }
    @SerializedName("fansCount")
    public int fansCount;
    public int getVideoHallKind() {
        return videoHallKind;
    }

    public void setVideoHallKind(int videoHallKind) {
        this.videoHallKind = videoHallKind;
    }
    public String getVideoHallName() {
        return videoHallName;
    }
    public void setVideoHallName(String videoHallName) {
        this.videoHallName = videoHallName;
    }
    public String getVideoHallHeadimg() {
        return videoHallHeadimg;
    }
    public void setVideoHallHeadimg(String videoHallHeadimg) {
        this.videoHallHeadimg = videoHallHeadimg;
    }
    public boolean isVideoHallWatchSwitchStatus() {
        return videoHallWatchSwitchStatus;
    }
    public void setVideoHallWatchSwitchStatus(boolean videoHallWatchSwitchStatus) {
        this.videoHallWatchSwitchStatus = videoHallWatchSwitchStatus;
    }

    public boolean isVideoHallSelectSwitchStatus() {
        return videoHallSelectSwitchStatus;
    }

    public void setVideoHallSelectSwitchStatus(boolean videoHallSelectSwitchStatus) {
        this.videoHallSelectSwitchStatus = videoHallSelectSwitchStatus;
    }

    public boolean isVideoHallSideSwitchStatus() {
        return videoHallSideSwitchStatus;
    }

    public void setVideoHallSideSwitchStatus(boolean videoHallSideSwitchStatus) {
        this.videoHallSideSwitchStatus = videoHallSideSwitchStatus;
    }

    public String getImprove() {
        return improve;
    }

    public void setImprove(String improve) {
        this.improve = improve;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getBgiImg() {
        return bgiImg;
    }

    public void setBgiImg(String bgiImg) {
        this.bgiImg = bgiImg;
    }

    /**
     * The initializer and a missing key both give 0, since Gson leaves a field untouched when its
     * key is absent.
     */
    @SerializedName("applyStatus")
    public int applyStatus = 0;
    public int getApplyStatus() {
        return applyStatus;
    }
    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * The accessors drop the m prefix, so getUserId and setUserId read and write mUserId.
     */
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    /**
     * Returns the field exactly as parsed or set; nothing here transforms it.
     */
    public String getPassWord() {
        return mPassWord;
    }

    public void setPassWord(String passWord) {
        this.mPassWord = passWord;
    }
}
