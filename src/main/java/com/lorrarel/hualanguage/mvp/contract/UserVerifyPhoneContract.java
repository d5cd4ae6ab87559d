/*
 * Pairs userVerifyPhone, which takes an area and a phone without a token, with view callbacks for
 * a CommonBean result or a message string.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class UserVerifyPhoneContract {
    public interface VerificationPhoneView {
        void userVerifyPhoneSuccess(CommonBean data);

        void userVerifyPhoneFail(CommonBean data);

        void illegalFail(String message);
    }

    public interface VerificationPhonePresenter {
        void userVerifyPhone(String area, String phone);
    }
}
