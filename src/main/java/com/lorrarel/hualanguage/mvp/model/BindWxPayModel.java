/*
 * Sends openid and account through integralBindWxPay and hands the CommonBean reply to the shared
 * DataListener according to its status.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class BindWxPayModel extends BaseModel {
    /**
     * Unlike the Alipay and card binders, this one also forwards openid, placed between userId and
     * account. All four are strings, so the order must be kept by hand.
     */
    public void integralBindWxPay(@NonNull String id, @NonNull String userId, @NonNull String openid, @NonNull String account, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().integralBindWxPay(id, userId, openid, account).compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull CommonBean bean) {
                        // Status 200 means success, 401 and 402 give failIllegalInfo, and anything
                        // else, such as 500, gives failInfo.
                        switch (bean.getStatus()) {
                            case 200://成功
                                listener.successInfo(bean);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(bean);
                                break;
                            default:
                                listener.failInfo(bean);
                                break;
                        }
                    }
                });
    }
}
