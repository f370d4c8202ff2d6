/*
 * Holds one feed entry as a flat, serializable record that mixes the poster's profile, location,
 * counters, media and a video-hall box in one object. Every field is public, so callers may read
 * and write it directly or through the getters and setters. Those accessors read and assign the
 * same fields with no checks, apart from the Integer-to-long conversion in setDuration. Instances
 * come either from the no-argument constructor with fields filled afterwards or from the
 * positional all-arguments constructor. The flags isAddReadCounts, taskReadStatus and
 * normalReadStatus are plain booleans set by callers, and nothing in this class changes them on
 * its own.
 */
package com.ralrinor.faceshadow.home.dynamic;

import java.io.Serializable;
import java.util.List;

public class DynamicInfo implements Serializable {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 42L;

    public String age;//年龄
    public String individualResume;//个人简历
    public String headImg;//用户头像
    public String localAddress;//用户位置
    /**
     * Coordinates, like distance below, are kept as strings exactly as received; nothing here
     * parses or validates them.
     */
    public String lat;//纬度
    public String lon;//经度
    public String nickName;//昵称
    public String userId;//用户id
    public String distance;//距离
    public String city;//市
    public String status;
    public String reason;//原因
    public String mobile;//手机号
    /**
     * A separate counter from readCount; the two fields are never linked, so updating one leaves
     * the other unchanged.
     */
    public int viewsNumber;//浏览次数
    public List<String> headImgs;//头像列表

    public int boxType;
    public long boxId;
    public int amount;
    public String videoHallName;//视频展馆名称
    public String videoHallHeadimg;//视频展馆头像
    public long vId;//视频id

    /**
     * Kept as long although setDuration takes an Integer; the constructor has no duration
     * parameter, so it stays 0 until setDuration is called.
     */
    public long duration;//视频长度
    public String message;//文字内容
    public List<String> photos;//照片集合
    public String createTime;//创建时间
    public int commentCount;//评论数量
    public int shareCount;//分享数量
    public int readCount;//阅读数量
    public int likedCount;//点赞数量
    public String sex;//性别
    /**
     * String id, distinct from the boxed Long _id below; the two are set independently and neither
     * is derived from the other.
     */
    public String id;
    public String sortTime;//排序时间
    public String dynamicType;
    public boolean isLike;//是否被点赞
    /**
     * Unlike the int counters above, the follower count is a String, so it holds whatever text was
     * supplied, or null.
     */
    public String fansCount;//被多少人关注
    public String title;

    /**
     * Boxed Long, so it can be null, for example after the no-argument constructor; get_id then
     * returns null, and unboxing that to long would throw NullPointerException.
     */
    public Long _id;
    public boolean isFollow;

    public String type;//类型
    public String thumbnailImg;//视频截图
    public int videoHeight;//视频高
    public int videoWidth;//视频宽
    /**
     * Like duration, videoKind is not a constructor parameter and stays 0 until setVideoKind is
     * called.
     */
    public int videoKind;//视频种类

    /**
     * Stored as the list reference passed in, not a copy, as with photos and headImgs, so later
     * changes to the caller's list show through here.
     */
    public List<String> visitorInfos;

    /**
     * 是否添加过阅读量
     * true：添加
     * false：未添加
     */
    public boolean isAddReadCounts = false;

    /**
     * getTaskReadStatus and isTaskReadStatus both return the same field, so either getter naming
     * convention resolves to taskReadStatus; the same pairing exists for normalReadStatus.
     */
    public boolean getTaskReadStatus() {
        return taskReadStatus;
    }

    public boolean isTaskReadStatus() {
        return taskReadStatus;
    }

    /**
     * Only assigns the flag; readCount and isAddReadCounts are not touched.
     */
    public void setTaskReadStatus(boolean taskReadStatus) {
        this.taskReadStatus = taskReadStatus;
    }

    public boolean getNormalReadStatus() {
        return normalReadStatus;
    }

    public boolean isNormalReadStatus() {
        return normalReadStatus;
    }

    public void setNormalReadStatus(boolean normalReadStatus) {
        this.normalReadStatus = normalReadStatus;
    }

    /**
     * 是否是任务阅读
     */
    public boolean taskReadStatus;
    /**
     * 是否是普通阅读
     */
    public boolean normalReadStatus;


