/*
 * Shows a paged list of one type of account income record, fetched from the server thirty at a
 * time and appended to a RecyclerView inside a pull-to-refresh layout. onAttach requires the host
 * context to implement OnRecordListener, onCreate reads the record type that newInstance put in
 * the arguments, and onViewCreated builds the list and refresh layout and then fetches the first
 * page. A refresh resets pageIndex and lastIndicate before fetching. A load-more increments
 * pageIndex, so fetchRecords sends the cursor returned with the previous page. The first page
 * replaces the list and is handed to the host, and a short page turns further loading off.
 */
package com.ralrinor.faceshadow.fragments.mine.userTaskCenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.adapters.MyGainRecordAdapter;
import com.ralrinor.faceshadow.bean.AccountIncomeInfo;
import com.ralrinor.faceshadow.bean.AccountIncomeInfos;
import com.ralrinor.faceshadow.networklib.network.HttpResult;
import com.ralrinor.faceshadow.networklib.network.Network;
import com.ralrinor.faceshadow.networklib.network.ResultObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.user.UserSession;


import java.util.HashMap;
import java.util.List;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description: 账户收益记录Fragment
 */
public class MyGainRecordFragment extends Fragment {

    /**
     * Set by ButterKnife in onCreateView and nulled by unbind in onDestroyView, so a response
     * arriving later checks mRefreshLayout for null before touching any view.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.text_no_record)
    TextView mTextViewNoRecord;
    private Unbinder unbinder;
    /**
     * The host activity, cast in onAttach and cleared in onDetach; it is told only about
     * first-page loads.
     */
    private OnRecordListener listener;
    /**
     * Stays 0 when no arguments are given; it is sent to the server and picks the adapter view
     * type, 10 for 1 and 11 for any other value.
     */
    private int recordType; //记录类型

    /**
     * 分页数据
     */
    private int pageIndex = 1;

    /**
     * Cursor taken from the last successful response; page 1 never sends it, later pages send it
     * as "lastindicate", and a refresh resets it to empty.
     */
    private String lastIndicate = "";

    private MyGainRecordAdapter adapter;
    /**
     * Reused by every request and cleared at the start of fetchRecords.
     */
    private HashMap<String, String> requestParams = new HashMap<>();

    /**
     * 请求账户汇总数据
     */
    private AccountIncomeInfos incomeInfos;

    /**
     * Receives the record type together with the whole first-page response.
     */
    public interface OnRecordListener {
        public void onRecordLoaded(int type, AccountIncomeInfos infos);
    }

    public MyGainRecordFragment() {
    }

    /**
     * 加载所有 修改ui和数据
     */
    private void fetchRecords() {
        // Clearing first keeps an old cursor out of a first-page request after a refresh.
        requestParams.clear();
        //判断用户处于第几页
        if (pageIndex != 1) {
            requestParams.put("lastindicate", lastIndicate);
        }
        // Requests up to 30 records for the user and type on an IO thread and delivers the result
        // on the main thread, where the views are changed.
        Network.getFaceShadowApi().getIncomeRecord(UserSession.getUserId(),
                        String.valueOf(recordType),
                        "30",
                        requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .safeSubscribe(new ResultObserver<HttpResult<AccountIncomeInfos>>(getActivity()) {
                    @Override
                    public void onFailed() {
                        // A null view means it was destroyed before the response came back.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        // Both states are ended because the call may have come from either a
                        // refresh or a load-more.
                        mRefreshLayout.finishLoadMore(false);
                        mRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(HttpResult<AccountIncomeInfos> result) {
                        if (mRefreshLayout == null) {
                            return;
                        }
                        incomeInfos = result.getData();
                        // Saved before the list changes so the next load-more continues after this
                        // page.
                        lastIndicate = result.getData().getLastindicate();

                        //结束刷新或者加载状态
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh(true);
                        // A first page, from the initial load or a refresh, replaces the list
                        // instead of appending, hides the empty text and informs the host.
                        if (pageIndex == 1) {
                            //清除数据列表
                            adapter.clearItems();
                            mTextViewNoRecord.setVisibility(View.GONE);
                            if (listener != null) {
                                listener.onRecordLoaded(recordType, incomeInfos);
                            }
                        }

                        List<AccountIncomeInfo> info = incomeInfos.getInfo();
                        int viewType = recordType == 1 ? 10 : 11;
                        adapter.addItems(info, viewType);

                        //当前请求到的数据小于当前请求数则不执行刷新了
                        if (info.size() < 30) {
                            mRefreshLayout.setEnableLoadMore(false);
                            if (pageIndex == 1 && info.size() == 0) {
                                mTextViewNoRecord.setVisibility(View.VISIBLE);
                            } else {
                                //设置底部视图
                                mTextViewNoRecord.setVisibility(View.GONE);
                                adapter.addItem(new Object(), 521);
                            }
                        }
                        // One whole-list refresh covers both the clearing and the appending.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The adapter must exist before fetchRecords runs, since its callbacks use it.
     */
    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MyGainRecordAdapter();
        mRecyclerView.setAdapter(adapter);

    }

    private void setupRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before fetching so fetchRecords treats the request as a later page
                // and sends the cursor.
                pageIndex++;
                //加载数据view
                fetchRecords();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //重置标记
                mRefreshLayout.setEnableLoadMore(true);
                pageIndex = 1;
                lastIndicate = "";
                //数据请求
                fetchRecords();
            }
        });
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host throws, so the fragment can only be attached to a context that implements
        // OnRecordListener.
        if (context instanceof OnRecordListener) {
            listener = (OnRecordListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recordType = getArguments().getInt(ARG_RECORD_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_gain_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a request still running goes on, and its callbacks then find
        // mRefreshLayout null.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        setupRefreshLayout();
        // Runs after both setups because the response callbacks use the adapter and the refresh
        // layout.
        fetchRecords();
    }

    private static final String ARG_RECORD_TYPE = "recordType";

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param recordType 记录类型
     * @return A new instance of fragment MyGainRecordFragment.
     */
    public static MyGainRecordFragment newInstance(int recordType) {
        // Storing the type in arguments lets onCreate read it again when the fragment is
        // recreated.
        MyGainRecordFragment fragment = new MyGainRecordFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RECORD_TYPE, recordType);
        fragment.setArguments(args);
        return fragment;
    }
}
