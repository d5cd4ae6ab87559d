package com.lorrarel.hualanguage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorrarel.hualanguage.bean.PayBean;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands an order the server prepared to the payment app; the result comes back through
 * wxapi.WXPayEntryActivity.
 */
public class PlayUtil {

    /**
     * WeChat pay of the order the server signed (the data of paymentCommit).
     */
    public static void wx(Context context, PayBean payBean) {
        if (payBean == null) {
            AppToastUtils.showShort("支付信息错误");
            return;
        }
        String appId = TextUtils.isEmpty(payBean.getAppid()) ? IBuildConfig.WX_APP_ID : payBean.getAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            AppToastUtils.showShort("请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = payBean.getPartnerid();
        req.prepayId = payBean.getPrepayid();
        req.packageValue = payBean.getPackage();
        req.nonceStr = payBean.getNoncestr();
        req.timeStamp = payBean.getTimestamp();
        req.sign = payBean.getSign();
        api.sendReq(req);
    }
}
