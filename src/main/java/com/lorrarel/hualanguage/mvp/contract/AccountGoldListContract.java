/*
 * Requests one page of the gold account list, with page passed as a String; success and failure
 * both receive the bean type the integral list also uses.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;

public class AccountGoldListContract {

    public interface AccountGoldListPresenter {
        void accountGoldList(String userId, String token, String page);
    }

    public interface AccountGoldListView {
        void illegalFail(String message);
        void accountGoldListSuccess(AccountGoldOrIntegralListBean o);
        void accountGoldListFail(AccountGoldOrIntegralListBean o);
    }
}
