package com.ralrinor.faceshadow.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.ApplyScreenRoomOwnerActivity;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.activities.mine.userTaskCenter.UserAssignmentActivity;
import com.ralrinor.faceshadow.activities.mine.userTaskCenter.UserTaskActivity;
import com.ralrinor.faceshadow.bean.PeopleFilter;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.common.customview.CircleView;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.config.User;
import com.ralrinor.faceshadow.event.dynamic.DynamicPublish;
import com.ralrinor.faceshadow.getui.GeTuiBean;
import com.ralrinor.faceshadow.home.message.SystemNotificationActivity;
import com.ralrinor.faceshadow.home.publish.DynamicPublishActivity;
import com.ralrinor.faceshadow.home.publish.VideoRecordActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.ralrinor.faceshadow.networklib.network.oss.OssService;
import com.ralrinor.faceshadow.user.setting.SettingActivity;

import app.chat.ui.PushMessageUtils;
import app.event.CountEvent;
import app.event.NotificationClickEvent;
import app.event.LogoutEvent;
import app.event.RefreshDynamicListEvent;
import app.event.UserInfoChangedEvent;
import app.event.UnreadCountChangedEvent;
import app.location.CoordinateTransform;
import app.location.LocationHelper;
import app.navigation.ActivityNavigatorKt;
import app.share.CdnUrls;
import app.ui.dialog2.ListDialog;
import app.user.UserSession;
import app.util.PermissionChecker;
import app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: the bottom tabs 主页, 发现, 消息 and 我 with the publish button, and a left
 * drawer with the user, the 放映厅, tasks, settings and the people filter of the 发现 tab. It lives
 * as long as the app's screens, so it also connects IM, reports the location and publishes posts.
 */
public class HomeActivity extends BaseActivity implements FragmentFind.FilterCallback {

    @BindView(R.id.layout_drawer)
    public DrawerLayout mDrawerLayout;
    @BindView(R.id.layout_left_drawer)
    public FrameLayout mLeftDrawerLayout;
    @BindView(R.id.layout_main_content)
    public FrameLayout mLayoutMainContent;
    @BindView(R.id.imageView_homepage)
    public ImageView mImageViewHome;
    @BindView(R.id.layout_home)
    public LinearLayout mLayoutHome;
    @BindView(R.id.imageView_find)
    public ImageView mImageViewFind;
    @BindView(R.id.layout_find)
    public LinearLayout mLayoutFind;
    @BindView(R.id.imageView_publish)
    public ImageView mImagePublish;
    @BindView(R.id.imageView_message)
    public ImageView mImageViewMessage;
    @BindView(R.id.text_unread)
    public TextView mTextViewUnreadCount;
    @BindView(R.id.red_point_view)
    public CircleView mRedNotificationPointView;
    @BindView(R.id.layout_message)
    public RelativeLayout mLayoutMessage;
    @BindView(R.id.imageView_mine)
    public ImageView mImageViewMine;
    @BindView(R.id.red_point_view_mine)
    public CircleView mRedUserAssignmentPointView;
    @BindView(R.id.layout_mine)
    public RelativeLayout mLayoutMine;
    @BindView(R.id.fill_cover_view)
    public View mFillCoverView;
    @BindView(R.id.rg_sex)
    public RadioGroup mRgSex;
    @BindView(R.id.rg_time)
    public RadioGroup mRgTime;
    @BindView(R.id.text_age)
    public TextView mTextAge;
    @BindView(R.id.text_constellation)
    public TextView mTextConstellation;
    @BindView(R.id.layout_people_filter)
    public LinearLayout mLayoutPeopleFilter;
    @BindView(R.id.tv_homepage)
    public TextView mTvHomepage;
    @BindView(R.id.tv_find)
    public TextView mTvFind;
    @BindView(R.id.tv_message)
    public TextView mTvMessage;
    @BindView(R.id.tv_mine)
    public TextView mTvMine;
    @BindView(R.id.icon_user_head_image)
    public ImageView mIconUserHeadImage;
    @BindView(R.id.text_view_user_name)
    public TextView mTextViewUserName;
    @BindView(R.id.icon_cinema)
    public ImageView mIconCinema;
    @BindView(R.id.text_cinema_name)
    public TextView mTextCinemaName;
    @BindView(R.id.red_point_view_cinema)
    public CircleView mRedPointViewCinema;
    @BindView(R.id.image_user_bg)
    public ImageView mImageUserBg;
    @BindView(R.id.layout_info_cinema)
    public RelativeLayout mLayoutInfoCinama;
    @BindView(R.id.layout_assignment)
    public LinearLayout mLayoutAssignment;
    @BindView(R.id.layout_cinema)
    public LinearLayout mLayoutCinema;

