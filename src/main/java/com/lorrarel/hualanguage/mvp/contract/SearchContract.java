/*
 * Pairs userSearch, which takes a token and a title, with a view interface named
 * UserEditChargeView whose callbacks receive a CommonBean or a message.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.CommonBean;

public class SearchContract {
    public interface UserEditChargeView {
        void userSearchSuccess(CommonBean data);

        void userSearchFail(CommonBean data);

        void illegalFail(String message);
    }

    public interface SearchPresenter {
        void userSearch(String token, String title);
    }
}
