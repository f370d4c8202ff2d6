/*
 * Shows a user's profile page as one RecyclerView. Profile tag rows, a label row, a visitors row
 * and a paged list of that user's dynamics all live in a single UserInfoAdapter, told apart by
 * item type. updateUserDetails is the entry point once the view exists: it rebuilds the header
 * rows and, when isMy is false, starts loadDynamics at page 1. Later pages come from the refresh
 * layout's load-more callback, using the lastIndicate cursor. Row actions from the adapter lead to
 * like, follow, share, menu, delete and report requests, each run on the io scheduler and applied
 * to adapter items on the main thread. EventBus events update the follow flag and single rows, and
 * row video players are paused or released as rows attach and when the view is destroyed.
 */
package app.base.wall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.activities.mine.MyVisitorActivity;
import com.ralrinor.faceshadow.activities.screenhall.ScreenHallActivity;
import com.ralrinor.faceshadow.bean.Tag;
import com.ralrinor.faceshadow.bean.UserDetailsInfo;
import com.ralrinor.faceshadow.bean.UserVisitorInfo;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.common.DynamicPicPreviewActivity;
import com.ralrinor.faceshadow.dao.DynamicInfoDao;
import com.ralrinor.faceshadow.dynamic.DynamicVideoFullScreenActivity;
import com.ralrinor.faceshadow.dynamic.ImageTextDynamicDetailActivity;
import com.ralrinor.faceshadow.dynamic.VideoDynamicDetailActivity;
import com.ralrinor.faceshadow.fragments.mine.UserInfoAdapter;
import com.ralrinor.faceshadow.home.dynamic.DynamicChildContentAdapter;
import com.ralrinor.faceshadow.home.dynamic.DynamicHallData;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.util.log.Logger;
import app.user.UserSession;
import app.location.LocationHelper;
import app.share.BoxRoomController;
import app.share.ShareHelper;
import app.navigation.VideoNavigator;
import app.ui.dialog2.ListDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.util.ToastUtils;
import app.analytics.ActionStore;
import app.event.FocusStateEvent;
import app.event2.DynamicRecord;
import app.event2.MediaRecord;
import app.anim.VideoAutoPlayScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 个人动态
 */
public class UserInfoFragment extends Fragment {
    /**
     * Weak reference to the host activity, taken in onCreate. setupAdapter returns early, leaving
     * adapter unset, when the reference or its referent is null.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Id of the user whose page this is, read from the "param1" argument and compared with the
     * session user to choose own-page behaviour.
     */
    public String userId;

    /**
     * Report request parameters, created once, then cleared and refilled on each showInformDialog
     * call.
     */
    public HashMap<String, String> informParams;
    /**
     * Report reason labels, created on first use; the selected entry's text is sent as the reason.
     */
    public String[] informReasons;
    /**
     * Held so that onDestroyView can remove it from recyclerView.
     */
    public RecyclerView.OnScrollListener scrollListener = null;

    /**
     * Profile tags, cleared and rebuilt by bindDetailTags on every call so that repeated updates
     * do not duplicate entries.
     */
    public List<Tag> tags = new ArrayList<>();

    /**
     * Paging cursor returned with each page and sent back as lastindicate. An empty value sends no
     * cursor, and loadDynamics resets it for page 1.
     */
    public String lastIndicate = "";

    /**
     * Requested page size; a response with fewer items than this is treated as the last page.
     */
    public int pageSize = 20;
    /**
     * Current page, starting at 1. updateUserDetails resets it to 1 and the load-more callback
     * pre-increments it.
     */
    public int pageIndex = 1;


    public View rootView;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;

    // 动态界面适配器
    public UserInfoAdapter adapter;
    // 用户详情
    public UserDetailsInfo userDetails;
    // 用户访客
    public List<UserVisitorInfo> visitors;
    /**
     * Whether the session user follows this user, set from user details or FocusStateEvent; copied
     * onto dynamics opened in photo preview.
     */
    public boolean isFollow;

