/*
 * Wraps two requests: integralExchange, which yields a CommonBean, and integralAmount, which
 * yields an IntegralAmountBean. Each throws on a null listener, forwards its strings, composes
 * CommonTransformer and subscribes an observer whose onNext routes the bean by status. The two
 * share no state, so a caller that shows an amount and then exchanges must fetch the amount again
 * to see a new value.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.IntegralAmountBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class CashWithdrawalModel extends BaseModel {
    /**
     * integralExchange sends only id and userId, so no amount leaves the client in this call.
     */
    public void integralExchange(@NonNull String id, @NonNull String userId, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().integralExchange(id, userId).compose(new CommonTransformer<CommonBean>())
                .subscribe(new CommonObserver<CommonBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull CommonBean bean) {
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

    /**
     * integralAmount takes only id and is the one method in this class without a userId.
     */
    public void integralAmount(@NonNull String id, @NonNull DataListener listener) {
        if (listener == null) {
            throw new RuntimeException("InfoHint不能为空");
        }
        getHttpService().integralAmount(id).compose(new CommonTransformer<IntegralAmountBean>())
                .subscribe(new CommonObserver<IntegralAmountBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@NonNull IntegralAmountBean bean) {

                        // A 200 reply passes the IntegralAmountBean to successInfo, 401 or 402 go
                        // to failIllegalInfo, and any other code, say 503, goes to failInfo.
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
