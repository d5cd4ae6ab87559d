/*
 * Shows coin recharge packages in a two-column grid, tracks one selected package and submits an
 * order for it. The package list arrives from RechargeViewModel, and each arrival resets the
 * selection to the first item. Taps update the isSelect flags and mPosition together. The purchase
 * result is rebroadcast on the "recharge_coin" event, and a true result closes the screen.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.xyy.vmxannotation.BindViewModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lorrarel.hualanguage.base.activity.BaseViewModelActivity;
import com.lorrarel.hualanguage.ui.adapter.GoldListAdapter;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;
import com.lorrarel.hualanguage.ui.wallet.viewmodel.RechargeViewModel;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class RechargeCoinActivity extends BaseViewModelActivity {

    @BindView(R.id.rlv_context)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;

    @BindViewModel
    RechargeViewModel mRechargeViewModel;
    /**
     * Replaced by the server list on each load. Because setNewData is given this same list, flag
     * changes in onItemClick touch the objects the adapter shows.
     */
    private List<RechargeCoinBean.RechargeBean> mList;
    private GoldListAdapter mAdapter;
    /**
     * Index of the selected package in mList. It is read on Recharge and kept in step with the
     * isSelect flags.
     */
    private int mPosition = 0;
    @Override
    protected void initView() {
        super.initView();
        mTvRecharge.setOnClickListener(this);
        //列表初始化
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // This replaces the LinearLayoutManager set just above, so only the two-column grid takes
        // effect.
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new GoldListAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With three packages, tapping position 2 sets the flags to 0, 0, 1 and mPosition
                // to 2, so Recharge submits mList.get(2).
                mPosition = position;
                for (int i = 0; i < mList.size(); i++) {
                    if (position == i) {
                        mList.get(i).setIsSelect(1);
                    } else {
                        mList.get(i).setIsSelect(0);
                    }
                }
                // A full refresh is used because up to two items change state, the old selection
                // and the new one.
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initLifeCycles(Lifecycle lifecycle) {
        super.initLifeCycles(lifecycle);
        addViewModel(mRechargeViewModel);
        mRechargeViewModel.getRechargeListLiveData().observe(this, new Observer<RechargeCoinBean>() {
            @Override
            public void onChanged(RechargeCoinBean rechargeCoinBean) {
                mList = rechargeCoinBean.getRechargeList();
                // The selection is reset together with the flags below, so a new list never keeps
                // an index from the old one.
                mPosition = 0;
                //设置默认为选中
                for (int i = 0; i < mList.size(); i++) {
                    // The first package becomes the default choice. An empty list sets no flags,
                    // and the size check in onFastClick then blocks submission.
                    if (i == 0) {
                        mList.get(i).setIsSelect(1);
                    } else {
                        mList.get(i).setIsSelect(0);
                    }
                }

                mAdapter.setNewData(mList);
            }
        });

        mRechargeViewModel.getRechargeResultLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Both true and false are posted, so listeners receive failures too; only success
                // closes this screen.
                LiveEventBus.get("recharge_coin", Boolean.class).post(aBoolean);
                L.i("UI操作 充值验证是否成功：" + aBoolean);
                if(aBoolean){
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //加载充值列表
        mRechargeViewModel.loadRechargeList();

    }

    @Override
    protected void onFastClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_recharge) {
            // The check guards against an empty or not yet loaded list, where mPosition 0 would be
            // out of range.
            if (mList != null && mList.size() > mPosition) {
                // The selected package's id is submitted together with fixed payment arguments,
                // and the result comes back through getRechargeResultLiveData.
                RechargeCoinBean.RechargeBean rechargeBean = mList.get(mPosition);
                //进入充值
                mRechargeViewModel.submitOrder(this, rechargeBean.getId(), "2", "googlepay", "INAPP");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the rlv_context and tv_recharge ids bound by
        // RechargeCoinActivity_ViewBinding.
        return R.layout.fragment_gold_list;
    }
}
