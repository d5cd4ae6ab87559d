/*
 * Declares two tokenless requests: userCheckVerifyCode, taking phone and code, and
 * userVerifyPhone, taking area and phone. The view gets a CommonBean on each success or failure,
 * or a message string.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class RegisterContract {
    public interface RegisterView {
        void userCheckVerifyCodeSuccess(CommonBean data);

        void userCheckVerifyCodeFail(CommonBean data);

        void userVerifyPhoneSuccess(CommonBean data);

        void userVerifyPhoneFail(CommonBean data);

        void illegalFail(String message);

    }

    public interface RegisterPresenter {
        void userCheckVerifyCode(String phone, String verifyCode);

        void userVerifyPhone(String area, String phone);
    }
}
