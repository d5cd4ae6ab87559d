/*
 * Declares only userSummary, answered by UserLoginBean on both outcomes, the same pairing that
 * ModifyUserInfoContract and PersonalCenterContract declare.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.user.UserLoginBean;

public class MyWalletContract {

    public interface MyWalletPresenter {
        void userSummary(String userId, String token);

    }

    public interface MyWalletView {
        void illegalFail(String message);

        void userSummarySuccess(UserLoginBean userLoginBean);
        void userSummaryFail(UserLoginBean userLoginBean);
    }
}
