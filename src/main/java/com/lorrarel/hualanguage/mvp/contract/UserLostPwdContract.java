/*
 * Pairs userLostPwd, which takes phone, password, verify code and a type string but no token, with
 * view callbacks for a CommonBean or a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class UserLostPwdContract {
    public interface UserLostPwdView {
        void userLostPwdSuccess(CommonBean data);

        void userLostPwdFail(CommonBean data);

        void illegalFail(String message);

    }

    public interface UserLostPwdPresenter {
        void userLostPwd(String phone, String password, String verifyCode, String type);
    }
}
