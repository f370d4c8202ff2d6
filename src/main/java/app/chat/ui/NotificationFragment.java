/*
 * Shows a paged list of system notifications read from one private RongIMClient conversation, and
 * puts new ones at the top as matching messages arrive over EventBus. Each row can be deleted,
 * opened, or replied to with a comment posted to the server. Three lists are kept in the same
 * order by index: notifications, messageIds and the adapter's rows. loadHistory pages back from
 * lastMessageId, where -1 means start from the newest and clear the list. A keyboard observer
 * closes the reply dialog when the keyboard hides, unless the emoji panel is showing.
 */
package app.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrinor.faceshadow.IM.bean.CustomNotification;
import com.ralrinor.faceshadow.IM.bean.CustomNotificationMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.activities.screenhall.ScreenHallActivity;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshFooter;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshHeader;
import com.ralrinor.faceshadow.dynamic.DynamicCommentInfo;
import com.ralrinor.faceshadow.dynamic.ImageTextDynamicDetailActivity;
import com.ralrinor.faceshadow.dynamic.VideoDynamicDetailActivity;
import com.ralrinor.faceshadow.home.message.NotificationAdapter;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.location.LocationHelper;
import app.share.BoxRoomController;
import app.ui.dialog2.EmojiInputDialog;
import app.ui.dialog2.QuickReplyDialog;
import app.util.KeyboardHeightObserver;
import app.util.ToastUtils;
import app.user.UserSession;


