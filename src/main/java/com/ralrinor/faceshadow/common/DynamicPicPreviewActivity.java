/*
 * Full-screen image viewer for one post's photos, built on BasePicPreviewActivity: it supplies the
 * URL list and start index, handles taps and item actions, and adds a top author bar and a bottom
 * bar of like, comment and share counts. start() packs the post and list context into Intent
 * extras, and readIntent() unpacks them in onCreate. Like, follow, report and delete requests go
 * through Network with RxJava, updating the UI and the shared DynamicInfo optimistically. The
 * needRefresh flag makes onDestroy post a MediaRecord so the originating list can refresh.
 * EventBus subscriptions keep follow state and counts in step with changes made on other screens.
 */
package com.ralrinor.faceshadow.common;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.common.permission_old.PermissionsActivity;
import com.ralrinor.faceshadow.dao.DynamicInfoDao;
import com.ralrinor.faceshadow.dynamic.ImageTextDynamicDetailActivity;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;

import app.DebouncedClickListener;
import app.anim.BounceAnimations;
import app.event.FocusStateEvent;
import app.event2.DynamicRecord;
import app.event2.MediaRecord;
import shadow.transform.ImageLoader;
import app.location.LocationHelper;
import app.user.UserSession;
import app.share.AvatarUtils;
import app.share.CdnUrls;
import app.share.ShareHelper;
import app.analytics.ActionStore;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ListDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.util.CountFormatter;
import app.util.DensityUtils;
import app.util.PermissionChecker;
import app.util.ToastUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicPicPreviewActivity extends BasePicPreviewActivity {

    @BindView(R.id.layout_top_info)
    public LinearLayout mLayoutTopInfo;
    @BindView(R.id.layout_bottom)
    public LinearLayout mLayoutBottom;
    @BindView(R.id.image_more)
    public ImageView mImageMore;
    @BindView(R.id.iv_head_author)
    public ImageView mIvHeadAuthor;
    @BindView(R.id.tv_author_name)
    public TextView mTvAuthorName;
    @BindView(R.id.button_focus)
    public TextView mButtonFocus;
    @BindView(R.id.fill_view)
    public View mFillView;
    @BindView(R.id.text_content)
    public ExpandableTextView mTextContent;
    @BindView(R.id.like_counts)
    public TextView mLikeCounts;
    @BindView(R.id.button_like)
    public ImageView mButtonLike;
    @BindView(R.id.button_common)
    public ImageView mButtonCommon;
    @BindView(R.id.text_comment_count)
    public TextView mTextCommentCount;
    @BindView(R.id.button_share)
    public ImageView mButtonShare;
    @BindView(R.id.text_share_count)
    public TextView mTextShareCount;

    /**
     * Screen y of the top bar, measured on the first toggleBars call and cached; 0 means not
     * measured yet.
     */
    private int layoutTopOffset = 0;
    /**
     * Window y of the bottom bar, re-measured each time the bars are at rest before sliding out.
     */
    private int bottomOffset = 0;
    /**
     * While true the bars sit at translation 0 and the next tap slides them off screen; toggleBars
     * flips it on each tap.
     */
    private boolean barsHidden = true;
    private DynamicInfo dynamicInfo;

    /**
     * Preview URLs built in readIntent, each with a quality-60 image-processing query appended.
     */
    private ArrayList<String> photoUrls = new ArrayList<>();

    private int position = 0;
    /**
     * Captured when the activity is constructed, so every request here uses the user signed in at
     * that moment.
     */
    private String selfUserId = UserSession.getUserId();
    private String dynamicBelongType;
    private int itemPosition = -1;   // 动态在列表中的position
    private int fromSource = 0;
    private boolean isFromDetail;
    /**
     * Set by a successful like, a share start or opening the detail screen; onDestroy checks it to
     * decide whether to post a MediaRecord.
     */
    private boolean needRefresh = false;    //当前动态点赞或分享需要刷新

    /**
     * Reused between report dialogs and cleared each time so earlier entries don't carry over.
     */
    private HashMap<String, String> informParams;

    /**
     * The extra keys here, including the spelling "isFormDynamicDetail", must match those read in
     * readIntent. Only an enter animation is set; the outgoing activity gets 0.
     */
    public static void start(Activity activity, DynamicInfo dynamicInfo, int position,
                             String dynamicBelongType, boolean isFormDynamicDetail,
                             int itemPosition, int from) {
        Intent intent = new Intent(activity, DynamicPicPreviewActivity.class);
        intent.putExtra("dynamicInfo", dynamicInfo);
        intent.putExtra("position", position);
        intent.putExtra("dynamicBelongType", dynamicBelongType);
        intent.putExtra("isFormDynamicDetail", isFormDynamicDetail);
        intent.putExtra("itemPosition", itemPosition);
        intent.putExtra("from", from);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_and_scale_enter, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_pic_preview);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Runs before readIntent and needs only the bound views, so the fill view is sized even if
        // the activity then finishes.
        adjustFillHeight();
        readIntent();
        // readIntent has already called finish() when the post is missing; stopping here keeps the
        // view setup from touching a null post.
        if (dynamicInfo == null) {
            return;
        }
        initViews();
        bindDynamicInfo();
    }

    @Override
    public void onDestroy() {
        // Unregistering before posting keeps this activity from receiving its own MediaRecord.
        EventBus.getDefault().unregister(this);
        if (needRefresh) {
            // The post id string is parsed as a Long, and -1L fills the third argument.
            EventBus.getDefault().post(new MediaRecord(fromSource, Long.valueOf(dynamicInfo.getId()), -1L, itemPosition));
        }
        super.onDestroy();
    }

    @Override
    public int getStartIndex() {
        return position;
    }

    @Override
    public List<String> getPathList() {
        return photoUrls;
    }

    @Override
    public void onPreviewTapped() {
        toggleBars();
    }

    @Override
    public void onItemAction(int position, String url) {
        // Item actions offer only saving; deleting and reporting are reached through the more
        // button.
        showActionMenu(new String[]{"保存图片"}, url);
    }

    @Override
    public List<Integer> getIdList() {
        // No id list is supplied; only the URL list from getPathList is used.
        return null;
    }

    @OnClick({R.id.button_focus, R.id.tv_author_name, R.id.iv_head_author, R.id.button_common,
            R.id.image_more, R.id.button_share, R.id.image_fork})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_focus:
                toggleFollow();
                break;
            case R.id.tv_author_name:
            case R.id.iv_head_author:
                UserHomePageActivity.start(this, dynamicInfo.getUserId());
                break;
            case R.id.button_common:
                // Coming from the detail screen, finishing returns to it instead of stacking
                // another copy; otherwise needRefresh is set so closing later tells the list to
                // refresh.
                if (isFromDetail) {
                    finish();
                } else {
                    needRefresh = true;
                    ImageTextDynamicDetailActivity.launch(this, dynamicInfo.getId(),
                            dynamicBelongType, itemPosition, 5);
                }
                break;
            case R.id.image_more:
                // The post owner is offered delete, everyone else report; both menus also offer
                // saving the image on screen.
                if (UserSession.isCurrentUser(dynamicInfo.getUserId())) {
                    showActionMenu(new String[]{"保存图片", "删除"}, getCurrentImage());
                } else {
                    showActionMenu(new String[]{"保存图片", "举报"}, getCurrentImage());
                }
                break;
            case R.id.button_share:
                ShareHelper.showDynamicShareDialog(dynamicInfo, this, new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareStart(int action) {
                        // The share count is raised as soon as sharing starts, saved to
                        // ActionStore and shown at once; share errors leave it as is.
                        needRefresh = true;
                        dynamicInfo.setShareCount(dynamicInfo.getShareCount() + 1);
                        ActionStore.getInstance(FaceShadowApplication.getInstance())
                                .saveDynamic(dynamicInfo);
                        setCountText(mTextShareCount,
                                dynamicInfo.getShareCount(), "次分享");
                    }

                    @Override
                    public void onShareError(int action, String message) {

                    }
                });
                break;
            case R.id.image_fork:
                finish();
                break;
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A missing post shows an error toast and finishes; onCreate then stops before any view
        // binding.
        dynamicInfo = (DynamicInfo) intent.getSerializableExtra("dynamicInfo");
        if (dynamicInfo == null) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }
        List<String> photos = dynamicInfo.getPhotos();
        isFromDetail = intent.getBooleanExtra("isFormDynamicDetail", false);
        // For type "4" opened outside the detail screen only the first photo is previewed; every
        // other case previews all photos.
        if (dynamicInfo.getDynamicType().equals("4") && !isFromDetail) {
            if (photos.size() > 0) {
                photoUrls.add(photos.get(0) + "?x-oss-process=image/quality,q_60");
            } else {
                showToast("图片数据出错");
                // Returning here skips the reads below, so position stays 0, itemPosition -1,
                // fromSource 0 and dynamicBelongType null.
                return;
            }
        } else {
            for (int i = 0; i < photos.size(); i++) {
                photoUrls.add(photos.get(i) + "?x-oss-process=image/quality,q_60");
            }
        }

        position = intent.getIntExtra("position", 0);
        dynamicBelongType = intent.getStringExtra("dynamicBelongType");
        itemPosition = intent.getIntExtra("itemPosition", -1);
        fromSource = intent.getIntExtra("from", 0);
    }

    /**
     * Items are matched by their displayed text, so the strings here must equal those passed in by
     * callers.
     */
    private void showActionMenu(String[] items, final String url) {
        ListDialog listDialog = new ListDialog(this, items, true);
        final DynamicPicPreviewActivity activity = this;
        listDialog.setTextListener(new ListDialog.OnTextSelectListener() {
            @Override
            public void onTextSelected(String item) {
                if (item.equals("保存图片")) {
                    // Saving needs storage permission; on denial a permission screen opens with
                    // request code 10325 for WRITE_EXTERNAL_STORAGE.
                    PermissionChecker.check(activity, new PermissionChecker.PermissionCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                saveImage(url, dynamicInfo.getNickName());
                            } else {
                                PermissionsActivity.startPermissionRequest(activity,
                                        "当前应用需要存储权限\n" +
                                                "点击 \"去设置\" - \"权限管理\"，打开存储权限",
                                        10325,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }
                    });
                } else if (item.equals("举报")) {
                    showInformDialog();
                } else if (item.equals("删除")) {
                    // Deleting asks for confirmation first; only onSure sends the request, and
                    // cancel does nothing.
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                    confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure() {
                            deleteDynamic(dynamicInfo.getId());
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

    private void showInformDialog() {
        if (informParams == null) informParams = new HashMap<>();
        informParams.clear();
        final String[] informItems = new String[]{"辱骂攻击", "色情骚扰",
                "诈骗钱财", "酒托饭托", "垃圾广告", "血腥暴力", "违法行为"};
        // The reported author and post ids travel in the map, while the chosen reason label goes
        // as its own argument.
        informParams.put("informUserId", dynamicInfo.getUserId());
        informParams.put("dynamicId", dynamicInfo.getId());
        ListDialog listDialog = new ListDialog(this, informItems, true, "匿名举报");
        listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The label of the chosen item is sent as the reason with type "1"; failures show
                // nothing and success shows a thank-you toast.
                Network.getFaceShadowApi().informAgainst(selfUserId, String.valueOf(1), informItems[position], informParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<HttpResult>(DynamicPicPreviewActivity.this) {
                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onSuccess(HttpResult result) {
                                DynamicPicPreviewActivity.this.showToast("感谢您的举报");
                            }
                        });
            }
        });
        listDialog.show();
    }

    /**
     * Called from onCreate and again after a type-5 MediaRecord, so it re-reads every field from
     * dynamicInfo and replaces the like listener each time.
     */
    private void bindDynamicInfo() {
        mTvAuthorName.setText(dynamicInfo.getNickName());
        ImageLoader.instance.loadRoundedImage(this, CdnUrls.getResize30Url(dynamicInfo.getHeadImg()),
                mIvHeadAuthor, DensityUtils.dpToPx(20),
                AvatarUtils.instance.getAvatarResBySex(dynamicInfo.getSex()));

        // The follow button is hidden when the viewer already follows the author or wrote the
        // post.
        mButtonFocus.setVisibility(dynamicInfo.getIsFollow() ||
                UserSession.isCurrentUser(dynamicInfo.getUserId()) ? View.GONE : View.VISIBLE);

        mTextContent.setContent(dynamicInfo.getMessage());

        setCountText(mLikeCounts, dynamicInfo.getLikedCount(), "次赞");
        mButtonLike.setImageResource(dynamicInfo.getIsLike()
                ? R.mipmap.icon_like_type_two_complete :
                R.mipmap.icon_like_type_two);
        setCountText(mTextCommentCount, dynamicInfo.getCommentCount(), "条评论");
        setCountText(mTextShareCount, dynamicInfo.getShareCount(), "次分享");

        mButtonLike.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The debounced listener toggles the current like state, so rapid taps don't each
                // fire a request.
                likeDynamic(!dynamicInfo.getIsLike());
            }
        });
    }

    private void likeDynamic(final boolean liked) {
        // The repeat count is set to INFINITE and then to 0, so the bounce runs once over 800 ms.
        ObjectAnimator animator = BounceAnimations.createDefaultBounceAnimator(mButtonLike);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(800);
        animator.setRepeatCount(0);
        animator.start();
        // The UI and count change before the request; onFailed reverses them by calling
        // updateLikeState with the opposite value.
        updateLikeState(liked);
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lng = currentLocation.getLon();
        double lat = currentLocation.getLat();
        HashMap<String, String> lndLat = new HashMap<>();
        // Coordinates are sent only when both are non-zero, so an unset 0,0 location leaves the
        // map empty.
        if (lat != 0 && lng != 0) {
            lndLat.put("lat", String.valueOf(lat));
            lndLat.put("lon", String.valueOf(lng));
        }
        Network.getFaceShadowApi().likeThisDynamicOrComment(selfUserId, "2",
                dynamicInfo.getId(), dynamicInfo.getUserId(), "1", "0", lndLat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int errorCode, String errorMessage) {
                        if (reason == ExceptionReason.DYNAMIC_NOT_EXIT) {
                            ToastUtils.show("动态不存在或已删除");
                            // A post that no longer exists closes the viewer.
                            finish();
                        }
                    }

                    @Override
                    public void onFailed() {
                        updateLikeState(!liked);
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        // Only a confirmed like marks the list for refresh and saves the new state
                        // to ActionStore.
                        needRefresh = true;
                        ActionStore.getInstance(FaceShadowApplication.getInstance())
                                .saveDynamic(dynamicInfo);
                    }
                });
    }

    private void updateLikeState(boolean liked) {
        dynamicInfo.setIsLike(liked);
        // Liking adds 1 and unliking subtracts 1, so a failed like on count 3 goes 3 to 4 and back
        // to 3.
        dynamicInfo.setLikedCount(dynamicInfo.getLikedCount() + (liked?1:-1));
        mButtonLike.setImageResource(dynamicInfo.getIsLike()
                ? R.mipmap.icon_like_type_two_complete :
                R.mipmap.icon_like_type_two);
        setCountText(mLikeCounts, dynamicInfo.getLikedCount(), "次赞");
    }

    private void toggleBars() {
        int[] location = new int[2];
        // Measured only while still 0, that is on the first toggle, when the top bar has no
        // translation applied.
        if (layoutTopOffset == 0) {
            mLayoutTopInfo.getLocationOnScreen(location);
            layoutTopOffset = location[1];
        }
        int mTopHeight = mLayoutTopInfo.getHeight();
        // Measured only while the bars are at rest, since a translated bar would report a shifted
        // position.
        if (barsHidden) {
            mLayoutBottom.getLocationInWindow(location);
            bottomOffset = location[1];
        }
        if (barsHidden) {
            barsHidden = false;
            // Moves the top bar up by its screen offset plus its height so its bottom edge clears
            // the top: offset 60 and height 120 give -180.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutTopInfo, "translationY", 0, -layoutTopOffset-mTopHeight);
            animator.setDuration(200);
            animator.start();
            // Slides the bottom bar down by screen height minus its y, plus the top bar's height,
            // minus 15 dp: 1920 - 1600 + 120 - 45 gives 395.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLayoutBottom, "translationY", 0,
                    DensityUtils.getScreenHeight(this) - bottomOffset +mTopHeight-DensityUtils.dpToPx(15));
            animator1.setDuration(200);
            animator1.start();
        } else {
            barsHidden = true;
            // Runs the same distances in reverse, back to translation 0, so both bars return to
            // their resting places.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutTopInfo, "translationY", -layoutTopOffset-mTopHeight, 0);
            animator.setDuration(200);
            animator.start();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mLayoutBottom, "translationY", DensityUtils.getScreenHeight(this) - bottomOffset + mTopHeight-DensityUtils.dpToPx(15), 0);
            animator1.setDuration(200);
            animator1.start();
        }
    }

    private void adjustFillHeight() {
        int height = DensityUtils.getStatusBarHeight(this);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The fill view gets full screen width and the status bar's height, replacing its layout
        // params with fresh RelativeLayout ones.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, height);
        mFillView.setLayoutParams(params);
    }

    private void setCountText(TextView mTextView, int count, String text) {
        // A zero or negative count hides the text with INVISIBLE, keeping its space, and clears
        // it; otherwise the formatted count is followed by the given suffix.
        mTextView.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        mTextView.setText(count > 0 ? CountFormatter.format(count) + text : null);
    }

    private void toggleFollow() {
        // agree holds the follow state before the tap: "2" is sent to unfollow and "1" to follow,
        // and the state and button flip at once.
        boolean agree = dynamicInfo.getIsFollow();
        String status = agree ? "2" : "1";
        dynamicInfo.setIsFollow(!agree);
        mButtonFocus.setVisibility(agree ? View.VISIBLE : View.GONE);
        // A non-cancelable loading dialog stays up during the request; onFailed and onSuccess
        // dismiss it.
        NonCancelableLoadingDialog.showInstance(this);
        Network.getFaceShadowApi().addFollow(selfUserId, dynamicInfo.getUserId(),
                status).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int errorCode, String errorMessage) {
                        // Error code 414 is treated as already following, so the button stays
                        // hidden and the state is set to followed.
                        if (errorCode == 414) {
                            mButtonFocus.setVisibility(View.GONE);
                            dynamicInfo.setIsFollow(true);
                        } else {
                            // Any other handled error restores the state from before the tap and
                            // shows the button again when the author wasn't followed.
                            dynamicInfo.setIsFollow(agree);
                            mButtonFocus.setVisibility(!agree ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        NonCancelableLoadingDialog.dismissInstance();
                        // The event carries true as the focused flag, and this activity's own
                        // onFocusStateChange also receives it.
                        EventBus.getDefault().post(new FocusStateEvent(true, dynamicInfo.getUserId()));
                    }
                });
    }

    private void deleteDynamic(final String dynamicId) {
        // The request uses the session user id read at call time, not the cached selfUserId.
        Network.getFaceShadowApi().delDynamic(UserSession.getUserId(), dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int errorCode, String errorMessage) {
                        if (reason == ExceptionReason.DYNAMIC_NOT_EXIT) {
                            ToastUtils.show("动态不存在或已删除");
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        // After the server deletes the post it is removed from ActionStore and, if
                        // a local greenDAO row with that id exists, from the database.
                        ActionStore.getInstance(FaceShadowApplication.getInstance())
                                .deleteDynamic(Long.parseLong(dynamicId));
                        AbstractDao dynamicInfoDao = FaceShadowApplication.daoSession.getDynamicInfoDao();
                        QueryBuilder userQueryBuilder = dynamicInfoDao.queryBuilder();
                        userQueryBuilder.where(DynamicInfoDao.Properties.Id.eq(dynamicId));
                        // unique() returns null when no row matches, so a post that was never
                        // cached locally is skipped. This local name hides the field.
                        DynamicInfo dynamicInfo = (DynamicInfo) userQueryBuilder.build().unique();
                        if (dynamicInfo != null) {
                            dynamicInfoDao.delete(dynamicInfo);
                        }
                        DynamicPicPreviewActivity.this.showToast("删除成功");
                        finish();
                        // The DynamicRecord carries the source and list position so the list can
                        // drop the item.
                        EventBus.getDefault().post(new DynamicRecord(fromSource, Long.parseLong(dynamicId), itemPosition));
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {
        // Follow changes from any screen for this post's author update the button and the stored
        // state; events for other users are ignored.
        if (event.getUserId().equals(dynamicInfo.getUserId())) {
            mButtonFocus.setVisibility(event.isFocused() ? View.GONE : View.VISIBLE);
            dynamicInfo.setIsFollow(event.isFocused());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRefreshDynamicInfo(MediaRecord mediaRecord) {
        // Only type 5 is handled: saved counts and states are loaded from ActionStore into
        // dynamicInfo and the views are rebound.
        switch (mediaRecord.getType()) {
            case 5:
                ActionStore.getInstance(FaceShadowApplication.getInstance())
                        .loadDynamic(Long.valueOf(dynamicInfo.getId()), dynamicInfo);
                bindDynamicInfo();
                break;

        }
    }
}
