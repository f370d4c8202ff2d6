package app.home.lazy;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.bean.BoxInfo;
import com.ralrinor.faceshadow.bean.BoxInfoListBean;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.ResourceIds;
import app.share.ClickThrottle;
import app.share.DimensionUtils;
import app.ui.adapter.MovieFrameAdapter;
import app.user.UserSession;

import com.cjt2325.cameralibrary.util.LogUtil;


import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Shows one type of item as a paged list, loaded from the network into a MovieFrameAdapter inside
 * a refresh layout that only supports load-more. requestMovies sends the user id, the type, a page
 * size of 20 and, when appending, the lastindicate cursor. The reply goes to onDataLoaded on the
 * main thread, which either replaces or extends the list depending on refreshing. That method also
 * enables load-more from refreshFlag and adds an empty placeholder or an end marker. Views are
 * looked up through findCachedViewById, whose cache is cleared when the view is destroyed.
 */
public final class MultiMovieFragment extends LazyLoadFragment {
    public String tag = "MultiMovieFragment";
    /**
     * This cursor comes from the last response and is sent back only for load-more requests.
     */
    public String lastIndicate;
    public final MovieFrameAdapter adapter = new MovieFrameAdapter();
    public final int type;
    /**
     * When true, the next response replaces the list. A load-more sets it to false so the response
     * is appended.
     */
    public boolean refreshing;
    public HashMap<String, String> requestParams;
    public HashMap<Integer, View> viewCache;

    public MultiMovieFragment(int type) {
        this.type = type;
        refreshing = true;
        new ArrayList<>();
        requestParams = new HashMap<>();
        new ClickThrottle();
    }

    @Override
    public void lazyLoadInit() {
        LogUtil.i(tag, "----------lazyLoadInit------------初始化懒加载-------type:" + type);
        // Resetting refreshing means the request has no cursor and the result replaces the list
        // from the top.
        refreshing = true;
        RecyclerView rvList = (RecyclerView) findCachedViewById(ResourceIds.rvList);
        if (rvList != null) {
            rvList.scrollToPosition(0);
        }
        requestMovies();
    }

    public final void initData() {
    }

    public final void requestMovies() {
        requestParams.clear();
        // For example, after a page returns cursor abc, a load-more sends lastindicate=abc, while
        // a refresh sends nothing.
        if (!refreshing && lastIndicate != null && lastIndicate.length() > 0) {
            requestParams.put("lastindicate", lastIndicate);
        }

        // 发送请求
        Network.getFaceShadowApi().getScreenDataByType(UserSession.getUserId(), type, 20, requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<BoxInfoListBean<BoxInfo>>>() {
                    @Override
                    public void onSuccess(HttpResult<BoxInfoListBean<BoxInfo>> response) {
                        onDataLoaded(response);
                    }

                    @Override
                    public void onFailed() {
                        LogUtil.i("onFailed===" + type);
                        onDataLoaded(null);
                    }
                });
    }

    public final void onDataLoaded(HttpResult<BoxInfoListBean<BoxInfo>> response) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(ResourceIds.refreshLayout);
        if (refreshLayout != null) {
            // The load-more spinner stops before the null check, so a failure also ends it, and
            // onFailed leaves the list unchanged.
            refreshLayout.finishLoadMore();
        }
        if (response == null || refreshLayout == null) {
            return;
        }
        // The response data is dereferenced without a check, so a successful reply must carry it.
        lastIndicate = response.getData().getLastindicate();
        boolean refreshFlag = response.getData().isRefreshFlag();
        boolean isEmpty = response.getData().getInfo().isEmpty();
        SmartRefreshLayout loadMoreLayout = (SmartRefreshLayout) findCachedViewById(ResourceIds.refreshLayout);
        if (loadMoreLayout != null) {
            loadMoreLayout.setEnableLoadMore(refreshFlag);
        }

        if (refreshing) {
            adapter.clearItems();
            // A refresh with no items shows only the empty placeholder (view type 522) and returns
            // before any end marker is added.
            if (isEmpty) {
                adapter.addItem(new EmptyViewModel(R.mipmap.icon_focus_empty, "暂无内容"), 522);
                adapter.notifyDataSetChanged();
                return;
            }
        }

        adapter.addItems(response.getData().getInfo(), MovieFrameAdapter.Companion.getViewType());
        // A false refreshFlag means there are no more pages: load-more has been disabled above,
        // and the TYPE_NO_MORE row (view type 521) closes the list.
        if (!refreshFlag) {
            adapter.addItem("TYPE_NO_MORE", 521);
        }
        adapter.notifyDataSetChanged();
    }

    public final void initViews() {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findCachedViewById(ResourceIds.refreshLayout);
        // initViews needs getView() to be non-null, because several lookups here are dereferenced
        // directly. That holds when it is called from onViewCreated.
        refreshLayout.setEnableLoadMore(true);
        SmartRefreshLayout refreshLayout2 = (SmartRefreshLayout) findCachedViewById(ResourceIds.refreshLayout);
        refreshLayout2.setEnableRefresh(false);
        ((SmartRefreshLayout) findCachedViewById(ResourceIds.refreshLayout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                // Appending: the cursor from the last response is used and the new items are added
                // after the current ones.
                refreshing = false;
                requestMovies();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        RecyclerView rvList = (RecyclerView) findCachedViewById(ResourceIds.rvList);
        if (rvList != null) {
            rvList.setNestedScrollingEnabled(true);
        }
        rvList = (RecyclerView) findCachedViewById(ResourceIds.rvList);
        if (rvList != null) {
            rvList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        rvList = (RecyclerView) findCachedViewById(ResourceIds.rvList);
        if (rvList != null) {
            rvList.setLayoutManager(layoutManager);
        }
        rvList = (RecyclerView) findCachedViewById(ResourceIds.rvList);
        if (rvList != null) {
            rvList.setAdapter(adapter);
        }

        rvList = (RecyclerView) findCachedViewById(ResourceIds.rvList);
        if (rvList != null) {
            rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Each row gets 8dp of space above it.
                    outRect.top = DimensionUtils.instance.dpToPxInt(getContext(), 8);
                }
            });
        }

        ((RecyclerView) findCachedViewById(ResourceIds.rvList)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LogUtil.i(tag, "recyclerView---dy:" + dy);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call only updates the lazy-load flags. Its return value is discarded and this
        // inflated layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_multi_movie, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on resume while shouldLoad is still set, even if the fragment was never marked
        // visible, then clears the flag so it does not load a second time.
        if (getShouldLoad()) {
            lazyLoadInit();
            setShouldLoad(false);
        }
        LogUtil.i(tag, "----------onResume------------初始化懒加载-------");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
        // The next response after view setup replaces the list.
        refreshing = true;
    }

    @Override
    public void clearCache() {
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // 按 id 查找视图并缓存
    public View findCachedViewById(int id) {
        // The cache is created on first use. A null result is stored but looked up again on the
        // next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists or after it is destroyed, null is returned and nothing is
                // cached.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying viewCache stops views from a destroyed layout from being handed out after the
        // view is recreated.
        clearCache();
    }
}
