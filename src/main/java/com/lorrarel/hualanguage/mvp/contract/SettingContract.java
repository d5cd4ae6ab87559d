/*
 * Groups two token-based requests: userEditCharge, which also takes isOpen and type strings, and
 * userLogout. The view has a success and a fail callback for each, all carrying a CommonBean, plus
 * illegalFail.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class SettingContract {

    public interface UserEditChargeView {
        void userUserEditChargeSuccess(CommonBean data);

        void userUserEditChargeFail(CommonBean data);

        void userLogoutSuccess(CommonBean data);

        void userLogoutFail(CommonBean data);

        void illegalFail(String message);
    }

    public interface UserEditChargePresenter {
        void userEditCharge(String token, String isOpen, String type);

        void userLogout(String token);
    }
}
