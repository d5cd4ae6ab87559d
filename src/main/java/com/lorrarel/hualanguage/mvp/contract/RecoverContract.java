/*
 * Pairs two requests that take no token: userLostPwd, with password, repeated password, phone and
 * code, and userVerifyPhone, with area and phone. Each has success and fail view callbacks that
 * carry a CommonBean.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class RecoverContract {

    public interface RecoverView {
        void userLostPwdSuccess(CommonBean data);

        void userLostPwdFail(CommonBean data);

        void userVerifyPhoneSuccess(CommonBean data);

        void userVerifyPhoneFail(CommonBean data);

        void illegalFail(String message);
    }

    public interface RecoverPresenter {
        void userLostPwd(String password, String repassword, String phone, String code);

        void userVerifyPhone(String area, String phone);
    }
}
