/*
 * Reads and edits a user's charge setting. Both requests take userId and token, the edit adds the
 * new charge as a String, and each request has its own Success/Fail pair on the view.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.UserChargeBean;

public class ChargeSettingContract {

    public interface UserChargePresenter {
        void userCharge(String userId, String token);

        void userEditCharge(String userId, String token, String charge);
    }

    public interface UserChargeView {
        void illegalFail(String message);
        void userUserChargeSuccess(UserChargeBean o);
        void userUserChargeFail(UserChargeBean o);

        void userUserEditChargeSuccess(CommonBean o);
        void userUserEditChargeFail(CommonBean o);
    }
}
