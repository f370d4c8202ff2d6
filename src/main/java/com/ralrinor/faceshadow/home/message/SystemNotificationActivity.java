/*
 * Shows stored push notifications as a chat-like list, oldest at the top and newest at the bottom.
 * loadMessages reads pages of ten rows from the greenDAO table, newest first, and prepends each
 * page above what is already shown. A pull-down refresh raises pageIndex and loads the next older
 * page, while live messages arrive over EventBus and are appended at the bottom. initViews must
 * run before loadMessages, because loading uses the adapter and the refresh layout that it
 * creates.
 */
package com.ralrinor.faceshadow.home.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.FaceShadowApplication;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.WebViewActivity;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.dao.GeTuiBeanDao;
import com.ralrinor.faceshadow.getui.GeTuiBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util.StatusBarUtils;
import app.event.IntValueEvent;

import java.util.List;


import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SystemNotificationActivity extends BaseActivity {

  @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout) public SmartRefreshLayout mRefreshLayout;
  public LinearLayoutManager layoutManager;
  public SystemNotificationAdapter adapter;
  /**
   * Zero-based number of the last page of ten rows that was loaded. Only the refresh listener
   * increments it, and loadMessages turns it into the query offset.
   */
  public int pageIndex = 0;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification_system);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so live messages reach this screen only while
    // it exists.
    EventBus.getDefault().register(this);
    StatusBarUtils.setLightStatusBar(this,true);
    initViews();
    loadMessages();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Posted after unregistering, so this screen does not receive the event itself. Other
    // subscribers on the default bus get the default value when the screen closes.
    EventBus.getDefault().post(new IntValueEvent(IntValueEvent.DEFAULT_VALUE));
  }

  /**
   * Runs on the main thread for each GeTuiBean posted on the default bus. The item goes to the end
   * of the list and the list scrolls to it, which is the newest position.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onRecivedGetTuiMessage(GeTuiBean geTuiBean) {
    int messageType = geTuiBean.getOpenJumpType();
    int currentType = 0;
    // openJumpType 1 and 6 map to shutUpType, 2 to activityType and 10086 to selfSendType. Any other
    // value leaves view type 0.
    if(messageType == 1 || messageType == 6){
      currentType = SystemNotificationAdapter.shutUpType;
    }else if(messageType == 2){
      currentType = SystemNotificationAdapter.activityType;
    }else if(messageType==10086){
      currentType=SystemNotificationAdapter.selfSendType;
    }
    adapter.addItem(geTuiBean, currentType);
    adapter.notifyDataSetChanged();
    mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
  }

  public final void setupRecyclerView() {
    // Vertical and not reversed, so position 0 is the top row and pages inserted at index 0 appear
    // above the current items.
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new SystemNotificationAdapter();
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new SystemNotificationAdapter.OnItemClickListener() {
      @Override public void onItemClick(int position, String url) {
        //忽略空链接
        if (TextUtils.isEmpty(url)) return;
        // Opens the tapped card's URL in the in-app web view with a fixed title.
        WebViewActivity.start(SystemNotificationActivity.this, url, "活动");
      }
    });
  }

  public final void setupRefreshLayout() {
    // Only the pull-down gesture is used, and it fetches older history rather than newer items.
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        // Incremented before loading so that the query offset skips the pages already shown.
        pageIndex++;
        loadMessages();
      }
    });
  }

  public final void initViews() {
    setupRecyclerView();
    setupRefreshLayout();
  }

  public final void loadMessages() {
    QueryBuilder<GeTuiBean> queryBuilder=FaceShadowApplication.daoSession.getGeTuiBeanDao().queryBuilder();
    queryBuilder.orderDesc(GeTuiBeanDao.Properties.BeanId);
    // Example: pageIndex 2 gives offset 20, so this page holds the 21st to 30th newest rows by
    // BeanId.
    queryBuilder.offset(pageIndex *10);
    queryBuilder.limit(10);
    List<GeTuiBean> messageList=queryBuilder.list();
    // Ends the refresh animation on every call, including the first load, where no refresh is
    // running.
    mRefreshLayout.finishRefresh();
    if(messageList==null||messageList.size()<=0){
      //无更多消息记录时设置无法下拉加载
      mRefreshLayout.setEnableRefresh(false);
    }
    // Rows arrive newest first and each one is inserted at index 0, which reverses them. A page
    // with BeanIds 30 down to 21 ends up as 21 to 30 in ascending order, above the items already
    // shown.
    for(int i=0;i<messageList.size();i++){
      GeTuiBean message=messageList.get(i);
      int messageType = message.getOpenJumpType();
      // Uses the same openJumpType mapping as live messages; an unmapped type keeps view type 0.
      int currentType = 0;
      if(messageType==1){
        currentType=SystemNotificationAdapter.shutUpType;
      }else if(messageType==2){
        currentType=SystemNotificationAdapter.activityType;
      }else if(messageType==6){
        currentType=SystemNotificationAdapter.shutUpType;
      }else if(messageType==10086){
        currentType=SystemNotificationAdapter.selfSendType;
      }
      adapter.insertTypedItem(0,message,currentType);
    }
    // A full notify is used because inserting at the front shifted the index of every older entry.
    adapter.notifyDataSetChanged();
    //刚进页面时，滚动到最后一条数据的位置，即列表最底部，其他进行下拉加载时滚动到新的数据的位置
    if(pageIndex==0&&messageList.size()>0){
      mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }else if(pageIndex>0&&messageList.size()>0){
      // getChildCount is the number of item views currently attached, not a position. Example: 10
      // new rows and 7 attached views scroll to position 16, just past the newly prepended page.
      int first=layoutManager.getChildCount();
      mRecyclerView.scrollToPosition(messageList.size()+first-1);
    }
  }

  @OnClick(R.id.image_back) public void onViewClicked(View view) {
    // Only the back image is wired to this handler.
    if (view.getId() == R.id.image_back) {
      finish();
    }
  }
}
