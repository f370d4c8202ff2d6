/*
 * A page of nearby users plus a marker for the last record. NearbyUser holds each user's id,
 * nickname, head image, resume, sex, age, distance, position, and update and presence times as
 * text. Some fields are boxed types that their getters unbox, so those values must be present
 * before the matching getter is called.
 */
package com.ralrinor.faceshadow.bean;

import java.util.List;

public class NearbyUserInfos {
    public String lastindicate; //最后一条记录的标识
    public List<NearbyUser> users;
    /**
     * A non-static inner class, so building one in code needs an enclosing instance, as in
     * infos.new NearbyUser().
     */
    public class NearbyUser {
        public String getUserId() {
            return this.userId;
        }
        public String getNickName() {
            return this.nickName;
        }
        public String getHeadImg() {
            return this.headImg;
        }
        public String getIndividualResume() {
            return this.individualResume;
        }
        public String getSex() {
            return this.sex;
        }
        /**
         * Unboxes the Integer age, so calling this while age is null throws NullPointerException.
         */
        public int getAge() {
            return this.age;
        }
        /**
         * Returns the boxed value, so a missing distance comes back as null, not 0.
         */
        public Double getDistance() {
            return this.distance;
        }
        public String updateTime;
        public String presenceTime;
        public String getPresenceTime() {
            return this.presenceTime;
        }
        public String getUpdateTime() {
            return this.updateTime;
        }
        public Double lat; //纬度
        public Double lon; //经度
        /**
         * Unboxes lat, so a null latitude throws NullPointerException; getLon does the same for
         * lon.
         */
        public double getLat() {
            return this.lat;
        }
        public double getLon() {
            return this.lon;
        }
        public String userId;

        public String nickName;
        public String headImg;
        public String individualResume; //个人简历
        public String sex;
        public Integer age;
        public Double distance;
        public void setUserId(String userId) {
            this.userId = userId;
        }
        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
        public void setIndividualResume(String individualResume) {
            this.individualResume = individualResume;
        }
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
        public void setPresenceTime(String presenceTime) {
            this.presenceTime = presenceTime;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
        public void setAge(int age) {
            this.age = age;
        }
        public void setDistance(Double distance) {
            this.distance = distance;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }
        public void setLon(double lon) {
            this.lon = lon;
        }
    }
    public String getLastindicate() {
        return this.lastindicate;
    }
    public List<NearbyUser> getUsers() {
        return this.users;
    }
    public void setLastindicate(String lastindicate) {
        this.lastindicate = lastindicate;
    }
    public void setUsers(List<NearbyUser> users) {
        this.users = users;
    }
}
