/*
 * Pairs a paged blacklist fetch with the removal of one entry; fetch results arrive as
 * BlackGetListBean and removal results as CommonBean, each through its own Success/Fail pair.
 */
package com.lorrarel.hualanguage.mvp.contract;

import com.lorrarel.hualanguage.bean.BlackGetListBean;
import com.lorrarel.hualanguage.bean.CommonBean;

public class BlackListContract {

    public interface BlackListPresenter {
        void blackList(String userId, String page);

        void blackDel(String userId, String toUserId);
    }

    public interface BlackListView {
        void illegalFail(String message);
        void blackGetListSuccess(BlackGetListBean o);
        void blackGetListFail(BlackGetListBean o);

        void blackDelSuccess(CommonBean o);
        void blackDelFail(CommonBean o);
    }
}
