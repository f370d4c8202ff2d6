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

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.IM.bean.SystemConversationInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.dao.GeTuiBeanDao;
import com.ralrinor.faceshadow.dao.IMUserInfoDao;
import com.ralrinor.faceshadow.getui.GeTuiBean;
import com.ralrinor.faceshadow.home.message.ChatActivity;
import com.ralrinor.faceshadow.home.message.ConversationListAdapter;
import com.ralrinor.faceshadow.home.message.SystemNotificationActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event.IntValueEvent;
import app.event.UnreadCountChangedEvent;
import app.ui.dialog2.DeleteConversationDialog;
import app.user.UserSession;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Message list screen. Row 0 holds an optional system-notification row, private chat rows follow
 * it, and view type 522 is the empty-state placeholder. The list is kept in step with IM and push
 * events that arrive on the EventBus.
 */
public class ConversationListFragment extends Fragment {

    public ConversationListAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View rootView;

    /**
     * Created lazily by loadSystemConversation and then reused. The adapter's system row holds
     * this same object, so a setter call followed by a notify changes what that row shows.
     */
    public SystemConversationInfo systemInfo;

    /**
     * Pull-to-refresh and load-more are both off. Rows are rebuilt by initData and the EventBus
     * subscribers instead.
     */
    public final void disableRefreshAndLoadMore() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new ConversationListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ConversationListAdapter.ConversationActionListener() {
            @Override
            public void onConversationClick(final String targetId, final int position, final IMUserInfo userInfo) {
                // A row made by onMessageEvent has no nickname until fetchRemoteUserInfo fills it.
                // Until then a tap does nothing.
                if (!TextUtils.isEmpty(userInfo.getNickName())) {
                    ChatActivity.start(getActivity(), targetId, userInfo);
                    // Unread status is cleared once the chat opens, and UnreadCountChangedEvent tells its
                    // subscribers the unread count changed.
                    RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
                    EventBus.getDefault().post(new UnreadCountChangedEvent());
                }
            }

            @Override
            public void onConversationDelete(final int position, final String targetId) {
                DeleteConversationDialog deleteDialog = new DeleteConversationDialog(getActivity(), targetId, new DeleteConversationDialog.DeleteListener() {
                    @Override
                    public void onConfirm() {
                        // The row is read when the dialog is confirmed, using the position
                        // captured by the delete action.
                        Object object = adapter.getItem(position);
                        if (object instanceof IMUserInfo) {
                            IMUserInfo userInfo = (IMUserInfo) object;
                            // Clearing a private chat takes four steps: unread status, remote
                            // history, the local conversation and its messages, then the stored
                            // user record by its local id.
                            RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, userInfo.getRcUserId(), null);
                            RongIMClient.getInstance().cleanRemoteHistoryMessages(Conversation.ConversationType.PRIVATE, userInfo.getRcUserId(), 0L, null);
                            deleteConversationMessages(Conversation.ConversationType.PRIVATE, userInfo.getRcUserId());
                            FaceShadowApplication.daoSession.getIMUserInfoDao().deleteByKey(userInfo.getId());

                        } else if (object instanceof SystemConversationInfo){
                            // The system row object is kept; only its content fields are blanked,
                            // and the stored push messages go through PushMessageUtils.
                            systemInfo.setUnreadCount(0);
                            systemInfo.setContent(null);
                            systemInfo.setTime(null);
                            systemInfo.setTitle(null);
                            PushMessageUtils.clearPushMessages();
                        }

                        /**
                         * 删除列表条目
                         */
                        adapter.removeItem(position);
                        // Runs after the removal, so deleting the last row adds the 522
                        // placeholder.
                        updateEmptyState();
                        adapter.notifyDataSetChanged();

                        // Tells subscribers the unread count may have changed after the deletion.
                        EventBus.getDefault().post(new UnreadCountChangedEvent());

                    }
                });
                deleteDialog.show();
            }

