/*
 * Shows one video post with its author header, player and paged comments, and handles liking,
 * commenting, reporting, deleting, following, sharing and saving the video. onCreate reads the
 * launch extras and plays at once when a DynamicInfo was passed. loadDynamicDetail then fetches
 * the post, binds the header, adds it as adapter row 0 and calls loadComments. The player takes
 * part in the JzvdMgr floor chain: playVideo takes over running playback on floors 2 and 3, and
 * finish hands it back to previousPlayer. Changed counts go to ActionStore, and EventBus events
 * keep the header, comments, follow button and read timer in step with other screens.
 */
package com.ralrinor.faceshadow.dynamic;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzVideoPlayer;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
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
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.EmojiInputDialog;
import app.ui.dialog2.ListDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.ui.dialog2.QuickReplyDialog;
import app.ui.dialog2.SureDialog;
import app.util.FileUtils3;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.StorageDirs;
import app.util.KeyboardHeightObserver;
import app.util.MediaScanner;
import app.util.PermissionChecker;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.VideoFiles;
import app.util.WelfareStore;
import app.analytics.ActionStore;
import app.anim.BlurTransformation;
import app.anim.BounceAnimations;
import app.event.ChangeFlagEvent;
import app.event.FocusStateEvent;
import app.event2.DynamicRecord;
import app.event2.MediaRecord;
import app.location.DistanceUtils;
import app.location.LocationHelper;
import shadow.transform.ImageLoader;
import app.share.CdnUrls;
import app.share.ShareHelper;
import app.user.UserSession;
import share.ShareManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The flags navigatingAway, openingCommentDetail and pausedByUser are set by click and navigation
 * handlers. onPause and onResume read them to decide whether shared playback and the read timer
 * keep going, and onResume clears them.
 */
public class VideoDynamicDetailActivity extends BaseActivity {

