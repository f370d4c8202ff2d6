/*
 * Holds one operation record's names, avatars, ids, type codes and dynamic content. Every field is
 * public, and each accessor only reads or writes its own field, with no checks or conversion.
 */
package com.ralrinor.faceshadow.home.message;

public class OperatRecordInfo {
    public String nickName;
    public String bNickName;
    public String bHeadImg;
    public String headImg;
    /**
     * type and dynamicType take any int; nothing here limits their range.
     */
    public int type;
    public String message;
    /**
     * These ids default to 0 when never set, so an absent id cannot be told apart from 0.
     */
    public long boxId;
    public long vId;
    public long id;
    public long dynamicId;
    /**
     * Unlike the numeric ids above, the user ids are strings.
     */
    public String userId;
    public String toUserId;
    public int dynamicType;
    public String dynamicContent;
    /**
     * createTime is kept as a raw String and is never parsed here.
     */
    public String createTime;

    /**
     * Each accessor matches direct field access, so reading or writing the public field gives the
     * same result.
     */
    public String getbNickName() {
        return bNickName;
    }

    public String getbHeadImg() {
        return bHeadImg;
    }

    public long getvId() {
        return vId;
    }

    public void setbNickName(String bNickName) {
        this.bNickName = bNickName;
    }

    public void setbHeadImg(String bHeadImg) {
        this.bHeadImg = bHeadImg;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
