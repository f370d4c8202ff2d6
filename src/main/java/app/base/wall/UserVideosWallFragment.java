/*
 * Shows one user's video posts in a two-column grid and pages through them with a server cursor.
 * onCreateView builds the view once, through initRecyclerView and initRefreshLayout. onViewCreated
 * then registers for bus events, shows a blocking loading dialog and requests the first page. Each
 * response in loadDynamics rebuilds or extends the adapter's typed item list. On the first page a
 * count item of type 13 leads, posts follow as type 11, and an item of type 521 or 12 closes the
 * list once a short page arrives. Follow and deletion events from the event bus keep the list and
 * the follow flag passed to the full-screen player current.
 */
package app.base.wall;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.dynamic.DynamicVideoFullScreenActivity;
import com.ralrinor.faceshadow.fragments.mine.UserDynamicVideosAdapter;
import com.ralrinor.faceshadow.home.dynamic.DynamicHallData;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.ui.dialog2.NonCancelableLoadingDialog;
import app.util.DensityUtils;
import app.location.LocationHelper;
import app.user.UserSession;
import app.event.FocusStateEvent;
import app.event2.DynamicRecord;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class UserVideosWallFragment extends Fragment {

    // 引用的 view（使用弱引用）
    public WeakReference<View> viewRef;
    // 列表 RecyclerView
    public RecyclerView recyclerView;
    // 列表滚动监听
    public RecyclerView.OnScrollListener scrollListener;
    // 刷新加载的 layout
    public SmartRefreshLayout refreshLayout;
    // 列表的 adapter
    public UserDynamicVideosAdapter adapter;
    // 是否已经关注了 Ta
    public boolean isFollow;

    /**
     * Replaced in onCreate by the toUserId argument. It is sent with every request and matched
     * against follow events.
     */
    public String userId = "";
    // 页大小
    public int pageSize = 20;
    // 上一次的指引
    public String lastIndicate = "";
    // 当前页
    public int page = 1;
    // 动态个数
    public int dynamicCount;

    /**
     * Set from outside and may stay null. When set, it is told each time a first-page response
     * clears the list.
     */
    public RefreshCallback refreshCallback;

    /**
     * The flag is copied into a post only when that post is tapped, so a change here affects later
     * launches.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * Stores the user id under toUserId, which onCreate reads back. With the bare constructor
     * there are no arguments and userId keeps its empty default.
     */
    public static UserVideosWallFragment newInstance(String userId) {
        UserVideosWallFragment fragment = new UserVideosWallFragment();
        Bundle args = new Bundle();
        args.putString("toUserId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns without doing anything when the weakly held view is gone, so it must run right after
     * inflation.
     */
    public final void initRecyclerView() {
        View view = viewRef.get();
        if (view == null) return;
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new UserDynamicVideosAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new UserVideosWallFragment.GridSpacingDecoration(DensityUtils.dpToPx(getContext(), 1.0F)));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // Span size follows the adapter's view type at each position, so it must stay in step with
        // the types that loadDynamics and receiverDeleteDynamic add.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int viewType = adapter.getItemViewType(i);
                // 头部和尾部的条目占满两列
                if (viewType == 521
                    || viewType == 12
                    || viewType == 13) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setItemClickListener(new UserDynamicVideosAdapter.OnDynamicItemClickListener() {
            @Override
            public void onItemClick(DynamicInfo info, int position) {
                // The follow flag is stamped onto the post at click time, so a follow change
                // received over the bus reaches the next launch.
                info.setIsFollow(isFollow);
                DynamicVideoFullScreenActivity.launchDetail(getActivity(), info, 0, 0, position, "4", 10);
            }
        });

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll snaps a leftover vertical offset on the list back to zero. The check
                // skips the call when the offset is already zero.
                if (UserVideosWallFragment.this.recyclerView.getTranslationY() != 0) {
                    UserVideosWallFragment.this.recyclerView.setTranslationY(0);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Offsets are fixed pixel values and are not scaled by density.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        // 间距固定，参数未使用
        public GridSpacingDecoration(int space) {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            int itemCount = adapter.getItemCount();

            // With one item or none, for example only a closing item, no offsets are applied.
            if (itemCount <= 1) {
                return;
            }

            // Parity counts from layout position 0, and the full-width count item is included. For
            // example, position 3 gets right = 2, position 4 gets left = 2, and every item gets
            // bottom = 4.
            if (parent.getChildLayoutPosition(view) % 2 == 1) {
                outRect.right = 2;
            } else {
                outRect.left = 2;
            }
            outRect.bottom = 4;
        }
    }

    /**
     * Only load-more is enabled, so first-page loads come from onViewCreated or refresh() and
     * never from a pull gesture.
     */
    public final void initRefreshLayout() {
        final View view = viewRef.get();
        if (view == null) return;
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setReboundDuration(1);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter only tells loadDynamics whether to clear the list. The request
                // itself continues from lastIndicate.
                page++;
                loadDynamics(page, dynamicType);
            }
        });
    }

    public final void initViews() {
        initRecyclerView();
        initRefreshLayout();
    }

    public String dynamicType = "3";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("toUserId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // A view still held by the weak reference is reused, so initViews runs only for a freshly
        // inflated view.
        if (viewRef == null || viewRef.get() == null) {
            view = inflater.inflate(R.layout.fragment_user_photos_wall, container, false);
            viewRef = new WeakReference<>(view);
            initViews();
        } else {
            view = viewRef.get();
            // A view can have only one parent, so it is detached from its old container before
            // being returned again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // Looked up again because onDestroyView cleared the field.
            recyclerView = view.findViewById(R.id.recycler_view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onViewCreated, so each view lifetime registers once and
        // unregisters once.
        EventBus.getDefault().unregister(this);
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
            scrollListener = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {
        String focusedUserId = event.getUserId();
        // Only events for this wall's user change the flag. A null event id simply fails to match.
        if (userId.equals(focusedUserId)) {
            isFollow = event.isFocused();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        // The dialog stays up until the loadDynamics observer dismisses it, on success or on
        // failure.
        NonCancelableLoadingDialog.showInstance(getContext());
        page = 1;
        loadDynamics(page, dynamicType);
    }

    public final void loadDynamics(final int page, String dynamicType) {
        // Page 1 drops the cursor so that the server starts from the beginning.
        if (page == 1) {
            lastIndicate = "";
        }
        String token = UserSession.getToken();
        HashMap<String, String> map = new HashMap<>();
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();
        // Location is sent only when both coordinates are non-zero. For example, lat 0 with lon
        // 120 sends neither.
        if (lon != 0 && lat != 0) {
            map.put("lat", String.valueOf(lat));
            map.put("lon", String.valueOf(lon));
        }
        if (!TextUtils.isEmpty(lastIndicate)) {
            map.put("lastindicate", lastIndicate);
        }
        // The request runs on the io scheduler and the observer on the main thread, so the adapter
        // and layout calls below run on the UI thread. The page number itself is never sent.
        Network.getFaceShadowApi().getMyDynamics(token, userId, String.valueOf(pageSize), dynamicType, map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultObserver<HttpResult<DynamicHallData>>(getActivity()) {
                @Override
                public void onSuccess(HttpResult<DynamicHallData> result) {
                    NonCancelableLoadingDialog.dismissInstance();
                    List<DynamicInfo> list = result.getData().getInfos();
                    // This reads the field, not the parameter, so clearing depends on the page
                    // value at the moment the response arrives.
                    if (UserVideosWallFragment.this.page == 1) {
                        adapter.clearItems();
                        if (refreshCallback != null) {
                            refreshCallback.onReset();
                        }
                        // An empty first page gets no count item.
                        if (list.size() > 0) {
                            dynamicCount = result.getData().getDynamicCounts();
                            String text = String.valueOf(dynamicCount);
                            adapter.addItem(text, 13);
                        }
                    }
                    lastIndicate = result.getData().getLastindicate();
                    adapter.addItems(list, 11);

                    // A full page keeps load-more on. With pageSize 20, 20 posts enable it, while
                    // 15 posts disable it and append a closing item: 521 if any type-11 post is
                    // listed, else 12.
                    boolean enabled = list.size() >= pageSize;
                    refreshLayout.setEnableLoadMore(enabled);
                    if (!enabled) {
                        if (adapter.containsViewType(11)) {
                            adapter.addItem(new Object(), 521);
                        } else {
                            adapter.addItem(new Object(), 12);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore(true);
                }

                @Override
                public void onFailed() {
                    NonCancelableLoadingDialog.dismissInstance();
                    // On failure the page counter keeps its increment and lastIndicate is
                    // unchanged, so the next load-more sends the same cursor.
                    refreshLayout.finishLoadMore(false);
                }
            });
    }

    /**
     * Mode 0 makes no request and leaves load-more as it was. Other modes keep the old items
     * visible until the first-page response clears them, and they need a live recyclerView.
     */
    public void refresh(int mode) {
        // 0：只显示空列表；其他：从第一页重新加载
        page = 1;

        if (mode == 0) {
            adapter.clearItems();
            adapter.addItem(new Object(), 12);
            adapter.notifyDataSetChanged();
        }else {
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(true);
            }
            recyclerView.scrollToPosition(0);
            loadDynamics(page, dynamicType);
        }

    }

    /**
     * When the record's dynamic id is 10, its count is used directly as an adapter index.
     * Otherwise the first post whose id equals the record's timestamp is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverDeleteDynamic(DynamicRecord record) {
        int id = record.getDynamicId();
        Long itemId = record.getTimestamp();

        boolean deleteRet = false;
        if (id == 10) {
            int index = record.getCount();
            adapter.removeItem(index);
            deleteRet = true;
        } else {
            List list = adapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                Object item = list.get(i);
                // The type check skips count and closing items, so only posts are compared.
                if (item instanceof DynamicInfo && ((DynamicInfo) item).getId().equals(itemId)) {
                    adapter.removeItem(i);
                    deleteRet = true;
                    break;
                }
            }
        }

        // 更新动态个数
        if (deleteRet) {
            // The count item is replaced rather than edited. Every type-13 item is removed and a
            // new one is inserted at position 0, so a count of 8 becomes 7.
            dynamicCount--;
            adapter.removeItemsOfType(13);
            adapter.insertTypedItem(0, String.valueOf(dynamicCount), 13);
        }

        // 删除完成后，检测列表
        if (!adapter.containsViewType(11)) {
            adapter.clearItems();
            adapter.addItem(new Object(), 12);
            adapter.notifyDataSetChanged();
        }
        adapter.notifyDataSetChanged();
    }

}
