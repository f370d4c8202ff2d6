/*
 * Carries the shared box id, the shared video id and the sharing user's name, all set together by
 * the only constructor. The ids are primitive longs and cannot be null.
 */
package com.ralrinor.faceshadow.bean;

public class BoxShareInfo {
    public long shareBoxId; //分享盒子id
    public long shareVideoId; //分享视频id
    public String shareUserName; //分享用户

    public BoxShareInfo(long shareBoxId, long shareVideoId, String shareUserName) {
        this.shareBoxId = shareBoxId;
        this.shareVideoId = shareVideoId;
        this.shareUserName = shareUserName;
    }

    public long getShareBoxId() {
        return this.shareBoxId;
    }

    public String getShareUserName() {
        return this.shareUserName;
    }

    public long getShareVideoId() {
        return this.shareVideoId;
    }

    public void setShareBoxId(long shareBoxId) {
        this.shareBoxId = shareBoxId;
    }

    public void setShareUserName(String shareUserName) {
        this.shareUserName = shareUserName;
    }

    public void setShareVideoId(long shareVideoId) {
        this.shareVideoId = shareVideoId;
    }
}