            @Override
            public void onSystemItemClick() {
                startActivity(new Intent(getActivity(), SystemNotificationActivity.class));
                // The row, the database and the EventBus are touched only when unread pushes
                // exist. Index 0 is used because loadSystemConversation always inserts the system
                // row there.
                int unread = PushMessageUtils.countUnreadPushMessages();
                if (unread > 0){
                    systemInfo.setUnreadCount(0);
                    adapter.notifyItemChanged(0);
                    PushMessageUtils.markPushMessagesRead();
                    EventBus.getDefault().post(new UnreadCountChangedEvent());
                }
            }
        });
    }

    /**
     * loadSystemConversation reads the local database synchronously. loadConversations fills chat
     * rows later from a callback. Each removes only its own view type plus 522, so the system row
     * stays at 0.
     */
    public final void initData() {
        loadSystemConversation();
        loadConversations();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_all_message_list, container, false);
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the two must stay balanced.
        EventBus.getDefault().register(ConversationListFragment.this);
        initViews();
        initData();
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(ConversationListFragment.this);
    }

    /**
     * Private messages update or insert the sender's row; messages with these two object names are
     * left out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final Message message) {
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                && !message.getObjectName().equals("LY_SystemMessageTypeIdentifier")
                && !message.getObjectName().equals("LY_VideoHallNotifyMessageIdf")
        ) {
            RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, message.getTargetId(), new RongIMClient.ResultCallback<Conversation>() {
                @Override
                public void onSuccess(final Conversation conversation) {
                    // A new message means the list is no longer empty, so the placeholder is
                    // dropped first.
                    adapter.removeItemsOfType(522);
                    String targetIDOrGroupID = conversation.getTargetId();
                    // If the system row exists it occupies index 0, so a moved or new chat row
                    // goes to index 1; otherwise it goes to 0.
                    boolean hasNotification = adapter.containsViewType(ConversationListAdapter.viewTypeSystem);


                    boolean contained = false;
                    synchronized (this) {
                        List list = adapter.getItems();
                        for (int i = 0; i < list.size(); i++) {
                            Object object = list.get(i);
                            if (!hasNotification || !(object instanceof SystemConversationInfo)) {
                                IMUserInfo userInfo = (IMUserInfo) object;
                                if (userInfo.getRcUserId().equals(targetIDOrGroupID)) {
                                    contained = true;
                                    userInfo.setUnreadMessageCount(conversation.getUnreadMessageCount());
                                    userInfo.setLatestMessage(conversation.getLatestMessage());
                                    userInfo.setMeSendLastMessage(false);
                                    userInfo.setReceivedTime(conversation.getReceivedTime());
                                    // A row already on top only gets an item change with payload
                                    // 1. Any other row is moved to the top of the chat rows.
                                    if (i == 0) {
                                        adapter.notifyItemChanged(0, 1);
                                    } else {
                                        adapter.removeItem(i);
                                        adapter.insertTypedItem(hasNotification ? 1 : 0, userInfo, ConversationListAdapter.viewTypeItem);
                                        adapter.notifyDataSetChanged();
                                    }
                                    break;
                                }
                            }
                        }
                    }

                    // Sender not listed yet: a row carrying only the RC id is inserted now, and
                    // the network call fills in the rest.
                    if (!contained) {
                        IMUserInfo userInfo = new IMUserInfo();
                        userInfo.setMeSendLastMessage(false);
                        userInfo.setRcUserId(conversation.getTargetId());
                        adapter.insertTypedItem(hasNotification ? 1 : 0, userInfo, ConversationListAdapter.viewTypeItem);
                        fetchRemoteUserInfo(conversation, userInfo);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }

    }

    /**
     * The system row is always reloaded from the database, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecivedGetTuiMessage(GeTuiBean msg) {
        String content = msg.getContent();
        loadSystemConversation();
    }

    /**
     * DEFAULT_VALUE reloads the system row; any other value reloads the chat rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUnreadCount(IntValueEvent event) {
        if (event.getValue() == IntValueEvent.DEFAULT_VALUE) {
            loadSystemConversation();
        } else {
            loadConversations();
        }
    }

    public final void initViews() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view_conversation_list);
        disableRefreshAndLoadMore();
        initRecyclerView();
    }

    /**
     * Removes both the conversation entry and its local messages.
     */
    public final void deleteConversationMessages(Conversation.ConversationType conversationType, String targetId) {
        RongIMClient.getInstance().removeConversation(conversationType, targetId, null);
        RongIMClient.getInstance().clearMessages(conversationType, targetId, null);
    }

    /**
     * The system row is added or updated only when at least one push message is stored. With none,
     * nothing changes.
     */
    public final void loadSystemConversation() {
        if (systemInfo == null) {
            systemInfo = new SystemConversationInfo();
        }

        List<GeTuiBean> systems = FaceShadowApplication.daoSession.getGeTuiBeanDao().queryBuilder().orderDesc(GeTuiBeanDao.Properties.BeanId).limit(1).list();
        if (systems != null && systems.size() > 0){
            GeTuiBean bean = systems.get(0);
            systemInfo.setContent(bean.getMessage());
            systemInfo.setTime(bean.getPushTime());
            // Counts stored pushes whose ReadStatus is 0.
            systemInfo.setUnreadCount(PushMessageUtils.countUnreadPushMessages());

            adapter.removeItemsOfType(522);
            if (!adapter.containsViewType(ConversationListAdapter.viewTypeSystem)){
                adapter.insertTypedItem(0, systemInfo, ConversationListAdapter.viewTypeSystem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the chat rows from the IM client's private conversation list, appending them in
     * that list's order after any system row.
     */
    public final void loadConversations() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(final List<Conversation> conversations) {

                // Old chat rows are removed even when the new list is empty, so updateEmptyState
                // can add the placeholder if nothing else remains.
                adapter.removeItemsOfType(ConversationListAdapter.viewTypeItem);
                refreshLayout.finishRefresh();

                if (conversations == null || conversations.size() == 0) {
                    updateEmptyState();
                } else {
                    adapter.removeItemsOfType(522);
                    for (int i = 0; i < conversations.size(); i++) {
                        final Conversation conversation = conversations.get(i);
                        final String targetId = conversation.getTargetId();

                        final Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

                        RongIMClient.getInstance().getUnreadCount(conversationType, targetId, new RongIMClient.ResultCallback<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                int num = integer.intValue();
                                if (num > 0) {
                                    num = integer.intValue();
                                } else {
                                    num = 0;
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });

                        // conversations with these two fixed accounts are not listed
                        if (targetId.equals("552280987") || targetId.equals("000000001")) {
                            // If the only conversation is an excluded one, the placeholder is
                            // added right away; the check after the loop covers every other case.
                            if (conversations.size() == 1) {
                                updateEmptyState();
                            }
                            continue;
                        }

                        // A stored user record is reused. Otherwise a placeholder row is appended
                        // immediately so row order still matches the conversation list, and
                        // fetchRemoteUserInfo fills it later.
                        IMUserInfo userInfo = queryUserInfo(targetId);
                        if (userInfo != null) {
                            userInfo.setIsMeSendLastMessage(UserSession.isCurrentUser(conversations.get(i).getSenderUserId()));
                            userInfo.setLatestMessage(conversation.getLatestMessage());
                            userInfo.setUnreadMessageCount(conversation.getUnreadMessageCount());
                            userInfo.setReceivedTime(conversation.getReceivedTime());

                            adapter.addItem(userInfo, ConversationListAdapter.viewTypeItem);

                        } else {
                            userInfo = new IMUserInfo("", "", targetId, "", "", null, 0);

                            adapter.addItem(userInfo, ConversationListAdapter.viewTypeItem);

                            fetchRemoteUserInfo(conversation, userInfo);
                        }
                    }

                    // The placeholder is added only when no row of any type is left; a system row
                    // keeps it out.
                    if (adapter.getItems().size() == 0) {
                        updateEmptyState();
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Fills the same IMUserInfo object the adapter already holds, so notifyDataSetChanged shows
     * the new data without reinserting the row.
     */
    public final void fetchRemoteUserInfo(final Conversation conversation, final IMUserInfo userInfo) {
        Network.getFaceShadowApi().getIMUserInfo(UserSession.getUserId(), conversation.getTargetId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<HashMap<String, String>>>(getActivity()) {
                    @Override
                    public void onFailed() {
                        // On failure the refresh indicator stops and the row keeps its placeholder
                        // values.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(HttpResult<HashMap<String, String>> result) {
                        userInfo.setHeadImg(result.getData().get("headImg"));
                        userInfo.setNickName(result.getData().get("nickName"));
                        // rcUserId is replaced with the value returned by the server.
                        userInfo.setRcUserId(result.getData().get("rcUserId"));
                        userInfo.setLat(result.getData().get("lat"));
                        userInfo.setLon(result.getData().get("lon"));

                        userInfo.setLatestMessage(conversation.getLatestMessage());
                        userInfo.setMeSendLastMessage(UserSession.isCurrentUser(conversation.getSenderUserId()));
                        userInfo.setUnreadMessageCount(conversation.getUnreadMessageCount());
                        userInfo.setReceivedTime(conversation.getReceivedTime());


                        // If a record for this target is already stored, its local id is copied
                        // onto userInfo before the DAO call.
                        IMUserInfo u = queryUserInfo(conversation.getTargetId());
                        if (u != null) {
                            userInfo.setId(u.getId());
                        }

                        FaceShadowApplication.daoSession.getIMUserInfoDao().save(userInfo);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Returns the stored record whose RcUserId equals targetId; callers handle a null result.
     */
    public final IMUserInfo queryUserInfo(String targetId) {
        QueryBuilder<IMUserInfo> infoQueryBuilder = FaceShadowApplication.daoSession.getIMUserInfoDao().queryBuilder();
        infoQueryBuilder.where(IMUserInfoDao.Properties.RcUserId.eq(targetId));
        return infoQueryBuilder.unique();
    }

    /**
     * Adds the 522 placeholder only when the adapter is completely empty. Calling it again while
     * the placeholder is present adds nothing.
     */
    public final void updateEmptyState(){
        if (adapter.getItems().size() == 0){
            adapter.addItem(new EmptyViewModel(R.mipmap.icon_no_chat_message, "竟然一条消息都没有", 100), 522);
            adapter.notifyDataSetChanged();
        }
    }
}
