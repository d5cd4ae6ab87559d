/*
 * Drives a VIP purchase through the server and Google Play Billing. vipIndex fetches the product
 * list, shows it, and sorts product ids by skuType so googleInit can register them with
 * GoogleBillingUtil under this presenter's tag. paymentCommit creates a server order, saves its id
 * in orderId, then starts the in-app or subscription purchase. When the billing listener reports a
 * purchase, googleVerify sends the purchase token, sku and saved order id to the server, and the
 * view learns the outcome through openSuccess. googleInit must run before a purchase, and an order
 * must be committed before the purchase succeeds.
 */
package com.lorrarel.hualanguage.mvp.presenter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.lorrarel.hualanguage.base.BasePresenter;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.VipIndexBean;
import com.lorrarel.hualanguage.bean.gold.GoldOrderBean;
import com.lorrarel.hualanguage.mvp.IModel;
import com.lorrarel.hualanguage.mvp.contract.OpenVipContract;
import com.lorrarel.hualanguage.mvp.model.PaymentGetListModel;
import com.lorrarel.hualanguage.ui.activity.wallet.RechargeVipActivity;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.L;
import com.lorrarel.hualanguage.utils.billing.GoogleBillingUtil;
import com.lorrarel.hualanguage.utils.billing.OnGoogleBillingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeVipPresenter extends BasePresenter<RechargeVipActivity> implements OpenVipContract.OpenVipPresenter {
    /**
     * The same tag registers the listener, builds the billing client and starts both kinds of
     * purchase. This ties billing callbacks to the listener set in googleInit.
     */
    private static final String BillingTag = RechargeVipPresenter.class.getCanonicalName();
    /**
     * Written by paymentCommit's success callback and read in onPurchaseSuccess. It is null if a
     * purchase succeeds before any order here was committed.
     */
    private String orderId;
    @Override
    public void vipIndex(String token) {
        // The loading state started here ends in the success callback or in onQuerySuccess once
        // billing has queried the skus.
        getIView().showLoading();
        PaymentGetListModel paymentCommitModel = (PaymentGetListModel) getIModelMap().get("vipIndex");
        paymentCommitModel.vipIndex(token, new DataListener<VipIndexBean>() {
            @Override
            public void successInfo(VipIndexBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().vipListSuccess(bean.getProduct());
                    List<String> subList = new ArrayList<String>();
                    List<String> inAppList = new ArrayList<String>();
                    // Only the exact string "INAPP" counts as in-app. Example: products A(INAPP),
                    // B(SUBS), C(null) give inAppList [A] and subList [B, C].
                    for (int i = 0; i < bean.getProduct().size(); i++) {
                        final VipIndexBean.ProductBean product = bean.getProduct().get(i);
                        if ("INAPP".equals(product.skuType)) {
                            inAppList.add(product.getId());
                        } else {
                            subList.add(product.getId());
                        }
                    }
                    // Either array may be empty. Both are handed to GoogleBillingUtil, which then
                    // builds its client under BillingTag.
                    googleInit(inAppList.toArray(new String[inAppList.size()]),subList.toArray(new String[subList.size()]));
                }
                // Runs even when the bean is null, so a null success still ends the loading state.
                if (getIView() != null) {
                    getIView().hideLoading();
                }
            }

            @Override
            public void failInfo(VipIndexBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().vipIndexFail(bean);
                }
            }

            @Override
            public void failIllegalInfo(VipIndexBean bean) {
                if (getIView() != null && bean != null) {
                    getIView().illegalFail(bean.getMsg());
                }
            }
        });
    }

    /**
     * 提交订单
     */
    @Override
    public void paymentCommit(String token, String productId, String payType, String couponId, final String skuType) {
        getIView().showLoading();

        // All three keys map to the same PaymentGetListModel type, so any of them would return an
        // equivalent model.
        PaymentGetListModel paymentCommitModel = (PaymentGetListModel) getIModelMap().get("paymentCommit");
        paymentCommitModel.paymentCommit(token, productId, payType, couponId, new DataListener<GoldOrderBean>() {
            @Override
            public void successInfo(GoldOrderBean bean) {
                if (getIView() != null) {
                    getIView().hideLoading();
                }
                if (getIView() != null && bean != null) {
                    // The order id has to be stored before billing starts. onPurchaseSuccess later
                    // sends it with the purchase token.
                    orderId = bean.getOrderId();
                    // The purchase kind is chosen from the skuType the caller passed in, not from
                    // the server's reply.
                    paymentBilling(productId,skuType);
                }
            }

            @Override
            public void failInfo(GoldOrderBean bean) {
                if (getIView() != null) {
                    getIView().hideLoading();
                }
                if (getIView() != null && bean != null) {
                    getIView().paymentCommitFail(bean.getMsg());
                }
            }

            @Override
            public void failIllegalInfo(GoldOrderBean bean) {
                if (getIView() != null) {
                    getIView().hideLoading();
                }
                if (getIView() != null && bean != null) {
                    getIView().illegalFail(bean.getMsg());
                }
            }

        });
    }
    @Override
    public void paymentBilling(String productId,String skuType) {
        //充值VIP
        if ("INAPP".equals(skuType)){
            GoogleBillingUtil.getInstance().purchaseInApp(getIView(), BillingTag, productId);
        }else{
            GoogleBillingUtil.getInstance().purchaseSubs(getIView(), BillingTag, productId);
        }

    }

    /**
     * Registers both sku arrays and a listener keyed by BillingTag, then builds the billing
     * client. Purchase results reach googleVerify only through this listener.
     */
    public void googleInit(String[] inAppList,String[] subList){
        GoogleBillingUtil.getInstance()
                .setSkus(inAppList, subList)
                .addOnGoogleBillingListener(BillingTag, new OnGoogleBillingListener() {
                    @Override
                    public void onSetupSuccess(boolean isRecover) {
                        Log.i("billing","内购初始化成功");
                    }

                    @Override
                    public void onPurchaseSuccess(@NonNull List<Purchase> purchaseList, boolean isRecover) {
                        L.i("billing 内购成功:" + purchaseList);
                        //充值VIP
                        if (purchaseList.size()>0){
                            // is_sub is always passed as 1, whether the purchase was in-app or a
                            // subscription.
                            googleVerify(purchaseList.get(0).getPurchaseToken(),purchaseList.get(0).getSku(),orderId,1);
                        }
                    }

                    @Override
                    public void onConsumeSuccess(@NonNull String purchaseToken, boolean isRecover) {
                        L.i("billing 消费成功:" + purchaseToken);
                    }

                    @Override
                    public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int code, boolean isRecover) {
                        super.onFail(tag, code, isRecover);
                        // The toast text comes from the status that GoogleBillingUtil maps from
                        // the billing response code.
                        AppToastUtils.showLong(GoogleBillingUtil.getStatus(code).msg);
                        L.i("onFail 失败："+code);
                    }

                    @Override
                    public void onError(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, boolean isRecover) {
                        super.onError(tag, isRecover);
                        L.i("onFail 失败："+tag);
                    }

                    @Override
                    public void onQuerySuccess(@NonNull String itemType, @NonNull List<SkuDetails> skuDetails, boolean isRecover) {
                        super.onQuerySuccess(itemType, skuDetails, isRecover);
                        L.i("billing 查询成功："+skuDetails);
                        // After billing setup, this is where the loading shown by vipIndex ends.
                        if (getIView()!=null){
                            getIView().hideLoading();
                        }
                    }
                }).build(BillingTag);
    }
    /**
     * google验证
     */
    public void googleVerify(String purchase_token,String product_id, String order_id, int is_sub) {
        // Loading shows only if the view still exists. Each outcome below hides it again.
        if (getIView()!=null){
            getIView().showLoading();
        }
        PaymentGetListModel paymentGoogleModel = (PaymentGetListModel) getIModelMap().get("googleVerify");
        paymentGoogleModel.googleVerify(purchase_token,product_id, order_id, is_sub, new DataListener() {
            @Override
            public void successInfo(Object bean) {
                if (getIView() != null) {
                    // On server confirmation, openSuccess(true) reports the VIP as active.
                    getIView().openSuccess(true);
                    getIView().hideLoading();
                }
            }

            @Override
            public void failInfo(Object bean) {
                if (getIView() != null) {
                    getIView().hideLoading();
                    getIView().openSuccess(false);
                }
            }

            @Override
            public void failIllegalInfo(Object bean) {
                // An illegal result only hides loading and never calls openSuccess.
                if (getIView() != null) {
                    getIView().hideLoading();
                }
            }
        });
    }
    @Override
    public HashMap<String, IModel> getIModelMap() {
        // Each call builds one new PaymentGetListModel, which loadModelMap shares across all three
        // keys.
        return loadModelMap(new PaymentGetListModel());
    }

    @Override
    public HashMap<String, IModel> loadModelMap(IModel... model) {
        HashMap<String, IModel> modelMap = new HashMap<>(16);
        modelMap.put("paymentCommit", model[0]);
        modelMap.put("vipIndex", model[0]);
        modelMap.put("googleVerify", model[0]);
        return modelMap;
    }


}
