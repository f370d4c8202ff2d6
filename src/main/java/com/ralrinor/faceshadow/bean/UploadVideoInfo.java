/*
 * Holds the details of one video upload and carries them between Android components as a
 * Parcelable. Fields are public and also have getter/setter pairs, so callers may use either.
 * writeToParcel and the Parcel constructor must write and read the fields in exactly the same
 * order, which is the only format the parcel has. CREATOR rebuilds instances through that
 * constructor. The no-argument constructor keeps the field initializer defaults, while the
 * 25-argument constructor replaces most of them with whatever the caller passes.
 */
package com.ralrinor.faceshadow.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadVideoInfo implements Parcelable {
    public String objectKey;
    /**
     * Starts at 0L rather than null, so an instance made with the no-argument constructor has a
     * usable id. Both other constructors overwrite it, and they may store null.
     */
    public Long id = 0L;
    public String title;
    public String subtitle;
    public Integer episode;
    public String episodeTitle;
    public Integer releaseDate;
    public Integer videoKind;
    public String videoType;
    public String dynamicMessage;
    public String coverPic;
    public Integer videoWidth;
    public Integer videoHeight;
    public Long duration;
    public Integer source;
    public String linkUrl;
    public Long groupId = 0L;
    public String filePath;
    public String coverPath;
    /**
     * totalLength and currentLength both start at 0L, so a fresh no-argument instance reports zero
     * of zero rather than nulls.
     */
    public Long totalLength = 0L;
    public Long currentLength = 0L;
    public Long createTime;
    public boolean isParentGroup;
    public Integer amount = 0;
    public String belongUserId;
    public Integer videoStatus;
    /**
     * Unlike the other numeric fields, this is a primitive int with the initial value 1. The
     * 25-argument constructor never assigns it, so that constructor leaves it at 1; only the
     * setter and the Parcel constructor change it.
     */
    public int uploadState = 1;
    public String videoHallName;
    public String videoHallHeadimg;

    /**
     * Assigns 25 fields. videoStatus, uploadState, videoHallName and videoHallHeadimg keep their
     * initializer values (null, 1, null, null). A null passed for id, groupId, totalLength,
     * currentLength or amount replaces that field's non-null default with null.
     */
    public UploadVideoInfo(String objectKey, Long id, String title, String subtitle, Integer episode, String episodeTitle, Integer releaseDate, Integer videoKind, String videoType, String dynamicMessage, String coverPic, Integer videoWidth, Integer videoHeight, Long duration, Integer source, String linkUrl, Long groupId, String filePath, String coverPath, Long totalLength, Long currentLength, Long createTime, boolean isParentGroup, Integer amount, String belongUserId) {
        this.objectKey = objectKey;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.episode = episode;
        this.episodeTitle = episodeTitle;
        this.releaseDate = releaseDate;
        this.videoKind = videoKind;
        this.videoType = videoType;
        this.dynamicMessage = dynamicMessage;
        this.coverPic = coverPic;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.duration = duration;
        this.source = source;
        this.linkUrl = linkUrl;
        this.groupId = groupId;
        this.filePath = filePath;
        this.coverPath = coverPath;
        this.totalLength = totalLength;
        this.currentLength = currentLength;
        this.createTime = createTime;
        this.isParentGroup = isParentGroup;
        this.amount = amount;
        this.belongUserId = belongUserId;
    }

    public UploadVideoInfo() {
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public Integer getEpisode() {
        return episode;
    }

    public void setEpisode(Integer episode) {
        this.episode = episode;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public Integer getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Integer releaseDate) {
        this.releaseDate = releaseDate;
    }

    public Integer getVideoKind() {
        return videoKind;
    }

    public void setVideoKind(Integer videoKind) {
        this.videoKind = videoKind;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getDynamicMessage() {
        return dynamicMessage;
    }

    public void setDynamicMessage(String dynamicMessage) {
        this.dynamicMessage = dynamicMessage;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public Integer getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }

    public Integer getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        Thread.dumpStack();
        this.groupId = groupId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public Long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(Long totalLength) {
        this.totalLength = totalLength;
    }

    public Long getCurrentLength() {
        return currentLength;
    }

    public void setCurrentLength(Long currentLength) {
        this.currentLength = currentLength;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public boolean isParentGroup() {
        return isParentGroup;
    }

    /**
     * Writes the same isParentGroup field as setIsParentGroup, so the two setters are
     * interchangeable.
     */
    public void setParentGroup(boolean parentGroup) {
        isParentGroup = parentGroup;
    }

    /**
     * Reads the same field as isParentGroup(). Both getter/setter name styles exist over one
     * boolean value, so changing the field's name means updating both pairs.
     */
    public boolean getIsParentGroup() {
        return isParentGroup;
    }

    public void setIsParentGroup(boolean isParentGroup) {
        this.isParentGroup = isParentGroup;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getBelongUserId() {
        return belongUserId;
    }

    public void setBelongUserId(String belongUserId) {
        this.belongUserId = belongUserId;
    }


    public Integer getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(Integer videoStatus) {
        this.videoStatus = videoStatus;
    }


    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getVideoHallName() {
        return videoHallName;
    }

    public void setVideoHallName(String videoHallName) {
        this.videoHallName = videoHallName;
    }

    public String getVideoHallHeadimg() {
        return videoHallHeadimg;
    }

    public void setVideoHallHeadimg(String videoHallHeadimg) {
        this.videoHallHeadimg = videoHallHeadimg;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object that the parcel
     * would have to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel format. Adding, removing or moving a field here
     * needs the same change at the same position in the Parcel constructor, or every later field
     * is read from the wrong slot. writeValue stores a type tag with each boxed field, so null
     * survives the round trip; writeString also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objectKey);
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeValue(this.episode);
        dest.writeString(this.episodeTitle);
        dest.writeValue(this.releaseDate);
        dest.writeValue(this.videoKind);
        dest.writeString(this.videoType);
        dest.writeString(this.dynamicMessage);
        dest.writeString(this.coverPic);
        dest.writeValue(this.videoWidth);
        dest.writeValue(this.videoHeight);
        dest.writeValue(this.duration);
        dest.writeValue(this.source);
        dest.writeString(this.linkUrl);
        dest.writeValue(this.groupId);
        dest.writeString(this.filePath);
        dest.writeString(this.coverPath);
        dest.writeValue(this.totalLength);
        dest.writeValue(this.currentLength);
        dest.writeValue(this.createTime);
        // Parcel has no direct boolean write here, so the flag is stored as one byte, 1 or 0. The
        // reader treats any non-zero byte as true.
        dest.writeByte(this.isParentGroup ? (byte) 1 : (byte) 0);
        dest.writeValue(this.amount);
        dest.writeString(this.belongUserId);
        dest.writeValue(this.videoStatus);
        // uploadState is a primitive, so it is written with writeInt and not writeValue. The
        // reader must use readInt at the matching position.
        dest.writeInt(this.uploadState);
        dest.writeString(this.videoHallName);
        dest.writeString(this.videoHallHeadimg);
    }

    /**
     * Field initializers run before this body, and then every field is overwritten from the
     * parcel. An id written as null comes back as null, not 0L. Each readValue result is cast to
     * the expected boxed type; if the write order differs from this read order, the cast throws
     * ClassCastException or silently assigns the wrong value.
     */
    public UploadVideoInfo(Parcel in) {
        this.objectKey = in.readString();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.subtitle = in.readString();
        this.episode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.episodeTitle = in.readString();
        this.releaseDate = (Integer) in.readValue(Integer.class.getClassLoader());
        this.videoKind = (Integer) in.readValue(Integer.class.getClassLoader());
        this.videoType = in.readString();
        this.dynamicMessage = in.readString();
        this.coverPic = in.readString();
        this.videoWidth = (Integer) in.readValue(Integer.class.getClassLoader());
        this.videoHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.source = (Integer) in.readValue(Integer.class.getClassLoader());
        this.linkUrl = in.readString();
        this.groupId = (Long) in.readValue(Long.class.getClassLoader());
        this.filePath = in.readString();
        this.coverPath = in.readString();
        this.totalLength = (Long) in.readValue(Long.class.getClassLoader());
        this.currentLength = (Long) in.readValue(Long.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        // Mirrors the single byte written for isParentGroup; for example, 1 gives true and 0 gives
        // false.
        this.isParentGroup = in.readByte() != 0;
        this.amount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.belongUserId = in.readString();
        this.videoStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.uploadState = in.readInt();
        this.videoHallName = in.readString();
        this.videoHallHeadimg = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class, so it must
     * stay public, static and named this way. createFromParcel hands the parcel to the Parcel
     * constructor; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<UploadVideoInfo> CREATOR = new Creator<UploadVideoInfo>() {
        @Override
        public UploadVideoInfo createFromParcel(Parcel source) {
            return new UploadVideoInfo(source);
        }

        @Override
        public UploadVideoInfo[] newArray(int size) {
            return new UploadVideoInfo[size];
        }
    };
}
