/*
 * Declares an integral amount query and an exchange request. The query takes only toUserId and
 * reports IntegralAmountBean, while the exchange takes userId and toAmount as Strings and reports
 * CommonBean.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.IntegralAmountBean;

public class CashWithdrawalContract {

    public interface CashWithdrawalPresenter {

        void integralAmount(String toUserId);
        void integralExchange(String userId, String toAmount);
    }

    public interface CashWithdrawalView {
        void illegalFail(String message);

        void integralAmountSuccess(IntegralAmountBean o);
        void integralAmountFail(IntegralAmountBean o);

        void integralExchangeSuccess(CommonBean o);
        void integralExchangeFail(CommonBean o);
    }
}
