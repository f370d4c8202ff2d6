/*
 * Shows a paged list of users related to toUserId, where the type extra picks the list: "1"
 * friends, "2" followed users, "3" followers. onCreate checks both extras, then initViews sets the
 * title, the adapter and pull-to-refresh, and fetchFriends(1) loads the first page. Each request
 * sends the cursor lastIndicate taken from the previous reply, while page 1 clears both the cursor
 * and the adapter. Tapping a row opens that user's home page. The follow button goes through
 * changeFollow, which flips the row's follow flag on success and redraws only that row.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.app.Activity;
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
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.util.ToastUtils;
import app.util.StatusBarUtils;
import app.user.UserSession;

import java.util.HashMap;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 好友 / 关注 / 粉丝列表
 */

public class UserRelationshipActivity extends BaseActivity {

    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Created in initList, so it is null until initViews has run.
     */
    public UserRelationshipAdapter adapter;
    @BindView(R.id.layout_search)
    public LinearLayout mSearchLayout;

    public String type;
    /**
     * Page size sent to the server. fetchFriends compares the reply length against the literal 20,
     * so the two must change together.
     */
    public String pageSize = "20";
    /**
     * Server-supplied cursor for the next page; an empty value means the request starts from the
     * top.
     */
    public String lastIndicate;
    /**
     * Only page == 1 matters to the logic: it resets the cursor and clears the list. The number
     * itself is never sent to the server.
     */
    public int page = 1;
    /**
     * User whose relations are listed. It is compared with the logged-in user to choose the title
     * wording.
     */
    public String toUserId = "";

    /**
     * Both extras are required, and onCreate finishes at once if either one is missing.
     */
    public static void start(Activity activity, String type, String toUserId) {
        Intent intent = new Intent(activity, UserRelationshipActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("toUserId", toUserId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_relationship);
        ButterKnife.bind(this);

        toUserId = getIntent().getStringExtra("toUserId");
        type = getIntent().getStringExtra("type");
        // Returns before any view setup, because updateTitle, initList and the fetch all
        // dereference type.
        if(toUserId == null || type == null) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }

        // 好友搜索入口仅在好友列表中显示
        mSearchLayout.setVisibility(type.equals("1") ? View.VISIBLE : View.GONE);

        // The loading indicator shown here is hidden by whichever callback of the first fetch
        // runs.
        showLoading();

        initViews();
        fetchFriends(page);
    }


    @OnClick({R.id.image_back, R.id.layout_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.layout_search:
                startActivity(new Intent(this, FriendsSearchActivity.class));
                // Passing 0, 0 right after startActivity opens the search screen without a
                // transition animation.
                overridePendingTransition(0, 0);
            default:
                break;
        }
    }

    public final void initViews() {
        StatusBarUtils.setLightStatusBar(this, true);

        updateTitle();
        initList();
        initRefresh();
    }


