/*
 * Serializable profile of one user: identity, personal details, social counters, location strings,
 * photos and visitor entries. Several fields have two accessors or two setter overloads that act
 * on the same value, so any of them may be in use. The boxed overloads unbox into primitive
 * fields. showOnlineTime derives its answer from hideTime alone.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDetailsInfo implements Serializable {
	/**
	 * A fixed UID keeps previously serialized instances readable after the class changes. Changing
	 * the value makes those older streams fail to deserialize.
	 */
	public static final long serialVersionUID = 42L;
	public Long id;
	public String userId;
	public String nickName;
	public String sex;
	public int age;
	public String headImg;
	public String bgImg;
	public String emotion;
	public String constellation;
	public String liveplace;
	public String birthplace;
	public String birthdate;
	public String individualResume;
	public int fansCount;
	public int dynamicCount;
	public int followCount;
	public int friendsCount;
	public int likedCount;
	public String profession;
	public double distance;
	public String updateTime;
	/**
	 * Coordinates are stored as strings and are not parsed here. distance is a separate double set
	 * independently of them.
	 */
	public String lon;
	public String lat;
	public List<String> photos;
	/**
	 * Java serialization of this object succeeds only if the list implementations and their
	 * elements are serializable too.
	 */
	public List<UserVisitorInfo> visitorsInfo;
	public int visitorsCount;
	public String mobile;
	public boolean isFollow;
	public String userLabel;
	public boolean isBlock;
	public int hideTime;

	public int getAge() {
		return age;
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

	public String getConstellation() {
		return constellation;
	}

	public double getDistance() {
		return distance;
	}

	public int getDynamicCount() {
		return dynamicCount;
	}

	public String getEmotion() {
		return emotion;
	}

	public int getFansCount() {
		return fansCount;
	}

	/**
	 * Returns the same isFollow field as getIsFollow.
	 */
	public boolean getFollow() {
		return isFollow;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getFriendsCount() {
		return friendsCount;
	}

	public String getHeadImg() {
		return headImg;
	}

	public int getHideTime() {
		return hideTime;
	}

	public Long getId() {
		return id;
	}

	public String getIndividualResume() {
		return individualResume;
	}

	/**
	 * Returns the same field as isBlock(); setBlock and setIsBlock both write it.
	 */
	public boolean getIsBlock() {
		return isBlock;
	}

	public boolean getIsFollow() {
		return isFollow;
	}

	public String getLat() {
		return lat;
	}

	public int getLikedCount() {
		return likedCount;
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

	public List<String> getPhotos() {
		return photos;
	}

	public String getProfession() {
		return profession;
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

	public String getUserLabel() {
		return userLabel;
	}

	public int getVisitorsCount() {
		return visitorsCount;
	}

	public List<UserVisitorInfo> getVisitorsInfo() {
		return visitorsInfo;
	}

	public boolean isBlock() {
		return isBlock;
	}

	public void setAge(int age) {
		this.age = age;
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

	public void setBlock(boolean block) {
		isBlock = block;
	}

	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}

	/**
	 * Unboxes into the primitive field, so passing null throws NullPointerException. A primitive
	 * double argument resolves to the double overload below instead.
	 */
	public void setDistance(Double distance) {
		this.distance = distance;
	}

	/**
	 * The Integer overloads for the dynamic, fans, follow, friends, liked and visitors counts all
	 * unbox into int fields, so null throws NullPointerException. The int overloads further down
	 * take primitive values directly.
	 */
	public void setDynamicCount(Integer dynamicCount) {
		this.dynamicCount = dynamicCount;
	}

	public void setEmotion(String emotion) {
		this.emotion = emotion;
	}

	public void setFansCount(Integer fansCount) {
		this.fansCount = fansCount;
	}

	/**
	 * A null Boolean throws NullPointerException on unboxing. setIsFollow takes a primitive and
	 * writes the same field.
	 */
	public void setFollow(Boolean follow) {
		isFollow = follow;
	}

	public void setFollowCount(Integer followCount) {
		this.followCount = followCount;
	}

	public void setFriendsCount(Integer friendsCount) {
		this.friendsCount = friendsCount;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setHideTime(int hideTime) {
		this.hideTime = hideTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIndividualResume(String individualResume) {
		this.individualResume = individualResume;
	}

	public void setIsBlock(boolean block) {
		isBlock = block;
	}

	public void setIsFollow(boolean follow) {
		isFollow = follow;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLikedCount(Integer likedCount) {
		this.likedCount = likedCount;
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
	 * An argument whose static type is ArrayList resolves to this overload, and any other List
	 * resolves to setPhotos(List). Both store the reference without copying it.
	 */
	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public void setProfession(String profession) {
		this.profession = profession;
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

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public void setVisitorsCount(Integer visitorsCount) {
		this.visitorsCount = visitorsCount;
	}

	public void setVisitorsInfo(List<UserVisitorInfo> visitorsInfo) {
		this.visitorsInfo = visitorsInfo;
	}

	/**
	 * True only when hideTime is exactly 0. For example, a no-argument instance has hideTime 0 and
	 * returns true; 1 or -1 both give false.
	 */
	public boolean showOnlineTime() {
		return hideTime == 0;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setDynamicCount(int dynamicCount) {
		this.dynamicCount = dynamicCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public void setFriendsCount(int friendsCount) {
		this.friendsCount = friendsCount;
	}

	public void setLikedCount(int likedCount) {
		this.likedCount = likedCount;
	}

	public void setPhotos(List<String> photos) {
		this.photos = photos;
	}

	public void setVisitorsCount(int visitorsCount) {
		this.visitorsCount = visitorsCount;
	}

	/**
	 * Leaves numeric fields at 0, booleans false and references null, so the lists must be set
	 * before they are read.
	 */
	public UserDetailsInfo() {
	}

	/**
	 * Assigns all 31 instance fields from the arguments. The two lists are stored as the passed
	 * references.
	 */
	public UserDetailsInfo(Long id, String userId, String nickName, String sex, int age, String headImg, String bgImg, String emotion, String constellation, String liveplace, String birthplace, String birthdate, String individualResume, int fansCount, int dynamicCount, int followCount, int friendsCount, int likedCount, String profession, double distance, String updateTime, String lon, String lat, List<String> photos, List<UserVisitorInfo> visitorsInfo, int visitorsCount, String mobile, boolean isFollow, String userLabel, boolean isBlock, int hideTime) {
		this.id = id;
		this.userId = userId;
		this.nickName = nickName;
		this.sex = sex;
		this.age = age;
		this.headImg = headImg;
		this.bgImg = bgImg;
		this.emotion = emotion;
		this.constellation = constellation;
		this.liveplace = liveplace;
		this.birthplace = birthplace;
		this.birthdate = birthdate;
		this.individualResume = individualResume;
		this.fansCount = fansCount;
		this.dynamicCount = dynamicCount;
		this.followCount = followCount;
		this.friendsCount = friendsCount;
		this.likedCount = likedCount;
		this.profession = profession;
		this.distance = distance;
		this.updateTime = updateTime;
		this.lon = lon;
		this.lat = lat;
		this.photos = photos;
		this.visitorsInfo = visitorsInfo;
		this.visitorsCount = visitorsCount;
		this.mobile = mobile;
		this.isFollow = isFollow;
		this.userLabel = userLabel;
		this.isBlock = isBlock;
		this.hideTime = hideTime;
	}
}
