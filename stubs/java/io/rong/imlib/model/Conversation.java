// Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation (the IM cloud is not available here).
package io.rong.imlib.model;

/**
 * One conversation of the logged-in user as the stand-in store computes it from the stored
 * messages: its latest message, unread count and times.
 */
public class Conversation {
    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), CHATROOM("chatroom");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private String targetId;
    private int unreadMessageCount;
    private MessageContent latestMessage;
    private String senderUserId;
    private long receivedTime;
    private long sentTime;

    public static Conversation fromLatest(Message latest, int unreadMessageCount) {
        Conversation conversation = new Conversation();
        conversation.targetId = latest.getTargetId();
        conversation.unreadMessageCount = unreadMessageCount;
        conversation.latestMessage = latest.getContent();
        conversation.senderUserId = latest.getSenderUserId();
        conversation.receivedTime = latest.getReceivedTime();
        conversation.sentTime = latest.getSentTime();
        return conversation;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }
}
