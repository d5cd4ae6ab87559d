/*
 * Shows the user's gold and points balances and routes taps to recharge, withdrawal and detail
 * screens. initData reads the current user from the default Realm by the stored account id and
 * caches gender and verification status for the withdrawal check. It then asks MyWalletPresenter
 * for a summary, which answers through userSummarySuccess or userSummaryFail. userSummarySuccess
 * fills the balances and shows or hides every points-related entry according to the server's
 * is_show flag. otherViewClick switches on the ids of the views that registered this activity as
 * their click listener.
 */
package com.lorrarel.hualanguage.ui.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.bean.user.UserInfoModel;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.mvp.contract.MyWalletContract;
import com.lorrarel.hualanguage.mvp.presenter.MyWalletPresenter;
import com.lorrarel.hualanguage.ui.activity.balance.GoldRevenueActivity;
import com.lorrarel.hualanguage.ui.activity.balance.GoldSpendingActivity;
import com.lorrarel.hualanguage.ui.activity.integral.IntegralRevenueActivity;
import com.lorrarel.hualanguage.ui.activity.integral.IntegralSpendingActivity;
import com.lorrarel.hualanguage.ui.activity.integral.IntegralStatisticsActivity;
import com.lorrarel.hualanguage.ui.wallet.activity.RechargeCoinActivity;
import com.lorrarel.hualanguage.utils.TextIsNullUtils;
import com.lorrarel.hualanguage.utils.WyChatUtils;
import com.zenmevik.miaomiao.R;

import io.realm.Realm;

/**
 * 类描述：
 *      我的钱包
 */
