/*
 * Reports upload progress as a total and a current length, together with a key, a success flag and
 * an old and a new group id. All fields are public and the accessors just read or write them.
 */
package com.ralrinor.faceshadow.bean;

/*
*   视频上传进度
* */
public class VideoUploadProgressEvent {
    // 总长度
    public long totalLength;
    // 当前上传长度
    public long currentLength;
    /**
     * Initialised here, so getKey returns a non-null value until setKey is called with null.
     */
    public String key = "";
    /**
     * Starts false, and only setSuccess changes it.
     */
    public boolean success = false;
    public long oldGroupId;
    public long newGroupId;

    public long getCurrentLength() {
        return currentLength;
    }

    public String getKey() {
        return key;
    }

    public long getNewGroupId() {
        return newGroupId;
    }

    public long getOldGroupId() {
        return oldGroupId;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setNewGroupId(long newGroupId) {
        this.newGroupId = newGroupId;
    }

    public void setOldGroupId(long oldGroupId) {
        this.oldGroupId = oldGroupId;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
