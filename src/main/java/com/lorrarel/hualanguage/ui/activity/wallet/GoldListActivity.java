/*
 * Lists coin recharge packages in a two-column grid, keeps one of them selected and commits an
 * order for it through the presenter's paymentCommit. initData requests the packages once with
 * goldIndex. goldIndexSuccess then replaces mList with the returned list, selects the first entry
 * and hands the list to the adapter. Item taps move the selection, and the recharge button sends
 * the id of the selected package. mList and mPosition are the state these handlers share.
 */
package com.lorrarel.hualanguage.ui.activity.wallet;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.AliPayResult;
import com.lorrarel.hualanguage.bean.event.ChatEventMsg;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.gold.GoldOrderBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.PaymentGetListContract;
import com.lorrarel.hualanguage.mvp.presenter.GoldListPresenter;
import com.lorrarel.hualanguage.ui.adapter.GoldListAdapter;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GoldListActivity extends BaseActivity<GoldListPresenter> implements PaymentGetListContract.PaymentGetListView {

    private final String TAG = GoldListActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private LinearLayout vBack;
    private TextView tvTitle;

    /**
     * Empty until the first load. After goldIndexSuccess it is the very list the presenter
     * delivered, and that list is the one passed to the adapter.
     */
    private List<RechargeCoinBean.RechargeBean> mList;
    private GoldListAdapter mAdapter;

    private Boolean isWx = true;
    //选中的充值项位置
    private int mPosition = 0;

    private RechargeCoinBean mRechargeCoinBean = null;

    private int is_wx_ys = -1;
    private int is_ali_ys = -1;

    @Override
    protected GoldListPresenter loadPresenter() {
        return new GoldListPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = findViewById(R.id.rlv_context);
        vBack = findViewById(R.id.v_back);
        tvTitle = findViewById(R.id.tv_title);

        // The recharge button gets its listener here and the back view gets its listener in
        // initListener; otherViewClick handles both.
        findViewById(R.id.tv_recharge).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(getResources().getString(R.string.gold_list_title));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mList = new ArrayList<>();
        // This grid manager is set after the linear one, so it is the layout that takes effect:
        // two packages per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new GoldListAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flags only the tapped entry with isSelect 1 and the rest with 0, then redraws
                // every item. For example, tapping index 1 of three gives the flags 0,1,0.
                mPosition = position;

                for (int i=0; i<mList.size(); i++) {
                    if (position == i) {
                        mList.get(i).setIsSelect(1);
                    } else {
                        mList.get(i).setIsSelect(0);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // Runs once, when the screen is set up. Leaving and returning to the screen does not
        // request the packages again.
        mPresenter.goldIndex(Preferences.getUserToken());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gold_list;
    }

    @Override
    protected void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                // Returns when mPosition is past the end of the list, which includes the empty
                // list before any load. With a size of 0 and a position of 0, the button therefore
                // does nothing.
                if (mList.size() <= mPosition) {
                    return;
                }
                RechargeCoinBean.RechargeBean rechargeBean = mList.get(mPosition);
                // Sends the selected package's id together with the fixed arguments "2" and
                // "googlepay".
                mPresenter.paymentCommit(Preferences.getUserToken(), rechargeBean.getId(), String.valueOf(2), "googlepay");
                break;
            case R.id.v_back:
                finish();
        }
    }

    class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            return null;
        }
    }

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    L.e("mHandler --- resultInfo : " + resultInfo);
                    L.e("mHandler --- resultStatus : " + resultStatus);
                    // “9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ChatEventMsg eventMsg = new ChatEventMsg();
                        eventMsg.setEnentType(4);
                        RxBus.getIntanceBus().post(eventMsg);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void paymentCommitFail(GoldOrderBean goldOrderBean) {
        toast(goldOrderBean.getMsg());
    }

    @Override
    public void paymentCommitSuccess(GoldOrderBean orderBean) {
    }

    @Override
    public void goldIndexSuccess(List<RechargeCoinBean.RechargeBean> list) {
        mList = list;
        // A fresh list drops any earlier selection, so mPosition returns to the first entry, and
        // the loop below flags only that entry.
        mPosition = 0;

        for (int i=0; i<mList.size(); i++) {
            if (i == 0) {
                mList.get(i).setIsSelect(1);
            } else {
                mList.get(i).setIsSelect(0);
            }
        }
        // Gives the adapter the new list object. This is needed because mList was just reassigned
        // and no longer refers to the list the adapter was constructed with.
        mAdapter.setNewData(mList);
    }

    @Override
    public void goldIndexFail(RechargeCoinBean rechargeCoinBean) {
        toast(rechargeCoinBean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        // After the toast, posts an EventMsg of type 2 on the shared RxBus, just as the withdrawal
        // screen does.
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
