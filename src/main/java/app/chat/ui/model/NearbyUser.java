/*
 * Holds one nearby user as a Serializable data object: id, age, sex, profile text, avatar, phone,
 * nickname, position, distance, update time, photo wall and a hideTime setting. The fields are
 * public and are also exposed through plain getters and setters. The full constructor sets every
 * field except photoWall, which stays null until setPhotoWall is called. showOnlineTime is the
 * only derived value, and it is read from hideTime.
 */
package app.chat.ui.model;

import java.io.Serializable;
import java.util.List;

public class NearbyUser implements Serializable{
    public Long _id;//数据库ID
    public String age;//年龄
    public double distance;//距离
    public String headImg;//头像
    public String individualResume;//简介
    public double lat;//纬度
    public double lon;//经度
    public String mobile;//手机
    public String nickName;//昵称
    public String sex;//性别
    public String updateTime;//修改时间
    public String userId;//用户ID
    /**
     * 0 means the online time is shown; any other value hides it (see showOnlineTime).
     */
    public int hideTime;
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 42L;
    /**
     * Not set by either constructor, so it is null until setPhotoWall is called.
     */
    public List<String> photoWall;

    /**
     * @param _id 数据库ID
     * @param age 年龄
     * @param distance 距离
     * @param headImg 头像
     * @param individualResume 个性签名
     * @param lat 纬度
     * @param lon 经度
     * @param mobile 手机
     * @param nickName 昵称
     * @param sex 性别
     * @param updateTime 最后一次上传时间
     * @param userId 用户ID
     */
    public NearbyUser(Long _id, String age, double distance, String headImg, String individualResume, double lat, double lon, String mobile, String nickName, String sex, String updateTime, String userId,int hideTime) {
        this._id = _id;
        this.age = age;
        this.distance = distance;
        this.headImg = headImg;
        this.individualResume = individualResume;
        this.lat = lat;
        this.lon = lon;
        this.mobile = mobile;
        this.nickName = nickName;
        this.sex = sex;
        this.updateTime = updateTime;
        this.userId = userId;
        // hideTime is not described in the parameter list above; 0 lets showOnlineTime return
        // true.
        this.hideTime = hideTime;
    }

    /**
     * Leaves references null and numbers zero, so showOnlineTime returns true on a new instance.
     */
    public NearbyUser() {
    }

    public String getAge() {
        return age;
    }

    public double getDistance() {
        return distance;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getHideTime() {
        return hideTime;
    }

    public String getIndividualResume() {
        return individualResume;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public List<String> getPhotoWall() {
        // Returns the stored list itself, so changes a caller makes to it are seen through this
        // object.
        return photoWall;
    }

    public String getSex() {
        return sex;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public Long get_id() {
        return _id;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHideTime(int hideTime) {
        this.hideTime = hideTime;
    }

    public void setIndividualResume(String individualResume) {
        this.individualResume = individualResume;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhotoWall(List<String> photoWall) {
        this.photoWall = photoWall;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    /**
     * True only for hideTime 0, e.g. hideTime 1 gives false.
     */
    public boolean showOnlineTime() {
        return hideTime == 0;
    }
}
