package com.ralrinor.faceshadow.home.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.LocationMessagePickActivity;
import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.bean.ChatTimeInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.dynamic.ImageTextDynamicDetailActivity;
import com.ralrinor.faceshadow.dynamic.VideoDynamicDetailActivity;
import com.ralrinor.faceshadow.home.publish.AlbumActivity;
import com.ralrinor.faceshadow.home.publish.CameraActivity;
import com.ralrinor.faceshadow.home.publish.VideoPreviewActivity;
import com.ralrinor.faceshadow.home.publish.media.AlbumData;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.share.BoxRoomController;
import app.util.PermissionChecker;
import app.util.DateUtils;
import app.util.ToastUtils;
import app.util.JsonUtils;
import app.util.StatusBarUtils;
import app.util.permission.PermissionRequester;
import app.event.IntValueEvent;
import app.chat.ui.ChatMessageAdapter;
import app.camera.BaseMediaAlbumFragment;
import app.navigation.VideoNavigator;
import app.location.DistanceUtils;
import app.location.LocationHelper;
import app.user.UserSession;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import com.sj.emoji.DefEmoticons;
import com.sj.emoji.EmojiBean;
import com.sj.emoji.EmojiDisplay;
import com.sj.emoji.EmojiSpan;
import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.utils.imageloader.ImageBase;

