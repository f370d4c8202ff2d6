/*
 * Shows the user's invited friends: a header with three values passed in by start, and a paged
 * list loaded from queryMyInviteFriend into an InviteFriendsAdapter inside a SmartRefreshLayout.
 * initRefresh must run before fetchInvites, because the response handler writes to the adapter
 * that initRefresh creates. Paging is cursor based. pageIndex only tells the first page from later
 * ones, and later pages send the lastindicate cursor returned by the previous response. Pull to
 * refresh resets the cursor and re-enables load more, while a short page disables it. Tapping any
 * list item shares a fixed invitation text.
 */
package com.ralrinor.faceshadow.activities.mine.userTaskCenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.adapters.InviteFriendsAdapter;
import com.ralrinor.faceshadow.bean.InviteFriendsInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshFooter;
import com.ralrinor.faceshadow.customer.banner.view.SimpleRefreshHeader;
import com.ralrinor.faceshadow.networklib.network.HttpListInfoResult;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.util.ShareUtils;
import app.util.StatusBarUtils;
import app.user.UserSession;
import social.share.callback.StatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MyInviteFriendsActivity extends BaseActivity {

  @BindView(R.id.text_title)
  public TextView mTextTitle;
  @BindView(R.id.text_invite_count)
  public TextView mTextInviteCount;
  @BindView(R.id.text_already_get)
  public TextView mTextAlreadyGet;
  @BindView(R.id.text_income_money)
  public TextView mTextIncomeMoney;
  @BindView(R.id.recycler_view)
  public RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout mRefreshLayout;

  public InviteFriendsAdapter adapter;

  /**
   * Only compared with 1. Page 1 sends no cursor and replaces the list, and any higher value
   * appends.
   */
  public int pageIndex = 1;
  /**
   * Sent as the requested page size and also used as the end-of-list threshold.
   */
  public int pageSize = 20;
  /**
   * Cursor from the latest response; reset to empty on refresh.
   */
  public String lastIndicator = "";
  public HashMap<String, String> requestParams = new HashMap<>();

  /**
   * All three values appear in the header and must be non-null, because onCreate measures their
   * lengths.
   */
  public static void start(Activity activity, String personNum, String alreadyMoney, String incomeMoney) {
    Intent intent = new Intent(activity, MyInviteFriendsActivity.class);
    intent.putExtra("personNum", personNum);
    intent.putExtra("incomeMoney", incomeMoney);
    intent.putExtra("alreadyMoney", alreadyMoney);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friends_invite_my);
    ButterKnife.bind(this);
    StatusBarUtils.setLightStatusBar(this, true);

    mTextTitle.setText("好友列表");

    Intent intent = getIntent();
    String personNum = intent.getStringExtra("personNum");
    String incomeMoney = intent.getStringExtra("incomeMoney");
    String alreadyMoney = intent.getStringExtra("alreadyMoney");

    SpannableString ss;
    ForegroundColorSpan what;
    // The span marks the count without the trailing unit character. For personNum "12" the text
    // has 9 characters, endIndex is 8, and the span covers 6 to 8, which is exactly "12".
    ss = new SpannableString("已邀请好友\n" + personNum + "人");
    what = new ForegroundColorSpan(Color.parseColor("#FF0000"));
    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2f);
    int endIndex = ss.toString().length() - 1;
    ss.setSpan(what, endIndex - personNum.length(), endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(sizeSpan, endIndex - personNum.length(), endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTextInviteCount.setText(ss);

    ss = new SpannableString("已到账收益\n" + alreadyMoney + "元");
    // Here endIndex is the full length, so the span also covers the trailing unit. For "3.50" the
    // text has 11 characters and the span covers 6 to 11.
    endIndex = ss.toString().length();
    ss.setSpan(what, endIndex - 1 - alreadyMoney.length(), endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(sizeSpan, endIndex - 1 - alreadyMoney.length(), endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTextAlreadyGet.setText(ss);

    ss = new SpannableString("在途收益\n" + incomeMoney + "元");
    endIndex = ss.toString().length();
    ss.setSpan(what, endIndex - 1 - incomeMoney.length(), endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(sizeSpan, endIndex - 1 - incomeMoney.length(), endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mTextIncomeMoney.setText(ss);

    initRefresh();

    fetchInvites();
  }

  public final void fetchInvites() {
    // Cleared on each call so a first-page request never carries a cursor from an earlier page.
    requestParams.clear();
    if(pageIndex != 1) {
      requestParams.put("lastindicate", lastIndicator);
    }

    Network.getFaceShadowApi().queryMyInviteFriend(UserSession.getUserId(), String.valueOf(pageSize), requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .safeSubscribe(new ResultObserver<HttpResult<HttpListInfoResult<InviteFriendsInfo>>>(this) {
              @Override
              public void onFailed() {
                // Both indicators are stopped because the same request serves refresh and load
                // more.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
              }

              @Override
              public void onSuccess(HttpResult<HttpListInfoResult<InviteFriendsInfo>> result) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // The cursor is stored before the null check, so a response without items still
                // advances it.
                lastIndicator = result.getData().getLastindicate();

                ArrayList<InviteFriendsInfo> infos = result.getData().getInfo();
                // A missing list leaves the adapter as it was, even on a refresh.
                if(infos == null) {
                  return;
                }
                if(pageIndex == 1) {
                  adapter.clearItems();
                }
                // Fewer items than requested marks the end, for example 13 of 20, and turns off
                // load more until the next refresh.
                if(infos.size() < pageSize) {
                  mRefreshLayout.setEnableLoadMore(false);
                }

                adapter.addItems(infos, 10);
                adapter.notifyDataSetChanged();
              }
            });
  }

  public final void initRefresh() {
    mRefreshLayout.setRefreshHeader(new SimpleRefreshHeader(this));
    mRefreshLayout.setRefreshFooter(new SimpleRefreshFooter(this));

    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Advancing pageIndex past 1 makes fetchInvites send the stored cursor and append the
        // results.
        pageIndex++;
        fetchInvites();
      }
    });

    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        // These resets make the next fetch a first-page request that replaces the list and can
        // page again.
        mRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        lastIndicator = "";

        fetchInvites();
      }
    });

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    adapter = new InviteFriendsAdapter();
    mRecyclerView.setAdapter(adapter);

    adapter.setClickListener(new InviteFriendsAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        // Every item shares the same text, and position is not used. The status callbacks below do
        // nothing.
        String shareContent = "【脸影】填我的邀请码g6g7yd，帮我助力，你我还可各得最高30元红包 http://share.example/invite";
        ShareUtils.shareText(MyInviteFriendsActivity.this, shareContent, new StatusListener() {
          @Override
          public void onError(int ecode, String msg) {

          }

          @Override
          public void onProgress(int prog) {

          }
        }, shareContent);
      }
    });
  }

  @OnClick({ R.id.image_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // The back arrow closes the screen.
      case R.id.image_back:
        finish();
        break;
      default:
        break;
    }
  }
}
