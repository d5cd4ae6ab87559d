/*
 * Shows a paged list of users from FansPresenter's fansFslist request, with pull-to-refresh and
 * load-more. initData builds the adapter over mList and requests page 1. onRefresh restarts at
 * page 1 and onLoadMore asks for the next page. The presenter answers through fansFslistSuccess,
 * fansFslistFail or illegalFail, which clear the pending flag, stop the refresh animation and
 * rebuild or extend mList. Tapping a row opens UserDetailsActivity with that row's user_id.
 */
package com.lorrarel.hualanguage.ui.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.FansFsListBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.FansContract;
import com.lorrarel.hualanguage.mvp.presenter.FansPresenter;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.adapter.FansAdapter;
import com.lorrarel.hualanguage.ui.widget.MyDecoration;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity<FansPresenter> implements FansContract.FansView, OnRefreshListener, OnLoadMoreListener{

    private TextView tv_title;
    private View v_back;
    private TextView tv_null_text;
    private LinearLayout lin_empty;

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private FansAdapter mAdapter;
    /**
     * Assigned once, in initData, and shared with the adapter, so rows come from here and a click
     * position is an index into this list.
     */
    private List<FansFsListBean.ListBean> mList;

    /**
     * Last page requested; starts at 1, so the first load and each refresh ask for page 1, and
     * load-more advances it before the request.
     */
    private int page = 1;
    /**
     * Set while a request is pending so repeated pulls send no duplicate request. Cleared in the
     * success and failure callbacks.
     */
    private boolean isRefresh = false;
    /**
     * Same guard for load-more. Example: at page 2 a load-more moves page to 3; if that request
     * fails the fail callback steps it back to 2, so the next pull asks for 3 again.
     */
    private boolean isLoadMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    protected FansPresenter loadPresenter() {
        return new FansPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title = (TextView)findView(R.id.tv_title);
        v_back = findView(R.id.v_back);
        tv_null_text = (TextView)findView(R.id.tv_null_text);
        lin_empty = (LinearLayout)findView(R.id.lin_empty);
        mSmartRefreshLayout = (SmartRefreshLayout)findView(R.id.smart_refresh_layout);
        mRecyclerView = (RecyclerView)findView(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        v_back.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        // mAdapter is created in initData, so this must run after initData has built it.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String user_id = mList.get(position).getUser_id();
                Intent intent = new Intent(FansActivity.this, UserDetailsActivity.class);
                intent.putExtra("user_id",user_id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.message_contacts_fans);
        tv_null_text.setText(getResources().getString(R.string.message_contacts_not_fans));
        mList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FansAdapter(this,mList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new MyDecoration(this,0));
        loadData(page);
    }

    @Override
    protected void otherViewClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The token is read from Preferences on each call and the page is sent as text, so page 3 goes
     * out as "3".
     */
    private void loadData(int page) {
        mPresenter.fansFslist(Preferences.getUserToken(), page + "");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!isRefresh) {
            isRefresh = true;
            page = 1;
            loadData(page);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (!isLoadMore) {
            isLoadMore = true;
            page++;
            loadData(page);
        }
    }

    @Override
    public void fansFslistSuccess(FansFsListBean bean) {
        // On refresh the old rows are cleared only once the new page has arrived, so a failed
        // refresh keeps the list on screen.
        if (isRefresh) {
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
            if (mList.size() > 0) {
                mList.clear();
            }
        }

        if (isLoadMore) {
            isLoadMore = false;
            mSmartRefreshLayout.finishLoadMore(0);
        }

        // The initial load and load-more leave mList as it is, so the new page is appended after
        // the existing rows.
        mList.addAll(bean.getList());

        // The empty view is shown only when nothing is listed after merging, for example a refresh
        // that returns zero rows.
        if (mList == null || mList.size() == 0) {
            lin_empty.setVisibility(View.VISIBLE);
        } else {
            lin_empty.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void fansFslistFail(FansFsListBean bean) {
        if (isRefresh) {
            isRefresh = false;
            mSmartRefreshLayout.finishRefresh(0);
        }

        if (isLoadMore) {
            isLoadMore = false;
            // Undo the increment from onLoadMore, since that page did not arrive.
            page--;
            mSmartRefreshLayout.finishLoadMore(0);
        }

        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        // Besides the toast, posts an EventMsg of type 2 on RxBus for any of its subscribers to
        // handle.
        EventMsg message = new EventMsg();
        message.setEnentType(2);
        RxBus.getIntanceBus().post(message);
    }
}
