/*
 * Shows the user's block list in pages of 20 fetched from the server. Pull-to-refresh and
 * load-more share a page number and a last-item marker, which together decide whether a request
 * restarts the list or continues it. Each response clears the adapter on page 1, appends the
 * people, and adds an empty-state row or a no-more row; a page shorter than 20 also turns
 * load-more off. Unblocking removes the row at once and calls the server. On failure the row is
 * put back, and on success an adapter left with only the no-more row is switched to the
 * empty-state row.
 */
package com.ralrinor.faceshadow.user.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.SickPerson;
import com.ralrinor.faceshadow.bean.SickPersonsListBean;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util.StatusBarUtils;
import app.user.UserSession;

import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 黑名单列表
 */
public class SickListActivity extends BaseActivity {
    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;

    public SickListAdapter adapter;

    /**
     * 1 means the next successful response replaces the list. Load-more increments it and refresh
     * resets it. It is only compared with 1 and is never sent to the server.
     */
    public int pageNum = 1;//请求页码

    /**
     * Marker from the previous response, sent as lastindicate so the server continues after it. It
     * is cleared whenever pageNum is 1, so a refresh starts from the top.
     */
    public String lastIndicate = "";//最末端数据标识

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sick_list);
        ButterKnife.bind(this);

        StatusBarUtils.setLightStatusBar(this, true);

        initViews();
    }

    /**
     * text_title is bound for clicks but takes the default branch and does nothing.
     */
    @OnClick({R.id.image_back,
            R.id.text_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            default:
                break;
        }
    }

    public final void initViews() {
        mTextTitle.setText("黑名单");

        initRefreshLayout();

        initRecyclerView();

        // The full-screen loading indicator is used only for this first load. Refresh and
        // load-more rely on the refresh layout's own indicators.
        showLoading();

        loadSickPersons();
    }

    public final void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;//刷新的时候页码重置为1

                // Load-more may have been turned off by an earlier short page, so it is turned
                // back on for the new list.
                mRefreshLayout.setEnableLoadMore(true);

                loadSickPersons();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once the page number is past 1, the response is appended and the stored
                // lastIndicate is sent.
                pageNum++;

                loadSickPersons();
            }
        });
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SickListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setDeleteListener(new SickListAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, SickPerson person) {
                //点击了“解除拉黑”，当前条目消失
                adapter.removeItem(position);
                // The row disappears before the server answers. position is passed on so a failed
                // request can restore the row.
                adapter.refreshList();

                unblockPerson(position, person);
            }
        });
    }

    /**
     * 点击了解除拉黑按钮，发送请求，更新数据
     *
     * @param position 当前条目的adapter位置
     * @param person 当前条目的对象
     */
    public final void unblockPerson(int position, SickPerson person) {
        //发送提示给服务器
        Network.getFaceShadowApi()
                .changeBlackList(UserSession.getUserId(), person.getBlackUserId(), 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    // On failure the toast is shown and the person is reinserted at the same
                    // adapter position with the person row type.
                    @Override
                    public void onFailed() {
                        showToast("解除拉黑失败");
                        adapter.insertItem(position, person, SickListAdapter.TYPE_SICK_PERSON);
                    }

                    @Override
                    public void onSuccess(HttpResult result) {
                        // The row was already removed, so the count reflects the list without it.
                        // Example: one person followed by the no-more row becomes just the no-more
                        // row, with a count of 1, and is replaced by the empty-state row. If other
                        // people remain, nothing changes.
                        if (adapter.getItemCount() == 1 && adapter.containsItemType(SickListAdapter.TYPE_NO_MORE)) {
                            adapter.clearItems();
                            adapter.addItem(new Object(), SickListAdapter.TYPE_EMPTY);
                            adapter.refreshList();
                        }
                    }
                });
    }

    public final void loadSickPersons() {
        String userId = UserSession.getUserId();
        // Returns without a request when no user id is stored.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        if (pageNum == 1) {
            lastIndicate = "";
        }

        // The page size is sent as the string 20, and the marker is added only when a previous
        // page supplied one.
        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(lastIndicate)) {
            params.put("lastindicate", lastIndicate);
        }
        Network.getFaceShadowApi()
                .querySickPersonList(userId, "20", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<SickPersonsListBean>>(this) {
                    @Override
                    public void onFailed() {
                        hideLoading();

                        // Both are finished, so this one handler serves whichever gesture started
                        // the request.
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(HttpResult<SickPersonsListBean> result) {
                        mRefreshLayout.finishLoadMore(true);
                        mRefreshLayout.finishRefresh(true);

                        hideLoading();

                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps the old rows visible.
                        if (pageNum == 1) {
                            adapter.clearItems();//刷新后需要清除所有adapter数据
                        }
                        List<SickPerson> persons = result.getData().getListInfo();
                        // An empty first page shows only the empty-state row and disables
                        // load-more, returning before lastIndicate is updated.
                        if (pageNum == 1 && persons.size() <= 0) {
                            adapter.addItem(new Object(), SickListAdapter.TYPE_EMPTY);
                            adapter.refreshList();

                            mRefreshLayout.setEnableLoadMore(false);

                            return;
                        }

                        adapter.addItems(persons, SickListAdapter.TYPE_SICK_PERSON);
                        // Example: a page of 7 people adds 7 rows plus a no-more row and disables
                        // load-more. A page of exactly 20 keeps load-more on, and a following
                        // empty page adds only the no-more row.
                        if (persons.size() < 20) {
                            adapter.addItem(new Object(), SickListAdapter.TYPE_NO_MORE);
                            mRefreshLayout.setEnableLoadMore(false);
                        }

                        // Saved even after a short page. Load-more is off by then, so the next
                        // request can only come from a refresh, which clears the marker.
                        lastIndicate = result.getData().getLastindicate();

                        adapter.refreshList();
                    }
                });
    }
}
