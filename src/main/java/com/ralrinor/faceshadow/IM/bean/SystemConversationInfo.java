package com.ralrinor.faceshadow.IM.bean;

/**
 * The system-notice row of the conversation list: latest push title, text, time and unread count.
 */
public class SystemConversationInfo {
    public String title;
    public String content;
    public String time;
    public int unreadCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
