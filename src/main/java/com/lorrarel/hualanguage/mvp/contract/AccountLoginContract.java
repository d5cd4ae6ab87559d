/*
 * Declares three account requests (registration check, password login and third-party login), each
 * with a Success/Fail pair on the view. Both login paths report through UserLoginBean, so a view
 * can handle either login result with the same bean.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.UserIsRegisterBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;

public class AccountLoginContract {

    public interface AccountLoginPresenter {
        void userIsRegister(String account, String type);

        void userLogin(String account, String password, String deviceId, String channel, String clientSource, String extra);

        /**
         * Takes fourteen Strings in a fixed order; because every parameter has the same type,
         * swapped arguments still compile, so match the order against this declaration.
         */
        void userThirdLogin(String openId, String signature, String timestamp, String accessToken, String nickName,
                            String avatar, String gender, String birthday, String city, String appId,
                            String platformId, String channel, String clientSource, String extra);
    }

    public interface AccountLoginView {
        void illegalFail(String message);

        void userIsRegisterSuccess(UserIsRegisterBean bean);

        void userIsRegisterFail(UserIsRegisterBean bean);

        void userLoginSuccess(UserLoginBean userLoginBean);

        void userLoginFail(UserLoginBean bean);

        void userThirdLoginSuccess(UserLoginBean userLoginBean);

        void userThirdLoginFail(UserLoginBean bean);
    }
}
