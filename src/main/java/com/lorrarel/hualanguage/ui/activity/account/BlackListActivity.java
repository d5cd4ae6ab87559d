/*
 * Shows the user's blacklist and lets them open or remove an entry. initData builds an empty
 * adapter and asks the presenter for the list, and blackGetListSuccess swaps the returned entries
 * into mList and the adapter. A tap opens UserDetailsActivity for that row's user_id. A long press
 * opens a DelDialog whose confirmation calls blackDel, and blackDelSuccess then reloads the whole
 * list, so a removal shows only after the server round trip. mList is shared by the click handlers
 * and the success callback, so row positions index whatever list was loaded last.
 */
package com.lorrarel.hualanguage.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.BlackGetListBean;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.BlackListContract;
import com.lorrarel.hualanguage.mvp.presenter.BlackListPresenter;
import com.lorrarel.hualanguage.ui.activity.details.UserDetailsActivity;
import com.lorrarel.hualanguage.ui.adapter.BlackListAdapter;
import com.lorrarel.hualanguage.ui.dialog.DelDialog;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单界面
 */

public class BlackListActivity extends BaseActivity<BlackListPresenter> implements BlackListContract.BlackListView {
    private final String TAG = "BlackListActivity";

    private RecyclerView mRecyclerView;
    /**
     * Entries from the last successful load. The click handlers index it by adapter position, so
     * it must hold the same rows in the same order as the adapter.
     */
    private List<BlackGetListBean.ListBean> mList;

    private TextView tvTitle, tvNullText;
    /**
     * lin_empty is the empty-state container, shown by blackGetListSuccess when a load returns no
     * entries.
     */
    private LinearLayout vBack, lin_empty;
    private BlackListAdapter mAdapter;

    @Override
    protected BlackListPresenter loadPresenter() {
        return new BlackListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = findView(R.id.tv_title);
        vBack = findView(R.id.v_back);
        tvNullText = findView(R.id.tv_null_text);
        lin_empty = findView(R.id.lin_empty);
        mRecyclerView = findView(R.id.recycler_view);
    }

    @Override
    protected void initListener() {
        // This uses mAdapter, which initData creates, so initData has to have run before this
        // method or the listener calls below fail on a null adapter.
        vBack.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up in mList rather than through the adapter; the two agree
                // because the success callback passes mList itself to replaceData.
                String user_id = mList.get(position).getUser_id();
                Intent intent = new Intent(BlackListActivity.this,UserDetailsActivity.class);
                intent.putExtra("user_id",user_id);
                startActivity(intent);
            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The id is read before the dialog is built, so the dialog is bound to the pressed
                // row's user.
                String userId = mList.get(position).getUser_id();

                DelDialog releaseDialog = new DelDialog(BlackListActivity.this, userId, R.style.dialog,
                        new DelDialog.DialogOnClickListener() {

                            @Override
                            public void OnItemClick(String userId) {
                                L.e("OnItemClick --- userId : " + userId);
                                // Removal goes through the server, and the list refreshes only
                                // when blackDelSuccess reloads it.
                                mPresenter.blackDel(Preferences.getUserToken(), userId);
                            }

                            @Override
                            public void OnItemClick(int delYype) {

                            }
                        });
                releaseDialog.setCanceledOnTouchOutside(true);
                releaseDialog.show();
                // Returning true reports the long press as consumed.
                return true;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initData() {
        tvTitle.setText(R.string.setting_black_list_title);
        tvNullText.setText(getResources().getString(R.string.setting_black_list_none_tip));

        mList = new ArrayList<>();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 给RecyclerView设置适配器
        mAdapter = new BlackListAdapter(getApplicationContext(), mList);
        mRecyclerView.setAdapter(mAdapter);

        // Initial load, with a fixed "1" argument. The same call is repeated after each deletion.
        mPresenter.blackList(Preferences.getUserToken(), "1");
    }

    @Override
    protected void otherViewClick(View view) {
        if (view.getId() == R.id.v_back) {
            finish();
        }
    }


    @Override
    public void blackGetListSuccess(BlackGetListBean bean) {
        L.e("blackGetListSuccess --- status : " + bean.getStatus());
        // A null list from the server is treated as empty, so the adapter is always handed a
        // non-null list.
        mList = bean.getList() != null ? bean.getList() : new ArrayList<BlackGetListBean.ListBean>();
        if (mList == null || mList.size() == 0) {
            mAdapter.replaceData(mList);
            lin_empty.setVisibility(View.VISIBLE);
        } else {
            mAdapter.replaceData(mList);
        }
    }

    @Override
    public void blackGetListFail(BlackGetListBean bean) {
        L.e("blackGetListFail --- status : " + bean.getStatus() + " , msg : " + bean.getMsg());
        // Only the server message is shown, and the rows already displayed stay as they were.
        toast(bean.getMsg());
    }

    @Override
    public void blackDelSuccess(CommonBean bean) {
        L.e("blackDelSuccess --- status : " + bean.getStatus());
        // The list is reloaded from the server instead of the row being removed locally, so the
        // display matches the server's list.
        mPresenter.blackList(Preferences.getUserToken(), "1");
    }

    @Override
    public void blackDelFail(CommonBean bean) {
        L.e("blackDelFail --- status : " + bean.getStatus() + " , msg : " + bean.getMsg());
        toast(bean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        // Besides the toast, this posts an EventMsg of type 2 on the shared RxBus so other
        // subscribers can react to the failure.
        EventMsg msgEvent = new EventMsg();
        msgEvent.setEnentType(2);
        RxBus.getIntanceBus().post(msgEvent);
    }
}