    public final void initList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new UserRelationshipAdapter(type);
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new UserRelationshipAdapter.AdapterListener() {
            @Override
            public void onSendMessage(UserFriendsInfo info) { }

            @Override
            public void onItemClick(String userId) {
                UserHomePageActivity.start(UserRelationshipActivity.this, userId);

            }

            @Override
            public void onFollowClick(UserFriendsInfo info, int position) {
                if(info.isFollow()) {
                    // 取消关注前先确认
                    ConfirmDialog dialog = new ConfirmDialog(UserRelationshipActivity.this);
                    dialog.setListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure() {

                        }

                        // The cancel button carries "确定" (labels set below), so it unfollows.
                        @Override
                        public void onCancel() {
                            changeFollow(info, position);
                        }

                    });
                    dialog.showMessageCancelable("确定取消关注ta吗？", false);
                    dialog.getSureButton().setText("再想想");
                    dialog.getCancelButton().setText("确定");
                } else {
                    // A user who is not yet followed is followed straight away, with no dialog.
                    changeFollow(info, position);
                }
            }
        });
    }

    public final void initRefresh() {
        // Content is disabled during both refresh and load more, so rows can't be tapped while the
        // list is being replaced or extended.
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, which makes fetchFriends drop the cursor and
                // clear the adapter.
                page = 1;
                fetchFriends(page);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more only advances page; the request itself relies on lastIndicate to
                // position the next page.
                page++;
                fetchFriends(page);
            }
        });
    }

    /**
     * For types 2 and 3, the title depends on whether toUserId is the logged-in user. For example,
     * your own type-3 list shows 粉丝, while someone else's shows TA的粉丝. Any other type leaves the
     * title unchanged.
     */
    public final void updateTitle() {
        if(type.equals("1")) {
            mTextTitle.setText("好友");
        }else
        if(type.equals("2")) {
            mTextTitle.setText(UserSession.isCurrentUser(toUserId) ? "已关注" : "TA关注的");
        }else
        if(type.equals("3")) {
            mTextTitle.setText(UserSession.isCurrentUser(toUserId) ? "粉丝" : "TA的粉丝");
        }
    }

    /**
     * Loads one page for type and toUserId. The cursor parameter is sent only when it is
     * non-empty, so page 1 always asks for the first page.
     */
    public final void fetchFriends(int i) {
        page = i;
        if(i == 1) {
            lastIndicate = "";
        }
        HashMap<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(lastIndicate)) {
            params.put("lastindicate", lastIndicate);
        }

        Network.getFaceShadowApi()
                .getUserFriends(UserSession.getUserId(), toUserId, type, pageSize, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult<HttpListInfoResult<UserFriendsInfo>>>(this) {
                    @Override
                    public void onSuccess(HttpResult<HttpListInfoResult<UserFriendsInfo>> result) {
                        // Both indicators and the initial loading are stopped before the data is
                        // inspected, so a null payload still ends every spinner.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        UserRelationshipActivity.this.hideLoading();
                        if(result.getData() == null) return;
                        int length = result.getData().getInfo().size();
                        // A full page suggests more data: a reply of 20 items keeps load more on,
                        // and a reply of 7 turns it off.
                        mRefreshLayout.setEnableLoadMore(length >= 20);

                        // On page 1 the old rows are removed first. If the reply is empty, a
                        // single empty-state row (view type 520) with a message matching the list
                        // type replaces them, and the cursor is left untouched.
                        if(page == 1) {
                            adapter.clearItems();

                            if(length == 0) {
                                String tip = "暂无好友";
                                if(type.equals("2")) {
                                    tip = "暂无关注的人";
                                }else
                                if(type.equals("3")){
                                    tip = "暂无粉丝";
                                }
                                adapter.addItem(new EmptyViewModel(R.mipmap.icon_no_content, tip), 520);
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }

                        // The cursor is saved from this reply, and the new rows are appended with
                        // view type 10.
                        lastIndicate = result.getData().getLastindicate();
                        adapter.addItems(result.getData().getInfo(), 10);

                        // A short page is the last one, so a placeholder object with view type 11
                        // follows the rows. For example, a reply of 7 adds 7 rows plus this
                        // placeholder.
                        if(length < 20) {
                            adapter.addItem(new Object(), 11);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Load more is re-enabled so the user can retry. lastIndicate changes only
                        // on success, so the retry sends the same cursor even though page has
                        // advanced.
                        mRefreshLayout.setEnableLoadMore(true);
                        UserRelationshipActivity.this.hideLoading();
                    }
                });
    }

    /**
     * Sends follow ("1") or unfollow ("2") for the row's user, depending on its current flag, and
     * shows a non-cancelable loading dialog until the reply arrives. The local type shadows the
     * list-type field.
     */
    public final void changeFollow(UserFriendsInfo info, int position) {
        NonCancelableLoadingDialog.showInstance(UserRelationshipActivity.this);
        String type = info.isFollow() ? "2" : "1";
        Network.getFaceShadowApi()
                .addFollow(UserSession.getUserId(), info.getUserId(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver<HttpResult>(this) {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // The flag is flipped only after the server confirms the change, and then
                        // only the row at position is redrawn.
                        if(info.isFollow()) {
                            info.setFollow(false);
                        }else {
                            info.setFollow(true);
                        }

                        adapter.notifyItemChanged(position);
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onFailed() {
                        NonCancelableLoadingDialog.dismissInstance();
                    }

                    @Override
                    public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
                        if(code == 414){
                            info.setFollow(true);
                        }else if(code == 415){
                            info.setFollow(false);
                        }

                    }
                });
    }

}
