/*
 * Holds one user's account and profile data together with several settings flags, kept in public
 * fields with matching getters and setters that read and write the same storage. Nothing is
 * checked or converted on the way in or out, so any value, including null, is stored as given. The
 * only derived value is a check on whether the fan count has reached 100. Strings and the photo
 * list start as null, numbers start at 0, and booleans start at false until something assigns
 * them.
 */
package com.ralrinor.faceshadow.user.login;

import java.util.List;

/**
 * Plain data holder with no constructor logic; code may go through the accessors or touch the
 * public fields directly with the same effect.
 */
public class LoginData {
    /**
     * Identity and contact strings; any of them may be null when the source data left them out.
     */
    public String userId;
    /**
     * Stored as plain text and handed out unchanged by getUserToken.
     */
    public String userToken;
    public String nickName;
    public String realName;
    public String deviceToken;
    public String address;
    public String headImg;
    public String userLabel;
    public String userIp;
    public String bgImg;
    public String mobile;
    public String sex;
    public String constellation;
    public String province;
    public String city;
    public String area;
    public String liveplace;
    public String school;
    /**
     * Counts and status codes are ints, so a missing value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    public int applyStatus;
    public int fansCount;
    public String individualResume;
    /**
     * Unlike the int flags nearby, this one is a String, so callers compare text rather than
     * numbers.
     */
    public String isImprove;
    /**
     * These setting fields are ints rather than booleans; the code gives no meaning to their
     * values.
     */
    public int autoPlay;
    public String emotion;
    public int isNotice;
    public int voiceRemind;
    public int vibrationRemind;
    public int distanceType;

    /**
     * Video-hall details, all independent fields with no link to one another enforced here.
     */
    public int videoHallKind;
    public String videoHallName;
    public String videoHallHeadimg;
    public String birthdate;
    public String chineseZodiac;
    public String birthplace;
    public String profession;
    /**
     * Null until assigned; nothing here guarantees an empty list instead.
     */
    public List<String> photos;

    /**
     * Booleans default to false, so an unset switch reads as off.
     */
    public boolean welfare;

    public boolean videoHallWatchSwitchStatus;
    public boolean videoHallSelectSwitchStatus;
    public boolean videoHallSideSwitchStatus;
    public boolean taskCenterSwitchStatus;


    //粉丝大于等于100
    public boolean fansCountMoreThanHundred(){
        // Inclusive bound: a fansCount of 100 returns true, 99 returns false, and any negative
        // stored value returns false.
        return fansCount >= 100;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLiveplace() {
        return liveplace;
    }

    public void setLiveplace(String liveplace) {
        this.liveplace = liveplace;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    /**
     * Accepts any int without a range check, and the same holds for every int setter in this
     * class.
     */
    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getFansCount() {
        return fansCount;
    }

    /**
     * The fan check reads this value every time it is called, so changing it here changes that
     * check's result at once.
     */
    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getIndividualResume() {
        return individualResume;
    }

    public void setIndividualResume(String individualResume) {
        this.individualResume = individualResume;
    }

    public String getIsImprove() {
        return isImprove;
    }

    public void setIsImprove(String isImprove) {
        this.isImprove = isImprove;
    }

    public int getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(int autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getEmotion() {
        return emotion;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(int isNotice) {
        this.isNotice = isNotice;
    }

    public int getVoiceRemind() {
        return voiceRemind;
    }

    public void setVoiceRemind(int voiceRemind) {
        this.voiceRemind = voiceRemind;
    }

    public int getVibrationRemind() {
        return vibrationRemind;
    }

    public void setVibrationRemind(int vibrationRemind) {
        this.vibrationRemind = vibrationRemind;
    }

    public int getDistanceType() {
        return distanceType;
    }

    public void setDistanceType(int distanceType) {
        this.distanceType = distanceType;
    }


    /**
     * Boolean accessors use the is prefix and return the field directly, with no default beyond
     * the language's false.
     */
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

    public boolean isTaskCenterSwitchStatus() {
        return taskCenterSwitchStatus;
    }

    public void setTaskCenterSwitchStatus(boolean taskCenterSwitchStatus) {
        this.taskCenterSwitchStatus = taskCenterSwitchStatus;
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

    public int getVideoHallKind() {
        return videoHallKind;
    }

    public void setVideoHallKind(int videoHallKind) {
        this.videoHallKind = videoHallKind;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getChineseZodiac() {
        return chineseZodiac;
    }

    public void setChineseZodiac(String chineseZodiac) {
        this.chineseZodiac = chineseZodiac;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller are seen by every
     * later reader of this object.
     */
    public List<String> getPhotos() {
        return photos;
    }

    /**
     * Keeps the caller's list reference, so changes the caller makes to that list afterward show
     * up here too; passing null clears the photos.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    /**
     * Shares the welfare field with direct field access; the getter adds no logic.
     */
    public boolean isWelfare() {
        return welfare;
    }

    /**
     * Overwrites the flag unconditionally; nothing here records whether it was ever set.
     */
    public void setWelfare(boolean welfare) {
        this.welfare = welfare;
    }
}
