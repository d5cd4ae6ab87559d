/*
 * Shows the user's gold and integral balances and links to recharge, withdrawal and record
 * screens. initData reads the stored user and requests a summary by user id. The summary observer
 * writes the balances and uses is_show to show or hide the integral-related entries. A
 * "recharge_coin" bus event repeats the same summary request. onFastClick sends each entry to its
 * screen, and a verification check can block withdrawal.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.xyy.vmxannotation.BindViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lorrarel.hualanguage.base.activity.BaseViewModelActivity;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.db.AppUserInfoDao;
import com.lorrarel.hualanguage.ui.activity.balance.GoldRevenueActivity;
import com.lorrarel.hualanguage.ui.activity.balance.GoldSpendingActivity;
import com.lorrarel.hualanguage.ui.activity.integral.IntegralRevenueActivity;
import com.lorrarel.hualanguage.ui.activity.integral.IntegralSpendingActivity;
import com.lorrarel.hualanguage.ui.activity.integral.IntegralStatisticsActivity;
import com.lorrarel.hualanguage.ui.activity.wallet.CashWithdrawalActivity;
import com.lorrarel.hualanguage.ui.user.viewmodel.UserViewModel;
import com.lorrarel.hualanguage.utils.TextIsNullUtils;
import com.lorrarel.hualanguage.utils.WyChatUtils;
import com.zenmevik.miaomiao.R;

public class WalletActivity extends BaseViewModelActivity {

    @BindView(R.id.tv_gold)
    TextView tvGold;

    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    @BindView(R.id.rlt_item_recharge_detail)
    RelativeLayout vItemRechargeDetail;

    @BindView(R.id.rlt_item_expenditure_detail)
    RelativeLayout vItemExpenditureDetail;

    @BindView(R.id.rlt_item_income_detail)
    RelativeLayout vItemIncomeDetail;

    @BindView(R.id.rlt_item_withdraw_detail)
    RelativeLayout vItemWithDrawDetail;

    @BindView(R.id.lin_item_integral)
    LinearLayout vItemIntegral;

    @BindView(R.id.ll_recharge)
    LinearLayout mLlItemRecharge;

    @BindView(R.id.ll_withdraw)
    LinearLayout  mLlItemWithDraw;

    @BindViewModel
    UserViewModel mUserViewModel;

    /**
     * User record loaded in initData from AppUserInfoDao. It supplies the id for summary requests
     * and the gender, verification flag and integral used for withdrawal. The summary result never
     * replaces it.
     */
    UserInfoModel mUserInfo;

    public static void show(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // The title's right view opens integral statistics. userSummarySuccess hides it when
        // is_show is 0.
        setRightViewClick(v -> startActivity(new Intent(this, IntegralStatisticsActivity.class)));
    }

    @Override
    protected void initView() {
        super.initView();

        // Each listed view gets this activity as its click listener. vItemIntegral gets none here
        // and is only shown or hidden.
        vItemRechargeDetail.setOnClickListener(this);
        vItemExpenditureDetail.setOnClickListener(this);
        vItemIncomeDetail.setOnClickListener(this);
        mLlItemRecharge.setOnClickListener(this);
        mLlItemWithDraw.setOnClickListener(this);
        vItemWithDrawDetail.setOnClickListener(this);
    }

    @Override
    protected void initLifeCycles(Lifecycle lifecycle) {
        super.initLifeCycles(lifecycle);
        addViewModel(mUserViewModel);
        // Every summary emission is handed to userSummarySuccess.
        mUserViewModel.getUserSummaryLiveData().observe(this, new Observer<UserInfoModel>() {
            @Override
            public void onChanged(UserInfoModel userInfoModel) {
                userSummarySuccess(userInfoModel);
            }
        });

        // Any value on the "recharge_coin" key, true or false, triggers a new summary request. It
        // reads mUserInfo, so it depends on initData having loaded the user first.
        LiveEventBus.get("recharge_coin", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mUserViewModel.loadUserInfo(mUserInfo.realmGet$user_id());
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before any click or bus event, because those handlers read mUserInfo.
        mUserInfo = AppUserInfoDao.get().getUser();
        mUserViewModel.loadUserInfo(mUserInfo.realmGet$user_id());

    }

    /**
     * Applies one summary: gold and integral are set as text as received. When is_show is 0, it
     * hides the withdraw button, the income and withdraw record rows, the integral row and the
     * right title view. Any other value shows them all, so later summaries can switch them either
     * way.
     */
    public void userSummarySuccess(UserInfoModel userInfoModel) {
        tvGold.setText(userInfoModel.getGold());
        tvIntegral.setText(userInfoModel.getIntegral());
        if (userInfoModel.getIs_show() == 0) {
            mLlItemWithDraw.setVisibility(View.GONE);
            vItemIncomeDetail.setVisibility(View.GONE);
            vItemWithDrawDetail.setVisibility(View.GONE);
            vItemIntegral.setVisibility(View.GONE);
            setRightViewVisible(View.GONE);
        } else  {
            mLlItemWithDraw.setVisibility(View.VISIBLE);
            vItemIncomeDetail.setVisibility(View.VISIBLE);
            vItemWithDrawDetail.setVisibility(View.VISIBLE);
            vItemIntegral.setVisibility(View.VISIBLE);
            setRightViewVisible(View.VISIBLE);
        }
    }

    @Override
    protected void onFastClick(View view) {
        // cla stays null in the cases that start their screen directly. Only the withdraw case
        // sets it, so the launch after the switch runs for withdrawal alone.
        Class<?> cla = null;
        Bundle bundle=new Bundle();
        switch (view.getId()) {
            case R.id.rlt_item_recharge_detail:  //充值明细

                startActivity(new Intent(this, GoldRevenueActivity.class));
                break;
            case R.id.rlt_item_expenditure_detail:  //支出明细
                startActivity(new Intent(this, GoldSpendingActivity.class));
                break;
            case R.id.rlt_item_income_detail:  //收益明细
                startActivity(new Intent(this, IntegralRevenueActivity.class));
                break;
            case R.id.rlt_item_withdraw_detail:  // 提现记录
                startActivity(new Intent(this, IntegralSpendingActivity.class));
                break;
            case R.id.ll_recharge:   //充值
                startActivity(new Intent(this, RechargeCoinActivity.class));
                break;
            case R.id.ll_withdraw:   //提现
                String gender = TextIsNullUtils.stringIsNull(mUserInfo.getGender());
                int isVerify = TextIsNullUtils.intIsNull(mUserInfo.getIs_verify());
                boolean isDialog = new WyChatUtils(this).checkVerify(gender,isVerify);
                // When checkVerify returns false, the method returns before any screen opens.
                if (isDialog == false){
                    return;
                }
                cla = CashWithdrawalActivity.class;
                // The integral passed on comes from the stored user record, not from the latest
                // summary shown in tvIntegral.
                bundle.putString("integral", mUserInfo.getIntegral());
                break;
        }
        if (cla != null) {
            startActivity(new Intent(this, cla).putExtras(bundle));
        }
    }

    @Override
    protected int getLayoutId() {
        // The activity_my_wallet layout must contain every id bound by WalletActivity_ViewBinding.
        return R.layout.activity_my_wallet;
    }
}