    /**
     * Creates the fragment with the user id stored under "param1", which onCreate reads back into
     * userId.
     */
    public static UserInfoFragment newInstance(String param1) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("param1");
        }
        // Taken here, before onCreateView runs, so that setupAdapter can reach the activity.
        activityRef = new WeakReference<>(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both views must be found before setupAdapter and setupRefreshLayout run, since both use
        // them directly.
        rootView = inflater.inflate(R.layout.fragment_user_info, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        setupAdapter();
        setupRefreshLayout();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists and unregistered in onDestroyView, so the handlers below
        // run while the adapter's rows exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pausing comes first because it walks recyclerView's visible holders, and the field may
        // be nulled below.
        pauseVideos();
        EventBus.getDefault().unregister(this);
        // recyclerView and scrollListener are released only when a scroll listener was installed.
        if (recyclerView != null) {
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView = null;
                scrollListener = null;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the weak reference so that later code cannot reach the detached activity through
        // it.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        rootView = null;
    }

    /**
     * Keeps isFollow in step with follow changes posted through EventBus, but only for the user
     * shown on this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {
        String userID = event.getUserId();
        if (userId.equals(userID)) {
            isFollow = event.isFocused();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverDynamicUpdate(MediaRecord event) {
        // Only type 8 events are handled; 8 is the value this fragment passes to its detail
        // screens and posts from deleteDynamic.
        if (event.getType() != 8) {
            return;
        }
        // The event's count serves as the adapter position of the changed dynamic; negative values
        // are skipped.
        int position = event.getCount();
        if (position < 0) {
            return;
        }
        DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
        // Passes the event's start time and the row's DynamicInfo to ActionStore.loadDynamic, then
        // rebinds only that row with payload 0x01.
        ActionStore.getInstance(FaceShadowApplication.getAppContext()).loadDynamic(event.getStartTime(), dynamicInfo);
        adapter.notifyItemChanged(position, 0x01);
    }

    /**
     * Builds the adapter and wires every list listener. It needs recyclerView to be set and
     * activityRef filled, and it returns without creating an adapter when the activity is gone.
     */
    public final void setupAdapter() {
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        adapter = new UserInfoAdapter(activity, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setIconClickListener(new UserInfoAdapter.OnIconClickListener() {
            @Override
            public void onIconClick(int position, boolean checkMore) {
                // Handled only when visitors is non-empty and position does not exceed its size,
                // and only when userId is the session user. checkMore opens the full visitor list;
                // otherwise the tapped visitor's home page opens.
                if (visitors != null && visitors.size() > 0 && visitors.size() >= position) {
                    //判断时候是自己访问看别人
                    boolean otherHome = UserSession.isCurrentUser(userId);
                    if (!otherHome) {
                        //是自己访问别人
                        return;
                    }
                    //是别人访问自己

                    if (checkMore) {
                        Intent vii = new Intent(getActivity(), MyVisitorActivity.class);
                        getActivity().startActivity(vii);
                    } else {
                        UserHomePageActivity.start(getActivity(), visitors.get(position).getUserId());
                    }
                }
            }
        });
        // Both setup calls below rely on adapter and recyclerView already being set.
        setupAdapterListener();

        setupRecyclerListeners();

        // Whenever the list scrolls with a non-zero translationY, the translation is reset to 0; a
        // zero value is left as it is.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                Logger.log("initRefreshLayout--:" + recyclerView.getTranslationY());
                if (recyclerView.getTranslationY() == 0.0f) {
                } else {
                    recyclerView.setTranslationY(0.0f);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Routes every row action from the adapter. Positions are adapter positions, so header rows
     * count toward them.
     */
    public final void setupAdapterListener() {
        adapter.setListener(new DynamicChildContentAdapter.DynamicActionListener() {

            @Override
            public void onItemClick(int position) {
                if (getActivity() == null) {
                    return;
                }
                // Dispatches on type: "3" is a video, "5" does nothing, "6" joins a box room, and
                // any other value opens the image-text detail screen.
                DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
                String dynamicType = dynamicInfo.getDynamicType();
                if (dynamicType.equals("3")) { //视频动态
                    //进入详情
                    DynamicChildContentAdapter.VideoDynamicHolder viewHolder = (DynamicChildContentAdapter.VideoDynamicHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    Jzvd jzvd = viewHolder.mVideoplayer;
                    int currentScreen = jzvd.currentState;
                    int playMode = 1;
                    // A player still in its normal state is started before its current state is
                    // read and passed to the detail screen with play mode 1.
                    if (currentScreen == (Jzvd.STATE_NORMAL)) {
                        jzvd.startVideo();
                    }
                    // The shared texture view is detached from this row before the detail screen
                    // launches, and the row's player is reset to its normal state afterwards.
                    viewHolder.mVideoplayer.textureViewContainer.removeView(JZMediaManager.textureView);
                    VideoDynamicDetailActivity.start(getActivity(), dynamicInfo.getId(), "4"
                            , position, 8, dynamicInfo, viewHolder.mVideoplayer.currentState, (playMode));
                    viewHolder.mVideoplayer.onStateNormal();
                } else if (dynamicType.equals("5")) { // 直播（原线下）
                } else if (dynamicType.equals("6")) { // 包厢
                    // The box id is narrowed to int for joinBoxRoom.
                    BoxRoomController.INSTANCE.joinBoxRoom((int) dynamicInfo.getBoxId(), UserInfoFragment.this.getContext());
                } else {
                    //文字图片动态
                    // 进入文本内容详情
                    ImageTextDynamicDetailActivity.launch(UserInfoFragment.this.getActivity(), dynamicInfo.getId(),
                            "4", position, 8);
                }
            }

            @Override
            public void onLikeChanged(int position, boolean like) {
                toggleLike(position, like);
            }

            @Override
            public void onShareClick(int position) {
                // onShareStart increments the share count locally. It re-reads the item at
                // position and checks its type before changing it, then rebinds that row with
                // payload 0x01.
                ShareHelper.showDynamicShareDialog((DynamicInfo) adapter.getItem(position),
                        getActivity(), new ShareHelper.ShareCallback() {
                            @Override
                            public void onShareStart(int index) {
                                Object object = adapter.getItem(position);
                                if (object instanceof DynamicInfo) {
                                    DynamicInfo curDynamic =
                                            (DynamicInfo) object;
                                    curDynamic.setShareCount(curDynamic.getShareCount() + 1);
                                    adapter.notifyItemChanged(position, 0x01);
                                }
                            }

                            @Override
                            public void onShareError(int index, String err) {

                            }
                        });
            }

            @Override
            public void onMoreClick(int position) {
                showMenu(position);
            }

            @Override
            public void onPhotoClick(DynamicInfo detailInfo, int position, int index) {
                // The page's follow flag is copied onto the dynamic before it is handed to the
                // preview screen.
                detailInfo.setIsFollow(isFollow);
                DynamicPicPreviewActivity.start(getActivity(), detailInfo, position,
                        "4", false, index, 8);
            }

            @Override
            public void onVideoFullScreen(int position) {
                //全屏播放
                DynamicChildContentAdapter.VideoDynamicHolder viewHolder = (DynamicChildContentAdapter.VideoDynamicHolder) recyclerView.findViewHolderForAdapterPosition(position);
                // Same hand-off as a video row click, but the player is not started first.
                viewHolder.mVideoplayer.textureViewContainer.removeView(JZMediaManager.textureView);
                DynamicVideoFullScreenActivity.launchDetail(UserInfoFragment.this.getActivity(),
                        (DynamicInfo) adapter.getItem(position), viewHolder.mVideoplayer.currentState, 1,
                        position, "4", 8);
                viewHolder.mVideoplayer.onStateNormal();
            }

            @Override
            public void onVideoShare(int shareType, int position) {
                // Shares directly to the channel given by shareType, with the same local
                // share-count increment as onShareClick.
                ShareHelper.shareDynamicToChannel((DynamicInfo) adapter.getItem(position), UserInfoFragment.this.getActivity(),
                        new ShareHelper.ShareCallback() {
                            @Override
                            public void onShareStart(int index) {
                                Object object = adapter.getItem(position);
                                if (object instanceof DynamicInfo) {
                                    DynamicInfo curDynamic =
                                            (DynamicInfo) object;
                                    curDynamic.setShareCount(curDynamic.getShareCount() + 1);
                                    adapter.notifyItemChanged(position, 0x01);
                                }
                            }

                            @Override
                            public void onShareError(int index, String err) {

                            }
                        }, shareType);
            }

            @Override
            public void onOpenRoomClick(DynamicInfo dynamicInfo) {
                VideoHallInfo videoHallInfo = new VideoHallInfo();
                videoHallInfo.setId(dynamicInfo.getVId());
                videoHallInfo.setTitle(dynamicInfo.getTitle());
                // The first photo becomes the cover, so getPhotos must hold at least one entry.
                videoHallInfo.setCoverPic(dynamicInfo.getPhotos().get(0));
                videoHallInfo.setVideoKind(dynamicInfo.getVideoKind());
                videoHallInfo.setNickName(dynamicInfo.getNickName());
                ArrayList<VideoHallInfo> list = new ArrayList<>();
                list.add(videoHallInfo);
                // Opens the room with a one-item list, 2 and 0 as the next arguments, and a
                // bottom-enter animation.
                VideoNavigator.openMovieRoom(UserInfoFragment.this.getActivity(), list, 2, 0, R.anim.anim_from_bottom_enter);
            }

            @Override
            public void onHeadClick(DynamicInfo dynamicInfo) {
                // Only type "5" dynamics react to a head tap: ScreenHallActivity opens with the
                // author's id under toUserId inside the activity_bundle extra.
                if (dynamicInfo.getDynamicType().equals("5")) {   //线下直播
                    Bundle bundle = new Bundle();
                    bundle.putString("toUserId", dynamicInfo.getUserId());
                    Intent intent = new Intent(getActivity(), ScreenHallActivity.class);
                    intent.putExtra("activity_bundle", bundle);
                    startActivity(intent);
                }
            }
        });
    }

    public final void setupRefreshLayout() {
        // Refresh and load-more both start disabled; loadDynamics turns load-more on only after
        // receiving a full page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pre-increments the field, so the first load-more after page 1 asks for page 2
                // and leaves pageIndex at 2.
                loadDynamics(++pageIndex, "1");
            }
        });
    }

    public final void setupRecyclerListeners() {
        //个人用首页
        //进入主页后列表移动时暂停视频播放
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // Rows without a player view are skipped.
                Jzvd jzvd = view.findViewById(R.id.videoplayer);
                if (jzvd != null) {
                    try {
                        // When a newly attached row holds a player that is not in its normal
                        // state, a current player exists, and the row's source contains the
                        // currently playing URL, all videos are released. Exceptions from these
                        // checks are ignored.
                        if (jzvd.currentState != Jzvd.STATE_NORMAL &&
                                JzvdMgr.getCurrentJzvd() != null &&
                                jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())
                        ) {
                            Jzvd.releaseAllVideos();
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
        // Added alongside the translation-reset listener that setupAdapter installs.
        recyclerView.addOnScrollListener(new VideoAutoPlayScrollListener());
    }

    /**
     * Requests one page of this user's dynamics. The pageIndex parameter only controls the cursor
     * reset; onSuccess checks the field of the same name to decide on the header row.
     */
    public final void loadDynamics(final int pageIndex, final String type) {
        if (pageIndex == 1) {
            lastIndicate = "";
        }
        String token = UserSession.getToken();
        HashMap<String, String> map = new HashMap<>();
        // Location is sent only when both coordinates are non-zero; for example, lat 0 with lon
        // 120 sends neither.
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double longitude = location.getLon();
        double latitude = location.getLat();
        if (longitude != 0 && latitude != 0) {
            map.put("lat", String.valueOf(latitude));
            map.put("lon", String.valueOf(longitude));
        }
        // Later pages carry the cursor from the previous response; page 1 sends none because the
        // cursor was cleared above.
        if (!TextUtils.isEmpty(lastIndicate)) {
            map.put("lastindicate", lastIndicate);
        }
        Network.getFaceShadowApi().getMyDynamics(token, userId, String.valueOf(pageSize), type, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicHallData>>(this.getActivity()) {
                    @Override
                    public void onSuccess(HttpResult<DynamicHallData> result) {

                        // getData and getInfos are used without null checks, so a successful
                        // result must carry a list.
                        List<DynamicInfo> dynamicInfoList = result.getData().getInfos();

                        // On the first page a header row goes in before the dynamics: type 15 when
                        // the page has items, type 11 when it is empty.
                        if (UserInfoFragment.this.pageIndex == 1) {
                            //第一页加header
                            if (dynamicInfoList.size() > 0) {
                                adapter.addItem(new Object(), 15);
                            } else {
                                adapter.addItem(new Object(), 11);
                            }
                        }

                        adapter.addDynamicInfos(dynamicInfoList);
                        lastIndicate = result.getData().getLastindicate();
                        // With pageSize 20, a page of 20 enables load-more. A page of 7 disables
                        // it and, if the adapter holds dynamics, appends a type 521 row after
                        // them.
                        refreshLayout.setEnableLoadMore(dynamicInfoList.size() >= pageSize);
                        if (dynamicInfoList.size() < pageSize) {
                            if (adapter.hasDynamicItems()) {
                                adapter.addItem(new Object(), 521);
                            }
                        }
                        // The fetched page is also saved to ActionStore before the list is
                        // redrawn.
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamics(dynamicInfoList);

                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailed() {
                        // On failure the list is still redrawn and the load-more indicator
                        // finishes as failed.
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore(false);
                    }

                });
    }

    /**
     * Pauses each visible row whose player is playing by clicking its start button and then its
     * texture container, so the player's own click handling changes its state. Rows without a
     * holder or player are skipped, and exceptions are ignored.
     */
    public void pauseVideos() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Visible positions are inclusive at both ends.
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                RecyclerView.ViewHolder hd = recyclerView.findViewHolderForAdapterPosition(i);
                if (hd == null) continue;
                if (hd.itemView == null) continue;
                Jzvd jzvd = hd.itemView.findViewById(R.id.videoplayer);
                if (jzvd == null) continue;
                try {
                    int curState = jzvd.currentState;
                    if (curState == Jzvd.CURRENT_STATE_PLAYING) {
                        jzvd.startButton.performClick();
                        jzvd.textureViewContainer.performClick();
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Applies a user-details result to the header rows and follow flag. It returns without changes
     * when the details are null or the view has not been created.
     */
    public void updateUserDetails(UserDetailsInfo userDetailsInfo, boolean isMy) {
        this.userDetails = userDetailsInfo;
        if (userDetailsInfo == null || rootView == null) {
            return;
        }
        this.isFollow = userDetailsInfo.getIsFollow();
        String userLabel = userDetailsInfo.getUserLabel();
        // The visitors row shows on the user's own page, once someone has visited it.
        if (UserSession.isCurrentUser(userId)) {
            // Visitors are read only on the session user's own page; on other pages the field
            // keeps its earlier value.
            visitors = userDetailsInfo.getVisitorsInfo();
        }
        boolean showVisitors = visitors != null && visitors.size() > 0;
        // With isMy set, header rows are refreshed in place. Rows of types 12, 13 and 14 are
        // removed, then each insert goes to index 0, so the top order ends up as tags, label,
        // visitors, followed by the rows already present; dynamics are not reloaded.
        if (isMy) {
            adapter.removeItemsOfType(12);
            adapter.removeItemsOfType(13);
            adapter.removeItemsOfType(14);
            if (showVisitors) {
                adapter.insertTypedItem(0, visitors, 13);
            }
            if (!TextUtils.isEmpty(userLabel)) {
                adapter.insertTypedItem(0, userLabel, 14);
            }
            bindDetailTags(userDetailsInfo, true);
            adapter.notifyDataSetChanged();
            return;
        }

        // Otherwise the list is rebuilt from empty by appending tags, label and visitors in the
        // same order.
        adapter.clearItems();
        bindDetailTags(userDetailsInfo, false);
        if (!TextUtils.isEmpty(userLabel)) {
            adapter.addItem(userLabel, 14);
        }
        if (showVisitors) {
            adapter.addItem(visitors, 13);
        }
        adapter.notifyDataSetChanged();

        // A user with no dynamics gets a type 11 row and no request; otherwise page 1 loads, and
        // its response adds its own header row.
        if (userDetailsInfo.getDynamicCount() <= 0) {
            adapter.addItem(new Object(), 11);
            adapter.notifyDataSetChanged();
        } else {
            pageIndex = 1;
            loadDynamics(pageIndex, "1");
        }
    }

    /**
     * Fills tags with one entry per non-empty field, in a fixed order, then places them as type 12
     * rows.
     */
    public final void bindDetailTags(UserDetailsInfo userDetailsInfo, boolean isMy) {
        tags.clear();
        String individualResume = userDetailsInfo.getIndividualResume();
        if (!TextUtils.isEmpty(individualResume)) {
            addTag("签名", individualResume);
        }

        String sex = userDetailsInfo.getSex();
        if (!TextUtils.isEmpty(sex)) {
            // Any non-empty value other than "2" is shown as male.
            sex = sex.equals("2") ? "女" : "男";
            addTag("性别", sex);
        }
        // getAge is unboxed here, so a null age would throw; only positive ages produce a tag.
        Integer age = userDetailsInfo.getAge();
        if (age > 0 && !TextUtils.isEmpty(String.valueOf(age))) {
            addTag("年龄", String.valueOf(age));
        }

        String livePlace = userDetailsInfo.getLiveplace();
        if (!TextUtils.isEmpty(livePlace)) {
            addTag("所在地", livePlace);
        }

        String constellation = userDetailsInfo.getConstellation();
        if (!TextUtils.isEmpty(constellation)) {
            addTag("星座", constellation);
        }

        String emotion = userDetailsInfo.getEmotion();
        if (!TextUtils.isEmpty(emotion)) {
            // Codes "1" to "12" map to fixed labels. Any other non-empty code maps to an empty
            // string, and the tag is still added.
            emotion = emotion
                    .equals("1") ? "保密" : emotion.equals("2") ? "单身" : emotion.equals("3") ? "恋爱中" :
                    emotion.equals("4") ? "恋爱中，但保留交友空间" : emotion.equals("5") ? "多人恋爱中，比较复杂" : emotion
                            .equals("6") ? "已订婚" : emotion.equals("7") ? "已婚" : emotion.equals("8") ? "有同居伴侣 " : emotion
                            .equals("9") ? "分居" : emotion.equals("10") ? "离异" : emotion.equals("11") ? "同性" :
                            emotion .equals("12") ? "丧偶" : "";
            addTag("情感状态", emotion);
        }

        String profession = userDetailsInfo.getProfession();
        if (!TextUtils.isEmpty(profession)) {
            addTag("职业", profession);
        }

        String hometown = userDetailsInfo.getBirthplace();
        if (!TextUtils.isEmpty(hometown)) {
            addTag("家乡", hometown);
        }

        String faceShadowNo = userDetailsInfo.getUserId();
        if (!TextUtils.isEmpty(faceShadowNo)) {
            addTag("脸影号", faceShadowNo);
        }

        // On the own page, inserting from the last tag to the first at index 0 keeps tag order
        // above the existing rows: with tags A, B, C, C goes in, then B above it, then A, giving
        // A, B, C. Other users' pages append the tags in order.
        if (isMy) {
            for(int i = tags.size()-1; i >= 0; i--) {
                adapter.insertTypedItem(0, tags.get(i), 12);
            }
        } else {
            adapter.addItems(tags, 12);
        }
    }

    /**
     * Appends a full-width colon to the title, so "性别" becomes "性别：".
     */
    public final void addTag(String title, String content) {
        tags.add(new Tag(title + "：", content));
    }

    public void setFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    // 更新关注
    public final void toggleFollow(int position) {
        // The row at position must be a DynamicInfo; the cast is unchecked.
        DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
        String token = UserSession.getToken();
        // Sends "1" when the dynamic's author is not yet followed and "2" when already followed.
        String followType = dynamicInfo.getIsFollow() == false ? "1" : "2";
        // The loading dialog is dismissed on success, on failure and on handled errors.
        NonCancelableLoadingDialog.showInstance(getContext());
        Network
                .getFaceShadowApi()
                .addFollow(token, dynamicInfo.getUserId(), followType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        NonCancelableLoadingDialog.dismissInstance();
                        // On success the item at position is re-read, its follow flag is flipped,
                        // and that row is rebound.
                        Object object = adapter.getItem(position);
                        DynamicInfo curDyaminc = (DynamicInfo) object;

                        if (curDyaminc.getIsFollow()) {
                            //切换为 "未关注"
                            curDyaminc.setIsFollow(false);
                        } else {
                            //切换为 "已关注"
                            curDyaminc.setIsFollow(true);
                        }
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
                        // Code 414 marks the captured dynamic as followed and 415 as not followed;
                        // neither rebinds the row.
                        if(code == 414){
                            dynamicInfo.setIsFollow(true);
                        }else if(code == 415){
                            dynamicInfo.setIsFollow(false);
                        }
                        NonCancelableLoadingDialog.dismissInstance();
                    }
                });
    }

    //更新点赞
    public final void updateLike(boolean isLiked, int position) {
        // Flips the like flag of the row at position and moves its count by one. isLiked true with
        // likedCount 5 becomes not liked with 4; false with 5 becomes liked with 6.
        DynamicInfo curDyaminc = (DynamicInfo) adapter.getItem(position);
        if (isLiked) {
            //切换为 "点赞"
            curDyaminc.setIsLike(false);
            //点赞数-1
            curDyaminc.setLikedCount(curDyaminc.getLikedCount() - 1);
        } else {
            //切换为 "取消点赞"
            curDyaminc.setIsLike(true);
            //点赞数+1
            curDyaminc.setLikedCount(curDyaminc.getLikedCount() + 1);
        }
        adapter.notifyItemChanged(position);
    }

    // 修改点赞
    public final void toggleLike(final int position, final boolean isLiked) {
        // Sends the like request for the dynamic at position; isLiked is passed unchanged to
        // updateLike if the request fails.
        String token = UserSession.getToken();
        CurrentLocation Location = LocationHelper.getCurrentLocation();
        double longitude = Location.getLon();
        double latitude = Location.getLat();
        HashMap hashMap = new HashMap<String, String>();
        // Coordinates are sent only when neither is 0.0, the same rule loadDynamics uses.
        if (!(latitude == 0.0 || longitude == 0.0)) {
            hashMap.put("lat", String.valueOf(latitude));
            hashMap.put("lon", String.valueOf(longitude));
        }
        final DynamicInfo curDynamic = (DynamicInfo) adapter.getItem(position);
        Network
                .getFaceShadowApi()
                .likeThisDynamicOrComment(
                        token,
                        "2",
                        curDynamic.getId(),
                        curDynamic.getUserId(),
                        "1",
                        "0",
                        hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    // Success leaves the row as it is. On failure updateLike flips the row using
                    // the original isLiked, and the dynamic is saved to ActionStore.
                    @Override
                    public void onSuccess(HttpResult result) {
                    }

                    @Override
                    public void onFailed() {
                        updateLike(isLiked, position);
                        //存库
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamic(curDynamic);
                    }
                });
    }

    /**
     * Rows that are not dynamics, such as the plain header objects, get no menu.
     */
    public final void showMenu(final int position) {
        Object object = adapter.getItem(position);
        if (!(object instanceof DynamicInfo)) {
            return;
        }
        final DynamicInfo dynamicInfo = (DynamicInfo) object;

        List<String> menuList = new ArrayList<>();
        // Own dynamics offer only delete; followed authors offer report and unfollow; others offer
        // only report. DynamicMenuListener matches these labels by their text.
        if (UserSession.isCurrentUser(dynamicInfo.getUserId())) {//自己的动态
            menuList.add("删除");
        } else if (dynamicInfo.getIsFollow()) {
            //已经关注他
            menuList.add("举报");
            menuList.add("停止关注");
        } else {
            //还没关注他
            menuList.add("举报");
        }
        String[] items = new String[menuList.size()];
        menuList.toArray(items);
        final ListDialog listDialog = new ListDialog(getActivity(), items);
        listDialog.show();
        // The listener carries the items, the dynamic and the position so that the chosen action
        // applies to that row.
        listDialog.setItemListener(new DynamicMenuListener(this,items,dynamicInfo,position));
    }

    /**
     * Deletes a dynamic on the server and, on success, from the list, ActionStore and the local
     * greenDAO table, then posts a type 8 DynamicRecord.
     */
    public final void deleteDynamic(final String dynamicId, final int position) {
        String token = UserSession.getToken();
        Network
                .getFaceShadowApi()
                .delDynamic(token, dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // Uses the position captured when the menu opened; the whole list is
                        // redrawn after the removal.
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();
                        //数据(包括内存/db)删除
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).deleteDynamic(Long.parseLong(dynamicId));
                        AbstractDao dao = FaceShadowApplication.daoSession.getDynamicInfoDao();
                        QueryBuilder dynamicInfoDaoQueryBuilder = dao.queryBuilder();
                        // Looks up the stored row by id and deletes it only when one exists.
                        dynamicInfoDaoQueryBuilder.where(DynamicInfoDao.Properties.Id.eq(dynamicId));
                        DynamicInfo theDynamic =
                                (DynamicInfo) dynamicInfoDaoQueryBuilder.build().unique();
                        if (theDynamic != null)
                            dao.delete(theDynamic);

                        // Posts the deleted id with -1 so that EventBus subscribers can react to
                        // the removal.
                        EventBus.getDefault().post(new DynamicRecord(8, Long.parseLong(dynamicId), -1));
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }

    /**
     * Opens the anonymous report dialog for one dynamic and sends the chosen reason with the
     * author and dynamic ids.
     */
    public final void showInformDialog(String informUserId, String dynamicId) {
        if (informParams == null) {
            informParams = new HashMap<>();
        }
        informParams.clear();
        if (informReasons == null) {
            informReasons = new String[] {"辱骂攻击", "色情骚扰", "诈骗钱财", "酒托饭托", "垃圾广告", "血腥暴力", "违法行为"};
        }
        // The parameters stay on the field until a reason is picked, after the dialog is shown.
        informParams.put("informUserId", informUserId);
        informParams.put("dynamicId", dynamicId);
        ListDialog informDialog = new ListDialog(getActivity(), informReasons, true, "匿名举报");
        informDialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // Sends the reason text at index with "1" as the second argument; success shows a
                // thank-you toast.
                Network
                        .getFaceShadowApi()
                        .informAgainst(UserSession.getToken(), String.valueOf(1), informReasons[index], informParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                            @Override
                            public void onSuccess(HttpResult result) {
                                ToastUtils.show("感谢您的举报");
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            }
        });
        informDialog.show();
    }

}
