/*
 * Shows one chat room's live message feed in a RecyclerView over a blurred background and sends
 * the user's text messages to that room. When the view exists and the page first becomes visible,
 * joinChatRoom joins the room and loadHistoryMessages fills the adapter and registers for
 * EventBus. After that, onMessageEvent adds each incoming Message to the messages cache and, when
 * auto-scroll is on, to the adapter, either scrolling to the end or raising an unread counter. The
 * cache lets refreshMessageList rebuild the adapter on visibility changes, while showInputDialog
 * and sendTextMessage show a local copy of each outgoing message and update it from the send
 * callbacks. shouldSendTimeInfo and hasShowTimeFlag share the timeInfoCount and lastTimeInfoSent
 * state to decide which outgoing text carries a time marker in its extra.
 */
package com.ralrinor.faceshadow.home.near;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.ChatTimeInfo;
import com.ralrinor.faceshadow.customer.banner.view.BlurView;

import app.util.log.Logger;
import app.ui.dialog2.EmojiInputDialog;
import app.ui.dialog2.QuickReplyDialog;
import app.util.DensityUtils;
import app.util.JsonUtils;
import app.util.PhoneValidator;
import app.util.ToastUtils;
import app.prefs.PrivacyPrefs;
import app.user.UserSession;
import app.event.StringEvent;
import app.anim.BlurTransformation;
import app.chat.ui2.ChatMessageAdapter;
import app.share.CdnUrls;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ChatHallFragment extends Fragment {

    /**
     * Target id used to filter incoming events, address outgoing messages and query history;
     * joinChatRoom passes the same digits as a literal, so changing this field alone does not
     * change the room joined.
     */
    public String chatRoomId = "62786522";
    // 存储待发送的文本消息
    public String pendingText = null;
    public boolean keyboardShown;
    public ChatMessageAdapter chatAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * While false, onMessageEvent stores messages only in the cache and leaves the adapter
     * untouched until refreshMessageList copies the cache back in.
     */
    public boolean autoScroll = true;
    /**
     * Last value passed to setUserVisibleHint; handleUserVisibility compares it with the new
     * visibility.
     */
    public boolean visibleToUser = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_hall, container, false);
        // Binding has to happen before initViews, which reads the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens only in the history callbacks, so it is undone here together with
        // the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The layout listener sits on the activity's decor view, which outlives this fragment's
        // view, so it is detached explicitly.
        if (keyboardListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {

        // Only messages for this chat room are handled; every other EventBus Message is ignored.
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM
                && message.getTargetId().equals(chatRoomId)) {

            // 1. 将后端传来的数据对象加入缓存
            if (messages.size() < 100) {
                messages.add(message);
            } else {
                // At 100 cached messages the oldest is dropped before appending, so the cache
                // stays at 100, e.g. 100 → remove index 0 → 99 → add → 100.
                messages.remove(0);
                messages.add(message);
            }

            //获取当前组件是否可见
            int visible = mRecyclerView.getVisibility();
            String onMessageEventVisible = new StringBuilder().append("onMessageEvent:  visible  ==").append(visible == View.VISIBLE).toString();

            // With auto-scroll off or no root view, the message waits in the cache and the adapter
            // is left for refreshMessageList to rebuild.
            if (autoScroll && mRootView != null) {

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int scrollState = mRecyclerView.getScrollState();
                // At the bottom means the last adapter row is on screen and the list is idle, e.g.
                // 40 items with row 39 visible and no scroll is at the bottom, while row 38 is
                // not.
                boolean atBottom = childCount > 0 && (lastVisibleItemPosition == itemCount - 1) && scrollState == RecyclerView.SCROLL_STATE_IDLE;
                // For 5000 ms after a successful join (lastMessageTime is set there) any laid-out
                // list counts as at the bottom, so the initial flood of messages keeps following
                // the end.
                if (!atBottom && lastVisibleItemPosition != -1 && System.currentTimeMillis() - lastMessageTime < 5000) {
                    // 加入聊天室5秒内视为在底部
                    atBottom = true;

                }
                // A position of -1 means no rows are laid out yet, which is also treated as being
                // at the bottom.
                if (lastVisibleItemPosition == -1 || atBottom) {
                    // 已经在底部
                    chatAdapter.addMessage(message);

                    // The target index is read after addMessage, so it points at the new message.
                    mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                    chatAdapter.notifyDataSetChanged();
                } else {

                    chatAdapter.addMessage(message);
                    // Off the bottom, the message is still added but the view stays put and the
                    // label counts it, e.g. the 100th unread shows "99+条未读消息".
                    unreadCount++;
                    mTextUnreadCount.setVisibility(View.VISIBLE);
                    String unreadCountStr = unreadCount + "条未读消息";
                    if (unreadCount > 99) {
                        unreadCountStr = "99+条未读消息";
                    }
                    mTextUnreadCount.setText(unreadCountStr);

                }
            }

            // 与上一条消息间隔超过0.8s才计入发言次数
            long messageTime = System.currentTimeMillis();
            // Arrivals within 800 ms of the previous one do not add to timeInfoCount, e.g. three
            // messages 0.5 s apart count once; shouldSendTimeInfo adds to the same counter from
            // the send side.
            if (messageTime - lastMessageTimeMillis > 800) {
                timeInfoCount++;
            }
            lastMessageTimeMillis = messageTime;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBgChangeEvent(StringEvent event) {
        // Any StringEvent posted on the bus is taken as a new background address, converted by
        // CdnUrls and loaded blurred.
        String bgUrl = CdnUrls.toSyncCacheUrl(event.getText());
        loadBackground(bgUrl);
    }

    @OnClick({R.id.fy_input})
    public void onViewClicked(View view) {
        view.getId();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint checks this flag so that the join only starts once the views it uses
        // exist.
        viewCreated = true;
    }

    public void handleUserVisibility(boolean isVisible) {
        // Only a switch to hidden, while previously visible and joined, rebuilds the list; every
        // other combination, including becoming visible, turns auto-scroll off.
        if (!isVisible && visibleToUser && joinedRoom) {
            // 主动刷到底部
            refreshMessageList();
        } else {
            disableAutoScroll();
        }
    }

    public void refreshMessageList() {
        // Even when nothing can be redrawn, auto-scroll is turned back on.
        if (chatAdapter == null || messages == null || mRootView == null) {
            autoScroll = true;
            return;
        }
        mTextUnreadCount.setVisibility(View.GONE);
        unreadCount = 0;

        autoScroll = true;
        // The adapter is rebuilt from the cache alone, so rows that were only ever added to the
        // adapter, such as the muted notice from showMutedNotice, are gone after this.
        chatAdapter.clearMessages();
        chatAdapter.addMessages(messages);
        chatAdapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (mRecyclerView == null || chatAdapter == null) return;

        // With an empty adapter the index would be -1, so scrolling is skipped.
        if (chatAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Sends an information notification to the room and shows it locally as soon as the client
     * attaches it; it never enters the messages cache.
     */
    public final void showMutedNotice() {
        // 构造 InformationNotificationMessage
        InformationNotificationMessage notificationMessage = InformationNotificationMessage.obtain(
                "您已经被禁言，消息发送失败");

        // 构造一个通知消息作为显示
        Message tips = Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, notificationMessage);

        // 发送提示消息到聊天室
        RongIMClient.getInstance().sendMessage(tips, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                getChatAdapter(ChatHallFragment.this).addMessage(message);
                getChatAdapter(ChatHallFragment.this).notifyDataSetChanged();
                mRecyclerView.scrollToPosition(getChatAdapter(ChatHallFragment.this).getItemCount() - 1);
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Shows the message locally at once as sent, records it in the cache, then sends it or a
     * phone-masked copy, and patches the local copy's id and status from the callbacks.
     */
    public final void sendTextMessage(final String text) {
        TextMessage textMessage = TextMessage.obtain(text);
        // userInfo is built once from the session, but the avatar is read and set again on every
        // send, so a changed avatar shows on the next message.
        Uri avatar = Uri.parse(UserSession.getHeadImg());
        if (userInfo == null) {
            String userId = UserSession.getUserId();
            String nickname = UserSession.getNickName();
            userInfo = new UserInfo(userId, nickname, avatar);
        }
        userInfo.setPortraitUri(avatar);
        textMessage.setUserInfo(userInfo);

        // shouldSendTimeInfo updates counters and may reset them, so it must run exactly once per
        // send.
        if (shouldSendTimeInfo()) {
            textMessage.setExtra(timeInfoExtra);
        }

        // The phone check runs on the raw text, before any masking.
        boolean isMatch = PhoneValidator.containsPhoneNumber(text);

        // The local echo is given direction SEND, status SENT, the text object name and the
        // current time by hand so the adapter can draw it before the network responds.
        Message tempMessage = Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, textMessage);
        tempMessage.setMessageDirection(Message.MessageDirection.SEND);
        tempMessage.setSentStatus(Message.SentStatus.SENT);
        tempMessage.setObjectName("RC:TxtMsg");
        tempMessage.setSentTime(System.currentTimeMillis());
        chatAdapter.addMessage(tempMessage);
        chatAdapter.notifyDataSetChanged();

        mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);

        // Sent messages enter the cache without the 100-item trimming that onMessageEvent applies.
        messages.add(tempMessage);
        // 含手机号时改为发送脱敏后的消息
        Message finalMessage = isMatch ? buildTextMessage(text) : tempMessage;

        // The draft and the dialog text are cleared before the send result arrives, so a failed
        // send does not bring the text back.
        this.pendingText = null;
        if (inputDialog != null) {
            inputDialog.setText(null);
            inputDialog.setHint("发消息...");

        }

        RongIMClient.getInstance().sendMessage(finalMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
                // Copying the client's local id onto the echo is what lets the message-click
                // handler delete it by id later.
                tempMessage.setMessageId(message.getMessageId());
            }

            @Override
            public void onSuccess(Message message) {
                tempMessage.setSentStatus(message.getSentStatus());
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Being muted shows a toast and the muted notice; one other numeric code gets its
                // own toast, and any other error only updates the status.
                if (errorCode == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM) {
                    showToast("你被禁言，消息发送失败！");
                    showMutedNotice();
                } else if (errorCode.getValue() == 30001) {
                    showToast("当前网络不可用，消息发送失败");
                }
                // The echo takes the failed message's status so its row reflects the failure.
                tempMessage.setSentStatus(message.getSentStatus());
                chatAdapter.notifyDataSetChanged();
            }
        });
    }

    public QuickReplyDialog inputDialog;

    public final void showInputDialog() {
        // A new dialog is created on each call and replaces the stored reference that
        // sendTextMessage clears.
        inputDialog = new QuickReplyDialog(getActivity());
        inputDialog.show();
        inputDialog.setHint("发消息....");
        inputDialog.setText(pendingText);
        inputDialog.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10086)});
        inputDialog.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                String log = "onKey: " + keyCode;

                // Back dismisses the dialog on both key down and key up; returning false lets the
                // event keep propagating.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    inputDialog.dismiss();
                }
                return false;
            }
        });
        inputDialog.setInputListener(new EmojiInputDialog.InputListener() {
            @Override
            public void onSendClicked(String inputText) {
                // Empty input only shows a toast; anything else is sent as is.
                if (TextUtils.isEmpty(inputText)) {
                    showToast("请输入内容");
                } else {
                    pendingText = inputText;
                    sendTextMessage(inputText);
                }
            }

            @Override
            public void onEmojiToggled(boolean isEmojiPanelShown) {
                keyboardShown = isEmojiPanelShown;
            }
        });
        inputDialog.setSoftInputListener(new EmojiInputDialog.SoftInputListener() {
            @Override
            public void onSoftInputStateChanged(boolean visible) {
                // While the soft input is visible the input bar shows and the keyboard-height
                // filler hides, and the reverse when it closes.
                fyInput.setVisibility(visible ? View.VISIBLE : View.GONE);
                mFillView.setVisibility(visible ? View.GONE : View.VISIBLE);

                getChatAdapter(ChatHallFragment.this).notifyDataSetChanged();
            }
        });

    }

    public final void showToast(String content) {
        ToastUtils.show(content);
    }


    public void disableAutoScroll() {
        // 关闭自动滚动模式
        autoScroll = false;

    }

    // 未读消息数
    public int unreadCount = 0;

    public UserInfo userInfo;

    public boolean joinedRoom = false;

    /**
     * These static helpers forward to instance members so the anonymous callbacks can reach them;
     * each setter returns the value it assigns.
     */
    public static void showInputDialogFor(ChatHallFragment fragment) { //获取这个fragment在InputDialog弹出.
        fragment.showInputDialog();
    }

    public static ChatMessageAdapter getChatAdapter(ChatHallFragment fragment) { //获取这个fragment的ChatAdapter
        return fragment.chatAdapter;
    }

    public static int setTimeInfoCount(ChatHallFragment fragment, int setTimeInfoCount) {
        return fragment.timeInfoCount = setTimeInfoCount;
    }

    public static void showToastFor(ChatHallFragment fragment, String text) {
        fragment.showToast(text);
    }

    public static void showMutedNoticeFor(ChatHallFragment fragment) {
        fragment.showMutedNotice();
    }

    public static QuickReplyDialog getInputDialog(ChatHallFragment fragment) { //获取这个fragment的InputDialog
        return fragment.inputDialog;
    }

    public static String setPendingText(ChatHallFragment fragment, String text) {
        return fragment.pendingText = text;
    }

    public static boolean setKeyboardShown(ChatHallFragment fragment, boolean isShown) {
        return fragment.keyboardShown = isShown;
    }

    public static int getUnreadCount(ChatHallFragment fragment) { //获取这个fragment的未读消息数
        return fragment.unreadCount;
    }

    public static int setUnreadCount(ChatHallFragment fragment, int count) {
        return fragment.unreadCount = count;
    }

    public static LinearLayoutManager getLayoutManager(ChatHallFragment fragment) {
        return fragment.layoutManager;
    }

    /**
     * Returns the live cache itself, so changes made through it, such as the addAll after history
     * loads or the remove on message click, change the fragment's state.
     */
    public static ArrayList getMessages(ChatHallFragment fragment) {
        return fragment.messages;
    }

    public static void sendTextMessageFor(ChatHallFragment fragment, String text) {
        fragment.sendTextMessage(text);
    }

    public static boolean setJoinedRoom(ChatHallFragment fragment, boolean joinedRoom) {
        return fragment.joinedRoom = joinedRoom;
    }

    public static long setLastMessageTime(ChatHallFragment fragment, long lastMessageTime) {
        return fragment.lastMessageTime = lastMessageTime;
    }

    public static long setLastTimeInfoSent(ChatHallFragment fragment, long lastTimeInfoSent) {
        return fragment.lastTimeInfoSent = lastTimeInfoSent;
    }

    public static boolean hasShowTimeFlagFor(ChatHallFragment fragment, Message message) {
        return fragment.hasShowTimeFlag(message);
    }


    @BindView(R.id.fy_input)
    public FrameLayout fyInput;
    @BindView(R.id.text_unread)
    public TextView mTextUnreadCount;
    @BindView(R.id.imageView_bg)
    public ImageView mBgImageView;

    // 缓存聊天室消息
    public ArrayList<Message> messages = new ArrayList<>();
    @BindView(R.id.fillView)
    public View mFillView;
    @BindView(R.id.v_blur)
    public BlurView vBlur;

    /**
     * Loads the address into the background with a blur; on failure the bundled default image is
     * loaded with the same blur, and returning true stops Glide's own failure handling on the
     * target.
     */
    public final void loadBackground(String url) {
        RequestBuilder<Drawable> request = Glide.with(getContext())
                .load(url);
        request.apply(RequestOptions.bitmapTransform(
                new BlurTransformation(getContext())));

        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                RequestBuilder<Drawable> fallback = Glide.with(getContext())
                        .load(R.mipmap.icon_user_home_page_bg);
                fallback.apply(RequestOptions.bitmapTransform(
                        new BlurTransformation(getContext())));
                // Glide refuses a load started inside its own callback, so the fallback starts after it.
                ImageView background = mBgImageView;
                background.post(() -> fallback.into(background));
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });

        // The listener is attached before into() starts the request, so a failure is always routed
        // to the fallback.
        request.into(mBgImageView);
    }

    /**
     * The first visible hint after view creation joins the room and returns; later visible hints
     * turn auto-scroll on and rebuild from the cache, and hidden hints turn it off.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // A failed join leaves joinedRoom false, so each later visible hint retries.
        if (viewCreated && !joinedRoom && isVisibleToUser) {
            autoScroll = true;
            joinChatRoom();
            return;
        }
        if (isVisibleToUser) {
            // 上次停留在底部时滚动到底部
            if (layoutManager != null) {
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // lastItemCount is recorded by the scroll listener, e.g. 40 items with row 39 last
                // visible means the list was left at the bottom.
                if (lastVisibleItemPosition + 1 == lastItemCount) {
                    scrollToBottom();
                }
            }
        }
        if (isVisibleToUser) {
            // 页面对用户可见
            autoScroll = true;
            // With an empty cache, refreshMessageList is skipped so the adapter is not cleared.
            if (messages.size() == 0) return;

            // 重置为到底部状态（以刷新消息列表）
            refreshMessageList();
        } else {
            // 页面不可见
            disableAutoScroll();
        }
        String log = "setUserVisibleHint: " + isVisibleToUser;

    }

    public boolean viewCreated = false; // 标志 RecyclerView 是否初始化完毕
    public int lastItemCount = 0;

    public static String TAG = "ChatHallFragment";

    /**
     * Extra attached to the outgoing text that shouldSendTimeInfo picks; hasShowTimeFlag parses
     * extras of this shape through ChatTimeInfo.
     */
    public String timeInfoExtra = "{\"cmd\" : {\"haveShowTime\" : \"1\"},\"info\":{}}";
    /**
     * Arrival time of the previous incoming message, used only for the 800 ms counting rule.
     */
    public long lastMessageTimeMillis = System.currentTimeMillis();
    /**
     * Time of the last successful join, which starts the 5 s "treat as bottom" window in
     * onMessageEvent.
     */
    public long lastMessageTime;
    /**
     * Time of the newest time-marked message, restored from history and reset by
     * shouldSendTimeInfo.
     */
    public long lastTimeInfoSent = System.currentTimeMillis();
    /**
     * Counted messages since the last time marker, from both incoming and outgoing sides.
     */
    public int timeInfoCount = 0;  // 发言次数计数器
    /**
     * Time of the previous send, used only for the 800 ms counting rule on the sending side.
     */
    public long lastSendTimeMillis = System.currentTimeMillis();

    /**
     * Only text messages are inspected; any other object name, or a text without extra, counts as
     * unmarked.
     */
    public final boolean hasShowTimeFlag(Message message) {
        String objectName = message.getObjectName();
        String extra = null;
        switch (objectName) {
            case "RC:TxtMsg":
                TextMessage txtMessage = (TextMessage) message.getContent();
                extra = txtMessage.getExtra();
                break;

            default:
                return false;
        }
        if (extra == null) return false;

        // Besides a non-null result, the parsed cmd section must exist and report needShowTime.
        ChatTimeInfo chatTimeInfo = JsonUtils.parseObject(extra, ChatTimeInfo.class);
        if (chatTimeInfo != null
                && chatTimeInfo.getCmd() != null
                && chatTimeInfo.getCmd().needShowTime()) {
            return true;
        }
        return false;

    }


    @BindView(R.id.root_view)
    public FrameLayout mRootView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Joins the room (passing 30 as the message count), and on success starts the history load,
     * marks the room joined and stamps the join time; loadHistoryMessages is asynchronous, so
     * joinedRoom becomes true before history arrives.
     */
    public final void joinChatRoom() {
        RongIMClient.getInstance().joinChatRoom("62786522", 30, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

                loadHistoryMessages();
                joinedRoom = true;
                lastMessageTime = System.currentTimeMillis();

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                String error = "加入聊天室失败   onError:   errorCode ---" + errorCode.getValue();
                // Keeping this false lets the next visible hint retry the join.
                joinedRoom = false;
            }

        });
    }

    public void loadHistoryMessages() {
        // The adapter is cleared before the request, so the list stays empty until the callback
        // fills it.
        chatAdapter.clearMessages();
        // Asks for up to 50 messages of this room; the callback list is used newest-first until
        // reversed below.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.CHATROOM, chatRoomId, -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {

                Collections.reverse(messages);  // 翻转消息列表，确保消息按照时间从旧到新排列
                chatAdapter.addMessages(messages); // 添加历史消息到 List
                chatAdapter.notifyDataSetChanged();
                // History also goes into the cache, so refreshMessageList can rebuild it later.
                ChatHallFragment.getMessages(ChatHallFragment.this).addAll(messages);
                mRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                // Scans from newest to oldest for the latest time-marked message to restore the
                // marker state, e.g. 50 messages with the marker at index 45 give timeInfoCount 50
                // - 1 - 45 = 4.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    Message message = messages.get(i);
                    if (hasShowTimeFlag(message)) {
                        lastTimeInfoSent = message.getMessageDirection() == Message.MessageDirection.RECEIVE ? message.getReceivedTime() : message.getSentTime();
                        timeInfoCount = messages.size() - 1 - i;
                        break;
                    }
                }
                // Live events are only delivered after history is in place; registering on error
                // too keeps live messages flowing when history fails.
                if (!EventBus.getDefault().isRegistered(ChatHallFragment.this)) {
                    EventBus.getDefault().register(ChatHallFragment.this);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (!EventBus.getDefault().isRegistered(ChatHallFragment.this)) {
                    EventBus.getDefault().register(ChatHallFragment.this);
                }
            }
        });
    }

    /**
     * Builds the phone-masked copy with the current userInfo; no direction, status or extra is set
     * on it.
     */
    public final Message buildTextMessage(String text) {
        // 生成手机号脱敏后的 TextMessage
        MessageContent maskedMessage = TextMessage.obtain(PhoneValidator.maskPhoneNumber(text));
        maskedMessage.setUserInfo(userInfo);
        // 生成新的 Message 对象
        Message sendMessage = Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM,
                maskedMessage);
        return sendMessage;
    }

    /**
     * Marks a message when 5 minutes have passed since the last marker or the counter has reached
     * 50, then resets both, e.g. a count of 49 plus this send 1 s later reaches 50 and returns
     * true.
     */
    public final boolean shouldSendTimeInfo() {
        long millis = System.currentTimeMillis();
        // 与上一次发送间隔超过0.8s才计入发言次数
        long messageTime = millis;
        if (messageTime - lastSendTimeMillis > 800) {
            timeInfoCount++;
        }
        lastSendTimeMillis = messageTime;
        if (
                millis - lastTimeInfoSent < 5 * 60 * 1000 && timeInfoCount < 50) {
            return false;
        }
        lastTimeInfoSent = millis;
        timeInfoCount = 0;
        return true;

    }

    public final void setupRecyclerView() {
        // RecyclerView

        LinearLayoutManager mLayoutManager = layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        chatAdapter = new ChatMessageAdapter(getActivity());
        mRecyclerView.setAdapter(chatAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见view的位置
                int lastVisibleItemPosition = getLayoutManager(ChatHallFragment.this).findLastVisibleItemPosition();
                //获取总数
                lastItemCount = getLayoutManager(ChatHallFragment.this).getItemCount();
                //是否已滑到未读消息处
                boolean flag = (lastVisibleItemPosition + 1 > (lastItemCount - getUnreadCount(ChatHallFragment.this) - 2));
                String log = "lastVisibleItemPosition:   " + lastVisibleItemPosition + "   itemCount:  " + lastItemCount + "   boolean:  " + flag;
                if (flag && getUnreadCount(ChatHallFragment.this) > 0) {
                    mTextUnreadCount.setVisibility(View.GONE);
                    setUnreadCount(ChatHallFragment.this, 0);
                    getChatAdapter(ChatHallFragment.this).notifyDataSetChanged();
                }
                // Re-lays out the blur view on every scroll step so the blur follows the content.
                if (vBlur != null) {
                    //滑动时刷新模糊背景
                    Logger.log("滑动监听");
                    vBlur.requestLayout();
                }
            }
        });
        chatAdapter.setListener(new ChatMessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(Message message, int pos) {
                // Tapping a message removes it from the adapter and cache and deletes it from the
                // client's local store by the id copied in onAttached, then sends its text again
                // as a new message.
                chatAdapter.removeMessage(message);

                getMessages(ChatHallFragment.this).remove(message);
                int messageId = message.getMessageId();
                RongIMClient.getInstance().deleteMessages(new int[]{messageId}, null);
                TextMessage textMessage = (TextMessage) message.getContent();
                String txt = textMessage.getContent();
                sendTextMessageFor(ChatHallFragment.this, txt);
            }
        });

    }


    public final void initViews() {
        // 设置背景模糊效果
        String bgi = CdnUrls.toSyncCacheUrl(UserSession.getUser().getBgiImg());
        loadBackground(bgi);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFillView.getLayoutParams();

        // The filler takes the saved keyboard height so the layout matches the keyboard before it
        // has been measured again.
        params.height = PrivacyPrefs.getKeyboardHeight();

        fyInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showInputDialogFor(ChatHallFragment.this);
                //设置跳转到底部
                mRecyclerView.scrollToPosition(getChatAdapter(ChatHallFragment.this).getItemCount() - 1);
                mRecyclerView.requestLayout();
            }
        });
        mTextUnreadCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the unread label clears the label and the count and jumps to the newest
                // row.
                mTextUnreadCount.setVisibility(View.GONE);
                getChatAdapter(ChatHallFragment.this).notifyDataSetChanged();
                mRecyclerView.scrollToPosition(getChatAdapter(ChatHallFragment.this).getItemCount() - 1);
                setUnreadCount(ChatHallFragment.this, 0);
            }
        });

        // The adapter and layout manager are created here, after the listeners above, which only
        // read them when clicked.
        setupRecyclerView();

        registerKeyboardListener();
    }

    /**
     * Held so onDestroyView can detach it from the decor view's observer.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    // 注册键盘高度

    public final void registerKeyboardListener() {
        View decorView = getActivity().getWindow().getDecorView();
        ViewTreeObserver observer = decorView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                String log = "onGlobalLayout: rect.bottom-- " + rect.bottom;
                // Keyboard height is the decor view's height minus the bottom of the visible
                // frame, e.g. 2340 - 1500 = 840 px.
                int keyboardHeight = decorView.getHeight() - rect.bottom;
                // Differences of 100 dp or less are not taken as a keyboard, and nothing is saved
                // while the fragment is not visible.
                if (keyboardHeight > DensityUtils.dpToPx(100.0F) && isVisible()) {
                    PrivacyPrefs.setKeyboardHeight(keyboardHeight);

                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFillView.getLayoutParams();
                    lp.height = keyboardHeight;

                    // The listener removes itself after the first accepted measurement, so the
                    // height is saved once per view.
                    if (observer.isAlive()) {
                        observer.removeOnGlobalLayoutListener(this);
                    }
                }

            }
        });
    }



}
