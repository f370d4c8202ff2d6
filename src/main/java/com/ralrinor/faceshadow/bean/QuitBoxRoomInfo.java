/*
 * Holds two user ids and a nickname for one user leaving a room, through plain getters and setters
 * with no checks.
 */
package com.ralrinor.faceshadow.bean;

/**
 * 退出小黑白房间
 *
 */
public class QuitBoxRoomInfo {

    /**
     * Set independently of quitUserId, and nothing here requires the two ids to differ.
     */
    public String masterUserId;
    /** 用户昵称*/
    public String nickName;
    /** 用户id*/
    public String quitUserId;

    public String getMasterUserId() {
        return masterUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQuitUserId() {
        return quitUserId;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQuitUserId(String quitUserId) {
        this.quitUserId = quitUserId;
    }
}
