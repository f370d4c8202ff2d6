/*
 * Serializable description of a viewing box: owner, kind and type codes, chat group, cover, title,
 * member head images, member list, capacity and view count. Plain accessors expose each field. Two
 * members differ: onlyOppositeSex turns the int flag into a boolean, and setType stores a separate
 * mType value and returns the same instance, so it can be chained after construction.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;
import java.util.List;

public class BoxBaseInfo implements Serializable {
    public String belongUserId;
    public int boxKind;
    public int boxType;
    public String chatGroupId;
    public String coverPic;
    public long createTime;
    public String headImg;
    public List<String> headImgs;
    public long id;
    /**
     * List of UserFriendsInfo member entries, held by reference.
     */
    public List<UserFriendsInfo> info;
    public String linkIds;
    public int maxUser;
    public String nickName;
    /**
     * Stored as an int, but only the value 1 counts as true in onlyOppositeSex().
     */
    public int onlyOppositeSex;
    public String title;
    public String videoType;
    public int viewsNumber;
    /**
     * Starts at -1 until setType is called, and is kept apart from boxType and boxKind.
     */
    public int mType = -1;

    public String getBelongUserId() {
        return this.belongUserId;
    }

    public int getBoxKind() {
        return this.boxKind;
    }

    public int getBoxType() {
        return this.boxType;
    }

    public String getChatGroupId() {
        return this.chatGroupId;
    }

    public String getCoverPic() {
        return this.coverPic;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public List<String> getHeadImgs() {
        return this.headImgs;
    }

    public long getId() {
        return this.id;
    }

    public List<UserFriendsInfo> getInfo() {
        return this.info;
    }

    public String getLinkIds() {
        return this.linkIds;
    }

    public int getMaxUser() {
        return this.maxUser;
    }

    public String getNickName() {
        return this.nickName;
    }

    /**
     * Compares with exactly 1: a stored 1 gives true, while 0, 2 or -1 all give false.
     */
    public boolean onlyOppositeSex() {
        return this.onlyOppositeSex == 1;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns this, so an expression such as new BoxBaseInfo().setType(2) yields the configured
     * object directly.
     */
    public BoxBaseInfo setType(int type) {
        this.mType = type;
        return this;
    }

    public String getVideoType() {
        return this.videoType;
    }

    public int getViewsNumber() {
        return this.viewsNumber;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public void setBoxKind(int boxKind) {
        this.boxKind = boxKind;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public void setChatGroupId(String groupId) {
        this.chatGroupId = groupId;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setHeadImgs(List<String> headImgs) {
        this.headImgs = headImgs;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInfo(List<UserFriendsInfo> info) {
        this.info = info;
    }

    public void setLinkIds(String linkIds) {
        this.linkIds = linkIds;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnlyOppositeSex(int onlyOppositeSex) {
        this.onlyOppositeSex = onlyOppositeSex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setViewsNumber(int viewsNumber) {
        this.viewsNumber = viewsNumber;
    }
}
