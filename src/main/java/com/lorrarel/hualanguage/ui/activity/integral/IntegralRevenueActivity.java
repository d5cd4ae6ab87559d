/*
 * Shows a paged list of account records fetched with list type "1". Pull-to-refresh reloads page
 * 1, and load-more asks for the next page. The flags isRefresh and isLoadMore record which kind of
 * request is pending. When the presenter reports success, they decide whether mList is replaced or
 * extended and which SmartRefreshLayout animation is finished. page holds the last page requested
 * and is stepped back when a load-more fails. After each success the current list reference is
 * handed to the adapter again and the view is redrawn.
 */
package com.lorrarel.hualanguage.ui.activity.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.AccountIntegralListContract;
import com.lorrarel.hualanguage.mvp.presenter.IntegralRevenuePresenter;
import com.lorrarel.hualanguage.ui.adapter.UserIntegralAdapter;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可提现收益明细
 */

public class IntegralRevenueActivity extends BaseActivity<IntegralRevenuePresenter> implements AccountIntegralListContract.AccountIntegralListView, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView mRecyclerView;
    private UserIntegralAdapter adapter;
    private List<AccountGoldOrIntegralListBean.ListBean> mList;
    /**
     * A 1-based page number, sent as a string. onLoadMore raises it before sending, so the first
     * load-more asks for "2".
     */
    private int  page  = 1;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Set just before a refresh-style request and cleared in the success or failure callback. It
     * decides whether the result replaces the list.
     */
    private boolean isRefresh = false;
    /**
     * Set just before a load-more request and cleared in the callback. It decides whether the
     * result is appended.
     */
    private boolean isLoadMore = false;
    private LinearLayout vBack;
    private TextView tvTitle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        vBack = findViewById(R.id.v_back);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected IntegralRevenuePresenter loadPresenter() {
        return new IntegralRevenuePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_common;
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        vBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        tvTitle.setText(R.string.app_intell_income_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        adapter = new UserIntegralAdapter(this,mList);
        mRecyclerView.setAdapter(adapter);
        // The first load is treated as a refresh, so its result takes the replace path and ends
        // the refresh animation.
        isRefresh=true;
        // The arguments are the user token, list type "1" and the page as text, which is "1" here.
        mPresenter.accountIntegralList(Preferences.getUserToken(),"1",page+"");
    }

    @Override
    protected void otherViewClick(View view) {

        if(view.getId()==R.id.v_back){
            finish();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        // Resetting to 1 means the next load-more continues from page 2.
        page=1;
        mPresenter.accountIntegralList(Preferences.getUserToken(),"1",page+"");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isLoadMore = true;
        // page is raised before the request. If the request fails, accountIntegralListFail lowers
        // it again, so a failed attempt at page 3 leaves page at 2 and the next pull tries 3
        // again.
        page++;
        mPresenter.accountIntegralList(Preferences.getUserToken(),"1",page+"");
    }

    @Override
    public void accountIntegralListSuccess(AccountGoldOrIntegralListBean data) {
        if(isRefresh){
            isRefresh=false;
            mSmartRefreshLayout.finishRefresh(0);
            // The old items are cleared from the list the adapter currently holds before the
            // reference is replaced.
            if(mList!=null&&mList.size()!=0){ //先清除原来页面的数据
                mList.clear();
            }
            // From here mList points to the list inside the response, not the one created in
            // initData.
            mList=data.getList();
        }

        if(isLoadMore){
            isLoadMore=false;
            mSmartRefreshLayout.finishLoadMore(0);
            // New rows go onto the end of whatever list mList points to. This is the response list
            // from the last refresh or the initial load.
            mList.addAll(data.getList());
        }

        // The adapter must get the reference again because the refresh branch may have swapped
        // mList for a new list object.
        adapter.setDataSource(mList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void accountIntegralListFail(AccountGoldOrIntegralListBean data) {
        toast(data.getMsg());
        // Ends whichever animation is running and clears the pending request flags.
        if(isLoadMore){
            isLoadMore=false;
            // Gives back the page that failed to load, so page again matches the last page that
            // loaded.
            page--;
            mSmartRefreshLayout.finishLoadMore(0);
        }
        isRefresh=false;
        mSmartRefreshLayout.finishRefresh(0);
    }

    @Override
    public void illegalFail(String mErrorResult) {
        // Shows the message and posts an EventMsg of type 2 on the RxBus for other subscribers.
        // The list screen itself stays as it is.
        toast(mErrorResult);
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

}
