/*
 * Shows one video post full screen, with the author, caption and like, comment and share counts
 * over the player, and actions to follow the author, like, comment, share, report, delete or save
 * the video. launchDetail packs the post and the caller's player state into an Intent. onCreate
 * reads them, sets videoFloor to the caller's floor plus one, then runs setupVideoPlayer,
 * bindDynamicInfo and initSoftKeyboard in that order. On floors 2 and 3 the screen adopts the
 * playing texture of the player beneath through JzvdMgr, and finish hands it back. Count changes
 * go into dynamicInfo and ActionStore, and dataChanged makes onDestroy post a MediaRecord.
 */
package com.ralrinor.faceshadow.dynamic;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JzVideoPlayer;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.dao.DynamicInfoDao;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.DownloadInterceptor;
import com.ralrinor.faceshadow.networklib.network.DownloadProgressListener;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.api.FaceShadowApi;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;

import app.DebouncedClickListener;
import app.analytics.ActionStore;
import app.anim.BounceAnimations;
import app.event.ChangeFlagEvent;
import app.event.FocusStateEvent;
import app.event2.DynamicRecord;
import app.event2.MediaRecord;
import app.location.LocationHelper;
import app.share.CdnUrls;
import app.share.ShareHelper;
import shadow.transform.ImageLoader;
import app.ui.dialog2.CommentReplyDialog;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ListDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.util.FileUtils3;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.StorageDirs;
import app.util.KeyboardHeightObserver;
import app.util.MediaScanner;
import app.util.PermissionChecker;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.VideoFiles;
import app.user.UserSession;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;



import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.danikula.videocache.HttpProxyCacheServer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import share.ShareManager;
import com.bumptech.glide.Glide;

public class DynamicVideoFullScreenActivity extends BaseActivity {

    /**
     * The caller passes its own floor count as videoStackNodeCount under the key "lastVideoFloor",
     * and onCreate adds one to it. The transition is set to 0, 0 right after startActivity, so the
     * switch into this screen has no animation.
     */
    public static void launchDetail(Activity act, DynamicInfo dynamicInfo, int videoState, int videoStackNodeCount, int itemPosition, String belongToType, int from) {
        Intent intent = new Intent(act, DynamicVideoFullScreenActivity.class);
        intent.putExtra("dynamicInfo", dynamicInfo);
        intent.putExtra("videoState", videoState);
        intent.putExtra("lastVideoFloor", videoStackNodeCount);
        intent.putExtra("itemPosition", itemPosition);
        intent.putExtra("from", from);
        intent.putExtra("dynamicBelongToType", belongToType);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
    }

    @BindView(R.id.layout_root)
    public FrameLayout mLayoutRoot;
    @BindView(R.id.iv_head_author)
    public ImageView mIvHeadAuthor;
    @BindView(R.id.tv_author_name)
    public TextView mTvAuthorName;
    @BindView(R.id.button_focus)
    public TextView mButtonFocus;
    @BindView(R.id.video_player)
    public JzVideoPlayer mVideoPlayer;
    @BindView(R.id.fill_view)
    public View mFillView;
    @BindView(R.id.tv_content_expandable)
    public ExpandableTextView mExpandableTextView;
    @BindView(R.id.text_content)
    public TextView mTextContent;
    @BindView(R.id.image_like)
    public ImageView mImageLike;
    @BindView(R.id.text_like_count)
    public TextView mTextLikeCount;
    @BindView(R.id.image_comment)
    public ImageView mImageComment;
    @BindView(R.id.text_comment_count)
    public TextView mTextCommentCount;
    @BindView(R.id.image_share)
    public ImageView mImageViewShare;
    @BindView(R.id.text_share_count)
    public TextView mTextShareCount;

