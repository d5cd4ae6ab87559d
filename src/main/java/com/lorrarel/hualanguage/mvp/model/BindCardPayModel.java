/*
 * Sends card details through integralBindCardPay and passes the CommonBean reply to the shared
 * DataListener, chosen by status.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class BindCardPayModel extends BaseModel {
    /**
     * Five strings go out in the order id, userId, account, bank_name, account_holder. Because all
     * share one type, swapping two arguments compiles without warning and sends the wrong fields.
     */
    public void integralBindCardPay(@NonNull String id, @NonNull String userId, @NonNull String account, @NonNull String bank_name,
                                    @NonNull String account_holder, @NonNull DataListener listener) {
        // The null check throws a RuntimeException before the request, so a missing listener fails
        // at the call site.
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().integralBindCardPay(id, userId, account, bank_name, account_holder).compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull CommonBean bean) {
                        switch (bean.getStatus()) {
                            case 200://成功
                                listener.successInfo(bean);
                                break;
                            // 401 and 402 both go to failIllegalInfo, and any other non-200 code,
                            // for example 409, goes to failInfo.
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
