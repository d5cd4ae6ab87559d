/*
 * Pairs the presenter and view for phone registration: the presenter sends the form and device
 * strings, and the view gets the reply bean on success or failure, or only a text through
 * illegalFail.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.user.UserLoginBean;

public class UserRegisterContract {

    public interface UserRegisterPresenter {
        /**
         * Fifteen positional strings, in the order of the user_register form.
         */
        void userRegister(String phone, String vcode, String nickname, String avatar, String newpassword,
                          String confirmpassword, String inviteCode, String gender, String imei, String imsi,
                          String channel, String phoneVersion, String model, String version, String devideId);
    }

    public interface UserRegisterView {
        void illegalFail(String string);

        void userUserRegisterSuccess(UserLoginBean userLoginBean);

        void userUserRegisterFail(UserLoginBean userLoginBean);
    }
}
