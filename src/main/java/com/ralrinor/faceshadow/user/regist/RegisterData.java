/*
 * Holds one user's profile as a plain serializable bean: text fields for identity, location,
 * appearance and personal details, plus a list of photo strings. Every field is public and also
 * has a getter and setter, so both routes read and write the same state. Nothing is validated or
 * defaulted, so every field stays null until set.
 */
package com.ralrinor.faceshadow.user.regist;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and instances serialized earlier then fail to deserialize.
 */
public class RegisterData implements Serializable {
    public String address;
    public String area;
    public String bgImg;
    public String birthdate;
    public String birthplace;
    public String chineseZodiac;
    public String city;
    public String constellation;
    public String deviceToken;
    public String emotion;
    public String headImg;
    public String individualResume;
    /**
     * Coordinates are kept as strings here, unlike the doubles RegisterActivity holds, so any
     * conversion happens at the point of use.
     */
    public String lat;
    public String liveplace;
    public String lon;
    public String mobile;
    public String nickName;
    /**
     * The only non-string field; its element type must itself be serializable, which String is.
     */
    public List<String> photos;
    public String profession;
    public String province;
    public String school;
    public String sex;
    public String token;
    public String userId;
    public String userIp;
    public String userLabel;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getBirthplace() {
        return birthplace;
    }

    public String getChineseZodiac() {
        return chineseZodiac;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getEmotion() {
        return emotion;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIndividualResume() {
        return individualResume;
    }

    public String getLat() {
        return lat;
    }

    public String getLiveplace() {
        return liveplace;
    }

    public String getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes photos changes
     * this object.
     */
    public List<String> getPhotos() {
        return photos;
    }

    public String getProfession() {
        return profession;
    }

    public String getProvince() {
        return province;
    }

    public String getSchool() {
        return school;
    }

    public String getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserIp() {
        return userIp;
    }

    public String getUserLabel() {
        return userLabel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public void setChineseZodiac(String chineseZodiac) {
        this.chineseZodiac = chineseZodiac;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIndividualResume(String individualResume) {
        this.individualResume = individualResume;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLiveplace(String liveplace) {
        this.liveplace = liveplace;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Stores the caller's list reference as given; null is accepted, and later changes to that
     * list show through getPhotos.
     */
    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setUserLabel(String userLabel) {
        this.userLabel = userLabel;
    }
}
