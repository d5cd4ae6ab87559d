/*
 * Requests daily integral statistics for toUserId; success and failure both receive an
 * IntegralStatisticsBean, the same type the monthly contract uses.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.IntegralStatisticsBean;

public class IntegralStatisticsDayContract {

    public interface IntegralStatisticsDayPresenter {
        void integralcountday(String toUserId);
    }

    public interface IntegralStatisticsDayView {
        void illegalFail(String message);

        void integralcountdaySuccess(IntegralStatisticsBean o);
        void integralcountdayFail(IntegralStatisticsBean o);
    }
}
