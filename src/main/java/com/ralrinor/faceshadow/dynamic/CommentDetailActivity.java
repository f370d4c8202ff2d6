/*
 * Shows one comment and its paged replies on a dimmed screen, and lets the user reply, like the
 * comment and share its dynamic. start packs the comment, the dynamic, an origin code and a list
 * position into the intent. onCreate unpacks them, puts the comment in the list as the head row,
 * and loadComments fetches replies using a server cursor. Each request runs on the IO scheduler,
 * and its callback runs on the main thread, where it updates the adapter and the local
 * ActionStore. Likes change local data before the request and roll back if it fails; replies are
 * inserted only on success. The liked and commented flags gathered along the way decide whether
 * finish posts a MediaRecord event.
 */
package com.ralrinor.faceshadow.dynamic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import app.DebouncedClickListener;
import app.analytics.ActionStore;
import app.event2.MediaRecord;
import app.location.LocationHelper;
import app.user.UserSession;
import app.share.ShareHelper;
import app.ui.dialog2.CommentReplyDialog;
import app.util.DensityUtils;
import app.util.KeyboardHeightObserver;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.anim.BounceAnimations;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 评论详情
 */
public class CommentDetailActivity extends BaseActivity {

    @BindView(R.id.layout_root)
    LinearLayout mLayoutRoot;

    @BindView(R.id.layout_common)
    LinearLayout mLayoutCommon;

