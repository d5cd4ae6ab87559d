/*
 * Shows the withdrawal amounts returned by the presenter's integralAmount call in a three-column
 * grid. The user picks one amount, and the withdraw button submits it through integralExchange.
 * Every resume fetches the data again. integralAmountSuccess stores the response in
 * mIntegralAmountBean, resets the selection to the first entry and refreshes the bound or binding
 * tip on each of the three payout rows. The withdraw button and the binding rows return early
 * until a load has succeeded. The Alipay and card rows pass the stored account details on to their
 * binding screens.
 */
package com.lorrarel.hualanguage.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.IntegralAmountBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.CashWithdrawalContract;
import com.lorrarel.hualanguage.mvp.presenter.CashWithdrawalPresenter;
import com.lorrarel.hualanguage.ui.activity.binding.BindingAliPayActivity;
import com.lorrarel.hualanguage.ui.activity.binding.BindingCardPayActivity;
import com.lorrarel.hualanguage.ui.adapter.WithDrawListAdapter;
import com.lorrarel.hualanguage.ui.dialog.SimpleDialog;
import com.lorrarel.hualanguage.utils.L;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class CashWithdrawalActivity extends BaseActivity<CashWithdrawalPresenter> implements CashWithdrawalContract.CashWithdrawalView {

    private final String TAG = CashWithdrawalActivity.class.getSimpleName();

    private View v_back;
    private TextView tv_title;

    /**
     * Holds the same item objects as the response list in mIntegralAmountBean and is the list the
     * adapter draws from. It is cleared and refilled after every load and every selection change.
     */
    private List<IntegralAmountBean.DataBean.ListBean> mList;
    private RecyclerView mRecyclerView;
    private WithDrawListAdapter mAdapter;

    /**
     * Latest successful response. It stays null until integralAmountSuccess runs, and the click
     * handlers test for that null before they read it.
     */
    private IntegralAmountBean mIntegralAmountBean;

    /**
     * Index, within the response list, of the amount the withdraw button submits. Every new load
     * resets it to 0.
     */
    private int mPosition = 0;

    private TextView tv_withdraw, tv_withdraw_tip, tv_withdraw_title, tv_binding_wx, tv_binding_ali, tv_binding_card, tv_binding_wx_tip, tv_binding_ali_tip, tv_binding_card_tip;
    //绑定微信信息
    private LinearLayout v_binding_wx;
    //绑定支付宝信息
    private LinearLayout v_binding_ali;
    //绑定银行卡信息
    private LinearLayout v_binding_card;

    @Override
    protected CashWithdrawalPresenter loadPresenter() {
        return new CashWithdrawalPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        v_back = findView(R.id.v_back);
        tv_title = findView(R.id.tv_title);

        tv_binding_wx = findView(R.id.tv_binding_wx);
        tv_binding_ali = findView(R.id.tv_binding_ali);
        tv_binding_card = findView(R.id.tv_binding_card);

        tv_withdraw = findViewById(R.id.tv_withdraw);
        tv_withdraw_tip = findViewById(R.id.tv_withdraw_tip);
        tv_withdraw_title = findViewById(R.id.tv_withdraw_title);

        mRecyclerView = findViewById(R.id.rlv_context);

        v_binding_wx = findViewById(R.id.v_binding_wx);
        v_binding_ali = findViewById(R.id.v_binding_ali);
        v_binding_card = findViewById(R.id.v_binding_card);

        tv_binding_wx_tip = findView(R.id.tv_binding_wx_tip);
        tv_binding_ali_tip = findView(R.id.tv_binding_ali_tip);
        tv_binding_card_tip = findView(R.id.tv_binding_card_tip);
    }

    @Override
    protected void initListener() {
        // Each view uses the activity as its click listener; otherViewClick handles the clicks by
        // view id.
        v_back.setOnClickListener(this);
        tv_withdraw.setOnClickListener(this);
        v_binding_wx.setOnClickListener(this);
        v_binding_ali.setOnClickListener(this);
        v_binding_card.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_title.setText(R.string.cash_withdrawal_title);

        mList = new ArrayList<>();
        // Three amounts per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new WithDrawListAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped index, then flags only that entry with isSelect 1 and every
                // other entry with 0. For example, tapping the third of six items leaves mPosition
                // at 2 and the flags as 0,0,1,0,0,0.
                mPosition = position;

                for (int i=0; i<mIntegralAmountBean.getData().getList().size(); i++) {
                    if (position == i) {
                        mIntegralAmountBean.getData().getList().get(i).setIsSelect(1);
                    } else {
                        mIntegralAmountBean.getData().getList().get(i).setIsSelect(0);
                    }
                }

                // The flags were set on the response's own objects, so mList is rebuilt from that
                // list and handed back to the adapter to redraw the highlight.
                mList.clear();
                mList.addAll(mIntegralAmountBean.getData().getList());
                mAdapter.replaceData(mList);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the request runs on every resume and not only once, the tips reflect a binding
        // made on another screen as soon as the user comes back.
        mPresenter.integralAmount(Preferences.getUserToken());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_list;
    }

    @Override
    protected void otherViewClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.tv_withdraw:
                // Before the first successful load there is no amount list to read, so the tap is
                // ignored.
                if (mIntegralAmountBean == null) {
                    return;
                }

                // Submits the money value of the entry at mPosition, which is the last tapped
                // entry or, right after a load, the first one.
                mPresenter.integralExchange(Preferences.getUserToken(), mIntegralAmountBean.getData().getList().get(mPosition).getMoney());
                break;
            case R.id.v_binding_wx:
                if (mIntegralAmountBean == null) {
                    return;
                }

                break;
            case R.id.v_binding_ali:
                if (mIntegralAmountBean == null) {
                    return;
                }

                Intent aliintent = new Intent(getApplicationContext(), BindingAliPayActivity.class);
                // Hands the currently stored account and name to the binding screen, so that
                // screen can show what is already on file.
                aliintent.putExtra("alipay_account", mIntegralAmountBean.getData().getAlipay_account());
                aliintent.putExtra("alipay_name", mIntegralAmountBean.getData().getAlipay_name());

                startActivity(aliintent);
                break;
            case R.id.v_binding_card:
                if (mIntegralAmountBean == null) {
                    return;
                }

                Intent intent = new Intent(getApplicationContext(), BindingCardPayActivity.class);
                intent.putExtra("bankname", mIntegralAmountBean.getData().getBankname());
                intent.putExtra("banktruename", mIntegralAmountBean.getData().getBanktruename());
                intent.putExtra("bankno", mIntegralAmountBean.getData().getBankno());

                // The intent carries only a String list, so each bank entry is reduced to its bank
                // name, in the same order as in the response.
                ArrayList<String> banklist = new ArrayList<>();
                for (int i=0; i<mIntegralAmountBean.getData().getBanklist().size(); i++) {
                    banklist.add(mIntegralAmountBean.getData().getBanklist().get(i).getBankname());
                }
                intent.putStringArrayListExtra("banklist", banklist);

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void integralExchangeSuccess(CommonBean commonBean) {
        // Shows the server's message in a dialog that cannot be cancelled. Dialog id 3 and button
        // type 3 are passed through to SimpleDialog as given.
        SimpleDialog dialog = new SimpleDialog(this);
        dialog.setSimpleDialogId(3)
                .setSimpleTitle(R.string.sdl_express_title3)
                .setSimpleMessage(commonBean.getMsg())
                .setSimpleButton(3, R.string.dl_btn_confirm)
                .setSimpleCancelable(false)
                .show();
    }

    @Override
    public void integralExchangeFail(CommonBean commonBean) {
        // Logs the status and message, then shows the same message to the user.
        L.e("userEditUserFail --- status : " + commonBean.getStatus() + " , msg : " + commonBean.getMsg());
        toast(commonBean.getMsg());
    }

    @Override
    public void integralAmountSuccess(IntegralAmountBean integralAmountBean) {
        mIntegralAmountBean = integralAmountBean;
        // Any selection made before the reload is dropped, so mPosition and the flags below again
        // point at the first entry.
        mPosition = 0;
        tv_withdraw_tip.setText(mIntegralAmountBean.getData().getTips());
        tv_withdraw_title.setText(mIntegralAmountBean.getData().getTitle());

        // Sets isSelect to 1 on index 0 and to 0 on every other entry, matching mPosition = 0. A
        // list of four ends up flagged 1,0,0,0.
        for (int i=0; i<integralAmountBean.getData().getList().size(); i++) {
            if (i==0) {
                mIntegralAmountBean.getData().getList().get(0).setIsSelect(1);
            } else {
                mIntegralAmountBean.getData().getList().get(i).setIsSelect(0);
            }
        }

        // Clears and refills the list instead of replacing it, because the adapter was built on
        // this same list object in initData.
        if (mList!=null && mList.size()>0) {
            mList.clear();
        }
        mList.addAll(mIntegralAmountBean.getData().getList());
        mAdapter.replaceData(mList);

        //根据cash_type显示各提现方式的绑定状态
        switch (integralAmountBean.getData().getCash_type()) {
            // Every case from "1" to "7" sets all three tips to one of two texts. "1", "2" and "3"
            // mark only ali, wx or card respectively as already bound. "4" marks ali and wx, "5"
            // marks ali and card, "6" marks wx and card, and "7" marks all three. Any other value
            // leaves the tips as they were; for example, "5" gives wx the binding text and the
            // other two the already-bound text.
            case "1":
                tv_binding_ali_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                tv_binding_wx_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                tv_binding_card_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                break;
            case "2":
                tv_binding_ali_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                tv_binding_wx_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                tv_binding_card_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                break;
            case "3":
                tv_binding_wx_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                tv_binding_ali_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                tv_binding_card_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                break;
            case "4":
                tv_binding_ali_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                tv_binding_wx_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                tv_binding_card_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                break;
            case "5":
                tv_binding_ali_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                tv_binding_wx_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                tv_binding_card_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                break;
            case "6":
                tv_binding_ali_tip.setText(getResources().getString(R.string.cash_withdrawal_binding));
                tv_binding_wx_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                tv_binding_card_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                break;
            case "7":
                tv_binding_wx_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                tv_binding_ali_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                tv_binding_card_tip.setText(getResources().getString(R.string.cash_withdrawal_already_bound));
                break;
        }
    }

    @Override
    public void integralAmountFail(IntegralAmountBean integralAmountBean) {
        // Only the server's message is shown; the list and tips keep whatever an earlier load put
        // there.
        toast(integralAmountBean.getMsg());
    }

    @Override
    public void illegalFail(String msg) {
        toast(msg);
        // After the toast, posts an EventMsg of type 2 on the shared RxBus for any subscriber
        // elsewhere in the app to handle.
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
