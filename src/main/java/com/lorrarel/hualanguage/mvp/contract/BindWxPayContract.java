/*
 * Declares one binding request taking four Strings; success and failure both receive a CommonBean,
 * and illegalFail receives a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class BindWxPayContract {

    public interface BindWxPayPresenter {
        void integralBindWxPay(String user_id, String open_id, String nick_name, String photo);
    }

    public interface BindWxPayView {
        void illegalFail(String message);

        void integralBindWxPaySuccess(CommonBean o);
        void integralBindWxPayFail(CommonBean o);
    }
}