    /**
     * Read once when the activity object is built, so a token change after that is not seen by any
     * request this instance sends.
     */
    public String accessToken = UserSession.getToken();
    // 动态信息
    public DynamicInfo dynamicInfo;
    // 底板抽屉
    public CommentReplyDialog actionSheet;
    // 媒体栈的当前播放视频的节点数，1为1层，2为第二层
    public int videoFloor = 0;
    /**
     * The player of the screen beneath, taken from JzvdMgr in setupVideoPlayer on floors 2 and 3.
     * finish plays the video on it again. It stays null on floor 1, and on floor 3 when JzvdMgr
     * has no second floor.
     */
    public Jzvd firstFloorVideo;
    // 返回事件
    public boolean isReturning = false;
    // 数据是否变更
    public boolean dataChanged = false;
    // 正在回复？
    public boolean hasCommented = false;
    // 软键盘管理
    public KeyboardHeightObserver softKeyboardHelper;
    /**
     * Kept as a field because it is the object registered with softKeyboardHelper in
     * initSoftKeyboard.
     */
    public KeyboardHeightObserver.KeyboardListener softKeyboardCallback;
    // 列表中的位置
    public int itemPosition;
    /**
     * Source code read from the Intent, default 0. The value 4 changes how the comment icon
     * behaves in onViewClicked and whether postPlayStateEvent posts anything. It is also the type
     * sent in DynamicRecord and MediaRecord.
     */
    public int from;
    /**
     * Read from the "dynamicBelongToType" extra. postPlayStateEvent calls equals on it, so it must
     * be non-null whenever that method runs, that is from onResume and from the author click.
     */
    public String belongToType;

    /**
     * Subscription of the download started in saveVideo. onDestroy disposes it if it is still
     * active.
     */
    public Disposable disposable;
    /**
     * Created once and cleared at the start of every report, so keys from an earlier comment
     * report do not leak into a later post report.
     */
    public HashMap<String, String> informParams;
    /**
     * Built lazily on the first report. The position chosen in the list dialog indexes this same
     * array to pick the reason that is sent.
     */
    public String[] reportReasons;
    // 用户手动暂停
    public boolean pausedByUser;

