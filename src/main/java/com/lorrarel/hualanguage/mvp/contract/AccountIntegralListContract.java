/*
 * Mirrors the gold list contract for the integral list, with the same userId, token and page
 * string parameters and AccountGoldOrIntegralListBean for both outcome callbacks.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.AccountGoldOrIntegralListBean;

public class AccountIntegralListContract {

    public interface AccountIntegralListPresenter {
        void accountIntegralList(String userId, String token, String page);
    }

    public interface AccountIntegralListView {
        void illegalFail(String message);
        void accountIntegralListSuccess(AccountGoldOrIntegralListBean o);
        void accountIntegralListFail(AccountGoldOrIntegralListBean o);
    }
}
