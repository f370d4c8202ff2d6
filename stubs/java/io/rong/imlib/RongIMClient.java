// Stand-in for RongCloud IMLib's io.rong.imlib.RongIMClient (the IM cloud is not available here).
// The cloud's state lives in the in-process store ImCloud; see there how the backend's calls reach
// it and how a test sends as another user.
package io.rong.imlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * The IM client of this process. {@link #connect} logs in the user the backend issued a token to;
 * after that every call works on that user's data in {@link ImCloud}, which first takes what the
 * backend has asked of the cloud. Calls made while no user
 * is connected fail with {@link ErrorCode#RC_NET_CHANNEL_INVALID}. Callbacks run on the main
 * thread: at once when called there, otherwise posted to it. A received message goes to the
 * listener set with {@link #setOnReceiveMessageListener} on the thread that sent it.
 */
public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();
    private static Context context;
    private static OnReceiveMessageWrapperListener receiveMessageListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String currentUserId;
    private OnReceiveDestructionMessageListener destructionMessageListener;

    /**
     * Why a call failed. The values are the stand-in's own, except the ones the app compares
     * (30001, FORBIDDEN_IN_CHATROOM). The stand-in mutes nobody, so FORBIDDEN_IN_CHATROOM is never
     * raised.
     */
    public enum ErrorCode {
        RC_NET_CHANNEL_INVALID(30001),
        PARAMETER_ERROR(33003),
        NOT_IN_CHATROOM(23406),
        FORBIDDEN_IN_CHATROOM(23408),
        FILE_UPLOAD_FAILED(34002);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token belongs to no user. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /**
         * @param left    how many more messages of the same batch follow this one
         * @param offline whether the message arrived while this user was not connected
         */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface OnReceiveDestructionMessageListener {
        void onReceive(Message message);
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * The navigation and file server addresses of the cloud. The stand-in's cloud is in-process,
     * so they are not used.
     */
    public static void setServerInfo(String naviServer, String fileServer) {
    }

    /** Keeps the application context (uploaded files go to its cache) and registers the built-in types. */
    public static void init(Context appContext, String appKey, boolean enablePush) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        for (Class<? extends MessageContent> type : Arrays.<Class<? extends MessageContent>>asList(
                TextMessage.class, ImageMessage.class, GIFMessage.class, SightMessage.class, VoiceMessage.class,
                LocationMessage.class, InformationNotificationMessage.class)) {
            ImCloud.registerType(type);
        }
    }

    /**
     * Registers message types under their {@link MessageTag} names so received bodies are rebuilt
     * as them. Throws IllegalArgumentException for a type without the tag or a byte[] constructor.
     */
    public static void registerMessageType(List<Class<? extends MessageContent>> types) {
        for (Class<? extends MessageContent> type : types) {
            ImCloud.registerType(type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Logs in the user of {@code token}: onSuccess gets the user id, then the messages
     * that reached the user while not connected go to the receive listener (offline = true).
     */
    public static RongIMClient connect(String token, final ConnectCallback callback) {
        final String userId = ImCloud.userIdOf(token);
        if (userId == null) {
            instance.onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onTokenIncorrect();
                }
            });
            return instance;
        }
        if (instance.currentUserId != null && !instance.currentUserId.equals(userId)) {
            ImCloud.disconnect(instance.currentUserId);
        }
        instance.currentUserId = userId;
        ImCloud.takeFromBackend();
        final List<Message> pending = ImCloud.connect(userId);
        instance.onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(userId);
            }
        });
        instance.deliver(pending, true);
        return instance;
    }

    /** Logs the user out: nothing more reaches this client and it leaves its chat rooms. */
    public void logout() {
        ImCloud.disconnect(currentUserId);
        currentUserId = null;
    }

    /** Kept; the stand-in sends no self-destructing messages, so it is never called. */
    public void setOnReceiveDestructionMessageListener(OnReceiveDestructionMessageListener listener) {
        destructionMessageListener = listener;
    }

    // ---- sending ----

    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        send(message, null, callback);
    }

    public void sendLocationMessage(Message message, String pushContent, String pushData,
                                    IRongCallback.ISendMessageCallback callback) {
        send(message, null, callback);
    }

    /** Sends into a group or chat room, but only to the listed users. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                       String[] userIds, String pushContent, String pushData,
                                       IRongCallback.ISendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), userIds, callback);
    }

    /** Uploads the body's local file (reporting progress), then sends the message. */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 final IRongCallback.ISendMediaMessageCallback callback) {
        sendMedia(message, callback);
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, final SendImageMessageCallback callback) {
        sendMedia(Message.obtain(targetId, type, content), new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
                if (callback != null) callback.onAttached(message);
            }

            @Override
            public void onSuccess(Message message) {
                if (callback != null) callback.onSuccess(message);
            }

            @Override
            public void onError(Message message, ErrorCode errorCode) {
                if (callback != null) callback.onError(message, errorCode);
            }

            @Override
            public void onProgress(Message message, int progress) {
                if (callback != null) callback.onProgress(message, progress);
            }

            @Override
            public void onCanceled(Message message) {
            }
        });
    }

    private boolean attach(final Message message, final IRongCallback.ISendMessageCallback callback) {
        final String sender = currentUserId;
        if (message == null || message.getContent() == null || message.getTargetId() == null
                || message.getConversationType() == null) {
            fail(message, ErrorCode.PARAMETER_ERROR, callback);
            return false;
        }
        if (sender == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            fail(message, ErrorCode.RC_NET_CHANNEL_INVALID, callback);
            return false;
        }
        ImCloud.takeFromBackend();
        ImCloud.attach(sender, message);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onAttached(message);
            }
        });
        return true;
    }

    private void send(final Message message, String[] onlyTo, final IRongCallback.ISendMessageCallback callback) {
        if (!attach(message, callback)) {
            return;
        }
        dispatch(message, onlyTo, callback);
    }

    private void dispatch(final Message message, String[] onlyTo, final IRongCallback.ISendMessageCallback callback) {
        final ImCloud.Dispatch dispatch = ImCloud.dispatch(message.getSenderUserId(), message, onlyTo, false);
        if (dispatch.error != null) {
            fail(message, dispatch.error, callback);
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(message);
            }
        });
        deliver(dispatch.toConnectedClient, false);
    }

    private void sendMedia(final Message message, final IRongCallback.ISendMediaMessageCallback callback) {
        if (!attach(message, callback)) {
            return;
        }
        MediaMessageContent media = message.getContent() instanceof MediaMessageContent
                ? (MediaMessageContent) message.getContent() : null;
        if (media != null && media.getMediaUrl() == null) {
            Uri uploaded = upload(media.getLocalPath(), message, callback);
            if (uploaded == null) {
                ImCloud.failAttached(message.getSenderUserId(), message);
                fail(message, ErrorCode.FILE_UPLOAD_FAILED, callback);
                return;
            }
            media.setMediaUrl(uploaded);
            if (media instanceof SightMessage && ((SightMessage) media).getThumbUri() == null) {
                ((SightMessage) media).setThumbUri(firstFrame(media.getLocalPath(), uploaded));
            }
        }
        dispatch(message, null, callback);
    }

    /**
     * Copies the local file into the cloud's file area (the app cache's rong_media folder),
     * reporting each new whole percent; returns the stored file's URI, or null when the file
     * cannot be read.
     */
    private Uri upload(Uri localPath, final Message message, final IRongCallback.ISendMediaMessageCallback callback) {
        if (localPath == null || context == null) {
            return null;
        }
        File source = new File(localPath.getPath());
        File folder = new File(context.getCacheDir(), "rong_media");
        if (!source.isFile() || (!folder.isDirectory() && !folder.mkdirs())) {
            return null;
        }
        File target = new File(folder, UUID.randomUUID() + "-" + source.getName());
        long total = source.length();
        long copied = 0;
        int reported = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new java.io.FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
                final int percent = total == 0 ? 100 : (int) (copied * 100 / total);
                if (percent != reported) {
                    reported = percent;
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onProgress(message, percent);
                        }
                    });
                }
            }
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(target);
    }

    /** A JPEG of the video's first frame next to the uploaded file; the video itself when none can be read. */
    private Uri firstFrame(Uri localPath, Uri uploaded) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localPath.getPath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                File thumb = new File(new File(uploaded.getPath()).getParentFile(), UUID.randomUUID() + ".jpg");
                try (OutputStream out = new FileOutputStream(thumb)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                return Uri.fromFile(thumb);
            }
        } catch (RuntimeException | IOException e) {
            // No readable frame: the video stands for its own thumbnail.
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | IOException ignored) {
                // Nothing to release.
            }
        }
        return uploaded;
    }

    private void fail(final Message message, final ErrorCode code, final IRongCallback.ISendMessageCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(message, code);
            }
        });
    }

    /** Hands received messages to the receive listener, counting down {@code left}. */
    void deliver(List<Message> messages, boolean offline) {
        OnReceiveMessageWrapperListener listener = receiveMessageListener;
        if (listener == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            listener.onReceived(messages.get(i), messages.size() - 1 - i, false, offline);
        }
    }

    // ---- reading and changing the user's data ----

    /** Up to {@code count} messages before {@code oldestMessageId} (-1: the latest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, null, oldestMessageId, count,
                RongCommonDefine.GetMessageDirection.FRONT, callback);
    }

    /** Messages of one object name on one side of a message: FRONT older (newest first), BEHIND newer (oldest first). */
    public void getHistoryMessages(final Conversation.ConversationType type, final String targetId,
                                   final String objectName, final int baseMessageId, final int count,
                                   final RongCommonDefine.GetMessageDirection direction,
                                   ResultCallback<List<Message>> callback) {
        answer(callback, new Query<List<Message>>() {
            @Override
            public List<Message> run(String userId) {
                return ImCloud.history(userId, type, targetId, objectName, baseMessageId, count, direction);
            }
        });
    }

    /** The conversation, or null in onSuccess when it has no messages. */
    public void getConversation(final Conversation.ConversationType type, final String targetId,
                                ResultCallback<Conversation> callback) {
        answer(callback, new Query<Conversation>() {
            @Override
            public Conversation run(String userId) {
                return ImCloud.conversation(userId, type, targetId);
            }
        });
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    final Conversation.ConversationType... types) {
        answer(callback, new Query<List<Conversation>>() {
            @Override
            public List<Conversation> run(String userId) {
                return ImCloud.conversations(userId, new ArrayList<>(Arrays.asList(types)));
            }
        });
    }

    public void getUnreadCount(final Conversation.ConversationType type, final String targetId,
                               ResultCallback<Integer> callback) {
        answer(callback, new Query<Integer>() {
            @Override
            public Integer run(String userId) {
                return ImCloud.unreadCount(userId, type, targetId);
            }
        });
    }

    public void clearMessagesUnreadStatus(final Conversation.ConversationType type, final String targetId,
                                          ResultCallback<Boolean> callback) {
        answer(callback, new Query<Boolean>() {
            @Override
            public Boolean run(String userId) {
                return ImCloud.clearUnread(userId, type, targetId);
            }
        });
    }

    public void deleteMessages(final int[] messageIds, ResultCallback<Boolean> callback) {
        answer(callback, new Query<Boolean>() {
            @Override
            public Boolean run(String userId) {
                return ImCloud.deleteMessages(userId, messageIds);
            }
        });
    }

    public void clearMessages(final Conversation.ConversationType type, final String targetId,
                              ResultCallback<Boolean> callback) {
        answer(callback, new Query<Boolean>() {
            @Override
            public Boolean run(String userId) {
                return ImCloud.clearMessages(userId, type, targetId, 0);
            }
        });
    }

    /** Deletes the conversation's history sent at or before {@code recordTime} (0: all of it). */
    public void cleanRemoteHistoryMessages(final Conversation.ConversationType type, final String targetId,
                                           final long recordTime, final OperationCallback callback) {
        answer(operation(callback), new Query<Boolean>() {
            @Override
            public Boolean run(String userId) {
                return ImCloud.clearMessages(userId, type, targetId, recordTime);
            }
        });
    }

    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   ResultCallback<Boolean> callback) {
        answer(callback, new Query<Boolean>() {
            @Override
            public Boolean run(String userId) {
                return ImCloud.removeConversation(userId, type, targetId);
            }
        });
    }

    /** Joins a chat room, taking its last {@code defMessageCount} messages into the local history. */
    public void joinChatRoom(final String chatRoomId, final int defMessageCount, OperationCallback callback) {
        answer(operation(callback), new Query<Boolean>() {
            @Override
            public Boolean run(String userId) {
                return ImCloud.joinChatRoom(userId, chatRoomId, defMessageCount);
            }
        });
    }

    private interface Query<T> {
        T run(String userId);
    }

    private <T> void answer(final ResultCallback<T> callback, Query<T> query) {
        final String userId = currentUserId;
        if (userId == null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            });
            return;
        }
        ImCloud.takeFromBackend();
        final T result = query.run(userId);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(result);
            }
        });
    }

    private static ResultCallback<Boolean> operation(final OperationCallback callback) {
        return new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                if (callback != null) callback.onError(errorCode);
            }
        };
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
