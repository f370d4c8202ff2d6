/*
 * Shows the detail page for one image-and-text post and handles the actions on it. The post id
 * comes from the launch intent, the post is fetched from the server, and its header views are
 * bound. The post is then added as the adapter's first row (item type 10), and its comments are
 * fetched in pages of 20 using a server cursor. Like, comment, reply, delete, report, share and
 * follow actions send requests, update the shared dynamicInfo object and ActionStore's local copy,
 * and set commentChanged. When commentChanged is set, leaving with back posts a MediaRecord to the
 * screen that opened this one. The activity registers on EventBus in onCreate to receive follow
 * changes and type-4 MediaRecord updates from the screens it opens. After the post loads, a
 * WelfareStore timer may run; it pauses in onPause unless navigatingAway is set.
 */
package com.ralrinor.faceshadow.dynamic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.ralrinor.faceshadow.common.DynamicPicPreviewActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.dao.DynamicInfoDao;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.DebouncedClickListener;
import app.ui.adapter.EmptyViewAdapter;
import app.anim.BounceAnimations;
import app.event.FocusStateEvent;
import app.event2.DynamicRecord;
import app.event2.MediaRecord;
import shadow.transform.ImageLoader;
import app.location.DistanceUtils;
import app.location.LocationHelper;
import app.user.UserSession;
import app.share.CdnUrls;
import app.share.ShareHelper;
import app.analytics.ActionStore;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.EmojiInputDialog;
import app.ui.dialog2.ListDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.ui.dialog2.QuickReplyDialog;
import app.ui.dialog2.SureDialog;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.KeyboardHeightObserver;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.WelfareStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class ImageTextDynamicDetailActivity extends BaseActivity {
    @BindView(R.id.layout_root_view)
    LinearLayout mLayoutRootView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_head_auther)
    ImageView mIvHeadAuther;
    @BindView(R.id.button_focus)
    TextView mButtonFocus;
    @BindView(R.id.tv_auther_name)
    TextView mTvAutherName;
    @BindView(R.id.tv_publish_date)
    TextView mTvPublishDate;
    @BindView(R.id.text_place)
    TextView mTextPlace;
    @BindView(R.id.image_dynamic_visibility)
    ImageView mImageDynamicVisibility;
    @BindView(R.id.icon_liked)
    ImageView mIconLiked;
    @BindView(R.id.btn_common)
    EditText mBtnCommon;
    @BindView(R.id.layout_common)
    LinearLayout mLayoutCommon;
    /**
     * Null until loadDynamicDetail succeeds. Click handlers check it before use, and a refresh
     * replaces it with a new server object.
     */
    private DynamicInfo dynamicInfo;
    private String dynamicId;
    private String belongToType;
    /**
     * Request parameters for a report. The map is created once, cleared at the start of each
     * reportComment call and refilled for that target.
     */
    private HashMap<String, String> informMap;
    private String[] informItems;
    private QuickReplyDialog commentDialog;
    /**
     * The position of this post in the caller's list. It is not used for this screen's adapter and
     * is only passed back in DynamicRecord and MediaRecord events.
     */
    private int position;
    /**
     * The caller's source tag. It is sent back in the DynamicRecord and MediaRecord events so the
     * caller can find its own list.
     */
    private int from;
    /**
     * Set just before opening the picture preview or comment detail, so onPause leaves the
     * countdown running. onResume clears it again.
     */
    private boolean navigatingAway; // 标识当前是否正在跳转到其他页面
    private DynamicDetailAdapter adapter;
    /**
     * Holds the last value from the input dialog's emoji toggle. While it is true, a hidden
     * keyboard means the emoji panel replaced it, so the dialog is not dismissed.
     */
    private boolean keyboardShowing = false;
    /**
     * A 1-based page counter. Load-more increments it before the request; refresh and a detail
     * load with comments reset it to 1.
     */
    private int pageIndex = 1;
    /**
     * The paging cursor returned by the comment list. It is sent as "lastindicate" on later pages
     * and cleared when page 1 is requested.
     */
    private String lastIndicate = "";
    private WelfareStore countdownTimer;
    /**
     * Read once when the activity object is created, and reused by every request except
     * followAuthor, which reads the token again.
     */
    private String userToken = UserSession.getToken();
    private KeyboardHeightObserver keyboardHelper;
    private KeyboardHeightObserver.KeyboardListener keyboardListener;
    /**
     * Set by any successful change to the post or its comments, and by every successful detail
     * load. When true, onBackPressed tells the caller to refresh its item.
     */
    private boolean commentChanged = false;

    /**
     * The extra keys must match the ones onCreate reads. A missing position or from becomes 0
     * there.
     */
    public static void launch(Activity activity, String dynamicId, String belongToType, int selectPosition, int from) {
        Intent i = new Intent(activity, ImageTextDynamicDetailActivity.class);
        i.putExtra("dynamicId", dynamicId);
        i.putExtra("dynamicBelongToType", belongToType);
        i.putExtra("position", selectPosition);
        i.putExtra("from", from);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail_text_image);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        dynamicId = getIntent().getStringExtra("dynamicId");
        belongToType = getIntent().getStringExtra("dynamicBelongToType");
        position = getIntent().getIntExtra("position", 0);
        from = getIntent().getIntExtra("from", 0);

        // An empty id closes the screen before the bus registration, the keyboard observer and the
        // adapter are set up. onDestroy's null and isRegistered checks cover that path.
        if (TextUtils.isEmpty(dynamicId)) {
            showToast("不存在的动态");
            finish();
            return;
        }
        // Paired with unregister(this) in finish() and onDestroy(); both calls take this activity.
        EventBus.getDefault().register(this);
        initRefreshLayout();
        initRecyclerView();
        initKeyboardListener();
        // The loading state is cleared in both onFailed and onSuccess of loadDynamicDetail.
        showLoading();
        loadDynamicDetail();
        initLikeListener();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicDetailAdapter(this, true);
        mRecyclerView.setAdapter(adapter);
        // Opening the preview sets navigatingAway first, so the onPause that follows does not
        // pause the countdown. Type 4 is passed so the preview's MediaRecord events match
        // receiverRefreshCommentInfo.
        adapter.setCallback(new DynamicDetailAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(String url, String imageId, List<String> images, int imageIndex) {
                navigatingAway = true;
                DynamicPicPreviewActivity.start(ImageTextDynamicDetailActivity.this, dynamicInfo, imageIndex, belongToType, true, position, 4);
            }
        });

        adapter.setListener(new DynamicDetailAdapter.CommentActionListener() {
            @Override
            public void onCommentLikeClick(final int position, final DynamicCommentInfo commentInfo) {
                likeComment(position, commentInfo);
            }

            @Override
            public void onCommentLongClick(final int position, boolean isOwnComment) {
                List<String> list = new ArrayList<>();
                if (isOwnComment) {
                    list.add("删除");
                } else {
                    list.add("举报");
                    list.add("复制");
                    if (dynamicInfo != null && UserSession.isCurrentUser(dynamicInfo.getUserId())) {
                        list.add("删除");
                    }
                }
                // The comment is read from the adapter when the menu opens. A later delete
                // therefore uses this object and this position even if the list changes while the
                // menu is open.
                final DynamicCommentInfo commentInfo = (DynamicCommentInfo) adapter.getItem(position);
                final String[] moreItems = new String[list.size()];
                list.toArray(moreItems);
                ListDialog listDialog = new ListDialog(ImageTextDynamicDetailActivity.this, moreItems);
                listDialog.show();
                listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // A negative index is ignored.
                        if (index < 0) {
                            return;
                        }
                        // Report sends informType 3 with this comment. Delete sends the request
                        // and removes this position. Copy does nothing in this handler.
                        if ("举报".equals(moreItems[index])) {
                            reportComment(3, commentInfo);
                        } else if (!"复制".equals(moreItems[index]) && "删除".equals(moreItems[index])) {
                            deleteComment(commentInfo, position);
                        }

                    }
                });
            }

            @Override
            public void onReplyToUser(int position, String userId) {
                UserHomePageActivity.start(ImageTextDynamicDetailActivity.this, userId);
            }

            @Override
            public void onCommentClick(int position) {
                showCommentInput(position, false);
            }

            @Override
            public void onCommentUpdated(int commentPosition, DynamicCommentInfo updatedInfo) {
                navigatingAway = true;
                // The comment detail screen is opened with type 4 and the comment's position. Its
                // MediaRecord can then point receiverRefreshCommentInfo back at this row.
                CommentDetailActivity.start(ImageTextDynamicDetailActivity.this, updatedInfo, dynamicInfo, 4, commentPosition);
                overridePendingTransition(R.anim.anim_from_bottom_enter, 0);
            }
        });
        // This overload sets the retry action of the empty-state row (type 520). It opens the
        // input for a top-level comment on the post.
        adapter.setListener(new EmptyViewAdapter.OnEmptyRetryListener() {
            @Override
            public void onRetry() {
                // 点击第一个评论按钮
                showCommentInput(0, false);
            }
        });
    }

    /**
     * Unlike likeDynamic, this method does not toggle anything before the request. It sends like
     * type "2" with the comment id as the liked target.
     */
    private void likeComment(final int position, final DynamicCommentInfo info) {
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double lon = location.getLon();
        double lat = location.getLat();
        HashMap<String, String> map = new HashMap<>();
        // A coordinate of exactly 0.0 is treated as no location, so latitude and longitude are
        // sent only when both are non-zero.
        if (lat != 0.0 && lon != 0.0) {
            map.put("lat", String.valueOf(lat));
            map.put("lon", String.valueOf(lon));
        }
        // The comment's like flag is captured at call time. The failure branch computes from this
        // value, not from what the row shows later.
        final boolean isCommentLike = info.isCommentIsLike();
        String beliketUserId = info.getFromUserId();
        String beLikedId = info.getId();

        Network.getFaceShadowApi().likeThisDynamicOrComment(userToken, "2",
                dynamicId, beliketUserId, "2", beLikedId, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {

                    @Override
                    public void onFailed() {
                        // Failure sets the flag to the opposite of the captured value and moves
                        // the count to match. For example, captured true with count 5 becomes
                        // false with 4. The row is then cached and redrawn.
                        info.setCommentIsLike(!isCommentLike);
                        info.setCommentLikedCount(isCommentLike ? info.getCommentLikedCount() - 1 : info.getCommentLikedCount() + 1);
                        ActionStore.getInstance(FaceShadowApplication.getContext())
                                .updateComment(Long.valueOf(info.getId()), Long.valueOf(dynamicId), isCommentLike ? 1 : 0, info.getCommentLikedCount(), -1);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onSuccess(HttpResult entity) {
                        ActionStore.getInstance(FaceShadowApplication.getContext())
                                .updateComment(Long.valueOf(info.getId()), Long.valueOf(dynamicId), isCommentLike ? 1 : 0, info.getCommentLikedCount(), -1);
                    }
                });
    }

    /**
     * The like is applied to the screen first. On failure, updateLikeState is called with the
     * opposite value, which also reverses the ±1 count change.
     */
    private void likeDynamic() {
        if (null == dynamicInfo) {
            return;
        }
        ObjectAnimator animator = BounceAnimations.createDefaultBounceAnimator(mIconLiked);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800);
        // This later repeat count of 0 replaces INFINITE, so the bounce plays once over 800 ms.
        animator.setRepeatCount(0);
        animator.start();

        String likeUser = dynamicInfo.getUserId();
        final boolean newLiked = !dynamicInfo.getIsLike();
        updateLikeState(newLiked, dynamicInfo);
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double lon = location.getLon();
        double lat = location.getLat();
        HashMap<String, String> map = new HashMap<>();
        if (lat != 0.0 && lon != 0.0) {
            map.put("lat", String.valueOf(lat));
            map.put("lon", String.valueOf(lon));
        }

        Network
                .getFaceShadowApi()
                .likeThisDynamicOrComment(userToken, "2", dynamicId, likeUser, "1", "0", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onFailed() {
                        updateLikeState(!newLiked, dynamicInfo);
                    }

                    @Override
                    public void onSuccess(HttpResult entity) {
                        commentChanged = true;
                    }
                });
    }

    /**
     * pauseCountdown calls resetTimer rather than stop. onResume restarts the same WelfareStore
     * instance.
     */
    private void pauseCountdown() {
        if (countdownTimer != null) {
            countdownTimer.resetTimer();
        }
    }

    /**
     * Position 0 or below means a top-level comment on the post. Any larger value is the adapter
     * row of the comment being replied to.
     */
    private void sendComment(final int position, String content, String targetUserId, String beComment, String type) {
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double lon = location.getLon();
        double lat = location.getLat();
        HashMap<String, String> map = new HashMap<>();
        if (lon != 0.0 && lat != 0.0) {
            map.put("lat", String.valueOf(lat));
            map.put("lon", String.valueOf(lon));
        }
        Network
                .getFaceShadowApi()
                .dynamicLeaveMsg_Common(userToken, "1", dynamicId, targetUserId, type, beComment, content, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentInfo>>(this) {
                    @Override
                    public void onSuccess(HttpResult<DynamicCommentInfo> entity) {
                        dismissDialog();
                        // A top-level comment first removes any empty-state rows. It then goes
                        // right after the post row at index 0. For example, [post, c1, c2] becomes
                        // [post, new, c1, c2]. When only the post row is left, the comment is
                        // appended.
                        if (position <= 0) {
                            adapter.removeItemsOfType(520);

                            if (adapter.getItemCount() > 1) {
                                adapter.insertTypedItem(1, entity.getData(), 11);
                            } else {
                                adapter.addItem(entity.getData(), 11);
                            }

                        } else {
                            // A reply is put first in that comment's reply list, and the comment's
                            // reply count goes up by one. Only that count is cached; -1 is passed
                            // for the two like fields.
                            DynamicCommentInfo comment = (DynamicCommentInfo) adapter.getItem(position);
                            if (comment.getInfo() == null) {
                                comment.setInfo(new ArrayList<>());
                            }
                            comment.getInfo().add(0, entity.getData());
                            int messageSize = comment.getCommenMessageCount() + 1;
                            comment.setCommenMessageCount(messageSize);
                            ActionStore.getInstance(FaceShadowApplication.getContext())
                                    .updateComment(Long.valueOf(comment.getId()), Long.valueOf(dynamicId), -1, -1, messageSize);
                        }
                        // The post's comment count goes up by one for both top-level comments and
                        // replies.
                        dynamicInfo.setCommentCount(dynamicInfo.getCommentCount() + 1);
                        commentChanged = true;
                        ActionStore.getInstance(FaceShadowApplication.getContext()).saveDynamic(dynamicInfo);
                        adapter.notifyDataSetChanged();
                        ToastUtils.show("评论成功");
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    /**
     * The icon, the ±1 count and the flag change together. The result is saved to ActionStore and
     * the post row is redrawn with the "change" payload. The field is saved, not the parameter, so
     * callers pass the field.
     */
    private void updateLikeState(boolean isLiked, DynamicInfo info) {
        if (isLiked) {
            mIconLiked.setImageResource(R.mipmap.icon_like_type_three_complete);
            info.setLikedCount(info.getLikedCount() + 1);
        } else {
            mIconLiked.setImageResource(R.mipmap.icon_like_type_three);
            info.setLikedCount(info.getLikedCount() - 1);
        }
        info.setIsLike(isLiked);
        ActionStore.getInstance(FaceShadowApplication.getContext()).saveDynamic(dynamicInfo);
        adapter.notifyItemChanged(0, "change");
    }


    /**
     * A new dialog is made on each call. A position of 0 or below targets the post's author with
     * be-commented id "0". A larger position targets that row's comment author and id, and the
     * hint shows that author's nickname.
     */
    private void showCommentInput(int position, boolean showEmoji) {
        commentDialog = new QuickReplyDialog(ImageTextDynamicDetailActivity.this, showEmoji);
        commentDialog.setInputListener(new EmojiInputDialog.InputListener() {
            @Override
            public void onSendClicked(String input) {
                String targetUserId;
                String beComment;
                if (position <= 0) {
                    targetUserId = dynamicInfo.getUserId();
                    beComment = "0";
                } else {
                    DynamicCommentInfo comment = (DynamicCommentInfo) adapter.getItem(position);
                    targetUserId = comment.getFromUserId();
                    beComment = comment.getId();
                }
                sendComment(position, input, targetUserId, beComment, "1");
            }

            @Override
            public void onEmojiToggled(boolean showEmojiLayer) {
                keyboardShowing = showEmojiLayer;
            }
        });
        commentDialog.show();
        if (position > 0) {
            DynamicCommentInfo comment = (DynamicCommentInfo) adapter.getItem(position);
            commentDialog.setHint("@" + comment.getNickName());
        } else {
            commentDialog.setHint("写评论...");
        }
    }

    /**
     * The timer runs only for belongToType "1" or "3", and only after the post has loaded. It is
     * created once, so a refresh reuses the existing instance.
     */
    private void startReadTaskCountDown() {
        if (dynamicInfo == null) {
            return;
        }
        if (!belongToType.equals("1") && !belongToType.equals("3")) {
            return;
        }
        String tag = "startReadTaskCountDown: " + belongToType;
        boolean isNormalReadTaskDone = dynamicInfo.isNormalReadStatus();
        // 未完成
        if (!dynamicInfo.isTaskReadStatus()) {
            if (countdownTimer == null) {
                countdownTimer = new WelfareStore(this, 60, dynamicId);
            }
        } else if (!isNormalReadTaskDone) {
            if (countdownTimer == null) {
                countdownTimer = new WelfareStore(this, 30, dynamicId);
            }
        }
        if (countdownTimer != null) {
            countdownTimer.startTimer();
        }
    }

    /**
     * Undoes the register(this) call made in onCreate.
     */
    @Override
    public void finish() {
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    /**
     * Also receives the event that followAuthor posts. Only a change for this post's author is
     * applied: following hides the follow button, and unfollowing shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {
        if (event.getUserId().equals(dynamicInfo.getUserId())) {
            mButtonFocus.setVisibility(event.isFocused() ? View.GONE : View.VISIBLE);
            dynamicInfo.setIsFollow(event.isFocused());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While another screen of this flow is opening, the countdown keeps running.
        if (!navigatingAway) {
            pauseCountdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the preview or comment detail clears the flag and restarts the timer.
        navigatingAway = false;
        if (countdownTimer != null) {
            countdownTimer.startTimer();
        }
    }

    @Override
    public void onBackPressed() {
        // The event tells the caller, identified by from and position, to reload this post. It is
        // not posted when the screen closes through deletion or the not-found dialog.
        if (commentChanged) {
            EventBus.getDefault().post(new MediaRecord(from, Long.valueOf(dynamicId), -1L, position));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        // Removes the listener added in initKeyboardListener, which an empty id never reaches.
        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardListener);
        }
        // A rotation destroys the activity without finish(), so the bus registration is undone
        // here too.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick({R.id.icon_back, R.id.btn_common, R.id.icon_comment, R.id.icon_share, R.id.icon_more, R.id.iv_head_auther, R.id.image_smile, R.id.button_focus})
    public void onViewClicked(View view) {
        // Every action that needs the post ignores the click, or shows a toast, until dynamicInfo
        // has loaded.
        switch (view.getId()) {
            case R.id.btn_common:
                if (dynamicInfo == null) {
                    showToast("数据还未加载，请稍后...");
                    return;
                }
                showCommentInput(0, false);
                break;
            case R.id.button_focus:
                if (dynamicInfo == null || TextUtils.isEmpty(dynamicInfo.getUserId())) {
                    return;
                }
                followAuthor(dynamicInfo.getUserId());
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.icon_comment:
                // Starts the pull-to-refresh, which clears the list and reloads the post and then
                // its first comment page.
                mRefreshLayout.autoRefresh();
                break;
            case R.id.icon_more:
                showMoreMenu();
                break;
            case R.id.icon_share:
                if (dynamicInfo == null) {
                    return;
                }
                ShareHelper.showDynamicShareDialog(dynamicInfo, ImageTextDynamicDetailActivity.this, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareStart(int pla) {
                        // The share count goes up when sharing starts, not when it finishes. It is
                        // then cached and the post row is redrawn.
                        dynamicInfo.setShareCount(dynamicInfo.getShareCount() + 1);
                        ActionStore.getInstance(FaceShadowApplication.getContext()).saveDynamic(dynamicInfo);
                        adapter.notifyItemChanged(0);
                    }

                    @Override
                    public void onShareError(int errorCode, String errorMsg) {

                    }
                });
                break;
            case R.id.image_smile:
                if (dynamicInfo == null) {
                    showToast("数据还未加载，请稍后...");
                    return;
                }
                // The same input as the comment box, but opened with the emoji panel showing.
                showCommentInput(0, true);
                break;
            case R.id.iv_head_auther:
                if (dynamicInfo == null) {
                    return;
                }
                UserHomePageActivity.start(this, dynamicInfo.getUserId());
                break;
        }
    }

    /**
     * The request is sent for the comment and the post ids. The position is the one captured when
     * the long-press menu opened.
     */
    private void deleteComment(final DynamicCommentInfo commentInfo, final int position) {
        Network
                .getFaceShadowApi()
                .delComment(userToken, dynamicInfo.getId(), commentInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult entity) {
                        // Deleting a comment also removes its replies from the post's count. For
                        // example, a count of 10 and a comment with 3 replies gives 10 - 1 - 3 =
                        // 6.
                        dynamicInfo.setCommentCount(dynamicInfo.getCommentCount() - 1 - commentInfo.getCommenMessageCount());
                        commentChanged = true;
                        ActionStore.getInstance(FaceShadowApplication.getContext()).saveDynamic(dynamicInfo);
                        ActionStore.getInstance(FaceShadowApplication.getContext()).deleteComment(Long.valueOf(commentInfo.getId()), Long.valueOf(commentInfo.getDynamicId()));
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * On success, the caller is told to drop this post through DynamicRecord. The post is removed
     * from ActionStore and from the greenDAO table by id, and the screen closes.
     */
    private void deleteDynamic() {
        Network
                .getFaceShadowApi()
                .delDynamic(userToken, dynamicInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult entity) {
                        EventBus.getDefault().post(new DynamicRecord(from, Long.parseLong(dynamicId), position));
                        ActionStore.getInstance(FaceShadowApplication.getContext()).deleteDynamic(Long.parseLong(dynamicId));
                        AbstractDao dao = FaceShadowApplication.daoSession.getDynamicInfoDao();
                        QueryBuilder queryBuilder = dao.queryBuilder();
                        queryBuilder.where(DynamicInfoDao.Properties.Id.eq(dynamicId));
                        // unique() returns the single row with this id, or null when none is
                        // stored. The delete is skipped in that case.
                        DynamicInfo dynamaicFromDb = (DynamicInfo) queryBuilder.build().unique();
                        if (dynamaicFromDb != null) {
                            dao.delete(dynamaicFromDb);
                        }
                        ImageTextDynamicDetailActivity.this.finish();
                        ImageTextDynamicDetailActivity.this.showToast("动态删除成功");
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // The counter is pre-incremented, so the first load-more requests page 2. After page 1,
        // the cursor in lastIndicate decides what the server returns.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadComments(++pageIndex);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared before the reload, so the post row added by
                // loadDynamicDetail becomes index 0 again. Load-more is turned back on because an
                // empty post turns it off.
                adapter.clearItems();
                pageIndex = 1;
                loadDynamicDetail();
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRefreshCommentInfo(MediaRecord rc) {
        // Only type-4 events are handled. Type 4 is the value this screen passes to the preview
        // and comment detail screens.
        if (rc.getType() != 4) {
            return;
        }
        // A negative count means only the post changed. Its state is reloaded from ActionStore
        // into dynamicInfo, and the post row and like icon are redrawn.
        if (rc.getCount() < 0) {
            ActionStore
                    .getInstance(FaceShadowApplication.getContext())
                    .loadDynamic(Long.valueOf(dynamicInfo.getId()), dynamicInfo);
            adapter.notifyItemChanged(0, "change");
            mIconLiked.setImageResource(dynamicInfo.getIsLike() ? R.mipmap.icon_like_type_three_complete : R.mipmap.icon_like_type_three);
        } else {
            // Otherwise, count is an adapter position. A positive start time reloads the post as
            // above and marks the screen changed.
            if (rc.getStartTime() > 0) {
                commentChanged = true;
                ActionStore.getInstance(FaceShadowApplication.getContext())
                        .loadDynamic(Long.valueOf(dynamicInfo.getId()), dynamicInfo);
                adapter.notifyItemChanged(0, "change");
                mIconLiked.setImageResource(dynamicInfo.getIsLike() ? R.mipmap.icon_like_type_three_complete : R.mipmap.icon_like_type_three);
            }
            if (rc.getEndTime() > 0) {
                // A positive end time refreshes the comment at row count. The end time is passed
                // as loadComment's first argument, the slot where updateComment and deleteComment
                // take the comment id.
                DynamicCommentInfo children = (DynamicCommentInfo) adapter.getItem(rc.getCount());
                ActionStore.getInstance(FaceShadowApplication.getContext())
                        .loadComment(rc.getEndTime(), Long.valueOf(children.getDynamicId()), children);
                adapter.notifyItemChanged(rc.getCount());
            }
        }
    }

    private void loadComments(final int pageIndex) {
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double lon = location.getLon();
        double lat = location.getLat();
        // Page 1 drops the cursor, so a refresh starts from the newest comments again.
        if (1 == pageIndex) {
            lastIndicate = "";
        }
        HashMap<String, String> map = new HashMap<>();
        if (!(TextUtils.isEmpty(lastIndicate))) {
            map.put("lastindicate", lastIndicate);
        }
        if (lat != 0.0 && lon != 0.0) {
            map.put("lat", String.valueOf(lat));
            map.put("lon", String.valueOf(lon));
        }
        Network
                .getFaceShadowApi()
                .dynamicComments(userToken, dynamicId, "20", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentsData>>(this) {
                    @Override
                    public void onFailed() {
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(HttpResult<DynamicCommentsData> entity) {
                        mRefreshLayout.finishRefresh(true);
                        mRefreshLayout.finishLoadMore(true);
                        ArrayList<DynamicCommentInfo> dynamicCommentInfos = entity.getData().getDynamicCommentInfos();
                        // A full page of 20 keeps load-more on. A shorter page, such as 7
                        // comments, turns it off and appends an end-of-list footer row (type 13).
                        boolean canLoadMoreData = dynamicCommentInfos.size() >= 20;
                        mRefreshLayout.setEnableLoadMore(canLoadMoreData);
                        // An empty first page replaces any empty-state rows with a single new one
                        // and stops, so no cursor or footer is set.
                        if (pageIndex == 1 && dynamicCommentInfos.size() <= 0) {
                            adapter.removeItemsOfType(520);
                            adapter.addItem(new EmptyViewModel(R.mipmap.icon_to_be_first_common), 520);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // An empty cursor in the response keeps the previous one.
                        if (!TextUtils.isEmpty(entity.getData().getLastindicate())) {
                            lastIndicate = entity.getData().getLastindicate();
                        }
                        ActionStore.getInstance(FaceShadowApplication.getContext()).saveComments(dynamicCommentInfos);
                        adapter.addItems(dynamicCommentInfos, 11);

                        if (!canLoadMoreData) {
                            adapter.addItem(new Object(), 13);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadDynamicDetail() {
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double lon = location.getLon();
        double lat = location.getLat();
        HashMap<String, String> map = new HashMap<>();
        if (lat != 0.0 && lon != 0.0) {
            map.put("lat", String.valueOf(lat));
            map.put("lon", String.valueOf(lon));
        }
        Network
                .getFaceShadowApi()
                .dynamicDetails(userToken, dynamicId, map, belongToType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicInfo>>(this) {
                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int errorCode, String errorMsg) {
                        // 动态不存在或者无权限查看
                        if (reason == ExceptionReason.DYNAMIC_NOT_EXIT || reason == ExceptionReason.DYNAMIC_PERMISSION_DENIED) {
                            final SureDialog dialog = new SureDialog(ImageTextDynamicDetailActivity.this);
                            dialog.showMessage(errorMsg);
                            dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    EventBus.getDefault().post(new DynamicRecord(from, Long.parseLong(dynamicId), position));
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed() {
                        mRefreshLayout.finishRefresh();
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(HttpResult<DynamicInfo> entity) {
                        hideLoading();
                        mRefreshLayout.finishRefresh();
                        // With no data, the loading state is cleared but nothing is bound, so
                        // dynamicInfo keeps its previous value.
                        if (entity.getData() == null) {
                            return;
                        }
                        dynamicInfo = entity.getData();
                        // Each successful load marks the screen changed, so going back afterwards
                        // always posts the refresh event.
                        commentChanged = true;

                        ActionStore.getInstance(FaceShadowApplication.getContext()).saveDynamic(dynamicInfo);
                        bindDynamicInfo(dynamicInfo);

                        adapter.addItem(dynamicInfo, 10);
                        adapter.notifyDataSetChanged();
                        // Comments are requested only when the post reports a positive count.
                        // Otherwise the empty-state row is shown and load-more is turned off.
                        if (dynamicInfo.getCommentCount() > 0) {
                            pageIndex = 1;
                            loadComments(1);
                        } else {
                            adapter.addItem(new EmptyViewModel(R.mipmap.icon_to_be_first_common), 520);
                            adapter.notifyDataSetChanged();
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        startReadTaskCountDown();
                    }
                });
    }

    /**
     * The menu has one entry. The author gets delete, which asks for confirmation first. Anyone
     * else gets report, which reports the post with informType 1.
     */
    private void showMoreMenu() {
        if (null == dynamicInfo) {
            return;
        }
        boolean delete = UserSession.isCurrentUser(dynamicInfo.getUserId());
        String[] moreItems;
        moreItems = new String[]{delete ? "删除" : "举报"};
        ListDialog listDialog = new ListDialog(this, moreItems, true);
        listDialog.setTextListener(new ListDialog.OnTextSelectListener() {
            @Override
            public void onTextSelected(String text) {
                if (text.equals("举报")) {
                    reportComment(1, null);
                } else if (text.equals("删除")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(ImageTextDynamicDetailActivity.this);
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure() {
                            deleteDynamic();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    confirmDialog.showMessageCancelable("删除此条动态？", false);
                }
            }
        });
        listDialog.show();
    }

    private void reportComment(int informType, DynamicCommentInfo info) {
        // 1: 举报动态
        if (informMap == null) {
            informMap = new HashMap<>();
        }
        informMap.clear();
        if (null == informItems) {
            informItems = new String[]{"辱骂攻击", "色情骚扰", "诈骗钱财", "酒托饭托", "垃圾广告", "血腥暴力", "违法行为"};
        }
        String tUserId;
        // informType 3 reports a comment: its id and text are added and its author is reported.
        // Any other type reports the post's author. Both cases send the post id.
        if (3 == informType) {
            informMap.put("commentId", info.getId());
            informMap.put("commentMessage", info.getMessage());
            tUserId = info.getFromUserId();
        } else {
            tUserId = dynamicInfo.getUserId();
        }
        informMap.put("informUserId", tUserId);
        informMap.put("dynamicId", dynamicInfo.getId());
        // The reason sent is the text of the chosen entry from informItems. informType is sent as
        // its decimal string.
        ListDialog listDialog = new ListDialog(this, informItems, true, "匿名举报");
        listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                Network
                        .getFaceShadowApi()
                        .informAgainst(userToken, String.valueOf(informType), informItems[position], informMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<HttpResult>(ImageTextDynamicDetailActivity.this) {
                            @Override
                            public void onSuccess(HttpResult entity) {
                                ToastUtils.show("感谢您的举报");
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            }
        });
        listDialog.show();

    }

    // 初始化各个文本数据
    private void bindDynamicInfo(DynamicInfo dynamicInfo) {
        ImageLoader.instance
                .loadRoundedImage(this, CdnUrls.getResize30Url(dynamicInfo.getHeadImg()), mIvHeadAuther, DensityUtils.dpToPx(40.0F), R.mipmap.icon_dynamic_pic_place_holder);
        mTvAutherName.setText(dynamicInfo.getNickName()); // 昵称
        mTvPublishDate.setText(DateUtils.formatRelativeTimeWithDay(dynamicInfo.getCreateTime()));// 发布时间

        String distance = "";
        // With the first check requiring an empty type, the other two always hold. So the distance
        // prefix appears only when belongToType is null or empty. The address is appended in every
        // case.
        if (TextUtils.isEmpty(belongToType) && !"1".equals(belongToType) && !"2".equals(belongToType)) {
            distance = DistanceUtils.formatDistanceString(dynamicInfo.getDistance()) + " ";
        }
        distance += dynamicInfo.getLocalAddress(); // 地址，距离
        mTextPlace.setText(distance);

        String dynamicType = dynamicInfo.getType(); // 动态类型
        mImageDynamicVisibility.setVisibility(View.GONE);
        // Type "1" hides the visibility icon. Type "2" shows the friends icon, and any other type
        // shows the only-me icon.
        if (!dynamicType.equals("1")) {
            mImageDynamicVisibility.setVisibility(View.VISIBLE);
            mImageDynamicVisibility.setImageResource(dynamicType.equals("2") ?
                    R.mipmap.icon_dynamic_friends_visible : R.mipmap.icon_dynamic_myself_visible);
        }
        // 是否关注
        if (dynamicInfo.getIsFollow() || UserSession.isCurrentUser(dynamicInfo.getUserId())) {
            mButtonFocus.setVisibility(View.GONE);
        } else {
            mButtonFocus.setVisibility(View.VISIBLE);
        }
        mIconLiked.setImageResource(dynamicInfo.getIsLike() ? R.mipmap.icon_like_type_three_complete : R.mipmap.icon_like_type_three);
    }

    private void initLikeListener() {
        // likeDynamic runs through DebouncedClickListener's onDebouncedClick, not through a plain
        // onClick.
        mIconLiked.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                likeDynamic();
            }
        });
    }

    /**
     * A loading dialog is shown, and follow type "1" is sent. Success updates the post and the
     * button, then posts a FocusStateEvent. Since this activity is registered, its own
     * onFocusStateChange also receives that event.
     */
    private void followAuthor(final String beLikeUserId) {
        NonCancelableLoadingDialog.showInstance(this);
        String token = UserSession.getToken();
        Network
                .getFaceShadowApi()
                .addFollow(token, beLikeUserId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult entity) {
                        dynamicInfo.setIsFollow(true);
                        mButtonFocus.setVisibility(View.GONE);
                        NonCancelableLoadingDialog.dismissInstance();
                        EventBus.getDefault().post(new FocusStateEvent(true, beLikeUserId));
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int errorCode, String errorMsg) {
                        // 已关注
                        if (errorCode == 414) {
                            dynamicInfo.setIsFollow(true);
                            mButtonFocus.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }
                });
    }

    /**
     * Closes the input dialog after a successful comment or a keyboard hide. It does nothing when
     * no dialog has been made yet or it is already closed.
     */
    private void dismissDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    private void initKeyboardListener() {
        // The observer watches the root layout. The listener is kept in a field so onDestroy can
        // remove this same instance.
        keyboardHelper = new KeyboardHeightObserver(mLayoutRootView);
        keyboardListener = new KeyboardHeightObserver.KeyboardListener() {

            @Override
            public void onKeyboardHidden() {
                // When the keyboard hides without the emoji panel taking its place, the input
                // dialog is closed too.
                if (!keyboardShowing) {
                    dismissDialog();
                }
            }

            @Override
            public void onKeyboardShown(int keyBoardHeight) {

            }
        };
        keyboardHelper.addListener(keyboardListener);
    }
}
