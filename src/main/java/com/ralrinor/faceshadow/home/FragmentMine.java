/*
 * Shows a user's home page, either the signed-in user's own page or another user's, chosen by
 * comparing currentUserId (from UserSession) with toUserId (from the arguments). onCreateView
 * inflates the view once and sizes the header. It adds the profile child fragment, fills the
 * header from the cached database record, then asks the server for fresh details. Each response
 * updates the header, counters, photo strip and child fragments, and is written back to the local
 * database. Four radio tabs swap child fragments inside fragment_container. Follow, block and
 * report actions call the API and keep the shared userInfo and every created child fragment in
 * step.
 */
package com.ralrinor.faceshadow.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.mine.UserInfoEditActivity;
import com.ralrinor.faceshadow.activities.mine.UserRelationshipActivity;
import com.ralrinor.faceshadow.activities.mine.userTaskCenter.UserTaskActivity;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.common.PreviewPicActivity;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.dao.IMUserInfoDao;
import com.ralrinor.faceshadow.dao.UserDetailsInfoDao;
import com.ralrinor.faceshadow.home.message.ChatActivity;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.user.setting.SettingActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.ui.adapter.PhotoGridAdapter;
import app.base.wall.UserDynamicFragment;
import app.base.wall.UserInfoFragment;
import app.base.wall.UserPhotosWallFragment;
import app.base.wall.UserVideosWallFragment;
import app.db.DaoSession;
import app.event.FocusStateEvent;
import app.anim.BlurTransformation;
import app.location.DistanceUtils;
import app.location.LocationHelper;
import shadow.transform.ImageLoader;
import app.user.UserSession;
import app.share.CdnUrls;
import app.share.ShareHelper;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ListDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.ui.dialog2.SureDialog;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentMine extends Fragment {
    /**
     * Id of the user whose page is shown. It stays "" until onCreate reads the arguments. Nearly
     * every branch compares it with currentUserId: equal means the signed-in user's own page,
     * anything else means another user's page.
     */
    public String toUserId = "";
    /**
     * Read from the arguments; initActionButtons uses it to show or hide the back arrow.
     */
    public boolean needBackIcon = false;

    /**
     * Values go through the argument Bundle rather than straight into fields, so they survive the
     * fragment being recreated; onCreate copies them back into toUserId and needBackIcon.
     */
    public static FragmentMine newInstance(String toUserId, boolean needBackIcon) {
        FragmentMine fragment = new FragmentMine();
        Bundle bundle = new Bundle();
        bundle.putString("toUserId", toUserId);
        bundle.putBoolean("needBackIcon", needBackIcon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example when the fragment is built with the bare constructor, the
        // fields keep their defaults of "" and false.
        if (getArguments() != null) {
            toUserId = getArguments().getString("toUserId");
            needBackIcon = getArguments().getBoolean("needBackIcon");
        }
    }

    /**
     * ButterKnife fills these views in onCreateView and clears them on unbind in onDestroyView.
     * Asynchronous callbacks therefore check mRefreshLayout or mAppBarLayout for null before
     * touching views.
     */
    @BindView(R.id.view_fill)
    public View mFillCenterTransportView;
    @BindView(R.id.layout_top)
    public LinearLayout mTopLayout;
    @BindView(R.id.text_time_distance)
    public TextView mTextViewTimeAndDistance;
    @BindView(R.id.image_bg)
    public ImageView mImageBg;
    @BindView(R.id.image_top_ground_glass)
    public ImageView mImageViewTopGroundGlass;
    @BindView(R.id.icon_user)
    public ImageView mIconUser;
    @BindView(R.id.button_focus)
    public TextView mButtonFocus;
    @BindView(R.id.button_send_message)
    public TextView mButtonSendMessage;
    @BindView(R.id.red_point_view)
    public View mRedPointView;
    @BindView(R.id.photos_recyclerView)
    public RecyclerView mPhotosRecyclerView;
    @BindView(R.id.title_layout)
    public LinearLayout mTitleLayout;
    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_top_name)
    public TextView mTextTopMineName;
    @BindView(R.id.text_other_name)
    public TextView mTextOtherName;
    @BindView(R.id.image_setting)
    public ImageView mImageSetting;
    @BindView(R.id.text_like_count)
    public TextView mTextLikeCount;
    @BindView(R.id.text_fans_count)
    public TextView mTextFansCount;
    @BindView(R.id.text_focus_count)
    public TextView mTextFollowCount;
    @BindView(R.id.app_bar_layout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.radio_group)
    public RadioGroup mRadioGroup;
    @BindView(R.id.radio_2)
    public RadioButton mRadioButtonDynamic;
    /**
     * Card that hosts the tab child fragments; the app bar listener switches its corner radius
     * between 0 and 10dp.
     */
    @BindView(R.id.fragment_container)
    public CardView mFrameLayout;
    @BindView(R.id.status_bar)
    public View mFillStatuBar;
    @BindView(R.id.view_indicator_1)
    public View mViewIndicator1;
    @BindView(R.id.view_indicator_2)
    public View mViewIndicator2;
    @BindView(R.id.view_indicator_3)
    public View mViewIndicator3;
    @BindView(R.id.view_indicator_4)
    public View mViewIndicator4;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;


    /**
     * Replaced on every bind in onCreateView and released in onDestroyView, so each view lifetime
     * has exactly one matching unbind.
     */
    public Unbinder unbinder;
    /**
     * Filled from UserSession in initActionButtons. Until then it is empty, and loadUserDetails
     * sends no request while it is empty.
     */
    public String currentUserId = "";

    /**
     * Child fragment now visible in fragment_container. showFragment hides it when another tab is
     * shown, and pauseVideos dispatches on its type.
     */
    public Fragment currentFragment;
    public UserInfoFragment profileFragment;

    /**
     * The adapter is built over the photoUrls list itself. updateUserDetails clears and refills
     * that same list and then notifies the adapter, so the field must never be reassigned to a new
     * list.
     */
    public PhotoGridAdapter photoAdapter;
    public ArrayList<String> photoUrls = new ArrayList<>();
    /**
     * Holds at most the one head image of the shown user; it is the list passed to the full-screen
     * preview when the avatar of another user is tapped.
     */
    public ArrayList<String> headImages = new ArrayList<>();

    public View rootView;
    /**
     * Index i holds the indicator under tab i, in the same 0 to 3 numbering as currentTab.
     */
    public List<View> viewIndicators = new ArrayList<>();

    public UserDynamicFragment dynamicFragment;
    public UserPhotosWallFragment photosWallFragment;
    public UserVideosWallFragment videosWallFragment;

    /**
     * 0 is the profile tab, 1 dynamics, 2 photos and 3 videos. TabCheckedListener sets it, and
     * loadUserDetails reads it to decide which child fragment to reload and which flag to pass to
     * the profile.
     */
    public int currentTab = 0;

    /**
     * Latest known details of the shown user. loadUserFromDb fills it from the cache, then each
     * successful network load replaces it. It is null until one of these succeeds, and
     * onViewClicked ignores taps while it is null.
     */
    public UserDetailsInfo userInfo;
    /**
     * Both are created lazily by showInformDialog. The map is cleared and reused on each call; the
     * reason array is built once and its indexes match the report dialog rows.
     */
    public HashMap<String, String> informParams;
    public String[] informReasons;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached for the fragment's lifetime. When the view is recreated, it
        // is detached from its previous parent, bound again and returned, so the init steps and the
        // first network load run only once per instance.
        if (rootView != null) {
            // A view that still has a parent cannot be returned as a new fragment view. Removing
            // it from its old container lets the cached rootView be attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            // onDestroyView unbound the previous binding, so the cached view must be bound again
            // before its fields are used.
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, rootView);


        // The order matters. initActionButtons sets currentUserId, which calculateFillHeight,
        // updateUserDetails and loadUserDetails all compare against. initPhotoList must create
        // photoAdapter before loadUserFromDb can call updateUserDetails, which notifies that
        // adapter.
        initActionButtons();
        initProfileFragment();
        initRefresh();
        initPhotoList();
        initTabs();
        initAppBarListener();

        // The cached record fills the header at once. The network result follows and overwrites
        // it. Passing false means no tab reload, because no tab fragment besides the profile
        // exists yet.
        loadUserFromDb();
        // The dialog is dismissed in both the success and the failure callbacks of
        // loadUserDetails.
        NonCancelableLoadingDialog.showInstance(getContext());
        loadUserDetails(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released. rootView stays cached so the next onCreateView can
        // reuse it without running the setup steps again.
        unbinder.unbind();
    }

    /**
     * Takes userInfo as a parameter, but the sex check further down reads the field. Both callers
     * in this class store the same object in the field before calling, so the two refer to the
     * same details.
     */
    public final void updateUserDetails(UserDetailsInfo userInfo, boolean fromUserConfirm) {
        // The flag goes straight through to the profile child. loadUserDetails passes false only
        // while the profile tab is open and true otherwise; loadUserFromDb always passes true.
        profileFragment.updateUserDetails(userInfo, fromUserConfirm);
        // Own page puts the name in the top title. Another user's page uses its own name view and
        // also sets the follow button from the follow flag.
        if (currentUserId.equals(toUserId)) {
            mTextTopMineName.setText(userInfo.getNickName());
        } else {
            mTextOtherName.setText(userInfo.getNickName());
            updateFocusButton(userInfo.getIsFollow());
        }

        // The time-and-distance line appears only for other users. Its text is the formatted
        // distance, followed by a space and the recent-online time when showOnlineTime() is true,
        // so a hidden online time leaves only the distance.
        if (!currentUserId.equals(toUserId)) {
            mTextViewTimeAndDistance.setVisibility(View.VISIBLE);
            String updateTime = userInfo.getUpdateTime();
            String timeAgoStr = "";
            if (userInfo.showOnlineTime()) {
                timeAgoStr += " " + DateUtils.formatRecentTime(updateTime);
            }
            String distanceStr = DistanceUtils.formatDistance(userInfo.getDistance());
            mTextViewTimeAndDistance.setText(distanceStr + timeAgoStr);
        }


        // The same background URL is loaded twice. It goes plain into mImageBg with the home-page
        // placeholder, and loadBgImage loads it blurred into the frosted strip at the top.
        ImageLoader.instance.loadImageWithPlaceholder(getContext(),
                CdnUrls.getQuality60Url(userInfo.getBgImg()), mImageBg, R.mipmap.icon_user_home_page_bg);
        loadBgImage(CdnUrls.getQuality60Url(userInfo.getBgImg()));

        // A sex value of "1" picks the male placeholder for the avatar; any other value picks the
        // female one.
        int resId = this.userInfo.getSex().equals("1") ? R.mipmap.icon_user_header_man : R.mipmap.icon_user_header_women;
        // Circular avatar with a 2dp opaque white border. The sex-based placeholder shows while
        // the image loads.
        ImageLoader.instance.loadCircleImageWithPlaceholder(getContext(),
                CdnUrls.getResize30Url(userInfo.getHeadImg()), mIconUser, true, DensityUtils.dpToPx(2), Color.parseColor("#FFFFFFFF"), resId);

        // Both lists are refilled in place. headImages backs the avatar preview, and photoUrls is
        // the very list the adapter reads, so notifyDataSetChanged is enough to redraw the strip.
        headImages.clear();
        headImages.add(userInfo.getHeadImg());
        photoUrls.clear();
        photoUrls.addAll(userInfo.getPhotos());
        photoAdapter.setSourceTag(userInfo.getNickName());
        photoAdapter.notifyDataSetChanged();

        // Each counter shows as its decimal text: a fans count of 12 reads "12" and 0 reads "0".
        mTextLikeCount.setText((userInfo.getLikedCount() == 0 ? "0" : userInfo.getLikedCount()) + "");
        mTextFansCount.setText((userInfo.getFansCount() == 0 ? "0" : userInfo.getFansCount()) + "");
        mTextFollowCount.setText((userInfo.getFollowCount() == 0 ? "0" : userInfo.getFollowCount()) + "");
        // On one's own page the fresh fans count is also written into the stored session user, so
        // later readers of UserSession see the same number as this header.
        if (currentUserId.equals(toUserId)) {
            User user = UserSession.getUser();
            user.setFansCount(userInfo.getFansCount());
            UserSession.saveUser(user);
        }

    }


    /**
     * Called only from initTabs, which runs once per instance because onCreateView reuses
     * rootView. A second call would append the four views again and break the index mapping.
     */
    public final void initIndicators() {
        viewIndicators.add(mViewIndicator1);
        viewIndicators.add(mViewIndicator2);
        viewIndicators.add(mViewIndicator3);
        viewIndicators.add(mViewIndicator4);
    }

    public final void initProfileFragment() {
        // The profile child is created only once. It is made currentFragment before showFragment,
        // so showFragment takes its same-fragment branch: it adds the child without hiding
        // anything.
        if (profileFragment == null) {
            profileFragment = UserInfoFragment.newInstance(toUserId);
            currentFragment = profileFragment;
            showFragment(profileFragment);
        }
    }

    public final void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout2) {
                // Pull-to-refresh reloads with true, so the open tab's child fragment is refreshed
                // too. Each callback of loadUserDetails finishes the refresh with success or
                // failure.
                loadUserDetails(true);
            }
        });

        mRefreshLayout.setEnableScrollContentWhenRefreshed(false);
    }

    /**
     * Only the profile child and the dynamics child have videos paused here; the photo and video
     * wall children are left as they are.
     */
    public void pauseVideos() {
        if (currentFragment instanceof UserInfoFragment) {
            ((UserInfoFragment) currentFragment).pauseVideos();
        }
        if (currentFragment instanceof UserDynamicFragment) {
            ((UserDynamicFragment) currentFragment).pauseVisibleVideos();
        }
    }

    public final void initTabs() {
        initIndicators();
        mRadioGroup.setOnCheckedChangeListener(new TabCheckedListener());
    }

    public final void initPhotoList() {
        // Photos scroll horizontally in a single row. The adapter keeps a reference to photoUrls
        // rather than a snapshot of it.
        mPhotosRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        photoAdapter = new PhotoGridAdapter(photoUrls, getActivity());
        mPhotosRecyclerView.setAdapter(photoAdapter);
    }

    /**
     * Returns the height of the transparent filler view above the page content. It takes the
     * screen height, subtracts the status bar, 45dp bottom tab, content height, 45dp top tab,
     * three 30dp dividers, a further 45dp on one's own page and any navigation bar, then adds 45dp
     * back. With 45dp as 135px and 30dp as 90px, a 2340px screen, 72px status bar, 750px content
     * and no navigation bar, another user's page gives 2340-72-135-750-135-270 = 978, plus 135 =
     * 1113. One's own page gives 978.
     */
    public final int calculateFillHeight(int contentHeight) {
        Context context = getContext();
        int statuBarHeight = DensityUtils.getStatusBarHeight(context);
        int bottomTabHeight = DensityUtils.dpToPx(context, 45);
        int divider = DensityUtils.dpToPx(context, 30);
        int topTabHeight = DensityUtils.dpToPx(context, 45);
        int actual = DensityUtils.getScreenHeight(context);
        boolean haveNavigationBar = DensityUtils.hasNavigationBar(getActivity());
        int navigationBarHeight = haveNavigationBar ? DensityUtils.getNavigationBarHeight(context) : 0;
        int bottomHomeTabHeight = currentUserId.equals(toUserId) ? bottomTabHeight : 0;

        int bottomItemTotalHeight = divider * 3;
        int fillHeight = actual
                - statuBarHeight
                - bottomTabHeight
                - contentHeight
                - topTabHeight
                - bottomItemTotalHeight
                - bottomHomeTabHeight
                - navigationBarHeight;
        String logMessage = "getFillTransportViewHeight: actual:" + actual + "  fillStatusBarHeight:" + statuBarHeight + "  topUsrInfoLayoutHeight:" + bottomTabHeight + "  contentHeight:" + contentHeight
                + "  tabHeight:" + topTabHeight + "  bottomItemTotalHeight" + bottomItemTotalHeight
                + "  bottomHomeTabHeight:" + bottomHomeTabHeight
                + "  navigationBarHeight:" + navigationBarHeight;
        logMessage = "getFillTransportViewHeight:  screenHeight:" + DensityUtils.getScreenHeight(context);
        fillHeight += DensityUtils.dpToPx(context, 45);
        return fillHeight;
    }

    /**
     * Used only for other users' pages. A blocked user hides the button outright. Otherwise a
     * followed user hides it, and an unfollowed one shows it with the follow label. The userInfo
     * field must already be set.
     */
    public final void updateFocusButton(boolean isFollow) {
        if (userInfo.isBlock()) {
            mButtonFocus.setVisibility(View.GONE);
            return;
        }

        if (isFollow) {
            mButtonFocus.setVisibility(View.GONE);
        } else {
            mButtonFocus.setVisibility(View.VISIBLE);
            mButtonFocus.setText("关注");
        }
    }

    /**
     * Does nothing on another user's page. On one's own page, true shows the shared button with
     * the task label and false hides it.
     */
    public void updateTaskButton(boolean isFollow) {
        if (!currentUserId.equals(toUserId)) {
            return;
        }
        if (isFollow) {
            mButtonFocus.setVisibility(View.VISIBLE);
            mButtonFocus.setText("任务");
        } else {
            mButtonFocus.setVisibility(View.GONE);
        }
    }

    public final void showMoreMenu() {
        // One's own page opens the settings screen instead of the menu.
        if (currentUserId.equals(toUserId)) {
            SettingActivity.launch((AppCompatActivity) getActivity(), toUserId);
        } else {
            // Items and colors are parallel lists with the same index. Share and report always
            // come first. A blocked user then gets the unblock item. An unblocked user gets the
            // block item, plus unfollow when currently followed.
            List<String> items = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            items.add("分享个人主页");
            colors.add(R.color.gray_888);
            items.add("举报");
            colors.add(R.color.blue_8bf2_a100);
            if (userInfo.isBlock()) {
                items.add("取消拉黑");
                colors.add(R.color.blue_8bf2_a100);
            } else {
                items.add("拉黑");
                colors.add(R.color.blue_8bf2_a100);
                if (userInfo.getIsFollow()) {
                    items.add("取消关注");
                    colors.add(R.color.blue_8bf2_a100);
                }
            }
            String[] itemStrings = new String[items.size()];
            items.toArray(itemStrings);

            // ListDialog takes a primitive int array, so the boxed color ids are copied out one by
            // one.
            int[] colors2 = new int[colors.size()];
            for (int i = 0; i < colors.size(); i++) {
                colors2[i] = colors.get(i);
            }
            ListDialog listDialog = new ListDialog(getActivity(), itemStrings, colors2, true);
            listDialog.setTextListener(new ListDialog.OnTextSelectListener() {
                @Override
                public void onTextSelected(String text) {
                    // The choice is dispatched by the item's text, so every case label must match
                    // the string added to the menu exactly.
                    switch (text) {
                        case "分享个人主页":
                            ShareHelper.showUserShareDialog(toUserId, getActivity(), new ShareHelper.ShareCallback() {
                                @Override
                                public void onShareStart(int shareType) {

                                }

                                @Override
                                public void onShareError(int shareType, String errorMessage) {

                                }
                            });
                            break;
                        case "取消拉黑":
                            setBlacklist(false);
                            break;
                        case "拉黑":
                            // The dialog's buttons are relabelled crosswise. The sure button reads
                            // "cancel" and only dismisses. The cancel button reads "confirm", and
                            // its onCancel callback is the one that performs the block.
                            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                            confirmDialog.showMessage("你真的要把TA拉入小黑屋吗？");
                            confirmDialog.getSureButton().setText("取消");
                            confirmDialog.getCancelButton().setText("确定");
                            confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onSure() {
                                    confirmDialog.dismiss();
                                }

                                @Override
                                public void onCancel() {
                                    confirmDialog.dismiss();
                                    setBlacklist(true);
                                }
                            });
                            break;
                        case "举报":
                            showInformDialog();
                            break;
                        case "取消关注":
                            showUnfollowDialog();
                            break;
                    }
                }
            });
            listDialog.show();
        }
    }

    /**
     * Sends 1 to block and 2 to unblock. The loading dialog is dismissed on both success and
     * failure.
     */
    public final void setBlacklist(boolean isBlock) {
        NonCancelableLoadingDialog.showInstance(getContext());
        Network.getFaceShadowApi().changeBlackList(currentUserId, toUserId, isBlock ? 1 : 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult t) {
                        NonCancelableLoadingDialog.dismissInstance();
                        // Blocking also clears the local follow flag and hides the follow button.
                        // Unblocking shows the button again with the follow label, since the flag
                        // stays false after a block.
                        userInfo.setBlock(isBlock);
                        if (isBlock) {
                            userInfo.setFollow(false);
                            mButtonFocus.setVisibility(View.GONE);
                            ToastUtils.show("拉黑成功，可以到黑名单中取消拉黑");
                        } else {
                            new SureDialog(getActivity())
                                    .showMessage("成功解除拉黑");
                            mButtonFocus.setText("关注");
                            mButtonFocus.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }
                });

    }

    public final void showInformDialog() {
        if (informParams == null) {
            informParams = new HashMap<>();
        }
        // Cleared on each call, so the map carries only the reported user's id and nothing from an
        // earlier report.
        informParams.clear();
        if (informReasons == null) {
            informReasons = new String[]{
                    "辱骂攻击",
                    "色情骚扰",
                    "诈骗钱财",
                    "酒托饭托",
                    "垃圾广告",
                    "血腥暴力",
                    "违法行为"
            };
        }

        informParams.put("informUserId", toUserId);
        // The final true and the label text are ListDialog's own options; the rows come from
        // informReasons, in the same order.
        ListDialog listDialog = new ListDialog(
                getActivity(),
                informReasons,
                true,
                "匿名举报"
        );
        listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Sends the reporter id from the session, the literal "2", the reason text at the
                // tapped row and the map holding the reported id. On success a thank-you dialog
                // appears; a failure shows nothing.
                Network.getFaceShadowApi().informAgainst(
                        UserSession.getUserId(),
                        "2",
                        informReasons[position],
                        informParams
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                            @Override
                            public void onSuccess(HttpResult t) {
                                new SureDialog(getActivity())
                                        .showMessage("感谢您的举报，我们会尽快处理");
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            }
        });
        listDialog.show();
    }

    public final void initActionButtons() {
        // The status-bar padding is applied first. currentUserId is set before anything compares
        // it with toUserId, including calculateFillHeight below.
        adjustStatusBarLayout();
        currentUserId = UserSession.getUserId();
        // On one's own page the follow button is reused as the entry to the task center. It is
        // visible only when the session user's task-center switch is on, with a red dot until the
        // user has opened it once.
        if (currentUserId.equals(toUserId)) {
            mButtonSendMessage.setVisibility(View.GONE);
            if (UserSession.getUser().getTaskCenterSwitchStatus()) {
                mButtonFocus.setVisibility(View.VISIBLE);
                mButtonFocus.setText("任务");
                if (!UserSession.isTaskRedPointClicked() && UserSession.getUser().getTaskCenterSwitchStatus()) {
                    mRedPointView.setVisibility(View.VISIBLE);
                }
            } else {
                mButtonFocus.setVisibility(View.GONE);
            }
        } else {
            // On another user's page the follow button starts hidden until updateUserDetails
            // decides its state. The red dot is made INVISIBLE, which keeps its space, and the top
            // title name is hidden.
            mButtonFocus.setVisibility(View.GONE);
            mButtonSendMessage.setVisibility(View.VISIBLE);
            mRedPointView.setVisibility(View.INVISIBLE);
            mTextTopMineName.setVisibility(View.GONE);
        }
        mImageBack.setVisibility(needBackIcon ? View.VISIBLE : View.GONE);

        // The content height starts at 250dp, drops to 235dp on MEDIUM screens and to 190dp on MAX
        // screens. calculateFillHeight turns it into the filler height.
        int height = DensityUtils.dpToPx(
                getContext(),
                250);
        DensityUtils.ScreenSize screenSize = DensityUtils.getScreenSize(getContext());
        if (screenSize == DensityUtils.ScreenSize.MEDIUM) {
            height = DensityUtils.dpToPx(getContext(), 235);
        } else if (screenSize == DensityUtils.ScreenSize.MAX) {
            height = DensityUtils.dpToPx(getContext(), 190);
        }
        height = calculateFillHeight(height);
        ViewGroup.LayoutParams params = mFillCenterTransportView.getLayoutParams();
        params.height = height;
        mFillCenterTransportView.setLayoutParams(params);
        RelativeLayout.LayoutParams timeDistanceLayoutParams = (RelativeLayout.LayoutParams) mTextViewTimeAndDistance.getLayoutParams();
        // The time-and-distance text sits 5dp below the bottom of the filler view.
        timeDistanceLayoutParams.topMargin = height + DensityUtils.dpToPx(getContext(), 5);
        mTextViewTimeAndDistance.setLayoutParams(timeDistanceLayoutParams);
    }

    public final void initAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // ratio is the collapse fraction: 0 when fully expanded and 1 when fully
                // collapsed. A scroll range of 600 with offset -300 gives 0.5.
                int scrollRang = appBarLayout.getTotalScrollRange();
                float ratio = (float) Math.abs(offset) / scrollRang;
                // After onDestroyView the bound views are null. The listener then detaches itself
                // instead of touching cleared views.
                if (mAppBarLayout == null) {
                    if (appBarLayout != null) {
                        appBarLayout.removeOnOffsetChangedListener(this);
                    }
                    return;
                }
                int whiteColor = ContextCompat.getColor(appBarLayout.getContext(), R.color.white);
                int grayColor = ContextCompat.getColor(appBarLayout.getContext(), R.color.gray_908F);
                // Near full expansion, below 0.2, videos in the dynamics tab are paused.
                if (ratio < 0.2) {
                    if (currentFragment != null && currentFragment instanceof UserDynamicFragment) {
                        pauseVideos();
                    }
                }
                // Above 0.995 the header counts as collapsed. The tab bar turns white, the frosted
                // strip shows, the checked tab is blue and the rest black, and the card loses its
                // rounded corners. Any lower ratio restores the transparent bar, white tab text
                // and 10dp corners. The radius checks skip setting an unchanged value on every
                // scroll event.
                if (ratio > 0.995) {
                    mRadioGroup.setBackgroundColor(whiteColor);
                    mImageViewTopGroundGlass.setVisibility(View.VISIBLE);
                    for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                        final RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(i);
                        if (radioButton.isChecked()) {
                            radioButton.setTextColor(getContext().getResources().getColor(R.color.blue_8bf2_a100));
                        } else {
                            radioButton.setTextColor(getContext().getResources().getColor(R.color.black));
                        }
                    }
                    if (mFrameLayout.getRadius() != 0) {
                        mFrameLayout.setRadius(DensityUtils.dpToPx(0));
                    }
                } else {
                    mImageViewTopGroundGlass.setVisibility(View.GONE);
                    mRadioGroup.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                    for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(i);
                        radioButton.setTextColor(whiteColor);
                    }
                    if (mFrameLayout.getRadius() == 0) {
                        mFrameLayout.setRadius(DensityUtils.dpToPx(10));
                    }
                }

                // Below half collapse the top layout is fully transparent and the icons and texts
                // are white. Past half, alpha grows linearly to at most 0.4: ratio 0.75 gives
                // (0.25 / 0.5) * 0.4 = 0.2, and ratio 1 gives 0.4.
                if (ratio < 0.5) {
                    mTopLayout.setAlpha(0.0f);
                    mImageBack.setImageResource(R.mipmap.icon_back_white_cinema);
                    mImageSetting.setImageResource(R.mipmap.icon_three_dot_white);
                    mTextOtherName.setTextColor(whiteColor);
                    mButtonSendMessage.setTextColor(whiteColor);
                    mTextTopMineName.setTextColor(whiteColor);
                    mButtonFocus.setTextColor(whiteColor);
                } else {
                    float alpha = (float) Math.abs(0.5 - ratio) / 0.5F;
                    alpha *= 0.4f;
                    mTopLayout.setAlpha(alpha > 0.4 ? 0.4f : alpha);
                    mTextOtherName.setTextColor(alpha > 0.8 ? grayColor : whiteColor);
                    mTextOtherName.setTextColor(alpha > 0.8 ? grayColor : whiteColor);
                    mButtonSendMessage.setTextColor(alpha > 0.8 ? grayColor : whiteColor);
                    mTextTopMineName.setTextColor(alpha > 0.8 ? grayColor : whiteColor);
                    mButtonFocus.setTextColor(alpha > 0.8 ? grayColor : whiteColor);
                }
                String message = "onOffsetChanged: max: " + scrollRang + "   current: " + offset;
            }
        });
    }

    public final void loadUserDetails(boolean isFromConfirm) {
        // No request is sent before initActionButtons has filled currentUserId.
        if (TextUtils.isEmpty(currentUserId)) {
            return;
        }

        CurrentLocation location = LocationHelper.getCurrentLocation();
        double lon = location.getLon();
        double lat = location.getLat();

        HashMap<String, String> params = new HashMap<>();
        // Coordinates are sent only when both are non-zero; a location of exactly 0 in either axis
        // is treated as having no fix, and the request goes out without them.
        if (lat != 0 && lon != 0) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // view updates inside them are on the UI thread.
        Network.getFaceShadowApi().getUserDetailsInfo(currentUserId, toUserId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<UserDetailsInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult<UserDetailsInfo> t) {
                        NonCancelableLoadingDialog.dismissInstance();

                        // A result can arrive after the view was unbound, when mRefreshLayout is
                        // null; the refresh is then not finished.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(true);
                        }
                        userInfo = t.getData();

                        // The profile child receives false only while its own tab is open, and
                        // true when another tab is showing.
                        if (currentTab == 0) {
                            updateUserDetails(userInfo, false);
                        } else {
                            updateUserDetails(userInfo, true);
                        }

                        // Only pull-to-refresh and a successful profile edit reload the tabs. A
                        // dynamic count of 0 resets every child created so far with 0. A non-zero
                        // count reloads only the open tab's child, which exists because it was
                        // created when that tab was selected.
                        if (isFromConfirm) {
                            if (userInfo.getDynamicCount() == 0) {
                                if (dynamicFragment != null) {
                                    dynamicFragment.reload(0);
                                }
                                if (photosWallFragment != null) {
                                    photosWallFragment.refreshDynamics(0);
                                }
                                if (videosWallFragment != null) {
                                    videosWallFragment.refresh(0);
                                }
                            } else if (isFromConfirm) {
                                if (currentTab == 1) {
                                    dynamicFragment.reload(userInfo.getDynamicCount());
                                } else if (currentTab == 2) {
                                    photosWallFragment.refreshDynamics(userInfo.getDynamicCount());
                                } else if (currentTab == 3) {
                                    videosWallFragment.refresh(userInfo.getDynamicCount());
                                }
                            }
                        }

                        // The cached row for the same user id is looked up first and its primary
                        // key copied over. insertOrReplace then overwrites that row instead of
                        // adding a second one. unique() expects at most one row per user id.
                        DaoSession daoSession = FaceShadowApplication.daoSession;
                        UserDetailsInfoDao userInfoDao = daoSession.getUserDetailsInfoDao();
                        String userId = userInfo.getUserId();
                        QueryBuilder qb = userInfoDao.queryBuilder();
                        qb.where(UserDetailsInfoDao.Properties.UserId.eq(userId));
                        qb.orderAsc(UserDetailsInfoDao.Properties.UserId);
                        UserDetailsInfo oldUserInfo = (UserDetailsInfo) qb.build().unique();
                        if (oldUserInfo != null) {
                            userInfo.setId(oldUserInfo.getId());
                        }
                        userInfoDao.insertOrReplace(userInfo);

                        // If the chat cache already holds this user, its head image and nickname
                        // are brought up to date; no new chat record is created here.
                        IMUserInfoDao imUserInfoDao = daoSession.getIMUserInfoDao();
                        QueryBuilder queryBuilder = imUserInfoDao.queryBuilder();
                        queryBuilder.where(IMUserInfoDao.Properties.RcUserId.eq(userId));
                        IMUserInfo imUserInfo = (IMUserInfo) queryBuilder.build().unique();
                        if (imUserInfo != null) {
                            imUserInfo.setHeadImg(userInfo.getHeadImg());
                            imUserInfo.setNickName(userInfo.getNickName());
                            imUserInfoDao.insertOrReplace(imUserInfo);
                        }
                    }

                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                        // On failure after a refresh or edit, the open tab's child is reloaded
                        // with 1. The profile tab, index 0, gets nothing.
                        if (isFromConfirm) {
                            if (currentTab == 1) {
                                dynamicFragment.reload(1);
                            } else if (currentTab == 2) {
                                photosWallFragment.refreshDynamics(1);
                            } else if (currentTab == 3) {
                                videosWallFragment.refresh(1);
                            }
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Reads the cached details for toUserId. If none exist, userInfo stays null and the header
     * waits for the network.
     */
    public final void loadUserFromDb() {
        QueryBuilder qb = FaceShadowApplication.daoSession
                .getUserDetailsInfoDao().queryBuilder();
        qb.where(UserDetailsInfoDao.Properties.UserId.eq(toUserId));
        userInfo = (UserDetailsInfo) qb.unique();
        if (userInfo != null) {
            updateUserDetails(userInfo, true);
        }
    }

    /**
     * Every tap is ignored until userInfo has been loaded from the database or the network.
     */
    @OnClick({R.id.layout_focus_count, R.id.button_focus, R.id.icon_user, R.id.button_send_message, R.id.layout_fans_count, R.id.image_back, R.id.image_setting, 2131297538})
    public void onViewClicked(View view) {
        if (userInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.icon_user:
                // One's own avatar opens the edit screen with request code 10. onActivityResult
                // reloads the page when that screen returns RESULT_OK. Another user's avatar opens
                // a full-screen preview of headImages.
                if (currentUserId.equals(toUserId)) {
                    if (userInfo == null) {
                        return;
                    }
                    Intent intent = new Intent(
                            getActivity(),
                            UserInfoEditActivity.class
                    );
                    intent.putExtra("userInfo", userInfo);
                    startActivityForResult(intent, 10);
                } else {
                    if (headImages.size() <= 0) {
                        return;
                    }
                    PreviewPicActivity.launch(
                            getActivity(),
                            headImages,
                            0,
                            userInfo.getNickName()
                    );
                }
                break;

            case R.id.button_focus:
                // On one's own page the button is the task-center entry. The first press records
                // the red dot as clicked and hides it for good.
                if (currentUserId.equals(toUserId)) {
                    if (!UserSession.isTaskRedPointClicked()) {
                        UserSession.setTaskRedPointClicked(true);
                        mRedPointView.setVisibility(View.GONE);
                    }
                    startActivity(new Intent(
                            getContext(),
                            UserTaskActivity.class
                    ));
                } else if (!userInfo.getFollow()) {
                    toggleFollow();
                }
                break;

            case R.id.button_send_message:
                if (userInfo == null) {
                    return;
                }
                // The chat screen receives a chat user built from the loaded details: its id,
                // name, head image and coordinates.
                IMUserInfo imUserInfo = new IMUserInfo();
                imUserInfo.setRcUserId(userInfo.getUserId());
                imUserInfo.setNickName(userInfo.getNickName());
                imUserInfo.setHeadImg(userInfo.getHeadImg());
                imUserInfo.setLon(userInfo.getLon());
                imUserInfo.setLat(userInfo.getLat());
                ChatActivity.start(
                        getActivity(),
                        toUserId,
                        imUserInfo
                );
                break;

            case R.id.layout_fans_count:
                // The fans layout passes "3" and the follow-count layout passes "2" to the same
                // relationship screen, each with the shown user's id.
                UserRelationshipActivity.start(
                        getActivity(),
                        "3",
                        toUserId
                );
                break;

            case R.id.layout_focus_count:
                UserRelationshipActivity.start(
                        getActivity(),
                        "2",
                        toUserId
                );
                break;

            case R.id.image_back:
                getActivity().finish();
                break;

            case R.id.image_setting:
                showMoreMenu();
                break;
        }
    }

    public final void showUnfollowDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        // Same crosswise labels as the block dialog. The sure button reads "think again" and does
        // nothing. The cancel button reads "confirm", and its onCancel callback runs toggleFollow.
        confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {
                toggleFollow();
            }
        });
        confirmDialog.showMessageCancelable("确定取消关注ta吗？", false);
        confirmDialog.getSureButton().setText("再想想");
        confirmDialog.getCancelButton().setText("确定");
    }

    public final void toggleFollow() {
        NonCancelableLoadingDialog.showInstance(getContext());

        // The follow flag is captured before the request, so every callback works from the state
        // at send time. "2" is sent when currently following and "1" when not.
        boolean isFollow = userInfo.getFollow();
        String status = isFollow ? "2" : "1";
        Network.getFaceShadowApi().addFollow(currentUserId, toUserId, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult t) {
                        NonCancelableLoadingDialog.dismissInstance();
                        // Success broadcasts the new state and moves the fans count by one: a
                        // followed user with 10 fans drops to 9, an unfollowed one with 10 rises
                        // to 11. It then updates the button and the flag, and pushes the state to
                        // each child fragment created so far.
                        EventBus.getDefault().post(new FocusStateEvent(!isFollow, toUserId));
                        if (isFollow) {
                            userInfo.setFansCount(userInfo.getFansCount() - 1);
                        } else {
                            userInfo.setFansCount(userInfo.getFansCount() + 1);
                        }
                        updateFocusButton(!isFollow);
                        userInfo.setFollow(!isFollow);
                        mTextFansCount.setText((userInfo.getFansCount() == 0 ? "0" : userInfo.getFansCount()) + "");

                        if (dynamicFragment != null) {
                            dynamicFragment.setFocused(!isFollow);
                        }
                        if (profileFragment != null) {
                            profileFragment.setFollow(!isFollow);
                        }
                        if (photosWallFragment != null) {
                            photosWallFragment.setFollowing(!isFollow);
                        }
                        if (videosWallFragment != null) {
                            videosWallFragment.setFollow(!isFollow);
                        }
                    }

                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int errorCode, String errorMsg) {
                        if (errorCode == 414) {
                            updateFocusButton(true);
                            userInfo.setFollow(true);
                        } else if (errorCode == 415) {
                            updateFocusButton(false);
                            userInfo.setFollow(false);
                        } else if (errorCode == 407) {
                            mButtonFocus.setVisibility(View.GONE);
                            userInfo.setFollow(false);
                        } else {
                            updateFocusButton(isFollow);
                            userInfo.setFollow(isFollow);
                        }
                        NonCancelableLoadingDialog.dismissInstance();
                    }
                });
    }

    /**
     * The child is added to fragment_container on first use and only shown after that. The
     * previous child is hidden, not removed, so each tab keeps its state. Going from profile to
     * dynamics the first time adds dynamics, shows it and hides profile.
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (currentFragment == fragment) {
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.add(R.id.fragment_container, fragment);
                fragmentTransaction.show(fragment);
                fragmentTransaction.commit();
            }
        } else {
            if (fragment.isAdded()) {
                fragmentTransaction.show(fragment);
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.commit();
            } else {
                fragmentTransaction.add(R.id.fragment_container, fragment);
                fragmentTransaction.show(fragment);
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.commit();
            }
        }
        // Updated after the commit is queued, so the next call hides this fragment.
        currentFragment = fragment;
    }

    /**
     * The status-bar spacer takes the full screen width and the status bar's height. The title row
     * and top name are pushed down by that same height, and the frosted strip is made tall enough
     * to cover the status bar plus 46dp.
     */
    public final void adjustStatusBarLayout() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(getActivity());
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, statusBarHeight);
        mFillStatuBar.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams titleLayoutParams = (FrameLayout.LayoutParams) mTitleLayout.getLayoutParams();
        titleLayoutParams.topMargin = statusBarHeight;
        mTitleLayout.setLayoutParams(titleLayoutParams);

        FrameLayout.LayoutParams topMineNameParams = (FrameLayout.LayoutParams) mTextTopMineName.getLayoutParams();
        topMineNameParams.topMargin = statusBarHeight;
        mTextTopMineName.setLayoutParams(topMineNameParams);

        FrameLayout.LayoutParams topBgParams = (FrameLayout.LayoutParams) mImageViewTopGroundGlass.getLayoutParams();
        int topGroundHeight = statusBarHeight + DensityUtils.dpToPx(46);
        topBgParams.height = topGroundHeight;
    }

    public final void updateIndicator(int tabIndex) {
        // An index past the last indicator leaves every indicator as it was.
        if (tabIndex >= viewIndicators.size()) {
            return;
        }
        for (int i = 0; i < viewIndicators.size(); i++) {
            // Unselected indicators are INVISIBLE rather than GONE, so the tab row keeps its
            // layout.
            viewIndicators.get(i).setVisibility(i == tabIndex ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 comes from the own-avatar tap. Only a RESULT_OK return reloads, and it
        // passes true so the open tab refreshes too.
        if (requestCode == 10 && resultCode == getActivity().RESULT_OK) {
            loadUserDetails(true);
        }
    }

    public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Videos in the tab being left are paused before the child fragment changes.
            pauseVideos();
            switch (checkedId) {
                case R.id.radio_1:
                    currentTab = 0;
                    showFragment(profileFragment);
                    break;
                case R.id.radio_2:
                    currentTab = 1;
                    // Tab fragments are created lazily on first selection and seeded with the
                    // follow state, which counts as not followed while userInfo is not loaded
                    // yet.
                    if (dynamicFragment == null) {
                        dynamicFragment = UserDynamicFragment.newInstance("1", toUserId);
                        dynamicFragment.setFocused(userInfo != null && userInfo.getIsFollow());
                    }
                    showFragment(dynamicFragment);
                    break;

                case R.id.radio_3:
                    currentTab = 2;
                    if (photosWallFragment == null) {
                        photosWallFragment = UserPhotosWallFragment.newInstance(toUserId);
                        photosWallFragment.setFollowing(userInfo != null && userInfo.getIsFollow());
                    }
                    showFragment(photosWallFragment);
                    break;

                case R.id.radio_4:
                    currentTab = 3;
                    if (videosWallFragment == null) {
                        videosWallFragment = UserVideosWallFragment.newInstance(toUserId);
                        videosWallFragment.setFollow(userInfo != null && userInfo.getIsFollow());
                    }
                    showFragment(videosWallFragment);
                    break;
            }
            updateIndicator(currentTab);

            // Posted so it runs after the current layout pass. The drag callback returning true
            // lets the app bar be dragged by touch, and each tab change installs a fresh callback
            // on the same behavior.
            mAppBarLayout.post (new Runnable () {
                @Override
                public void run () {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams ();
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior ();
                    behavior.setDragCallback (new AppBarLayout.Behavior.DragCallback () {
                        @Override
                        public boolean canDrag (@NonNull AppBarLayout appBarLayout) {
                            LogUtils.debug("FragmentMine", "setDragCallback--canDrag");
                            return true;
                        }
                    });
                }
            });
        }
    }

    /**
     * Loads the URL blurred into the frosted strip. A failed load falls back to the bundled
     * home-page background, blurred the same way.
     */
    public final void loadBgImage(String url) {
        RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(getContext())
                .load(url);
        drawableRequestBuilder.apply(
                RequestOptions.bitmapTransform(new BlurTransformation(getContext()))
        );
        drawableRequestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                RequestBuilder<Drawable> builder = Glide.with(getContext())
                        .load(R.mipmap.icon_user_home_page_bg);
                builder.apply(RequestOptions.bitmapTransform(new BlurTransformation(
                        getContext()
                )));
                // Glide starts no load inside its own callback: the default goes in on the next pass.
                mImageViewTopGroundGlass.post(() -> builder.into(mImageViewTopGroundGlass));
                // Returning true tells Glide the failure was handled, so the target's own error
                // handling does not run.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the loaded image into the target as usual.
                return false;
            }
        });
        drawableRequestBuilder.into(mImageViewTopGroundGlass);
    }
}