    /**
     * Assigns every field except duration and videoKind, in a parameter order that differs from
     * the declaration order. Many neighbouring parameters share a type (headImg and id are both
     * String, videoHeight and videoWidth both int), so a call that swaps two of them still
     * compiles and stores values in the wrong fields. For example, arguments 720 then 1280 in
     * those two positions give videoHeight 720 and videoWidth 1280, whatever the call site meant.
     * Lists are stored by reference.
     */
    public DynamicInfo(Long _id, String age, String city, int commentCount, String createTime, String distance, String dynamicType, String fansCount, String headImg, String id, String individualResume, boolean isFollow, boolean isLike, String lat, int likedCount, String localAddress, String lon, String message, String mobile, String nickName, List<String> photos, int readCount, String reason, String sex, int shareCount, String sortTime, String status, String thumbnailImg, int videoHeight, int videoWidth, String type, String userId, List<String> visitorInfos, int boxType, String videoHallName, String videoHallHeadimg, long vId, long boxId, int viewsNumber, List<String> headImgs,String title, int amount, boolean isAddReadCounts, boolean taskReadStatus, boolean normalReadStatus) {
        this._id = _id;
        this.age = age;
        this.city = city;
        this.commentCount = commentCount;
        this.createTime = createTime;
        this.distance = distance;
        this.dynamicType = dynamicType;
        this.fansCount = fansCount;
        this.headImg = headImg;
        this.id = id;
        this.individualResume = individualResume;
        this.isFollow = isFollow;
        this.isLike = isLike;
        this.lat = lat;
        this.likedCount = likedCount;
        this.localAddress = localAddress;
        this.lon = lon;
        this.message = message;
        this.mobile = mobile;
        this.nickName = nickName;
        this.photos = photos;
        this.readCount = readCount;
        this.reason = reason;
        this.sex = sex;
        this.shareCount = shareCount;
        this.sortTime = sortTime;
        this.status = status;
        this.thumbnailImg = thumbnailImg;
        this.videoHeight = videoHeight;
        this.videoWidth = videoWidth;
        this.type = type;
        this.userId = userId;
        this.visitorInfos = visitorInfos;
        this.boxType = boxType;
        this.videoHallName = videoHallName;
        this.videoHallHeadimg = videoHallHeadimg;
        this.vId = vId;
        this.boxId = boxId;
        this.viewsNumber = viewsNumber;
        this.headImgs = headImgs;
        this.title = title;
        this.amount = amount;
        this.isAddReadCounts = isAddReadCounts;
        this.taskReadStatus = taskReadStatus;
        this.normalReadStatus = normalReadStatus;
    }

    /**
     * Leaves every reference field null, every number 0 and every boolean false, including
     * isAddReadCounts from its initializer; callers fill the fields through setters or direct
     * assignment.
     */
    public DynamicInfo() {
    }

    public int getVideoKind() {
        return videoKind;
    }

    public void setVideoKind(int videoKind) {
        this.videoKind = videoKind;
    }

    public List<String> getVisitorInfos() {
        return visitorInfos;
    }

    public void setVisitorInfos(List<String> visitorInfos) {
        this.visitorInfos = visitorInfos;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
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

    public long getVId() {
        return vId;
    }

    public void setVId(long vId) {
        this.vId = vId;
    }

    public long getBoxId() {
        return boxId;
    }

    public void setBoxId(long boxId) {
        this.boxId = boxId;
    }

    public int getViewsNumber() {
        return viewsNumber;
    }

    public void setViewsNumber(int viewsNumber) {
        this.viewsNumber = viewsNumber;
    }

    public List<String> getHeadImgs() {
        return headImgs;
    }

    public void setHeadImgs(List<String> headImgs) {
        this.headImgs = headImgs;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * Uses the get prefix for a boolean, so the JavaBeans property name is IsFollow; setIsFollow
     * below writes the same isFollow field.
     */
    public boolean getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(boolean follow) {
        isFollow = follow;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * isAddReadCounts/setAddReadCounts and getIsAddReadCounts/setIsAddReadCounts below are two
     * accessor pairs over the one field, so a value set through either pair is seen by both
     * getters.
     */
    public boolean isAddReadCounts() {
        return isAddReadCounts;
    }

    public void setAddReadCounts(boolean addReadCounts) {
        isAddReadCounts = addReadCounts;
    }

    public boolean getIsAddReadCounts() {
        return isAddReadCounts;
    }

    public void setIsAddReadCounts(boolean isAddReadCounts) {
        this.isAddReadCounts = isAddReadCounts;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * Sets readCount only; isAddReadCounts is not changed by it.
     */
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getIndividualResume() {
        return individualResume;
    }

    public void setIndividualResume(String individualResume) {
        this.individualResume = individualResume;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLocalAddress() {
        return localAddress;
    }

    public void setLocalAddress(String localAddress) {
        this.localAddress = localAddress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Takes an Integer and widens it to long on assignment, so 95 is stored as 95L; a null
     * argument is unboxed and throws NullPointerException.
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Assigned as given with no range check, so a negative amount is kept.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
