/*
 * Declares a fans fetch keyed only by a type string; UserGetFansBean is reported on success and on
 * failure, and a separate callback takes a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.UserGetFansBean;

public class ContractContract {

    public  interface ContractPresenter {
        void userGetFans(String type);
    }

    public  interface ContractView {
        void illegalFail(String message);
        void userGetFansSuccess(UserGetFansBean bean);
        void userGetFansFail(UserGetFansBean bean);
    }
}
