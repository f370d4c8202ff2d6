/*
 * Carries two group ids as plain long fields, and both read 0 until their setter is called.
 */
package com.ralrinor.faceshadow.bean;

/*
*   旧分组和新分组id信息
* */
public class VideoGroupIdChangeEvent {
    public long oldGroupId;
    public long currentGroupId;

    public long getCurrentGroupId() {
        return currentGroupId;
    }

    public long getOldGroupId() {
        return oldGroupId;
    }

    public void setCurrentGroupId(long currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public void setOldGroupId(long oldGroupId) {
        this.oldGroupId = oldGroupId;
    }
}
