/*
 * Movie box model filled from JSON by Gson, where @SerializedName maps server keys such as id,
 * maxUser and coverPic onto differently named fields. All fields are boxed and nullable. Each
 * field has a raw getter that returns it as is, plus a second getter under the JSON-style name
 * that replaces null with a default (0, "" or "0"), so callers need no null checks. The masked
 * constructor nulls selected arguments before delegating to the full constructor.
 */
package com.ralrinor.faceshadow.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * @名称：电影盒子model
 *
 */
public final class BoxInfo{
    @SerializedName("id")
    public Long boxId;
    @SerializedName("belongUserId")
    public Long belongId;
    @SerializedName("maxUser")
    public Integer maxCount;
    @SerializedName("onlyOppositeSex")
    public Integer dirSexIn;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("coverPic")
    public String cover;
    @SerializedName("linkIds")
    public String link;
    @SerializedName("chatGroupId")
    public String groupID;
    @SerializedName("viewsNumber")
    public Integer viewCount;
    @SerializedName("headImgs")
    public List<String> headIcons;
    @SerializedName("headImg")
    public String headImge;
    @SerializedName("nickName")
    public String nickName;

    /**
     * 4095 is 0xFFF, which sets all twelve mask bits, so every field starts null.
     */
    public BoxInfo() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    public BoxInfo(Long boxId, Long belongId, Integer maxCount, Integer dirSexIn, String mTitle, String cover, String link, String groupID, Integer viewCount, List<String> headIcons, String headImge, String nickName) {
        this.boxId = boxId;
        this.belongId = belongId;
        this.maxCount = maxCount;
        this.dirSexIn = dirSexIn;
        this.mTitle = mTitle;
        this.cover = cover;
        this.link = link;
        this.groupID = groupID;
        this.viewCount = viewCount;
        this.headIcons = headIcons;
        this.headImge = headImge;
        this.nickName = nickName;
    }

    // each set bit in mask replaces the matching argument with null
    public BoxInfo(Long boxId, Long belongId, Integer maxCount, Integer dirSexIn, String mTitle, String cover, String link, String groupID, Integer viewCount, List<String> headIcons, String headImge, String nickName, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 up to 0x800 match the twelve arguments in order. For example, mask 0x11
        // nulls boxId (bit 1) and mTitle (bit 0x10) and keeps the rest. The nickName test is
        // written the other way round but gives the same result.
        this((mask & 1) != 0 ? null : boxId, (mask & 2) != 0 ? null : belongId, (mask & 4) != 0 ? null : maxCount,
                (mask & 8) != 0 ? null : dirSexIn, (mask & 0x10) != 0 ? null : mTitle, (mask & 0x20) != 0 ? null : cover,
                (mask & 0x40) != 0 ? null : link, (mask & 0x80) != 0 ? null : groupID, (mask & 0x100) != 0 ? null : viewCount,
                (mask & 0x200) != 0 ? null : headIcons, (mask & 0x400) != 0 ? null : headImge, (mask & 0x800) == 0 ? nickName : null);
    }

    public final Long getBelongId() {
        return belongId;
    }

    /**
     * Unboxes with a 0 fallback, so a missing belongUserId reads as 0 instead of throwing.
     */
    public final long getBelongUserId() {
        return belongId != null ? belongId : 0;
    }

    public final Long getBoxId() {
        return boxId;
    }

    public final String getChatGroupId() {
        // Defaults to the string "0", not "", unlike the other string getters here.
        return groupID == null?"0":groupID;
    }

    public final String getCover() {
        return cover;
    }

    public final String getCoverPic() {
        return cover == null?"":cover;
    }

    public final Integer getDirSexIn() {
        return dirSexIn;
    }

    public final String getGroupID() {
        return groupID;
    }

    public final List<String> getHeadIcons() {
        return headIcons;
    }

    public final String getHeadImge() {
        return headImge;
    }

    public final List<String> getHeadImgs() {
        // When headIcons is null, each call returns a new empty list that is not stored, so adding
        // to it leaves the bean unchanged.
        return headIcons == null?new ArrayList<String>():headIcons;
    }

    /**
     * A missing id reads as 0, so a real 0 cannot be told apart from an absent id.
     */
    public final long getId() {
        return boxId != null ? boxId : 0;
    }

    public final String getLink() {
        return link;
    }

    public final String getLinkIds() {
        return link == null?"":link;
    }

    public final String getMHeadImge() {
        return headImge == null?"":headImge;
    }

    public final String getMTitle() {
        return mTitle;
    }

    public final Integer getMaxCount() {
        return maxCount;
    }

    public final int getMaxUser() {
        return maxCount != null ? maxCount : 0;
    }

    public final String getNickName() {
        return nickName;
    }

    public final String getNickNames() {
        return nickName == null?"":nickName;
    }

    public final int getOnlyOppositeSex() {
        return dirSexIn != null ? dirSexIn : 0;
    }

    public final String getTitle() {
        return mTitle == null ? "":mTitle;
    }

    public final Integer getViewCount() {
        return viewCount;
    }

    public final int getViewsNumber() {
        return viewCount != null ?viewCount: 0;
    }

    public final void setBelongId(Long belongId) {
        this.belongId = belongId;
    }

    public final void setBoxId(Long boxId) {
        this.boxId = boxId;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setDirSexIn(Integer dirSexIn) {
        this.dirSexIn = dirSexIn;
    }

    public final void setGroupID(String groupID) {
        this.groupID = groupID;
    }


    public final void setHeadIcons(List<String> headIcons) {
        this.headIcons = headIcons;
    }

    public final void setHeadImge(String headImge) {
        this.headImge = headImge;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public final void setMaxCount(Integer maxCount) {
        this.maxCount = maxCount;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

}
