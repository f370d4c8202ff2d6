/*
 * Shows the comments of one dynamic post, passed in as a serialized DynamicInfo, and lets the user
 * comment, reply, like, share, report or delete. onCreate checks the extra and its id, then sets
 * up the refresh layout, the recycler adapter and the keyboard listener before requesting the
 * first page. Paging uses a server cursor (lastIndicate); pageIndex only tells whether a load is
 * the first page. Each request runs on the RxJava io scheduler and is observed on the main thread,
 * where it edits the adapter, the counts on dynamicInfo and the ActionStore cache. Successful
 * changes set dataChanged so onDestroy posts a MediaRecord on EventBus, and type-7 MediaRecord
 * events reload a comment from ActionStore.
 */
package com.ralrinor.faceshadow.dynamic;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.share.ShareHelper;
import app.ui.adapter.EmptyViewAdapter;
import app.ui.dialog2.CommentReplyDialog;
import app.ui.dialog2.ListDialog;
import app.util.KeyboardHeightObserver;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.user.UserSession;
import app.location.LocationHelper;
import app.analytics.ActionStore;
import app.event2.MediaRecord;
import app.anim.BounceAnimations;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class VideoFirstLevelCommentActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.image_smile)
    public ImageView mImageSmile;
    @BindView(R.id.icon_liked)
    public ImageView mIconLiked;
    @BindView(R.id.image_fork)
    public ImageView mImageFork;
    @BindView(R.id.layout_root)
    public LinearLayout mLayoutRootView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.text_comment_count)
    public TextView mTextCommentCount;

    /**
     * The post being shown, shared by every handler: like, comment, delete and event handlers
     * change its like flag and counts in place, and the cache and count label are fed from it.
     */
    public DynamicInfo dynamicInfo;
    /**
     * Set from the dialog's onEmojiToggled callback; while true, hiding the keyboard does not
     * close the comment dialog.
     */
    public boolean commentSent = false;

    public DynamicDetailAdapter adapter;
    /**
     * Starts at 1, is incremented before each load-more request and reset to 1 on pull-to-refresh;
     * loadComments only checks whether it equals 1.
     */
    public int pageIndex = 1;
    public String dynamicId;
    /**
     * Paging cursor from the last response; while empty, no lastindicate parameter is sent, which
     * requests the first page.
     */
    public String lastIndicate = "";

    /**
     * Read once when the activity object is created, so every request from this instance sends
     * that same token.
     */
    public String watchToken = UserSession.getToken();
    /**
     * Created on first report and cleared on each later one, so keys from a comment report do not
     * remain in a post report.
     */
    public HashMap<String, String> reportParams;
    /**
     * Filled once on first use and reused; the chosen entry's text is what gets sent with the
     * report.
     */
    public String[] reportReasons;
    public KeyboardHeightObserver keyboardHelper;
    public KeyboardHeightObserver.KeyboardListener keyboardListener;
    /**
     * Replaced by each showCommentInput call, so dismiss and like-icon updates reach only the most
     * recently opened dialog.
     */
    public CommentReplyDialog commentDialog;
    public int fromSource;
    /**
     * The same object as this, kept so anonymous listeners can pass the activity without a
     * qualified this.
     */
    public Activity hostActivity;
    /**
     * Set by any successful like, comment, delete or type-7 post reload; onDestroy posts a
     * MediaRecord only when it is true.
     */
    public boolean dataChanged = false;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the bottom-exit animation applies to every close path; 0
        // means no enter animation for the screen shown next.
        overridePendingTransition(0, R.anim.anim_to_bottom_exit);
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, so back also goes through the
        // overridden finish and its exit animation.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_fisrt_level_comment);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        // Registration happens before the extras are checked, so even the early-return paths are
        // registered; onDestroy unregisters in every case.
        EventBus.getDefault().register(this);
        this.hostActivity = this;

        // A missing extra closes the page at once, before dynamicInfo or any view wiring is set.
        Serializable data = getIntent().getSerializableExtra("dynamicInfo");
        if (null == data) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }
        dynamicInfo = (DynamicInfo) data;
        // Defaults to 0 when absent; it is only passed on in the MediaRecord posted from
        // onDestroy.
        fromSource = getIntent().getIntExtra("from",0);

        dynamicId = dynamicInfo.getId();
        // Without an id the page closes, and no list, refresh, keyboard listener or request is
        // set up.
        if (TextUtils.isEmpty(dynamicId)) {
            showToast("不存在的动态");
            finish();
            return;
        }

        // The adapter must exist before loadComments, whose callback adds items to it;
        // updateLikeState needs dynamicInfo, which is already checked above.
        setupRefresh();
        setupRecyclerView();
        setupKeyboardListener();
        loadComments(pageIndex);
        updateLikeState();

    }

    @Override
    public void onDestroy() {
        if (dataChanged) {
            // The id is parsed with Long.valueOf, so a non-numeric id throws here; the two -1
            // values are fixed arguments of the posted record.
            EventBus.getDefault().post(new MediaRecord(this.fromSource, Long.valueOf(dynamicInfo.getId()),-1L,-1));
        }
        super.onDestroy();
        // Null when onCreate returned early, because setupKeyboardListener never ran.
        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardListener);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * image_fork closes the page; btn_common and image_smile open the comment input; the other two
     * like and share the post.
     */
    @OnClick({R.id.image_fork, R.id.image_smile, R.id.icon_liked, R.id.btn_common, R.id.icon_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_fork:
                finish();
                break;
            case R.id.btn_common:
            case R.id.image_smile:
                if (null == dynamicInfo) {
                    showToast("数据还未加载，请稍后...");
                    return;
                }
                // Position -1 means a comment on the post itself rather than a reply; the smile
                // icon opens the input with its emoji flag set.
                showCommentInput(-1, view.getId() == R.id.image_smile);
                break;
            case R.id.icon_liked:
                likeDynamic();
                break;
            case R.id.icon_share:
                shareDynamic();
                break;
        }
    }

    public final void setupRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicDetailAdapter( this, true);
        mRecyclerView.setAdapter(adapter);

        // 评论listener
        adapter.setListener(new DynamicDetailAdapter.CommentActionListener() {
            @Override
            public void onCommentClick(int position) {
                showCommentInput(position, false);
            }

            @Override
            public void onCommentLikeClick(int position, DynamicCommentInfo comment) {
                likeComment(position, comment);
            }

            @Override
            public void onCommentUpdated(int position, DynamicCommentInfo comment) {
                // Passes 7 and the row position to CommentDetailActivity;
                // receiverDynamicCommentUpdate accepts only type 7 and reads the position back
                // from getCount.
                CommentDetailActivity.start(hostActivity, comment, dynamicInfo, 7 ,position);
                overridePendingTransition(R.anim.anim_from_right_enter,0);
            }

            /** 回复视图里item点击
             * @param position adapter pos
             * @param fromId user id
             */
            @Override
            public void onReplyToUser(int position, String fromId) {
                UserHomePageActivity.start(hostActivity, fromId);
            }

            @Override
            public void onCommentLongClick(int position, boolean isOwnComment) {
                // The user's own comment offers only delete; someone else's offers report and
                // copy, plus delete when the current user owns the post.
                List<String> list = new ArrayList<>();
                if (isOwnComment) {
                    list.add("删除");
                }else {
                    list.add("举报");
                    list.add("复制");
                    if (dynamicInfo!= null && UserSession.isCurrentUser(dynamicInfo.getUserId())) {
                        list.add("删除");
                    }
                }
                // The comment is looked up now, so the chosen action applies to the item at the
                // long-pressed position.
                DynamicCommentInfo comment = (DynamicCommentInfo) adapter.getItem(position);

                String[] options = new String[list.size()];
                list.toArray(options);

                ListDialog listDialog = new ListDialog(hostActivity, options);
                listDialog.show();
                listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int pos) {
                        // A negative selection, which the code treats as no choice, does nothing.
                        if (pos < 0) {
                            return;
                        }
                        // The choice is matched by label text rather than index, because the
                        // option list differs between own and other comments.
                        if ("举报".equals(options[pos])) {
                            // State 3 makes reportComment report this comment rather than the
                            // post.
                            reportComment(3, comment);
                        }else if ("复制".equals(options[pos])) {

                        }else if ("删除".equals(options[pos])) {
                            deleteComment(comment, position);
                        }
                    }
                });
            }
        });

        //点击空视图图标发表评论
        adapter.setListener(new EmptyViewAdapter.OnEmptyRetryListener() {
            @Override
            public void onRetry() {
                showCommentInput(-1, false);
            }
        });
    }

    /**
     * @param commentState 3 举报评论，其他 举报动态
     */
    public final void reportComment(int commentState, DynamicCommentInfo comment) {
        if (null == reportParams) {
            reportParams = new HashMap<>();
        }
        reportParams.clear();

        if (null == reportReasons) {
            reportReasons = new String[7];
            reportReasons[0] = "辱骂攻击";
            reportReasons[1] = "色情骚扰";
            reportReasons[2] = "诈骗钱财";
            reportReasons[3] = "酒托饭托";
            reportReasons[4] = "垃圾广告";
            reportReasons[5] = "血腥暴力";
            reportReasons[6] = "违法行为";
        }

        // A comment report sends the comment's id, text and author as informUserId; any other
        // state reports the post owner.
        if (commentState == 3) {
            reportParams.put("commentId", comment.getId());
            reportParams.put("commentMessage", comment.getMessage());
            reportParams.put("informUserId", comment.getFromUserId());
        }else {
            reportParams.put("informUserId", dynamicInfo.getUserId());
        }

        // The post id is sent with both kinds of report.
        reportParams.put("dynamicId", dynamicInfo.getId());
        ListDialog listDialog = new ListDialog(this, reportReasons,true, "匿名举报");
        listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // commentState is sent as its decimal string, for example 3 becomes "3", together
                // with the text of the chosen reason; failure is silent.
                Network.getFaceShadowApi().informAgainst(watchToken, String.valueOf(commentState), reportReasons[position], reportParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<HttpResult>(VideoFirstLevelCommentActivity.this) {
                            @Override
                            public void onSuccess(HttpResult result) {
                                showToast("感谢您的举报");
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            }
        });
        listDialog.show();
    }

    public final void updateLikeState() {

        // Sets the like icon and the reply-count label from the passed DynamicInfo; called once
        // the views are bound in onCreate.
        boolean isLike = dynamicInfo.getIsLike();
        mIconLiked.setImageResource(isLike ? R.mipmap.icon_like_type_three_complete : R.mipmap.icon_like_type_three);
        mTextCommentCount.setText(String.valueOf(dynamicInfo.getCommentCount()) + "条回复");
    }

    public final void setupRefresh() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is incremented before the call but never sent; the server gets
                // only the saved cursor, and any value other than 1 keeps it.
                loadComments(++pageIndex);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the request, and page 1 makes loadComments drop the
                // cursor so the first page is fetched again.
                adapter.clearItems();
                pageIndex = 1;
                loadComments(pageIndex);
            }
        });
    }

    public final void setupKeyboardListener() {
        // Watches the root layout; only the hidden event does anything, closing the comment dialog
        // unless commentSent is true.
        keyboardHelper = new KeyboardHeightObserver(mLayoutRootView);
        keyboardListener = new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardHidden() {
                if (!commentSent) {
                    dismissCommentDialog();
                }
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }
        };
        keyboardHelper.addListener(keyboardListener);
    }

    /**
     * The parameter shadows the pageIndex field; only whether it equals 1 affects the cursor reset
     * and the empty-state branch.
     */
    public final void loadComments(final int pageIndex) {

        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();

        // A first-page load forgets the cursor so the request starts from the top.
        if (1 == pageIndex) {
            lastIndicate = "";
        }

        // Kept as a string because the API takes it that way; it is parsed back to 20 below to
        // decide whether more pages may exist.
        String pageSize = "20";
        HashMap<String, String > params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(lastIndicate)) {
            params.put("lastindicate", lastIndicate);
        }
        // Coordinates are sent only when both are non-zero, so a location of exactly 0 on either
        // axis counts as unknown.
        if (lat != 0d && lon != 0d) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }
        Network.getFaceShadowApi().dynamicComments(watchToken, dynamicId, pageSize, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentsData>>(this) {
                    @Override
                    public void onSuccess(HttpResult<DynamicCommentsData> result) {
                        // Both are finished whichever gesture started the load, so the indicator
                        // that was active stops.
                        mRefreshLayout.finishRefresh(true);
                        mRefreshLayout.finishLoadMore(true);

                        boolean isLoadMore = false;
                        DynamicCommentsData dynamicCommentsData = result.getData();
                        ArrayList<DynamicCommentInfo> dynamicCommentInfos = dynamicCommentsData.getDynamicCommentInfos();

                        // A full page means more may follow: 20 items keep load-more enabled,
                        // while 7 items disable it and add the type 13 end item.
                        if (dynamicCommentInfos.size() >= Integer.valueOf(pageSize)) {
                            isLoadMore = true;
                        }
                        // An empty first page shows a single type 520 item with the be-first icon,
                        // turns off load-more and returns before the cursor is updated.
                        if (pageIndex == 1 && dynamicCommentInfos.size() <= 0) {
                            adapter.addItem(new EmptyViewModel(R.mipmap.icon_to_be_first_common), 520);
                            adapter.notifyDataSetChanged();
                            mRefreshLayout.setEnableLoadMore(false);
                            return;
                        }

                        mRefreshLayout.setEnableLoadMore(isLoadMore);

                        // Each fetched page is cached in ActionStore before it is added to the
                        // adapter as type 11 items.
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).saveComments(dynamicCommentInfos);
                        adapter.addItems(dynamicCommentInfos, 11);

                        if (!isLoadMore) {
                            adapter.addItem(new Object(), 13);
                        }
                        adapter.notifyDataSetChanged();

                        // The cursor only moves forward when the server returns one, so an empty
                        // value keeps the previous cursor.
                        if (!TextUtils.isEmpty(dynamicCommentsData.getLastindicate())) {
                            lastIndicate = dynamicCommentsData.getLastindicate();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // On failure the indicators stop with a failed state, and the list, cursor
                        // and pageIndex stay as they were.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);

                    }
                });

    }

    public final void likeDynamic() {
        ObjectAnimator animator = BounceAnimations.createDefaultBounceAnimator(mIconLiked);
        // The repeat count is set twice; the last call wins, so the bounce plays once over 800 ms.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(800);
        animator.setRepeatCount(0);
        animator.start();

        String userId = dynamicInfo.getUserId();
        //刷新UI
        final boolean liked = !dynamicInfo.getIsLike();
        setLikeStatus(liked, dynamicInfo);

        HashMap<String, String> maps = new HashMap<>();
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();
        if (lat != 0d && lon != 0d) {
            maps.put("lat", String.valueOf(lat));
            maps.put("lon", String.valueOf(lon));
        }
        // userId is the post owner's id, and dynamicId says which post is liked; the location goes
        // in the extra map when known.
        Network.getFaceShadowApi().likeThisDynamicOrComment(watchToken, "2", dynamicId, userId, "1", "0", maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        dataChanged = true;
                        // Caches the post with the like flag and count already changed by
                        // setLikeStatus.
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).saveDynamic(VideoFirstLevelCommentActivity.this.dynamicInfo);
                    }

                    @Override
                    public void onFailed() {
                        // Passing the opposite value undoes both the flag and the ±1 count change;
                        // an open comment dialog gets its like icon reset too.
                        setLikeStatus(!liked, dynamicInfo);
                        if (commentDialog != null  && commentDialog.isShowing()) {
                            commentDialog.updateLikeIcon(!liked);
                        }

                    }
                });
    }

    /**
     * Moves the like count one step with the flag: a count of 5 becomes 6 on like and returns to 5
     * when reverted, then row 0 is refreshed with the refreshLickCount payload.
     */
    public final void setLikeStatus(boolean doLike, DynamicInfo post) {
        post.setIsLike(doLike);
        if (doLike) {
            mIconLiked.setImageResource(R.mipmap.icon_like_type_three_complete);
            post.setLikedCount(post.getLikedCount()+1);
        }else {
            mIconLiked.setImageResource(R.mipmap.icon_like_type_three);
            post.setLikedCount(post.getLikedCount()-1);
        }
        post.setIsLike(doLike);
        adapter.notifyItemChanged(0,"refreshLickCount");
    }

    public final void dismissCommentDialog() {
        // Does nothing when no dialog was opened or it is already closed, so it can be called from
        // the keyboard listener and after sending.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    public final void shareDynamic() {
        // Both share callbacks are empty, so starting or failing a share leaves this screen
        // unchanged.
        ShareHelper.showDynamicShareDialog(this.dynamicInfo, this, new ShareHelper.ShareCallback() {
            @Override
            public void onShareStart(int platform) {
            }

            @Override
            public void onShareError(int platform, String msg) {
            }
        });
    }

    /**
     * position below 0 posts a top-level comment; otherwise the new item is added as a reply under
     * the comment at that adapter position.
     */
    public final void leaveComment(int position, String content , String toUserId , String recvCommentId, String type) {
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();
        HashMap<String, String > maps = new HashMap<>();
        // Same rule as elsewhere: coordinates go only when both are non-zero.
        if (lon != 0 && lat != 0) {
            maps.put("lat", String.valueOf(lat));
            maps.put("lon", String.valueOf(lon));
        }
        Network.getFaceShadowApi().dynamicLeaveMsg_Common(watchToken, "1",
                dynamicId, toUserId, type, recvCommentId, content, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentInfo>>(this) {
                    @Override
                    public void onSuccess(HttpResult<DynamicCommentInfo> result) {
                        dismissCommentDialog();

                        if (position < 0) {
                            // The empty-state item is removed first; with more than one item left
                            // the new comment goes in at index 0, otherwise it is appended.
                            adapter.removeItemsOfType(520);
                            if (adapter.getItemCount() > 1) {
                                adapter.insertTypedItem(0,result.getData(), 11);
                            }else {
                                adapter.addItem(result.getData(), 11);
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            // The reply goes at the front of the comment's reply list, which is
                            // created if null, and the comment's reply count rises by 1.
                            DynamicCommentInfo item = (DynamicCommentInfo) adapter.getItem(position);
                            if (item.getInfo() == null) {
                                item.setInfo(new ArrayList<>());
                            }
                            item.getInfo().add(0, result.getData());
                            item.setCommenMessageCount(item.getCommenMessageCount() + 1);
                            adapter.notifyItemChanged(position);
                        }
                        dataChanged = true;

                        // The post's comment count rises by 1 for comments and replies alike, in
                        // memory, in the ActionStore cache and on the label.
                        int commentCount = dynamicInfo.getCommentCount() + 1;
                        dynamicInfo.setCommentCount(commentCount);
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).addDynamicComments(Long.valueOf(dynamicInfo.getId()), 1);
                        mTextCommentCount.setText(String.valueOf(dynamicInfo.getCommentCount()) + "条回复");
                        ToastUtils.show("评论成功");
                    }

                    // On failure nothing changes and the dialog stays open, since it is dismissed
                    // only on success.
                    @Override
                    public void onFailed() {

                    }
                });
    }

    public final void likeComment(int position, DynamicCommentInfo dynamicCommentInfo) {

        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();

        // The flag as it is when the listener runs; nothing changes locally on success.
        final boolean isLike = dynamicCommentInfo.isCommentIsLike();
        String likedCommentUserId = dynamicCommentInfo.getFromUserId();

        String commentId = dynamicCommentInfo.getId();
        HashMap<String, String> maps = new HashMap<>();
        if (lat != 0 && lon != 0 ) {
            maps.put("lat", String.valueOf(lat));
            maps.put("lon", String.valueOf(lon));
        }
        // Sends the comment's author and id in the slots likeDynamic fills with the post owner and
        // "0", and "2" where it sends "1".
        Network.getFaceShadowApi().likeThisDynamicOrComment(watchToken, "2", dynamicId, likedCommentUserId, "2", commentId, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult result) {
                    }

                    @Override
                    public void onFailed() {
                        // On failure the flag is set to the opposite of the value read before the
                        // request, the count moves one step to match, and the row is redrawn.
                        dynamicCommentInfo.setCommentIsLike(!isLike);
                        dynamicCommentInfo.setCommentLikedCount(isLike?dynamicCommentInfo.getCommentLikedCount()-1:dynamicCommentInfo.getCommentLikedCount()+1);
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    public final void showCommentInput(final int position, boolean showEmoji) {
        // A new dialog is made on every call and starts with the post's current like state, so its
        // like icon matches the page.
        commentDialog = new CommentReplyDialog(this, showEmoji , dynamicInfo.getIsLike());
        commentDialog.setListener(new CommentReplyDialog.ReplyListener() {
            @Override
            public void onSendClicked(String content) {
                String toUserId;
                String replyId;
                // A post-level comment goes to the post owner with reply id "0"; a reply goes to
                // the author of the comment at that position with its id as the reply id.
                if (position < 0) {
                    toUserId = dynamicInfo.getUserId();
                    replyId = "0";
                }else {
                    DynamicCommentInfo item = (DynamicCommentInfo) adapter.getItem(position);
                    toUserId = item.getFromUserId();
                    replyId = item.getId();
                }

                leaveComment(position, content, toUserId, replyId, "1");
            }

            @Override
            public void onLikeClicked() {
                // Like and share in the dialog run the same methods as the page icons, so the page
                // icon and count update too.
                likeDynamic();
            }

            @Override
            public void onShareClicked() {
                shareDynamic();
            }

            @Override
            public void onEmojiToggled(boolean sent) {
                VideoFirstLevelCommentActivity.this.commentSent = sent;
            }
        });
        commentDialog.show();

        // The hint is set after show and names the author of the comment being replied to, for
        // example "@" followed by the nickname.
        if (position >= 0) {
            DynamicCommentInfo item = (DynamicCommentInfo) adapter.getItem(position);
            commentDialog.setHint("@" + item.getNickName());
        }
    }

    public final void deleteComment(DynamicCommentInfo dynamicCommentInfo, int position) {
        // The row is removed only after the server confirms; on failure nothing changes.
        Network.getFaceShadowApi().delComment(watchToken, dynamicInfo.getId(), dynamicCommentInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // Removed by the position captured at long-press time, then the whole list
                        // is redrawn.
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();
                        dataChanged = true;

                        int subMessageCount = dynamicCommentInfo.getCommenMessageCount();
                        // A deleted comment takes its replies with it: a count of 30 minus a
                        // comment with 4 replies gives 30 - 1 - 4 = 25.
                        int commentCount = dynamicInfo.getCommentCount() - 1 - subMessageCount;
                        dynamicInfo.setCommentCount(commentCount);
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).saveDynamic(dynamicInfo);
                        // Both ids are parsed with Long.valueOf, so non-numeric ids throw here
                        // after the list is already updated.
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).deleteComment(Long.valueOf(dynamicCommentInfo.getId()), Long.valueOf(dynamicCommentInfo.getDynamicId()));
                        mTextCommentCount.setText(String.valueOf(dynamicInfo.getCommentCount()) + "条回复");

                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Runs on the main thread because it touches the adapter and the count label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverDynamicCommentUpdate(MediaRecord bean) {
        // Only type 7 records are handled, the type this class passes to CommentDetailActivity;
        // getCount is treated as the adapter position and a negative one is ignored.
        if (bean.getType() != 7) {
            return;
        }

        int position = bean.getCount();
        if ( position < 0) {
            return;
        }

        // A positive start time makes ActionStore load the post's saved state into dynamicInfo,
        // after which the label shows the reloaded count.
        if (bean.getStartTime() > 0) {
            // 更新动态
            dataChanged = true;

            ActionStore.getInstance(FaceShadowApplication.getInstance()).loadDynamic(bean.getStartTime(), dynamicInfo);
            mTextCommentCount.setText(String.valueOf(dynamicInfo.getCommentCount()) + "条回复");
        }

        // The comment at the given position is refreshed in place from the cache using the end
        // time and post id, then only that row is redrawn.
        DynamicCommentInfo commentInfo = (DynamicCommentInfo) adapter.getItem(position);
        ActionStore.getInstance(FaceShadowApplication.getInstance()).loadComment(bean.getEndTime(), Long.valueOf(dynamicInfo.getId()), commentInfo);
        adapter.notifyItemChanged(position);



    }
}
