/*
 * Holds the details of one box record in a Serializable bean: viewer counts, owner details,
 * related ids, media info and a list of UserFriendsInfo. Most members are plain getters and
 * setters. onlyOppositeSex turns its int flag into a boolean, and setType returns this so a type
 * tag can be set inline.
 */
package com.ralrinor.faceshadow.bean;

import java.io.Serializable;
import java.util.List;

public class ShareBoxCommandInfo implements Serializable {

    public int viewsNumber;//正在观看的用户数
    /**
     * Nothing here keeps viewsNumber at or below maxUser.
     */
    public int maxUser;//最多可以同时进入的人数
    public String nickName;//小黑白所属者昵称
    public String headImg;//小黑白所属者头像
    public String chatGroupId;//小黑白房间所在聊天群组id
    public String belongUserId;//小黑白所属者id
    /**
     * boxType and boxKind are separate ints, with no validation or mapping here.
     */
    public int boxType;//小黑白类型
    public int boxKind;//小黑白分类
    /**
     * linkIds is a single string, and nothing here splits it into ids.
     */
    public String linkIds;//关联小黑白id
    public List<String> headImgs;//连麦用户头像列表
    public int onlyOppositeSex;//是否只有异性用户可以进入
    public String coverPic;//封面图
    public String videoType;//视频格式
    public long id;//小黑白id
    public long createTime;//小黑白创建时间
    public String releaseDate;//小黑白发布时间
    /**
     * A boxed Long, so duration can be null when unset, unlike the primitive id and createTime,
     * which default to 0.
     */
    public Long duration;//时长
    /**
     * A non-null list must hold serializable elements for Java serialization of this object to
     * succeed.
     */
    public List<UserFriendsInfo> info;
    public String title;//标题

    /**
     * Stays -1 until setType is called; there is no getter, so readers use the public field.
     */
    public int mType = -1;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public int getViewsNumber() {
        return viewsNumber;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public String getBelongUserId() {
        return belongUserId;
    }

    public int getBoxType() {
        return boxType;
    }

    public int getBoxKind() {
        return boxKind;
    }

    public String getLinkIds() {
        return linkIds;
    }

    public List<String> getHeadImgs() {
        return headImgs;
    }


    public String getCoverPic() {
        return coverPic;
    }

    public String getVideoType() {
        return videoType;
    }

    public long getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setViewsNumber(int viewsNumber) {
        this.viewsNumber = viewsNumber;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public void setBoxKind(int boxKind) {
        this.boxKind = boxKind;
    }

    public void setLinkIds(String linkIds) {
        this.linkIds = linkIds;
    }

    public void setHeadImgs(List<String> headImgs) {
        this.headImgs = headImgs;
    }


    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setOnlyOppositeSex(int onlyOppositeSex) {
        this.onlyOppositeSex = onlyOppositeSex;
    }

    public boolean onlyOppositeSex() {
        // Only exactly 1 yields true. Values 0, 2 and -1 all yield false, and an unset field keeps
        // its default of 0.
        return onlyOppositeSex == 1 ? true : false;
    }

    public List<UserFriendsInfo> getInfo() {
        return info;
    }

    public void setInfo(List<UserFriendsInfo> info) {
        this.info = info;
    }

    /**
     * Returns this, so new ShareBoxCommandInfo().setType(2) gives the configured object in one
     * expression; no range check is applied.
     */
    public ShareBoxCommandInfo setType(int type) {
        mType = type;
        return this;
    }
}