import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotificationFragment extends Fragment {

    private NotificationAdapter adapter;

    /**
     * Parsed notification payloads, indexed like the adapter rows; reply handling reads entries
     * here by adapter position.
     */
    private ArrayList<CustomNotification> notifications = new ArrayList<>();

    /**
     * IM message ids, one per entry in notifications and at the same index, used to delete the
     * stored message.
     */
    private ArrayList<Integer> messageIds = new ArrayList<>();

    /**
     * Paging cursor: the id of the oldest message loaded so far, or -1 to fetch from the newest.
     */
    private int lastMessageId = -1;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private Gson gson = new Gson();

    /**
     * The most recently opened reply dialog; dismissInputDialog acts only on this one.
     */
    QuickReplyDialog inputDialog;

    /**
     * Despite its name, this holds whether the dialog's emoji panel is showing, set from
     * onEmojiToggled.
     */
    private boolean keyboardVisible = false;

    KeyboardHeightObserver stateHelper;

    KeyboardHeightObserver.KeyboardListener stateListener;

    View layoutContainer;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the view is reused, it is detached from its old parent and no history is reloaded,
        // so the loaded list and cursor survive; only the keyboard listener and EventBus
        // registration, removed in onDestroyView, are restored.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            setupStateHelper();
            EventBus.getDefault().register(this);
        } else {
            // First creation: inflate, wire up the views, then fetch the newest page
            // (lastMessageId is still -1).
            rootView = inflater.inflate(R.layout.fragment_notification, container, false);
            initViews();
            loadHistory(lastMessageId);
            EventBus.getDefault().register(this);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // stateHelper is never null here, because both branches of onCreateView call
        // setupStateHelper before this runs.
        stateHelper.removeListener(stateListener);
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void dismissInputDialog() {
        if (null != inputDialog && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }

    private void findViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view_notification_list);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        layoutContainer = rootView.findViewById(R.id.layout_container);
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new NotificationAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setListener(new NotificationAdapter.OnNotificationActionListener() {
            @Override
            public void onSharedDynamicClick(String userId) {
                Bundle bundle = new Bundle();
                bundle.putString("toUserId", userId);
                Intent intent_screen = new Intent(getActivity(), ScreenHallActivity.class);
                intent_screen.putExtra("activity_bundle", bundle);
                startActivity(intent_screen);
            }

            @Override
            public void onUserClick(String userId) {
                UserHomePageActivity.start(getActivity(), userId);
            }

            @Override
            public void onDeleteClick(int position) {
                // The adapter position is used directly as an index into messageIds, so adapter
                // rows and this list must stay in the same order.
                final int messageId = messageIds.get(position);
                RongIMClient.getInstance().deleteMessages(new int[]{messageId}, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The index is looked up again after the async delete, because a
                        // notification pushed in meanwhile shifts every entry down by one; a stale
                        // position would remove the wrong row.
                        int index = messageIds.indexOf(messageId);
                        if (index >= 0) {
                            notifications.remove(index);
                            adapter.removeItem(index);
                            messageIds.remove(index);
                        }
                        // When the last row is deleted, a TYPE_EMPTY placeholder row is shown
                        // instead of a blank list.
                        if (adapter.getItemCount() == 0) {
                            adapter.addItem(new Object(), NotificationAdapter.TYPE_EMPTY);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        displayToast("删除失败");
                    }
                });
            }

            @Override
            public void onReplyClick(int position) {
                // The hint addresses the sender, e.g. nickName "Ann" gives "@Ann".
                showInputDialog(position, "@" + notifications.get(position).nickName);
            }

            @Override
            public void onContentClick(String momentType, CustomNotification customNotification) {
                // dynamicType picks the target: 3 opens the video detail screen, 5 does nothing, 6
                // joins a box room, and any other value opens the image-text detail screen.
                if (customNotification.dynamicType == 3) {
                    VideoDynamicDetailActivity.start(getActivity(), momentType, "5", 0, 0, null, 0, 0);
                } else if (customNotification.dynamicType == 5) {
                    // type 5 opens nothing
                } else if (customNotification.dynamicType == 6) {
                    // For type 6, idObj must hold an integer string, since Integer.parseInt throws
                    // on anything else.
                    BoxRoomController.INSTANCE.joinBoxRoom(Integer.parseInt(customNotification.idObj), getContext());
                } else {
                    ImageTextDynamicDetailActivity.launch(getActivity(), momentType, "5", -1, 0);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverNotificationUpdate(Message message) {
        // Every Message posted on EventBus reaches this method, so anything whose object name is
        // not the system-notification identifier is ignored.
        if (!"LY_SystemMessageTypeIdentifier".equals(message.getObjectName())) {
            return;
        }

        // The empty placeholder is removed first; otherwise it would stay below the new row.
        if (adapter.hasViewType(NotificationAdapter.TYPE_EMPTY)) {
            adapter.removeItemsByViewType(NotificationAdapter.TYPE_EMPTY);
        }

        CustomNotificationMessage imMessage = (CustomNotificationMessage) message.getContent();
        CustomNotification customNotification = gson.fromJson(imMessage.extra, CustomNotification.class);

        // Inserting at index 0 in all three lists keeps them aligned, with the newest first,
        // matching the order history pages are appended in.
        notifications.add(0, customNotification);
        messageIds.add(0, message.getMessageId());
        adapter.insertItem(0, customNotification, NotificationAdapter.TYPE_MESSAGE);

        adapter.notifyDataSetChanged();
    }

    private void setupRefreshLayout() {
        refreshLayout.setRefreshHeader(new SimpleRefreshHeader(getContext()));
        refreshLayout.setRefreshFooter(new SimpleRefreshFooter(getContext()));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A short page may have disabled load-more, so a pull-to-refresh turns it back on
                // and resets the cursor to -1, which makes loadHistory clear and reload from the
                // newest.
                refreshLayout.setEnableLoadMore(true);
                lastMessageId = -1;
                loadHistory(lastMessageId);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Continues from the cursor that the last successful page stored.
                loadHistory(lastMessageId);
            }
        });
    }

    // system notifications come from the private conversation with this account, 30 per page
    private void loadHistory(int messageId) {
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "552280987", messageId, 30, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {

                // One callback serves both refresh and load-more, so both indicators are finished
                // whichever started the load.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // A -1 request is a fresh load: all three lists are cleared before the new page is
                // appended. If it returns nothing, the list shows only the empty placeholder and
                // paging stops.
                if (messageId == -1) {
                    adapter.clear();
                    notifications.clear();
                    messageIds.clear();
                    adapter.setHasMore(false);
                    if (messages.size() == 0) {
                        refreshLayout.setEnableLoadMore(false);
                        adapter.addItem(new Object(), NotificationAdapter.TYPE_EMPTY);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }

                // An empty page after the first means the history is used up, so load-more is
                // turned off.
                if (messages.size() == 0) {
                    refreshLayout.setEnableLoadMore(false);
                    adapter.setHasMore(true);
                    adapter.notifyDataSetChanged();
                } else {
                    // The last message in the page becomes the cursor, so the next load-more
                    // carries on from it.
                    lastMessageId = messages.get(messages.size() - 1).getMessageId();
                    List<CustomNotification> customNotifications = new ArrayList<>();
                    for (int i = 0; i < messages.size(); i++) {
                        // Each history message's content is cast to CustomNotificationMessage and
                        // its extra JSON is parsed, just as for pushed messages.
                        CustomNotificationMessage message = (CustomNotificationMessage) messages.get(i).getContent();
                        CustomNotification customNotification = gson.fromJson(message.extra, CustomNotification.class);
                        notifications.add(customNotification);
                        customNotifications.add(customNotification);
                        messageIds.add(messages.get(i).getMessageId());
                    }
                    adapter.addItems(customNotifications, NotificationAdapter.TYPE_MESSAGE);
                    // A page shorter than the 30 requested is taken as the last one, e.g. 12
                    // messages means no further load-more.
                    if (messages.size() < 30) {
                        refreshLayout.setEnableLoadMore(false);
                        adapter.setHasMore(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Passing false ends both indicators as failed, and the list and cursor stay as
                // they were.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });

    }

    private void setupStateHelper() {
        // Both objects are created only once and reused, so onDestroyView removes the same
        // listener instance that a reused view adds back.
        if (stateHelper == null) {
            stateHelper = new KeyboardHeightObserver(layoutContainer);
        }
        if (stateListener == null) {
            stateListener = new KeyboardHeightObserver.KeyboardListener() {
                @Override
                public void onKeyboardShown(int height) {

                }

                @Override
                public void onKeyboardHidden() {
                    // While the emoji panel is open the keyboard hides as expected, so the dialog
                    // is closed only when the keyboard hides with the emoji panel not showing.
                    if (!keyboardVisible) {
                        dismissInputDialog();
                    }
                }
            };
        }
        stateHelper.addListener(stateListener);
    }


    private void initViews() {
        // findViews must run first, since the later setup steps use the views it assigns,
        // including layoutContainer for the keyboard observer.
        findViews();
        setupStateHelper();
        setupRefreshLayout();
        setupRecyclerView();
    }

    private void showInputDialog(int index, String hint) {

        final CustomNotification customNotification = notifications.get(index);
        // A new dialog is created on each reply and replaces the field, so dismissInputDialog only
        // affects the latest one.
        inputDialog = new QuickReplyDialog(getActivity());
        inputDialog.show();
        inputDialog.setHint(hint);
        inputDialog.setInputListener(new EmojiInputDialog.InputListener() {
            @Override
            public void onEmojiToggled(boolean emojiShowing) {
                keyboardVisible = emojiShowing;
            }

            @Override
            public void onSendClicked(String content) {
                // Empty input is rejected with a toast and the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    displayToast("请输入内容");
                    return;
                }
                // The notification is read by index when the dialog opens, not when Send is
                // pressed.
                postComment(customNotification, content);
            }

        });
    }

    private void postComment(CustomNotification customNotification, String content) {
        String userId = UserSession.getUserId();
        String dynamicId = customNotification.idObj;
        String toUserId = customNotification.fromUserId;
        // commentId is turned into a string with String.valueOf, so it is always sent, whatever
        // its value.
        String commentId = String.valueOf(customNotification.commentId);
        String quoteMessage = customNotification.content;
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double lon = location.getLon();
        double lat = location.getLat();
        HashMap<String, String> params = new HashMap<>();
        // Coordinates are sent only when both are non-zero; e.g. lat 0 with lon 120 sends no
        // location at all.
        if (lon != 0 && lat != 0) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }
        // The original notification text goes as quoteMessage only when it is non-empty.
        if (!TextUtils.isEmpty(quoteMessage)) {
            params.put("quoteMessage", quoteMessage);
        }
        // The request runs on the IO scheduler and is observed on the main thread, so the toasts
        // and dialog dismissal below happen on the UI thread.
        Network.getFaceShadowApi().dynamicLeaveMsg_Common(userId, "1", dynamicId, toUserId, "1", commentId, content, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult<DynamicCommentInfo>>(getActivity()) {
            @Override
            public void onFailed() {
                displayToast("回复失败");
            }

            @Override
            public void onSuccess(HttpResult<DynamicCommentInfo> model) {
                // The dialog closes only on success; on failure it stays open with the typed text,
                // so the user can send again.
                dismissInputDialog();
                displayToast("回复成功");
            }
        });
    }

    private void displayToast(String text) {
        ToastUtils.show(text);
    }

}
