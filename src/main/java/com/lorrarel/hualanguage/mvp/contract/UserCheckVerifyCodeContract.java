/*
 * Declares the same two tokenless requests as RegisterContract, userCheckVerifyCode with phone and
 * code and userVerifyPhone with area and phone, with matching view callbacks under different
 * interface names.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class UserCheckVerifyCodeContract {
    public interface UserCheckVerifyCodeView {
        void userCheckVerifyCodeSuccess(CommonBean data);

        void userCheckVerifyCodeFail(CommonBean data);

        void userVerifyPhoneSuccess(CommonBean data);

        void userVerifyPhoneFail(CommonBean data);

        void illegalFail(String message);
    }

    public interface UserCheckVerifyCodePresenter {
        void userCheckVerifyCode(String phone, String verifyCode);

        void userVerifyPhone(String area, String phone);
    }
}
