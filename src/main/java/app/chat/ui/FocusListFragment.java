/*
 * Shows a paged list of interaction notifications about followed users, fetched from the network
 * through pull-to-refresh and load-more. The inflated root view is cached in a weak reference so
 * that a later onCreateView can hand back the same view instead of inflating again. initData binds
 * the views, builds the adapter and installs the refresh listeners. Paging combines pageIndex with
 * a lastindicate cursor returned by the server, and page 1 resets both the cursor and the adapter
 * contents. An EventBus subscriber drops the items of an unfollowed user and then either loads the
 * next page or shows an empty placeholder.
 */
package app.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.dynamic.ImageTextDynamicDetailActivity;
import com.ralrinor.faceshadow.dynamic.VideoDynamicDetailActivity;
import com.ralrinor.faceshadow.home.message.FocusMessageAdapter;
import com.ralrinor.faceshadow.home.message.OperatRecordInfo;
import com.ralrinor.faceshadow.home.message.OperateRecordListInfos;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.event.FocusStateEvent;
import app.share.BoxRoomController;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.user.UserSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @description 关注列表Fragment
 */
public class FocusListFragment extends Fragment {
    /**
     * Holds both OperatRecordInfo rows and, when page 1 is empty, a single EmptyViewModel
     * placeholder.
     */
    public FocusMessageAdapter adapter;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Page counter starting at 1. Refresh resets it to 1; load-more and an emptied list after an
     * unfollow increment it.
     */
    public int pageIndex = 1;
    /**
     * Sent to the server as a string for the requested page size.
     */
    public int pageSize = 20;
    /**
     * Paging cursor taken from the last response. While it is empty, no lastindicate option is
     * sent, so the server returns the first page.
     */
    public String lastIndicate = "";


    /**
     * Weak, so a cached root view does not outlive its last strong holder; onCreateView reuses it
     * only while get() is non-null.
     */
    public WeakReference<View> rootViewRef;

    /**
     * These three flags gate the first load: visibility comes from setUserVisibleHint, requested
     * becomes true on any load, and viewCreated becomes true after the first inflation.
     */
    public boolean visibleToUser = false;
    public boolean requested = false;
    public boolean viewCreated = false;

    /**
     * Views must be bound before initAdapter, which uses recyclerView. The automatic refresh runs
     * only if the page is already visible and nothing has been requested; otherwise
     * setUserVisibleHint starts the first load.
     */
    public final void initData() {
        bindViews();
        initAdapter();
        if (visibleToUser && !requested){
            refreshLayout.autoRefresh();
        }
        initListeners();
    }