    /**
     * Transition and listener cleanup run after super.finish. The null check makes a second call a
     * no-op, because the floor 2 and 3 path sets mVideoPlayer to null at its end. Floor 1 owns the
     * only player, so it releases all videos. Floors 2 and 3 give the texture back to the player
     * beneath and restore JzvdMgr's floors.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        if (null == mVideoPlayer) return;
        mVideoPlayer.setOnClickItemListener(null);
        mVideoPlayer.fullscreenButton.setOnClickListener(null);

        // Resets the image display type that setupVideoPlayer and onResume set to 2, before
        // control returns to the screen beneath.
        Jzvd.setVideoImageDisplayType(0);
        if (videoFloor == 1) {
            Jzvd.releaseAllVideos();
            return;
        }
        // Only floors 2 and 3 share the player with a screen beneath, and a player still in
        // CURRENT_STATE_NORMAL has nothing to hand back.
        if (videoFloor != 2 && videoFloor != 3) return;
        if (mVideoPlayer.currentState == Jzvd.CURRENT_STATE_NORMAL) return;

        // The shared texture view is removed from this player first, because an Android view can
        // have only one parent. Otherwise playOnThisJzvd could not attach it to the lower player.
        mVideoPlayer.textureViewContainer.removeView(JZMediaManager.textureView);
        if (null != firstFloorVideo) {
            firstFloorVideo.playOnThisJzvd();

            // Leaving floor 3 clears the third slot and puts the lower player back as second.
            // Leaving floor 2 clears the second slot and puts it back as first.
            if (videoFloor == 3) {
                JzvdMgr.setThirdFloor(null);
                JzvdMgr.setSecondFloor(firstFloorVideo);
            } else {
                JzvdMgr.setSecondFloor(null);
                JzvdMgr.setFirstFloor(firstFloorVideo);
            }
            // Stops this player's progress updates, then drops the reference so later finish calls
            // return at the null check.
            mVideoPlayer.cancelProgressTimer();
            mVideoPlayer = null;
        }
    }

    // 关注作者
    public final void followAuthor() {
        NonCancelableLoadingDialog.showInstance(this);
        boolean isFollow = dynamicInfo.getIsFollow();
        final String networkData = isFollow ? "2" : "1";
        dynamicInfo.setIsFollow(!isFollow);
        // Uses the value from before the flip. Someone who was following is now unfollowed, so the
        // button becomes visible again.
        mButtonFocus.setVisibility(isFollow ? View.VISIBLE : View.GONE);
        Network.getFaceShadowApi().addFollow(accessToken, dynamicInfo.getUserId(), networkData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult object) {
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason exceptionReason, int errorCode, String errorMsg) {
                        // Error code 414 is handled as already followed. The button stays hidden
                        // and the flag is set to true whatever the tap meant.
                        if (errorCode == 414) {
                            mButtonFocus.setVisibility(View.GONE);
                            dynamicInfo.setIsFollow(true);
                        } else {
                            // Any other error restores the flag and the button visibility from
                            // before the tap.
                            dynamicInfo.setIsFollow(isFollow);
                            mButtonFocus.setVisibility(isFollow ? View.GONE : View.VISIBLE);
                        }
                        NonCancelableLoadingDialog.dismissInstance();
                    }
                });
    }

    // 分享动态
    public final void shareDynamic() {
        dataChanged = true;
        dynamicInfo.setShareCount(dynamicInfo.getShareCount() + 1);
        ActionStore.getInstance(FaceShadowApplication.getContext()).saveDynamic(dynamicInfo);
        setCountText(mTextShareCount, dynamicInfo.getShareCount());
    }

    // 绑定动态信息到item
    public final void bindDynamicInfo() {
        mTvAuthorName.setText(dynamicInfo.getNickName());
        ImageLoader.instance.loadRoundedImage(this, CdnUrls.getQuality20Url(dynamicInfo.getHeadImg()), mIvHeadAuthor, DensityUtils.dpToPx(40), R.mipmap.icon_dynamic_pic_place_holder);
        int likeCount = dynamicInfo.getLikedCount();
        int commentCount = dynamicInfo.getCommentCount();
        int shareCount = dynamicInfo.getShareCount();
        boolean isFollow = dynamicInfo.getIsFollow();
        setCountText(mTextLikeCount, likeCount);
        setCountText(mTextCommentCount, commentCount);
        setCountText(mTextShareCount, shareCount);
        updateLikeIcon(dynamicInfo.getIsLike());
        mButtonFocus.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        // Tapping expand on the long caption does not expand it in place. It performs a click on
        // the comment icon, which opens the detail screen or finishes, as onViewClicked decides.
        mExpandableTextView.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType status) {
                if (status.equals(StatusType.STATUS_EXPAND)) {
                    mImageComment.performClick();
                }
            }
        }, false);

        // The plain TextView is filled first, and post waits for layout so that getLineCount
        // returns the laid-out count. Example: a 5-line caption switches to the expandable view,
        // while a 3-line caption stays plain. INVISIBLE keeps the plain view's space in the
        // layout.
        mTextContent.setText(dynamicInfo.getMessage());
        mTextContent.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = mTextContent.getLineCount();
                if (lineCount > 3) {
                    mExpandableTextView.setVisibility(View.VISIBLE);
                    mExpandableTextView.setContent(dynamicInfo.getMessage());
                    mTextContent.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The like icon is wired here and not in the @OnClick list. toggleLike runs from
        // onDebouncedClick.
        mImageLike.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleLike();
            }
        });
    }

    // 删除动态
    public final void deleteDynamic() {
        final String id = dynamicInfo.getId();
        Network.getFaceShadowApi().delDynamic(accessToken, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult object) {
                        EventBus.getDefault().post(new DynamicRecord(from, Long.parseLong(id), itemPosition));
                        ActionStore.getInstance(FaceShadowApplication.getContext()).deleteDynamic(Long.parseLong(id));
                        AbstractDao session = FaceShadowApplication.daoSession.getDynamicInfoDao();
                        QueryBuilder daoQueryBuilder = session.queryBuilder();
                        daoQueryBuilder.where(DynamicInfoDao.Properties.Id.eq(id));
                        // unique() gives null when no row matches, so the delete is skipped for
                        // posts never stored locally.
                        DynamicInfo dynamicInfo = (DynamicInfo) daoQueryBuilder.build().unique();
                        if (null != dynamicInfo)
                            session.delete(dynamicInfo);
                        finish();
                        DynamicVideoFullScreenActivity.this.showToast("动态删除成功");
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    /**
     * Safe to call before any comment sheet exists, because the null and isShowing checks turn it
     * into a no-op then.
     */
    public final void dismissActionSheet() {
        if (null != actionSheet && actionSheet.isShowing()) {
            actionSheet.dismiss();
        }
    }

