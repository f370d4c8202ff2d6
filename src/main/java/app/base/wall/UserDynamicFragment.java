/*
 * Shows a paged list of one author's dynamics and handles likes, shares, reports, deletes and
 * follow changes on its rows. newInstance stores the type and author id that onCreate reads,
 * onCreateView builds the list, adapter and load-more control once and reuses rootView later, and
 * onViewCreated loads page 1. Each page request sends back the lastIndicate cursor from the
 * previous response, and a page shorter than pageSize ends paging. Network callbacks and EventBus
 * handlers change the adapter and dynamicCount on the main thread; EventBus registration happens
 * in onActivityCreated and is undone in onDestroyView.
 */
package app.base.wall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ActionStore;
import app.event.FocusStateEvent;
import app.event2.DynamicRecord;
import app.event2.MediaRecord;
import app.location.LocationHelper;
import app.navigation.VideoNavigator;
import app.share.BoxRoomController;
import app.share.ShareHelper;
import app.ui.dialog.SpacingDecoration;
import app.ui.dialog2.ListDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.util.DensityUtils;
import app.util.ToastUtils;
import app.user.UserSession;
import app.anim.VideoAutoPlayScrollListener;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.screenhall.ScreenHallActivity;
import com.ralrinor.faceshadow.bean.VideoHallInfo;
import com.ralrinor.faceshadow.common.DynamicPicPreviewActivity;
import com.ralrinor.faceshadow.dao.DynamicInfoDao;
import com.ralrinor.faceshadow.dynamic.DynamicVideoFullScreenActivity;
import com.ralrinor.faceshadow.dynamic.ImageTextDynamicDetailActivity;
import com.ralrinor.faceshadow.dynamic.VideoDynamicDetailActivity;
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

import com.cjt2325.cameralibrary.util.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 个人页面的动态 Fragment
 * <p>
 * 分页加载并展示某个用户的动态，处理点赞、分享、举报、删除、关注/取消关注
 */
public class UserDynamicFragment extends Fragment {
    /**
     * 动态类型
     */
    public String dynamicType = "1";
    /**
     * Created in initRecyclerView. It holds a mixed list: DynamicInfo rows plus typed items such
     * as the type-13 count header and the type-11 or type-521 items added when paging ends, so
     * every position handed to this class indexes that mixed list.
     */
    public DynamicChildContentAdapter adapter;
    /**
     * 这里的 toUserId 是动态作者 id
     */
    public String toUserId = "";
    /**
     * Total count taken from the first page's response, then lowered by one on each local or
     * broadcast delete so the type-13 header can be rebuilt without a reload.
     */
    public int dynamicCount;
    /**
     * Paging cursor returned with each page and sent back as lastindicate on the next request;
     * emptied when page 1 is requested, so the first page is fetched without a cursor.
     */
    public String lastIndicate = "";
    public View rootView;
    /**
     * Sent as the page size, and also the threshold for more pages: with 20 requested, a response
     * of 20 items keeps load-more on, while 12 turns it off.
     */
    public int pageSize = 20;
    /**
     * Advanced by the load-more listener and reset to 1 by reload and onViewCreated. The success
     * callback reads this field to decide whether to replace the list or append to it.
     */
    public int pageIndex = 1;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Created lazily and cleared each time the report dialog opens, so it only carries the ids of
     * the most recently opened report.
     */
    public HashMap<String, String> informParams;
    /**
     * Reason list built on first use; the index picked in the report dialog selects the text that
     * is sent.
     */
    public String[] informReasons;
    /**
     * 处理动态列表回调
     */
    public RefreshCallback adapterCallback;
    /**
     * The translation-reset listener from initRecyclerView, kept so onDestroyView can remove it.
     */
    public RecyclerView.OnScrollListener scrollListener = null;
    /**
     * Whether the current user follows toUserId. Kept in step by setFocused and by
     * FocusStateEvent, and copied into a dynamic before the photo preview opens.
     */
    public boolean isFocused;

