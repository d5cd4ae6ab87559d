/*
 * Combines a fans fetch by toUserId with a user summary by userId and token. They report
 * UserGetFansBean and UserLoginBean through separate Success/Fail pairs, and illegalFail carries
 * message errors.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.UserGetFansBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;

public class PersonalCenterContract {

    public  interface PersonalCenterPresenter {

        void userGetFans(String toUserId);

        void userSummary(String userId, String token);

    }

    public  interface PersonalCenterView {

        void illegalFail(String message);

        void userGetFansSuccess(UserGetFansBean bean);
        void userGetFansFail(UserGetFansBean bean);

        void userSummarySuccess(UserLoginBean o);
        void userSummaryFail(UserLoginBean o);
    }
}
