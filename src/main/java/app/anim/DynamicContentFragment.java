/*
 * Shows one tab of a dynamics feed, where the tab title picks the request type: "关注" is 2, "新鲜" is
 * 1 and "附近" is 3. The view is inflated once and held through a weak reference, so later
 * onCreateView calls return it with its list intact. loadDynamics pages through server results
 * with the lastindicate cursor from each response, and page 1 resets that cursor. Type 1 also
 * shows the local DAO cache first and rewrites it from each fresh first page. EventBus events from
 * other screens edit the list in place. DynamicItemListener turns row actions into calls back into
 * the like, follow, report and delete methods here.
 */
package app.anim;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshFooter;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshHeader;
import com.ralrinor.faceshadow.dao.DynamicInfoDao;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.location.LocationHelper;
import app.user.UserSession;
import app.ui.dialog.SpacingDecoration;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ListDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.ui.dialog2.SureDialog;
import app.util.DensityUtils;
import app.util.ListUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;
import app.analytics.ActionStore;
import app.event.CountEvent;
import app.event.FocusStateEvent;
import app.event.RefreshDynamicListEvent;
import app.event2.DynamicRecord;
import app.event2.MediaRecord;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.core.content.ContextCompat;

/**
 * 动态中各个标签对应的内容页面
 *
 */