    /**
     * Tab positions, in the order of AppConfig.getFunctionMenus(): 主页, 发现, 消息, 我.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_FIND = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MINE = 3;

    /**
     * Each tab's page is made the first time it is shown, 我's when the screen starts, so the
     * user's details it loads are there for other screens (the share card); after that a page is
     * only hidden and shown.
     */
    public final Fragment[] fragments = new Fragment[4];
    public int currentTab = -1;

    /**
     * The values of the filter panel's radio buttons, in their order: sex 不限/男/女, time
     * 不限/15分钟/1小时/1天.
     */
    public static final int[] SEX_VALUES = {0, 1, 2};
    public static final int[] SORT_TYPE_VALUES = {4, 1, 2, 3};
    public static final String[] CONSTELLATIONS = {"不限", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    public final PeopleFilter peopleFilter = new PeopleFilter();

    /**
     * New posts of followed users: getUnreadDynamicCorner gives the start value, CountEvent changes it.
     */
    public long unreadDynamicCount = 0;
    public int unreadMessageCount = 0;

    public LocationHelper.LocationCallback locationCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // A swipe opens the user panel; only the 发现 tab's filter button opens the filter.
                mLayoutPeopleFilter.setVisibility(View.GONE);
            }
        });
        selectTab(TAB_HOME);
        handleIntent(getIntent());
        connectIM();
        loadUnreadDynamicCorner();
        startLocationReport();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyVisibleHints();
        showUserInfo();
        refreshUnreadCount();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (locationCallback != null) {
            LocationHelper.removeListener(locationCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    /**
     * normalStart stays on 主页. intentType 100 opens the target of a push, 101 the message page of a
     * notification (index is ChatNotifier's category), 102 the tab fragmentIndex and 103 the tab
     * tabPosition. The link rong://package/homeactivity carries in "what" the same category as index.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data != null && "rong".equals(data.getScheme())) {
            openMessagePage(intent.getIntExtra("what", 1));
            return;
        }
        switch (intent.getIntExtra("intentType", 0)) {
            case 100:
                openPushTarget(intent.getParcelableExtra("geTuiBean"));
                break;
            case 101:
                openMessagePage(intent.getIntExtra("index", 1));
                break;
            case 102:
                selectTab(intent.getIntExtra("fragmentIndex", TAB_HOME));
                break;
            case 103:
                selectTab(intent.getIntExtra("tabPosition", TAB_HOME));
                break;
            default:
                break;
        }
    }

    /**
     * Push types 1 and 2 are the stored system notices, 6 is an income from the task centre.
     */
    public void openPushTarget(GeTuiBean geTuiBean) {
        if (geTuiBean == null) {
            return;
        }
        switch (geTuiBean.getOpenJumpType()) {
            case 1:
            case 2:
                selectTab(TAB_MESSAGE);
                startActivity(new Intent(this, SystemNotificationActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, UserTaskActivity.class));
                break;
            default:
                break;
        }
    }

    public void openMessagePage(int index) {
        selectTab(TAB_MESSAGE);
        ((FragmentMessage) fragments[TAB_MESSAGE]).selectPage(index);
    }

    public Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_HOME:
                return new FragmentHome();
            case TAB_FIND:
                return new FragmentFind();
            case TAB_MESSAGE:
                return new FragmentMessage();
            default:
                return FragmentMine.newInstance(UserSession.getUserId(), false);
        }
    }

    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the restored tab is reused instead of being added a second time.
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (fragments[i] == null && (i == index || i == TAB_MINE)) {
                fragments[i] = createTabFragment(i);
                transaction.add(R.id.layout_main_content, fragments[i], "tab" + i);
            }
            if (fragments[i] != null && i != index) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.show(fragments[index]);
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
        applyVisibleHints();
        mImageViewHome.setSelected(index == TAB_HOME);
        mTvHomepage.setSelected(index == TAB_HOME);
        mImageViewFind.setSelected(index == TAB_FIND);
        mTvFind.setSelected(index == TAB_FIND);
        mImageViewMessage.setSelected(index == TAB_MESSAGE);
        mTvMessage.setSelected(index == TAB_MESSAGE);
        mImageViewMine.setSelected(index == TAB_MINE);
        mTvMine.setSelected(index == TAB_MINE);
    }

    /**
     * The lazy pages load once their view exists and they are told they are visible, so the hints
     * wait for the shown page's view: a page added while the screen is created gets them in
     * onResume.
     */
    public void applyVisibleHints() {
        if (fragments[currentTab].getView() == null) {
            return;
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                fragments[i].setUserVisibleHint(i == currentTab);
            }
        }
    }

    @OnClick({R.id.layout_home, R.id.layout_find, R.id.imageView_publish, R.id.layout_message, R.id.layout_mine,
            R.id.fill_cover_view, R.id.icon_user_head_image, R.id.text_view_user_name, R.id.layout_info_cinema,
            R.id.layout_assignment, R.id.layout_cinema, R.id.layout_setting, R.id.layout_container_filter,
            R.id.layout_age, R.id.layout_constellation, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_home:
                selectTab(TAB_HOME);
                break;
            case R.id.layout_find:
                selectTab(TAB_FIND);
                break;
            case R.id.imageView_publish:
                startActivity(new Intent(this, VideoRecordActivity.class));
                break;
            case R.id.layout_message:
                selectTab(TAB_MESSAGE);
                break;
            case R.id.layout_mine:
                selectTab(TAB_MINE);
                break;
            case R.id.fill_cover_view:
                mDrawerLayout.closeDrawer(GravityCompat.START);
                break;
            case R.id.icon_user_head_image:
            case R.id.text_view_user_name:
                UserHomePageActivity.start(this, UserSession.getUserId());
                break;
            case R.id.layout_info_cinema:
            case R.id.layout_cinema:
                // Until the user's hall is granted (applyStatus 2), 放映厅 opens the application.
                if (UserSession.getUser().getApplyStatus() != 2) {
                    ApplyScreenRoomOwnerActivity.start(this, "http://h5.app.example/html/applyhall.html?userId="
                            + UserSession.getUserId() + "&token=" + UserSession.getToken());
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("toUserId", UserSession.getUserId());
                ActivityNavigatorKt.openScreenHall(this, bundle);
                break;
            case R.id.layout_assignment:
                if (!UserSession.isTaskRedPointClicked()) {
                    UserSession.setTaskRedPointClicked(true);
                    mRedUserAssignmentPointView.setVisibility(View.GONE);
                }
                startActivity(new Intent(this, UserAssignmentActivity.class));
                break;
            case R.id.layout_setting:
                SettingActivity.launch(this, UserSession.getUserId());
                break;
            case R.id.layout_age:
                showAgePicker();
                break;
            case R.id.layout_constellation:
                showConstellationDialog();
                break;
            case R.id.btn_ok:
                applyPeopleFilter();
                break;
            default:
                // layout_container_filter only keeps taps from falling through the panel.
                break;
        }
    }

    /**
     * The 发现 tab's filter button: the drawer opens on the filter panel.
     */
    @Override
    public void onFilterClick() {
        mLayoutPeopleFilter.setVisibility(View.VISIBLE);
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    public void applyPeopleFilter() {
        peopleFilter.setSex(SEX_VALUES[checkedIndex(mRgSex)]);
        peopleFilter.setSortType(SORT_TYPE_VALUES[checkedIndex(mRgTime)]);
        mDrawerLayout.closeDrawer(GravityCompat.START);
        if (fragments[TAB_FIND] != null) {
            ((FragmentFind) fragments[TAB_FIND]).applyFilter(peopleFilter);
        }
    }

    public int checkedIndex(RadioGroup group) {
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        return index < 0 ? 0 : index;
    }

    public void showAgePicker() {
        final List<String> startAges = new ArrayList<>();
        final List<List<String>> endAges = new ArrayList<>();
        for (int start = 18; start <= 88; start++) {
            startAges.add(String.valueOf(start));
            List<String> ends = new ArrayList<>();
            for (int end = start; end <= 88; end++) {
                ends.add(String.valueOf(end));
            }
            endAges.add(ends);
        }
        OptionsPickerView<String> picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                peopleFilter.setStartAge(Integer.parseInt(startAges.get(option1)));
                peopleFilter.setEndAge(Integer.parseInt(endAges.get(option1).get(option2)));
                mTextAge.setText(peopleFilter.getStartAge() + "-" + peopleFilter.getEndAge());
            }
        }).setTitleText("年龄").setCancelText("取消").setSubmitText("确定").build();
        picker.setPicker(startAges, endAges);
        picker.show();
    }

    public void showConstellationDialog() {
        ListDialog dialog = new ListDialog(this, CONSTELLATIONS);
        dialog.setTextListener(new ListDialog.OnTextSelectListener() {
            @Override
            public void onTextSelected(String text) {
                if ("取消".equals(text)) {
                    return;
                }
                peopleFilter.setConstellation(text);
                mTextConstellation.setText(text);
            }
        });
        dialog.show();
    }

    /**
     * The drawer's user, 放映厅 and task dot come from the stored user.
     */
    public void showUserInfo() {
        User user = UserSession.getUser();
        mTextViewUserName.setText(user.getNickName());
        Glide.with(this).load(CdnUrls.toSyncCacheUrl(user.getHeadImg())).into(mIconUserHeadImage);
        Glide.with(this).load(CdnUrls.toSyncCacheUrl(user.getBgiImg())).into(mImageUserBg);
        mTextCinemaName.setText(TextUtils.isEmpty(user.getVideoHallName()) ? "放映厅" : user.getVideoHallName());
        Glide.with(this).load(CdnUrls.toSyncCacheUrl(user.getVideoHallHeadimg())).into(mIconCinema);
        mRedPointViewCinema.setVisibility(UserSession.hasRedPoint() ? View.VISIBLE : View.GONE);
        mLayoutAssignment.setVisibility(user.getTaskCenterSwitchStatus() ? View.VISIBLE : View.GONE);
        mRedUserAssignmentPointView.setVisibility(user.getTaskCenterSwitchStatus() && !UserSession.isTaskRedPointClicked()
                ? View.VISIBLE : View.GONE);
    }

    /**
     * The unread count is the unread private messages plus the unread system pushes.
     */
    public void refreshUnreadCount() {
        final int unreadPushCount = PushMessageUtils.countUnreadPushMessages();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                int count = unreadPushCount;
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        count += conversation.getUnreadMessageCount();
                    }
                }
                showUnreadCount(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showUnreadCount(unreadPushCount);
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    public void showUnreadCount(int count) {
        unreadMessageCount = count;
        mTextViewUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTextViewUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
        showDynamicCorner();
    }

    /**
     * Without an unread number, new posts of followed users show as a dot on the 消息 tab.
     */
    public void showDynamicCorner() {
        mRedNotificationPointView.setVisibility(unreadMessageCount == 0 && unreadDynamicCount > 0 ? View.VISIBLE : View.GONE);
    }

    public void connectIM() {
        Network.getFaceShadowApi().getIMToken(UserSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<String>>(false) {
                    @Override
                    public void onSuccess(HttpResult<String> result) {
                        RongIMClient.connect(result.getData(), new RongIMClient.ConnectCallback() {
                            @Override
                            public void onTokenIncorrect() {
                            }

                            @Override
                            public void onSuccess(String userId) {
                                refreshUnreadCount();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    public void loadUnreadDynamicCorner() {
        Network.getFaceShadowApi().getUnreadDynamicCorner(UserSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<Long>>(false) {
                    @Override
                    public void onSuccess(HttpResult<Long> result) {
                        unreadDynamicCount = result.getData() == null ? 0 : result.getData();
                        showDynamicCorner();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Reports every fix, converted as the nearby people search converts it.
     */
    public void startLocationReport() {
        if (!PermissionChecker.hasLocationPermission(this)) {
            return;
        }
        if (LocationHelper.lastLat != 0.0 && LocationHelper.lastLng != 0.0) {
            updateLocation(LocationHelper.lastLat, LocationHelper.lastLng);
        }
        LocationHelper.startLocation(0, 0, locationCallback = new LocationHelper.LocationCallback() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onLocationChanged(Location location) {
                updateLocation(location.getLatitude(), location.getLongitude());
            }
        });
    }

    public void updateLocation(double latitude, double longitude) {
        double[] xyNew = CoordinateTransform.transform(latitude, longitude);
        HashMap<String, String> options = new HashMap<>();
        options.put("lat", String.valueOf(xyNew[0]));
        options.put("lon", String.valueOf(xyNew[1]));
        Network.getFaceShadowApi().updateLocation(UserSession.getUserId(), options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(false) {
                    @Override
                    public void onSuccess(HttpResult result) {
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadChanged(UnreadCountChangedEvent event) {
        refreshUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationClick(NotificationClickEvent event) {
        refreshUnreadCount();
    }

    /**
     * A push that FaceIntentService stored counts among the unread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushArrived(GeTuiBean geTuiBean) {
        refreshUnreadCount();
    }

    /**
     * -99999 means the followed posts have been seen; other values are new posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicCount(CountEvent event) {
        if (event.getCount() == -99999) {
            unreadDynamicCount = 0;
        } else {
            unreadDynamicCount += event.getCount();
        }
        showDynamicCorner();
    }

    /**
     * Logged out, or the session ended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        finish();
    }

    /**
     * The profile or background changed: fetch it, store it and show it in the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        Network.getFaceShadowApi().getUserDetailsInfo(UserSession.getUserId(), UserSession.getUserId(), new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<UserDetailsInfo>>(false) {
                    @Override
                    public void onSuccess(HttpResult<UserDetailsInfo> result) {
                        User user = UserSession.getUser();
                        user.setNickName(result.getData().getNickName());
                        user.setHeadImg(result.getData().getHeadImg());
                        user.setBgiImg(result.getData().getBgImg());
                        UserSession.saveUser(user);
                        showUserInfo();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * DynamicPublishActivity posts the post and closes: its pictures or video go to OSS here, then
     * it is published. Discarding a rejected post sends one with allowComment set: nothing to publish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicPublish(final DynamicPublish dynamic) {
        if (dynamic.isAllowComment()) {
            return;
        }
        final OssService ossService = new OssService();
        ossService.getOssSTSToken(this, new OssService.OssTokenCallBack() {
            @Override
            public void onGetSuccess() {
                uploadMedia(ossService, dynamic, new ArrayList<String>(), null);
            }

            @Override
            public void onGetFailure() {
                ToastUtils.show("发布失败");
            }
        });
    }

    /**
     * Uploads one file at a time: the pictures in order, or a video's cover and then the video.
     * Publishes when all are stored.
     */
    public void uploadMedia(final OssService ossService, final DynamicPublish dynamic, final ArrayList<String> photos,
                            final HashMap<String, String> video) {
        List<String> paths = dynamic.getPhotoList();
        final boolean isVideo = "3".equals(dynamic.getRemark());
        if (isVideo && video == null) {
            HashMap<String, String> videoInfo = new HashMap<>();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap cover = null;
            try {
                retriever.setDataSource(paths.get(0));
                videoInfo.put("videoWidth", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoInfo.put("videoHeight", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoInfo.put("duration", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                cover = retriever.getFrameAtTime();
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // A video that cannot be read is published without a cover.
            }
            if (cover != null) {
                final String coverKey = OssService.getImageObjectKey();
                videoInfo.put("thumbnailImg", "/" + coverKey);
                ossService.setProgressCallBack(new UploadCallback(ossService, dynamic, photos, videoInfo));
                ossService.asyncPutImage(coverKey, cover);
                return;
            }
            uploadMedia(ossService, dynamic, photos, videoInfo);
            return;
        }
        if (paths == null || photos.size() >= paths.size()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    publishDynamic(dynamic, photos, video);
                }
            });
            return;
        }
        String objectKey = isVideo ? OssService.getVideoObjectKey() : OssService.getImageObjectKey();
        photos.add("/" + objectKey);
        ossService.setProgressCallBack(new UploadCallback(ossService, dynamic, photos, video));
        ossService.asyncPutImage(objectKey, paths.get(photos.size() - 1));
    }

    public class UploadCallback implements OssService.ProgressCallBack {
        public final OssService ossService;
        public final DynamicPublish dynamic;
        public final ArrayList<String> photos;
        public final HashMap<String, String> video;

        public UploadCallback(OssService ossService, DynamicPublish dynamic, ArrayList<String> photos, HashMap<String, String> video) {
            this.ossService = ossService;
            this.dynamic = dynamic;
            this.photos = photos;
            this.video = video;
        }

        @Override
        public void onProgressCallback(int progress) {
        }

        @Override
        public void onUploadSuccess(String objectKey) {
            uploadMedia(ossService, dynamic, photos, video);
        }

        @Override
        public void onUploadFailure(String failure) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("发布失败");
                }
            });
        }
    }

    /**
     * DynamicPublish carries its values under other names: address is the text, remark the post
     * type, type the privacy and topic the city. A post refused for a sensitive word goes back to
     * the editor as illegalDynamic.
     */
    public void publishDynamic(final DynamicPublish dynamic, List<String> photos, HashMap<String, String> video) {
        HashMap<String, String> options = new HashMap<>();
        if (video != null) {
            for (String key : video.keySet()) {
                if (video.get(key) != null) {
                    options.put(key, video.get(key));
                }
            }
        }
        options.put("message", dynamic.getAddress() == null ? "" : dynamic.getAddress());
        options.put("photos", TextUtils.join(",", photos));
        options.put("lat", String.valueOf(dynamic.getLatitude()));
        options.put("lon", String.valueOf(dynamic.getLongitude()));
        if (!TextUtils.isEmpty(dynamic.getTopic())) {
            options.put("city", dynamic.getTopic());
        }
        Network.getFaceShadowApi().publishDynamic(UserSession.getUserId(), dynamic.getRemark(), dynamic.getType(), options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(false) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        ToastUtils.show("发布成功");
                        EventBus.getDefault().post(new RefreshDynamicListEvent());
                    }

                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int errorCode, String msg) {
                        if (reason == ExceptionReason.SENSITIVE_WORD_ERROR) {
                            ToastUtils.show(msg);
                            Intent intent = new Intent(HomeActivity.this, DynamicPublishActivity.class);
                            intent.putExtra("illegalDynamic", dynamic);
                            startActivity(intent);
                        }
                    }
                });
    }
}
