/*
 * Requests monthly integral statistics keyed by userId, while the daily contract keys on toUserId;
 * both report through IntegralStatisticsBean.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.IntegralStatisticsBean;

public class IntegralStatisticsMonthContract {

    public interface IntegralStatisticsMonthPresenter {
        void integralcountmonth(String userId);
    }

    public interface IntegralStatisticsMonthView {
        void illegalFail(String message);

        void integralcountmonthSuccess(IntegralStatisticsBean o);
        void integralcountmonthFail(IntegralStatisticsBean o);
    }
}
