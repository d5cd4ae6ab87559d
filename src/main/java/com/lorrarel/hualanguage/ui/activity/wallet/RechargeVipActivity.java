/*
 * Shows up to three VIP products in fixed slots, lets the user pick one and submits a payment
 * order for the pick. initData asks the presenter for the product list with the user token. The
 * presenter answers through vipListSuccess, which fills the slots and selects the first product.
 * Slot clicks change the selection held in vid and skuType, and the recharge button sends that
 * selection to paymentCommit. openSuccess broadcasts the result on LiveEventBus and closes the
 * screen, and illegalFail posts an RxBus event.
 */
package com.lorrarel.hualanguage.ui.activity.wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lorrarel.hualanguage.base.activity.BaseActivity;
import com.lorrarel.hualanguage.bean.PaymentCommitBean;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.bean.event.EventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.preference.Preferences;
import com.lorrarel.hualanguage.http.UrlHelper;
import com.lorrarel.hualanguage.mvp.contract.OpenVipContract;
import com.lorrarel.hualanguage.mvp.presenter.RechargeVipPresenter;
import com.zenmevik.miaomiao.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RechargeVipActivity extends BaseActivity<RechargeVipPresenter> implements View.OnClickListener, OpenVipContract.OpenVipView {
    private TextView tvTitle;
    private LinearLayout vBack;
    private TextView tv_recharge;
    private TextView tv_vip_name_1;
    private TextView tv_vip_name_2;
    private TextView tv_vip_name_3;
    private TextView tv_vip_price_1;
    private TextView tv_vip_price_2;
    private TextView tv_vip_price_3;
    private TextView tv_send_gold_1;
    private TextView tv_send_gold_2;
    private TextView tv_send_gold_3;
    private LinearLayout v_select_1;
    private LinearLayout v_select_2;
    private LinearLayout v_select_3;
    /**
     * Id of the selected product, sent as the product argument of paymentCommit; it stays null
     * until vipListSuccess or a slot click sets it, and skuType follows the same rule.
     */
    private String vid;
    private String skuType;
    /**
     * Each vipListSuccess call appends, so a second call leaves the first call's products at
     * indices 0 to 2 and the slots show those.
     */
    private List<VipIndexBean.ProductBean> productBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recharge_vip;
    }

    @Override
    protected RechargeVipPresenter loadPresenter() {
        return new RechargeVipPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initListener and initData use the views bound here, so this must run before them.
        tvTitle = findView(R.id.tv_title);
        vBack = findView(R.id.v_back);
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_vip_name_1 = findViewById(R.id.tv_vip_name_1);
        tv_vip_name_2 = findViewById(R.id.tv_vip_name_2);
        tv_vip_name_3 = findViewById(R.id.tv_vip_name_3);
        tv_vip_price_1 = findViewById(R.id.tv_vip_price_1);
        tv_vip_price_2 = findViewById(R.id.tv_vip_price_2);
        tv_vip_price_3 = findViewById(R.id.tv_vip_price_3);
        tv_send_gold_1 = findViewById(R.id.tv_send_gold_1);
        tv_send_gold_2 = findViewById(R.id.tv_send_gold_2);
        tv_send_gold_3 = findViewById(R.id.tv_send_gold_3);
        v_select_1 = findViewById(R.id.v_select_1);
        v_select_2 = findViewById(R.id.v_select_2);
        v_select_3 = findViewById(R.id.v_select_3);
    }

    @Override
    protected void otherViewClick(View view) {

    }

    @Override
    protected void initListener() {
        vBack.setOnClickListener(this);
        v_select_1.setOnClickListener(this);
        v_select_2.setOnClickListener(this);
        v_select_3.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(getResources().getString(R.string.open_vip_title));
        // The answer arrives in vipListSuccess; vipIndexSuccess and vipIndexFail do nothing.
        mPresenter.vipIndex(Preferences.getUserToken());
    }

    @Override
    public void paymentCommitFail(String msg) {
        toast(msg);
    }

    @Override
    public void paymentCommitSuccess(PaymentCommitBean bean) {

    }

    @Override
    public void openSuccess(boolean b) {
        // Posted under the "recharge_vip" key before finish so that other screens observing that
        // key learn the outcome.
        LiveEventBus.get("recharge_vip", Boolean.class).post(b);
        finish();
    }

    @Override
    public void vipIndexFail(VipIndexBean bean) {

    }

    @Override
    public void vipIndexSuccess(VipIndexBean bean) {

    }

    @Override
    public void vipListSuccess(List<VipIndexBean.ProductBean> list) {
        productBeanList.addAll(list);
        // Slot 1 is filled whenever the list has an entry; slots 2 and 3 become INVISIBLE when
        // their product is missing, which keeps their layout space. For example, a list of two
        // products shows slots 1 and 2 and hides slot 3.
        if (productBeanList != null && productBeanList.size() > 0) {
            tv_vip_name_1.setText(productBeanList.get(0).getName());
            tv_vip_price_1.setText(productBeanList.get(0).getPrice() + "元");
            tv_send_gold_1.setText(productBeanList.get(0).getDescription());
            if (productBeanList.size() >= 2) {
                tv_vip_name_2.setText(productBeanList.get(1).getName());
                tv_vip_price_2.setText(productBeanList.get(1).getPrice() + "元");
                tv_send_gold_2.setText(productBeanList.get(1).getDescription());
                v_select_2.setVisibility(View.VISIBLE);
            } else {
                v_select_2.setVisibility(View.INVISIBLE);
            }
            if (productBeanList.size() >= 3) {
                tv_vip_name_3.setText(productBeanList.get(2).getName());
                tv_vip_price_3.setText(productBeanList.get(2).getPrice() + "元");
                tv_send_gold_3.setText(productBeanList.get(2).getDescription());
                v_select_3.setVisibility(View.VISIBLE);
            } else {
                v_select_3.setVisibility(View.INVISIBLE);
            }
            // The first product is the default pick, but no check background is set here, so slot
            // 1 keeps the background the layout gives it until a slot is clicked.
            vid = productBeanList.get(0).getId();
            skuType = productBeanList.get(0).skuType;
        }
    }

    @Override
    public void illegalFail(String info) {
        toast(info);
        EventMsg eventMsg = new EventMsg();
        // Event type 2 tells RxBus subscribers that the server rejected the request.
        eventMsg.setEnentType(2);
        RxBus.getIntanceBus().post(eventMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                finish();
                break;
            //支付订单
            case R.id.tv_recharge:
                // Sends the current pick with quantity "1" and the payment method "googlepay"; the
                // result returns through openSuccess, paymentCommitFail or paymentCommitSuccess.
                mPresenter.paymentCommit(Preferences.getUserToken(), vid, String.valueOf(1), "googlepay", skuType);
                break;
            // Each slot case reads the product at its own index, so the list must hold that many
            // entries when the slot is clicked.
            case R.id.v_select_1:
                vid = productBeanList.get(0).getId();
                skuType = productBeanList.get(0).skuType;
                // All three backgrounds are set in each case so that only the clicked slot shows
                // the check background.
                v_select_1.setBackgroundResource(R.mipmap.icon_vip_check_bg);
                v_select_2.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                v_select_3.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                break;
            case R.id.v_select_2:
                vid = productBeanList.get(1).getId();
                skuType = productBeanList.get(1).skuType;
                v_select_1.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                v_select_2.setBackgroundResource(R.mipmap.icon_vip_check_bg);
                v_select_3.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                break;
            case R.id.v_select_3:
                vid = productBeanList.get(2).getId();
                skuType = productBeanList.get(2).skuType;
                v_select_1.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                v_select_2.setBackgroundResource(R.mipmap.icon_vip_uncheck_bg);
                v_select_3.setBackgroundResource(R.mipmap.icon_vip_check_bg);
                break;
        }
    }

    /**
     * Opens a VIEW intent for CHARGE_VIP_URL followed by the token, "&u=" and the account, then
     * "&d=" and the argument. With the argument "x", the URL ends in "&d=x".
     */
    private void payMod(String payMod) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse(UrlHelper.CHARGE_VIP_URL + Preferences.getUserToken() + "&u=" + Preferences.getUserAccount() + "&d=" + payMod);
        intent.setData(contentUrl);
        startActivity(intent);
    }
}