    public final void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new FocusMessageAdapter();
        adapter.setListener(new FocusMessageAdapter.OnMessageClickListener() {
            @Override
            public void onUserClick(String userId) {
                UserHomePageActivity.start(getActivity(), userId);
            }

            @Override
            public void onDynamicClick(long dynamicId, OperatRecordInfo item) {
                // Type 3 opens the video detail screen, and type 6 joins a box room using the
                // item's box id rather than the dynamic id. Any type other than 3, 5 or 6 opens
                // the image-text detail screen.
                if (item.getDynamicType() == 3){
                    VideoDynamicDetailActivity.start(getActivity(), ""+ dynamicId, "5", 0, 0, null, 0, 0);

                } else if (item.getDynamicType() == 6 ){
                    BoxRoomController.INSTANCE.joinBoxRoom(item.getBoxId(),getContext());
                } else if (item.getDynamicType() == 5){
                } else{
                    ImageTextDynamicDetailActivity.launch(getActivity(), String.valueOf(dynamicId), "5", -1, 0);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public final void initListeners() {
        // Content is disabled while loading or refreshing, so the list cannot be touched while the
        // adapter is being rebuilt.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 also makes loadFocusNotifications clear the cursor.
                pageIndex = 1;
                loadFocusNotifications(pageIndex);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex ++;
                loadFocusNotifications(pageIndex);
            }
        });
    }

    public final void bindViews() {
        // If the root view is unset or already collected, the view fields keep their previous
        // values.
        if (rootViewRef == null) {
            return;
        }
        View rootView = rootViewRef.get();
        if (rootView == null) {
            return;
        }
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
    }

    /**
     * The parameter shadows the field of the same name; onSuccess reads the field explicitly to
     * decide whether to clear the list.
     */
    public final void loadFocusNotifications(final int pageIndex) {
        // Marking the fragment as requested stops setUserVisibleHint from starting a second
        // first-page load.
        requested = true;
        if (pageIndex == 1){
            lastIndicate = "";
        }
        String userId = UserSession.getUserId();
        HashMap<String, String > options = new HashMap<>();
        if (!TextUtils.isEmpty(lastIndicate)){
            options.put("lastindicate", lastIndicate);
        }

        // The request runs on the IO scheduler, and its results arrive on the main thread, where
        // the views are updated.
        Network.getFaceShadowApi().getInteractiveNotification(userId, String.valueOf(pageSize), options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<OperateRecordListInfos>>(getActivity()) {
                    @Override
                    public void onFailed() {
                        // Both finish calls are made because the request may have come from either
                        // refresh or load-more. The loading dialog shown by setUserVisibleHint is
                        // dismissed here as well.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onSuccess(HttpResult<OperateRecordListInfos> result) {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        NonCancelableLoadingDialog.dismissInstance();
                        ArrayList<OperatRecordInfo> list = result.getData().getList();
                        lastIndicate = result.getData().getLastindicate();
                        // A first page replaces everything: the old items are cleared and
                        // load-more is switched back on.
                        if (FocusListFragment.this.pageIndex == 1) {
                            refreshLayout.setEnableLoadMore(true);
                            adapter.setHasMore(false);
                            adapter.clearItems();
                        }
                        // A short page is treated as the last one. For example, a third page
                        // returning 7 items appends them and disables load-more, while a page of
                        // 20 appends and keeps load-more on. An empty page 1 shows the placeholder
                        // instead.
                        if (list.size() < 20) {
                            if (pageIndex == 1) {
                                if (list == null || list.size() <= 0) {
                                    adapter.addItem(new EmptyViewModel(R.mipmap.icon_focus_empty, "关注的人更新动态会出现在这里", 100), 522);
                                } else {
                                    adapter.addItems(list, FocusMessageAdapter.focusViewType);
                                }
                            } else {
                                adapter.addItems(list, FocusMessageAdapter.focusViewType);
                            }
                            refreshLayout.setEnableLoadMore(false);
                            adapter.setHasMore(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addItems(list, FocusMessageAdapter.focusViewType);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view is detached by clearing its old parent, because a view can have only one
        // parent before it is returned again.
        if (rootViewRef != null && rootViewRef.get() != null){
            View view = rootViewRef.get();
            ViewGroup viewParent = (ViewGroup) view.getParent();
            if (viewParent != null){
                viewParent.removeAllViews();
            }
            return view;
        }
        View rootView = inflater.inflate(R.layout.fragment_message_list, container, false);
        rootViewRef = new WeakReference<>(rootView);
        // The flag is set before initData, so a visibility hint arriving afterwards can trigger
        // the load.
        viewCreated = true;
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in onViewCreated, so every view cycle registers
        // exactly once.
        EventBus.getDefault().unregister(FocusListFragment.this);
        super.onDestroyView();
    }

    /**
     * Only unfollow events are handled. Every record whose userId matches the event is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusStateChange(FocusStateEvent event) {
        if (event.isFocused()) {
            return;
        }
        List list = adapter.getItems();
        int i = 0;
        while (i < list.size()) {
            Object object = list.get(i);
            if (object instanceof OperatRecordInfo) {
                OperatRecordInfo recordInfo = (OperatRecordInfo) object;
                if (recordInfo.getUserId().equals(event.getUserId())) {
                    // The index is not advanced after a removal because the next item shifts into
                    // position i. For example, with [A, B, A] and A unfollowed: i=0 removes A, B
                    // stays and i becomes 1, then the second A is removed, leaving [B].
                    adapter.removeItem(i);
                    continue;
                }
            }
            i++;
        }
        adapter.notifyDataSetChanged();
        List items = adapter.getItemsOfType(FocusMessageAdapter.focusViewType);
        // When no record rows remain, a disabled load-more means the last page was already
        // reached, so the placeholder is shown. Otherwise the next page is fetched using the
        // current cursor.
        if (items.size() <= 0) {
            if (!refreshLayout.isEnableLoadMore()) {
                adapter.clearItems();
                adapter.addItem(new EmptyViewModel(R.mipmap.icon_focus_empty, "关注的人更新动态会出现在这里", 100), 522);
                adapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadMore(false);
            } else {
                pageIndex ++;
                loadFocusNotifications(pageIndex);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(FocusListFragment.this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // This lazy load runs once, the first time the page becomes visible after its view exists.
        // The blocking dialog it shows is dismissed in both request callbacks.
        if (isVisibleToUser && viewCreated && !requested) {
            pageIndex = 1;
            loadFocusNotifications(pageIndex);
            NonCancelableLoadingDialog.showInstance(getContext());
        }
    }
}
