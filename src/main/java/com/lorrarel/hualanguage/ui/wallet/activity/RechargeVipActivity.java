/*
 * Shows up to three VIP subscription products and submits an order for the one the user selects.
 * initData asks RechargeViewModel to load the list. The list observer in initLifeCycles fills the
 * three slots and preselects the first product. A tap on a slot in onFastClick changes the
 * selected id and the highlight, and the recharge button submits an order with that id. A true
 * order result posts a "recharge_vip" bus event and closes the screen.
 */
package com.lorrarel.hualanguage.ui.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.xyy.vmxannotation.BindViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lorrarel.hualanguage.base.activity.BaseViewModelActivity;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.ui.wallet.viewmodel.RechargeViewModel;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeVipActivity extends BaseViewModelActivity {

    /**
     * Views for the first product slot. Slots 2 and 3 below repeat the same name, price,
     * description and selectable container, and are filled from list indexes 0, 1 and 2.
     */
    @BindView(R.id.tv_vip_price_1)
    TextView mTvVipPrice1;
    @BindView(R.id.tv_send_gold_1)
    TextView mTvSendGold1;
    @BindView(R.id.tv_vip_name_1)
    TextView mTvVipName1;
    @BindView(R.id.v_select_1)
    LinearLayout mVSelect1;
    @BindView(R.id.tv_vip_price_2)
    TextView mTvVipPrice2;
    @BindView(R.id.tv_send_gold_2)
    TextView mTvSendGold2;
    @BindView(R.id.tv_vip_name_2)
    TextView mTvVipName2;
    @BindView(R.id.v_select_2)
    LinearLayout mVSelect2;
    @BindView(R.id.tv_vip_price_3)
    TextView mTvVipPrice3;
    @BindView(R.id.tv_send_gold_3)
    TextView mTvSendGold3;
    @BindView(R.id.tv_vip_name_3)
    TextView mTvVipName3;
    @BindView(R.id.v_select_3)
    LinearLayout mVSelect3;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;

    @BindViewModel
    RechargeViewModel mRechargeViewModel;

    /**
     * Products received from the view model, in display order, so index 0 to 2 maps to slots 1 to
     * 3. Each list emission appends to this list rather than replacing it.
     */
    private List<VipIndexBean.ProductBean> productBeanList = new ArrayList<>();
    /**
     * Id of the currently selected product, passed to submitOrder. It is set to the first product
     * when the list arrives and replaced on each slot tap.
     */
    private String vid;
    /**
     * SKU type of the selected product, updated whenever vid is.
     */
    private String skuType;

    /**
     * Starts the screen with a plain intent and no extras, so all shown data comes from the view
     * model load.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, RechargeVipActivity.class));
    }

    /**
     * Makes this activity the click listener for the three slots and the recharge button;
     * onFastClick branches on their ids.
     */
    @Override
    protected void initView() {
        super.initView();
        mVSelect1.setOnClickListener(this);
        mVSelect2.setOnClickListener(this);
        mVSelect3.setOnClickListener(this);
        mTvRecharge.setOnClickListener(this);
    }

    @Override
    protected void initLifeCycles(Lifecycle lifecycle) {
        super.initLifeCycles(lifecycle);
        addViewModel(mRechargeViewModel);
        // Each emission appends its products and then redraws the slots from index 0 of the
        // combined list.
        mRechargeViewModel.getRechargeVipListLiveData().observe(this, new Observer<VipIndexBean>() {
            @Override
            public void onChanged(VipIndexBean vipIndexBean) {
                productBeanList.addAll(vipIndexBean.getProduct());
                // An empty list changes no slot text and leaves vid and skuType as they were.
                if (productBeanList != null && productBeanList.size() > 0) {
                    mTvVipName1.setText(productBeanList.get(0).getName());
                    mTvVipPrice1.setText(productBeanList.get(0).getPrice() + "元");
                    mTvSendGold1.setText(productBeanList.get(0).getDescription());
                    // A missing second or third product hides its slot with INVISIBLE, which keeps
                    // the layout space. For example, two products fill slots 1 and 2 and hide slot
                    // 3.
                    if (productBeanList.size() >= 2) {
                        mTvVipName2.setText(productBeanList.get(1).getName());
                        mTvVipPrice2.setText(productBeanList.get(1).getPrice() + "元");
                        mTvSendGold2.setText(productBeanList.get(1).getDescription());
                        mVSelect2.setVisibility(View.VISIBLE);
                    } else {
                        mVSelect2.setVisibility(View.INVISIBLE);
                    }

                    if (productBeanList.size() >= 3) {
                        mTvVipName3.setText(productBeanList.get(2).getName());
                        mTvVipPrice3.setText(productBeanList.get(2).getPrice() + "元");
                        mTvSendGold3.setText(productBeanList.get(2).getDescription());
                        mVSelect3.setVisibility(View.VISIBLE);
                    } else {
                        mVSelect3.setVisibility(View.INVISIBLE);
                    }
                    // Preselects the first product so the recharge button has an id even if no
                    // slot is tapped. The slot backgrounds are not changed here.
                    vid = productBeanList.get(0).getId();
                    skuType = productBeanList.get(0).skuType;
                }
            }
        });

        // Only a true result posts true on the "recharge_vip" key and finishes the activity. A
        // false result leaves the screen open.
        mRechargeViewModel.getRechargeResultLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    LiveEventBus.get("recharge_vip", Boolean.class).post(aBoolean);
                    finish();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Starts the list load; its result reaches the observer registered in initLifeCycles.
        super.initData();
        mRechargeViewModel.loadVipRechargeList();
    }

    /**
     * Each slot case copies the id and skuType from the matching list index. It sets the check
     * background on that slot and the uncheck background on the other two, so one slot shows as
     * selected after any tap.
     */
    @Override
    protected void onFastClick(View view) {
        switch (view.getId()) {
            case R.id.v_back:
                finish();
                break;

            case R.id.v_select_1:
                vid = productBeanList.get(0).getId();
                skuType = productBeanList.get(0).skuType;
                mVSelect1.setBackgroundResource(R.mipmap.icon_vip_check_bg);
                mVSelect2.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                mVSelect3.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                break;
            case R.id.v_select_2:
                vid = productBeanList.get(1).getId();
                skuType = productBeanList.get(1).skuType;
                mVSelect1.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                mVSelect2.setBackgroundResource(R.mipmap.icon_vip_check_bg);
                mVSelect3.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                break;
            case R.id.v_select_3:
                vid = productBeanList.get(2).getId();
                skuType = productBeanList.get(2).skuType;
                mVSelect1.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                mVSelect2.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                mVSelect3.setBackgroundResource(R.mipmap.icon_vip_check_bg);
                break;
            case R.id.tv_recharge:
                // Sends the current vid with fixed literal arguments. The outcome comes back
                // through the recharge result observer, not as a return value.
                mRechargeViewModel.submitOrder(this, vid, "1", "googlepay", "SUB");
                break;
        }
    }

    /**
     * The dialog_recharge_vip layout must contain every view id bound by
     * RechargeVipActivity_ViewBinding.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recharge_vip;
    }
}
