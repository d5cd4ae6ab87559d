package com.lorrarel.hualanguage.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.lorrarel.hualanguage.bean.event.ChatEventMsg;
import com.lorrarel.hualanguage.bean.event.RxBus;
import com.lorrarel.hualanguage.config.IBuildConfig;
import com.lorrarel.hualanguage.utils.AppToastUtils;
import com.lorrarel.hualanguage.utils.L;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = WXAPIFactory.createWXAPI(this, IBuildConfig.WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        L.e("onResp --- baseResp.getType() :  " + resp.getType());
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case 0:
                    ChatEventMsg msg = new ChatEventMsg();
                    msg.setEnentType(4);
                    RxBus.getIntanceBus().post(msg);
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
            }
            finish();
        }
    }

}