    @BindView(R.id.text_comment_count)
    TextView mTextCommentCount;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.icon_liked)
    ImageView mIconLiked;

    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;

    @BindView(R.id.image_fork)
    ImageView mImageFork;

    /**
     * Read once when the activity is constructed; likeComment reads the session again instead of
     * using this field.
     */
    private String userId = UserSession.getUserId();

    /**
     * Server paging cursor; empty means start from the first page, and each successful load
     * replaces it with the cursor the server returns.
     */
    private String lastIndicate = "";

    private DynamicCommentInfo commentInfo;

    private String dynamicId;

    private String commentId;

    /**
     * Only tells loadComments whether to reset the cursor and clear old rows; the request itself
     * pages by lastIndicate.
     */
    private int page = 1;

    private DynamicDetailAdapter adapter;

    private CommentReplyDialog replyDialog;

    /**
     * Created in initViews; the listener is kept in a field so onDestroy can remove the same
     * instance.
     */
    private KeyboardHeightObserver keyboardObserver;

    private KeyboardHeightObserver.KeyboardListener keyboardListener;

    /**
     * Set by the reply dialog's emoji toggle; while true, a keyboard hide does not close the
     * dialog.
     */
    private boolean keepOpen = false;

    private boolean liked = false; //是否点过赞

    private boolean commented = false; //是否评论过

    private DynamicInfo dynamicInfo;

    //标识从哪里过来的
    private int from;

    /**
     * List position from the caller, echoed back in the MediaRecord event; -1 when not given.
     */
    private int position = -1;

    /**
     * The extra keys here must match those read in onCreate; both data objects travel as
     * Serializable extras.
     */
    public static void start(Activity context, DynamicCommentInfo commentInfo, DynamicInfo dy, int from, int position) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("dynamicComment", commentInfo);
        intent.putExtra("dynamicDetail", dy);
        intent.putExtra("from", from);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);

        StatusBarUtils.setLightStatusBar(this, true);
        // Only the comment is required; without it the screen closes before initViews, so the
        // keyboard observer is never created. The dynamic may be null, which shareDynamic checks.
        Serializable serializableExtra = getIntent().getSerializableExtra("dynamicComment");
        if (serializableExtra == null) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }
        commentInfo = (DynamicCommentInfo) serializableExtra;
        dynamicInfo = (DynamicInfo) getIntent().getSerializableExtra("dynamicDetail");
        from = getIntent().getIntExtra("from", 0);
        position = getIntent().getIntExtra("position", -1);

        // These ids are sent with every request, and the ActionStore calls parse them with
        // Long.valueOf, so they must be numeric strings or a NumberFormatException is thrown.
        dynamicId = commentInfo.getDynamicId();
        commentId = commentInfo.getId();
        // initViews must run before loadComments because the load callback writes into the adapter
        // that initViews creates.
        initViews();
        loadComments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early on missing data.
        if (keyboardObserver != null) {
            keyboardObserver.removeListener(keyboardListener);
        }
    }


    /**
     * Posts a reply into the main comment's thread; the position argument is not read. On success
     * the new reply goes to index 1, directly under the head row at index 0, so it shows first
     * among the replies.
     */
    private void sendComment(final int position, String message, String replyUserId, String commentId, String replyMessageType, String quoteMessage) {
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        // The getter-to-variable swap here and the key swap below cancel out: the lat parameter
        // carries getLat() and lon carries getLon(). The pair is sent only when neither value is
        // zero.
        double lat = currentLocation.getLon();
        double lon = currentLocation.getLat();
        HashMap<String, String> reqParms = new HashMap<>();
        if (lat != 0 && lon != 0) {
            reqParms.put("lat", String.valueOf(lon));
            reqParms.put("lon", String.valueOf(lat));
        }
        // An empty quote, as sent when replying to the main comment, adds no parameter.
        if (!TextUtils.isEmpty(quoteMessage)) {
            reqParms.put("quoteMessage", quoteMessage);
        }
        Network.getFaceShadowApi().dynamicLeaveMsg_Common(userId, "1", dynamicId, replyUserId, replyMessageType, commentId, message, reqParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentInfo>>(this) {
                    @Override
                    public void onSuccess(HttpResult<DynamicCommentInfo> result) {
                        dismissReplyDialog();
                        // Type 12 is the reply row type that loadComments also uses, so a later
                        // page-1 refresh removes this row along with the loaded ones.
                        adapter.insertTypedItem(1, result.getData(), 12);
                        adapter.notifyDataSetChanged();
                        ToastUtils.show("评论成功");
                        commented = true;
                        // Records one more reply on this comment and one more comment on the
                        // dynamic in the local action store.
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).addCommentReplies(Long.valueOf(CommentDetailActivity.this.commentId), Long.valueOf(dynamicId), 1);
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).addDynamicComments(Long.valueOf(dynamicId), 1);
                        //更新数据
                        commentInfo.setCommenMessageCount(commentInfo.getCommenMessageCount() + 1);
                        // Example: a count of 4 becomes 5 and the header reads 5条回复.
                        mTextCommentCount.setText(commentInfo.getCommenMessageCount() + "条回复");
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }


    private void dismissReplyDialog() {
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish(). The dynamic id is sent only when a reply or share happened;
        // a like alone sends -1 in its place, together with the comment id and position.
        if (liked || commented) {
            EventBus.getDefault().post(new MediaRecord(from, commented ? Long.valueOf(dynamicId) : -1, Long.valueOf(commentId), position));
        }

        // Origin 7 uses the layout set up in initViews and leaves to the right; every other origin
        // slides down.
        if (from == 7) {
            overridePendingTransition(0, R.anim.anim_exit_to_right);
        } else {
            overridePendingTransition(0, R.anim.anim_to_bottom_exit);
        }
    }


    private void loadComments() {
        // A first-page load, from onCreate or pull-to-refresh, drops the cursor so the server
        // starts over.
        if (page == 1) {
            lastIndicate = "";
        }
        HashMap<String, String> reqParms = new HashMap<>();
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lat = currentLocation.getLon();
        double lon = currentLocation.getLat();
        if (!TextUtils.isEmpty(lastIndicate)) {
            reqParms.put("lastindicate", lastIndicate);
        }
        if (lat != 0 && lon != 0) {
            reqParms.put("lat", String.valueOf(lon));
            reqParms.put("lon", String.valueOf(lat));
        }
        // The page size of 20 here must match the size check in onSuccess.
        Network.getFaceShadowApi().dynamicCommentDetails(userId, dynamicId, commentId, "20", reqParms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentDetailsData>>(this) {
                    @Override
                    public void onFailed() {
                        // Both indicators are closed because this one method serves both refresh
                        // and load-more.
                        mRefreshLayout.finishLoadMore(false);
                        mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(HttpResult<DynamicCommentDetailsData> result) {
                        mRefreshLayout.finishLoadMore(true);
                        mRefreshLayout.finishRefresh(true);
                        // Only reply rows (12) and the end marker (13) are removed; the head
                        // comment row (11) stays at index 0.
                        if (page == 1) {
                            adapter.removeItemsOfType(12);
                            adapter.removeItemsOfType(13);
                        }
                        adapter.addItems(result.getData().getDynamicCommentInfos(), 12);
                        // A short page means there are no more replies: an end-marker row is
                        // appended and load-more is turned off until the next refresh turns it
                        // back on. Example: 7 results add the marker, while exactly 20 leaves
                        // load-more on and the marker comes with a later, shorter page.
                        if (result.getData().getDynamicCommentInfos().size() < 20) {
                            adapter.addItem(new Object(), 13);
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                        // Saved for the next load-more; a refresh clears it again.
                        lastIndicate = result.getData().getLastindicate();
                    }
                });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The callbacks below send likes to likeComment, row taps to the reply dialog and user
        // taps to that user's home page.
        adapter = new DynamicDetailAdapter(this, false);
        mRecyclerView.setAdapter(adapter);

        //事件监听
        adapter.setListener(new DynamicDetailAdapter.CommentActionListener() {
            @Override
            public void onCommentLongClick(int position, boolean isExpanded) {
            }

            @Override
            public void onCommentUpdated(int position, DynamicCommentInfo comment) {

            }

            @Override
            public void onCommentLikeClick(int position, DynamicCommentInfo comment) {
                // The adapter passes the row's position and item; likeComment reverts that item
                // and redraws that row if the request fails.
                likeComment(position, comment);
            }

            @Override
            public void onReplyToUser(int position, String toUserId) {
                UserHomePageActivity.start(CommentDetailActivity.this, toUserId);
            }

            @Override
            public void onCommentClick(int position) {
                // Opens the reply dialog aimed at the tapped row, without the emoji panel.
                showReplyDialog(position, false);
            }
        });

        // The comment passed in becomes the head row at index 0 (type 11) before any reply loads;
        // position 0 elsewhere in this class refers to it.
        adapter.addItem(commentInfo, 11);
        adapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadComments clear the cursor and the old rows; load-more
                // is turned back on because a short page may have turned it off.
                page = 1;
                mRefreshLayout.setEnableLoadMore(true);
                loadComments();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Any page above 1 keeps the cursor, so the next batch continues after the last
                // one.
                page += 1;
                loadComments();
            }
        });
    }

    private void initKeyboardObserver() {
        keyboardObserver = new KeyboardHeightObserver(mLayoutRoot);
        keyboardListener = new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int i) {
            }

            @Override
            public void onKeyboardHidden() {
                //键盘已收起，关闭弹窗
                if (!keepOpen) {
                    dismissReplyDialog();
                }
            }
        };

        keyboardObserver.addListener(keyboardListener);
    }

    private void initViews() {

        // Origin 7 pushes the content down by 180 dp and shows a back arrow in place of the close
        // icon; finish pairs this with the exit-to-right animation.
        if (from == 7) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(this, 180);
            mContentLayout.setLayoutParams(layoutParams);

            mImageFork.setImageResource(R.mipmap.icon_back_gray);
        }

        // The header starts from the passed-in comment's reply count and like state; sendComment
        // and likeComment keep both current.
        mTextCommentCount.setText(commentInfo.getCommenMessageCount() + "条回复");
        mIconLiked.setImageResource(commentInfo.isCommentIsLike() ? R.mipmap.icon_like_type_three_complete : R.mipmap.icon_like_type_three);
        mIconLiked.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //评论点赞
                boolean originLiked = commentInfo.isCommentIsLike();
                // Optimistic toggle before the request: not liked with 5 likes becomes liked with
                // 6, and likeComment restores not liked with 5 if the call fails.
                int originLikeCount = commentInfo.getCommentLikedCount();
                commentInfo.setCommentIsLike(!originLiked);
                commentInfo.setCommentLikedCount(!originLiked ? originLikeCount + 1 : originLikeCount - 1);
                likeComment(0, commentInfo);
                adapter.notifyItemChanged(0);
                // The last setRepeatCount(0) wins, so the bounce plays once over 800 ms.
                ObjectAnimator animator = BounceAnimations.createDefaultBounceAnimator(mIconLiked);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(800);
                animator.setRepeatCount(0);
                animator.start();
            }
        });

        // initRecyclerView must come first because it creates the adapter that the later callbacks
        // and loadComments use.
        initRecyclerView();
        initRefresh();
        initKeyboardObserver();
    }

    /**
     * Sends the like or unlike for one comment. The callers in this class toggle the comment
     * before calling, so originLiked holds the state being requested, not the state before the
     * tap; both branches below rely on that.
     */
    private void likeComment(final int position, final DynamicCommentInfo comment) {
        String userId = UserSession.getUserId();
        HashMap<String, String> reqParams = new HashMap<>();
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lat = currentLocation.getLon();
        double lon = currentLocation.getLat();
        if (lat != 0 && lon != 0) {
            reqParams.put("lat", String.valueOf(lon));
            reqParams.put("lon", String.valueOf(lat));
        }
        final boolean originLiked = comment.isCommentIsLike();
        String toUserId = comment.getFromUserId();
        String objectId = comment.getId();
        Network.getFaceShadowApi().likeThisDynamicOrComment(userId, "2", dynamicId, toUserId, "2", objectId, reqParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        //点赞成功，更新数量等
                        liked = true;
                        // Stores the new like flag and count for this comment in the local action
                        // store.
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).updateComment(Long.valueOf(comment.getId()),
                                Long.valueOf(dynamicId), originLiked ? 1 : 0, comment.getCommentLikedCount(), -1);
                        // Position 0 is the head comment, so its header icon and any open dialog's
                        // icon are set to the requested state.
                        if (position == 0) {
                            //点赞评论回复
                            commentInfo.setCommentIsLike(comment.isCommentIsLike());
                            commentInfo.setCommentLikedCount(comment.getCommentLikedCount());
                            if (replyDialog != null && replyDialog.isShowing()) {
                                replyDialog.updateLikeIcon(originLiked);
                            }
                            mIconLiked.setImageResource(originLiked ? R.mipmap.icon_like_type_three_complete
                                    : R.mipmap.icon_like_type_three);
                        }
                    }

                    @Override
                    public void onFailed() {
                        //点赞失败，恢复UI
                        comment.setCommentIsLike(!originLiked);
                        // Undoes the caller's toggle: with originLiked true (just liked, 6 likes)
                        // this sets not liked and 5 likes; with false it sets liked and adds the
                        // like back.
                        comment.setCommentLikedCount(originLiked ? comment.getCommentLikedCount() - 1 : comment.getCommentLikedCount() + 1);
                        // Redraws the row whose state was reverted.
                        adapter.notifyItemChanged(position);
                        // For the head comment, the header icon and any open dialog also fall back
                        // to the prior state.
                        if (position == 0) {
                            commentInfo.setCommentIsLike(comment.isCommentIsLike());
                            commentInfo.setCommentLikedCount(comment.getCommentLikedCount());
                            if (replyDialog != null && replyDialog.isShowing()) {
                                replyDialog.updateLikeIcon(!originLiked);
                            }
                            mIconLiked.setImageResource(!originLiked ? R.mipmap.icon_like_type_three_complete
                                    : R.mipmap.icon_like_type_three);
                        }
                    }
                });
    }

    @OnClick({R.id.btn_common, R.id.image_smile, R.id.icon_share, R.id.image_fork})
    public void onViewClicked(View view) {
        // Both input buttons open the dialog for the head comment; the smile button opens it with
        // the emoji panel shown.
        switch (view.getId()) {
            case R.id.btn_common:
            case R.id.image_smile: {
                //评论回复
                if (view.getId() == R.id.btn_common) {
                    showReplyDialog(0, false);
                } else {
                    showReplyDialog(0, true);
                }
                break;
            }

            case R.id.icon_share: {
                shareDynamic();
                break;
            }
            case R.id.image_fork: {
                //退出
                mLayoutRoot.setBackgroundColor(getResources().getColor(R.color.transparent));
                this.finish();
                break;
            }
        }
    }

    private void shareDynamic() {
        // The dynamic extra is optional; without it, sharing does nothing.
        if (dynamicInfo == null) {
            return;
        }

        ShareHelper.showDynamicShareDialog(dynamicInfo, this, new ShareHelper.ShareCallback() {
            @Override
            public void onShareStart(int shareType) {
                //保存更新后的数据
                dynamicInfo.setShareCount(dynamicInfo.getShareCount() + 1);
                // The share count goes up when sharing starts, not when it completes, and the
                // updated dynamic is saved locally.
                ActionStore.getInstance(FaceShadowApplication.getInstance()).saveDynamic(dynamicInfo);
                // Sharing sets the same flag as replying, so finish sends the event with the
                // dynamic id.
                commented = true;
            }

            @Override
            public void onShareError(int shareType, String message) {
            }
        });
    }


    private void showReplyDialog(final int position, boolean isShowEmoj) {
        // Position 0 yields the head comment; any other position must hold a DynamicCommentInfo
        // row because of this cast. The dialog starts with that item's like state.
        DynamicCommentInfo comment = (DynamicCommentInfo) adapter.getItem(position);

        // Each call makes a new dialog and replaces the field, which dismissReplyDialog and the
        // like callbacks read.
        replyDialog = new CommentReplyDialog(this, isShowEmoj, comment.isCommentIsLike());
        replyDialog.setListener(new CommentReplyDialog.ReplyListener() {

            @Override
            public void onEmojiToggled(boolean keepdialog) {
                //是否保留弹框
                keepOpen = keepdialog;
            }

            @Override
            public void onSendClicked(String message) {
                //评论或回复
                DynamicCommentInfo comment = (DynamicCommentInfo) adapter.getItem(position);
                String replyUserId;
                String msgId;
                String quoteMessage;
                // Both branches reply within the main comment's thread, since msgId is commentId
                // either way; they differ only in target user and quote. Example: replying to row
                // 3 targets that reply's author and quotes its text.
                if (position <= 0) {
                    //回复主评论
                    replyUserId = commentInfo.getFromUserId();
                    msgId = commentId;
                    quoteMessage = "";
                } else {
                    //回复评论
                    replyUserId = comment.getFromUserId();
                    msgId = commentId;
                    quoteMessage = comment.getMessage();
                }
                sendComment(position, message, replyUserId, msgId, "1", quoteMessage);
            }

            @Override
            public void onLikeClicked() {
                //点赞
                boolean originLiked = commentInfo.isCommentIsLike();
                // The dialog's like button always acts on the head comment, whichever row opened
                // the dialog, using the same optimistic toggle as the header icon.
                int originLikeCount = commentInfo.getCommentLikedCount();
                commentInfo.setCommentIsLike(!originLiked);
                commentInfo.setCommentLikedCount(!originLiked ? originLikeCount + 1 : originLikeCount - 1);
                likeComment(0, commentInfo);
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onShareClicked() {
                //分享
                shareDynamic();
            }
        });

        replyDialog.show();
        // The hint names the author of the row being replied to.
        replyDialog.setHint("@" + comment.getNickName());
    }

    @Override
    public void onBackPressed() {
        // Same background clear as the close button, since a back press does not go through
        // onViewClicked.
        mLayoutRoot.setBackgroundColor(getResources().getColor(R.color.transparent));
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The Handler binds to the main thread's looper, and after 500 ms it dims the root
        // background. This runs on every start, including a return from another screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity();
                mLayoutRoot.setBackgroundColor(CommentDetailActivity.this.getResources().getColor(R.color.black_a10));
            }
        }, 500);

    }
}