    /**
     * onCreate reads these arguments back; a fragment built without them keeps type "1" and an
     * empty author id.
     */
    public static UserDynamicFragment newInstance(String dynamicType, String toUserId) {
        UserDynamicFragment fragment = new UserDynamicFragment();
        Bundle args = new Bundle();
        args.putString("dynamicType", dynamicType);
        args.putString("toUserId", toUserId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化刷新控件
     */
    public final void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off, so only bottom load-more is used; starting over from page 1 goes
        // through reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setReboundDuration(1);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is advanced before the request, so onSuccess sees a value above 1 and
                // appends the page instead of replacing the list.
                pageIndex++;
                loadDynamics(pageIndex, dynamicType);
            }
        });
    }

    /**
     * 加载动态数据
     *
     * @param pageIndex
     * @param dynamicType
     */
    public final void loadDynamics(final int pageIndex, String dynamicType) {
        // Page 1 restarts the cursor. Any other page uses the lastIndicate saved from the previous
        // response.
        if (pageIndex == 1) {
            lastIndicate = "";
        }
        String userId = UserSession.getUserId();
        HashMap<String, String> params = new HashMap<>();
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();
        // Coordinates go into the request only when both are non-zero; if either is 0, neither is
        // sent.
        if (lon != 0 && lat != 0) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }
        // An empty cursor is left out entirely, so the first request carries no lastindicate key.
        if (!TextUtils.isEmpty(lastIndicate)) {
            params.put("lastindicate", lastIndicate);
        }
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the adapter and the refresh layout are touched.
        Network.getFaceShadowApi().getMyDynamics(userId, toUserId,
                String.valueOf(pageSize), dynamicType, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicHallData>>(getActivity()) {

                    @Override
                    public void onFailed() {
                        // The loading dialog from onViewCreated is dismissed on failure as well,
                        // and load-more is finished with a failed result.
                        NonCancelableLoadingDialog.dismissInstance();
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(HttpResult<DynamicHallData> result) {
                        NonCancelableLoadingDialog.dismissInstance();
                        List<DynamicInfo> infos = result.getData().getInfos();
                        // On page 1 the list is cleared and the callback reset. The type-13 header
                        // with the total count then goes in ahead of the rows, but only when the
                        // page is not empty.
                        if (UserDynamicFragment.this.pageIndex == 1) {
                            // 刷新
                            adapter.clearItems();
                            if (adapterCallback != null) {
                                adapterCallback.onReset();
                            }
                            dynamicCount = result.getData().getDynamicCounts();
                            if (infos.size() > 0) {
                                adapter.addItem(String.valueOf(dynamicCount), 13);
                            }
                        }
                        adapter.addDynamicInfos(infos);
                        lastIndicate = result.getData().getLastindicate();
                        // A full page means more may follow. For example, with pageSize 20, a page
                        // of 7 turns load-more off and appends an end item: type 521 when the
                        // adapter already holds dynamics, otherwise type 11, the same item
                        // reload(0) uses for an empty list.
                        boolean hasMore = infos.size() < pageSize ? false : true;
                        refreshLayout.setEnableLoadMore(hasMore);
                        if (!hasMore) {
                            if (adapter.hasDynamicItems()) {
                                adapter.addItem(new Object(), 521);
                            } else {
                                adapter.addItem(new Object(), 11);
                            }
                        }
                        // Each loaded page is passed to ActionStore, the same store that
                        // likeDynamic, deleteDynamic and receiverDynamicUpdate use for single
                        // dynamics.
                        ActionStore
                                .getInstance(FaceShadowApplication.getInstance())
                                .saveDynamics(infos);
                        // The full-list refresh runs before finishLoadMore, so the new rows are in
                        // place when the loading footer goes away.
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Visits every row from the first to the last visible adapter position, partly visible rows
     * included. For each Jzvd player found in the playing state, it clicks the player's own start
     * button. Rows without a holder or player are skipped, and exceptions thrown by a player are
     * swallowed so the loop goes on.
     */
    public void pauseVisibleVideos() {
        // 1. 获取当前屏幕内的视频项
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            int firstCompletelyVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            int lastCompletelyVisiblePosition = layoutManager.findLastVisibleItemPosition();

            for (int position = firstCompletelyVisiblePosition; position <= lastCompletelyVisiblePosition; position++) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    continue;
                }
                View view = holder.itemView;
                if (view == null) {
                    continue;
                }
                Jzvd jzPlayer = view.findViewById(R.id.videoplayer);
                if (jzPlayer != null) {
                    try {
                        if (jzPlayer.currentState == Jzvd.CURRENT_STATE_PLAYING) {
                            jzPlayer.startButton.performClick();
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }

    /**
     * reloadPara 为 0 时清空列表并显示"没有动态"提示，
     * 否则回到顶部重新加载第一页
     *
     * @param reloadPara
     */
    public void reload(int reloadPara) {
        // Resetting pageIndex first makes the next success callback treat its response as page 1,
        // which clears the list and the cursor.
        this.pageIndex = 1;
        // With 0, the list is replaced locally by a single type-11 item and no request is sent.
        // Any other value scrolls to the top and fetches page 1 again.
        if (reloadPara == 0) {
            adapter.clearItems();
            adapter.addItem(new Object(), 11);
            adapter.notifyDataSetChanged();
        } else {
            this.recyclerView.scrollToPosition(0);
            loadDynamics(this.pageIndex, this.dynamicType);
        }
    }

    /**
     * 处理点赞状态
     *
     * @param isLikedState
     * @param position
     */
    public final void updateLikeState(boolean isLikedState, int position) {
        // The item at position must be a DynamicInfo. The flag is flipped from the given prior
        // state and the count moves by one: a prior state of true with 5 likes gives false and 4,
        // and false with 5 gives true and 6.
        DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
        if (isLikedState) {
            dynamicInfo.setIsLike(false);
            dynamicInfo.setLikedCount(dynamicInfo.getLikedCount() - 1);
        } else {
            dynamicInfo.setIsLike(true);
            dynamicInfo.setLikedCount(dynamicInfo.getLikedCount() + 1);
        }
        // Only this row is redrawn.
        adapter.notifyItemChanged(position);
    }

    /**
     * 点赞动态
     *
     * @param position
     * @param isLikedState true 表示当前已经点赞
     */
    public final void likeDynamic(final int position, final boolean isLikedState) {
        String userId = UserSession.getUserId();
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();
        HashMap<String, String> params = new HashMap<>();
        if (lat != 0 && lon != 0) {
            params.put("lat", String.valueOf(lat));
            params.put("lon", String.valueOf(lon));
        }
        // The dynamic is read before the request, so the failure path saves that same object to
        // ActionStore after updateLikeState has changed it.
        final DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
        Network.getFaceShadowApi()
                .likeThisDynamicOrComment(
                        userId,
                        "2",
                        dynamicInfo.getId(),
                        dynamicInfo.getUserId(),
                        "1",
                        "0",
                        params
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    // Nothing changes locally on success. On failure, updateLikeState runs with
                    // the same prior state and position that were given to this call.
                    @Override
                    public void onFailed() {
                        updateLikeState(isLikedState, position);
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).saveDynamic(dynamicInfo);
                    }

                    @Override
                    public void onSuccess(HttpResult result) {

                    }
                });
    }

    /**
     * 设置是否已关注该用户
     *
     * @param focused
     */
    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    /**
     * 显示点击 ` 更多` 的弹出框菜单
     *
     * @param position
     */
    public final void showMoreMenu(final int position) {
        // The list also holds header and end items, so a position that does not hold a dynamic
        // opens no menu.
        Object obj = adapter.getItem(position);
        if (!(obj instanceof DynamicInfo)) {
            return;
        }
        final DynamicInfo info = (DynamicInfo) obj;
        final List<String> titles = new ArrayList<>();
        // The author of the dynamic sees only delete. Other users always see report, plus
        // stop-following when they already follow the author. MenuClickListener matches these
        // exact strings, so both places must change together.
        if (UserSession.isCurrentUser(info.getUserId())) {
            titles.add("删除");
        } else {
            if (info.getIsFollow()) {
                titles.add("举报");
                titles.add("停止关注");
            } else {
                titles.add("举报");
            }
        }
        // Turned into an array so MenuClickListener can look up the chosen title by the dialog's
        // item index.
        final String[] items = new String[titles.size()];
        titles.toArray(items);
        ListDialog listDialog = new ListDialog(getActivity(), items);
        listDialog.show();

        // The listener keeps the position and the dynamic, so the later action targets the row
        // that opened the menu.
        listDialog.setItemListener(new MenuClickListener(this, items, info, position));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the three @Subscribe handlers below; the matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values come from newInstance; without arguments, the field defaults stay.
        if (getArguments() != null) {
            dynamicType = getArguments().getString("dynamicType");
            toUserId = getArguments().getString("toUserId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier creation is detached from its old parent and returned as it
        // is, so the adapter and listeners are not built again. recyclerView is looked up again
        // because onDestroyView may have set it to null.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            recyclerView = rootView.findViewById(R.id.recycler_view);
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_user_dynamic, container, false);
        initRecyclerView();
        initRefreshLayout();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 1. 如果有正在播放的视频，暂停掉
        pauseVisibleVideos();
        EventBus.getDefault().unregister(this);
        // The scroll listener is removed and both references dropped, while rootView and the
        // adapter stay for reuse by onCreateView.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
            scrollListener = null;
        }
    }

    /**
     * 关注状态改变
     *
     * @param focusStateEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent focusStateEvent) {
        String focusUserId = focusStateEvent.getUserId();
        // 如果是用户本身的关注状态改变，则更新状态
        if (toUserId.equals(focusUserId)) {
            isFocused = focusStateEvent.isFocused();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, including a reused rootView, so the list is reloaded
        // from page 1 each time. Either loadDynamics callback dismisses the loading dialog.
        NonCancelableLoadingDialog.showInstance(getContext());
        pageIndex = 1;
        loadDynamics(pageIndex, dynamicType);
    }

    /**
     * 删除某条动态
     * <p>
     * 如果是本Fragment中的动态，则删除，并处理动态次数相关的动态次数状态
     *
     * @param dynamicRecord
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverDeleteDynamic(DynamicRecord dynamicRecord) {
        // The event's timestamp is compared, as text, with each dynamic id. deleteDynamic posts an
        // id parsed with Long.parseLong, so an id such as "1712" is compared as "1712" again.
        List objects = adapter.getItems();
        Long timestamp = dynamicRecord.getTimestamp();
        boolean needUpdate = false;
        for (int i = 0; i < objects.size(); i++) {
            Object obj = objects.get(i);
            if (obj instanceof DynamicInfo) {
                DynamicInfo dynamicInfo = (DynamicInfo) obj;
                // Only the first matching row is removed.
                if (dynamicInfo.getId().equals(String.valueOf(timestamp))) {
                    adapter.removeItem(i);
                    needUpdate = true;
                    break;
                }
            }
        }
        // The header is rebuilt instead of edited: all type-13 items go, the count drops by one
        // (10 becomes 9), and a new header is placed at index 0. When deleteDynamic has already
        // removed the row here, no id matches and the count is not lowered twice.
        if (needUpdate) {
            adapter.removeItemsOfType(13);
            dynamicCount--;
            adapter.insertTypedItem(0, String.valueOf(dynamicCount), 13);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理动态状态
     * <p>
     * 有时候可能没有在当前的页面，
     * 所以，没法更新 Adapter 中的显示，
     * 所以，我们需要做判断
     * <p>
     * position 小于 0 表示不在当前页面，其他值表示在当前页面
     *
     * @param mediaRecord
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverDynamicUpdate(MediaRecord mediaRecord) {
        // Only type-8 records apply; this fragment passes 8 when it opens the detail, preview and
        // full-screen screens.
        if (mediaRecord.getType() != 8) {
            return;
        }
        int position = mediaRecord.getCount();
        if (position < 0) {
            return;
        }
        // The position must still point at the same DynamicInfo. ActionStore fills that object
        // using the record's start time, and the row is redrawn with payload 1, so the adapter
        // gets a partial rebind.
        DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
        // 更新
        ActionStore
                .getInstance(FaceShadowApplication.getInstance())
                .loadDynamic(mediaRecord.getStartTime(), dynamicInfo);
        adapter.notifyItemChanged(position, 1);
    }

    /**
     * 关注或取消关注动态作者
     *
     * @param position
     */
    public final void followAuthor(final int position) {
        final DynamicInfo info = (DynamicInfo) adapter.getItem(position);
        String currentUserId = UserSession.getUserId();
        final boolean isFollowing = info.getIsFollow();
        // The action is chosen from the current flag: "2" when already following, "1" otherwise.
        String actionType = isFollowing ? "2" : "1";
        // The loading dialog is dismissed in every callback below.
        NonCancelableLoadingDialog.showInstance(getContext());
        Network.getFaceShadowApi()
                .addFollow(currentUserId, info.getUserId(), actionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        NonCancelableLoadingDialog.dismissInstance();
                        // The event carries the new state, so onFocusStateChange in any registered
                        // fragment, this one included, updates isFocused when the user id matches.
                        EventBus.getDefault().post(new FocusStateEvent(!isFollowing, info.getUserId()));
                        if (isFollowing) {
                            info.setIsFollow(false);
                        } else {
                            info.setIsFollow(true);
                        }
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
                        // Codes 414 and 415 set the flag to true and to false without redrawing
                        // the row. Any other code leaves the flag as it was.
                        if (code == 414) {
                            info.setIsFollow(true);
                        } else if (code == 415) {
                            info.setIsFollow(false);
                        }
                        NonCancelableLoadingDialog.dismissInstance();
                    }
                });
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     * @param position
     */
    public final void deleteDynamic(final String dynamicId, final int position) {
        // Reached from MenuConfirmListener.onSure. Nothing changes locally until the server
        // reports success.
        Network.getFaceShadowApi()
                .delDynamic(UserSession.getUserId(), dynamicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(getActivity()) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // The row is removed by the position captured when the menu opened.
                        // dynamicId must parse as a long for the store, the query and the event
                        // steps that follow.
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();

                        // 删除本地记录
                        ActionStore.getInstance(FaceShadowApplication.getInstance()).deleteDynamic(Long.parseLong(dynamicId));

                        // 从数据库中删除
                        AbstractDao dynamicDao = FaceShadowApplication.daoSession.getDynamicInfoDao();
                        // The database row is looked up by id and deleted only when one is found.
                        // greenDAO's unique() throws if more than one row matches.
                        QueryBuilder builder = dynamicDao.queryBuilder();
                        builder.where(DynamicInfoDao.Properties.Id.eq(dynamicId));
                        DynamicInfo dynamicInfo = (DynamicInfo) builder.build().unique();
                        if (dynamicInfo != null) {
                            dynamicDao.delete(dynamicInfo);
                        }

                        // 更新动态个数
                        adapter.removeItemsOfType(13);
                        dynamicCount = dynamicCount - 1;
                        adapter.insertTypedItem(0, String.valueOf(dynamicCount), 13);
                        // After this redraw, a DynamicRecord of type 8 with position -1 tells
                        // other pages about the delete. Its receiver here finds no matching row,
                        // because the row is already gone.
                        adapter.notifyDataSetChanged();

                        // 通知其他页面该动态已删除
                        EventBus.getDefault().post(new DynamicRecord(8, Long.parseLong(dynamicId), -1));
                    }

                    @Override
                    public void onFailed() {

                    }
                });
    }

    /**
     * 显示举报对话框
     *
     * @param toUserId  举报用户 id
     * @param dynamicId 举报的动态 id
     */
    public final void showInformDialog(final String toUserId, final String dynamicId) {
        // The map and the reasons are created once and then reused. Clearing the map keeps ids
        // from an earlier report from carrying over.
        if (informParams == null) {
            informParams = new HashMap<>();
        }
        informParams.clear();
        if (informReasons == null) {
            informReasons = new String[]{
                    "辱骂攻击", "色情骚扰", "诈骗钱财",
                    "酒托饭托", "垃圾广告", "血腥暴力", "违法行为"
            };
        }
        // The item listener reads informParams and informReasons only when a reason is picked, so
        // both keep what is set here until then.
        informParams.put("informUserId", toUserId);
        informParams.put("dynamicId", dynamicId);
        ListDialog listDialog = new ListDialog(getActivity(), informReasons, true, "匿名举报");
        listDialog.setItemListener(new ListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // The picked index selects the reason text that is sent, and the reported user id
                // and dynamic id travel in informParams.
                Network.getFaceShadowApi()
                        .informAgainst(UserSession.getUserId(),
                                String.valueOf(1),
                                informReasons[position],
                                informParams)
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
        listDialog.show();
    }

    /**
     * 设置 Adapter 监听器
     */
    public final void setupAdapterListener() {
        // Every callback receives adapter positions into the mixed item list, and most of them
        // cast the item at that position to DynamicInfo.
        adapter.setListener(new DynamicChildContentAdapter.DynamicActionListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks are ignored once the fragment has no activity.
                if (getActivity() == null) {
                    return;
                }
                DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
                String dynamicType = dynamicInfo.getDynamicType();
                // For type "3", the row's player is started if idle and the shared JZMediaManager
                // texture view is removed from the row. The detail screen then opens with the
                // player's current state, and the row player is reset to normal.
                if (dynamicType.equals("3")) {
                    DynamicChildContentAdapter.VideoDynamicHolder holder =
                            (DynamicChildContentAdapter.VideoDynamicHolder) recyclerView.findViewHolderForAdapterPosition(position);
                    if (holder.mVideoplayer.currentState == Jzvd.CURRENT_STATE_NORMAL) {
                        holder.mVideoplayer.startVideo();
                    }
                    holder.mVideoplayer.textureViewContainer.removeView(JZMediaManager.textureView);
                    VideoDynamicDetailActivity.start(getActivity(), dynamicInfo.getId(), "4", position, 8, dynamicInfo, holder.mVideoplayer.currentState, 1);
                    holder.mVideoplayer.onStateNormal();
                } else if (dynamicType.equals("5")) {
                    // 分享动态不跳转
                } else if (dynamicType.equals("6")) {
                    // Type "6" joins the box room by its id, narrowed to int.
                    BoxRoomController.INSTANCE.joinBoxRoom((int) dynamicInfo.getBoxId(), getContext());
                } else { // 其他动态进入图文详情
                    // Every type other than "3", "5" and "6" opens the image-text detail screen,
                    // with position and 8 so receiverDynamicUpdate can refresh the row later.
                    ImageTextDynamicDetailActivity.launch(getActivity(), dynamicInfo.getId(), "4", position, 8);
                }
            }

            @Override
            public void onLikeChanged(int position, boolean isLikedState) {
                likeDynamic(position, isLikedState);
            }

            @Override
            public void onShareClick(final int position) {
                DynamicInfo dynamicInfo = (DynamicInfo) adapter.getItem(position);
                ShareHelper.showDynamicShareDialog(dynamicInfo, getActivity(), new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareStart(int shareTo) {
                        // The item is fetched again and type-checked when sharing starts, because
                        // the row at that position may not be a dynamic. The share count goes up
                        // locally, for example 3 to 4, and the row is rebound with payload 1.
                        Object obj = adapter.getItem(position);
                        if (obj instanceof DynamicInfo) {
                            DynamicInfo info = (DynamicInfo) obj;
                            info.setShareCount(info.getShareCount() + 1);
                            adapter.notifyItemChanged(position, 1);
                        }
                    }

                    @Override
                    public void onShareError(int shareTo, String errorMsg) {

                    }
                });
            }

            @Override
            public void onMoreClick(int position) {
                showMoreMenu(position);
            }

            @Override
            public void onPhotoClick(DynamicInfo info, int photoPosition, int dynamicPosition) {
                // Copies the page-level follow state into the dynamic, so the preview screen
                // receives it.
                info.setIsFollow(isFocused);
                DynamicPicPreviewActivity.start(getActivity(), info, photoPosition, "4", false, dynamicPosition, 8);
            }

            @Override
            public void onVideoFullScreen(int position) {
                // Same texture hand-off as for the type-3 click: the texture view is detached, the
                // player state is passed on, and the row player is reset after the launch.
                DynamicChildContentAdapter.VideoDynamicHolder holder =
                        (DynamicChildContentAdapter.VideoDynamicHolder) recyclerView.findViewHolderForAdapterPosition(position);
                holder.mVideoplayer.textureViewContainer.removeView(JZMediaManager.textureView);
                DynamicVideoFullScreenActivity.launchDetail(getActivity(),
                        (DynamicInfo) adapter.getItem(position),
                        holder.mVideoplayer.currentState,
                        1, position, "4", 8);
                holder.mVideoplayer.onStateNormal();
            }

            @Override
            public void onVideoShare(int platform, final int position) {
                // Shares to the given platform and raises the share count in the same way as
                // onShareClick.
                ShareHelper.shareDynamicToChannel((DynamicInfo) adapter.getItem(position), getActivity(), new ShareHelper.ShareCallback() {
                    @Override
                    public void onShareStart(int shareTo) {
                        Object obj = adapter.getItem(position);
                        if (obj instanceof DynamicInfo) {
                            DynamicInfo info = (DynamicInfo) obj;
                            info.setShareCount(info.getShareCount() + 1);
                            adapter.notifyItemChanged(position, 1);
                        }
                    }

                    @Override
                    public void onShareError(int shareTo, String errorMsg) {

                    }
                }, platform);
            }

            @Override
            public void onOpenRoomClick(DynamicInfo dynamicInfo) {
                // 开启视频房间
                VideoHallInfo videoHallInfo = new VideoHallInfo();
                videoHallInfo.setId(dynamicInfo.getVId());
                videoHallInfo.setTitle(dynamicInfo.getTitle());
                // The cover is the first photo, so this needs a non-empty photo list.
                videoHallInfo.setCoverPic(dynamicInfo.getPhotos().get(0));
                videoHallInfo.setVideoKind(dynamicInfo.getVideoKind());
                videoHallInfo.setNickName(dynamicInfo.getNickName());
                ArrayList<VideoHallInfo> videoList = new ArrayList<>();
                videoList.add(videoHallInfo);
                VideoNavigator.openMovieRoom(getActivity(), videoList, 2, 0, R.anim.anim_from_bottom_enter);
            }

            @Override
            public void onHeadClick(DynamicInfo dynamicInfo) {
                // Only type "5" heads open ScreenHallActivity for that dynamic's author; other
                // types do nothing here.
                if (dynamicInfo.getDynamicType().equals("5")) {
                    Intent intent = new Intent(getActivity(), ScreenHallActivity.class);
                    Bundle args = new Bundle();
                    args.putString("toUserId", dynamicInfo.getUserId());
                    intent.putExtra("activity_bundle", args);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化 RecyclerView
     */
    public final void initRecyclerView() {
        // initScrollListeners needs recyclerView and setupAdapterListener needs adapter, so both
        // are set before either runs.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // 添加间隔
        recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dpToPx(getContext(), 3.0F)));
        adapter = new DynamicChildContentAdapter(getActivity(), 4);
        recyclerView.setAdapter(adapter);
        initScrollListeners();
        setupAdapterListener();
        // Kept in scrollListener so onDestroyView can remove it. On each scroll it logs the list's
        // vertical translation and resets it to 0 whenever it is not 0.
        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                LogUtil.i("initRefreshLayout--:" + recyclerView.getTranslationY());
                if (recyclerView.getTranslationY() != 0) {
                    recyclerView.setTranslationY(0);
                }
            }
        });
    }

    /**
     * 添加子项状态变化与滚动时的视频处理监听器
     */
    public final void initScrollListeners() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
                // When a row with a Jzvd player is attached while a current player exists, and
                // that row's source contains the URL now playing, all videos are released.
                // Exceptions from these player checks are swallowed.
                Jzvd jzPlayer = view.findViewById(R.id.videoplayer);
                if (jzPlayer != null) {
                    try {
                        if (JzvdMgr.getCurrentJzvd() != null &&
                                jzPlayer.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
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
        // Added once per view build; unlike the translation listener, it is not kept in a field.
        recyclerView.addOnScrollListener(new VideoAutoPlayScrollListener());
    }
}
