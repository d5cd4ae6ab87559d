/*
 * Shows a user's gold account records as a paged list with pull-to-refresh and load-more, fetched
 * through RevenuePresenter with the constant "1" and the current page number. initData and
 * onRefresh request page 1, and onLoadMore requests the next page. Each of them sets a flag before
 * calling the presenter, and the shared success callback reads isRefresh or isLoadMore to decide
 * whether the reply replaces mList or is appended to it. The fail callback clears the flags and
 * stops the indicators, and after a failed load-more it steps page back so a retry asks for the
 * same page.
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
import com.lorrarel.hualanguage.mvp.presenter.RevenuePresenter;
import com.lorrarel.hualanguage.ui.adapter.UserIntegralAdapter;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own presenter view and also the refresh and load-more listener of the
 * SmartRefreshLayout.
 */
public class GoldRevenueActivity extends BaseActivity<RevenuePresenter> implements AccountGoldListContract.AccountGoldListView, OnRefreshListener, OnLoadMoreListener {

    private final String TAG = "RevenueFragment";
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private UserIntegralAdapter adapter;
    private List<AccountGoldOrIntegralListBean.ListBean> mList;
    /**
     * The 1-based page number is sent as a string, raised before each load-more and reset to 1 on
     * refresh. For example, starting at 1, two load-mores send 2 and then 3, and a pull-to-refresh
     * sends 1 again.
     */
    private int page = 1;
    /**
     * These flags tell the callbacks which request is in flight; each is set before the presenter
     * call and cleared in the success or fail callback.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    private LinearLayout vBack;
    private TextView tvTitle;

    @Override
    protected RevenuePresenter loadPresenter() {
        return new RevenuePresenter();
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
        // The activity itself is the click listener, and the v_back id is handled in
        // otherViewClick.
        vBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.app_recharge_detail);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on this empty list and after the first success is given the reply's
        // list through setDataSource.
        mList = new ArrayList<AccountGoldOrIntegralListBean.ListBean>();
        adapter = new UserIntegralAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        // Set before the first request so that its reply takes the replace path in
        // accountGoldListSuccess.
        isRefresh = true;
        mPresenter.accountGoldList(Preferences.getUserToken(), "1", ""+page);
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
            // finishRefresh(0) stops the pull-to-refresh indicator with no delay.
            mSmartRefreshLayout.finishRefresh(0);
            if (mList == null || mList.size() ==0){
                // do nothing
            }else {
                // Empties the list held so far; the next step then swaps in the reply's own list
                // object, and later pages are appended to that list.
                mList.clear();
            }

            mList = bean.getList();
        }

        if (isLoadMore){
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
            // Appends the next page to the rows gathered from earlier replies.
            mList.addAll(bean.getList());
        }
        L.e("accountGoldListSuccess "+mList.size());
        // The adapter gets the current list on both paths, whether it was replaced or extended.
        adapter.setDataSource(mList);
    }

    @Override
    public void accountGoldListFail(AccountGoldOrIntegralListBean bean) {
        toast(bean.getMsg());
        isRefresh = false;
        mSmartRefreshLayout.finishRefresh(0);
        if (isLoadMore){
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
            // Undoes the increment from onLoadMore. For example, page 3 fails, page goes back to
            // 2, and the next scroll requests 3 again.
            page--;
        }
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        // Posts an EventMsg of type 2 on the RxBus after the message is shown, so subscribers to
        // that type can react.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        // Pull-to-refresh restarts from page 1 and, through isRefresh, replaces the whole list.
        page =1;
        mPresenter.accountGoldList(Preferences.getUserToken(), "1", ""+page);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadMore = true;
        page++;
        mPresenter.accountGoldList(Preferences.getUserToken(), "1", ""+page);
    }

}