    /**
     * A type of 3 reports a comment: it adds the comment's id and text and reports the comment's
     * author. commentInfo is read only in that case, so other types may pass null, as showMoreMenu
     * does with 1. Every report carries informUserId and dynamicId, and the type is sent as a
     * string.
     */
    public final void informDynamic(final int type, DynamicCommentInfo commentInfo) {
        if (null == informParams) informParams = new HashMap<>();
        informParams.clear();
        if (reportReasons == null)
            reportReasons = new String[]{"辱骂攻击", "色情骚扰", "诈骗钱财", "酒托饭托", "垃圾广告", "血腥暴力", "违法行为"};
        String informUserId;
        if (type == 3) {
            informParams.put("commentId", commentInfo.getId());
            informParams.put("commentMessage", commentInfo.getMessage());
            informUserId = commentInfo.getFromUserId();
        } else {
            informUserId = dynamicInfo.getUserId();
        }
        informParams.put("informUserId", informUserId);
        informParams.put("dynamicId", dynamicInfo.getId());
        ListDialog listDialog = new ListDialog(DynamicVideoFullScreenActivity.this, reportReasons, true, "匿名举报");
        listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // position indexes reportReasons, the same array the dialog was built from, so the
                // chosen label is the reason that is sent.
                Network.getFaceShadowApi().informAgainst(accessToken, String.valueOf(type), reportReasons[position], informParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<HttpResult>(DynamicVideoFullScreenActivity.this) {
                            @Override
                            public void onSuccess(HttpResult object) {
                                DynamicVideoFullScreenActivity.this.showToast("感谢您的举报");
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            }
        });
        listDialog.show();
    }

    /**
     * The first entry reads "删除" for the signed-in user's own post and "举报" for anyone else's.
     * Handling dispatches on the chosen text, not on its index. Returns at once when there is no
     * post.
     */
    public final void showMoreMenu() {
        if (dynamicInfo == null) return;
        boolean isCurrentUser = UserSession.isCurrentUser(dynamicInfo.getUserId());
        String[] menuItems = new String[]{isCurrentUser ? "删除" : "举报", "保存视频"};
        ListDialog listDialog = new ListDialog(DynamicVideoFullScreenActivity.this, menuItems, true);
        listDialog.setTextListener(new ListDialog.OnTextSelectListener() {
            @Override
            public void onTextSelected(String itemText) {
                if (itemText.equals("举报")) {
                    informDynamic(1, null);
                } else if (itemText.equals("删除")) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(DynamicVideoFullScreenActivity.this);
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
                } else if (itemText.equals("保存视频")) {
                    // Saving goes through a permission check. When every permission is granted,
                    // saveVideo gets the sync-cache form of the first media URL. Otherwise
                    // PermissionsActivity opens with request code 10325 and the storage
                    // permission.
                    PermissionChecker.check(DynamicVideoFullScreenActivity.this, new PermissionChecker.PermissionCallback() {
                        @Override
                        public void onResult(boolean allPermissionGranted) {
                            if (allPermissionGranted) {
                                saveVideo(CdnUrls.toSyncCacheUrl(dynamicInfo.getPhotos().get(0)));
                            } else {
                                String message = "当前应用需要存储权限\n点击 \"去设置\" - \"权限管理\"，打开存储权限";
                                PermissionsActivity.startPermissionRequest(DynamicVideoFullScreenActivity.this,
                                        message,
                                        10325,
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                );
                            }
                        }
                    });
                }
            }
        });