    @BindView(R.id.video_player)
    public JzVideoPlayer mVideoPlayer;
    @BindView(R.id.video_player_container)
    public FrameLayout mFrameLayout;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_publish_date)
    public TextView mTvPublishDate;
    @BindView(R.id.iv_head_auther)
    public ImageView mIvHeadAuther;
    @BindView(R.id.tv_auther_name)
    public TextView mTvAutherName;
    @BindView(R.id.text_place)
    public TextView mTextPlace;
    @BindView(R.id.button_focus)
    public TextView mButtonFocus;
    @BindView(R.id.image_dynamic_visibility)
    public ImageView mImageDynamicVisibility;
    @BindView(R.id.btn_common)
    public TextView mBtnCommon;
    @BindView(R.id.icon_liked)
    public ImageView mIconLiked;
    @BindView(R.id.layout_root_view)
    public LinearLayout mLayoutRootView;

    /**
     * Row 0 holds the DynamicInfo header added with type 10, and comments follow as type 11 rows.
     * A type 520 EmptyViewModel row or a type 13 footer row may be appended. The int arguments
     * named type or topId that reach adapter.getItem are adapter positions.
     */
    public DynamicDetailAdapter adapter;
    /**
     * Replaced by a new QuickReplyDialog on every showCommentDialog call, so
     * dismissCommentDialogView and releaseListeners act on whichever dialog was opened last.
     */
    public QuickReplyDialog commentDialog;
    /**
     * Taken from the intent. An empty value makes onCreate finish at once; otherwise it keys every
     * network request and ActionStore update on this screen.
     */
    public String dynamicId;
    /**
     * Passed to the detail request. It also decides whether the distance prefix is shown, and a
     * read timer is started only when it is "1" or "3".
     */
    public String belongToType;
    /**
     * Null until the intent supplies it or the first detail load succeeds, and handlers reached
     * before that return early. loadDynamicDetail uses the null state to decide whether it must
     * start playback itself.
     */
    public DynamicInfo dynamicInfo;
    /**
     * Floor of this screen in the JzvdMgr chain, one above the caller's lastVideoFloor extra.
     * Floor 1 starts a fresh video, while floors 2 and 3 take over the playback already running
     * below.
     */
    public int videoFloor;
    /**
     * Player that drove the shared playback before this screen took it over. finish calls
     * playOnThisJzvd on it and puts it back into its floor.
     */
    public Jzvd previousPlayer;

    public String[] informReasons;//举报原因
    /**
     * Reused between reports: showReportDialog clears it and refills it with the target's ids
     * before the reason list is shown.
     */
    public HashMap<String, String> informParams;
    //判断是否弹出发送评论对象
    public boolean sendingComment = false;
    public int pageIndex = 1;//评论分页加载用的下标
    /**
     * The cursor is cleared for page 1 and is overwritten only by a non-empty value from a
     * response, so a page that returns none keeps the previous cursor.
     */
    public String lastIndicate = "";//评论分页加载

    /**
     * Created at most once, by startReadTimer. pauseReadTimer, onResume, onReadTaskChange and
     * releaseListeners act on it only when it exists.
     */
    public WelfareStore readTaskTimer;
    public int position;//当前Item的position
    /**
     * Echoed back, together with position, in the DynamicRecord and MediaRecord events this screen
     * posts.
     */
    public int fromSource;

    /**
     * Read once when the activity object is constructed. Every request here uses it as the caller
     * id except followUser, which reads UserSession again.
     */
    public String currentUserId = UserSession.getUserId();
    /**
     * While this is true, onPause does not call goOnPlayOnPause; onResume resets it to false.
     */
    public boolean navigatingAway = false;  // true when leaving for the full-screen player or going back
    /**
     * Set after a successful like, comment, comment deletion or detail load, and by a bus refresh
     * of the post. When it is true, onBackPressed posts a MediaRecord carrying fromSource,
     * dynamicId and position.
     */
    public boolean dataChanged = false;
    /**
     * Set by the player's pause-click callback and cleared at the end of every onResume.
     */
    public boolean pausedByUser; // 是否手动暂停过播放器，通过这个状态决定视频是否重新播放
    /**
     * Set before opening comment detail, and on floor 2 before going full screen, so that onPause
     * does not reset the read timer. onResume clears it.
     */
    public boolean openingCommentDetail; // 是否只是打开了评论详情
    public KeyboardHeightObserver.KeyboardListener keyboardListener;
    /**
     * Watches mLayoutRootView for keyboard changes. It is created in initKeyboardHelper, and
     * releaseListeners removes its listener.
     */
    public KeyboardHeightObserver keyboardHelper;

    /**
     * Packs the arguments as extras under the keys onCreate reads. dynamicInfo is optional; when
     * it is given, the video starts before the detail request returns.
     */
    public static void start(Activity activity, String dynamicId, String type, int position, int from, DynamicInfo dynamicInfo, int vdoCurrentStatus, int videoFloor) {
        Intent intent = new Intent(activity, VideoDynamicDetailActivity.class);
        if (dynamicInfo != null) {
            intent.putExtra("dynamicInfo", dynamicInfo);
        }
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("videoState", vdoCurrentStatus);//播放视频的状态（播放中或已暂停或缓存中，播放结束时也返回播放中）
        intent.putExtra("dynamicBelongToType", type);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        // onCreate adds one to this value, so a caller passing 0 opens this screen on floor 1 and
        // a caller passing 1 opens it on floor 2.
        intent.putExtra("lastVideoFloor", videoFloor);
        activity.startActivity(intent);
    }

    /**
     * @param type 3 举报评论，其他举报动态
     */
    public final void showReportDialog(final int type, DynamicCommentInfo info) {
        // The map is created once and cleared on each call, so ids left from an earlier comment
        // report never carry over into a report on the post.
        if (informParams == null)
            informParams = new HashMap<>();
        informParams.clear();
        // The reason list is built once. The index chosen in the dialog is looked up in it, so the
        // array order is the order shown.
        if (informReasons == null) {
            informReasons = new String[]{
                    "辱骂攻击",
                    "色情骚扰",
                    "诈骗钱财",
                    "酒托饭托",
                    "垃圾广告",
                    "血腥暴力",
                    "违法行为",
            };
        }
        String uid = null;
        // Type 3 reports a comment. info must be non-null here: its id and message are sent, and
        // its author becomes the reported user.
        if (type == 3) {
            informParams.put("commentId", info.getId());
            informParams.put("commentMessage", info.getMessage());
            uid = info.getFromUserId();
        } else {
            // Every other type reports the post itself and its owner, which needs dynamicInfo to
            // be loaded already.
            uid = dynamicInfo.getUserId();
        }
        informParams.put("informUserId", uid);
        informParams.put("dynamicId", dynamicInfo.getId());

        final ListDialog listDialog = new ListDialog(this, informReasons, true, "匿名举报");
        listDialog.setItemListener(new ListDialog.OnItemSelectListener() {

            @Override
            public void onItemSelected(int index) {
                // The reason text at the chosen index is sent, not the index itself. A success
                // only shows a thank-you toast, and a failure shows nothing here.
                Network.getFaceShadowApi().informAgainst(currentUserId, String.valueOf(type), informReasons[index], informParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<HttpResult>(VideoDynamicDetailActivity.this) {
                            @Override
                            public void onSuccess(HttpResult httpResult) {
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


    public final void showMoreMenu() {
        // No menu is offered until the detail has loaded, since every item needs dynamicInfo.
        if (dynamicInfo == null) {
            return;
        }
        // There are two items. The first is delete on the viewer's own post and is swapped for
        // report on anyone else's post; the second always saves the video.
        String[] items = {"删除", "保存视频"};
        if (!UserSession.isCurrentUser(dynamicInfo.getUserId()))
            items[0] = "举报";
        final ListDialog listDialog = new ListDialog(this, items, true);
        listDialog.setTextListener(new ListDialog.OnTextSelectListener() {
            @Override
            public void onTextSelected(String text) {
                // Dispatch is by item text, so any text that is neither report nor delete (here
                // only the save item) falls through to saving.
                if (text.equals("举报")) {
                    showReportDialog(1, null);
                } else if (text.equals("删除")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(VideoDynamicDetailActivity.this);
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure() {
                            // 确定删除动态
                            deleteDynamic();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // The post is deleted only after the user confirms in this dialog.
                    confirmDialog.showMessageCancelable("删除此条动态？", false);
                } else {
                    // Saving needs storage permission. When it is refused, the permission screen
                    // is opened with request code 10325 and nothing is saved.
                    PermissionChecker.check(VideoDynamicDetailActivity.this, new PermissionChecker.PermissionCallback() {
                        @Override
                        public void onResult(boolean b) {
                            if (b) {
                                // The first getPhotos entry is the video address. It goes through
                                // the same toSyncCacheUrl conversion as playVideo, so the cache
                                // lookup uses the same key as playback.
                                saveVideo(CdnUrls.toSyncCacheUrl(dynamicInfo.getPhotos().get(0)));
                            } else {
                                // 需要存储权限
                                PermissionsActivity.startPermissionRequest(VideoDynamicDetailActivity.this, "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限", 10325, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }
                    });
                }
            }
        });
        listDialog.show();
    }

    public final void bindDynamicInfo(DynamicInfo dynamicInfo) {
        // Fills the header from the post: a rounded 40 dp avatar, the nickname, the relative
        // publish time, the visibility icon, the place text, the follow button and the like icon.
        ImageLoader.instance.loadRoundedImage(VideoDynamicDetailActivity.this, CdnUrls.getQuality20Url(dynamicInfo.getHeadImg()),
                mIvHeadAuther, DensityUtils.dpToPx(40.0F), R.mipmap.icon_dynamic_pic_place_holder);
        mTvAutherName.setText(dynamicInfo.getNickName());
        mTvPublishDate.setText(DateUtils.formatRelativeTimeWithDay(dynamicInfo.getCreateTime()));
        String visibility = dynamicInfo.getType();
        // The icon is hidden for type "1". Type "2" shows the friends icon, and any other value
        // shows the only-me icon.
        mImageDynamicVisibility.setVisibility(View.GONE);
        if (!visibility.equals("1")) {
            mImageDynamicVisibility.setVisibility(View.VISIBLE);
            mImageDynamicVisibility.setImageResource(visibility.equals("2") ?
                    R.mipmap.icon_dynamic_friends_visible : R.mipmap.icon_dynamic_myself_visible);
        }
        // The formatted distance plus a space is put before the address only when belongToType is
        // null or empty; when any value is given, only the address is shown.
        String local = TextUtils.isEmpty(belongToType) && !"1".equals(belongToType) && !"2".equals(belongToType)
                ? DistanceUtils.formatDistanceString(dynamicInfo.getDistance()) + " " : "";
        mTextPlace.setText(local + dynamicInfo.getLocalAddress());
        // The follow button stays hidden when the viewer already follows the author or is the
        // author.
        if (dynamicInfo.getIsFollow() || UserSession.isCurrentUser(dynamicInfo.getUserId())) {
            mButtonFocus.setVisibility(View.GONE);
        } else {
            mButtonFocus.setVisibility(View.VISIBLE);
        }
        mIconLiked.setImageResource(dynamicInfo.getIsLike() ? R.mipmap.icon_like_type_three_complete : R.mipmap.icon_like_type_three);
    }

    public final void initLikeButton() {
        mIconLiked.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                likeDynamic();
            }
        });
    }

    public final void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageIndex is raised before the call, so the first load-more after page 1 asks
                // for page 2. loadComments treats only page 1 specially.
                loadComments(++pageIndex);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh clears every row, header included, and resets paging.
                // loadDynamicDetail then adds the header back and reloads page 1 of the comments.
                adapter.clearItems();
                pageIndex = 1;
                loadDynamicDetail();
                // Load-more is switched back on because an earlier last page or an empty list may
                // have turned it off.
                mRefreshLayout.setEnableLoadMore(true);
            }
        });
    }

    public final void initKeyboardHelper() {
        keyboardHelper = new KeyboardHeightObserver(mLayoutRootView);
        keyboardListener = new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden() {
                // Closing the keyboard normally closes the comment dialog too. While the dialog's
                // emoji toggle has last reported true, sendingComment keeps the dialog open.
                if (!sendingComment) {
                    dismissCommentDialogView();
                }
            }
        };
        keyboardHelper.addListener(keyboardListener);
    }

    /**
     * @param videoCurrentState 状态码
     */
    public final void playVideo(DynamicInfo dynamicInfo, int videoCurrentState) {
        // The player and its thumbnail are sized from the post's video dimensions before the data
        // source is set.
        setupVideoPlayer(dynamicInfo.getVideoHeight(), dynamicInfo.getVideoWidth(), dynamicInfo);
        String cdnUrl = dynamicInfo.getPhotos().get(0);
        HttpProxyCacheServer proxy = FaceShadowApplication.getProxy(VideoDynamicDetailActivity.this);
        // The address is routed through the shared HttpProxyCacheServer, so playback fills the
        // proxy's cache and saveVideo can later copy the cached file.
        String url = proxy.getProxyUrl(CdnUrls.toSyncCacheUrl(cdnUrl));
        mVideoPlayer.setUp(new JZDataSource(url, ""), 0);
        ViewCompat.setTransitionName(mVideoPlayer, dynamicInfo.getPhotos().get(0));
        // Floor 1 starts a new playback. Floors 2 and 3 adopt the player state handed over in the
        // intent and attach the shared texture view instead of restarting the video.
        if (videoFloor == 1) {
            mVideoPlayer.startVideo();
        } else if (videoFloor == 2 || videoFloor == 3) {
            //继续播放视频
            mVideoPlayer.setState(videoCurrentState);
            mVideoPlayer.addTextureView();
            if (videoFloor == 2) {
                // On floor 2 the first-floor player is remembered and this player is registered as
                // the second floor.
                previousPlayer = JzvdMgr.getFirstFloor();
                JzvdMgr.setSecondFloor(mVideoPlayer);
            } else {
                // On floor 3 the takeover is registered only when a second floor exists. Without
                // one, previousPlayer stays null and finish does not hand playback back.
                Jzvd secondFloor = JzvdMgr.getSecondFloor();
                if (secondFloor != null) {
                    previousPlayer = secondFloor;
                    JzvdMgr.setThirdFloor(mVideoPlayer);
                }
            }
            // For any handed-over state other than CURRENT_STATE_PLAYING, the start button is
            // clicked so that playback carries on in this player.
            if (videoCurrentState != Jzvd.CURRENT_STATE_PLAYING)
                mVideoPlayer.startButton.performClick();
        }
        // The progress timer is started on every path, including floors above 3 where neither
        // branch runs.
        mVideoPlayer.startProgressTimer();
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DynamicDetailAdapter(this, true);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new DynamicDetailAdapter.CommentActionListener() {
            @Override
            public void onCommentUpdated(int index, DynamicCommentInfo info) {
                // Opening comment detail leaves navigatingAway false, so onPause still calls
                // goOnPlayOnPause. It sets openingCommentDetail, so the read timer keeps running.
                navigatingAway = false;
                openingCommentDetail = true;
                // Passes 4 and the row index. receiverRefreshCommentInfo handles only MediaRecord
                // events of type 4 and uses the event count as a row index.
                CommentDetailActivity.start(VideoDynamicDetailActivity.this, info, dynamicInfo, 4, index);
                overridePendingTransition(R.anim.anim_from_bottom_enter, 0);
            }

            @Override
            public void onReplyToUser(int type, String uid) {
                UserHomePageActivity.start(VideoDynamicDetailActivity.this, uid);
            }

            @Override
            public void onCommentLikeClick(int type, DynamicCommentInfo info) {
                likeComment(type, info);
            }

            @Override
            public void onCommentClick(int type) {
                showCommentDialog(type, false);
            }

            @Override
            public void onCommentLongClick(int type, boolean self) {
                // The type argument is the adapter position of the pressed comment.
                final DynamicCommentInfo comment = (DynamicCommentInfo) adapter.getItem(type);
                List<String> array = new ArrayList<>();
                // Own comments offer only delete. Others' comments offer report and copy, plus
                // delete when the viewer owns the post.
                if (self) {
                    array.add("删除");
                } else {
                    array.add("举报");
                    array.add("复制");
                    //如果是评论所属的dynamic是自己的
                    if (dynamicInfo != null && UserSession.isCurrentUser(dynamicInfo.getUserId())) {
                        array.add("删除");
                    }

                }
                final String[] items = new String[array.size()];
                array.toArray(items);
                final ListDialog listDialog = new ListDialog(VideoDynamicDetailActivity.this, items);
                listDialog.show();
                listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // A negative index is ignored.
                        if (index < 0)
                            return;

                        if ("举报".equals(items[index])) {
                            showReportDialog(3, comment);
                        } else if ("复制".equals(items[index])) {
                            // copying is not handled here
                        } else if ("删除".equals(items[index])) {
                            deleteComment(comment, type);
                        }
                    }
                });
            }
        });
        // This overload sets the retry listener of the empty placeholder row; tapping that row
        // opens a dialog for a comment on the post.
        adapter.setListener(new EmptyViewAdapter.OnEmptyRetryListener() {

            @Override
            public void onRetry() {
                showCommentDialog(0, false);
            }
        });
    }

    /**
     * @param position 被点赞的评论location
     * @param comment  被点赞的评论
     */
    public final void likeComment(final int position, final DynamicCommentInfo comment) {
        // Coordinates are sent only when both are non-zero, so a location of exactly 0 on either
        // axis is left out. The other requests on this screen follow the same rule.
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double longitude = currentLocation.getLon();
        double latitude = currentLocation.getLat();
        HashMap<String, String> param = new HashMap<>();
        if (longitude != 0 && latitude != 0) {
            param.put("lat", String.valueOf(latitude));
            param.put("lon", String.valueOf(longitude));
        }
        // The like flag and ids are read before the request; this method itself does not change
        // the comment's local state beforehand.
        final boolean oldLikeState = comment.isCommentIsLike();
        final String commentUid = comment.getFromUserId();
        final String commentId = comment.getId();
        Network.getFaceShadowApi().likeThisDynamicOrComment(currentUserId, "2", dynamicId, commentUid, "2", commentId, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(VideoDynamicDetailActivity.this) {
                    @Override
                    public void onSuccess(HttpResult HttpResult) {
                        // On success, the flag read at call time and the current count are written
                        // to ActionStore. -1 goes in the reply-count slot, the same value
                        // sendComment passes for the slots it does not update.
                        ActionStore.getInstance(FaceShadowApplication.getAppContext())
                                .updateComment(Long.valueOf(comment.getId()), Long.valueOf(dynamicId),
                                        oldLikeState ? 1 : 0, comment.getCommentLikedCount(), -1);
                    }

                    @Override
                    public void onFailed() {
                        // 点赞失败本地数据更新回退
                        comment.setCommentIsLike(!oldLikeState);
                        // On failure, the flag is set opposite to the value read at call time and
                        // the count moves the other way. Read true with count 5 becomes false with
                        // 4; read false with 5 becomes true with 6.
                        comment.setCommentLikedCount(oldLikeState ? (comment.getCommentLikedCount() - 1) :
                                (comment.getCommentLikedCount() + 1));
                        ActionStore.getInstance(FaceShadowApplication.getAppContext())
                                .updateComment(Long.valueOf(comment.getId()), Long.valueOf(dynamicId),
                                        oldLikeState ? 1 : 0, comment.getCommentLikedCount(), -1);
                        adapter.notifyItemChanged(position);
                    }
                });
    }

    public final void likeDynamic() {
        if (dynamicInfo == null) {
            return;
        }
        // The later setRepeatCount(0) replaces INFINITE, so the 800 ms bounce plays once per tap.
        ObjectAnimator animator = BounceAnimations.createDefaultBounceAnimator(mIconLiked);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800);
        animator.setRepeatCount(0);
        animator.start();

        final String dynamicUid = dynamicInfo.getUserId();
        final boolean oldLikeState = dynamicInfo.getIsLike();
        // The icon and count change before the request. A failure calls updateLikeState with the
        // old state, which reverses both: unliked at 3 goes to liked at 4 and back to unliked at
        // 3.
        updateLikeState(!oldLikeState, dynamicInfo);
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double longitude = currentLocation.getLon();
        double latitude = currentLocation.getLat();
        HashMap<String, String> param = new HashMap<>();
        if (longitude != 0 && latitude != 0) {
            param.put("lat", String.valueOf(latitude));
            param.put("lon", String.valueOf(longitude));
        }
        Network.getFaceShadowApi().likeThisDynamicOrComment(currentUserId, "2", dynamicId, dynamicUid, "1", "0", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(VideoDynamicDetailActivity.this) {
                    @Override
                    public void onSuccess(HttpResult HttpResult) {
                        dataChanged = true;
                    }

                    @Override
                    public void onFailed() {
                        updateLikeState(oldLikeState, dynamicInfo);
                    }
                });
    }

    /**
     * Pausing is done through resetTimer. onResume and a true ChangeFlagEvent start the timer
     * again.
     */
    public final void pauseReadTimer() {
        if (readTaskTimer != null) {
            readTaskTimer.resetTimer();
        }
    }

    /**
     * commentCategory is the adapter position of the comment being answered, or 0 or less for a
     * comment on the post. commentTo, commentId and type come from showCommentDialog.
     */
    public final void sendComment(final int commentCategory, String content, String commentTo, String commentId, String type) {
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double longitude = currentLocation.getLon();
        double latitude = currentLocation.getLat();
        HashMap<String, String> param = new HashMap<>();
        if (longitude != 0 && latitude != 0) {
            param.put("lat", String.valueOf(latitude));
            param.put("lon", String.valueOf(longitude));
        }
        Network.getFaceShadowApi().dynamicLeaveMsg_Common(currentUserId, "1", dynamicId, commentTo, type, commentId, content, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentInfo>>(VideoDynamicDetailActivity.this) {
                    @Override
                    public void onSuccess(HttpResult<DynamicCommentInfo> httpResult) {
                        dismissCommentDialogView();
                        if (commentCategory <= 0) {
                            // 对本动态添加评论，插入到列表第一条
                            adapter.removeItemsOfType(520);
                            // The empty placeholder is removed first. With more rows than the
                            // header, the new comment goes to position 1 just under the header;
                            // with only the header left (count 1), it is appended.
                            if (adapter.getItemCount() > 1)
                                adapter.insertTypedItem(1, httpResult.getData(), 11);
                            else
                                adapter.addItem(httpResult.getData(), 11);
                        } else {
                            // 回复其他人的评论，所以该评论的评论数加一，并添加到当前评论下方
                            DynamicCommentInfo dynamicCommentInfo = (DynamicCommentInfo) adapter.getItem(commentCategory);
                            // A reply is put at the front of the parent comment's own reply list;
                            // the list is created first when the parent has none yet.
                            if (dynamicCommentInfo.getInfo() == null) {
                                dynamicCommentInfo.setInfo(new ArrayList<DynamicCommentInfo>());
                            }
                            dynamicCommentInfo.getInfo().add(0, httpResult.getData());
                            // 更新该评论的评论数
                            int curCommentsCount = dynamicCommentInfo.getCommenMessageCount() + 1;
                            // The parent's new reply count is saved to ActionStore with -1 in both
                            // like slots.
                            dynamicCommentInfo.setCommenMessageCount(curCommentsCount);
                            ActionStore.getInstance(FaceShadowApplication.getAppContext())
                                    .updateComment(Long.valueOf(dynamicCommentInfo.getId()), Long.valueOf(dynamicId),
                                            -1, -1, curCommentsCount);
                        }
                        // Both top-level comments and replies add one to the post's total count,
                        // which is saved and sets dataChanged.
                        int comentCount = dynamicInfo.getCommentCount() + 1;
                        dynamicInfo.setCommentCount(comentCount);
                        dataChanged = true;
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamic(dynamicInfo);
                        adapter.notifyDataSetChanged();
                        ToastUtils.show("评论成功");
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    /**
     * Sets the icon and moves the liked count by one in the matching direction, then saves the
     * post and refreshes header row 0. likeDynamic calls it both for the optimistic change and for
     * the rollback.
     */
    public final void updateLikeState(boolean isLike, DynamicInfo dynamicInfo) {
        if (isLike) {
            mIconLiked.setImageResource(R.mipmap.icon_like_type_three_complete);
            dynamicInfo.setLikedCount(dynamicInfo.getLikedCount() + 1);
        } else {
            mIconLiked.setImageResource(R.mipmap.icon_like_type_three);
            dynamicInfo.setLikedCount(dynamicInfo.getLikedCount() - 1);
        }
        dynamicInfo.setIsLike(isLike);
        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamic(this.dynamicInfo);
        adapter.notifyItemChanged(0);
    }

    /**
     * Detaches every listener this screen set on views, the adapter, the keyboard helper and the
     * comment dialog, and stops the read timer. onDestroy calls it only when the adapter exists.
     */
    public final void releaseListeners() {
        mIconLiked.setOnClickListener(null);
        mRefreshLayout.setOnLoadMoreListener(null);
        mRefreshLayout.setOnRefreshListener(null);
        adapter.setListener((DynamicDetailAdapter.CommentActionListener) null);
        adapter.setCallback(null);
        adapter.setListener((EmptyViewAdapter.OnEmptyRetryListener) null);
        keyboardHelper.removeListener(keyboardListener);
        keyboardListener = null;
        if (commentDialog != null) {
            commentDialog.setInputListener(null);
            commentDialog = null;
        }
        if (readTaskTimer != null)
            readTaskTimer.stop();
    }

    /**
     * 保存视频
     *
     * @param videoCdnUrl 视频的cdn源url
     */
    public final void saveVideo(String videoCdnUrl) {
        // Only a fully cached video can be saved. Otherwise the failure toast is shown and nothing
        // is downloaded.
        HttpProxyCacheServer proxy = FaceShadowApplication.getProxy(this);
        if (proxy.isCached(videoCdnUrl)) {
            String proxyUrl = proxy.getProxyUrl(videoCdnUrl);
            String dirPath = StorageDirs.getVideoDir(this);
            // The proxy URL of the cached video is parsed and resolved to a local file path, which
            // is read directly.
            File from = new File(VideoFiles.getPathFromUri(this, Uri.parse(proxyUrl)));
            // Each save uses a new name built from the current milliseconds, so saving twice gives
            // two files.
            File target = new File(dirPath + "faceying-" + System.currentTimeMillis() + ".mp4");
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.exists()) {
                parent.mkdirs();
            }
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(from);
                fileOutputStream = new FileOutputStream(target);
                // The file is copied in 4 KB chunks until read returns -1.
                byte[] bytes = new byte[1024 * 4];
                int length = 0;
                while ((length = fileInputStream.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, length);
                }
                // On success the streams are closed here. After an exception, the finally block
                // closes them quietly instead.
                fileInputStream.close();
                fileOutputStream.close();
                showToast("视频保存成功");
                // The media scanner is told about the new file so the system media index includes
                // it.
                MediaScanner.scanFile(this, Uri.fromFile(target));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToast("视频保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                showToast("视频保存失败");
            } finally {
                FileUtils3.closeQuietly(fileInputStream);
                FileUtils3.closeQuietly(fileOutputStream);
            }
        } else {
            showToast("视频保存失败");
        }
    }

    /**
     * 根据视频的高宽设置视频播放器的尺寸和显示的封面图
     *
     * @param videoHeight 视频的原始高度
     * @param videoWidth  视频的原始宽度
     * @param dynamicInfo 动态信息
     */
    public final void setupVideoPlayer(int videoHeight, int videoWidth, DynamicInfo dynamicInfo) {
        // The box height defaults to 18/25 of the screen width, so a 1080 px wide screen gives
        // 777. A landscape 1920x1080 video scales to 607 px high at full width, so the box shrinks
        // to 607; portrait and square videos keep 777.
        int screenWidth = DensityUtils.getScreenWidth(VideoDynamicDetailActivity.this);
        int moduleHeight = (int) (screenWidth * 18f / 25);//kp高度
        if (videoHeight < videoWidth) {
            //如果图片高度小于宽度
            int scaledVdoHeight = (int) ((float) screenWidth / videoWidth * videoHeight);
            moduleHeight = (scaledVdoHeight < moduleHeight ? scaledVdoHeight : moduleHeight);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mVideoPlayer.getLayoutParams();
        params.height = moduleHeight;
        params.width = screenWidth;
        mVideoPlayer.setLayoutParams(params);
        // The thumbnail is fitted inside the box. A 720x1280 video is taller than 777, so its
        // width becomes 777/1280*720 = 437. For a 320x240 video the scale is min(777/240,
        // 1080/320) = 3.24, giving about 1036x777.
        if (videoHeight > moduleHeight) {
            screenWidth = (int) ((float) moduleHeight / videoHeight * videoWidth);
        } else {
            float scale = Math.min((float) moduleHeight / videoHeight, (float) screenWidth / videoWidth);
            moduleHeight = (int) (videoHeight * scale);
            screenWidth = (int) (videoWidth * scale);
        }
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mVideoPlayer.thumbImageView.getLayoutParams();
        params2.height = moduleHeight;
        params2.width = screenWidth;
        mVideoPlayer.thumbImageView.setLayoutParams(params2);
        Glide.with(VideoDynamicDetailActivity.this).load(CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg()))
                .into(mVideoPlayer.thumbImageView);
        mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoPlayer.setNeesShowMoreButton(true);
        // The same thumbnail is loaded again, passed through BlurTransformation, and shown in
        // imageBottomBg.
        RequestBuilder<Drawable> blurRequest = Glide.with(VideoDynamicDetailActivity.this)
                .load(CdnUrls.toSyncCacheUrl(dynamicInfo.getThumbnailImg()));
        blurRequest.apply(RequestOptions.bitmapTransform(new BlurTransformation(VideoDynamicDetailActivity.this)));
        blurRequest.into(mVideoPlayer.imageBottomBg);
        mVideoPlayer.imageBottomBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The player's click callbacks are wired here; finish clears them again by passing a null
        // listener.
        mVideoPlayer.setOnClickItemListener(new JzVideoPlayer.onClickListener() {
            @Override
            public void onClickPause() {
                // Recorded so that onResume does not restart a video the user paused.
                pausedByUser = true;
            }

            @Override
            public void onClickFullScreen(boolean resume) {
                // navigatingAway stops onPause from pausing the shared playback while the
                // full-screen screen takes over.
                navigatingAway = true;
                // On floor 3, full screen just closes this screen, and finish hands playback back
                // to the floor below.
                if (videoFloor == 3) {
                    finish();
                } else {
                    // On floor 2, openingCommentDetail is set so the read timer survives onPause,
                    // and this player is registered again as the second floor.
                    if (videoFloor == 2) {
                        openingCommentDetail = true;
                        JzvdMgr.setSecondFloor(mVideoPlayer);
                    }
                    // The shared texture view is taken out of this player before the full-screen
                    // screen is launched with currentState and videoFloor; this player is then
                    // reset to its normal state.
                    mVideoPlayer.textureViewContainer.removeView(JZMediaManager.textureView);
                    DynamicVideoFullScreenActivity.launchDetail(VideoDynamicDetailActivity.this,
                            VideoDynamicDetailActivity.this.dynamicInfo, mVideoPlayer.currentState, videoFloor,
                            0, belongToType, 4);
                    mVideoPlayer.onStateNormal();
                }
            }

            @Override
            public void onClickMore() {
                showMoreMenu();
            }

            @Override
            public void onClickShare(int type) {
                // Starting a share adds one to the share count, saves the post and refreshes
                // header row 0. Share errors are ignored, both here and for the share icon.
                ShareHelper.shareDynamicToChannel(dynamicInfo, VideoDynamicDetailActivity.this, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareStart(int type) {
                        dynamicInfo.setShareCount(dynamicInfo.getShareCount() + 1);
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamic(dynamicInfo);
                        adapter.notifyItemChanged(0);
                    }

                    @Override
                    public void onShareError(int type, String msg) {
                    }
                }, type);
            }
        });
    }

    /**
     * topId is the adapter position of the comment being answered, or 0 or less for a comment on
     * the post itself. needEmoj is passed on to the dialog.
     */
    public final void showCommentDialog(final int topId, boolean needEmoj) {
        commentDialog = new QuickReplyDialog(VideoDynamicDetailActivity.this, needEmoj);
        commentDialog.setInputListener(new EmojiInputDialog.InputListener() {
            @Override
            public void onSendClicked(String text) {
                String toUid;
                // A top-level comment is sent with comment id "0" and the post owner as recipient.
                // A reply uses the answered comment's id and author.
                String commentId = 0 + "";
                if (topId <= 0) {
                    // 对动态发送评论
                    toUid = dynamicInfo.getUserId();
                } else {
                    // 对其他人的评论发送回复
                    DynamicCommentInfo item = (DynamicCommentInfo) adapter.getItem(topId);
                    toUid = item.getFromUserId();
                    commentId = item.getId();
                }
                // sendComment dismisses the dialog after a successful send; nothing here dismisses
                // it when the request fails.
                sendComment(topId, text, toUid, commentId, "1");
            }

            @Override
            public void onEmojiToggled(boolean state) {
                // The emoji toggle state is copied into sendingComment, which the keyboard
                // listener reads.
                sendingComment = state;
            }
        });
        commentDialog.show();
        // The hint is set after show(). Replies get the author's nickname after an @, and
        // top-level comments get the default prompt.
        if (topId > 0) {
            // 回复别人的评论
            DynamicCommentInfo item = (DynamicCommentInfo) adapter.getItem(topId);
            commentDialog.setHint("@" + item.getNickName());
        } else {
            commentDialog.setHint("写评论...");
        }
    }

    public final void startReadTimer() {
        // Nothing starts before the post is loaded, and a timer starts only for belongToType "1"
        // or "3".
        if (dynamicInfo == null) {
            return;
        }
        if (!"1".equals(belongToType) && !"3".equals(belongToType)) {
            return;
        }
        // A post whose task read is not done gets a timer of 60. One whose task read is done but
        // whose normal read is not gets 30. A post with both done gets no timer.
        boolean readNormal = dynamicInfo.isNormalReadStatus();
        if (!dynamicInfo.isTaskReadStatus()) {
            // The null checks create the timer once. A later detail load, such as after a refresh,
            // restarts the existing timer and does not build a new one.
            if (readTaskTimer == null) {
                // 开始倒计时阅读
                readTaskTimer = new WelfareStore(VideoDynamicDetailActivity.this, 60, dynamicId);
            }
        } else if (!readNormal) {
            if (readTaskTimer == null) {
                // 开始计时阅读
                readTaskTimer = new WelfareStore(VideoDynamicDetailActivity.this, 30, dynamicId);
            }
        }
        // startTimer runs for whichever timer exists, including one created by an earlier load.
        if (readTaskTimer != null) {
            readTaskTimer.startTimer();
        }
    }


    // USER EVENT BUS
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRefreshCommentInfo(MediaRecord event) {
        // Only events of type 4 are handled. The event count is the adapter row to refresh, and a
        // negative count drops the event.
        if (event.getType() != 4) return;
        int position = event.getCount();
        if (position < 0) {
            return;
        }
        // A positive start time reloads the post from ActionStore into dynamicInfo, then refreshes
        // the header row and the like icon.
        if (event.getStartTime() > 0) {
            dataChanged = true;
            ActionStore.getInstance(FaceShadowApplication.getAppContext()).loadDynamic(Long.valueOf(dynamicInfo.getId()), dynamicInfo);
            adapter.notifyItemChanged(0);
            mIconLiked.setImageResource(dynamicInfo.getIsLike() ? R.mipmap.icon_like_type_three_complete : R.mipmap.icon_like_type_three);
        }
        // A positive end time is used as the id of the comment to reload into the row at that
        // position.
        if (event.getEndTime() > 0) {
            DynamicCommentInfo dynamicCommentInfo = (DynamicCommentInfo) adapter.getItem(position);
            ActionStore.getInstance(FaceShadowApplication.getAppContext()).loadComment(event.getEndTime(), Long.valueOf(dynamicCommentInfo.getDynamicId()), dynamicCommentInfo);
            adapter.notifyItemChanged(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {
        // Reacts only when the followed or unfollowed user is this post's author, and needs
        // dynamicInfo to be loaded.
        if (event.getUserId().equals(dynamicInfo.getUserId())) {
            mButtonFocus.setVisibility(event.isFocused() ? View.GONE : View.VISIBLE);
            dynamicInfo.setIsFollow(event.isFocused());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadTaskChange(ChangeFlagEvent event) {
        // A true flag restarts an existing timer only when isReady reports it ready. A false flag
        // resets the timer.
        if (event.getFlag()) {
            if (readTaskTimer != null && readTaskTimer.isReady()) {
                readTaskTimer.startTimer();
            }
        } else {
            if (readTaskTimer != null) {
                readTaskTimer.resetTimer();
            }
        }
    }

    public final void followUser(String toUserId) {
        // The blocking loading dialog stays up until success, failure or a handled error dismisses
        // it.
        NonCancelableLoadingDialog.showInstance(this);
        String userId = UserSession.getUserId();
        Network.getFaceShadowApi().addFollow(userId, toUserId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult HttpResult) {
                        dynamicInfo.setIsFollow(true);
                        mButtonFocus.setVisibility(View.GONE);
                        NonCancelableLoadingDialog.dismissInstance();

                    }

                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason exceptionReason, int code, String msg) {
                        if (code == 414) {//已关注用户
                            dynamicInfo.setIsFollow(true);
                            mButtonFocus.setVisibility(View.GONE);
                        }
                        NonCancelableLoadingDialog.dismissInstance();
                    }
                });
    }

    @Override
    public void finish() {
        // This is unregistered here, so that no bus events reach the screen after it starts
        // closing, and again in onDestroy for a screen destroyed without finish, as on rotation.
        EventBus.getDefault().unregister(this);
        // super.finish runs first. The playback handover below still works on this player
        // afterwards.
        super.finish();
        // With no bound player there is nothing to hand back. This check also makes later calls
        // return early once mVideoPlayer has been cleared.
        if (null == mVideoPlayer) return;
        mVideoPlayer.setOnClickItemListener(null);
        // A screen on floor 1 owns the playback and releases every video.
        if (videoFloor == 1) {
            Jzvd.releaseAllVideos();
        } else if (videoFloor == 2 || videoFloor == 3) {
            // A player in CURRENT_STATE_NORMAL has nothing to hand back, so the floor registrations
            // are left as they are.
            if (mVideoPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL)
                return;
            // On floors 2 and 3, the shared texture view is detached so that previousPlayer can
            // attach it, and previousPlayer takes playback back.
            mVideoPlayer.textureViewContainer.removeView(JZMediaManager.textureView);
            if (previousPlayer != null) {
                previousPlayer.playOnThisJzvd();
                // The registry moves down one floor. From floor 3, the third floor is cleared and
                // previousPlayer becomes the second floor again; from floor 2, the second floor is
                // cleared and previousPlayer becomes the first floor.
                if (videoFloor == 3) {
                    JzvdMgr.setThirdFloor(null);
                    JzvdMgr.setSecondFloor(previousPlayer);
                } else {
                    JzvdMgr.setSecondFloor(null);
                    JzvdMgr.setFirstFloor(previousPlayer);
                }
                // The progress timer stops and the field is cleared only when a previous player
                // existed.
                mVideoPlayer.cancelProgressTimer();
                mVideoPlayer = null;
            }
        }
    }

    /**
     * type is the adapter position of the comment row. The row is removed only after the server
     * confirms the deletion.
     */
    public final void deleteComment(DynamicCommentInfo comment, int type) {
        final int index = type;
        final DynamicCommentInfo needDelComment = comment;
        Network.getFaceShadowApi().delComment(currentUserId, dynamicInfo.getId(), comment.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {

                        // The post's total drops by the comment plus its replies: with 10 comments
                        // in total, deleting one that has 3 replies leaves 6.
                        int commentCount = dynamicInfo.getCommentCount() - 1 - needDelComment.getCommenMessageCount();
                        dynamicInfo.setCommentCount(commentCount);
                        dataChanged = true;
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamic(dynamicInfo);
                        ActionStore.getInstance(FaceShadowApplication.getAppContext())
                                .deleteComment(Long.valueOf(needDelComment.getId()), Long.valueOf(needDelComment.getDynamicId()));
                        adapter.removeItem(index);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    public final void deleteDynamic() {

        // Needs dynamicInfo. It is reached only from the more menu, which requires a loaded post.
        Network.getFaceShadowApi().delDynamic(currentUserId, dynamicInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult httpResult) {

                        // The DynamicRecord event, carrying fromSource, the id and position, is
                        // posted before the local copies are removed.
                        EventBus.getDefault().post(new DynamicRecord(fromSource, Long.parseLong(dynamicId), position));

                        ActionStore.getInstance(FaceShadowApplication.getAppContext())
                                .deleteDynamic(Long.parseLong(dynamicId));
                        // The post is also deleted from the greenDAO DynamicInfo table when a row
                        // with this id exists.
                        AbstractDao dynamicInfoDao = FaceShadowApplication.daoSession.getDynamicInfoDao();
                        QueryBuilder queryBuilder = dynamicInfoDao.queryBuilder();
                        queryBuilder.where(DynamicInfoDao.Properties.Id.eq(dynamicId));
                        DynamicInfo info = (DynamicInfo) queryBuilder.build().unique();
                        if (info != null) {
                            dynamicInfoDao.delete(info);
                        }
                        // The screen closes before the success toast is shown.
                        finish();
                        showToast("动态删除成功");
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    public final void dismissCommentDialogView() {
        // Does nothing when no dialog was opened or the last one is already hidden.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    /**
     * Requests 20 comments per page. Page 1 drops the cursor; later pages send the last non-empty
     * lastindicate.
     */
    public final void loadComments(int page) {
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double longitude = currentLocation.getLon();
        double latitude = currentLocation.getLat();

        //加载第一页数据
        if (1 == page) {
            lastIndicate = "";
        }
        HashMap<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(lastIndicate))
            param.put("lastindicate", lastIndicate);
        if (longitude != 0 && latitude != 0) {
            param.put("lat", String.valueOf(latitude));
            param.put("lon", String.valueOf(longitude));
        }
        Network.getFaceShadowApi().dynamicComments(currentUserId, dynamicId, "20", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentsData>>(this) {
                    @Override
                    public void onSuccess(HttpResult<DynamicCommentsData> dynamicCommentsData) {
                        // Both the refresh and load-more indicators are finished, whichever one
                        // started the request.
                        mRefreshLayout.finishRefresh(true);
                        mRefreshLayout.finishLoadMore(true);
                        ArrayList<DynamicCommentInfo> comments = dynamicCommentsData.getData().getDynamicCommentInfos();
                        // A full page of 20 or more keeps load-more on. Fewer, for example 7, ends
                        // paging and appends the type 13 footer.
                        boolean enableLoadMore = comments.size() >= 20;
                        mRefreshLayout.setEnableLoadMore(enableLoadMore);
                        // An empty first page replaces any placeholder with a fresh empty row. An
                        // empty later page adds no comments, only the footer.
                        if (page == 1 && comments.size() <= 0) {
                            adapter.removeItemsOfType(520);
                            adapter.addItem(new EmptyViewModel(R.mipmap.icon_to_be_first_common), 520);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (!TextUtils.isEmpty(dynamicCommentsData.getData().getLastindicate())) {
                                lastIndicate = dynamicCommentsData.getData().getLastindicate();
                            }
                            // Each received page is saved to ActionStore before it is added as
                            // type 11 rows.
                            ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveComments(comments);
                            adapter.addItems(comments, 11);
                            if (!enableLoadMore)
                                adapter.addItem(new Object(), 13);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed() {
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    public final void loadDynamicDetail() {
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double longitude = currentLocation.getLon();
        double latitude = currentLocation.getLat();
        HashMap<String, String> param = new HashMap<>();
        if (longitude != 0 && latitude != 0) {
            param.put("lat", String.valueOf(latitude));
            param.put("lon", String.valueOf(longitude));
        }
        Network.getFaceShadowApi().dynamicDetails(currentUserId, dynamicId, param, belongToType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicInfo>>(this) {
                    @Override
                    public void onSuccess(HttpResult<DynamicInfo> httpResult) {
                        // The loading indicator and refresh are ended before the null check, so an
                        // empty response still clears them.
                        hideLoading();
                        mRefreshLayout.finishRefresh();
                        DynamicInfo dynamicInfo = httpResult.getData();
                        if (dynamicInfo == null) {
                            return;
                        }
                        // Playback starts here only when the intent carried no DynamicInfo. On a
                        // refresh dynamicInfo is already set, so the video does not restart.
                        if (VideoDynamicDetailActivity.this.dynamicInfo == null)
                            playVideo(httpResult.getData(), 0);
                        VideoDynamicDetailActivity.this.dynamicInfo = dynamicInfo;

                        dataChanged = true;
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamic(dynamicInfo);

                        bindDynamicInfo(dynamicInfo);
                        // The header is appended to the adapter. It lands at row 0 because both
                        // the first load and a refresh begin with an empty adapter.
                        adapter.addItem(dynamicInfo, 10);
                        adapter.notifyDataSetChanged();

                        // With comments, the first page is loaded. With none, the empty row is
                        // added and load-more is switched off.
                        if (dynamicInfo.getCommentCount() > 0) {
                            pageIndex = 1;
                            loadComments(pageIndex);
                        } else {
                            adapter.addItem(new EmptyViewModel(R.mipmap.icon_to_be_first_common), 520);
                            adapter.notifyDataSetChanged();
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        // The read timer is started or resumed after each successful load.
                        startReadTimer();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason exceptionReason, int code, String msg) {
                        // For a missing post or a denied permission, a dialog shows the server
                        // message. Confirming posts the same DynamicRecord as a deletion and
                        // closes the screen; other errors leave the screen open.
                        if (exceptionReason == ExceptionReason.DYNAMIC_NOT_EXIT || exceptionReason == ExceptionReason.DYNAMIC_PERMISSION_DENIED) {
                            SureDialog sureDialog = new SureDialog(VideoDynamicDetailActivity.this);
                            sureDialog.showMessage(msg);
                            sureDialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                                @Override

                                public void onClick(View v) {
                                    sureDialog.dismiss();
                                    EventBus.getDefault().post(new DynamicRecord(fromSource, Long.parseLong(dynamicId), position));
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
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dynamic_detail);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);
        Intent intent = getIntent();
        // Extras are read under the keys written by start, and missing ints default to 0.
        dynamicId = intent.getStringExtra("dynamicId");
        belongToType = intent.getStringExtra("dynamicBelongToType");
        position = intent.getIntExtra("position", 0);
        fromSource = intent.getIntExtra("from", 0);
        int videoCurrentState = intent.getIntExtra("videoState", 0);
        dynamicInfo = (DynamicInfo) intent.getSerializableExtra("dynamicInfo");
        videoFloor = intent.getIntExtra("lastVideoFloor", 0);
        // The caller's floor plus one, so a missing or 0 extra gives floor 1.
        ++videoFloor;

        // Without an id the screen closes at once. The method returns before the bus is registered
        // and before the adapter exists, which is why onDestroy checks the adapter.
        if (TextUtils.isEmpty(dynamicId)) {
            showToast("不存在的动态");
            finish();
            return;
        }

        // With a passed DynamicInfo, playback begins before the network request.
        if (dynamicInfo != null) {
            playVideo(dynamicInfo, videoCurrentState);
        }

        // The bus is registered here and unregistered in finish, or in onDestroy when it is still
        // registered.
        EventBus.getDefault().register(this);
        initRefreshLayout();
        initRecyclerView();
        initKeyboardHelper();
        // initRecyclerView runs before loadDynamicDetail, whose callbacks use the adapter.
        loadDynamicDetail();
        initLikeButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless the screen is leaving for full screen or going back, goOnPlayOnPause pauses the
        // shared playback.
        if (!navigatingAway) {
            Jzvd.goOnPlayOnPause();
        }
        // The read timer is reset on every pause except when comment detail is being opened.
        if (!openingCommentDetail) {
            pauseReadTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both navigation flags are cleared on return, so each one covers a single departure.
        navigatingAway = false;
        openingCommentDetail = false;
        // Auto-resume happens only when the player is in CURRENT_STATE_PAUSE and the user did not
        // pause it themselves. pausedByUser is cleared afterwards, so it applies to one
        // pause/resume cycle only.
        if (!pausedByUser && mVideoPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE)
            mVideoPlayer.startButton.performClick();
        // An existing read timer restarts on every resume.
        if (readTaskTimer != null) {
            readTaskTimer.startTimer();
        }
        pausedByUser = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share results are handed to ShareManager before the default handling.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onBackPressed() {
        // When anything here changed, a MediaRecord with fromSource, dynamicId, -1 and position is
        // posted before the screen leaves.
        if (dataChanged) {
            EventBus.getDefault().post(new MediaRecord(fromSource, Long.valueOf(dynamicId), -1L, position));
        }
        // navigatingAway is set so that the onPause that follows leaves playback for finish to
        // hand over.
        navigatingAway = true;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // releaseListeners needs the adapter and keyboard helper from onCreate, and neither is
        // created when onCreate returned early.
        if (adapter != null)
            releaseListeners();
        // finish may already have unregistered the bus, so registration is checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick({R.id.icon_back, R.id.icon_more, R.id.icon_share, R.id.iv_head_auther, R.id.button_focus, R.id.icon_comment, R.id.btn_common, R.id.image_smile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_auther:
                if (dynamicInfo == null) {
                    return;
                }
                UserHomePageActivity.start(this, dynamicInfo.getUserId());
                break;
            case R.id.icon_back:
                onBackPressed();
                break;
            case R.id.icon_more:
                showMoreMenu();
                break;
            case R.id.icon_share:
                if (dynamicInfo == null) {
                    return;
                }
                ShareHelper.showDynamicShareDialog(dynamicInfo, this, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareStart(int type) {
                        dynamicInfo.setShareCount(dynamicInfo.getShareCount() + 1);
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamic(dynamicInfo);
                        adapter.notifyItemChanged(0);
                    }

                    @Override
                    public void onShareError(int type, String msg) {
                    }
                });
                break;
            case R.id.button_focus:
                // The follow button needs a loaded post with a non-empty author id.
                if (dynamicInfo == null || TextUtils.isEmpty(dynamicInfo.getUserId())) {
                    return;
                }
                followUser(dynamicInfo.getUserId());
                break;
            case R.id.icon_comment:
                // The comment icon triggers a full refresh through the refresh listener, which
                // reloads the post and page 1 of the comments.
                mRefreshLayout.autoRefresh();
                break;
            case R.id.btn_common:
                if (dynamicInfo == null) {
                    showToast("数据还未加载，请稍后...");
                    return;
                }
                // The comment button and the smile icon open the same dialog for a comment on the
                // post; the smile icon sets the emoji flag.
                showCommentDialog(0, false);
                break;
            case R.id.image_smile:
                if (dynamicInfo == null) {
                    showToast("数据还未加载，请稍后...");
                    return;
                }
                showCommentDialog(0, true);
                break;
        }
    }

}
