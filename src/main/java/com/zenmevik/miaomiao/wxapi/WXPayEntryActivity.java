/*
 * Receives the WeChat Open SDK's payment callback. onCreate builds an API object with the
 * configured app id and passes it the launching intent, and the API object calls back onReq or
 * onResp on this activity. Only pay-type responses are acted on: a zero errCode posts an event of
 * type 4 on the app's RxBus and shows a success toast.
 */
package com.zenmevik.miaomiao.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lorrarel.hualanguage.bean.event.ChatEventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.L;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    private final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, IBuildConfig.WX_APP_ID);
        // Passing this activity as the handler is what routes the request or response decoded from
        // the intent to onReq or onResp below.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.e("onResp --- baseResp.getType() :  " + baseResp.getType());
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    // 发送支付成功通知
                    ChatEventMsg chatEventMsg = new ChatEventMsg();
                    chatEventMsg.setEnentType(4);
                    RxBus.getIntanceBus().post(chatEventMsg);
                    L.e("onResp --- 支付成功 ");
                    AppToastUtils.showShort("支付成功");
                    finish();
                    break;
                case -1:
                    L.e("onResp --- 支付取消 ");
                    finish();
                    break;
                case -2:
                    L.e("onResp --- 请求失败 ");
                    finish();
                    break;
                default:
                    break;
            }
            // Any pay response ends here, including error codes that fall to default, so the
            // activity never stays open after a payment result. Responses of other types leave it
            // open.
            finish();
        }

    }
}
