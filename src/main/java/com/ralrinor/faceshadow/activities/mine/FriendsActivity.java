/*
 * Shows a paged list of one user's friends; that user's id arrives as the "toUserId" intent extra.
 * onCreate sets up the list and refresh layout, then loads page 1. Pull-down resets to page 1 and
 * pull-up advances pageNum, and both go through loadFriends. Each request sends back the
 * lastIndicate value from the previous response, so pages must load in order. The success callback
 * rebuilds the adapter for page 1 and appends rows for later pages. Tapping a row opens that
 * user's home page, and the search text opens FriendsSearchActivity.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.adapters.UserRelationshipAdapter;
import com.ralrinor.faceshadow.bean.UserFriendsInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.user.UserSession;
import app.util.StatusBarUtils;
import app.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FriendsActivity extends BaseActivity {

  @BindView(R.id.layout_search)
  public LinearLayout mLayoutSearch;
  @BindView(R.id.button_cancel)
  public TextView mButtonCancel;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;
  @BindView(R.id.swipe_layout)
  public SmartRefreshLayout mRefreshLayout;

  /**
   * Sent to the server as the page size, but the success callback compares row counts against the
   * literal 20, so the two must change together.
   */
  public String pageSize = "20";
  public int pageNum = 1;
  public String toUserId = "";

  /**
   * Cursor from the last response, passed back as "lastindicate" for the next page; it is emptied
   * whenever page 1 is requested.
   */
  public String lastIndicate;
  public UserRelationshipAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friends);
    ButterKnife.bind(this);

    StatusBarUtils.setLightStatusBar(this, true);

    toUserId = getIntent().getStringExtra("toUserId");
    if (toUserId == null){
      ToastUtils.show("页面数据出错");
      finish();
    }

    initRecyclerView();
    initRefreshLayout();

    loadFriends(pageNum);
  }

  /**
   * Clicks reach this method through FriendsActivity_ViewBinding. The zero-duration transition
   * makes the search screen appear without animation.
   */
  @OnClick({R.id.text_search, R.id.button_cancel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.text_search:
        startActivity(new Intent(this, FriendsSearchActivity.class));
        overridePendingTransition(0, 0);
        break;
      case R.id.button_cancel:
        finish();
        break;
    }
  }

  /**
   * 初始化 RecyclerView
   */
  public final void initRecyclerView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    adapter = new UserRelationshipAdapter("1");
    mRecyclerView.setAdapter(adapter);

    // Only row taps do anything on this screen; the message and follow callbacks are empty.
    adapter.setListener(new UserRelationshipAdapter.AdapterListener() {
      @Override
      public void onItemClick(String uid) {
        UserHomePageActivity.start(FriendsActivity.this, uid);
      }

      @Override
      public void onSendMessage(UserFriendsInfo bean) {

      }

      @Override
      public void onFollowClick(UserFriendsInfo bean, int position) {
      }
    });
  }

  /**
   * 初始化 RefreshLayout
   */
  public final void initRefreshLayout() {
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        loadFriends(pageNum);
      }
    });

    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum += 1;
        loadFriends(pageNum);
      }
    });
  }

  /**
   * 获取用户好友列表
   *
   * @param pageNum 页码
   */
  public final void loadFriends(int pageNum) {
    // Storing the page here lets the callback tell a first page from an appended one.
    this.pageNum = pageNum;
    if (pageNum == 1) {
      lastIndicate = "";
    }

    HashMap<String, String> map = new HashMap<>();
    // An empty cursor is left out of the query map, so a first-page request carries no
    // "lastindicate" key.
    if (!TextUtils.isEmpty(lastIndicate)) {
      map.put("lastindicate", lastIndicate);
    }

    // 后台线程请求，主线程回调
    Network.getFaceShadowApi()
        .getUserFriends(UserSession.getUserId(), toUserId, "1", pageSize, map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultObserver<HttpResult<HttpListInfoResult<UserFriendsInfo>>>(FriendsActivity.this) {
          @Override
          public void onSuccess(HttpResult<HttpListInfoResult<UserFriendsInfo>> data) {
            // Both indicators are stopped, whichever gesture started the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            // A response without data changes nothing but the indicators.
            if (data.getData() == null) {
              return;
            }

            List<UserFriendsInfo> list = data.getData().getInfo();
            // A full page of 20 rows keeps load-more on, while 7 rows turn it off, because a short
            // page is treated as the end of the list.
            mRefreshLayout.setEnableLoadMore(list.size() >= 20);

            // Reads the field rather than the argument. On page 1 the list is rebuilt from
            // scratch.
            if (FriendsActivity.this.pageNum == 1) {
              adapter.clearItems();
              adapter.setShowBottomRadius(false);

              if (list.size() == 0) {
                // An empty first page shows a single empty-state row of view type 522 and returns
                // early, so no other rows are added.
                EmptyViewModel emptyViewModel = new EmptyViewModel(R.mipmap.icon_no_friends, "", 120);
                adapter.addItem(emptyViewModel, 522);
                adapter.notifyDataSetChanged();
                return;
              } else {
                // A non-empty first page starts with a placeholder item of view type 14 ahead of
                // the friend rows.
                adapter.addItem(new Object(), 14);
              }
            }

            // setShowBottomRadius gets true exactly when fewer than 20 rows arrived.
            adapter.setShowBottomRadius(list.size() >= 20 ? false : true);
            // Saved so that the next load-more asks for the rows after this page.
            lastIndicate = data.getData().getLastindicate();
            adapter.addItems(data.getData().getInfo(), 10);
            adapter.notifyDataSetChanged();
          }

          @Override
          public void onFailed() {
            // On failure load-more is switched back on so the user can pull up again; pageNum
            // keeps the value it was advanced to.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(true);
          }
        });
  }


}
