/*
 * Serializable bean for one record holding userId, blackUserId, createTime, a numeric id, nickName
 * and headImg, read and written through plain accessors without checks.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;

public class SickPerson implements Serializable {


    public String userId;
    public String blackUserId;
    /**
     * createTime is kept as a string, so ordering or parsing is left to callers.
     */
    public String createTime;
    /**
     * A boxed Long, so id may be null, and unboxing the result of getId into a long would then
     * throw.
     */
    public Long id;
    public String nickName;
    public String headImg;

    public String getUserId() {
        return userId;
    }

    public String getBlackUserId() {
        return blackUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBlackUserId(String blackUserId) {
        this.blackUserId = blackUserId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }
}
