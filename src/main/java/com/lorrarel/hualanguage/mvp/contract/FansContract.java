/*
 * Requests one page of the fans list by userId and a page string; both outcome callbacks receive a
 * FansFsListBean.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.FansFsListBean;

public class FansContract {

    public interface FansPresenter {
        void fansFslist(String userId, String page);
    }

    public interface FansView {
        void illegalFail(String message);
        void fansFslistSuccess(FansFsListBean o);
        void fansFslistFail(FansFsListBean o);
    }
}