public class DynamicContentFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Request type sent to the server and parsed with Integer.parseInt for the adapter, so it must
     * stay a numeric string; titles other than the three known ones keep the default "1".
     */
    public String type = "1";
    public LinearLayoutManager layoutManager;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page of the last request; a load-more increments it, and pull-to-refresh, a visible-tab
     * reload and refreshDynamicList set it back to 1.
     */
    public int page = 1;
    public DynamicChildContentAdapter adapter;
    public String title;
    /**
     * Paging cursor from the last response. It is empty before the first page and after a page-1
     * reset. An empty cursor in a response means there are no more pages.
     */
    public String lastIndicate = "";
    /**
     * Report reasons, created on first use; the index picked in the list dialog selects the reason
     * string that is sent.
     */
    public String[] informReasons;
    /**
     * Ids for the report request, reused and cleared on every showInformDialog call.
     */
    public HashMap<String, String> informParams;
    /**
     * Set by the first location fix after permission is granted, so that only this first fix
     * triggers a reload.
     */
    public boolean locationRequested;
    public LocationHelper.LocationCallback locationListener;
    public WeakReference<Activity> activityRef;
    /**
     * Keeps the inflated view so a recreated view hierarchy can reuse it; onDetach clears it, so
     * the next onCreateView inflates afresh.
     */
    public WeakReference<View> viewRef;
    /**
     * Last value passed to setUserVisibleHint, checked in onCreateView because the tab can become
     * visible before its view exists.
     */
    public boolean userVisible;
    /**
     * Set when loadDynamics starts; both visibility-triggered loads skip while it is true.
     */
    public boolean isLoading;
    public boolean viewCreated;
    public HashMap<String, String> requestParams = new HashMap<>();

    /**
     * The title goes into the arguments bundle so onCreate can read it, including after the
     * framework recreates the fragment.
     */
    public static DynamicContentFragment newInstance(String title) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        DynamicContentFragment fragment = new DynamicContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public DynamicContentFragment() {
        UserSession.getUserId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Maps the tab title to the request type; getTabIndex numbers the same titles differently.
        title = getArguments().getString("title");
        if ("关注".equals(title)) {
            type = "2";
        } else if ("新鲜".equals(title)) {
            type = "1";
        } else if ("附近".equals(title)) {
            type = "3";
        }
        // Weak reference so callbacks and item handlers can check whether the activity is still
        // there; onDetach clears it.
        activityRef = new WeakReference<>(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view can have only one parent, so the kept view is removed from its old container
        // before it is returned, with no reinitialisation.
        if (viewRef != null && viewRef.get() != null) {
            View view = viewRef.get();
            ViewGroup parent = ((ViewGroup) view.getParent());
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }

        // initViews depends on viewRef, so viewRef must be set before it runs.
        View view = inflater.inflate(R.layout.frag_dynamic_inner, container, false);
        viewRef = new WeakReference<>(view);
        initViews();
        viewCreated = true;
        // Only the fresh tab has a local cache, and it is shown before the network answers.
        if (type.equals("1")) {
            loadCachedDynamics();
        }
        // If the tab became visible before the view existed, setUserVisibleHint could not load
        // because viewCreated was false, so the first page loads here.
        if (userVisible && !isLoading) {
            if (type.equals("1")) {
                // Only the fresh tab shows the blocking loading dialog on this path.
                NonCancelableLoadingDialog.showInstance(getContext());
                page = 1;
                loadDynamics(1);
            } else {
                page = 1;
                loadDynamics(1);
            }

        }
        return view;
    }

    /**
     * Order matters: initRecyclerView creates the adapter, and initItemListener and
     * loadCachedDynamics both use it.
     */
    public final void initViews() {
        initRefreshLayout();
        initRecyclerView();
        initItemListener();
    }

    /**
     * Reads every cached DynamicInfo row from the DAO, which holds the last fresh first page saved
     * by loadDynamics.
     */
    public final void loadCachedDynamics() {

        List<DynamicInfo> cachedDynamics = FaceShadowApplication.daoSession.getDynamicInfoDao().loadAll();
        // An empty cache calls showEmptyView, which adds nothing for type 1, so the fresh tab then
        // stays blank until the network answers.
        if (cachedDynamics != null && cachedDynamics.size() > 0) {
            adapter.addDynamicInfos(cachedDynamics);
            adapter.notifyDataSetChanged();
        } else {
            showEmptyView();
        }
    }

    /**
     * The listener keeps this fragment so that adapter callbacks can reach its methods and fields.
     */
    public final void initItemListener() {
        adapter.setListener(new DynamicItemListener(this));
    }

    public final void initRecyclerView() {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        recyclerView = view.findViewById(R.id.rv_circle_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the type as an int, for example "3" becomes 3 on the nearby tab.
        adapter = new DynamicChildContentAdapter(getActivity(), Integer.parseInt(type));
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(getContext(), 3.0F)));
        recyclerView.setAdapter(adapter);

        // Watches rows as they attach so the player sharing the current media URL can be released.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view1) {
                Jzvd jzvdStd = view1.findViewById(R.id.videoplayer);
                if (jzvdStd != null) {
                    try {
                        // If the attaching row's player holds the URL that the media manager is
                        // playing, all videos are released. Any exception from this check is
                        // ignored so that attaching continues.
                        if (jzvdStd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                            Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                            if (currentJzvd != null) {
                                Jzvd.releaseAllVideos();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        recyclerView.addOnScrollListener(new VideoAutoPlayScrollListener());

    }

    public final void initRefreshLayout() {
        View view = viewRef.get();
        if (view == null) {
            return;
        }

        refreshLayout = view.findViewById(R.id.refreshLayout);

        SimpleRefreshHeader simpleRefreshHeader = new SimpleRefreshHeader(getActivity());
        SimpleRefreshFooter simpleRefreshFooter = new SimpleRefreshFooter(getActivity());
        refreshLayout.setRefreshHeader(simpleRefreshHeader);
        refreshLayout.setRefreshFooter(simpleRefreshFooter);

        // Load-more stays off until a pull-to-refresh or a successful page enables it.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1 and turns load-more back on.
                page = 1;
                loadDynamics(page);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is incremented before the request; loadDynamics sends the stored
                // cursor, not the page number.
                page++;
                loadDynamics(page);
            }
        });
    }


    /**
     * Fetches one page of 20 for this tab. Page 1 replaces the list, and later pages append using
     * lastIndicate. The nearby tab's first page needs a network connection, location permission
     * and a non-zero location before any request is sent.
     */
    public final void loadDynamics(int page) {

        isLoading = true;

        String id = UserSession.getUserId();

        // Page 1 clears the cursor so the server returns results from the start.
        if (1 == page) {
            lastIndicate = "";
        }

        requestParams.clear();

        // Location is read on every call, and a zero latitude or longitude is treated as having no
        // fix.
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lat = currentLocation.getLat();
        double lon = currentLocation.getLon();

        // The refresh spinner stops at once here because this path may return before any request
        // is sent.
        if (type.equals("3") && page == 1) {
            refreshLayout.finishRefresh();
            // Offline: existing items are kept, the placeholder appears only when the list has no
            // dynamic items, and a toast explains why.
            if (!NetworkUtils.isConnected()) {
                NonCancelableLoadingDialog.dismissInstance();
                if (!adapter.hasDynamicItems()) {
                    adapter.clearItems();
                    showEmptyView();
                    adapter.notifyDataSetChanged();
                }
                showToast("网络连接错误");
                return;
            }

            // The list is cleared and the placeholder added before the permission and location
            // checks, so an early return leaves the empty state showing.
            adapter.clearItems();
            showEmptyView();
            // Request code 111 is the one that onRequestPermissionsResult matches to start
            // location updates and reload.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                NonCancelableLoadingDialog.dismissInstance();
                adapter.notifyDataSetChanged();
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 111);
                return;
            } else if (lat == 0 || lon == 0) {
                NonCancelableLoadingDialog.dismissInstance();
                adapter.notifyDataSetChanged();
                new SureDialog(getActivity())
                        .showMessage("暂无定位数据，请检查定位服务是否可用");
                return;
            }
        }
        // Coordinates are sent on every tab whenever both are non-zero.
        if (lon != 0 && lat != 0) {
            requestParams.put("lat", String.valueOf(lat));
            requestParams.put("lon", String.valueOf(lon));
        }

        if (!TextUtils.isEmpty(lastIndicate)) {
            requestParams.put("lastindicate", lastIndicate);
        }
        // The request runs on the io scheduler and the callbacks run on the main thread. Inside
        // the callbacks, page is this method's parameter, not the field.
        Network.getFaceShadowApi().dynamicHall(id, type, "20", requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicHallData>>(getActivity()) {
                    @Override
                    public void onFailed() {
                        // Passing false marks both refresh and load-more as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);

                        // After a failure, rows already shown stay, and the placeholder appears
                        // only when no dynamic item is left.
                        if (!adapter.hasDynamicItems()) {
                            adapter.clearItems();
                            showEmptyView();
                            adapter.notifyDataSetChanged();
                        }

                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onSuccess(HttpResult<DynamicHallData> result) {
                        NonCancelableLoadingDialog.dismissInstance();
                        List<DynamicInfo> dynamicInfos = result.getData().getInfos();
                        // A first page replaces the list, for example after a pull-to-refresh.
                        if (page == 1) {
                            adapter.clearItems();
                            // The fresh tab's cache is replaced entirely, with deleteAll followed
                            // by saveInTx, so it holds only the newest non-empty first page; an
                            // empty result leaves the old cache untouched.
                            if (type.equals("1") && ListUtils.isNotEmpty(dynamicInfos)) {

                                AbstractDao dynamicInfoDao = FaceShadowApplication.daoSession.getDynamicInfoDao();
                                dynamicInfoDao.deleteAll();
                                dynamicInfoDao.saveInTx(dynamicInfos);

                            }
                        }

                        // Each first-page load of the followed tab posts a CountEvent with the
                        // fixed value -99999.
                        if (type.equals("2") && (page == 1)) {
                            EventBus.getDefault().post(new CountEvent(-99999));
                        }

                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamics(dynamicInfos);

                        adapter.addDynamicInfos(dynamicInfos);

                        refreshLayout.setEnableLoadMore(true);

                        // An empty cursor ends paging: load-more is turned off, and either an end
                        // item of view type 521 is appended or, if no dynamic items exist, the
                        // placeholder is shown.
                        if (TextUtils.isEmpty(result.getData().getLastindicate())) {
                            //重新下拉更新数据
                            refreshLayout.setEnableLoadMore(false);
                            if (adapter.hasDynamicItems()) {
                                adapter.addItem(new Object(), 521);
                            } else {
                                adapter.clearItems();
                                showEmptyView();
                            }

                        } else {
                            // For example, a response with cursor "abc" makes the next load-more
                            // send lastindicate=abc.
                            lastIndicate = result.getData().getLastindicate();

                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        adapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * Adds a view-type-522 placeholder for the nearby and followed tabs only; the fresh tab gets
     * none. Callers must notify the adapter themselves.
     */
    public final void showEmptyView() {
        if (type.equals("3")) {
            adapter.addItem(new EmptyViewModel(R.mipmap.icon_focus_empty, "附近没有人发动态，刷新试试吧", 110), 522);
        } else if (type.equals("2")) {
            adapter.addItem(new EmptyViewModel(R.mipmap.icon_focus_empty, "关注的人更新动态会出现在这里", 110), 522);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.debug("ContentFragment", title + "-ContentFragment---->onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug("ContentFragment", title + "-ContentFragment---->onPause");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("ContentFragment", title + "-ContentFragment---->onDestroyView");

        // Pairs with the registration in onActivityCreated so that each view lifetime registers
        // once.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // From here on, the @Subscribe methods below receive events on the main thread.
        EventBus.getDefault().register(this);

    }

    /**
     * Opens the anonymous report list for one dynamic. The chosen reason is sent with the ids, a
     * thank-you toast follows on success, and nothing is shown on failure.
     */
    public final void showInformDialog(final String dynamicId, final String informUserId) {
        if (informParams == null) {
            informParams = new HashMap<>();
        }

        // Clearing the shared map keeps ids from an earlier report out of this request.
        informParams.clear();

        if (informReasons == null) {
            informReasons = new String[]{"辱骂攻击", "色情骚扰", "诈骗钱财", "酒托饭托", "垃圾广告", "血腥暴力", "违法行为"};
        }
        informParams.put("informUserId", informUserId);
        informParams.put("dynamicId", dynamicId);
        ListDialog informDialog = new ListDialog(getActivity(), informReasons, true, "匿名举报");
        informDialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The position from the list dialog indexes informReasons, for example 0 sends
                // "辱骂攻击".
                Network.getFaceShadowApi().informAgainst(UserSession.getUserId(), "1", informReasons[position], informParams)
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("ContentFragment", title + "-ContentFragment---->onHiddenChanged=" + hidden);
    }

    /**
     * Updates one row after a media screen reports back. The event's count is used as the adapter
     * position, and its start time goes to ActionStore.loadDynamic with that item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverRefreshDynamicInfo(MediaRecord event) {

        int eType = event.getType();
        // Only event types 1 to 3 are handled; anything else returns.
        if (eType == 1 || eType == 2 || eType == 3) {

        } else {
            return;
        }

        // The event type is compared with getTabIndex, not type, so a MediaRecord of type 1
        // reaches the "关注" tab.
        if (eType != getTabIndex()) {
            return;
        }

        long dynamicTimeStamp = event.getStartTime();
        int position = event.getCount();
        // The cast assumes that the row at the event's position is still a DynamicInfo.
        DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
        ActionStore.getInstance(FaceShadowApplication.getAppContext()).loadDynamic(dynamicTimeStamp, dynamicInfo);
        // Payload 1 asks the adapter for a partial rebind of this row.
        adapter.notifyItemChanged(position, 1);

    }

    /**
     * Removes a dynamic deleted elsewhere. sendDeleteRequest posts the numeric dynamic id as the
     * DynamicRecord timestamp, so that value is compared with each item id parsed as a long.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverDeleteDynamic(DynamicRecord event) {

        event.getDynamicId();
        getTabIndex();
        Long timeStampRefreshed = event.getTimestamp();

        List<Object> items = adapter.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Object o = items.get(i);
                if (o instanceof DynamicInfo) {
                    DynamicInfo dynamicInfo = (DynamicInfo) o;
                    // Ids must be numeric, because Long.parseLong throws on anything else.
                    long dynamicItemTimeStamp = Long.parseLong(dynamicInfo.getId());
                    if (dynamicItemTimeStamp == timeStampRefreshed) {
                        // Only the first match is removed; in the tab that sent the delete, the
                        // row is already gone, so nothing matches.
                        adapter.removeItem(i);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    /**
     * Applies follow changes from any tab. On the followed tab, an unfollow removes that user's
     * rows; on other tabs, a follow marks that user's rows as followed without notifying the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {

        boolean newState = event.isFocused();
        String effectUserId = event.getUserId();

        if (type.equals("2")) {
            if (!newState) {
                removeUserDynamics(effectUserId);
            }
        } else if (newState) {
            List<Object> items = adapter.getItems();
            for (int i = 0; i < items.size(); i++) {
                Object o = items.get(i);
                if (o instanceof DynamicInfo) {
                    DynamicInfo dynamicInfo = (DynamicInfo) o;
                    if (dynamicInfo.getUserId().equals(effectUserId)) {
                        dynamicInfo.setIsFollow(true);
                    }
                }
            }
        }
    }

    /**
     * Removes every row by the given user, but only on the followed tab.
     */
    public final void removeUserDynamics(String clickedUserId) {
        if (!type.equals("2")) return;

        List<Object> items = adapter.getItems();
        int index = 0;
        // The index advances only when nothing is removed, so consecutive rows are not skipped:
        // for [A, A, B] with A removed, index 0 is checked twice and then B.
        while (index < items.size()) {
            Object o = items.get(index);
            if (o instanceof DynamicInfo) {
                DynamicInfo dynamicInfo = (DynamicInfo) o;
                String userId = dynamicInfo.getUserId();
                if (userId.equals(clickedUserId)) {
                    adapter.removeItem(index);
                } else {
                    index++;
                }
            } else {
                index++;
            }

        }

        adapter.notifyDataSetChanged();
        // If no dynamic items remain, the placeholder is shown when no more pages exist, or the
        // next page is fetched when more may exist.
        if (!adapter.hasDynamicItems())   //deleted all dynamic items
        {
            if (!refreshLayout.isEnableLoadMore()) {
                adapter.clearItems();
                showEmptyView();
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
            } else {
                // Pre-increment, so the field moves to the next page before the request.
                loadDynamics(++page);
            }
        }
    }

    /**
     * Shows the toast only while the activity reference is still alive.
     */
    public final void showToast(String message) {
        if (activityRef != null && activityRef.get() != null) {
            ToastUtils.show(message);
        }
    }

    /**
     * Sends a like report for the item at this position, adding coordinates when a fix exists. On
     * success the item goes to ActionStore; on failure updateLikeState flips the item back.
     */
    public final void likeDynamic(int position, boolean isLike) {
        String id = UserSession.getUserId();
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lat = currentLocation.getLat();
        double lon = currentLocation.getLon();
        HashMap<String, String> params = new HashMap<>();
        if (lat != 0 && lon != 0) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }

        DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
        Network.getFaceShadowApi().likeThisDynamicOrComment(id, "2", dynamicInfo.getId(), dynamicInfo.getUserId(), "1", "0", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).saveDynamic(dynamicInfo);
                    }

                    @Override
                    public void onFailed() {
                        // The item is read again by position at failure time, not taken from the
                        // captured dynamicInfo.
                        updateLikeState(isLike, position);
                    }
                });
    }

    /**
     * Sets the like state opposite to isLike and adjusts the count: for isLike true with a count
     * of 5, it becomes not liked with a count of 4.
     */
    public final void updateLikeState(boolean isLike, int position) {
        DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
        if (isLike) {
            dynamicInfo.setIsLike(false);
            dynamicInfo.setLikedCount(dynamicInfo.getLikedCount() - 1);
        } else {
            dynamicInfo.setIsLike(true);
            dynamicInfo.setLikedCount(dynamicInfo.getLikedCount() + 1);
        }
        adapter.notifyItemChanged(position);
    }

    /**
     * Only the tab visible to the user scrolls to the top and starts an auto refresh, which runs
     * the same onRefresh path as a pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDynamicList(RefreshDynamicListEvent event) {
        if (getUserVisibleHint()) {
            page = 1;
            recyclerView.scrollToPosition(0);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        String msg = "setUserVisibleHint: " + isVisibleToUser;

        userVisible = isVisibleToUser;
        // Each time the tab becomes visible after its view exists, page 1 reloads behind the
        // loading dialog unless a load has started.
        if (isVisibleToUser && viewCreated && !isLoading) {
            NonCancelableLoadingDialog.showInstance(getContext());
            page = 1;
            loadDynamics(1);
        }
    }

    /**
     * Used by the "停止关注" menu item. On the followed tab the user's rows are removed directly;
     * elsewhere a FocusStateEvent(false) is posted, which the followed tab's onFocusStateChange
     * turns into the same removal.
     */
    public final void followUserAt(int position) {
        final String followUserId = ((DynamicInfo) adapter.getItem(position)).getUserId();
        final String id = UserSession.getUserId();
        Network.getFaceShadowApi().addFollow(id, followUserId, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        if (type.equals("2")) {
                            removeUserDynamics(followUserId);
                        } else {
                            EventBus.getDefault().post(new FocusStateEvent(false, followUserId));
                        }
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String message) {
                        if (code == 415) {
                            removeUserDynamics(id);
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    /**
     * Deletes a dynamic on the server. On success it removes the row at the position captured when
     * the menu opened, tells other tabs via DynamicRecord, and drops the dynamic from ActionStore
     * and the cache.
     */
    public final void sendDeleteRequest(final String dynamicId, final int position) {
        Network.getFaceShadowApi().delDynamic(UserSession.getUserId(), dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();

                        // The tab index and the numeric id go out so receiverDeleteDynamic in
                        // other tabs can find the same item.
                        EventBus.getDefault().post(new DynamicRecord(getTabIndex(), Long.parseLong(dynamicId), -1));
                        ActionStore.getInstance(FaceShadowApplication.getAppContext()).deleteDynamic(Long.parseLong(dynamicId));

                        // The cache holds one first page of at most 20 items, so a row past index
                        // 19 is not looked up there.
                        if (position > 19) {
                            return;
                        }

                        // remove the deleted dynamic from the local cache as well
                        AbstractDao dynamicInfoDao = FaceShadowApplication.daoSession.getDynamicInfoDao();
                        QueryBuilder queryBuilder = dynamicInfoDao.queryBuilder();
                        queryBuilder.where(DynamicInfoDao.Properties.Id.eq(dynamicId));
                        DynamicInfo cachedDynamic = (DynamicInfo) queryBuilder.build().unique();
                        if (cachedDynamic != null) {
                            dynamicInfoDao.delete(cachedDynamic);
                        }

                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    /**
     * Handles the location permission result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant for request code 111 starts location. A denial or any other request code
        // falls through to the dialog below.
        if (requestCode == 111 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The listener is created and started only once per fragment, even if permission is
            // granted again.
            if (locationListener == null) {
                locationListener = new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // The first fix removes the listener and reloads page 1; later callbacks
                        // find locationRequested set and do nothing.
                        if (!locationRequested) {
                            LocationHelper.removeListener(locationListener);
                            loadDynamics(1);
                        }
                        locationRequested = true;

                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }
                };

                LocationHelper.startLocation(180000, 0, locationListener);
            }

        } else {
            final ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), true);
            String msg = "请在手机设置中开启定位服务以使用相关功能";
            confirmDialog.showMessage(msg);
            confirmDialog.getTitleView().setText("定位服务未开启");
            // The button labels are swapped: the sure button, labelled "取消", only dismisses, while
            // the cancel button, labelled "去打开", opens settings.
            confirmDialog.getSureButton().setText("取消");
            confirmDialog.getCancelButton().setText("去打开");
            confirmDialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's own details page in system settings so the user can grant
                    // location.
                    intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                    startActivity(intent);
                    confirmDialog.dismiss();
                }
            });
        }
    }


    /**
     * After this, activityRef and viewRef are null, so the activity checks in the item handlers
     * fail and the next onCreateView inflates a new view.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = null;
        if (viewRef != null) {
            viewRef.clear();
        }
        viewRef = null;

    }

    /**
     * Numbers the tabs for events and detail screens: "关注" 1, "新鲜" 2, "附近" 3, otherwise 0. This
     * differs from type, where "关注" is "2" and "新鲜" is "1".
     */
    public final int getTabIndex() {
        return "关注".equals(title) ?
                1 : "新鲜".equals(title) ? 2 : "附近".equals(title) ? 3 : 0;
    }

}
