/*
 * Carries a group id and two flags about how far a video deletion reaches. All three are public
 * and default to 0 and false until set.
 */
package com.ralrinor.faceshadow.bean;

public class VideoDeletedEvent {
    public long groupId;
    /**
     * Both flags are independent, so any combination of the two can be sent.
     */
    public boolean deleteAllGroup;
    public boolean deleteLocalVideo;

    public long getGroupId() {
        return groupId;
    }

    public boolean isDeleteAllGroup() {
        return deleteAllGroup;
    }

    public boolean isDeleteLocalVideo() {
        return deleteLocalVideo;
    }

    public void setDeleteAllGroup(boolean deleteAllGroup) {
        this.deleteAllGroup = deleteAllGroup;
    }

    public void setDeleteLocalVideo(boolean deleteLocalVideo) {
        this.deleteLocalVideo = deleteLocalVideo;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
