/*
 * Shows a list of nearby places to attach to a post and returns the choice to the caller. onCreate
 * binds the views, sets up paging and the adapter, then asks for location permission; loading the
 * list starts only if permission is granted. Extra pages load through searchPoi with the stored
 * coordinates. The search screen is launched with request code 100 so its answer can be forwarded
 * back. Both the complete button and a returned search result end this screen with code 20005.
 */
package com.ralrinor.faceshadow.home.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.IM.LocationPickAdapter;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.util.PermissionChecker;
import app.util.StatusBarUtils;

public class DynamicLocationPickActivity extends BaseActivity {
    //===========================================================================控件声明
    @BindView(R.id.layout_search)
    public LinearLayout mLayoutSearch;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    public LocationPickAdapter adapter;
    /**
     * Both coordinates stay at 0.0 until assigned, and they are passed unchanged to searchPoi and
     * to the search screen.
     */
    public double latitude;// 纬度
    public double longitude;// 经度
    /**
     * One-based page index; each load-more raises it before making the request.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_location_pick);
        ButterKnife.bind(this);
        StatusBarUtils.setLightStatusBar(this, true);

        // Runs after ButterKnife.bind because it uses the bound recycler and refresh views. It
        // also runs before the permission request, so the adapter exists when data arrives.
        initViews();

        requestLocationPermission();
    }

    /**
     * 获取权限
     */
    public final void requestLocationPermission() {
        PermissionChecker.check(this, new PermissionChecker.PermissionCallback() {
            @Override
            public void onResult(boolean isGranted) {
                // On denial nothing loads and the list stays empty.
                if (isGranted) {
                    // 权限被授予 请求数据
                    requestPoiList();
                }
            }
        });
    }

    public final void initRefresh() {
        // 禁止下拉刷新
        mRefreshLayout.setEnableRefresh(false);
        // 设置上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                searchPoi("", latitude, longitude);
            }
        });
    }

    public final void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LocationPickAdapter();
        mRecyclerView.setAdapter(adapter);
        // Preselects the first row before any data has been loaded.
        adapter.setSelectedPosition(0);
    }

    public final void initViews() {
        initRefresh();
        initAdapter();
    }

    /**
     * 请求地点列表
     */
    public final void requestPoiList() {
        loadData();
    }

    public final void searchPoi(String keyword, double latitude, double longitude) {
    }


    @OnClick({R.id.text_cancel, R.id.text_complete, R.id.layout_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_cancel:
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
                break;
            case R.id.text_complete:
                // Returns 20005 with an empty Intent, so this path carries no place data; only the
                // search path in onActivityResult does.
                setResult(20005, new Intent());
                finish();
                break;
            case R.id.layout_search:
                // 打开地址搜索界面
                PoiItemSearchActivity.start(this, 100, latitude, longitude);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or one that returns no data, leaves this screen open so the user can
        // pick from the list or search again.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            setResult(20005, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
