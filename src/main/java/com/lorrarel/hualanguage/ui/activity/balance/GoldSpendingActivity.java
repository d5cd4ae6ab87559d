/*
 * This is the spending counterpart of the revenue list: the same paged gold record list with
 * pull-to-refresh and load-more, but it uses SpendingPresenter, passes "2" in the request and
 * shows the cost detail title. Each request sets isRefresh or isLoadMore first, and
 * accountGoldListSuccess uses that flag to replace mList with the reply's list or to append the
 * reply to it. It then hands the list to the adapter and calls notifyDataSetChanged. A failure
 * shows the server message, ends the indicators and, after a failed load-more, steps page back.
 */
package com.lorrarel.hualanguage.ui.activity.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lorrarel.hualanguage.mvp.contract.AccountGoldListContract;
import com.lorrarel.hualanguage.mvp.presenter.SpendingPresenter;
import com.lorrarel.hualanguage.ui.adapter.UserIntegralAdapter;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class GoldSpendingActivity extends BaseActivity<SpendingPresenter> implements AccountGoldListContract.AccountGoldListView, OnRefreshListener, OnLoadMoreListener {

    private final String TAG = "SpendingFragment";
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private UserIntegralAdapter adapter;
    private List<AccountGoldOrIntegralListBean.ListBean> mList;
    /**
     * The page last requested, starting at 1: onRefresh resets it to 1, onLoadMore raises it
     * before sending, and a failed load-more lowers it again.
     */
    private int page = 1;
    private boolean isRefresh = false;
    /**
     * These flags tell the shared success and fail callbacks which request a reply belongs to, and
     * each is cleared once handled.
     */
    private boolean isLoadMore = false;
    private LinearLayout vBack;
    private TextView tvTitle;


    @Override
    protected SpendingPresenter loadPresenter() {
        return new SpendingPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        vBack = (LinearLayout) findViewById(R.id.v_back);
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        vBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.app_cost_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<AccountGoldOrIntegralListBean.ListBean>();
        adapter = new UserIntegralAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);

        // The first request counts as a refresh, so its reply replaces the empty starting list.
        isRefresh = true;
        // This is the same call as in onRefresh: the user token, the constant "2", and page 1 as a
        // string.
        mPresenter.accountGoldList(Preferences.getUserToken(), "2", ""+page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_common;
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
        }
    }

    @Override
    public void accountGoldListSuccess(AccountGoldOrIntegralListBean bean) {
        if (isRefresh){
            isRefresh = false;
            // With zero delay, the refresh header closes as soon as the reply arrives.
            mSmartRefreshLayout.finishRefresh(0);
            if (mList == null || mList.size() ==0){
                // do nothing
            }else {
                mList.clear();
            }

            // mList now refers to the reply's own list, and the old list was emptied just before.
            mList = bean.getList();
        }

        if (isLoadMore){
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
            // A load-more reply extends the list kept from earlier replies; for example, 10 rows
            // plus a reply of 10 gives 20.
            mList.addAll(bean.getList());
        }


        L.e("accountGoldListSuccess "+mList.size());
        adapter.setDataSource(mList);
        // Redraws the rows once the adapter has the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void accountGoldListFail(AccountGoldOrIntegralListBean bean) {
        toast(bean.getMsg());
        isRefresh = false;
        mSmartRefreshLayout.finishRefresh(0);
        if (isLoadMore){
            isLoadMore = false;
            // Steps back from the increment in onLoadMore, so the failed page is requested again
            // next time.
            page--;
            mSmartRefreshLayout.finishLoadMore(0);
        }
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Posts a type 2 EventMsg on the RxBus, as the other screens do in illegalFail.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Refresh goes back to page 1.
        page =1;
        mPresenter.accountGoldList(Preferences.getUserToken(), "2", ""+page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadMore = true;
        page++;
        mPresenter.accountGoldList(Preferences.getUserToken(), "2", ""+page);
    }


}