        listDialog.show();
    }

    /**
     * Closes the comment sheet when the soft keyboard hides, unless hasCommented is true. The
     * sheet's onEmojiToggled callback sets that flag, and while it is true the sheet stays open
     * with the keyboard hidden.
     */
    public final void initSoftKeyboard() {
        softKeyboardHelper = new KeyboardHeightObserver(mLayoutRoot);
        softKeyboardCallback = new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden() {
                if (!hasCommented) {
                    dismissActionSheet();
                }
            }
        };
        softKeyboardHelper.addListener(softKeyboardCallback);
    }

    /**
     * The first media URL is turned into its sync-cache form and then into a proxy URL from
     * HttpProxyCacheServer, so playback reads through the local cache that saveVideo later checks.
     * Floor 1 starts a new playback. Floors 2 and 3 adopt the caller's state and texture and
     * register this player in JzvdMgr.
     */
    public final void setupVideoPlayer(int videoState) {
        String videoUrl = dynamicInfo.getPhotos().get(0);
        String videoThumbUrl = CdnUrls.getQuality60Url(dynamicInfo.getThumbnailImg());
        HttpProxyCacheServer cacheManager = FaceShadowApplication.getProxy(DynamicVideoFullScreenActivity.this);
        videoUrl = cacheManager.getProxyUrl(CdnUrls.toSyncCacheUrl(videoUrl));
        mVideoPlayer.setUp(new JZDataSource(videoUrl, ""), 0);
        Glide.with(DynamicVideoFullScreenActivity.this)
                .load(CdnUrls.getQuality60Url(videoThumbUrl))
                .into(mVideoPlayer.thumbImageView);
        mVideoPlayer.setNeesShowMoreButton(true);
        mVideoPlayer.setImageMoreIconMargin(DensityUtils.dpToPx(25));

        int availableScreenWidth = DensityUtils.getScreenWidth(this);
        // Cast to float before dividing so the ratio keeps its fraction. Example: screen 1080 and
        // video 720x1280 give 1.5 and a thumbnail height of 1920. A video width of 0 makes the
        // ratio Infinity.
        float widthRampRate = (float) availableScreenWidth / dynamicInfo.getVideoWidth();
        int contentHeight = (int) (widthRampRate * dynamicInfo.getVideoHeight());

        ViewGroup.LayoutParams layoutParams = mVideoPlayer.thumbImageView.getLayoutParams();
        layoutParams.width = availableScreenWidth;
        layoutParams.height = contentHeight;
        mVideoPlayer.thumbImageView.setLayoutParams(layoutParams);
        mVideoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Jzvd.setVideoImageDisplayType(2);
        if (videoFloor == 1) {
            mVideoPlayer.startVideo();
        } else if (videoFloor == 2 || videoFloor == 3) {
            mVideoPlayer.setState(videoState);
            mVideoPlayer.addTextureView();
            if (videoFloor == 2) {
                firstFloorVideo = JzvdMgr.getFirstFloor();
                JzvdMgr.setSecondFloor(mVideoPlayer);
            } else {
                firstFloorVideo = JzvdMgr.getSecondFloor();
                if (null != firstFloorVideo) {
                    JzvdMgr.setThirdFloor(mVideoPlayer);
                }
            }
            // Any passed state other than CURRENT_STATE_PLAYING gets a start-button click, so the
            // adopted video keeps playing here.
            if (videoState != Jzvd.CURRENT_STATE_PLAYING) mVideoPlayer.startButton.performClick();
        }
        // Starts progress updates for both new and adopted playback. finish cancels them when it
        // hands the texture back.
        mVideoPlayer.startProgressTimer();
        mVideoPlayer.setBottomViewMargin(DensityUtils.dpToPx(DynamicVideoFullScreenActivity.this, 100));
        mVideoPlayer.fullscreenButton.setImageResource(R.drawable.jz_shrink);
        // The fullscreen button now shows the shrink icon and closes this screen. isReturning is
        // set first so onPause skips goOnPlayOnPause.
        mVideoPlayer.fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReturning = true;
                finish();
            }
        });
        mVideoPlayer.setOnClickItemListener(new JzVideoPlayer.onClickListener() {
            @Override
            public void onClickPause() {
                pausedByUser = true;
            }

            @Override
            public void onClickShare(int nowPosition) {
                // nowPosition from the player is passed on to ShareHelper with the post. The share
                // count rises in onShareStart, through shareDynamic.
                ShareHelper.shareDynamicToChannel(dynamicInfo, DynamicVideoFullScreenActivity.this, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareStart(int platform) {
                        shareDynamic();
                    }

                    @Override
                    public void onShareError(int platform, String msg) {

                    }
                }, nowPosition);
            }

            @Override
            public void onClickFullScreen(boolean nowFullScreen) {
            }

            @Override
            public void onClickMore() {
                showMoreMenu();
            }
        });
    }

    /**
     * Forwards the result to ShareManager first so share callbacks are handled, then to the base
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the exit so onPause does not call goOnPlayOnPause while the screen closes.
     */
    @Override
    public void onBackPressed() {
        isReturning = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_viedo_full_sereen);
        ButterKnife.bind(this);

        StatusBarUtils.setLightStatusBar(this, true);

        // Registered before the null check, so the early finish path still reaches onDestroy's
        // unregister with a matching registration.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        dynamicInfo = (DynamicInfo) intent.getSerializableExtra("dynamicInfo");
        if (null == dynamicInfo) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }
        int videoState = intent.getIntExtra("videoState", 0);
        itemPosition = intent.getIntExtra("itemPosition", -1);
        from = intent.getIntExtra("from", 0);
        belongToType = intent.getStringExtra("dynamicBelongToType");
        // The caller's floor plus one. Example: opened from a first-floor player with
        // lastVideoFloor 1 gives floor 2. A missing extra gives floor 1 and a fresh start.
        videoFloor = intent.getIntExtra("lastVideoFloor", 0) + 1;
        // Player setup comes before binding, and keyboard handling comes last. setupVideoPlayer
        // and bindDynamicInfo both read dynamicInfo, which is non-null by this point.
        setupVideoPlayer(videoState);
        bindDynamicInfo();
        initSoftKeyboard();
    }

    /**
     * Posts a MediaRecord with start time -1 only when a like, share or comment changed this post.
     * Long.valueOf needs a numeric id. It then stops event delivery and any running download, and
     * drops the caption listener.
     */
    @Override
    public void onDestroy() {
        if (dataChanged)
            EventBus.getDefault().post(new MediaRecord(from, Long.valueOf(dynamicInfo.getId()), -1L, itemPosition));
        EventBus.getDefault().unregister(this);
        if (null != disposable && !disposable.isDisposed())
            disposable.dispose();

        mExpandableTextView.setExpandOrContractClickListener(null);
        super.onDestroy();
    }

    /**
     * Keeps the follow button in step with follow changes made on other screens, but only for
     * events about this post's author.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {
        if (event.getUserId().equals(dynamicInfo.getUserId()))
        {
            mButtonFocus.setVisibility(event.isFocused() ? View.GONE : View.VISIBLE);
            dynamicInfo.setIsFollow(event.isFocused());
        }
    }

    /**
     * Calls Jzvd.goOnPlayOnPause when the screen is merely covered, as when the author page opens.
     * It skips the call when isReturning marks that the screen is closing or handing its player
     * on.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!isReturning)
            Jzvd.goOnPlayOnPause();
    }

    /**
     * Clears isReturning so a later plain pause is handled normally. The true event posted here
     * pairs with the false event posted when the author page opens.
     */
    @Override
    public void onResume() {
        super.onResume();
        Jzvd.setVideoImageDisplayType(2);
        isReturning = false;
        // A video in CURRENT_STATE_PAUSE resumes on return only if the user did not pause it. The
        // flag is cleared after every resume, so it skips just one resume.
        if (!pausedByUser && mVideoPlayer.currentState == Jzvd.CURRENT_STATE_PAUSE)
            mVideoPlayer.startButton.performClick();
        pausedByUser = false;
        postPlayStateEvent(true);
    }

    /**
     * One handler covers the ids in the annotation. The like icon is handled separately in
     * bindDynamicInfo.
     */
    @OnClick({R.id.image_fork, R.id.button_focus, R.id.icon_image_smile, R.id.image_more, R.id.image_comment, R.id.tv_author_name, R.id.iv_head_author, R.id.text_comment, R.id.image_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head_author:
            case R.id.tv_author_name:
                UserHomePageActivity.start(this, dynamicInfo.getUserId());
                postPlayStateEvent(false);
                break;
            case R.id.button_focus:
                this.followAuthor();
                break;
            case R.id.image_fork:
                isReturning = true;
                finish();
                break;
            case R.id.image_more:
                showMoreMenu();
                break;
            case R.id.text_comment:
                showCommentDialog(false);
                break;
            case R.id.icon_image_smile:
                showCommentDialog(true);
                break;
            case R.id.image_comment:
                isReturning = true;
                // && binds before ||, so this finishes on floor 3, or on floor 2 when from is 4.
                // Example: floor 2 with from 3 opens the detail screen, and floor 2 with from 4
                // finishes. Both paths set isReturning first.
                if (videoFloor == 3 || videoFloor == 2 && from == 4) {
                    finish();
                } else {
                    // The texture is detached before the detail screen starts so its player can
                    // attach it. The current state and floor go with it, and on floor 2 this
                    // player is registered again as the second floor.
                    mVideoPlayer.textureViewContainer.removeView(JZMediaManager.textureView);
                    VideoDynamicDetailActivity.start(this, dynamicInfo.getId(), belongToType, 0, 6, dynamicInfo, mVideoPlayer.currentState, videoFloor);
                    if (videoFloor == 2) JzvdMgr.setSecondFloor(mVideoPlayer);
                    Jzvd.setVideoImageDisplayType(0);
                }
                break;
            case R.id.image_share:
                ShareHelper.showDynamicShareDialog(dynamicInfo, DynamicVideoFullScreenActivity.this, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareStart(int platform) {
                        shareDynamic();
                    }

                    @Override
                    public void onShareError(int platform, String msg) {

                    }
                });
                break;
        }
    }

    // 点赞、取消点赞
    public final void toggleLike() {
        ObjectAnimator bounceAnimator = BounceAnimations.createDefaultBounceAnimator(mImageLike);
        bounceAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        bounceAnimator.setDuration(800);
        bounceAnimator.setRepeatCount(0);
        bounceAnimator.start();
        final String userId = dynamicInfo.getUserId();
        // 是否应该点赞
        final boolean shouldLike = !dynamicInfo.getIsLike();
        int likedCount = dynamicInfo.getLikedCount();
        likedCount = shouldLike ? likedCount + 1 : likedCount - 1;
        dynamicInfo.setLikedCount(likedCount);
        dynamicInfo.setIsLike(shouldLike);
        updateLikeIcon(shouldLike);
        setCountText(mTextLikeCount, dynamicInfo.getLikedCount());
        HashMap<String, String> params = new HashMap<>();
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();
        // Location is sent only when both coordinates are non-zero, so a missing fix adds no lat
        // or lon.
        if (lat != 0 && lon != 0) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }
        Network.getFaceShadowApi().likeThisDynamicOrComment(accessToken, "2", dynamicInfo.getId(), userId, "1", "0", params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<HttpResult>(DynamicVideoFullScreenActivity.this) {
            @Override
            public void onSuccess(HttpResult object) {
                dataChanged = true;
                ActionStore.getInstance(FaceShadowApplication.getContext()).saveDynamic(dynamicInfo);
            }

            @Override
            public void onFailed() {
                dynamicInfo.setLikedCount(shouldLike ? dynamicInfo.getLikedCount() - 1 : dynamicInfo.getLikedCount() + 1);
                dynamicInfo.setIsLike(shouldLike ? false : true);
                updateLikeIcon(shouldLike ? false : true);
                setCountText(mTextLikeCount, dynamicInfo.getLikedCount());
            }
        });
    }

    // 发送回复
    public final void sendComment(String comment, String commentId, final String replyType, String dynamicOrComment) {
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();
        HashMap<String, String> params = new HashMap<>();
        if (lon != 0 && lat != 0) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }

        Network.getFaceShadowApi().dynamicLeaveMsg_Common(accessToken, "1", dynamicInfo.getId(), commentId,
                dynamicOrComment, replyType, comment, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicCommentInfo>>(this) {
                    @Override
                    public void onSuccess(HttpResult<DynamicCommentInfo> object) {
                        dismissActionSheet();
                        dataChanged = true;
                        int messageNumber = dynamicInfo.getCommentCount() + 1;
                        dynamicInfo.setCommentCount(messageNumber);
                        ActionStore.getInstance(FaceShadowApplication.getContext()).saveDynamic(dynamicInfo);
                        setCountText(mTextCommentCount, messageNumber);
                        ToastUtils.show("回复成功");
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    // 保存视频
    public final void saveVideo(final String videoUrl) {
        HttpProxyCacheServer cacheManager = FaceShadowApplication.getProxy(DynamicVideoFullScreenActivity.this);
        boolean hasCache = cacheManager.isCached(videoUrl);
        // 方法一：缓存保存
        if (hasCache) {
            final String cacheUrl = cacheManager.getProxyUrl(videoUrl);
            String saveDir = StorageDirs.getDownloadVideoDir();
            FileInputStream fis = null;
            FileOutputStream fos = null;
            // The proxy URL is resolved to a local file path through VideoFiles.getPathFromUri.
            // That file is the copy source.
            File src = new File(VideoFiles.getPathFromUri(this, Uri.parse(cacheUrl)));
            File dest = new File(saveDir + "video-" + System.currentTimeMillis() + ".mp4");
            File parentDir = dest.getParentFile();
            parentDir.isDirectory();
            if (!parentDir.exists()) parentDir.mkdirs();
            try {
                fis = new FileInputStream(src);
                fos = new FileOutputStream(dest);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fis.close();
                fos.close();
                showToast("视频保存成功");
                MediaScanner.scanFile(this, Uri.fromFile(dest));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                showToast("视频保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                showToast("视频保存失败");
            } finally {
                // These run on every path, including after the explicit closes above, so the
                // streams are closed even when the copy throws.
                FileUtils3.closeQuietly(fis);
                FileUtils3.closeQuietly(fos);
            }
        } else {
            // 方法二：重新下载
            DownloadInterceptor downloadInterceptor = new DownloadInterceptor(new DownloadProgressListener() {
                @Override
                public void progress(long progress, long total, boolean done) {
                }
            });
            // A separate client with an 8-second connect timeout and a DownloadInterceptor whose
            // progress listener does nothing. The base URL is the sync-cache host.
            final OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.connectTimeout(8, TimeUnit.SECONDS);
            okHttpClient.addInterceptor(downloadInterceptor);
            final Retrofit.Builder retrofit = new Retrofit.Builder();
            retrofit.client(okHttpClient.build());
            retrofit.addConverterFactory(GsonConverterFactory.create());
            retrofit.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            retrofit.baseUrl(Network.serverUrl("http://syncache.media.example"));
            final Retrofit build = retrofit.build();
            // Splitting on the host should leave an empty head and the relative path. Any other
            // count of pieces, for example a URL on a different host, ends with the failure toast
            // and no request.
            String[] videoUri = videoUrl.split(Network.serverUrl("http://syncache.media.example"));
            if (videoUri.length != 2) {
                showToast("视频保存失败");
                return;
            }
            // "bytes=0-" asks for the file from its first byte. Observing on the io scheduler
            // keeps writeVideoStream off the main thread, which is why the toasts below go through
            // runOnUiThread.
            build.create(FaceShadowApi.class).getFile("bytes=0-", videoUri[1])
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                            DynamicVideoFullScreenActivity.this.showToast("视频保存中...");
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                writeVideoStream(value);
                            } catch (RuntimeException e) {
                                disposable.dispose();
                                onError(e);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DynamicVideoFullScreenActivity.this.showToast("下载出错");
                                }
                            });
                        }

                        @Override
                        public void onComplete() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DynamicVideoFullScreenActivity.this.showToast("保存成功");
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Copies the response body in 1 KB chunks to a timestamped .mp4 in StorageDirs.getVideoDir,
     * which is not the folder the cached path writes to. Any IOException is rethrown as a
     * RuntimeException so the onNext caller can catch it, and the finally block closes all three
     * streams.
     */
    public void writeVideoStream(ResponseBody responseBody) {
        InputStream is = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;

        try {
            is = responseBody.byteStream();
            String videoCacheDir = StorageDirs.getVideoDir(this);
            File videoFile = new File(videoCacheDir, System.currentTimeMillis() + ".mp4");
            fos = new FileOutputStream(videoFile);
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            fos.close();
            bis.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            FileUtils3.closeQuietly(fos);
            FileUtils3.closeQuietly(bis);
            FileUtils3.closeQuietly(is);
        }
    }

    /**
     * Handles only records of type 6. It passes the record's start time and this post to
     * ActionStore.loadDynamic, then redraws the like icon and all three counts from dynamicInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverDynamicUpdate(MediaRecord record) {
        if (record.getType() != 6) return;
        ActionStore.getInstance(FaceShadowApplication.getContext()).loadDynamic(record.getStartTime(), dynamicInfo);
        updateLikeIcon(dynamicInfo.getIsLike());
        setCountText(mTextLikeCount, dynamicInfo.getLikedCount());
        setCountText(mTextCommentCount, dynamicInfo.getCommentCount());
        setCountText(mTextShareCount, dynamicInfo.getShareCount());
    }

    // 发送滚动播放标志事件
    public final void postPlayStateEvent(boolean flag) {
        if ((belongToType.equals("1") || belongToType.equals("3")) && from == 4)
            EventBus.getDefault().post(new ChangeFlagEvent(flag));
    }

    /**
     * The argument is the liked state to show: true gives the filled icon.
     */
    public final void updateLikeIcon(boolean shouldLike) {
        mImageLike.setImageResource(shouldLike ? R.mipmap.icon_like_type_two_complete : R.mipmap.icon_like_type_two);
    }

    /**
     * A count of zero or below shows empty text instead of "0". Example: 0 is blank, and 1200 is
     * shown as CountFormatter formats it.
     */
    public final void setCountText(TextView target, int countNumber) {
        target.setText(countNumber > 0 ? CountFormatter.format(countNumber) : null);
    }

    /**
     * Builds a new sheet on each call and replaces actionSheet. It passes the current like state
     * so the sheet can show it. Sending uses the author's user id as commentId, with replyType "0"
     * and dynamicOrComment "1". Share closes the sheet and then clicks the share icon, which
     * reuses the share dialog path.
     */
    public final void showCommentDialog(final boolean openEmoji) {
        actionSheet = new CommentReplyDialog(DynamicVideoFullScreenActivity.this, openEmoji, dynamicInfo.getIsLike());
        actionSheet.setListener(new CommentReplyDialog.ReplyListener() {
            @Override
            public void onSendClicked(String message) {
                String commentId = dynamicInfo.getUserId();
                sendComment(message, commentId, "0", "1");
            }

            @Override
            public void onLikeClicked() {
                toggleLike();
            }

            @Override
            public void onEmojiToggled(boolean hasComment) {
                hasCommented = hasComment;
            }

            @Override
            public void onShareClicked() {
                dismissActionSheet();
                mImageViewShare.performClick();
            }
        });
        actionSheet.show();
    }
}
