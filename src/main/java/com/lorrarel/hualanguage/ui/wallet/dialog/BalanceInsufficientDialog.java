/*
 * Shows a small coin recharge screen, started as an activity through show, that offers the first
 * two packages from the server and buys the chosen one through RechargeViewModel. initLifeCycles
 * registers the view model and observes its package list and recharge result, and initData asks
 * for the list. When the list arrives it fills the two rows and preselects the first package id. A
 * tap on a row changes mProductId and swaps the highlight styles, and the pay button submits an
 * order for mProductId. A true recharge result closes the screen, and the more button swaps this
 * screen for the full recharge screen.
 */
package com.lorrarel.hualanguage.ui.wallet.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.xyy.vmxannotation.BindViewModel;

import com.lorrarel.hualanguage.base.activity.BaseViewModelActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.RechargeCoinActivity;
import com.lorrarel.hualanguage.ui.wallet.bean.RechargeCoinBean;
import com.lorrarel.hualanguage.ui.wallet.viewmodel.RechargeViewModel;
import com.zenmevik.miaomiao.R;

import java.util.List;

public class BalanceInsufficientDialog extends BaseViewModelActivity {

    @BindView(R.id.v_item_select_gold_list_1)
    LinearLayout v_item_select_gold_list_1;
    @BindView(R.id.v_item_select_gold_list_2)
    LinearLayout v_item_select_gold_list_2;
    @BindView(R.id.tv_gold_price_1)
    TextView tv_gold_price_1;
    @BindView(R.id.tv_gold_price_2)
    TextView tv_gold_price_2;
    @BindView(R.id.tv_gold_label_1)
    TextView tv_gold_label_1;
    @BindView(R.id.tv_gold_label_2)
    TextView tv_gold_label_2;
    @BindView(R.id.tv_recharge_google)
    TextView tv_recharge_google;
    @BindView(R.id.tv_recharge_more)
    TextView tv_recharge_more;
    @BindView(R.id.v_close)
    View v_close;

    /**
     * Holds the latest package list from the server and is replaced on each emission; it stays
     * null until the first list arrives, which the row click handlers check for.
     */
    private List<RechargeCoinBean.RechargeBean> mList;
    /**
     * Holds the id of the package that will be ordered: the first package once a list arrives,
     * then whichever row was tapped last.
     */
    private String mProductId;
    @BindViewModel
    RechargeViewModel mRechargeViewModel;

    /**
     * Opens the screen as a new activity from any Context.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, BalanceInsufficientDialog.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_insufficient_balance;
    }

    @Override
    protected boolean isImmerEnable() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        // These are the same ids that onFastClick switches on; a view added here without a
        // matching case does nothing when tapped.
        v_item_select_gold_list_1.setOnClickListener(this);
        v_item_select_gold_list_2.setOnClickListener(this);
        tv_recharge_google.setOnClickListener(this);
        tv_recharge_more.setOnClickListener(this);
        v_close.setOnClickListener(this);
    }

    @Override
    protected void initLifeCycles(Lifecycle lifecycle) {
        super.initLifeCycles(lifecycle);
        addViewModel(mRechargeViewModel);

        mRechargeViewModel.getRechargeListLiveData().observe(this, new Observer<RechargeCoinBean>() {
            @Override
            public void onChanged(RechargeCoinBean rechargeCoinBean) {
                // The field is assigned before the empty check, so an empty list still replaces
                // the old one and later row taps are ignored.
                mList = rechargeCoinBean.getRechargeList();
                // On a null or empty list both rows keep their layout visibility and mProductId
                // keeps its old value; before any list it is null, so the pay button returns
                // early.
                if (mList == null || mList.size() <= 0) {
                    return;
                }
                v_item_select_gold_list_1.setVisibility(View.VISIBLE);
                // The label is the gold count followed by a string resource, and the price is
                // wrapped in a fixed prefix and suffix, so a package with price 6 reads "￥:6 元".
                tv_gold_label_1.setText(mList.get(0).getGold() + getString(R.string.my_wallet_current_gold));
                tv_gold_price_1.setText("￥:" + mList.get(0).getPrice() + " 元");
                // Preselecting the first id lets the pay button work without a tap, but the
                // highlight colours only change when a row is clicked.
                mProductId = mList.get(0).getId();
                // The second row is shown only when there are two or more packages; any package
                // after the second is never offered here.
                if (mList.size() >= 2) {
                    v_item_select_gold_list_2.setVisibility(View.VISIBLE);
                    tv_gold_price_2.setText("￥:" + mList.get(1).getPrice() + " 元");
                    tv_gold_label_2.setText(mList.get(1).getGold() + getString(R.string.my_wallet_current_gold));
                }


            }
        });
        mRechargeViewModel.getRechargeResultLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                // Only a true result closes the screen; false keeps it open so the user can pay
                // again.
                if (isSuccess)
                    finish();
            }
        });

    }

    @Override
    public void initData() {
        // Besides publishing the list, loadRechargeList registers the returned ids as in-app
        // products with the billing helper, which submitOrder later depends on.
        mRechargeViewModel.loadRechargeList();
    }


    @Override
    public void onFastClick(View v) {
        switch (v.getId()) {
            case R.id.v_item_select_gold_list_1:
                // Taps made before the list arrives, or on an empty list, change nothing.
                if (mList != null && mList.size() >= 1) {
                    mProductId = mList.get(0).getId();
                    v_item_select_gold_list_1.setBackgroundResource(R.mipmap.bc_item_gold_list_bg);
                    v_item_select_gold_list_2.setBackgroundResource(R.drawable.color_frame_gray_10);
                    tv_gold_price_1.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tv_gold_label_1.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tv_gold_price_2.setTextColor(getResources().getColor(R.color.color_black_8a8a8a));
                    tv_gold_label_2.setTextColor(getResources().getColor(R.color.color_black_8a8a8a));
                }
                break;
            case R.id.v_item_select_gold_list_2:
                // A second row that is hidden because there is only one package is also guarded
                // here by the size check.
                if (mList != null && mList.size() >= 2) {
                    mProductId = mList.get(1).getId();
                    v_item_select_gold_list_2.setBackgroundResource(R.mipmap.bc_item_gold_list_bg);
                    v_item_select_gold_list_1.setBackgroundResource(R.drawable.color_frame_gray_10);
                    tv_gold_price_2.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tv_gold_label_2.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                    tv_gold_price_1.setTextColor(getResources().getColor(R.color.color_black_8a8a8a));
                    tv_gold_label_1.setTextColor(getResources().getColor(R.color.color_black_8a8a8a));
                }
                break;
            case R.id.tv_recharge_google:
                // Nothing is submitted until a package id has been set by the list or by a row
                // tap.
                if (TextUtils.isEmpty(mProductId)) return;
                // "INAPP" makes the view model start an in-app purchase rather than a
                // subscription; the other two arguments go unchanged into the server order
                // request.
                mRechargeViewModel.submitOrder(this, mProductId, "2", "googlepay", "INAPP");
                break;

            case R.id.tv_recharge_more:
                // The full recharge screen replaces this one, so back does not return here.
                startActivity(new Intent(this, RechargeCoinActivity.class));
                finish();
                break;

            case R.id.v_close:
                finish();
                break;
        }
    }


}
