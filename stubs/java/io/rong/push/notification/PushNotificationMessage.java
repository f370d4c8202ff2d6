// Stand-in for RongCloud's io.rong.push.notification.PushNotificationMessage (the IM cloud and its push channel are not available here).
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

/**
 * What a push says about a message: its conversation, type (object name), sender and the text to
 * show. {@link PushMessageReceiver} builds it from the push broadcast's extras.
 */
public class PushNotificationMessage {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String objectName;
    private final String senderName;
    private final String pushContent;

    PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String objectName,
                            String senderName, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.objectName = objectName;
        this.senderName = senderName;
        this.pushContent = pushContent;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{conversationType=" + conversationType + ", targetId='" + targetId
                + "', objectName='" + objectName + "', senderName='" + senderName + "', pushContent='"
                + pushContent + "'}";
    }
}
