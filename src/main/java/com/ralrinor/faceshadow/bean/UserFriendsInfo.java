/*
 * Serializable summary of a user as shown in a friends list. It holds profile strings plus the
 * isChecked, isFriendGroup, isFirst and isLast flags, which the code only stores through their
 * setters and never derives. Setters store their values as given; setSortTime and setUpdateTime
 * take differently named parameters but do no parsing. showOnlineTime depends only on hideTime.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;

public class UserFriendsInfo implements Serializable{
	public String userId;
	public String headImg;
	public String nickName;
	public String sex;
	public String liveplace;
	public String individualResume;
	public String updateTime;
	public String sortTime;
	/**
	 * These four flags start false and change only through their setters or direct field writes.
	 */
	public boolean isChecked;
	public boolean isFriendGroup;
	public boolean isFirst;
	public boolean isLast;
    /**
     * Defaults to 0, so a freshly made instance reports showOnlineTime as true.
     */
    public int hideTime;
    public boolean isFollow;

	public String getHeadImg() {
		return headImg;
	}
	public String getIndividualResume() {
		return individualResume;
	}
	public String getLiveplace() {
		return liveplace;
	}
	public String getNickName() {
		return nickName;
	}
	public String getSex() {
		return sex;
	}
	public String getSortTime() {
		return sortTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public String getUserId() {
		return userId;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	
	public boolean isFirst() {
		return isFirst;
	}
	
	public boolean isFriendGroup() {
		return isFriendGroup;
	}
	
	public boolean isLast() {
		return isLast;
	}
	
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	
	public void setFriendGroup(boolean isFriendGroup) {
		this.isFriendGroup = isFriendGroup;
	}
	
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	
	public void setIndividualResume(String individualResume) {
		this.individualResume = individualResume;
	}
	
	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
	
	public void setLiveplace(String liveplace) {
		this.liveplace = liveplace;
	}
	
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public void setSortTime(String sTime) {
		this.sortTime = sTime;
	}
	
	public void setUpdateTime(String lastTime) {
		this.updateTime = lastTime;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * True only when hideTime equals 0. For example, 0 gives true, while 5 or -1 give false.
     */
    public boolean showOnlineTime() {
        return hideTime == 0;
    }

    public int getHideTime() {
        return hideTime;
    }

    public void setHideTime(int hideTime) {
        this.hideTime = hideTime;
    }
}
