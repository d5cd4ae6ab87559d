/*
 * Declares one card-binding request that takes five Strings in a fixed order; success and failure
 * both receive a CommonBean, and illegalFail receives only a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class BindCardPayContract {

    public interface BindCardPayPresenter {
        void integralBindCardPay(String user_id, String card_number, String username, String bank_mark, String mobile);
    }

    public interface BindCardPayView {
        void illegalFail(String message);

        void integralBindCardPaySuccess(CommonBean o);
        void integralBindCardPayFail(CommonBean o);
    }
}
