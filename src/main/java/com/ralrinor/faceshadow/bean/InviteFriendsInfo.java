/*
 * Describes one invited friend: head image, user id, nickname and invite time. All four are plain
 * strings, so the time is whatever text was supplied and is not parsed here.
 */
package com.ralrinor.faceshadow.bean;

public class InviteFriendsInfo {
    public String headImg;
    public String userId;
    public String nickName;
    public String inviteTime;

    public String getHeadImg() {
        return this.headImg;
    }

    public String getInviteTime() {
        return this.inviteTime;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
