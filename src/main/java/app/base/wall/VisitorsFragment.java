/*
 * Lists visitors of the kind given by the visitor_type argument, with pull-to-refresh and
 * load-more, and opens a user's home page on tap. onCreateView inflates and wires the view once
 * and loads the first page; later calls return the same view. Paging follows a server cursor: page
 * 0 clears the cursor and the list, and each response supplies the cursor for the next request. A
 * response with fewer than 20 users appends a type-11 closing item and disables load-more until
 * the next pull-to-refresh.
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
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.bean.NearbyUserInfos;
import com.ralrinor.faceshadow.fragments.mine.VisitorsAdapter;
import com.ralrinor.faceshadow.location.CurrentLocation;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.location.LocationHelper;
import app.user.UserSession;

import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class VisitorsFragment extends Fragment {

    /**
     * Held strongly for the fragment's life, so onCreateView can return the same view with its
     * loaded list.
     */
    public View rootView;
    public RecyclerView recyclerView;

    public String visitorType = "1";
    public VisitorsAdapter adapter;
    /**
     * Zero-based here. It only decides whether a response replaces or extends the list and is
     * never sent.
     */
    public int page = 0;
    /**
     * The short-page check in onSuccess compares against a literal 20, not this field.
     */
    public String pageSize = "20";
    /**
     * Null until the first load sets it to empty; TextUtils.isEmpty treats null and empty alike.
     */
    public String lastIndicate;

    public SmartRefreshLayout refreshLayout;

    public final void initViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new VisitorsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setListener(new VisitorsAdapter.OnVisitorClickListener() {
            @Override
            public void onVisitorClick(NearbyUserInfos.NearbyUser user, int position) {
                UserHomePageActivity.start(getActivity(), user.getUserId());
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 0 and turns load-more back on after a short page
                // disabled it.
                page = 0;
                refreshLayout.setEnableLoadMore(true);
                loadVisitors(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The increment only marks this as a follow-up load. What comes next is chosen by
                // lastIndicate.
                page++;
                loadVisitors(page);
            }
        });
    }

    public final void loadVisitors(final int page) {
        // onSuccess checks this final parameter, so clearing follows the page this request was
        // made for.
        if (page == 0) {
            lastIndicate = "";
        }
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(lastIndicate)) {
            map.put("lastindicate", lastIndicate);
        }
        CurrentLocation currentLocation = LocationHelper.getCurrentLocation();
        double lon = currentLocation.getLon();
        double lat = currentLocation.getLat();
        if (lat != 0 && lon != 0) {
            map.put("lat", String.valueOf(lat));
            map.put("lon", String.valueOf(lon));
        }
        Network.getFaceShadowApi().queryVisitor(UserSession.getToken(), visitorType, pageSize, map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ResultObserver<HttpResult<NearbyUserInfos>>(getActivity()) {
                @Override
                public void onFailed() {
                    // Both indicators are finished because a failure can follow either gesture.
                    // The page counter keeps any increment.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(HttpResult<NearbyUserInfos> result) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    if (page == 0) {
                        adapter.clearItems();
                    }

                    adapter.addItems(result.getData().getUsers(), 10);
                    // For example, 7 users get the closing item after them and load-more stops,
                    // while exactly 20 keep it on.
                    if (result.getData().getUsers().size() < 20) {
                        adapter.addItem(new Object(), 11);
                        refreshLayout.setEnableLoadMore(false);
                    }

                    lastIndicate = result.getData().getLastindicate();
                    adapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * The type is read back in onCreate. Without arguments it stays "1".
     */
    public static VisitorsFragment newInstance(String type) {
        VisitorsFragment fragment = new VisitorsFragment();
        Bundle args = new Bundle();
        args.putString("visitor_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            visitorType = getArguments().getString("visitor_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a reused view is detached first. No new request is
        // made on this path.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_visitors, container, false);
        initViews();
        loadVisitors(page);
        return rootView;
    }
}
