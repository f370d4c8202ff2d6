/*
 * Carries a master user's id, nickname and head image, plus an ids value, all as public strings
 * with direct accessors. ids is a single String, so any list it holds has to be split by whoever
 * reads it.
 */
package com.ralrinor.faceshadow.bean;

public class VideoRoomChangeInfo {

    public String ids;
    public String masterHeadImg;
    public String masterNickName;
    public String masterUserId;

    public String getIds() {
        return ids;
    }

    public String getMasterHeadImg() {
        return masterHeadImg;
    }

    public String getMasterNickName() {
        return masterNickName;
    }

    public String getMasterUserId() {
        return masterUserId;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setMasterHeadImg(String masterHeadImg) {
        this.masterHeadImg = masterHeadImg;
    }

    public void setMasterNickName(String masterNickName) {
        this.masterNickName = masterNickName;
    }

    public void setMasterUserId(String masterUserId) {
        this.masterUserId = masterUserId;
    }
}