import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.FaceEmoticonsKeyBoard;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.FuncLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends BaseActivity implements FuncLayout.OnFuncKeyBoardListener {
    @BindView(R.id.message_recycler_view)
    public RecyclerView mMessageRecyclerView;
    @BindView(R.id.layout_send_more)
    public LinearLayout mLayoutSendMore;
    @BindView(R.id.message_send)
    public Button mMessageSend;
    @BindView(R.id.text_unread)
    public TextView mTextUnread;
    @BindView(R.id.text_name)
    public TextView mTextName;
    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.text_time)
    public TextView mTextDistanceAndTime;
    @BindView(R.id.layout_black_view)
    public FrameLayout mLayoutBlackView;
    @BindView(R.id.content_view)
    public RelativeLayout mContentView;

    public ChatMessageAdapter adapter;
    public IMUserInfo userInfo;
    public LinearLayoutManager layoutManager;

    /**
     * -1 loads the newest page of history. After each load, it holds the id of the top-most loaded
     * message.
     */
    public int lastMessageId = -1;
    public int unreadCount = 0;

    public String targetUserId;
    public String distance;

    /**
     * The extra attached to a message that should display its send time. isShowTimeMessage reads
     * it back through ChatTimeInfo.
     */
    public String showTimeExtra = "{\"cmd\" : {\"haveShowTime\" : \"1\"},\"info\":{}}";
    public long lastShowTimeMillis = System.currentTimeMillis();
    public int messageCounter = 0;
    public long lastReceiveMillis = System.currentTimeMillis();
    public long lastSendMillis = System.currentTimeMillis();

    /**
     * The extra keys must match the ones read in onCreate.
     */
    public static void start(Activity activity, String targetUserId, IMUserInfo userInfo) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("toChatUserId", targetUserId);
        intent.putExtra("userInfo", userInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        StatusBarUtils.setLightStatusBar(this, true);

        targetUserId = getIntent().getStringExtra("toChatUserId");
        userInfo = getIntent().getParcelableExtra("userInfo");

        // Everything after this reads userInfo, such as the nickname, the coordinates and the
        // avatar. Without it the screen closes before any view is bound.
        if (userInfo == null) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }

        // Holds the peer id while this chat is in front. onPause clears it and onResume sets it
        // again.
        FaceShadowApplication.currentChatUserId = targetUserId;

        // Must run before loadHistoryMessages, whose callback uses the adapter, the layout manager
        // and the refresh layout.
        initRecyclerView();

        loadHistoryMessages(lastMessageId);

        EventBus.getDefault().register(this);
        checkConversation();
        initEmoticonKeyboard();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new IntValueEvent(0));
        EventBus.getDefault().unregister(this);
    }

    public final void checkConversation() {
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE,
                targetUserId,
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // Sending stays enabled only when the conversation lookup succeeds.
                        mMessageSend.setEnabled(true);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast("会话连接失败...");
                        mMessageSend.setEnabled(false);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                && (message.getSenderUserId().equals(targetUserId) || message.getTargetId().equals(targetUserId))) {
            int first = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            int childCount = layoutManager.getChildCount();
            int itemCount = layoutManager.getItemCount();
            int scrollState = mMessageRecyclerView.getScrollState();
            // True only when rows are laid out, the last item is visible and the list is idle
            // (scroll state 0). In that case a new message scrolls into view; otherwise it raises
            // the unread counter.
            boolean isScrollBottom = (childCount > 0) && (lastVisiblePosition == itemCount - 1) && (scrollState == 0);

            String firstLog = "onMessageEvent:---> first " + first;
            String lastLog = "onMessageEvent:---> lastVisiblePosition " + lastVisiblePosition;
            adapter.addMessage(message);

            if (isScrollBottom) {
                adapter.notifyDataSetChanged();
                mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            } else {
                unreadCount++;
                mTextUnread.setVisibility(View.VISIBLE);
                String unReadTxt = unreadCount + "条未读消息";
                // The counter keeps growing, but the label stops at "99+" once it passes 99.
                if (unreadCount > 99) {
                    unReadTxt = "99+" + "条未读消息";
                }
                mTextUnread.setText(unReadTxt);
            }
            // The chat is open, so the peer conversation is marked read as each matching message
            // arrives.
            RongIMClient.getInstance().clearMessagesUnreadStatus(
                    Conversation.ConversationType.PRIVATE,
                    message.getTargetId(), null);

            long currentTimeMillis = System.currentTimeMillis();
            // Incoming messages count toward the 15-message time rule only when they arrive more
            // than 800 ms after the previous one, so a burst counts once.
            if (currentTimeMillis - lastReceiveMillis > 800) {
                messageCounter++;
            }
            lastReceiveMillis = currentTimeMillis;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        FaceShadowApplication.currentChatUserId = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        FaceShadowApplication.currentChatUserId = targetUserId;
    }

    private final OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            ArrayList<Message> messages = adapter.getMessages();

            if (messages.size() > 0) {
                // Index 0 is the top-most loaded message, so the next page is fetched from before
                // it.
                lastMessageId = messages.get(0).getMessageId();
            }

            loadHistoryMessages(lastMessageId);
        }
    };

    @OnClick({
            R.id.icon_top,
            R.id.layout_camera,
            R.id.layout_image,
            R.id.layout_location,
            R.id.text_unread,
            R.id.image_back,
            R.id.layout_black_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icon_top: {
                // 查看用户详情
                UserHomePageActivity.start(ChatActivity.this, targetUserId);
            }
            break;
            case R.id.layout_camera: {
                // 打开相机
                PermissionChecker.check(ChatActivity.this, new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            openCamera();
                        } else {
                            PermissionsActivity.startPermissionRequest(ChatActivity.this,
                                    "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限",
                                    10325,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
            }
            break;
            case R.id.layout_image: {
                // 打开相册
                PermissionChecker.check(ChatActivity.this, new PermissionChecker.PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            // Request code 10007 is matched in onActivityResult with result code
                            // 20003.
                            AlbumActivity.launch(ChatActivity.this, 9, BaseMediaAlbumFragment.MediaType.PIC_AND_VIDEO, false, false, 10007);
                            hideSendMore();
                        } else {
                            PermissionsActivity.startPermissionRequest(ChatActivity.this,
                                    "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限",
                                    10325,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                });
            }
            break;
            case R.id.layout_location: {
                // 发送位置
                LocationMessagePickActivity.launch(ChatActivity.this, 20006, true);
                hideSendMore();
            }
            break;
            case R.id.text_unread: {
                // 未读信息
                mTextUnread.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                unreadCount = 0;
            }
            break;
            case R.id.image_back: {
                // 返回
                finish();
            }
            break;
            case R.id.layout_black_view: {
                // 隐藏发送其他信息条
                hideSendMore();
            }
            break;

            default:
                break;
        }
    }

    public static int messageWhat = 1001;
    //在主线程里面处理消息并更新UI界面
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            if (msg.what == messageWhat) {
                if (pendingIndex == progressMessages.size()) {

                    // 发送完毕，清空地址
                    imageMessages.clear();
                    progressMessages.clear();

                    pendingIndex = 0;
                } else {
                    sendImageMessage(imageMessages.get(pendingIndex), progressMessages.get(pendingIndex));
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    /**
     * Kept parallel to imageMessages: the same index holds the placeholder row and the content
     * being sent for it.
     */
    public List<ProgressMessage> progressMessages = new ArrayList<>();
    public List<ImageMessage> imageMessages = new ArrayList<>();


    /**
     * While the queue drains, it is the index of the image currently being sent; it is back at 0
     * once the queue is cleared.
     */
    public int pendingIndex = 0;


    public final void sendImages(List<String> photoPaths) {
        for (int i = 0; i < photoPaths.size(); ++i) {
            String photoPath = photoPaths.get(i);
            final ImageMessage content = ImageMessage.obtain(Uri.parse("file://" + photoPath),
                    Uri.parse("file://" + photoPath),
                    true);
            content.setLocalPath(Uri.parse("file://" + photoPath));
            content.setLocalUri(Uri.parse("file://" + photoPath));

            // Counts each image here, before shouldShowTime, which may count it again.
            messageCounter++;
            if (shouldShowTime()) {
                content.setExtra(showTimeExtra);
            }

            // The placeholder row is shown right away with 0 progress and a sending status. The
            // send callbacks then update this same object.
            final ProgressMessage progressMessage = new ProgressMessage();
            progressMessage.setMessageDirection(Message.MessageDirection.SEND);
            progressMessage.setProgress(0);
            progressMessage.setContent(content);
            progressMessage.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENDING);
            progressMessage.setObjectName("RC:ImgMsg");
            progressMessage.setSentTime(System.currentTimeMillis());

            imageMessages.add(content);
            progressMessages.add(progressMessage);

            adapter.addMessage(progressMessage);
        }
        // Starts the queue only when it was empty before this batch. If a batch is already
        // sending, the new images are only appended and the handler reaches them in turn.
        if (imageMessages.size() == photoPaths.size()) {
            sendImageMessage(imageMessages.get(0), progressMessages.get(0));
        }
    }

    public final void sendImageMessage(final ImageMessage content, final ProgressMessage progressMessage) {
        mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);

        RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE,
                targetUserId,
                content,
                "push内容", "pushData", new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        // Copies the stored message's id, uid, status and other fields into the
                        // placeholder already in the adapter, so the row keeps its place in the
                        // list.
                        copyMessageFields(progressMessage, message, 0);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Message message) {
                        progressMessage.setSentStatus(message.getSentStatus());
                        progressMessage.setContent(message.getContent());
                        adapter.notifyDataSetChanged();

                        // Advances on success and on error alike, so one failed image does not
                        // stall the rest of the batch.
                        pendingIndex++;
                        handler.sendEmptyMessage(messageWhat);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode code) {
                        progressMessage.setSentStatus(message.getSentStatus());
                        adapter.notifyDataSetChanged();

                        pendingIndex++;
                        handler.sendEmptyMessage(messageWhat);

                        showSendError(code.getValue());
                    }

                    @Override
                    public void onProgress(Message message, int progress) {
                        progressMessage.setProgress(progress);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    // 将融云返回的消息字段同步到本地的进度消息
    public final void copyMessageFields(ProgressMessage progressMessage, Message message, int flags) {
        progressMessage.setConversationType(message.getConversationType());
        progressMessage.setTargetId(message.getTargetId());
        progressMessage.setMessageDirection(message.getMessageDirection());
        progressMessage.setSenderUserId(message.getSenderUserId());
        progressMessage.setReceivedStatus(message.getReceivedStatus());
        progressMessage.setSentStatus(message.getSentStatus());
        progressMessage.setReceivedTime(message.getReceivedTime());
        progressMessage.setSentTime(message.getSentTime());
        progressMessage.setObjectName(message.getObjectName());
        progressMessage.setContent(message.getContent());
        progressMessage.setExtra(message.getExtra());
        progressMessage.setReadReceiptInfo(message.getReadReceiptInfo());
        progressMessage.setUId(message.getUId());
        progressMessage.setMessageId(message.getMessageId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 20006 && resultCode == 20004) {
            if (data == null) return;
            // The picked place, with no map snapshot: the chat shows its name and address.
            sendLocationMessage(data.getDoubleExtra("lat", 0), data.getDoubleExtra("lon", 0), Uri.EMPTY,
                    data.getStringExtra("poi"), data.getStringExtra("address"));
        } else if (requestCode == 10007 && resultCode == 20003) {
            if (data == null) return;

            // Type "3" is a video picked from the album; anything else is treated as a picture
            // list.
            if ("3".equals(data.getStringExtra("type"))) {
                String videoPath = data.getStringExtra("videoPath");
                long durationL = data.getLongExtra("duration", 0);
                // A missing or zero duration sends nothing.
                if (durationL <= 0) return;
                int duration = (int) durationL / 1000;

                sendVideoMessage(videoPath, duration);
            } else {
                ArrayList<AlbumData> picList = data.getParcelableArrayListExtra("picList");
                if (picList != null && picList.size() > 0) {
                    ArrayList<String> urls = new ArrayList<>();
                    for (int i = 0; i < picList.size(); i++) {
                        urls.add(picList.get(i).path);
                    }
                    sendImages(urls);
                }
            }
        } else if (requestCode == 20007 && resultCode == 20000) {
            if (data == null) return;

            String photoPath = data.getStringExtra("path");
            List<String> urls = new ArrayList<>();
            urls.add(photoPath);

            sendImages(urls);
        } else if (requestCode == 20007 && resultCode == 20001) {
            if (data == null) return;

            String videoPath = data.getStringExtra("path");

            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            long duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//获取视频长度
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
            }

            // METADATA_KEY_DURATION is in milliseconds and the video is sent in whole seconds,
            // truncated: 15400 ms becomes 15.
            sendVideoMessage(videoPath, (int) (duration / 1000));
        } else if (requestCode == 10008 && resultCode == 20008) {
            if (data == null) return;

            int scrollToMessageId = data.getIntExtra("scrollToMessageId", -1);
            // -1 means the preview returned no message to jump to. The scroll happens only if that
            // id is among the loaded messages.
            if (scrollToMessageId == -1) return;

            ArrayList<Message> messages = adapter.getMessages();
            for (int i = 0; i < messages.size(); i++) {
                if (scrollToMessageId == messages.get(i).getMessageId()) {
                    mMessageRecyclerView.scrollToPosition(i);
                    return;
                }
            }
        }
    }

    public final void sendVideoMessage(String videoPath, int duration) {
        final SightMessage sightMessage = SightMessage.obtain(
                Uri.parse("file://" + videoPath),
                duration);

        if (shouldShowTime()) {
            sightMessage.setExtra(showTimeExtra);
        }

        Message message = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, sightMessage);

        final ProgressMessage progressMessage = new ProgressMessage();
        progressMessage.setSentTime(System.currentTimeMillis());

        IRongCallback.ISendMediaMessageCallback callback = new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // Unlike text, image and location, a video row appears only once the SDK has
                // attached the message, not before sending.
                adapter.addMessage(progressMessage);
                copyMessageFields(progressMessage, message, 0);
                adapter.notifyDataSetChanged();
                mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onSuccess(Message message) {
                progressMessage.setSentStatus(message.getSentStatus());
                progressMessage.setContent(message.getContent());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                progressMessage.setSentStatus(message.getSentStatus());
                adapter.notifyDataSetChanged();

                showSendError(errorCode.getValue());
            }

            @Override
            public void onCanceled(Message message) {

            }

            @Override
            public void onProgress(Message message, int i) {
                String s = "ChatActivity--send videoMessage---onProgress: " + i;
                progressMessage.setProgress(i);
                adapter.notifyDataSetChanged();
            }
        };

        RongIMClient.getInstance().sendMediaMessage(message,
                "",
                "",
                callback);
    }

    public final void sendLocationMessage(double lat, double lng, Uri thumb, String poi, String otherInfo) {
        LocationMessage locationMessage = LocationMessage.obtain(lat, lng, poi, thumb);

        boolean need = shouldShowTime();
        // 转义副标题中的引号和反斜杠，避免破坏 JSON 结构
        String subtitle = otherInfo == null ? null : otherInfo.replace("\\", "\\\\").replace("\"", "\\\"");
        // The location extra carries the time flag as "1" or "0" plus the escaped subtitle in one
        // JSON string.
        String extra = "{\"cmd\" : {\"haveShowTime\" :" + (need ? "\"1\"" : "\"0\"") + "},\"info\":{\"locationMsgSubtitle\" :" + "\"" + subtitle + "\"}}";
        String extraLog = "sendLocationMessage:-- " + extra;
        String needLog = "sendLocationMessage: ---need--- " + need;
        locationMessage.setExtra(extra);

        final Message content = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, locationMessage);
        content.setMessageDirection(Message.MessageDirection.SEND);
        content.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENT);
        content.setObjectName("RC:LBSMsg");
        content.setSentTime(System.currentTimeMillis());
        adapter.addMessage(content);

        mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);

        RongIMClient.getInstance().sendLocationMessage(content, "",
                "", new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        content.setMessageId(message.getMessageId());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(Message message) {
                        content.setSentStatus(message.getSentStatus());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode code) {
                        content.setSentStatus(message.getSentStatus());
                        adapter.notifyDataSetChanged();

                        showSendError(code.getValue());
                    }
                });
    }

    public final void sendTextMessage(String text) {
        // Empty text is dropped. The send button trims first, so whitespace-only input sends
        // nothing.
        if (TextUtils.isEmpty(text)) return;

        TextMessage textMessage = TextMessage.obtain(text);
        if (shouldShowTime()) {
            textMessage.setExtra(showTimeExtra);
        }

        final Message content = Message.obtain(targetUserId, Conversation.ConversationType.PRIVATE, textMessage);
        content.setMessageDirection(Message.MessageDirection.SEND);
        content.setSentStatus(io.rong.imlib.model.Message.SentStatus.SENT);
        content.setObjectName("RC:TxtMsg");
        content.setSentTime(System.currentTimeMillis());
        adapter.addMessage(content);

        adapter.notifyDataSetChanged();
        mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);

        RongIMClient.getInstance().sendMessage(content, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                content.setMessageId(message.getMessageId());
                // Once the message is stored, the header time shows "刚刚".
                updateDistanceText("刚刚");
            }

            @Override
            public void onSuccess(Message message) {
                content.setSentStatus(message.getSentStatus());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                content.setSentStatus(message.getSentStatus());
                adapter.notifyDataSetChanged();

                showSendError(code.getValue());
            }
        });
    }

    public final void updateDistanceText(String timeRelative) {
        // The distance is computed once and cached in the field; later calls only change the time
        // part.
        if (TextUtils.isEmpty(distance)) {
            CurrentLocation location = LocationHelper.getCurrentLocation();
            double lng = location.getLon();
            double lat = location.getLat();
            distance = DistanceUtils.calculateDistance(userInfo.getLat(), userInfo.getLon(), lat, lng);
        }

        if (TextUtils.isEmpty(distance) && TextUtils.isEmpty(timeRelative)) {
            mTextDistanceAndTime.setVisibility(View.GONE);
        } else {
            mTextDistanceAndTime.setVisibility(View.VISIBLE);
            // Shown as the distance followed directly by the relative time.
            mTextDistanceAndTime.setText(distance + timeRelative);
        }
    }

    public final void loadHistoryMessages(final int messageId) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                targetUserId,
                messageId,
                30,
                new RongIMClient.ResultCallback<List<Message>>() {

                    @Override
                    public void onSuccess(List<Message> messages) {
                        for (int i = 0; i < messages.size(); i++) {
                            adapter.insertMessage(0, messages.get(i));
                        }

                        adapter.notifyDataSetChanged();

                        // Each insert at position 0 puts later list entries above earlier ones.
                        // After the reverse, index 0 is the entry now at the top of the adapter
                        // and the last index is the one nearest the bottom.
                        Collections.reverse(messages);
                        if (messages.size() > 0) {
                            // The top-most loaded id becomes the starting point for the next page
                            // of older history.
                            lastMessageId = messages.get(0).getMessageId();
                        }

                        // Only the first load (messageId -1) updates the header time from the
                        // bottom-most message and jumps to the end.
                        if (messageId == -1 && messages.size() >= 1) {
                            String relativeTime = DateUtils.formatRelativeTime(String.valueOf(messages.get(messages.size() - 1).getReceivedTime()));
                            updateDistanceText(relativeTime);
                            mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        } else {
                            if (messages.size() > 0) {
                                int count_ = layoutManager.getChildCount();
                                // Older pages are inserted above what is shown, so this scrolls
                                // past them to keep the reader near where they were. Example: 30
                                // messages loaded with 8 children on screen scrolls to position
                                // 37.
                                mMessageRecyclerView.scrollToPosition(messages.size() + count_ - 1);
                            }
                        }

                        if (messageId == -1 && messages.size() <= 0) {
                            // For an empty conversation, this puts the last shown time 660000 ms
                            // (eleven minutes) in the past. That is beyond the 600000 ms window,
                            // so the first message sent here gets the time marker.
                            lastShowTimeMillis = System.currentTimeMillis() - 660000;
                        }

                        // Walks from the bottom-most loaded message upward to the nearest one
                        // whose extra asks for a time, and takes that message's time as the last
                        // shown time. If none is found, the top-most message's time is used and
                        // the counter is set to the page size. Received messages use their
                        // received time; sent messages use their sent time.
                        for (int i = messages.size() - 1; i >= 0; i--) {
                            Message msg = messages.get(i);
                            if (isShowTimeMessage(msg)) {
                                lastShowTimeMillis = msg.getMessageDirection() == Message.MessageDirection.RECEIVE ? msg.getReceivedTime() : msg.getSentTime();
                                messageCounter = i;
                                break;
                            } else if (i == 0) {
                                lastShowTimeMillis = msg.getMessageDirection() == Message.MessageDirection.RECEIVE ? msg.getReceivedTime() : msg.getSentTime();
                                messageCounter = messages.size();
                            }
                        }

                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    public final boolean isShowTimeMessage(Message msg) {
        String extra = "";
        // Only these object names have their extra read. The casts assume each name matches its
        // content class.
        switch (msg.getObjectName()) {
            case "RC:TxtMsg":
                extra = ((TextMessage) msg.getContent()).getExtra();
                break;
            case "RC:LBSMsg":
                extra = ((LocationMessage) msg.getContent()).getExtra();
                break;
            case "RC:ImgMsg":
                extra = ((ImageMessage) msg.getContent()).getExtra();
                break;
            case "RC:SightMsg":
                extra = ((SightMessage) msg.getContent()).getExtra();
                break;
            case "LY_ShareMessageTypeIdentifier":
                extra = ((CustomShareMessage) msg.getContent()).getExtra();
                break;
        }
        // A message without an extra never counts as a time-stamped one.
        if (extra == null) return false;
        ChatTimeInfo chatTimeInfo = JsonUtils.parseObject(extra, ChatTimeInfo.class);
        // An extra that does not parse, or has no cmd part, counts as no time marker.
        if (chatTimeInfo == null || chatTimeInfo.getCmd() == null) {
            return false;
        }
        return chatTimeInfo.getCmd().needShowTime();
    }

    public final void initRecyclerView() {
        mTextName.setText(userInfo.getNickName());
        updateDistanceText("刚刚");

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mMessageRecyclerView.setLayoutManager(layoutManager);
        mMessageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // While unread messages are pending, a scroll that brings position 0 or 1 into
                // view jumps to the bottom and clears the unread label.
                if (unreadCount > 0) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    if (first <= 1) {
                        adapter.notifyDataSetChanged();
                        mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        mTextUnread.setVisibility(View.GONE);
                        unreadCount = 0;
                    }
                }
            }
        });

        adapter = new ChatMessageAdapter(this);
        adapter.setUserInfo(userInfo);
        mMessageRecyclerView.setAdapter(adapter);
        adapter.setListener(new ChatMessageAdapter.MessageActionListener() {
            @Override
            public void onResendClick(Message message, int position) {
                // Resending reuses deleteMessage, so the failed row is replaced by a new one at
                // the bottom.
                deleteMessage(message, position);
            }

            @Override
            public void onItemLongClick(int position, Message message) {
            }

            @Override
            public void onItemClick(int position, Message message) {
                if (message.getObjectName().equals("RC:ImgMsg")) {
                    // 图片信息
                    ChatPicMessagePreviewActivity.openPreview(ChatActivity.this, lastMessageId, message, 10008);
                } else if (message.getObjectName().equals("RC:SightMsg")) {
                    SightMessage videoMessage = (SightMessage) message.getContent();
                    VideoPreviewActivity.start(ChatActivity.this, videoMessage.getMediaUrl().toString(), videoMessage.getThumbUri().toString());
                } else if ((message.getObjectName().equals("LY_ShareMessageTypeIdentifier"))) {
                    CustomShareMessage customShareMessage = (CustomShareMessage) message.getContent();
                    String msgType = customShareMessage.getMsgType();
                    if (msgType.equals("1")) {
                        UserHomePageActivity.start(ChatActivity.this, customShareMessage.getShareUserId());
                    } else if (msgType.equals("2") || msgType.equals("3")) {
                        ImageTextDynamicDetailActivity.launch(ChatActivity.this, customShareMessage.getDynamicId(), "5", position, 0);
                    } else if (msgType.equals("4")) {
                        VideoDynamicDetailActivity.start(
                                ChatActivity.this,
                                customShareMessage.getDynamicId(),
                                "5",
                                position,
                                0,
                                null, 0, 0);
                    } else if (msgType.equals("5")) {
                        // 视频大厅进入视频
                        VideoHallInfo videoHallInfo = new VideoHallInfo();
                        videoHallInfo.setId(customShareMessage.getBoxId());
                        videoHallInfo.setTitle(customShareMessage.getVideoName());
                        videoHallInfo.setCoverPic(customShareMessage.getCoverImgUrl());
                        videoHallInfo.setVideoKind(customShareMessage.vhKind);
                        videoHallInfo.setNickName(userInfo.getNickName());
                        videoHallInfo.setDuration(customShareMessage.getVideoDuration());

                        ArrayList<VideoHallInfo> mData = new ArrayList<>();
                        mData.add(videoHallInfo);
                        VideoNavigator.openMovieRoom(ChatActivity.this, mData, 2, 0, R.anim.anim_from_bottom_enter);
                    } else if (msgType.equals("6")) {
                        // 进入房间
                        BoxRoomController boxRoomController = BoxRoomController.INSTANCE;
                        long startLiveId = (int) customShareMessage.getBoxId();
                        showLoading();
                        boxRoomController.joinBoxRoom(startLiveId, ChatActivity.this);
                    }
                } else if (message.getObjectName().equals("RC:LBSMsg")) {
                    LocationMessage locationMessage = (LocationMessage) message.getContent();
                    boolean isSend = message.getMessageDirection() == Message.MessageDirection.SEND;
                    // Sent locations show the current user's avatar; received ones show the
                    // peer's.
                    String headImg = isSend ? UserSession.getHeadImg() : userInfo.getHeadImg();
                    // 地图信息
                    LocationMessagePreviewActivity.start(ChatActivity.this,
                            headImg,
                            locationMessage.getLat(),
                            locationMessage.getLng());
                }

            }

            @Override
            public void onAvatarClick(String userId) {
                UserHomePageActivity.start(ChatActivity.this, userId);
            }
        });

        initRefreshLayout();
    }

    /**
     * Decides whether the next outgoing message carries the show-time marker. Each call counts one
     * message unless it comes within 800 ms of the previous call. The marker is due once 600000 ms
     * (ten minutes) have passed since the last shown time, or once 15 messages have been counted.
     * When it returns true, the window restarts and the counter goes back to 0. Example: time last
     * shown at t=0 with the counter at 3; a send at 5 min makes the counter 4 and returns false; a
     * send at 11 min returns true and resets the counter.
     */
    public final boolean shouldShowTime() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastSendMillis > 800) {
            messageCounter++;
        }
        lastSendMillis = currentTimeMillis;

        // Both conditions must hold to suppress the time: still inside the ten-minute window and
        // fewer than 15 counted messages.
        if (currentTimeMillis - lastShowTimeMillis < 600000 && messageCounter < 15)
            return false;
        lastShowTimeMillis = currentTimeMillis;
        messageCounter = 0;
        return true;
    }

    public final void initRefreshLayout() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setDragRate(0.3f);
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void OnFuncPop(int h) {
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {
    }

    public final void showSendMore() {
        mLayoutSendMore.setVisibility(View.VISIBLE);
        mLayoutBlackView.setVisibility(View.VISIBLE);
    }

    public final void hideSendMore() {
        mLayoutBlackView.setVisibility(View.GONE);
        mLayoutSendMore.setVisibility(View.GONE);
    }

    public final void scrollToBottom() {
        // Forces a layout pass first, so the posted scroll sees the current item count and height.
        mMessageRecyclerView.requestLayout();
        // 当前RecyclerView显示出来后，将消息列表滚动到底部
        mMessageRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mMessageRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Removes the message from the list and the local store, then sends a fresh copy. Text, image
     * and location messages are re-sent; other types are only removed. The image copy is built
     * from its local file path.
     */
    public final void deleteMessage(Message message, int position) {
        // 删除消息
        adapter.removeMessage(message);

        RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);

        switch (message.getObjectName()) {
            case "RC:TxtMsg":
                String text = ((TextMessage) message.getContent()).getContent();
                sendTextMessage(text);
                break;
            case "RC:ImgMsg":
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                List<String> photos = new ArrayList<>();
                photos.add(imageMessage.getLocalPath().getPath());
                sendImages(photos);
                break;
            case "RC:LBSMsg":
                LocationMessage lm = (LocationMessage) message.getContent();
                ChatTimeInfo sentInfo = JsonUtils.parseObject(lm.getExtra(), ChatTimeInfo.class);
                sendLocationMessage(lm.getLat(), lm.getLng(), lm.getImgUri(), lm.getPoi(),
                        sentInfo == null || sentInfo.getInfo() == null ? null : sentInfo.getInfo().getLocationMsgSubtitle());
                break;
        }
    }

    public final void showSendError(int value) {
        // Only these two codes show a toast; any other error code gives no message.
        if (value == 30001) {
            showToast("当前网络不可用，消息发送失败");
        } else if (value == 405) {
            showToast("消息发送成功，但是被拒收。");
        }
    }

    public final void openCamera() {
        PermissionRequester permissionRequester = new PermissionRequester(ChatActivity.this);
        permissionRequester.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        // Request code 20007 returns result 20000 for a photo and 20001 for a
                        // video.
                        CameraActivity.startCameraWithMaxLength(ChatActivity.this, false, 30, 20007);
                        hideSendMore();
                    } else {
                        ToastUtils.show("拒绝权限后无法使用该功能");
                    }
                });
    }

    public final void initEmoticonKeyboard() {
        final FaceEmoticonsKeyBoard keyboard = (FaceEmoticonsKeyBoard) findViewById(R.id.ek_bar);

        mMessageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    keyboard.reset();
                }
            }
        });

        //添加表情
        ArrayList emoticonSetBeanList = new ArrayList<>();
        Collections.addAll(emoticonSetBeanList, DefEmoticons.sEmojiArray);

        keyboard.addOnFuncKeyBoardListener(this);

        final EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object object, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    // Sends a KEYCODE_DEL ACTION_DOWN key to the input, so the delete
                    // cell removes text the same way the backspace key does.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    keyboard.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    return;
                }

                if (object == null) {
                    return;
                }

                String content = null;

                if (object instanceof EmojiBean) {
                    content = ((EmojiBean) object).emoji;
                }

                int index = keyboard.getEtChat().getSelectionStart();
                Editable editable = keyboard.getEtChat().getText();
                // Inserts the emoticon text at the cursor, not at the end.
                editable.insert(index, content);
            }
        };

        final EmoticonDisplayListener emoticonDisplayListener = new EmoticonDisplayListener() {

            @Override
            public void onBindView(int positon, ViewGroup parent, EmoticonsAdapter.ViewHolder holder, Object object, final boolean isDelBtn) {

                final EmojiBean emoticonBean = (EmojiBean) object;

                // A missing bean on a normal cell leaves the cell unbound. The delete cell is
                // bound even without a bean.
                if (emoticonBean == null && !isDelBtn) {
                    return;
                }

                holder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);

                if (isDelBtn) {
                    holder.iv_emoticon.setImageResource(R.drawable.icon_del);
                } else {
                    holder.iv_emoticon.setImageResource(emoticonBean.icon);
                }

                holder.rootView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        emoticonClickListener.onEmoticonClick(emoticonBean, 0, isDelBtn);
                    }
                });

            }
        };

        PageViewInstantiateListener pageAdapter = new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity emoticonPageSetEntity) {
                if (emoticonPageSetEntity.getRootView() == null) {

                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());

                    pageView.setNumColumns(emoticonPageSetEntity.getRow());

                    emoticonPageSetEntity.setRootView(pageView);
                    try {
                        EmoticonsAdapter emoticonAdapter = new EmoticonsAdapter(container.getContext(), emoticonPageSetEntity, null);
                        emoticonAdapter.setOnDisPlayListener(emoticonDisplayListener);
                        pageView.getEmoticonsGridView().setAdapter(emoticonAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return emoticonPageSetEntity.getRootView();
            }
        };

        EmoticonPageSetEntity.Builder pageSetEntityaa = new EmoticonPageSetEntity.Builder<>();
        pageSetEntityaa.setLine(5);
        pageSetEntityaa.setRow(10);

        pageSetEntityaa.setEmoticonList(emoticonSetBeanList);
        pageSetEntityaa.setIPageViewInstantiateItem(pageAdapter);
        pageSetEntityaa.setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST);
        pageSetEntityaa.setIconUri(ImageBase.Scheme.DRAWABLE.toUri("ic_launcher"));

        EmoticonPageSetEntity pageSetEntity = pageSetEntityaa.build();

        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        pageSetAdapter.add(pageSetEntity);

        keyboard.setAdapter(pageSetAdapter);

        // 实时监控 emoticon前后的数据
        class EmoticonTextWatcher extends EmoticonFilter {

            public int lastCursorIndex = -1;

            @Override
            public void filter(EditText editText, CharSequence s, int start, int before, int count) {
                // 每次输入数据的开始，获取原始的数据

                if (lastCursorIndex == -1) {
                    lastCursorIndex = EmoticonsKeyboardUtils.getFontHeight(editText);
                }

                //改变字符串前可能有着改变前的表情字符串数据，
                //移除掉表情数据，避免多次出现表情
                this.clearSpan(editText.getText(), start, s.toString().length());

                String newstring = s.toString().substring(start, s.toString().length());

                //判断输入数据是否存在表情字符串,若存在，按照获取的位置来查找相关的资源id，然后显示相关的表情
                Matcher localMatcher = EmojiDisplay.getMatcher(newstring);

                while (localMatcher != null && localMatcher.find()) {
                    // Uses the first code point of the match as lowercase hex, for example U+1F600
                    // becomes "1f600".
                    String emoticonString = Integer.toHexString(Character.codePointAt(localMatcher.group(), 0));

                    EmojiDisplay.emojiDisplay(editText.getContext(), editText.getText(), emoticonString, lastCursorIndex, start + localMatcher.start(), start + localMatcher.end());
                }
            }

            public final void clearSpan(Spannable spannable, int start, int end) {
                // An empty range has no spans to remove.
                if (start == end) {
                    return;
                }

                EmojiSpan[] spans = spannable.getSpans(start, end, EmojiSpan.class);
                for (int i = 0; i < spans.length; i++) {
                    spannable.removeSpan(spans[i]);
                }
            }
        }

        keyboard.getEtChat().addEmoticonFilter(new EmoticonTextWatcher());

        keyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = keyboard.getEtChat().getText().toString().trim();
                // The input is cleared before the send, so it is emptied even when the trimmed
                // text is dropped as empty.
                keyboard.getEtChat().setText("");

                sendTextMessage(trim);
            }
        });

        keyboard.getBtnMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendMore();
            }
        });
    }
}
