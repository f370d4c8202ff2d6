/*
 * Event carrying a group id, an object key, a failure reason code and an upload-again flag, all
 * four set by the constructor. uploadInfo and justRefreshUploadInfo are set afterwards through
 * their setters.
 */
package com.ralrinor.faceshadow.bean;

public class DeleteOrUploadAgainEvent {
    public long groupId;
	public String  objectKey;
    public int  failedReason;
    public boolean uploadAgain;
    /**
     * Not set by the constructor, so it stays null until setUploadInfo is called.
     */
    public UploadVideoInfo uploadInfo;

    /**
     * Starts false; only setJustRefreshUploadInfo changes it.
     */
    public boolean justRefreshUploadInfo = false;

    public int getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(int failedReason) {
        this.failedReason = failedReason;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public DeleteOrUploadAgainEvent(long groupId, String objectKey,int  failedReason,boolean uploadAgain) {
        this.groupId = groupId;
        this.objectKey = objectKey;
        this.failedReason = failedReason;
        this.uploadAgain = uploadAgain;
    }

    public String getObjectKey() {
        return this.objectKey;
    }



    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public boolean isUploadAgain() {
        return this.uploadAgain;
    }

    public void setUploadAgain(boolean uploadAgain) {
        this.uploadAgain = uploadAgain;
    }

    public UploadVideoInfo getUploadInfo() {
        return this.uploadInfo;
    }

    public void setUploadInfo(UploadVideoInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }
    public boolean isJustRefreshUploadInfo() {
        return this.justRefreshUploadInfo;
    }

    public void setJustRefreshUploadInfo(boolean justRefreshUploadInfo) {
        this.justRefreshUploadInfo = justRefreshUploadInfo;
    }
}
