/*
 * Shows one user's posts as a paged list of rows of three, fetched from the server page by page.
 * onViewCreated shows a blocking loading dialog and requests page 1, and the load-more listener
 * increments page and requests the next one. Each response is turned into UserDynamicPicPack rows
 * in packs, which the adapter renders, while the raw posts collect in dynamics. lastIndicate
 * carries the server's cursor from one page to the next. Follow state arrives through setFollowing
 * or EventBus and is stamped onto a post when it opens in the preview.
 */
package app.base.wall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.UserDynamicPicPack;
import com.ralrinor.faceshadow.common.DynamicPicPreviewActivity;
import com.ralrinor.faceshadow.fragments.mine.UserDynamicPicsAdapter;
import com.ralrinor.faceshadow.home.dynamic.DynamicHallData;
import com.ralrinor.faceshadow.home.dynamic.DynamicInfo;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.location.LocationHelper;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.user.UserSession;
import app.event.FocusStateEvent;
import app.event2.DynamicRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserPhotosWallFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserPhotosWallFragment extends Fragment {

    /**
     * Told through onReset whenever a response rebuilds the list from scratch.
     */
    public RefreshCallback listener;

    public String photoType = "2";

    /**
     * Keeps the inflated root so onCreateView can hand back the same view while it is still
     * reachable; it is held weakly, so a released view is simply inflated again.
     */
    public WeakReference<View> viewRef;

    public RecyclerView recyclerView;
    public UserDynamicPicsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView.OnScrollListener scrollListener = null;

    public String userId = "";//用户id
    /**
     * Adapter rows in order: a header (7) or an empty-state item (6), then rows of up to three
     * posts, then a footer (5) once no more pages remain.
     */
    public ArrayList<UserDynamicPicPack> packs = new ArrayList<>();//用户图片数据
    public ArrayList<DynamicInfo> dynamics = new ArrayList<>();// 动态集合数据
    /**
     * Page size sent to the server; a response with fewer posts than this is taken as the last
     * page.
     */
    public int pageSize = 21;// 请求数据条数
    /**
     * Server cursor returned with each page and sent back as lastindicate; empty means start from
     * the beginning.
     */
    public String lastIndicate = "";// 本次请求的最后则数据帖子id
    /**
     * Bumped by the load-more listener; onSuccess reads this field, not loadDynamics' argument, to
     * decide whether to rebuild.
     */
    public int page = 1;// 页码
    /**
     * Copied onto a post right before it opens in the preview; updated by setFollowing and by a
     * FocusStateEvent for this user.
     */
    public boolean following;

    public UserPhotosWallFragment() {
        // Required empty public constructor
    }

    public static UserPhotosWallFragment newInstance(String userId) {
        UserPhotosWallFragment fragment = new UserPhotosWallFragment();
        Bundle args = new Bundle();
        args.putString("toUserId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("toUserId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh inflate sets up both the list and the refresh layout. A reused view is first
        // detached from its old parent, because a view cannot be added to a second parent. Only
        // the list is rebuilt, since onDestroyView dropped the RecyclerView reference.
        if (viewRef == null || viewRef.get() == null) {
            View view = inflater.inflate(R.layout.fragment_user_photos_wall, container, false);
            viewRef = new WeakReference<>(view);
            initViews();
            return view;
        } else {
            View view = viewRef.get();
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            initRecyclerView();
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register(this) call made in onViewCreated.
        EventBus.getDefault().unregister(this);
        // The scroll listener captures recyclerView, so it is removed here and both references are
        // cleared; initRecyclerView recreates them.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
            scrollListener = null;
        }
    }

    public final void initViews() {
        initRecyclerView();
        initRefreshLayout();
    }

    public final void initRecyclerView() {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A new adapter wraps the same packs list, so a reused view shows the rows already loaded.
        adapter = new UserDynamicPicsAdapter(getContext(), packs);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new UserDynamicPicsAdapter.OnDynamicClickListener() {
            @Override
            public void onItemClick(DynamicInfo info, int globalId) {
                // following is read at click time, so the preview gets the latest follow state.
                info.setIsFollow(following);
                DynamicPicPreviewActivity.start(getActivity(), info, 0,
                        "4", false, globalId, 9);
            }
        });

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Any vertical offset left on the list is cleared as soon as it scrolls.
                if (recyclerView.getTranslationY() != 0) {
                    recyclerView.setTranslationY(0);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    public final void initRefreshLayout() {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Pull-to-refresh is off; only load-more drives paging, and the content is blocked while a
        // page loads.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setReboundDuration(1);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多数据
                page++;
                loadDynamics(page, photoType);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverDeleteDynamic(DynamicRecord event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {
        String userId = event.getUserId();
        // Only events for the user this wall shows change the follow flag.
        if (this.userId.equals(userId)) {
            this.following = event.isFocused();
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        NonCancelableLoadingDialog.showInstance(getContext());
        // Each view creation restarts from page 1, so a reused view is reloaded too.
        page = 1;
        loadDynamics(page, photoType);
    }

    /**
     * 加载用户数据
     */
    public final void loadDynamics(int page, String type) {
        // A first-page request drops the cursor so the server starts from the beginning.
        if (page == 1) {
            lastIndicate = "";// 最后一条动态id
        }
        //准备请求所需的数据
        String token = UserSession.getToken();
        HashMap<String, String> param = new HashMap<>();
        CurrentLocation location = LocationHelper.getCurrentLocation();
        double lon = location.getLon(), lat = location.getLat();
        // Coordinates are sent only when both are nonzero, so 0 is taken as no known location.
        if (lon != 0 && lat != 0) {
            param.put("lat", String.valueOf(lat));
            param.put("lon", String.valueOf(lon));
        }
        // The cursor is sent only after an earlier page has set it.
        if (!TextUtils.isEmpty(this.lastIndicate)) {
            param.put("lastindicate", lastIndicate);
        }

        // The request runs on an IO thread and delivers to the main thread, where the callbacks
        // touch views and the shared lists.
        Network.getFaceShadowApi().getMyDynamics(token, userId, String.valueOf(pageSize), "2", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<DynamicHallData>>(getActivity()) {
                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                        // Closes the dialog and ends the load-more animation as failed, leaving
                        // the list unchanged.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(HttpResult<DynamicHallData> result) {
                        NonCancelableLoadingDialog.dismissInstance();
                        List<DynamicInfo> infos = result.getData().getInfos();

                        // The list is rebuilt when this is the first page or nothing has been
                        // shown yet; an empty result then shows only the empty-state item and
                        // stops paging.
                        if (UserPhotosWallFragment.this.page == 1 || packs.isEmpty()) {
                            packs.clear();
                            dynamics.clear();
                            if (UserPhotosWallFragment.this.listener != null) {
                                UserPhotosWallFragment.this.listener.onReset();
                            }
                            if (infos.size() <= 0) {
                                refreshLayout.setEnableLoadMore(false);
                                // empty-state item
                                packs.add(new UserDynamicPicPack(6));
                                adapter.notifyDataSetChanged();
                                return;
                            }

                            //添加数据
                            // header item carrying the total dynamic count
                            UserDynamicPicPack allPicPack = new UserDynamicPicPack(7);
                            allPicPack.setAllDynamicCount(result.getData().getDynamicCounts());
                            packs.add(allPicPack);
                        }

                        // All posts of the response are appended here in server order.
                        dynamics.addAll(infos);

                        if (packs.size() == 1) {
                            //说明只有所有动态一项
                            int position;
                            UserDynamicPicPack pack = new UserDynamicPicPack(1);
                            int restCount = 3;
                            for (int i = 0; i < infos.size(); i++) {
                                if (restCount == 3) {
                                    // Row types cycle from 1 to 4 by row index. With the header
                                    // alone, packs.size() is 1, giving ((1-1)%4)+1 = 1, then 2, 3
                                    // and 4, and the fifth row gets (4%4)+1 = 1 again.
                                    position = ((packs.size() - 1) % 4) + 1;
                                    pack = new UserDynamicPicPack(position);
                                    packs.add(pack);
                                }
                                // restCount counts down the free slots in the current row; at 0 it
                                // resets to 3 so the next post opens a new row, e.g. 7 posts give
                                // rows of 3, 3 and 1.
                                restCount--;
                                if (restCount == 0) {
                                    restCount = 3;
                                }
                                pack.addDynamic(infos.get(i));
                            }
                        } else {
                            // Rows for a later page are started fresh when the last row already
                            // holds three posts, using the same cycling types.
                            boolean isNewLine = packs.get(packs.size() - 1).getDynamicList().size() == 3;
                            if (isNewLine) {
                                int position;
                                UserDynamicPicPack pack = new UserDynamicPicPack(1);
                                int restCount = 3;
                                for (int i = 0; i < infos.size(); i++) {
                                    if (restCount == 3) {
                                        position = ((packs.size() - 1) % 4) + 1;
                                        pack = new UserDynamicPicPack(position);
                                        packs.add(pack);
                                    }
                                    restCount--;
                                    if (restCount == 0) {
                                        restCount = 3;
                                    }
                                    pack.addDynamic(infos.get(i));
                                }
                            }
                        }


                        // With pageSize 21, a page of 21 posts keeps load-more enabled, while a
                        // page of 15 disables it and appends the end-of-list footer.
                        boolean loadMore = infos.size() >= pageSize;
                        refreshLayout.setEnableLoadMore(loadMore);
                        if (!loadMore) {
                            // footer item shown when nothing more can be loaded
                            packs.add(new UserDynamicPicPack(5));
                        }
                        adapter.notifyDataSetChanged();
                        //准备下次地请求参数
                        lastIndicate = result.getData().getLastindicate();
                        refreshLayout.finishLoadMore(true);

                    }
                });
    }

    /**
     * 刷新动态
     */
    public void refreshDynamics(int position) {
        // Position 0 clears the list to the empty-state item without a request. Any other value
        // re-enables load-more, scrolls to the top and reloads page 1, which rebuilds the list on
        // success.
        page = 1;
        if (position == 0) {
            packs.clear();
            packs.add(new UserDynamicPicPack(6));
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setEnableLoadMore(true);
            recyclerView.scrollToPosition(0);
            loadDynamics(page, photoType);
        }
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }
}
