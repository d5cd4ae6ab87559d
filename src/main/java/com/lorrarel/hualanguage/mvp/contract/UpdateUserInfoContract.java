/*
 * Pairs userEditUser, which sends one field and its value with a token on each call, with view
 * callbacks for a CommonBean result or a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class UpdateUserInfoContract {
    public interface UpdateUserInfoView {
        void userEditUserSuccess(CommonBean data);

        void userEditUserFail(CommonBean data);

        void illegalFail(String message);

    }

    public interface UpdateUserInfoPresenter {
        void userEditUser(String token, String field, String value);
    }
}
