/*
 * Sends an account string to integralBindAlipay and reports the CommonBean reply to the shared
 * DataListener by status. It makes one request and stores no state.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class BindAliPayModel extends BaseModel {
    /**
     * id, userId and account pass through as they are, with no format check on account here. Any
     * check has to happen before this call or be read from the reply.
     */
    public void integralBindAlipay(@NonNull String id, @NonNull String userId, @NonNull String account, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().integralBindAlipay(id, userId, account).compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull CommonBean bean) {
                        // A 200 reply reaches successInfo, 401 and 402 reach failIllegalInfo, and
                        // any other code reaches failInfo.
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
