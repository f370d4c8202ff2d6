/*
 * Lets the user pick a friend to forward an IM message to, then sends it to that friend. The
 * message arrives as a Parcelable intent extra. Friends are fetched from the server page by page
 * into a ShareFriendAdapter inside a pull-to-refresh layout. Tapping a friend opens a preview
 * dialog whose layout depends on the message type, and its send button sends the same
 * MessageContent as a private message to that friend. The paging state (page and lastIndicate) is
 * shared by the refresh and load-more listeners and loadFriends, and the cursor is cleared
 * whenever page 1 is requested.
 */
package com.ralrinor.faceshadow.home.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.IM.bean.CustomShareMessage;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserFriendsInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshFooter;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshHeader;
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.share.CdnUrls;
import app.util.DensityUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.user.UserSession;
import app.event.IntValueEvent;
import shadow.transform.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;

import java.util.HashMap;

/**
 * @desc 选择可转发好友
 */


public class RelayFriendsListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;


    /**
     * Created in initRecyclerView; loadFriends' success callback writes into it, so it must exist
     * before the first request is made.
     */
    private ShareFriendAdapter adapter;

    /**
     * Server cursor from the last successful page, sent back as "lastindicate"; while it is empty
     * the parameter is left out, so the server gets a request with no cursor.
     */
    private String lastIndicate = "";
    /**
     * 1-based page counter: load-more increments it and refresh resets it to 1; loadFriends only
     * checks whether it is 1, to reset the cursor and clear the list.
     */
    private int page = 1;

    /**
     * The message being forwarded; read once in onCreate and used both for the preview and for the
     * actual send.
     */
    private MessageContent messageContent;

    private int screenWidth;
    /**
     * Width given to image previews: screen width minus 140dp, e.g. 1080px on a density-3 screen
     * gives 1080 - 420 = 660px.
     */
    private int imageWidth;

    /**
     * Holds the most recently shown preview dialog so the send button can dismiss it; each call to
     * showRelayPreview replaces it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relay_friends_list);

        StatusBarUtils.setLightStatusBar(this, true);

        ButterKnife.bind(this);

        // The key must match the one used by start().
        messageContent = getIntent().getParcelableExtra("messageContent");
        // Without a message there is nothing to forward, so the user is told and the screen is
        // closed.
        if (messageContent == null) {
            ToastUtils.show("页面数据出错");
            finish();
        }

        screenWidth = DensityUtils.getScreenWidth(this);
        imageWidth = screenWidth - DensityUtils.dpToPx(this, 140.0F);

        // Order matters: initRecyclerView creates the adapter that the first loadFriends response
        // fills.
        initRecyclerView();
        initRefreshLayout();
        loadFriends(page);
    }


    @OnClick(R.id.text_cancel)
    public void onViewClicked(View view) {

        // This handler is wired to the cancel view only; cancelling just closes the picker without
        // sending.
        if (view.getId() == R.id.text_cancel) {
            finish();
        }

    }


    /**
     * Requests one page of friends who can receive shared content, using the cursor rather than a
     * page number, and appends the result to the adapter; page 1 replaces the list instead.
     */
    private void loadFriends(int currentPage) {

        // A first-page request always starts from the top, so any cursor left over from earlier
        // load-mores is dropped.
        if (currentPage == 1) {
            lastIndicate = "";
        }

        String userId = UserSession.getUserId();

        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(lastIndicate)) {
            params.put("lastindicate", lastIndicate);
        }

        // Sent as the page size and also compared with the result size to detect the last page.
        int pageSize = 20;

        // The network call runs on the io scheduler, and the callbacks run on the main thread
        // because they touch the refresh layout and the adapter.
        Network.getFaceShadowApi()
                .getCanSharedFriends(userId, String.valueOf(pageSize), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<HttpListInfoResult<UserFriendsInfo>>>(RelayFriendsListActivity.this) {
                    @Override
                    public void onFailed() {
                        // On failure both indicators are still stopped, otherwise the header or
                        // footer would stay in its loading state.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(HttpResult<HttpListInfoResult<UserFriendsInfo>> httpResult) {

                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();

                        // A first-page result replaces the list and turns load-more back on, since
                        // an earlier short page may have switched it off.
                        if (currentPage == 1) {
                            adapter.clearItems();
                            mRefreshLayout.setEnableLoadMore(true);
                        }

                        adapter.addItems(httpResult.getData().getInfo(), ShareFriendAdapter.friendViewType);

                        // A short page marks the end: e.g. 7 items disables load-more and appends
                        // the footer row. Exactly 20 keeps load-more on, so the end is only found
                        // by a later, shorter page.
                        if (httpResult.getData().getInfo().size() < pageSize) {
                            mRefreshLayout.setEnableLoadMore(false);
                            // 11: "no more" footer item
                            adapter.addItem(new Object(), 11);
                        }

                        // Stored for the next load-more request; a refresh clears it again in the
                        // page-1 branch.
                        lastIndicate = httpResult.getData().getLastindicate();

                        // A full redraw, because the list may have been cleared as well as
                        // appended to.
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ShareFriendAdapter();
        mRecyclerView.setAdapter(adapter);
        // Tapping a friend only opens the preview; nothing is sent until the dialog's send button
        // is pressed.
        adapter.setItemClickListener(new ShareFriendAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, UserFriendsInfo userFriendsInfo) {
                showRelayPreview(messageContent, userFriendsInfo);
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshHeader(new SimpleRefreshHeader(this));
        mRefreshLayout.setRefreshFooter(new SimpleRefreshFooter(this));

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is only used to tell the first page from later ones; the server
                // position comes from lastIndicate.
                page++;
                loadFriends(page);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadFriends drop the cursor and clear the adapter when the
                // response arrives.
                page = 1;
                loadFriends(page);
            }
        });
    }

    private void sendMessageTo(String userId) {

        // Builds a private-conversation message addressed to the chosen user, carrying the same
        // content object that was passed in.
        Message msg = Message.obtain(userId, Conversation.ConversationType.PRIVATE, messageContent);

        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // On error the picker stays open, so the user can pick again.
                showToast("发送失败");
            }

            @Override
            public void onSuccess(Message message) {
                showToast("发送成功");

                // Two events are posted on success, IntValueEvent(0) and the sent Message itself,
                // for subscribers elsewhere; after that the picker closes.
                EventBus.getDefault().post(new IntValueEvent(0));
                EventBus.getDefault().post(message);

                finish();
            }

            @Override
            public void onAttached(Message message) {

            }

        };
        // Empty strings are passed for the push content and push data arguments.
        RongIMClient.getInstance().sendMessage(msg, "", "", callback);
    }


    /**
     * Chooses a preview layout by message class and, for CustomShareMessage, by its msgType
     * string. It then fills the parts every chosen layout must contain: the friend's avatar
     * (image_user_icon), name (text_name) and send button (text_send).
     */
    private void showRelayPreview(MessageContent messageContent, UserFriendsInfo userFriendsInfo) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = null;

        // Images and short videos share one layout; both show their thumbnail URI, and a video
        // also shows the player overlay.
        if (messageContent instanceof ImageMessage || messageContent instanceof SightMessage) {

            //展示图片消息
            contentView = inflater.inflate(R.layout.layout_image_message_relay, null, false);

            Uri imageUrl;
            if (messageContent instanceof SightMessage) {
                SightMessage sightMessage = (SightMessage) messageContent;
                imageUrl = sightMessage.getThumbUri();
                contentView.findViewById(R.id.image_player).setVisibility(View.VISIBLE);
            } else {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                imageUrl = imageMessage.getThumUri();
            }

            ImageView imageContent = contentView.findViewById(R.id.image_content);
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) imageContent.getLayoutParams();
            // Fixes the preview width to imageWidth so every image preview has the same width.
            layoutParams1.width = imageWidth;
            imageContent.setLayoutParams(layoutParams1);

            ImageLoader.instance.loadImage(contentView.getContext(), imageUrl.toString(), imageContent);

        } else if (messageContent instanceof CustomShareMessage) {
            CustomShareMessage customMessage = (CustomShareMessage) messageContent;
            String customType = customMessage.getMsgType();
            String dynamicTextContent = customMessage.getDynamicTextContent();

            // Type "1" uses the text-with-image layout, showing the sharing user's avatar and the
            // message's content field.
            if (customType.equals("1")) {
                contentView = inflater.inflate(R.layout.layout_text_with_image_relay, null, false);
                LinearLayout layout = contentView.findViewById(R.id.layout_content);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                // The content block spans the screen minus 40dp, e.g. 1080 - 120 = 960px at
                // density 3.
                layoutParams.width = screenWidth - DensityUtils.dpToPx(this, 40.0F);
                layout.setLayoutParams(layoutParams);


                ImageView imageDynamic = (ImageView) contentView.findViewById(R.id.image_dynamic);
                ImageLoader.instance.loadImageWithPlaceholder(this, CdnUrls.getResize30Url(customMessage.shareUserAvatarUrl), imageDynamic, R.mipmap.icon_dynamic_pic_place_holder);

                TextView textDynamicContent = (TextView) contentView.findViewById(R.id.text_content);
                textDynamicContent.setText(customMessage.content);

            } else if (customType.equals("2")) {
                // Type "2" is text only and shows dynamicTextContent.
                contentView = inflater.inflate(R.layout.layout_only_text_relay, null, false);

                TextView textDynamicContent = contentView.findViewById(R.id.text_content);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textDynamicContent.getLayoutParams();
                layoutParams.width = screenWidth - DensityUtils.dpToPx(this, 40.0F);
                textDynamicContent.setLayoutParams(layoutParams);

                textDynamicContent.setText(dynamicTextContent);


            } else if ((customType.equals("3") || customType.equals("4"))) {

                //如果动态文本不为空，显示【文本＋动态】类型
                if (!TextUtils.isEmpty(dynamicTextContent)) {

                    // For types "3" and "4" with text, the text-with-image layout is used: "3"
                    // loads dynamicMediaUrl, "4" loads dynamicThumbnailUrl and adds the player
                    // overlay.
                    contentView = inflater.inflate(R.layout.layout_text_with_image_relay, null, false);
                    LinearLayout layout = contentView.findViewById(R.id.layout_content);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                    layoutParams.width = screenWidth - DensityUtils.dpToPx(this, 40.0F);
                    layout.setLayoutParams(layoutParams);


                    ImageView imageDynamic = (ImageView) contentView.findViewById(R.id.image_dynamic);

                    if (customType.equals("3")) {
                        ImageLoader.instance.loadImageWithPlaceholder(this, CdnUrls.getResize30Url(customMessage.dynamicMediaUrl), imageDynamic, R.mipmap.icon_dynamic_pic_place_holder);
                    } else {
                        ImageLoader.instance.loadImageWithPlaceholder(this, CdnUrls.getResize30Url(customMessage.dynamicThumbnailUrl), imageDynamic, R.mipmap.icon_dynamic_pic_place_holder);
                        contentView.findViewById(R.id.image_player).setVisibility(View.VISIBLE);
                    }

                    TextView textDynamicContent = (TextView) contentView.findViewById(R.id.text_content);
                    textDynamicContent.setText(customMessage.dynamicTextContent);

                } else {
                    // For types "3" and "4" without text, the image layout is used instead, with
                    // the same URL choice and with the player overlay shown for "4" only.
                    contentView = inflater.inflate(R.layout.layout_image_message_relay, null, false);
                    View imagePlayer = contentView.findViewById(R.id.image_player);

                    if (customType.equals("4")) {
                        imagePlayer.setVisibility(View.VISIBLE);
                    }

                    ImageView imageContent = contentView.findViewById(R.id.image_content);
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) imageContent.getLayoutParams();
                    layoutParams1.width = imageWidth;
                    imageContent.setLayoutParams(layoutParams1);

                    if (customType.equals("3")) {
                        ImageLoader.instance.loadImage(contentView.getContext(), CdnUrls.getResize30Url(customMessage.dynamicMediaUrl), imageContent);
                    } else {
                        ImageLoader.instance.loadImage(contentView.getContext(), CdnUrls.getResize30Url(customMessage.dynamicThumbnailUrl), imageContent);
                    }
                }


            } else if (customType.equals("5") || customType.equals("6")) {
                // Types "5" and "6" always show the player overlay over coverImgUrl in the image
                // layout.
                contentView = inflater.inflate(R.layout.layout_image_message_relay, null, false);

                View imagePlayer = contentView.findViewById(R.id.image_player);
                imagePlayer.setVisibility(View.VISIBLE);

                ImageView imageContent = contentView.findViewById(R.id.image_content);
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) imageContent.getLayoutParams();
                layoutParams1.width = imageWidth;
                imageContent.setLayoutParams(layoutParams1);

                ImageLoader.instance.loadImage(contentView.getContext(), CdnUrls.getResize30Url(customMessage.coverImgUrl), imageContent);

            }


        }

        // The friend's details appear the same way whichever layout was chosen above.
        ImageView imageIcon = contentView.findViewById(R.id.image_user_icon);
        ImageLoader.instance.loadRoundedImage(contentView.getContext(), CdnUrls.getResize30Url(userFriendsInfo.getHeadImg()), imageIcon, DensityUtils.dpToPx(40.0F), 0);

        TextView textName = contentView.findViewById(R.id.text_name);
        textName.setText(userFriendsInfo.getNickName());

        TextView textSend = contentView.findViewById(R.id.text_send);
        textSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the friend from this dialog, sends to them and then dismisses the
                // dialog; the activity closes later, only once the send succeeds.
                sendMessageTo(userFriendsInfo.getUserId());
                dialog.dismiss();
            }
        });

        // A new dialog is created for each tap; being cancelable, the back key can dismiss it
        // without sending.
        dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setCancelable(true);
        // The dialog content fills the width and wraps its height.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

    }


    /**
     * Entry point: puts the message under the same extra key that onCreate reads.
     */
    public static void start(Activity context, MessageContent messageContent) {
        Intent starter = new Intent(context, RelayFriendsListActivity.class);
        starter.putExtra("messageContent", messageContent);
        context.startActivity(starter);
    }


}
