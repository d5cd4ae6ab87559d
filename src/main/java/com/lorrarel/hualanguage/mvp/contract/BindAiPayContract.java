/*
 * Declares one binding request and its view callbacks; success and failure both receive a
 * CommonBean, and illegalFail receives a message string.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class BindAiPayContract {

    public interface BindAiPayPresenter {
        void integralBindAlipay(String userId, String user_number, String username);
    }

    public interface BindAiPayView {
        void illegalFail(String message);

        void integralBindAlipaySuccess(CommonBean o);
        void integralBindAlipayFail(CommonBean o);
    }
}
