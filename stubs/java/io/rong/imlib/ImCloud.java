// Stand-in for the RongCloud IM cloud itself, which cannot be had here. Not a class of the SDK:
// the io.rong stand-ins keep all server state in this one in-process store.
package io.rong.imlib;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM cloud as one in-process store: every user's stored messages (each user holds its own
 * copy, with its own local id), group and chat room members, and the messages a user has not yet
 * received because it was not connected.
 * <p>
 * Sending stores a copy for the sender and for each receiver. A receiver's copy is rebuilt from
 * the bytes of the body's {@code encode()} through the byte[] constructor of the type registered
 * under the body's object name, as a real receiver would rebuild it. Conversations, unread counts
 * and history pages are computed from the stored copies. Everything lives as long as the process.
 * <p>
 * The app's backend drives the cloud through its server API: it puts users into groups and takes
 * them out, and sends messages from its system accounts. The backend stand-in
 * (stubs/server/server.py) queues those calls; {@link #takeFromBackend()} takes them whenever the
 * client connects, sends or asks for its data. A test may send as any other user with
 * {@link #sendAs} (a friend on another device) and empties the store with {@link #reset()}.
 */
public final class ImCloud {
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    private static final Map<String, List<Message>> boxes = new HashMap<>();
    private static final Map<String, Map<String, Integer>> removedConversations = new HashMap<>();
    private static final Map<String, Set<String>> groups = new HashMap<>();
    private static final Map<String, Set<String>> chatRooms = new HashMap<>();
    private static final Map<String, List<Message>> roomLogs = new HashMap<>();
    private static final Map<String, List<Message>> undelivered = new HashMap<>();
    private static String connectedUserId;
    private static int nextMessageId = 1;

    private ImCloud() {
    }

    /**
     * Carries out what the backend stand-in at the setting faceshadow.server queued for the cloud
     * since the last call (GET /im/pending, a JSON list of calls): "group/join" and "group/quit"
     * add and remove groupId's userIds, "group/dismiss" drops the group, and
     * "message/private/publish" sends content (the JSON of the body's encode()) of objectName from
     * fromUserId to toUserId. Without the setting, or when the backend does not answer, nothing is taken.
     */
    static void takeFromBackend() {
        String server = System.getProperty("faceshadow.server");
        if (server == null || server.isEmpty()) {
            return;
        }
        JSONArray calls;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/im/pending").openConnection();
            try (InputStream in = connection.getInputStream()) {
                calls = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            return;
        }
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.optJSONObject(i);
            String groupId = call.optString("groupId");
            JSONArray userIds = call.optJSONArray("userIds");
            List<String> users = new ArrayList<>();
            for (int j = 0; userIds != null && j < userIds.length(); j++) {
                users.add(userIds.optString(j));
            }
            String name = call.optString("call");
            if (name.equals("message/private/publish")) {
                String objectName = call.optString("objectName");
                byte[] content = call.optString("content").getBytes(StandardCharsets.UTF_8);
                if (types.containsKey(objectName)) {
                    sendAs(call.optString("fromUserId"), Conversation.ConversationType.PRIVATE,
                            call.optString("toUserId"), decode(objectName, types.get(objectName), content));
                }
            } else {
                synchronized (ImCloud.class) {
                    if (name.equals("group/join")) {
                        members(groups, groupId).addAll(users);
                    } else if (name.equals("group/quit")) {
                        members(groups, groupId).removeAll(users);
                    } else if (name.equals("group/dismiss")) {
                        groups.remove(groupId);
                    }
                }
            }
        }
    }

    /**
     * Sends {@code content} as {@code senderUserId}, the way the server's own send API would, and
     * hands it to the connected client if that client is a receiver. Returns the sender's copy.
     */
    public static Message sendAs(String senderUserId, Conversation.ConversationType type, String targetId,
                                 MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        attach(senderUserId, message);
        Dispatch dispatch = dispatch(senderUserId, message, null, true);
        RongIMClient.getInstance().deliver(dispatch.toConnectedClient, false);
        return message;
    }

    /** Forgets every message, group and chat room. */
    public static synchronized void reset() {
        boxes.clear();
        removedConversations.clear();
        groups.clear();
        chatRooms.clear();
        roomLogs.clear();
        undelivered.clear();
        connectedUserId = null;
        nextMessageId = 1;
    }

    // ---- used by the client stand-in ----

    static synchronized void registerType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        try {
            type.getConstructor(byte[].class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(type.getName() + " has no byte[] constructor", e);
        }
        types.put(tag.value(), type);
    }

    /**
     * The user a token logs in: the app's server issues tokens through im/getIMToken, naming their
     * user as "rc-&lt;userId&gt;-&lt;hash&gt;".
     */
    static synchronized String userIdOf(String token) {
        if (token == null || !token.startsWith("rc-") || token.lastIndexOf('-') <= 3) {
            return null;
        }
        return token.substring(3, token.lastIndexOf('-'));
    }

    /** Marks {@code userId} connected and returns what reached it while it was not. */
    static synchronized List<Message> connect(String userId) {
        connectedUserId = userId;
        List<Message> pending = undelivered.remove(userId);
        return pending == null ? new ArrayList<Message>() : pending;
    }

    static synchronized void disconnect(String userId) {
        if (userId != null && userId.equals(connectedUserId)) {
            connectedUserId = null;
        }
        for (Set<String> roomMembers : chatRooms.values()) {
            roomMembers.remove(userId);
        }
    }

    /**
     * Gives an outgoing message its sender fields, time and (for a stored type) its id, and keeps
     * the sender's copy with status SENDING.
     */
    static synchronized void attach(String senderUserId, Message message) {
        MessageTag tag = tagOf(message.getContent());
        message.setObjectName(tag.value());
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        long now = System.currentTimeMillis();
        message.setSentTime(now);
        message.setReceivedTime(now);
        message.setUId(UUID.randomUUID().toString());
        if (isPersisted(tag)) {
            message.setMessageId(nextMessageId++);
            box(senderUserId).add(copyOf(message));
        } else {
            message.setMessageId(-1);
        }
    }

    static final class Dispatch {
        RongIMClient.ErrorCode error;
        final List<Message> toConnectedClient = new ArrayList<>();
    }

    /**
     * Hands an attached message to its receivers: the other user of a private chat, the members
     * of a group or chat room, or only {@code onlyTo} when given. Sets the final sent status on
     * the message and on the sender's copy. A client must have joined a chat room to send to it;
     * a send {@code fromServer} need not.
     */
    static synchronized Dispatch dispatch(String senderUserId, Message message, String[] onlyTo, boolean fromServer) {
        Dispatch dispatch = new Dispatch();
        String targetId = message.getTargetId();
        Conversation.ConversationType type = message.getConversationType();
        Set<String> receivers = new LinkedHashSet<>();
        switch (type) {
            case PRIVATE:
                receivers.add(targetId);
                break;
            case GROUP:
                receivers.addAll(members(groups, targetId));
                receivers.remove(senderUserId);
                break;
            case CHATROOM:
                Set<String> roomMembers = members(chatRooms, targetId);
                if (!fromServer && !roomMembers.contains(senderUserId)) {
                    dispatch.error = RongIMClient.ErrorCode.NOT_IN_CHATROOM;
                    setSentStatus(senderUserId, message, Message.SentStatus.FAILED);
                    return dispatch;
                }
                receivers.addAll(roomMembers);
                receivers.remove(senderUserId);
                break;
        }
        if (onlyTo != null) {
            receivers.retainAll(Arrays.asList(onlyTo));
        }
        setSentStatus(senderUserId, message, Message.SentStatus.SENT);
        MessageTag tag = tagOf(message.getContent());
        if (type == Conversation.ConversationType.CHATROOM && isPersisted(tag)) {
            roomLog(targetId).add(copyOf(message));
        }
        byte[] encoded = message.getContent().encode();
        for (String receiver : receivers) {
            Message copy = new Message();
            copy.setConversationType(type);
            copy.setTargetId(type == Conversation.ConversationType.PRIVATE ? senderUserId : targetId);
            copy.setSenderUserId(senderUserId);
            copy.setMessageDirection(Message.MessageDirection.RECEIVE);
            copy.setReceivedStatus(new Message.ReceivedStatus(0));
            copy.setSentStatus(Message.SentStatus.SENT);
            copy.setSentTime(message.getSentTime());
            copy.setReceivedTime(System.currentTimeMillis());
            copy.setObjectName(message.getObjectName());
            copy.setContent(decode(message.getObjectName(), message.getContent().getClass(), encoded));
            copy.setExtra(message.getExtra());
            copy.setUId(message.getUId());
            copy.setMessageConfig(message.getMessageConfig());
            if (isPersisted(tag)) {
                copy.setMessageId(nextMessageId++);
                box(receiver).add(copyOf(copy));
            } else {
                copy.setMessageId(-1);
            }
            if (receiver.equals(connectedUserId)) {
                dispatch.toConnectedClient.add(copy);
            } else if (isPersisted(tag) && type != Conversation.ConversationType.CHATROOM) {
                queue(undelivered, receiver, copy);
            }
        }
        return dispatch;
    }

    static synchronized void failAttached(String senderUserId, Message message) {
        setSentStatus(senderUserId, message, Message.SentStatus.FAILED);
    }

    static synchronized boolean joinChatRoom(String userId, String roomId, int pullCount) {
        members(chatRooms, roomId).add(userId);
        List<Message> log = roomLog(roomId);
        List<Message> box = box(userId);
        int from = pullCount > 0 ? Math.max(0, log.size() - pullCount) : log.size();
        for (Message logged : log.subList(from, log.size())) {
            if (findByUId(box, logged.getUId()) != null) {
                continue;
            }
            Message copy = copyOf(logged);
            copy.setMessageId(nextMessageId++);
            if (!userId.equals(logged.getSenderUserId())) {
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                copy.setReceivedStatus(new Message.ReceivedStatus(0));
                copy.setContent(decode(logged.getObjectName(), logged.getContent().getClass(), logged.getContent().encode()));
            }
            box.add(copy);
        }
        return true;
    }

    /**
     * A page of one conversation: with no object name and FRONT, the {@code count} messages before
     * {@code anchorId} (all of them when the anchor is -1 or 0), newest first; BEHIND gives the
     * ones after it, oldest first.
     */
    static synchronized List<Message> history(String owner, Conversation.ConversationType type, String targetId,
                                              String objectName, int anchorId, int count,
                                              RongCommonDefine.GetMessageDirection direction) {
        boolean older = direction == RongCommonDefine.GetMessageDirection.FRONT;
        List<Message> page = new ArrayList<>();
        List<Message> box = box(owner);
        for (int i = box.size() - 1; i >= 0; i--) {
            Message message = box.get(older ? i : box.size() - 1 - i);
            if (!inConversation(message, type, targetId)) continue;
            if (objectName != null && !objectName.equals(message.getObjectName())) continue;
            if (older && anchorId > 0 && message.getMessageId() >= anchorId) continue;
            if (!older && message.getMessageId() <= anchorId) continue;
            page.add(copyOf(message));
            if (page.size() == count) break;
        }
        return page;
    }

    static synchronized Conversation conversation(String owner, Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : conversations(owner, Collections.singletonList(type))) {
            if (conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    /** The owner's conversations of the given types, the one with the latest message first. */
    static synchronized List<Conversation> conversations(String owner, List<Conversation.ConversationType> kinds) {
        Map<String, Message> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        Map<String, Integer> removed = removedOf(owner);
        for (Message message : box(owner)) {
            if (!kinds.contains(message.getConversationType())
                    || message.getConversationType() == Conversation.ConversationType.CHATROOM) continue;
            String key = keyOf(message.getConversationType(), message.getTargetId());
            Integer removedUpTo = removed.get(key);
            if (removedUpTo != null && message.getMessageId() <= removedUpTo) continue;
            latest.put(key, message);
            int count = unread.containsKey(key) ? unread.get(key) : 0;
            unread.put(key, count + (isUnread(message) ? 1 : 0));
        }
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Message> entry : latest.entrySet()) {
            Message message = entry.getValue();
            list.add(Conversation.fromLatest(copyOf(message),
                    unread.get(entry.getKey())));
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    static synchronized int unreadCount(String owner, Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversation(owner, type, targetId);
        return conversation == null ? 0 : conversation.getUnreadMessageCount();
    }

    static synchronized boolean clearUnread(String owner, Conversation.ConversationType type, String targetId) {
        for (Message message : box(owner)) {
            if (inConversation(message, type, targetId) && message.getReceivedStatus() != null) {
                message.setReceivedStatus(new Message.ReceivedStatus(
                        message.getReceivedStatus().getFlag() | Message.ReceivedStatus.READ));
            }
        }
        return true;
    }

    static synchronized boolean deleteMessages(String owner, int[] messageIds) {
        boolean any = false;
        for (int id : messageIds) {
            for (Iterator<Message> it = box(owner).iterator(); it.hasNext(); ) {
                if (it.next().getMessageId() == id) {
                    it.remove();
                    any = true;
                }
            }
        }
        return any;
    }

    /** Deletes the conversation's messages sent at or before {@code recordTime}; 0 deletes all. */
    static synchronized boolean clearMessages(String owner, Conversation.ConversationType type, String targetId,
                                              long recordTime) {
        for (Iterator<Message> it = box(owner).iterator(); it.hasNext(); ) {
            Message message = it.next();
            if (inConversation(message, type, targetId) && (recordTime == 0 || message.getSentTime() <= recordTime)) {
                it.remove();
            }
        }
        return true;
    }

    /** Hides the conversation until a newer message arrives in it; its messages stay. */
    static synchronized boolean removeConversation(String owner, Conversation.ConversationType type, String targetId) {
        int lastId = 0;
        for (Message message : box(owner)) {
            if (inConversation(message, type, targetId)) {
                lastId = Math.max(lastId, message.getMessageId());
            }
        }
        if (lastId == 0) {
            return false;
        }
        removedOf(owner).put(keyOf(type, targetId), lastId);
        return true;
    }

    // ---- helpers ----

    private static MessageTag tagOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(content.getClass().getName() + " has no @MessageTag");
        }
        return tag;
    }

    private static boolean isPersisted(MessageTag tag) {
        return (tag.flag() & (MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)) != 0;
    }

    private static boolean isUnread(Message message) {
        if (message.getMessageDirection() != Message.MessageDirection.RECEIVE || message.getReceivedStatus() == null
                || message.getReceivedStatus().isRead()) {
            return false;
        }
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & MessageTag.ISCOUNTED) != 0;
    }

    /** Rebuilds a body from its bytes through the type registered for its object name. */
    private static MessageContent decode(String objectName, Class<? extends MessageContent> senderType, byte[] data) {
        Class<? extends MessageContent> type = types.containsKey(objectName) ? types.get(objectName) : senderType;
        try {
            Constructor<? extends MessageContent> constructor = type.getConstructor(byte[].class);
            return constructor.newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + objectName + " with " + type.getName(), e);
        }
    }

    private static void setSentStatus(String owner, Message message, Message.SentStatus status) {
        message.setSentStatus(status);
        Message stored = findById(box(owner), message.getMessageId());
        if (stored != null) {
            stored.setSentStatus(status);
        }
    }

    private static boolean inConversation(Message message, Conversation.ConversationType type, String targetId) {
        return message.getConversationType() == type && message.getTargetId().equals(targetId);
    }

    private static String keyOf(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private static Message findById(List<Message> list, int messageId) {
        for (Message message : list) {
            if (message.getMessageId() == messageId && messageId > 0) return message;
        }
        return null;
    }

    private static Message findByUId(List<Message> list, String uId) {
        for (Message message : list) {
            if (uId.equals(message.getUId())) return message;
        }
        return null;
    }

    private static List<Message> box(String owner) {
        List<Message> box = boxes.get(owner);
        if (box == null) {
            box = new ArrayList<>();
            boxes.put(owner, box);
        }
        return box;
    }

    private static List<Message> roomLog(String roomId) {
        List<Message> log = roomLogs.get(roomId);
        if (log == null) {
            log = new ArrayList<>();
            roomLogs.put(roomId, log);
        }
        return log;
    }

    private static Map<String, Integer> removedOf(String owner) {
        Map<String, Integer> removed = removedConversations.get(owner);
        if (removed == null) {
            removed = new HashMap<>();
            removedConversations.put(owner, removed);
        }
        return removed;
    }

    private static Set<String> members(Map<String, Set<String>> map, String id) {
        Set<String> set = map.get(id);
        if (set == null) {
            set = new LinkedHashSet<>();
            map.put(id, set);
        }
        return set;
    }

    private static void queue(Map<String, List<Message>> map, String id, Message message) {
        List<Message> list = map.get(id);
        if (list == null) {
            list = new ArrayList<>();
            map.put(id, list);
        }
        list.add(message);
    }

    /** A separate Message with the same fields; the body is shared. */
    static Message copyOf(Message source) {
        Message copy = new Message();
        copy.setConversationType(source.getConversationType());
        copy.setTargetId(source.getTargetId());
        copy.setMessageId(source.getMessageId());
        copy.setMessageDirection(source.getMessageDirection());
        copy.setSenderUserId(source.getSenderUserId());
        copy.setReceivedStatus(source.getReceivedStatus() == null ? null
                : new Message.ReceivedStatus(source.getReceivedStatus().getFlag()));
        copy.setSentStatus(source.getSentStatus());
        copy.setReceivedTime(source.getReceivedTime());
        copy.setSentTime(source.getSentTime());
        copy.setObjectName(source.getObjectName());
        copy.setContent(source.getContent());
        copy.setExtra(source.getExtra());
        copy.setReadReceiptInfo(source.getReadReceiptInfo());
        copy.setUId(source.getUId());
        copy.setMessageConfig(source.getMessageConfig());
        return copy;
    }
}