@Deprecated
public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements MyWalletContract.MyWalletView {
    private String TAG = "WalletActivity";
    private TextView tvTitle, mTvRight;
    private LinearLayout vBack, mLlItemRecharge, mLlItemWithDraw;
    private RelativeLayout vItemRechargeDetail, vItemExpenditureDetail, vItemIncomeDetail, vItemWithDrawDetail;
    private LinearLayout vItemIntegral;
    private WyChatUtils wyChatUtils;
    private TextView tvGold, tvIntegral;
    /**
     * Opened in initData and closed in onDestroy; userInfoModel is a Realm query result, so it is
     * read only while this instance is open.
     */
    private Realm realm;
    private UserInfoModel userInfoModel;
    /**
     * gender and isVerify come from the local user record and are only used by
     * wyChatUtils.checkVerify before the withdrawal screen may open.
     */
    private String gender;
    private int isVerify;

    @Override
    protected MyWalletPresenter loadPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = (TextView) findView(R.id.tv_title);
        vBack = (LinearLayout) findView(R.id.v_back);
        tvGold = (TextView) findView(R.id.tv_gold);
        tvIntegral = (TextView) findView(R.id.tv_integral);
        mLlItemRecharge = (LinearLayout) findView(R.id.ll_recharge);
        mLlItemWithDraw = (LinearLayout) findView(R.id.ll_withdraw);
        vItemRechargeDetail = (RelativeLayout) findView(R.id.rlt_item_recharge_detail);
        vItemExpenditureDetail = (RelativeLayout) findView(R.id.rlt_item_expenditure_detail);
        vItemIncomeDetail = (RelativeLayout) findView(R.id.rlt_item_income_detail);
        vItemWithDrawDetail = (RelativeLayout) findView(R.id.rlt_item_withdraw_detail);
        //积分统计
        vItemIntegral = (LinearLayout) findView(R.id.lin_item_integral);

        mTvRight = (TextView) findView(R.id.tv_right);
        // The right-hand title button becomes the points-statistics entry and registers its own
        // listener here rather than in initListener; its visibility later follows is_show.
        mTvRight.setText("积分统计");
        mTvRight.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        mLlItemRecharge.setOnClickListener(this);
        mLlItemWithDraw.setOnClickListener(this);
        vItemRechargeDetail.setOnClickListener(this);
        vItemExpenditureDetail.setOnClickListener(this);
        vItemIncomeDetail.setOnClickListener(this);
        vItemWithDrawDetail.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        realm = Realm.getDefaultInstance();
        // Precondition: a local UserInfoModel whose user_id equals the stored account must exist,
        // because the following lines read its fields without a null check.
        userInfoModel = realm.where(UserInfoModel.class).equalTo("user_id", Preferences.getUserAccount()).findFirst();

        wyChatUtils = new WyChatUtils(this);

        gender = TextIsNullUtils.stringIsNull(userInfoModel.getGender()); //性别
        isVerify = TextIsNullUtils.intIsNull(userInfoModel.getIs_verify());
        tvTitle.setText(getResources().getString(R.string.main_personal_wallet));
        // The summary request sends the stored token and the record's user id; the views are
        // filled only when the reply arrives, so until then the balances show the layout's
        // defaults.
        mPresenter.userSummary(Preferences.getUserToken(), userInfoModel.getUser_id());
    }

    @Override
    protected void otherViewClick(View view) {
        // Most branches start their screen directly and leave cls null; only the withdrawal branch
        // sets cls and fills the bundle, so its extras are attached by the launch after the
        // switch.
        Class cls = null;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;
            case R.id.ll_recharge:
                startActivity(new Intent(this, RechargeCoinActivity.class));
                break;
            case R.id.rlt_item_recharge_detail:
                startActivity(new Intent(this, GoldRevenueActivity.class));
                break;
            case R.id.rlt_item_expenditure_detail:
                startActivity(new Intent(this, GoldSpendingActivity.class));
                break;
            case R.id.rlt_item_income_detail:
                startActivity(new Intent(this, IntegralRevenueActivity.class));
                break;
            case R.id.ll_withdraw:
                // Withdrawal opens only when checkVerify accepts the cached gender and
                // verification status; otherwise the early return skips the launch at the end.
                if (wyChatUtils.checkVerify(gender, isVerify)) {
                    cls = CashWithdrawalActivity.class;
                    // The points passed under the "integral" key come from the local Realm record,
                    // not from the summary shown on screen, so the two values can differ.
                    bundle.putString("integral", userInfoModel.getIntegral());
                } else {
                    return;
                }
                break;
            case R.id.rlt_item_withdraw_detail:
                startActivity(new Intent(this, IntegralSpendingActivity.class));
                break;
            //积分统计
            case R.id.tv_right:
                startActivity(new Intent(this, IntegralStatisticsActivity.class));
                break;
            default:
                break;
        }
        if (cls != null) {
            startActivity(new Intent(this, cls).putExtras(bundle));
        }
    }

    @Override
    public void userSummarySuccess(UserLoginBean userLoginBean) {
        tvGold.setText(userLoginBean.getUser().getGold());
        tvIntegral.setText(userLoginBean.getUser().getIntegral());
        // An is_show of 0 hides the withdrawal entry, the income and withdrawal detail rows, the
        // points statistics block and the title button; any other value, for example 1, shows all
        // five again.
        if (userLoginBean.getUser().getIs_show() == 0) {
            mLlItemWithDraw.setVisibility(View.GONE);
            vItemIncomeDetail.setVisibility(View.GONE);
            vItemWithDrawDetail.setVisibility(View.GONE);
            //积分统计
            vItemIntegral.setVisibility(View.GONE);
            //积分统计
            mTvRight.setVisibility(View.GONE);
        } else {
            mLlItemWithDraw.setVisibility(View.VISIBLE);
            vItemIncomeDetail.setVisibility(View.VISIBLE);
            vItemWithDrawDetail.setVisibility(View.VISIBLE);
            //积分统计
            vItemIntegral.setVisibility(View.VISIBLE);
            //积分统计
            mTvRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void userSummaryFail(UserLoginBean userLoginBean) {
        // Only the server message from the failed summary is shown; the balance views keep
        // whatever they held before.
        toast(userLoginBean.getMsg());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            // The Realm is closed after super.onDestroy, and userInfoModel must not be read after
            // this point.
            realm.close();
        }
    }

    @Override
    public void illegalFail(String msg) {
        // After the toast, an EventMsg of type 2 is posted on the app's RxBus so that subscribers
        // elsewhere can react; this screen does not handle the event itself.
        toast(msg);
        EventMsg eventMsg = new EventMsg();
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }
}
