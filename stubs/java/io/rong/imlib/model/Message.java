// Stand-in for RongCloud IMLib's io.rong.imlib.model.Message (the IM cloud is not available here).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;

/**
 * One message as a client holds it: its local id, the conversation it belongs to, who sent it,
 * its direction, send and receive times, status and body.
 */
public class Message implements Parcelable {
    public enum MessageDirection {
        SEND, RECEIVE
    }

    public enum SentStatus {
        SENDING, FAILED, SENT
    }

    /**
     * Flag bits of a received message; bit {@link #READ} is set once its conversation is read.
     */
    public static class ReceivedStatus {
        public static final int READ = 1;
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & READ) == READ;
        }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private ReceivedStatus receivedStatus;
    private SentStatus sentStatus;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private MessageContent content;
    private String extra;
    private ReadReceiptInfo readReceiptInfo;
    private String uId;
    private MessageConfig messageConfig;

    public Message() {
    }

    public Message(Parcel in) {
        String type = ParcelUtils.readFromParcel(in);
        conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
        targetId = ParcelUtils.readFromParcel(in);
        messageId = in.readInt();
        String direction = ParcelUtils.readFromParcel(in);
        messageDirection = direction == null ? null : MessageDirection.valueOf(direction);
        senderUserId = ParcelUtils.readFromParcel(in);
        Integer receivedFlag = ParcelUtils.readIntFromParcel(in);
        receivedStatus = receivedFlag == null ? null : new ReceivedStatus(receivedFlag);
        String sent = ParcelUtils.readFromParcel(in);
        sentStatus = sent == null ? null : SentStatus.valueOf(sent);
        receivedTime = in.readLong();
        sentTime = in.readLong();
        objectName = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in, MessageContent.class);
        extra = ParcelUtils.readFromParcel(in);
        uId = ParcelUtils.readFromParcel(in);
    }

    /**
     * A message to send: the object name comes from the body's {@link MessageTag}.
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.setTargetId(targetId);
        message.setConversationType(type);
        message.setContent(content);
        if (content != null) {
            MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
            if (tag != null) {
                message.setObjectName(tag.value());
            }
        }
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public ReadReceiptInfo getReadReceiptInfo() {
        return readReceiptInfo;
    }

    public void setReadReceiptInfo(ReadReceiptInfo readReceiptInfo) {
        this.readReceiptInfo = readReceiptInfo;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public MessageConfig getMessageConfig() {
        return messageConfig;
    }

    public void setMessageConfig(MessageConfig messageConfig) {
        this.messageConfig = messageConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, conversationType == null ? null : conversationType.name());
        ParcelUtils.writeToParcel(dest, targetId);
        dest.writeInt(messageId);
        ParcelUtils.writeToParcel(dest, messageDirection == null ? null : messageDirection.name());
        ParcelUtils.writeToParcel(dest, senderUserId);
        ParcelUtils.writeToParcel(dest, receivedStatus == null ? null : receivedStatus.getFlag());
        ParcelUtils.writeToParcel(dest, sentStatus == null ? null : sentStatus.name());
        dest.writeLong(receivedTime);
        dest.writeLong(sentTime);
        ParcelUtils.writeToParcel(dest, objectName);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, uId);
    }

    @Override
    public String toString() {
        return "Message{" + "conversationType=" + conversationType + ", targetId='" + targetId + '\''
                + ", messageId=" + messageId + ", messageDirection=" + messageDirection
                + ", senderUserId='" + senderUserId + '\'' + ", objectName='" + objectName + '\''
                + ", sentTime=" + sentTime + ", content=" + content + '}';
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
