/*
 * Pairs the presenter and view for third-party log-in: the presenter sends the profile and device
 * strings, and the view gets the whole reply bean on success or failure, or only a text through
 * illegalFail.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.user.UserLoginBean;

public class ModifyThirdUserInfoContract {

    public interface ModifyThirdUserInfoPresenter {
        /**
         * Seventeen positional strings, in the order of the user_thirdlogin form.
         */
        void userThirdLogin(String type, String uid, String unionid, String gender, String avatar, String nickname,
                            String imei, String imsi, String channel, String inviteCode, String lng, String lat,
                            String adCode, String phoneVersion, String model, String version, String devideId);
    }

    public interface ModifyThirdUserInfoView {
        void illegalFail(String string);

        void userThirdLoginSuccess(UserLoginBean userLoginBean);

        /**
         * Gets the full bean, so both status and msg are at hand.
         */
        void userThirdLoginFail(UserLoginBean userLoginBean);
    }
}
