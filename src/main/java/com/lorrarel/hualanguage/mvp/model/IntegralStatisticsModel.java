/*
 * Fetches two statistics for the holder of a token, through the service calls isintegralcountmonth
 * and isintegralcountday, and parses both replies as IntegralStatisticsBean. Each method takes
 * only a token and rejects a null listener. It routes the reply by status: 200 to successInfo, 401
 * and 402 to failIllegalInfo, and other codes to failInfo. The two calls are independent and share
 * no state.
 */
package com.lorrarel.hualanguage.mvp.model;

import androidx.annotation.NonNull;

import com.lorrarel.hualanguage.ProApplication;
import com.lorrarel.hualanguage.base.BaseModel;
import com.lorrarel.hualanguage.base.DataListener;
import com.lorrarel.hualanguage.bean.IntegralStatisticsBean;
import com.lorrarel.hualanguage.http.CommonObserver;
import com.lorrarel.hualanguage.http.CommonTransformer;

public class IntegralStatisticsModel extends BaseModel {

    /**
     * 本月收入
     * @param token
     * @param listener
     */
    public void integralcountmonth(@NonNull String token,@NonNull DataListener listener){
        // A null listener throws before the request. No user id is passed; the token is the only
        // argument.
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        getHttpService().isintegralcountmonth(token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<IntegralStatisticsBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull IntegralStatisticsBean model) {
                        // The status is read once and switched on. The same bean object reaches
                        // whichever listener method is chosen, so the listener can read its status
                        // again.
                        int status = model.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(model);
                                break;
                            case 401:
                            case 402:
                                listener.failIllegalInfo(model);
                                break;
                            default:
                                listener.failInfo(model);
                                break;
                        }
                    }
                });
    }

    /**
     * 今日钻石流水
     * @param token
     * @param listener
     */
    public void integralcountday(@NonNull String token, @NonNull DataListener listener){
        if (listener == null){
            throw new RuntimeException("InfoHint\u4e0d\u80fd\u4e3a\u7a7a");
        }
        // Same request shape as the monthly call, but sent to isintegralcountday. Both replies
        // share the IntegralStatisticsBean type, so a listener reused for both calls cannot tell
        // them apart by type.
        getHttpService().isintegralcountday(token)
                .compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<IntegralStatisticsBean>(ProApplication.getContext()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull IntegralStatisticsBean model) {
                        int status = model.getStatus();
                        switch (status){
                            case 200:
                                listener.successInfo(model);
                                break;
                            // Status 402 falls through the 401 label into failIllegalInfo, while
                            // any other non-200 code, such as 500, goes to default.
                            case 401:
                            case 402:
                                listener.failIllegalInfo(model);
                                break;
                            default:
                                listener.failInfo(model);
                                break;
                        }
                    }
                });
    }

}
