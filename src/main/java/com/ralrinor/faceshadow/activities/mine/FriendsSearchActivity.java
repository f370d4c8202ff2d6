/*
 * Searches users by keyword and lists the matches as friend rows followed by stranger rows. The
 * keyboard search action starts a new search at pageIndex 0. Pull-up loads further pages through
 * searchUsers, which sends the server's lastIndicate cursor and a page number. A generation
 * counter is raised on each new search, so the success callback can drop responses that belong to
 * an earlier keyword. Rows can open a user's page, start a chat, or follow and unfollow through
 * toggleFollow; unfollowing asks for confirmation in a dialog first.
 */
package com.ralrinor.faceshadow.activities.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.IM.bean.IMUserInfo;
import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.activities.UserHomePageActivity;
import com.ralrinor.faceshadow.adapters.EmptyViewModel;
import com.ralrinor.faceshadow.adapters.UserRelationshipAdapter;
import com.ralrinor.faceshadow.bean.UserFriendsInfo;
import com.ralrinor.faceshadow.bean.UserSearhBean;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;
import com.ralrinor.faceshadow.home.message.ChatActivity;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.ralrinor.faceshadow.networklib.network.exception.ExceptionReason;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.share.DeviceUtilsKt;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.NonCancelableLoadingDialog;
import app.user.UserSession;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FriendsSearchActivity extends BaseActivity {

  @BindView(R.id.fill_status_bar_view)
  public View mFillView;
  @BindView(R.id.edit_text_input)
  public EditText mEditTextInput;
  @BindView(R.id.image_delete_input)
  public ImageView mImageDeleteInput;
  @BindView(R.id.layout_empty)
  public LinearLayout mLayoutSearchEmpty;
  @BindView(R.id.layout_search)
  public LinearLayout mLayoutSearch;
  @BindView(R.id.recycler_view_top)
  public RecyclerView mRecyclerViewTop;
  @BindView(R.id.refresh_layout)
  public SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.button_cancel)
  public TextView mButtonCancel;

  /**
   * Zero-based page counter for the current keyword; 0 means a fresh search that clears the list.
   */
  public int pageIndex = 0;
  public String pageSize = "20";
  /**
   * Page number sent to the server. It is 1 on a new search, becomes 2 once a page brings fewer
   * than 20 friends, and keeps that value for later pages.
   */
  public int pageNumber = 1;

  public String lastIndicate;
  public UserRelationshipAdapter adapter;

  /**
   * Raised only when a search starts at page 0, so load-more requests share the number of the
   * search they extend.
   */
  private int searchGeneration;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friends_search);
    ButterKnife.bind(this);

    StatusBarUtils.fillStatusBar(this, mFillView);
    StatusBarUtils.setLightStatusBar(this, true);

    initViews();
  }

  @Override
  public void finish() {
    super.finish();
    // Swaps the default exit animation for a fade-out on every way the screen closes, including
    // the cancel button.
    overridePendingTransition(0, R.anim.anim_alpha_exit);
  }

  @OnClick({R.id.image_delete_input, R.id.button_cancel})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == R.id.image_delete_input) {
      mEditTextInput.setText(null);
    } else if (id == R.id.button_cancel) {
      finish();
    }
  }

  /**
   * 初始化视图
   */
  public final void initViews() {
    initSearchInput();
    initRecyclerView();
    initRefreshLayout();
  }

  /**
   * 初始化搜索输入
   */
  public final void initSearchInput() {
    mEditTextInput.requestFocus();
    mEditTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    mEditTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Blank or whitespace-only input starts no search. The listener still returns true, so the
        // action is consumed either way.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          String input = mEditTextInput.getText().toString().trim();
          if (!TextUtils.isEmpty(input)) {
            pageIndex = 0;
            mRefreshLayout.setEnableLoadMore(true);
            searchUsers(pageIndex);

            DeviceUtilsKt.hideKeyboard(FriendsSearchActivity.this, mEditTextInput);
          }
        }
        return true;
      }
    });

    mEditTextInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The delete icon shows only while the field has text, and clearing through that icon also
        // hides it again through this watcher.
        mImageDeleteInput.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
      }
    });
  }

  /**
   * 初始化 RecyclerView
   */
  public final void initRecyclerView() {
    mRecyclerViewTop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    adapter = new UserRelationshipAdapter("4");
    mRecyclerViewTop.setAdapter(adapter);

    adapter.setListener(new UserRelationshipAdapter.AdapterListener() {
      @Override
      public void onSendMessage(UserFriendsInfo about) {
        final IMUserInfo imInfo = new IMUserInfo();
        imInfo.setRcUserId(about.getUserId());
        imInfo.setNickName(about.getNickName());
        imInfo.setHeadImg(about.getHeadImg());
        ChatActivity.start(FriendsSearchActivity.this, about.getUserId(), imInfo);
      }

      @Override
      public void onItemClick(String uid) {
        UserHomePageActivity.start(FriendsSearchActivity.this, uid);
      }

      @Override
      public void onFollowClick(UserFriendsInfo likeBack, int position) {
        // Rows the user already follows get a confirmation dialog first; others are followed at
        // once.
        if (likeBack.isFollow()) {
          final ConfirmDialog confirmDialog = new ConfirmDialog(FriendsSearchActivity.this);
          confirmDialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
              toggleFollow(likeBack, position);
            }

            @Override
            public void onSure() {

            }
          });
          // The cancel button is relabeled "确定" and the sure button "再想想", so the listener's
          // onCancel performs the unfollow and onSure does nothing.
          confirmDialog.showMessageCancelable("确定取消关注ta吗？", false);
          confirmDialog.getSureButton().setText("再想想");
          confirmDialog.getCancelButton().setText("确定");
        } else {
          toggleFollow(likeBack, position);
        }
      }
    });
  }

  /**
   * 初始化 RefreshLayout
   */
  public final void initRefreshLayout() {
    // Pull-down refresh is disabled, so new searches start from the keyboard action.
    mRefreshLayout.setEnableRefresh(false);

    mRefreshLayout.setEnableLoadMore(true);
    mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex += 1;
        searchUsers(pageIndex);
      }
    });

    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 0;
        searchUsers(pageIndex);
      }
    });
  }

  /**
   * 查询用户
   *
   * @param pageIndex 页码索引，从 0 开始
   */
  public final void searchUsers(final int pageIndex) {

    // Page 0 resets the page number, the cursor and load-more, and starts a new generation. For
    // example, generation 3 becomes 4, and a later response still tagged 3 is ignored.
    if (pageIndex == 0) {
      pageNumber = 1;
      lastIndicate = "";
      mRefreshLayout.setEnableLoadMore(true);
      searchGeneration++;
    }
    final int generation = searchGeneration;

    // The keyword is read from the field again for every page, so text edited without pressing
    // search changes what later pages ask for.
    String word = mEditTextInput.getText().toString().trim();

    HashMap<String, String> map = new HashMap<>();
    if (!TextUtils.isEmpty(lastIndicate)) {
      map.put("lastindicate", lastIndicate);
    }

    // 后台线程请求，主线程回调
    Network.getFaceShadowApi()
        .userSearch(UserSession.getUserId(), word, String.valueOf(pageNumber), pageSize, map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultObserver<HttpResult<UserSearhBean>>(FriendsSearchActivity.this) {
          @Override
          public void onSuccess(HttpResult<UserSearhBean> data) {
            // Responses belonging to an earlier search are dropped.
            if (generation != searchGeneration) {
              return;
            }

            // Uses the argument, so each new search scrolls the list back to the top.
            if (pageIndex == 0) {
              mRecyclerViewTop.scrollToPosition(0);
            }

            UserSearhBean objData = data.getData();

            List<UserFriendsInfo> friendList = objData.getFriends();
            List<UserFriendsInfo> strangerList = objData.getStrangersInfo();

            // Uses the field rather than the argument; page 0 clears the adapter before rows are
            // added.
            if (FriendsSearchActivity.this.pageIndex == 0) {
              // 首次清空数据
              adapter.clearItems();

              // 如果什么都没有
              if (friendList.size() + strangerList.size() == 0) {
                // With no friends and no strangers, the list shows one empty-state row of view
                // type 522 and load-more stops.
                adapter.addItem(new EmptyViewModel(R.mipmap.icon_friend_search_empty, "好冷，竟然没找到", 60), 522);
                adapter.notifyDataSetChanged();

                mRefreshLayout.setEnableLoadMore(false);
                return;
              }
            }

            // For example, 5 friends on the first page set pageNumber to 2 for the next request,
            // while 20 friends leave it at 1.
            if (friendList.size() < 20) {
              pageNumber = 2;
            }

            // 是否已存在类型的标题，不存在的才显示标题
            boolean hasFriendTitle = adapter.containsViewType(12);
            if (friendList.size() > 0) {
              for (int i = 0; i < friendList.size(); i++) {
                UserFriendsInfo friend = friendList.get(i);
                friend.setFriendGroup(true);

                // Only the first friend row of the whole list is marked first, because
                // hasFriendTitle is true once an earlier page has added rows of type 12.
                if (!hasFriendTitle && i == 0) {
                  // is first item
                  friend.setFirst(true);
                }

                // A friend row is marked last only when the page has fewer than 20 friends; with
                // 20, the group may continue on the next page.
                if (friendList.size() < 20 && i == friendList.size() - 1) {
                  // is last item
                  friend.setLast(true);
                }

                adapter.addItem(friend, 12);
              }
            }

            boolean hasStrangerTitle = adapter.containsViewType(13);
            if (strangerList.size() > 0) {
              for (int i = 0; i < strangerList.size(); i++) {
                UserFriendsInfo stranger = strangerList.get(i);
                // When the stranger group starts, the row now at the end of the adapter is marked
                // last if it is a UserFriendsInfo, so the group before it closes.
                if (!hasStrangerTitle && i == 0) {
                  stranger.setFirst(true);

                  List adapterList = adapter.getItems();
                  if (adapterList.size() > 0) {
                    // 把列表中上一个条目标记为最后一个
                    Object lastObj = adapterList.get(adapterList.size() - 1);
                    if (lastObj instanceof UserFriendsInfo) {
                      UserFriendsInfo lastItem = (UserFriendsInfo) lastObj;
                      lastItem.setLast(true);
                    }
                  }
                }

                // The last stranger closes its group only when friends plus strangers total under
                // 20, for example 5 + 10 = 15.
                if ((friendList.size() + strangerList.size() < 20) && i == strangerList.size() - 1) {
                  // is last item
                  stranger.setLast(true);
                }

                adapter.addItem(stranger, 13);
              }
            }

            adapter.notifyDataSetChanged();

            lastIndicate = objData.getLastIndicate();
            // The same under-20 total ends paging, while a full page of 20 rows keeps load-more
            // on.
            if (friendList.size() + strangerList.size() < 20) {
              mRefreshLayout.setEnableLoadMore(false);
            }

            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
          }

          @Override
          public void onFailed() {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
          }
        });
  }

  /**
   * 关注/取消关注
   */
  public final void toggleFollow(final UserFriendsInfo UserFriendsInfo, final int position) {

    // Shown before the request is sent; onSuccess and onFailed dismiss it.
    NonCancelableLoadingDialog.showInstance(this);

    // 1 添加关注，2 取消关注
    String followType = UserFriendsInfo.isFollow() ? "2" : "1";
    Network.getFaceShadowApi()
        .addFollow(UserSession.getUserId(), UserFriendsInfo.getUserId(), followType)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultObserver<HttpResult>(FriendsSearchActivity.this) {
          @Override
          public void onErrorNeedDealWith(ExceptionReason reason, int code, String msg) {
            // Code 414 sets the follow flag to true and 415 sets it to false, then the row is
            // redrawn.
            if (code == 414) {
              UserFriendsInfo.setFollow(true);
            } else if (code == 415) {
              UserFriendsInfo.setFollow(false);
            }
            adapter.notifyItemChanged(position);
          }

          @Override
          public void onSuccess(HttpResult data) {
            // Success flips the local flag, because the request asked for the opposite of the
            // current state, and only this row is redrawn.
            if (UserFriendsInfo.isFollow()) {
              UserFriendsInfo.setFollow(false);
            } else {
              UserFriendsInfo.setFollow(true);
            }
            adapter.notifyItemChanged(position);
            NonCancelableLoadingDialog.dismissInstance();
          }

          @Override
          public void onFailed() {
            NonCancelableLoadingDialog.dismissInstance();
          }
        });
  }

}
