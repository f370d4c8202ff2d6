/*
 * Holds one video entry's data as public fields with plain getters and setters. getDesc,
 * getTimePublish and getVideoPlayingTitle build display text from those fields on every call
 * rather than storing it. isChecked and checkedIndex are ordinary fields like the rest, so any
 * selection state lives in the object itself. Because it implements Serializable, every field,
 * including the selection state, goes along when an instance is serialized.
 */
package com.ralrinor.faceshadow.bean;

import app.util.DateUtils;

import java.io.Serializable;

public class VideoHallInfo implements Serializable {

    /**
     * 视频类型
     */
    public int videoKind;
    /**
     * 数量
     */
    public int amount;
    /**
     * 简介
     */
    public String dynamicMessage;
    /**
     * 视频封面
     */
    public String coverPic;
    /**
     * 视频上传时间
     */
    public long createTime;
    /**
     * 视频持续时长
     */
    public long duration;
    /**
     * 剧集次序
     */
    public int episode;
    /**
     * 剧集标题
     */
    public String episodeTitle;
    /**
     * 视频分组ID
     */
    public long groupId;
    /**
     * id and vId are separate long fields with their own accessors, and neither is derived from
     * the other.
     */
    public long id;
    /**
     * 是否被选中
     */
    public boolean isChecked;
    /**
     * Not used by any method here beyond its own getter and setter.
     */
    public int checkedIndex;
    /**
     * 是否点赞
     */
    public boolean isLike;
    /**
     * 赞的数量
     */
    public int likedCount;
    /**
     * 视频播放地址
     */
    public String linkUrl;
    public String belongUserId;
    public String nickName;
    /**
     * 视频发布时间
     */
    public int releaseDate;
    public int shareCount;
    /**
     * 视频来源
     */
    public int source;
    /**
     * 字幕地址
     */
    public String subtitle;
    /**
     * 视频标题
     */
    public String title;
    /**
     * 放映厅头像
     */
    public String videoHallHeadimg;


    /**
     * 放映厅名称
     */
    public String videoHallName;
    /**
     * 视频高度
     */
    public int videoHeight;
    /**
     * 视频宽度
     */
    public int videoWidth;

    /**
     * 视频播放状态
     */
    public int videoStatus;
    /**
     * 视频类型
     */
    public String videoType;

    public int getAmount() {
        return amount;
    }

    public String getDynamicMessage() {
        return dynamicMessage;
    }

    public String getBelongUserId() {
        return belongUserId;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Joins releaseDate and videoType with one space by string concatenation, so releaseDate 12
     * with videoType "A" gives "12 A". A null videoType yields "12 null".
     */
    public String getDesc() {
        return releaseDate + " " + videoType;
    }

    public long getDuration() {
        return duration;
    }

    public int getEpisode() {
        return episode;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public int getReleaseDate() {
        return releaseDate;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getSource() {
        return source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Passes createTime to DateUtils as its decimal string, so the text is recomputed on each
     * call. A value of 0 is passed as "0".
     */
    public String getTimePublish() {
        return DateUtils.formatRelativeTimeWithDay(String.valueOf(createTime));
    }

    public String getTitle() {
        return title;
    }

    public String getVideoHallHeadimg() {
        return videoHallHeadimg;
    }

    public String getVideoHallName() {
        return videoHallName;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoKind() {
        return videoKind;
    }

    /**
     * Prefixes the fixed label to title on each call, and a null title appears as the text "null"
     * after the label.
     */
    public String getVideoPlayingTitle() {
        return "正在放映：" + title;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * Reads vId, which is declared just below; field order has no effect on Java field access.
     */
    public long getvId() {
        return vId;
    }

    public long vId;

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }

    /**
     * Changes only the flag; checkedIndex has to be set separately through setCheckedIndex.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDynamicMessage(String dynamicMessage) {
        this.dynamicMessage = dynamicMessage;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Changes only the flag, and likedCount is left for the caller to adjust.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReleaseDate(int releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoHallHeadimg(String videoHallHeadimg) {
        this.videoHallHeadimg = videoHallHeadimg;
    }

    public void setVideoHallName(String videoHallName) {
        this.videoHallName = videoHallName;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoKind(int videoKind) {
        this.videoKind = videoKind;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }
}
