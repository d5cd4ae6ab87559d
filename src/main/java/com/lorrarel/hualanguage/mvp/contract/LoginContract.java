/*
 * Declares the registration check, password login and third-party login requests, each answered by
 * a Success/Fail pair on the view, with both logins reporting a UserLoginBean.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.UserIsRegisterBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;

public class LoginContract {

    public interface UserIsRegisterPresenter {
        void userIsRegister(String account, String type);

        /**
         * Differs from AccountLoginContract's userLogin by also taking code and imei; all eight
         * arguments are Strings in a fixed order.
         */
        void userLogin(String account, String password, String code, String deviceId, String channel, String clientSource, String imei, String extra);

        /**
         * Takes seventeen Strings. Compared with AccountLoginContract it drops appId and adds
         * platform, province, country and invite, so calls written for one contract do not fit the
         * other.
         */
        void userThirdLogin(String openId, String signature, String timestamp, String accessToken, String nickName,
                            String avatar, String gender, String birthday, String city, String platform, String province, String country
        , String platformId, String channel, String clientSource, String extra, String invite);
    }

    public interface LoginView {
        void illegalFail(String string);

        void userIsRegisterSuccess(UserIsRegisterBean userIsRegisterBean);

        void userIsRegisterFail(UserIsRegisterBean userIsRegisterBean);

        void userLoginSuccess(UserLoginBean userLoginBean);

        void userLoginFail(UserLoginBean userLoginBean);

        void userThirdLoginSuccess(UserLoginBean userLoginBean);

        void userThirdLoginFail(UserLoginBean userLoginBean);
    }
}
