/*
 * Loads a user summary and edits one field at a time. userEditUser names the field and its new
 * value as Strings, so one method covers any field given by name; the summary reports a
 * UserLoginBean.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;
import com.lorrarel.hualanguage.bean.user.UserLoginBean;

public class ModifyUserInfoContract {

    public interface ModifyUserInfoPresenter {
        void userSummary(String userId, String token);

        void userEditUser(String userId, String fieldName, String fieldValue);

    }

    public interface ModifyUserInfoView {
        void illegalFail(String message);

        void userSummarySuccess(UserLoginBean userLoginBean);
        void userSummaryFail(UserLoginBean userLoginBean);

        void userEditUserSuccess(CommonBean o);
        void userEditUserFail(CommonBean o);
    }
}
